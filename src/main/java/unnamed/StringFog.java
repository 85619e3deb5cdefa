/*
 * Passes the id unchanged to StringResolver.lookup and returns its result.
 */
package unnamed;

public final class StringFog {
    public static String decrypt(final String id) {
        return StringResolver.lookup(id);
    }
}
