/*
 * Holds one issue's date with its label, version and expunge version, and can be passed through a
 * Parcel. Equality and hashing use only the label and the date.
 */
package com.evsanor.pressreader.android.core.catalog;

import android.os.Parcel;
import android.os.Parcelable;

import app.catalog3.Publication;

import java.util.Date;
import java.util.Objects;

public class IssueDateInfo implements Parcelable {
    public static final Parcelable.Creator<IssueDateInfo> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new IssueDateInfo(parcel);
        }

        @Override
        public final Object[] newArray(int i) {
            return new IssueDateInfo[i];
        }
    };
    public String expungeVersion;
    public Date date;
    public String label;
    public int issueVersion;
    /** The title of the issue, set where a response lists several titles' dates. */
    public String cid;

    public IssueDateInfo() {
    }

    public IssueDateInfo(Date date) {
        this.date = date;
    }

    /**
     * Copies the date and both versions from the publication; label and cid stay unset.
     */
    public IssueDateInfo(Publication publication) {
        this.date = publication.issueDate;
        this.issueVersion = publication.issueVersion;
        this.expungeVersion = publication.expungeVersion;
    }

    public Date getIssueDate() {
        return date;
    }

    /**
     * Fields are read in the same order writeToParcel writes them (label, date, version, expunge
     * version); cid is not written, so it is null after a round trip.
     */
    public IssueDateInfo(Parcel parcel) {
        this.label = parcel.readString();
        this.date = (Date) parcel.readSerializable();
        this.issueVersion = parcel.readInt();
        this.expungeVersion = parcel.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeSerializable(this.date);
        dest.writeInt(this.issueVersion);
        dest.writeString(this.expungeVersion);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        IssueDateInfo issueDateInfo = (IssueDateInfo) o;
        // Two infos with the same label and date are equal even if their versions differ.
        return Objects.equals(this.label, issueDateInfo.label) && Objects.equals(this.date, issueDateInfo.date);
    }

    @Override
    public final int hashCode() {
        String str = this.label;
        // Uses the same two fields as equals, so equal objects hash alike; a null label and a null
        // date hash to 0.
        int iHashCode = ((str != null ? str.hashCode() : 0) * 31) + (this.date != null ? this.date.hashCode() : 0);
        int i = this.issueVersion;
        String str2 = this.expungeVersion;
        return iHashCode;
    }
}
