/*
 * Mutable holder whose value starts as a zero-filled byte array of the given size; a negative size
 * throws NegativeArraySizeException.
 */
package barcode;

/**
 * One bar row of a barcode matrix: value holds its modules as a byte[] (1 black, 0 white) of the
 * size given.
 */
public final class ByteHolder {
    public Object value;

    public ByteHolder(int size) {
        this.value = new byte[size];
    }
}
