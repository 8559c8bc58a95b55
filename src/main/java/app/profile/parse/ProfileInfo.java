/*
 * Maps one profile JSON object into flat public fields. The JSON constructor accepts two key
 * spellings: capitalized keys when a Nickname key exists, and the same keys in lower camel case
 * otherwise. The id is taken from the id key or, failing that, the name key. The current-user flag
 * comes from an explicit key or from comparing the account number with the default service's. A
 * second constructor builds a minimal entry from an id and a photo URL.
 */
package app.profile.parse;

import app.core.Services;
import com.google.gson.JsonElement;

import json.JsonHelper;

public final class ProfileInfo {
    public boolean isCurrentUser;
    public boolean isFollowedByCurrentUser;
    public boolean isProfilePrivate;
    public String nickname;
    public String photoUrl;
    public String profileId;

    public ProfileInfo() {
    }

    public ProfileInfo(JsonElement jsonElement) {
        // getAsJsonObject throws when the element is not a JSON object. Example:
        // {"Nickname":"x","ProfileName":"y"} takes this branch and sets profileId to y.
        if (jsonElement.getAsJsonObject().has("Nickname")) {
            this.isProfilePrivate = JsonHelper.getBoolean(jsonElement, "IsProfilePrivate");
            this.nickname = JsonHelper.getString(jsonElement, "Nickname");
            if (jsonElement.getAsJsonObject().has("ProfileId")) {
                this.profileId = JsonHelper.getString(jsonElement, "ProfileId");
            } else if (jsonElement.getAsJsonObject().has("ProfileName")) {
                this.profileId = JsonHelper.getString(jsonElement, "ProfileName");
            }
            this.photoUrl = JsonHelper.getString(jsonElement, "PhotoUrl");
            JsonHelper.getString(jsonElement, "Location");
            this.isFollowedByCurrentUser = JsonHelper.getBoolean(jsonElement, "FollowedByCurrentUser");
            // An explicit current-user flag wins. Otherwise the account number is compared with
            // the default service's account number, and the comparison is skipped without one, so the flag stays
            // false.
            if (jsonElement.getAsJsonObject().has("IsCurrentUser")) {
                this.isCurrentUser = JsonHelper.getBoolean(jsonElement, "IsCurrentUser");
            } else if (jsonElement.getAsJsonObject().has("AccountNumber") && Services.getDefaultService() != null) {
                this.isCurrentUser = JsonHelper.getLong(jsonElement, "AccountNumber") == Services.getDefaultService().accountNumber;
            }
        } else {
            // Reached for any object without Nickname. Example:
            // {"nickname":"x","isCurrentUser":true} lands here and sets isCurrentUser from the
            // flag without consulting the default service.
            this.isProfilePrivate = JsonHelper.getBoolean(jsonElement, "isProfilePrivate");
            this.nickname = JsonHelper.getString(jsonElement, "nickname");
            if (jsonElement.getAsJsonObject().has("profileId")) {
                this.profileId = JsonHelper.getString(jsonElement, "profileId");
            } else if (jsonElement.getAsJsonObject().has("profileName")) {
                this.profileId = JsonHelper.getString(jsonElement, "profileName");
            }
            this.photoUrl = JsonHelper.getString(jsonElement, "photoUrl");
            JsonHelper.getString(jsonElement, "location");
            this.isFollowedByCurrentUser = JsonHelper.getBoolean(jsonElement, "followedByCurrentUser");
            if (jsonElement.getAsJsonObject().has("isCurrentUser")) {
                this.isCurrentUser = JsonHelper.getBoolean(jsonElement, "isCurrentUser");
            } else if (jsonElement.getAsJsonObject().has("accountNumber") && Services.getDefaultService() != null) {
                this.isCurrentUser = JsonHelper.getLong(jsonElement, "accountNumber") == Services.getDefaultService().accountNumber;
            }
        }
    }

    /**
     * The nickname mirrors the id, and all three flags keep their default false.
     */
    public ProfileInfo(String profileId, String photoUrl) {
        this.profileId = profileId;
        this.nickname = profileId;
        this.photoUrl = photoUrl;
    }
}
