/*
 * The field is volatile, so a filter assigned on one thread is visible to readers on other threads
 * without locking.
 */
package app.bloom;

/** Holds the hotspot Bloom filter once it is loaded; a is null until then. */
public final class BloomFilterHolder {
    public volatile BloomFilter a;
}
