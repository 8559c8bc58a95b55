/*
 * Pairs a data byte array with its error-correction byte array, keeping both references exactly as
 * passed.
 */
package qrcode;

public final class ByteArrayPair {
    public final byte[] dataBytes;
    public final byte[] errorCorrectionBytes;

    public ByteArrayPair(byte[] data, byte[] errorCorrection) {
        this.dataBytes = data;
        this.errorCorrectionBytes = errorCorrection;
    }
}
