package app.callbacks;

import bo.app.h4_2;

import f8.d_2;

import options.OptionSet;

public final class ErrorCallback implements d_2 {
    public static final ErrorCallback INSTANCE = new ErrorCallback();

    /**
     * The value and message go to lq.i_2.e before unboxing. A null reaching the return would throw
     * NullPointerException.
     */
    public static boolean requireBoolean(OptionSet.Reader reader, int index, String message) {
        Boolean value = reader.readBoolean(index);
        lq.i_2.e(value, message);
        return value;
    }

    @Override
    public void a(Exception exception) {
        h4_2.a(exception);
    }
}
