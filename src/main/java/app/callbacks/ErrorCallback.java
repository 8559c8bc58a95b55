package app.callbacks;

import bo.app.h4_2;

import com.google.android.gms.tasks.OnFailureListener;

import options.OptionSet;

public final class ErrorCallback implements OnFailureListener {
    public static final ErrorCallback INSTANCE = new ErrorCallback();

    /**
     * The value and message go to Intrinsics.checkNotNullExpressionValue before unboxing. A null reaching the return would throw
     * NullPointerException.
     */
    public static boolean requireBoolean(OptionSet.Reader reader, int index, String message) {
        Boolean value = reader.readBoolean(index);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, message);
        return value;
    }

    @Override
    public void onFailure(Exception exception) {
        h4_2.a(exception);
    }
}
