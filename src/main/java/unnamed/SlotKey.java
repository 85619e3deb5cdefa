/*
 * Immutable key that pairs two ZXing DataCharacter values with a PatternInfo, for use in
 * hash-based collections. Equality and hash both use source, fallback and config through null-safe
 * helpers, so keys with nulls in the same places compare equal. The enabled flag takes no part in
 * equality or hashing. The hash XORs the three parts, with a null part counting as 0.
 */
package unnamed;

import com.google.zxing.oned.rss.DataCharacter;

final class SlotKey {
    private final DataCharacter source;
    private final DataCharacter fallback;
    private final PatternInfo config;
    private final boolean enabled;

    SlotKey(DataCharacter source, DataCharacter fallback, PatternInfo config, final boolean enabled) {
        this.source = source;
        this.fallback = fallback;
        this.config = config;
        this.enabled = enabled;
    }

    private static boolean equalsNullable(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    private static int hashOrZero(Object a) {
        return a == null ? 0 : a.hashCode();
    }

    PatternInfo getConfig() {
        return config;
    }

    DataCharacter getSource() {
        return source;
    }

    DataCharacter getFallback() {
        return fallback;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof SlotKey)) return false;

        SlotKey other = (SlotKey) o;

        return equalsNullable(source, other.source)
                && equalsNullable(fallback, other.fallback)
                && equalsNullable(config, other.config);
    }

    public boolean hasNoFallback() {
        return fallback == null;
    }

    @Override
    public int hashCode() {
        return hashOrZero(source) ^ hashOrZero(fallback) ^ hashOrZero(config);
    }

    @Override
    public String toString() {
        // A null config prints as "null" instead of calling getValue.
        return new StringBuilder().append("[ ")
                .append(source).append(" , ").append(fallback).append(" : ")
                .append(config == null ? "null" : config.getValue())
                .append(" ]").toString();
    }
}
