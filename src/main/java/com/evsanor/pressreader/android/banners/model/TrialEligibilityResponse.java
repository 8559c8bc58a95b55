/*
 * Gson-mapped answer to a trial-eligibility check, carrying the eligible flag, a promo code and an
 * integer reason code, and able to travel in a Parcel. writeToParcel writes a byte, a string and
 * an int, and the Parcel constructor reads them back in that order.
 */
package com.evsanor.pressreader.android.banners.model;

import android.os.Parcel;
import android.os.Parcelable;

import responses.ApiResponse;

import com.google.gson.annotations.SerializedName;

public class TrialEligibilityResponse implements Parcelable, ApiResponse {

    @SerializedName("isEligible")
    public boolean eligible;
    @SerializedName("promoCode")
    public String promoCode;
    /**
     * Kept as the raw integer from JSON; nothing here maps it to a meaning.
     */
    @SerializedName("notEligibleReason")
    public int reason;

    public TrialEligibilityResponse() {}

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The boolean travels as one byte, 1 or 0, and reading treats any non-zero byte as true.
        dest.writeByte((byte) (eligible ? 1 : 0));
        dest.writeString(promoCode);
        dest.writeInt(reason);
    }

    /**
     * Reads must follow the order of writeToParcel, or the fields are filled with the wrong
     * values.
     */
    public TrialEligibilityResponse(Parcel in) {
        eligible = in.readByte() != 0;
        promoCode = in.readString();
        reason = in.readInt();
    }

    @Override
    public final int hashCode() {
        // Hash and equality look only at eligible, so two eligible responses with different promo
        // codes are equal and both hash to 1.
        return eligible? 1 : 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if(!(obj instanceof TrialEligibilityResponse)) {
            return false;
        }
        TrialEligibilityResponse besResponse = (TrialEligibilityResponse) obj;
        return eligible == besResponse.eligible;
    }

    public static final Parcelable.Creator<TrialEligibilityResponse> CREATOR = new Parcelable.Creator<TrialEligibilityResponse>() {
        @Override
        public TrialEligibilityResponse createFromParcel(Parcel in) {
            return new TrialEligibilityResponse(in);
        }

        @Override
        public TrialEligibilityResponse[] newArray(int size) {
            return new TrialEligibilityResponse[size];
        }
    };
}
