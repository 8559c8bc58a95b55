/*
 * Parcelable holder for one account device: writeToParcel flattens the five fields and the creator
 * rebuilds them in the same order, so reordering only one side scrambles values.
 */
package com.evsanor.pressreader.android.devicemanagement.model

import android.os.Parcel
import android.os.Parcelable

data class AccountDevice(
    val activationNumber: String,
    val clientNumber: String,
    val clientName: String,
    val lastActiveAt: Long,
    val createdAt: Long
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(activationNumber)
        out.writeString(clientNumber)
        out.writeString(clientName)
        out.writeLong(lastActiveAt)
        out.writeLong(createdAt)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountDevice> = AccountDeviceCreator()
    }

    class AccountDeviceCreator : Parcelable.Creator<AccountDevice> {
        /**
         * Reads must follow the write order of three strings, then two longs; each readString()!!
         * throws if the parcel held a null string.
         */
        override fun createFromParcel(parcel: Parcel): AccountDevice? {
            return AccountDevice(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<AccountDevice?> {
            return arrayOfNulls(size)
        }

    }
}
