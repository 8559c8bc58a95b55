/*
 * Writes either a Service's fields or a JSON user-info object into the row of the services table
 * whose ROWID equals the service id, using the library database from AppComponent. Each method
 * returns true unless update returns -1 or throws; a thrown exception is logged and the method
 * returns false.
 */
package services;

import android.content.ContentValues;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;

import app.database2.SqlQueries;
import app.di3.AppComponent;
import logging.Logger;

public final class ServiceRecords extends SqlQueries {

    public static boolean saveService(Service s) {
        // Only the columns put here change; the row's other columns, such as user_info, keep their
        // values.
        ContentValues cv = new ContentValues();
        cv.put("name", s.getName());
        cv.put("client_name", s.region);
        cv.put("url", s.country);
        cv.put("application_url", s.language);
        cv.put("user_name", s.username);
        cv.put("activation_number", s.token);
        // Stored as 1 for a registered user and 0 otherwise.
        cv.put("activation_type", s.isRegisteredUser() ? 1 : 0);
        cv.put("activation_id", s.getActivationId());
        cv.put("online_view_url", s.deviceId);
        cv.put("logon_name", s.fallbackName);
        cv.put("full_name", s.localizedName);
        cv.put("photo_url", s.sourceKey);
        cv.put("account_number", s.createdTime);

        try {
            return AppComponent.getInstance().downloadManager.getLibrary()
                    .update("services", cv, "ROWID = ?", new String[]{String.valueOf(s.serviceId)}) != -1;
        } catch (Exception ex) {
            Logger.log(ex);
        }

        return false;
    }

    public static boolean saveUserInfo(long serviceId, JsonObject userInfo) {
        ContentValues cv = new ContentValues();
        // A null userInfo throws here, outside the try, so the exception reaches the caller
        // instead of being logged.
        cv.put("user_info", userInfo.toString());

        try {
            return AppComponent.getInstance().downloadManager.getLibrary()
                    .update("services", cv, "ROWID = ?", new String[]{String.valueOf(serviceId)}) != -1;
        } catch (Exception ex) {
            Logger.log(ex);
        }
        return false;
    }
}
