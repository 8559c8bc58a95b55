/*
 * Callback contract for results, for events carrying two strings and a Bundle, and for opening a
 * Request bound to a Result.
 */
package bridge;

import android.os.Bundle;

public interface MessageCallback {

    public interface Request {
    }

    public interface Result {
    }

    void onResult(Object obj);

    void onEvent(String str, String str2, Bundle bundle);

    Request open(String str, Result result);
}
