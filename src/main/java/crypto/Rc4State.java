/*
 * Holds RC4 cipher state: a 256-byte permutation set up from a key, plus the two indexes the key
 * stream advances. One object must process a stream's bytes strictly in order, since each byte
 * decrypted changes the permutation.
 */
package crypto;

public final class Rc4State {
    /**
     * Key stream indexes, both starting at 0 and kept in 0..255 by masking.
     */
    public int i;
    public int j;
    public final byte[] state = new byte[256];

    public Rc4State(byte[] key) {
        for (int n = 0; n < 256; n++) {
            this.state[n] = (byte) n;
        }
        // key scheduling
        int keyIndex = 0;
        int mixIndex = 0;
        for (int n = 0; n < 256; n++) {
            byte[] state = this.state;
            // The sum is masked with 255 so the index stays in 0..255; the key index wraps, so a
            // 5-byte key is reused every 5 steps.
            int next = ((state[n] & 255) + key[keyIndex] + mixIndex) & 255;
            byte swapped = state[next];
            state[next] = (byte) (state[n] & 255);
            state[n] = (byte) (swapped & 255);
            keyIndex++;
            if (keyIndex >= key.length) {
                keyIndex = 0;
            }
            mixIndex = next;
        }
    }

    public void decrypt(byte[] input, int offset, byte[] output, int length) {
        synchronized (this) {
            int end = offset + length;
            int outIndex = 0;
            while (offset < end) {
                byte inputByte = input[offset];
                int nextI = (this.i + 1) & 255;
                byte[] state = this.state;
                byte first = state[nextI];
                int nextJ = (this.j + first) & 255;
                byte second = state[nextJ];
                this.i = nextI;
                this.j = nextJ;
                state[nextJ] = (byte) (first & 255);
                state[nextI] = (byte) (second & 255);
                output[outIndex] = (byte) ((inputByte ^ state[(first + second) & 255]) & 255);
                offset++;
                outIndex++;
            }
        }
    }
}
