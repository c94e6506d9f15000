/*
 * Hashes a String by reading its private char array and start offset through a_2.c, then hands the
 * shifted range to the given hash function.
 */
package net.openhft.hashing;

import java.lang.reflect.Field;

import strings.StringHasher;

/**
 * Hashes {@code String}s by reading their private {@code value} and {@code offset} fields
 * directly through {@code Unsafe}.
 */
public enum HotSpotPrior7u6StringHash implements StringHasher {
    INSTANCE;

    /**
     * Resolved once in the static block; if either field is missing, class initialisation fails
     * with an AssertionError.
     */
    private static final long valueOffset, offsetOffset;

    static {
        try {
            Field valueField = String.class.getDeclaredField("value");
            valueOffset = a_2.c.objectFieldOffset(valueField);
            Field offsetField = String.class.getDeclaredField("offset");
            offsetOffset = a_2.c.objectFieldOffset(offsetField);
        } catch (NoSuchFieldException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public void hash(String input, LongTupleHashFunction func, int off, int len, long[] result) {
        char[] value = (char[]) a_2.c.getObject(input, valueOffset);
        // The string's chars can start partway into its array, so the stored offset is added to
        // off; for example, offset 4 with off 2 starts reading at index 6.
        func.hashChars(value, a_2.c.getInt(input, offsetOffset) + off, len, result);
    }

    @Override
    public long longHash(String input, LongHashFunction func, int off, int len) {
        char[] value = (char[]) a_2.c.getObject(input, valueOffset);
        return func.hashChars(value, a_2.c.getInt(input, offsetOffset) + off, len);
    }
}
