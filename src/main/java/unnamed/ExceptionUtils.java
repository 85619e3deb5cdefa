package unnamed;

public class ExceptionUtils	{

	/**
	 * Throws an IllegalArgumentException with a given message formatted by String.format.
	 */
	public static void throwIllegalArgument(String message, Object... format)	{
		throw new IllegalArgumentException(String.format(message, format));
	}

}
