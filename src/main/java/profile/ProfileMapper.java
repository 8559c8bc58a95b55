/*
 * Maps a social profile to UserInfo with side effects in fixed order: the info is saved under the
 * service's id, set on the service, and then a ServiceAddedEvent is posted, so listeners see the
 * service already carrying it. apply does the same for every kind. getAsJsonObject throws if the
 * element is not a JSON object.
 */
package profile;

import app.bus.EventBus;
import services.ServiceRecords;
import events.ServiceAddedEvent;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.model.UserInfo;
import com.google.gson.JsonElement;

import io.reactivex.functions.Function;

/** Kind 0: the social profile of a device account becomes the service's user info, stored and announced. */
public final class ProfileMapper implements Function<JsonElement, UserInfo> {
    public final Service service;
    public final int kind;

    public ProfileMapper(Service service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public UserInfo apply(JsonElement socialProfile) {
        UserInfo userInfo = new UserInfo(null, null, socialProfile.getAsJsonObject());
        ServiceRecords.saveUserInfo(service.serviceId, userInfo.toJson());
        service.userInfo = userInfo;
        EventBus.INSTANCE.post(new ServiceAddedEvent(service));
        return userInfo;
    }
}
