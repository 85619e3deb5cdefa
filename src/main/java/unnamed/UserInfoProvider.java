package unnamed;

/**
 * Always returns the same fixed coin name; nothing is looked up.
 */
public class UserInfoProvider {

    public static String getCoinName() {
        return "金币";
    }
}
