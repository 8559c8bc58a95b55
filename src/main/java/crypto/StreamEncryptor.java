/*
 * One-method contract with no checked exceptions declared, so implementations must handle or wrap
 * any I/O failure themselves.
 */
package crypto;

import java.io.InputStream;
import java.io.OutputStream;

/** Writes the bytes of a stream to another stream, encrypted with a key made from a password. */
public interface StreamEncryptor {
    void encryptStream(InputStream is, OutputStream os, String pass);
}
