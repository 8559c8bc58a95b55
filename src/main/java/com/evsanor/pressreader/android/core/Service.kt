/*
 * Holds one service account's identity, server addresses, sign-in state and user profile, and
 * passes it between components as a Parcelable. Setters for url, opt-out, offline state and the
 * internal reference number also save the value to the "services" shared preferences, under keys
 * built from name, so name must be set before any of them runs. writeToParcel and createFromParcel
 * handle the same fields in the same order; fields outside that list go back to their defaults
 * after a round trip. equals and hashCode depend on serviceId alone.
 */
package com.evsanor.pressreader.android.core

import app.dq.model.DqActivation
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.di3.AppComponent
import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse
import com.evsanor.pressreader.android.view.model.UserInfo
import logging.Logger
import app.core.SubscriptionInfo

class Service : Parcelable {
    @JvmField var serviceId: Long = 0
    lateinit var name: String
    /**
     * Set through setTitle; while null, title falls back to name.
     */
    private var customTitle: String? = null
    @JvmField var region: String? = null
    @JvmField var country: String? = null
    @JvmField var language: String? = null
    @JvmField var accountType: AccountType? = null
    @JvmField var username: String? = null
    @JvmField var token: String? = null
    lateinit var activationId: String
    @JvmField var deviceId: String? = null
    @JvmField var url: String? = null
    // Filled from the register-device / register-by-key response (service-url, baseapplication-url, ...).
    @JvmField var serviceUrl: String? = null
    @JvmField var applicationUrl: String? = null
    @JvmField var onlineViewUrl: String? = null
    @JvmField var activationNumber: String? = null
    @JvmField var clientName: String? = null
    @JvmField var logonName: String? = null
    @JvmField var fullName: String? = null
    @JvmField var photoUrl: String? = null

    @JvmField var lastUpdated: Long = 0
    /** When a file was last downloaded through this service (epoch millis). */
    @JvmField var lastDownloadTime: Long = 0

    @JvmField var fallbackName: String? = null
    @JvmField var localizedName: String? = null
    @JvmField var sourceKey: String? = null

    @JvmField var createdTime: Long = 0
    @JvmField var visible = true
    @JvmField var userInfo: UserInfo? = null

    /**
     * An in-memory copy; getInternalRefNumber prefers the value in preferences and falls back to
     * this one.
     */
    private var internalRefNumber: String? = null

    @JvmField var active = false
    @JvmField var valid = true
    @JvmField var accountNumber: Long = 0
    @JvmField var subscription: SubscriptionInfo? = null
    @JvmField var trialEligibility: TrialEligibilityResponse? = null
    /** The external account linked to this service, once looked up. */
    @JvmField var account: app.service2.SubscriptionRepository.LinkedAccount? = null

    @JvmField var optedOut = false

    /**
     * The field changes first, so the in-memory value holds even if saving fails; any failure,
     * such as an unset name or a missing app component, is only logged.
     */
    fun setOptedOut(value: Boolean) {
            optedOut = value

            try {
                AppComponent.getInstance()?.user?.getSharedPreferences("services")?.edit()
                    ?.putBoolean(name + "_optout", optedOut)?.apply()
            } catch (e: Throwable) {
                Logger.d(e)
            }
        }

    @JvmField var offline = false

    /**
     * The same pattern under "<name>_offline"; isLocal reads this flag.
     */
    fun setOffline(value: Boolean) {
            offline = value

            try {
                AppComponent.getInstance()?.user?.getSharedPreferences("services")?.edit()
                    ?.putBoolean(name + "_offline", offline)?.apply()
            } catch (e: Throwable) {
                Logger.d(e)
            }
        }

    val isDeviceAccount: Boolean
        get() = accountType === AccountType.DeviceAccount

    val isRegisteredUser: Boolean
        get() = accountType === AccountType.RegisteredUser

    val title: String
        get() = customTitle ?: name

    fun setTitle(value: String?) {
        customTitle = value
    }

    val isRegistered: Boolean
        get() = isRegisteredUser

    /**
     * True for a device account and also when accountType is null, since only RegisteredUser
     * counts; isGuest applies the same test.
     */
    val isAnonymous: Boolean
        get() = !isRegisteredUser

    /**
     * True only when token is non-null and non-empty, for a user or a device account alike.
     */
    val isAuthorized: Boolean
        get() = !TextUtils.isEmpty(token)

    /** Signed in: the service holds a token, whether for a user or for the device. */
    fun isSignedIn(): Boolean = isAuthorized

    val isGuest: Boolean
        get() = !isRegisteredUser

    /** Access granted at a hotzone (a sponsored location) rather than by the user's own account. */
    @JvmField var isHotzone = false
    @JvmField var isSponsored = false

    /** The lowest app version code this service's server accepts; 0 when it names none. */
    @JvmField var minAppVersion: Long = 0

    fun requiresNewVersion(): Boolean {
        val versionCode = AppComponent.getInstance()?.generalInfo?.versionCode ?: return false
        // Example: with minAppVersion 120, versionCode 118 gives true and 120 gives false;
        // minAppVersion 0, or a missing component or general info, gives false.
        return minAppVersion > 0 && versionCode in 0 until minAppVersion
    }

    /** A local (offline) server's service. */
    val isLocal: Boolean
        get() = offline

    val id: Long
        get() = serviceId

    /** The service's own server address, the url persisted under "<name>_url". */
    val serverUrl: String?
        get() = url

    var userName: String?
        get() = username
        set(value) {
            username = value
        }

    val isPressDisplay: Boolean
        get() = name == "PressDisplay.com"

    val displayName: String?
        get() {
            // Tries localizedName, then username, skipping null or empty values, and otherwise
            // returns fallbackName as it is, even if null.
            if (!TextUtils.isEmpty(localizedName)) {
                return localizedName
            }

            return if (!TextUtils.isEmpty(username)) {
                username
            } else fallbackName

        }

    enum class AccountType {
        RegisteredUser,
        DeviceAccount
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.serviceId)
        dest.writeString(this.name)
        // Writes title, i.e. name when no custom title is set; the reader stores it in
        // customTitle, so after a round trip title reads the same.
        dest.writeString(this.title)
        dest.writeString(this.region)
        dest.writeString(this.country)
        dest.writeString(this.language)
        if (accountType != null) {
            // Ordinals are RegisteredUser 0 and DeviceAccount 1, so reordering the enum changes
            // how parcelled values read back.
            dest.writeInt(this.accountType!!.ordinal)
        } else {
            // -1 marks a missing account type
            dest.writeInt(-1)
        }
        dest.writeString(this.username)
        dest.writeString(this.token)
        dest.writeString(this.activationId)
        dest.writeString(this.deviceId)
        dest.writeString(this.url)
        dest.writeInt(if (optedOut) 1 else 0)
        dest.writeLong(lastUpdated)
        dest.writeString(fallbackName)
        dest.writeString(localizedName)
        dest.writeString(sourceKey)
        dest.writeLong(createdTime)
        // A null userInfo is written as an empty string.
        dest.writeString(if (userInfo != null) userInfo!!.toJson().toString() else "")
        // Writes the value from preferences, which may differ from the field.
        dest.writeString(getInternalRefNumber())
    }

    fun updateTimestamp() {
        lastUpdated = System.currentTimeMillis()
    }

    fun markUpdated() = updateTimestamp()

    fun getServiceId(): Long = serviceId

    // Each service's catalogue is stored under its service id.
    fun getCatalogId(): String = serviceId.toString()

    fun getRegion(): String? = region

    fun getToken(): String? = token

    /** The signed-in user's profile id, once the user info is loaded. */
    fun getUserId(): String? = userInfo?.profileId

    fun getAccountType(): AccountType? = accountType

    fun getCreatedTime(): Long = createdTime

    fun getActivation(): DqActivation = toCredentials()

    fun setUrl(url: String?) {
        this.url = url
        try {
            AppComponent.getInstance()?.user?.getSharedPreferences("services")?.edit()
                ?.putString(name + "_url", url)?.apply()
        } catch (e: Exception) {
            Logger.d(e)
        }
    }

    override fun toString(): String {
        return this.title
    }

    override fun hashCode(): Int {
        // Keeps the low 32 bits of serviceId; equal services share serviceId and so share the
        // hash.
        return serviceId.toInt()
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }

        // Requires the exact same class, so a subclass instance never equals a Service.
        if (obj == null || javaClass != obj.javaClass) {
            return false
        }

        val service = obj as Service?

        return serviceId == service!!.serviceId
    }

    fun toCredentials(): DqActivation {
        // getActivation returns this same object built from name, username, token, url and
        // visible.
        return DqActivation(name, username, token, url, visible)
    }

    fun getInternalRefNumber(): String? {
        return try {
            // The field serves as the default when the "<name>_internalRefNumber" key is absent;
            // on any failure the field is returned after logging.
            AppComponent.getInstance().appContext.getSharedPreferences("services", Context.MODE_PRIVATE).getString(name + "_internalRefNumber", internalRefNumber)
        } catch (e: Throwable) {
            Logger.d(e)
            return internalRefNumber
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Service> = object : Parcelable.Creator<Service> {
            override fun createFromParcel(source: Parcel): Service {
                // Reads happen in exactly the order writeToParcel writes; any mismatch would shift
                // every later value.
                val result = Service()
                result.serviceId = source.readLong()
                // A null name leaves the lateinit property unset, so later key-building calls fail
                // and only log.
                source.readString()?.let { result.name = it }
                result.customTitle = source.readString()
                result.region = source.readString()
                result.country = source.readString()
                result.language = source.readString()
                val accountTypeOrdinal = source.readInt()
                // -1 gives null; e.g. 1 gives DeviceAccount.
                result.accountType = if (accountTypeOrdinal >= 0) AccountType.values()[accountTypeOrdinal] else null
                result.username = source.readString()
                result.token = source.readString()
                source.readString()?.let { result.activationId = it }
                result.deviceId = source.readString()
                // setUrl and setOptedOut also save to preferences, so reading a parcel writes
                // "<name>_url" and "<name>_optout"; name is read earlier so these keys are built
                // from it.
                result.setUrl(source.readString())
                result.setOptedOut(source.readInt() == 1)
                result.lastUpdated = source.readLong()
                result.fallbackName = source.readString()
                result.localizedName = source.readString()
                result.sourceKey = source.readString()
                result.createdTime = source.readLong()
                // A UserInfo is always built, even from the empty string written for a null one,
                // so userInfo is never null after reading.
                result.userInfo = UserInfo(source.readString())
                applyInternalRefNumber(result, source.readString())
                return result
            }

            override fun newArray(size: Int): Array<Service?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun applyInternalRefNumber(service: Service, refNumber: String?){
            service.internalRefNumber = refNumber
            try {
                AppComponent.getInstance().appContext.getSharedPreferences(
                    "services",
                    Context.MODE_PRIVATE
                ).edit()
                    .putString(service.name + "_internalRefNumber", refNumber).apply()
            } catch (e: Exception) {
                Logger.d(e)
            }
        }
    }
}
