/*
 * A string-keyed LRU cache that holds at most 10 entries, each with an absolute expiry time. get
 * removes an entry once it has expired and then reports a miss. Both methods lock on the entries
 * map.
 */
package app.core;

import java.util.Date;

public final class ExpiringCache<T> {

  public final androidx.collection.LruCache<String, ExpiringCache<T>.Entry> entries = new androidx.collection.LruCache<>(10);

  public final T get(String hash) {
    synchronized (this.entries) {
      Entry entry = this.entries.get(hash);
      if (entry != null) {
        // An expiresAt of 0 or less never expires. An expiresAt of 1000 is removed once the clock
        // passes epoch millisecond 1000.
        if (entry.expiresAt > 0L && entry.expiresAt < (new Date()).getTime()) {
          this.entries.remove(hash);
          return null;
        }
      }

      return entry != null ? (T) entry.value : null;
    }
  }

  /**
   * expirationTime is an epoch-millisecond instant, not a duration, because get compares it with
   * the current time.
   */
  public final void put(String hash, long expirationTime, T value) {
    synchronized (this.entries) {
      this.entries.put(hash, new Entry(expirationTime, value));
    }
  }

  public final class Entry {
    public final long expiresAt;
    public final T value;

    public Entry(long expiresAt, T value) {
      this.expiresAt = expiresAt;
      this.value = value;
    }
  }
}
