// Stand-in for a Google Mobile Ads internal (play-services-ads, not served; the shipped zz name is not
// recoverable), under the name the callers use: one SecureRandom per thread (the SDK's shaded
// crypto helpers).
package app.ads;

import java.security.SecureRandom;

public final class SecureRandomLocal extends ThreadLocal<SecureRandom> {
    @Override
    protected SecureRandom initialValue() {
        SecureRandom random = new SecureRandom();
        random.nextLong();
        return random;
    }
}
