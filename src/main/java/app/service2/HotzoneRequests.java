package app.service2;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.net.RestRequest;

public final class HotzoneRequests {
    
    /**
     * Posts {"enabled": flag} and completes when the request finishes; the response body is
     * ignored.
     */
    public static yo.b_2 setHotzoneStatus(boolean flag) {
        JsonObject jsonobject = new JsonObject();
        jsonobject.addProperty("enabled", Boolean.valueOf(flag));
        RestRequest restrequest = new RestRequest(com.bumptech.glide.manager.f_2.a(), "SponsorshipManager/SetHotzoneStatus");
        restrequest.body = jsonobject.toString();
        yo.u_2 single = restrequest.post();
        return new gp.k_2<>(single);
    }
}
