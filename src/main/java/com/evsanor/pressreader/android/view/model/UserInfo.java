/*
 * Holds a user's profile, mail preferences and account identifiers. It can be built from a flat
 * JSON string, from separate profile, preferences and account JSON objects, as a copy of another
 * instance, or from a Parcel. It writes itself back out as flat JSON, as a preferences-only JSON
 * object, or to a Parcel. The flat form written by toJson uses the same keys the string
 * constructor reads, but it omits photoUrl and lastPasswordChangeDate, so those two are lost on a
 * round trip through it.
 */
package com.evsanor.pressreader.android.view.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import json.JsonHelper;

import logging.Logger;

public class UserInfo implements Parcelable {

    public String email;
    public String firstName;
    public String lastName;
    public String nickname;
    public String photoUrl;
    public String lastPasswordChangeDate;
    public boolean promotionalEnabled;
    public boolean newsDigestEnabled;
    public String accountNumber;
    public String profileId;

    /**
     * Leaves every string null and both flags false; CREATOR fills the fields directly afterwards.
     */
    public UserInfo() {
    }

    /**
     * photoUrl, lastPasswordChangeDate, accountNumber and profileId stay null.
     */
    public UserInfo(String email, String firstName, String lastName, String nickname, boolean promotionalEnabled, boolean newsDigestEnabled) {
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.nickname = nickname;
        this.promotionalEnabled = promotionalEnabled;
        this.newsDigestEnabled = newsDigestEnabled;
    }

    public UserInfo(String json) {
       // A null or empty string leaves every field at its default.
       if(!TextUtils.isEmpty(json)) {
           // Malformed JSON, or a root that is not an object, makes Gson throw. The exception is
           // logged, fields assigned before the failure keep their values, and the rest stay
           // default.
           try {
               JsonParser parser = new JsonParser();
               JsonObject object = parser.parse(json).getAsJsonObject();

               email = JsonHelper.getString(object, "email");
               firstName = JsonHelper.getString(object, "firstName");
               lastName = JsonHelper.getString(object, "lastName");
               nickname = JsonHelper.getString(object, "nickname");
               promotionalEnabled = JsonHelper.getBoolean(object, "enablePromotional");
               newsDigestEnabled = JsonHelper.getBoolean(object, "enableNewsDigest");
               accountNumber = JsonHelper.getString(object, "enAccountNumber");
               profileId = JsonHelper.getString(object, "userProfileId");
           } catch (Exception e) {
               Logger.log(e);
           }
       }
    }

    /**
     * Each of the three objects is optional; a null object leaves its group of fields at their
     * defaults.
     */
    public UserInfo(JsonObject profile, JsonObject preferences, JsonObject account) {
        if(profile != null) {
            email = JsonHelper.getString(profile, "email");
            firstName = JsonHelper.getString(profile, "firstName");
            lastName = JsonHelper.getString(profile, "lastName");
            nickname = JsonHelper.getString(profile, "nickname");
            photoUrl = JsonHelper.getString(profile, "photoUrl");
            lastPasswordChangeDate = JsonHelper.getString(profile, "lastPasswordChangeDate");
        }
        if(preferences != null) {
            promotionalEnabled = JsonHelper.getBoolean(preferences, "enablePromotional");
            newsDigestEnabled = JsonHelper.getBoolean(preferences, "enableNewsDigest");
        }
        if(account != null) {
            // The account object uses capitalised keys, unlike the flat form's enAccountNumber and
            // userProfileId.
            accountNumber = JsonHelper.getString(account, "EnAccountNumber");
            profileId = JsonHelper.getString(account, "ProfileId");
        }
    }

    /**
     * Copies field by field, so the copy shares the same immutable strings. A null argument throws
     * NullPointerException.
     */
    public UserInfo(UserInfo userInfo) {
        this.email = userInfo.email;
        this.firstName = userInfo.firstName;
        this.lastName = userInfo.lastName;
        this.nickname = userInfo.nickname;
        this.photoUrl = userInfo.photoUrl;
        this.lastPasswordChangeDate = userInfo.lastPasswordChangeDate;
        this.promotionalEnabled = userInfo.promotionalEnabled;
        this.newsDigestEnabled = userInfo.newsDigestEnabled;
        this.accountNumber = userInfo.accountNumber;
        this.profileId = userInfo.profileId;
    }

    /**
     * Returns null unless both names are present, so callers never get the literal text "null"
     * inside a name.
     */
    public final String getFullNameOrNull() {
        String name = null;
        if(firstName != null && lastName != null) {
            name = getFullName();
        }
        return name;
    }

    /**
     * Does not check for nulls: firstName "Ann" with a null lastName gives "Ann null".
     */
    public final String getFullName() {
        return firstName + " " + lastName;
    }

    public final JsonObject toPreferencesJson() {
        JsonHelper.JsonResponseBuilder builder = new JsonHelper.JsonResponseBuilder();
        builder.json.addProperty("enablePromotional", promotionalEnabled);
        builder.json.addProperty("enableNewsDigest", newsDigestEnabled);
        return builder.json;
    }

    /**
     * Gson stores a null string property as JsonNull, so absent names still appear as keys.
     */
    public final JsonObject toJson() {
        JsonHelper.JsonResponseBuilder builder = new JsonHelper.JsonResponseBuilder();
        builder.json.addProperty("firstName", firstName);
        builder.json.addProperty("lastName", lastName);
        builder.json.addProperty("nickname", nickname);
        builder.json.addProperty("email", email);
        builder.json.addProperty("enablePromotional", promotionalEnabled);
        builder.json.addProperty("enableNewsDigest", newsDigestEnabled);
        builder.json.addProperty("enAccountNumber", accountNumber);
        builder.json.addProperty("userProfileId", profileId);
        return builder.json;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(nickname);
        dest.writeString(photoUrl);
        dest.writeString(lastPasswordChangeDate);
        dest.writeInt(promotionalEnabled ? 1 : 0);
        dest.writeInt(newsDigestEnabled ? 1 : 0);
        dest.writeString(accountNumber);
        dest.writeString(profileId);
    }

    public final static Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            UserInfo info = new UserInfo();

            info.email = source.readString();
            info.firstName = source.readString();
            info.lastName = source.readString();
            info.nickname = source.readString();
            info.photoUrl = source.readString();
            info.lastPasswordChangeDate = source.readString();
            // Any int other than 1 reads back as false.
            info.promotionalEnabled = source.readInt() == 1;
            info.newsDigestEnabled = source.readInt() == 1;
            info.accountNumber = source.readString();
            info.profileId = source.readString();

            return info;
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
