/*
 * Sends the on or off state of the hotzone to the default service as a JSON POST.
 */
package app.service2;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.net.RestRequest;

public final class HotzoneRequests {
    
    public static io.reactivex.Completable setHotzoneStatus(boolean flag) {
        JsonObject jsonobject = new JsonObject();
        // The body is {"enabled":true} or {"enabled":false}.
        jsonobject.addProperty("enabled", Boolean.valueOf(flag));
        RestRequest restrequest = new RestRequest(app.core.Services.getDefaultService(), "SponsorshipManager/SetHotzoneStatus");
        restrequest.body = jsonobject.toString();
        io.reactivex.Single single = restrequest.post();
        // CompletableFromSingle drops the response value: it completes when the POST succeeds and
        // passes on its error otherwise.
        return new io.reactivex.internal.operators.completable.CompletableFromSingle<>(single);
    }
}
