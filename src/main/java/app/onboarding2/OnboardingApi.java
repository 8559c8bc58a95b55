/*
 * Both calls build a RestRequest on the onboarding/status path and map the reply into an
 * OnboardingStatus through the shared STATUS mapper. fetchStatus uses GET; sendStatus uses POST.
 */
package app.onboarding2;

import app.core.Services;
import app.service2.ResponseMapper;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;

import io.reactivex.Single;

/**
 * Reads and reports the user's onboarding status on the server. A null service means the default
 * one; a token, where given, authorizes the request in place of the service's own.
 */
public final class OnboardingApi {
    static final String PATH = "onboarding/status";

    public final Single<OnboardingStatus> fetchStatus(Service service, String token) {
        RestRequest request = new RestRequest(service != null ? service : Services.getDefaultService(), PATH);
        request.onlineToken = token;
        return request.get().map(ResponseMapper.STATUS);
    }

    public final Single<OnboardingStatus> sendStatus(OnboardingStatus status) {
        // sendStatus always targets the default service and sets no online token, unlike
        // fetchStatus.
        RestRequest request = new RestRequest(Services.getDefaultService(), PATH);
        // The status travels as its getValue() under the parameter "status".
        request.addParameter("status", status.getValue());
        return request.post().map(ResponseMapper.STATUS);
    }
}
