/*
 * A one-method contract: from a sign-in token and a service, give a Completable that completes
 * when the status is settled.
 */
package app.status;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.Completable;

/** Settles the onboarding status of a service once a sign-in token is known. */
public interface ServiceStatusResolver {
    Completable resolveStatus(String token, Service service);
}
