/*
 * Decrypts an RC4-encrypted stream as it is read, with a 64 KiB buffer beneath the cipher. Every
 * byte that leaves the stream, read or skipped, passes through the one Rc4State in order, so the
 * key stream stays aligned with the data.
 */
package crypto;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Rc4InputStream extends BufferedInputStream {
    public final Rc4State cipher;

    public Rc4InputStream(InputStream inputStream, byte[] key) {
        super(inputStream, 65536);
        this.cipher = new Rc4State(key);
    }

    @Override
    public synchronized int read(byte[] buffer, int offset, int length) throws IOException {
        int read = super.read(buffer, offset, length);
        if (read <= 0) {
            return read;
        }
        // only the bytes actually read may advance the key stream
        byte[] decrypted = new byte[read];
        this.cipher.decrypt(buffer, offset, decrypted, read);
        System.arraycopy(decrypted, 0, buffer, offset, read);
        return read;
    }

    @Override
    public synchronized int read() throws IOException {
        byte[] single = new byte[1];
        int read = read(single, 0, 1);
        return read <= 0 ? -1 : single[0] & 0xFF;
    }

    @Override
    public synchronized long skip(long n) throws IOException {
        if (n <= 0) {
            return 0;
        }
        // skipped bytes must still advance the key stream
        byte[] skipped = new byte[(int) Math.min(n, 8192)];
        int read = read(skipped, 0, skipped.length);
        return read < 0 ? 0 : read;
    }
}
