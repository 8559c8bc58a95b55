/*
 * Holds a value that may be null. of returns the shared EMPTY holder for null, so every empty
 * holder made through of is the same object.
 */
package app.core;

public final class OptionalValue<T> {
  public final T value;

  public OptionalValue(T value) {
    this.value = value;
  }

  public static final OptionalValue<?> EMPTY = new OptionalValue<>(null);

  public static <T> OptionalValue<T> of(T value) {
    return value == null ? (OptionalValue<T>) EMPTY : new OptionalValue<>(value);
  }
}
