/*
 * Turns string ids into text through one shared StringDecoder. resolve and decrypt just call
 * lookup.
 */
package unnamed;

public final class StringResolver {
    private static final StringDecoder table = new StringDecoder();

    /**
     * Decodes an obfuscated string.
     */
    public static String lookup(final String id) {
        return table.decode(id, "");
    }

    public static String resolve(final String id) {
        return lookup(id);
    }

    public static String decrypt(final String id) {
        return lookup(id);
    }
}
