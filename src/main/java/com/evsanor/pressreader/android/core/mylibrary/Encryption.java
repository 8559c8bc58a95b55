package com.evsanor.pressreader.android.core.mylibrary;

import logging.Logger;

/**
 * Class that provides access to a native encryption library. The static
 * initializer loads this library.
 */
public class Encryption
{
    static
    {
        try
        {
            // A load failure is only logged, so later native calls fail at call time instead.
            System.loadLibrary("encrypt");
        }
        catch (Throwable e)
        {
            Logger.log(e);
        }
    }

    /**
     * Decrypts data in the native library.
     */
    public synchronized static native byte[] decrypt(String data, int version, String key, String salt);

    /**
     * Builds a password in the native library.
     */
    public synchronized static native byte[] password(String data, int version, String key, String salt, String secret);
}
