/*
 * Returns a new array of i bytes, filled from the SecureRandom that secureRandomHolder returns.
 */
package app.ads;

import java.security.SecureRandom;

public final class RandomBytes {
    public static byte[] randomBytes(int i) {
        // An i of 0 gives an empty array, and a negative i throws NegativeArraySizeException.
        byte[] bytes = new byte[i];
        RandomBytes.secureRandomHolder.get().nextBytes(bytes);
        return bytes;
    }

    public static final SecureRandomLocal secureRandomHolder = new SecureRandomLocal();
}
