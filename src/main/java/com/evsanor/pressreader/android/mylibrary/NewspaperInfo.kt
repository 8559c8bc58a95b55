/*
 * Identifies one issue to open and carries it between screens as a Parcelable, with mutable fields
 * set after an empty construction. The factory methods fill only the cid, the date or the id,
 * leaving the rest null or zero. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so the two must change together.
 */
package com.evsanor.pressreader.android.mylibrary

import android.os.Parcel
import android.os.Parcelable
import app.core.Period
import java.util.Date

/**
 * What is needed to find and open one issue: the title's cid, the issue date and the service the
 * issue is read through. It travels between screens as a Parcelable.
 */
class NewspaperInfo() : Parcelable {
    @JvmField var cid: String? = null
    @JvmField var issueDate: Date? = null
    @JvmField var serviceName: String? = null
    @JvmField var title: String? = null
    @JvmField var id: String? = null
    @JvmField var name: String? = null
    @JvmField var slug: String? = null
    @JvmField var pageNumber: Int = 0
    @JvmField var issueType: Int = 0
    @JvmField var frequency: Period? = null
    /** An article to open once the issue is shown. */
    @JvmField var articleId: String? = null

    /**
     * date is another name for issueDate: reading or writing it goes to the same field.
     */
    var date: Date?
        get() = issueDate
        set(value) {
            issueDate = value
        }

    constructor(parcel: Parcel) : this() {
        cid = parcel.readString()
        val time = parcel.readLong()
        // NO_DATE (Long.MIN_VALUE) marks a null date, so every real time, epoch 0 included,
        // survives the parcel.
        issueDate = if (time == NO_DATE) null else Date(time)
        serviceName = parcel.readString()
        title = parcel.readString()
        id = parcel.readString()
        name = parcel.readString()
        slug = parcel.readString()
        pageNumber = parcel.readInt()
        issueType = parcel.readInt()
        // Frequency travels by its enum name: null stays null, and a name not in Period makes
        // valueOf throw IllegalArgumentException.
        frequency = parcel.readString()?.let { Period.valueOf(it) }
        articleId = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cid)
        dest.writeLong(issueDate?.time ?: NO_DATE)
        dest.writeString(serviceName)
        dest.writeString(title)
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(slug)
        dest.writeInt(pageNumber)
        dest.writeInt(issueType)
        dest.writeString(frequency?.name)
        dest.writeString(articleId)
    }

    override fun describeContents(): Int = 0

    companion object {
        private const val NO_DATE = Long.MIN_VALUE

        @JvmField
        val CREATOR = object : Parcelable.Creator<NewspaperInfo> {
            override fun createFromParcel(parcel: Parcel): NewspaperInfo = NewspaperInfo(parcel)
            override fun newArray(size: Int): Array<NewspaperInfo?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun create(cid: String?, issueDate: Date?): NewspaperInfo = NewspaperInfo().also {
            it.cid = cid
            it.issueDate = issueDate
        }

        @JvmStatic
        fun fromCid(cid: String?): NewspaperInfo = create(cid, null)

        @JvmStatic
        fun fromId(id: String?): NewspaperInfo = NewspaperInfo().also { it.id = id }
    }
}
