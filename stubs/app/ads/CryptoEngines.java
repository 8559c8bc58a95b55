// Stand-in for a Google Mobile Ads internal (play-services-ads, not served; the shipped zz name is not
// recoverable), under the name the callers use: the SDK's shaded crypto engine factories;
// CIPHER.getInstance(transformation) gives a javax.crypto Cipher from the platform's providers.
package app.ads;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

public final class CryptoEngines {
    public static final CipherEngine CIPHER = new CipherEngine();

    private CryptoEngines() {
    }

    public static final class CipherEngine {
        public Cipher getInstance(String transformation) throws GeneralSecurityException {
            return Cipher.getInstance(transformation);
        }
    }
}
