/*
 * An Rx consumer that copies a profile's logon name, full name and photo onto a service record and
 * persists the record.
 */
package app.dispatch2;

import app.core.UserSocialProfile;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.functions.Consumer;

import java.util.Objects;

import services.ServiceRecords;

/**
 * Consumer chosen by kind; kind 4 copies a loaded user profile onto its service.
 */
public final class DownloadController implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public DownloadController(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        // There are no case labels, so every kind takes this branch.
        switch (kind) {
            default: {
                Service service = (Service) target;
                // A value that is not a profile throws ClassCastException before anything changes.
                UserSocialProfile profile = (UserSocialProfile) value;
                // The service is saved only when a profile value changed, to avoid needless writes.
                if (!Objects.equals(service.logonName, profile.getLogonName())
                        || !Objects.equals(service.fullName, profile.getFullName())
                        || !Objects.equals(service.photoUrl, profile.getProfilePhotoUrl())) {
                    // Objects.equals treats two nulls as equal. Once any field differs, all three
                    // are copied: if only the full name changes from A to B, the logon name and
                    // photo are rewritten with equal values and one save follows.
                    service.logonName = profile.getLogonName();
                    service.fullName = profile.getFullName();
                    service.photoUrl = profile.getProfilePhotoUrl();
                    ServiceRecords.saveService(service);
                }
            }
        }
    }
}
