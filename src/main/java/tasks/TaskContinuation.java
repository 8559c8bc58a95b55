/*
 * An adapter interface: implementors write only fetchRegistrationId, and the default then passes
 * the finished task straight to it and returns what it gives.
 */
package tasks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * A task continuation that reads the registration id out of a finished registration request; it is
 * the tasks library's Continuation, whose then() runs fetchRegistrationId.
 */
public interface TaskContinuation extends Continuation<Object, Object> {
    Object fetchRegistrationId(Task task);

    @Override
    default Object then(Task<Object> task) {
        return fetchRegistrationId(task);
    }
}
