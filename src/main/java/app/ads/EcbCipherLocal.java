/*
 * Gives each thread its own AES/ECB/NOPADDING Cipher from CryptoEngines.CIPHER, because a Cipher
 * holds state between calls. A lookup failure is rethrown as IllegalStateException.
 */
package app.ads;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

public final class EcbCipherLocal extends ThreadLocal {
    @Override // java.lang.ThreadLocal
    public final Object initialValue() {
        try {
            return CryptoEngines.CIPHER.getInstance("AES/ECB/NOPADDING");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
