/*
 * Lets a class or lambda supply only refreshToken and still serve as a SuccessContinuation,
 * because then passes the result to it unchanged.
 */
package tasks;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

/**
 * A continuation on the success of a token request; it is the tasks library's SuccessContinuation,
 * whose then() runs refreshToken with the new token.
 */
public interface ResultContinuation extends SuccessContinuation<Object, Object> {
    Task refreshToken(Object result);

    @Override
    default Task<Object> then(Object result) {
        return refreshToken(result);
    }
}
