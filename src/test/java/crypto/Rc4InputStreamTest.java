/*
 * Checks the decrypting stream against a fixed key and ciphertext with a known plaintext. One full
 * read and reads split at offsets must give back the same plaintext, so the key stream continues
 * across calls instead of restarting.
 */
package crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

/** Issue files are RC4-encrypted: Rc4InputStream decrypts them as they are read. */
public class Rc4InputStreamTest {

    // the well-known RC4 vector: key "Key", plaintext "Plaintext"
    private static final byte[] KEY = "Key".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] CIPHER = {(byte) 0xBB, (byte) 0xF3, 0x16, (byte) 0xE8, (byte) 0xD9, 0x40, (byte) 0xAF, 0x0A, (byte) 0xD3};

    @Test
    public void decryptsKnownVector() throws IOException {
        Rc4InputStream in = new Rc4InputStream(new ByteArrayInputStream(CIPHER), KEY);
        byte[] out = new byte[CIPHER.length];
        // A single read asks for the whole length and must get all of it, since the
        // ByteArrayInputStream has every byte available.
        assertEquals(CIPHER.length, in.read(out, 0, out.length));
        assertEquals("Plaintext", new String(out, StandardCharsets.US_ASCII));
    }

    @Test
    public void keyStreamRunsOnAcrossReadsAndOffsets() throws IOException {
        Rc4InputStream in = new Rc4InputStream(new ByteArrayInputStream(CIPHER), KEY);
        byte[] out = new byte[CIPHER.length + 2];
        // Four bytes land at out[2..5] and five at out[6..10]; if the key stream restarted on the
        // second read, plaintext bytes 4 to 8 would come out wrong.
        assertEquals(4, in.read(out, 2, 4));
        assertEquals(5, in.read(out, 6, 5));
        // After all nine bytes the stream must report end of input with -1.
        assertEquals(-1, in.read(out, 0, 1));
        byte[] plain = new byte[CIPHER.length];
        // Skips the two unused leading bytes of out before comparing.
        System.arraycopy(out, 2, plain, 0, plain.length);
        assertArrayEquals("Plaintext".getBytes(StandardCharsets.US_ASCII), plain);
    }
}
