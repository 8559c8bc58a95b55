/*
 * Holds a filter's bit array and its probe count; bitCount is derived from the array length.
 */
package app.bloom;

/**
 * A Bloom filter of hotspot MAC addresses: bitCount bits in bits (bit n is bit n % 8 of byte
 * n / 8), probed hashCount times per key.
 */
public final class BloomFilter {
    public final byte[] bits;
    public final long bitCount;
    public final int hashCount;

    public BloomFilter(byte[] bits, int hashCount) {
        this.bits = bits;
        // 8L keeps the product in long: a 300,000,000-byte array gives 2,400,000,000 bits, which
        // is past Integer.MAX_VALUE.
        this.bitCount = bits.length * 8L;
        this.hashCount = hashCount;
    }

    /** The int as an unsigned 32-bit value. */
    public static long toUnsigned(int value) {
        // For example, -1 gives 4294967295, and 5 stays 5.
        return value & 0xFFFFFFFFL;
    }
}
