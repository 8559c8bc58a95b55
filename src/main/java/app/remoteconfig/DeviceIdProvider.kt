/*
 * Collects device, app and carrier details at construction and derives a device id plus a salted
 * MD5 hash of it. The constructor starts two background loads (manifest affiliation and
 * advertising id) whose results arrive later. It then reads the package version, settles the
 * affiliation from saved preferences or the system image, and flags an app update. Next it calls
 * resolveDeviceId, which picks an id source and calls computeHashedDeviceId. The user agent and
 * other request strings are built last, from the values present at that moment. The chosen id
 * reaches preferences only through saveDeviceId, which this class never calls on its own.
 */
package app.remoteconfig

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.evsanor.magnoliabn2.android.R
import app.util2.AppUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.core.ClickFlag
import timber.log.Timber
import java.io.BufferedReader
import java.io.File
import java.io.FilenameFilter
import java.io.IOException
import java.io.InputStreamReader
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.UUID
import java.util.zip.ZipFile

class DeviceIdProvider @SuppressLint("HardwareIds", "CheckResult") constructor(@JvmField val context: Context) {

    private object CacheConstants {
        /**
         * Fallback for the stored build version; it is read only after contains() confirms the key
         * exists.
         */
        const val NOT_SET = -10L
        const val CACHE_PREFS_NAME = "update_detection"
        const val LAST_KNOWN_APP_BUILD_VERSION = "last_known_app_build_version"
    }

    val osVersion: String = Build.VERSION.RELEASE
    val sdkVersion: String = "6.5"
    @JvmField val manufacturer: String = Build.MANUFACTURER
    @JvmField val model: String = Build.MODEL
    val packageName: String = context.packageName
    /** The code version told to the server and to web pages: the sdk version. */
    @JvmField val codeVersion: String = sdkVersion
    /** Authority of the app's file provider, which shares picked and cropped images. */
    @JvmField val fileProviderAuthority: String = "$packageName.fileprovider"
    /** The password the gathered logs are encrypted with: a build setting, like the salt in Utils. */
    @JvmField val encryptionKey: String = context.getString(R.string.log_encryption_key)
    @JvmField val serviceName: String = context.getString(R.string.service_name)
    /**
     * Starts as the post-loaded string and can later be replaced by the saved or system-image
     * value in init, or by the manifest metadata load once it finishes on the main thread.
     */
    var affiliation: String = context.resources.getString(R.string.affiliation_postloaded)
        private set
    @JvmField var versionName: String = "6.5"
    /**
     * Stays -1 when the package info lookup fails, and that -1 is then stored as the last known
     * build version.
     */
    var versionCode = -1L
    @JvmField val userAgent: String
    val userAgentDetails: String

    @JvmField
    var deviceIdChanged: Boolean = false

    /**
     * Holds the device id value and algorithm and the saved affiliation, under the name
     * AppConfiguration.Database supplies.
     */
    private val prefs: SharedPreferences =
        context.getSharedPreferences(
            AppConfiguration.Database.getDatabaseName(),
            Context.MODE_PRIVATE
        )

    /**
     * This flag and the next one choose how computeHashedDeviceId suffixes the package name onto
     * the id; this one wins when both are true.
     */
    private val includesPackageInId: Boolean =
        context.resources.getBoolean(R.bool.device_id_includes_package)
    private val appendPackageToUserId: Boolean =
        context.getString(R.string.user_id_package_append).toBoolean()

    @SuppressLint("HardwareIds")
    @JvmField val androidId: String? = Settings.Secure.getString(context.contentResolver,
        Settings.Secure.ANDROID_ID)

    // Sent with purchase requests where the service allows tracking; the advertising id arrives
    // from a background load.
    @JvmField
    val vendorId: String? = androidId
    @JvmField
    var advertisingId: String? = null

    @JvmField var deviceIdSeed: String? = null
    @JvmField var hashedDeviceId: String? = null
    /**
     * Holds one of the DeviceIdAlgorithm levels; resolveDeviceId only tries sources ranked above
     * the stored level.
     */
    var deviceIdAlgorithm: Int = 0
    @JvmField var deviceId: String? = null
    val networkOperatorName: String

    // The client details the server requests carry, under the names their builders use.
    @JvmField val defaultServiceName: String = serviceName
    @JvmField val platform: String = "Android $osVersion"
    @JvmField val buildVersion: String
    @JvmField val appVersion: String
    /**
     * Copied from affiliation at the end of init, so a later change from the metadata load is not
     * reflected here.
     */
    @JvmField val installKey: String
    @JvmField val carrierId: String
    // The device account's user name (the seed register-device sends), which sign-up and
    // registration send as device-username.
    @JvmField var deviceUsername: String? = null
    // The service name a sign-in refresh registers the device on.
    @JvmField val clientName: String = serviceName
    @JvmField val refreshParams: String = serviceName

    init {
        // Affiliation from the manifest metadata, applied on the main thread once loaded
        Single.fromCallable {
            try {
                val ai = context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
                var affiliation: String? = null
                val bundle = ai.metaData
                if (bundle != null) {
                    affiliation = bundle.getString("app_affiliation")
                }
                return@fromCallable affiliation
            } catch (e: PackageManager.NameNotFoundException) {
                Timber.e(e)
                return@fromCallable null
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                if (!TextUtils.isEmpty(result)) {
                    affiliation = result!!
                }
            }
        // Without Play services the advertising id stays unset.
        Single.fromCallable(ConfigLoader(this, 0))
            .subscribeOn(Schedulers.io())
            .subscribe({ advertisingId = it as String? }, { Timber.e(it) })

        var packageInfo: PackageInfo? = null
        try {
            packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.e(e)
        }

        // When the lookup failed, versionName is reset and versionCode keeps -1.
        if (packageInfo != null) {
            this.versionName = packageInfo.versionName!!
            this.versionCode = packageInfo.versionCode.toLong()
        } else {
            this.versionName = "6.5"
        }

        val mTelephonyMgr = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        networkOperatorName = mTelephonyMgr.networkOperatorName

        // The saved value is wrapped so that resolveAffiliation, including its file filter
        // callback, can read and set it as one shared holder.
        val savedAffiliation = ClickFlag(prefs.getString("savedAffiliation", null))
        if (TextUtils.isEmpty(savedAffiliation.value)) {
            resolveAffiliation(savedAffiliation)
        } else {
            affiliation = savedAffiliation.value ?: ""
        }

        // A fresh install reads UNKNOWN (0), so resolveDeviceId may try every id source.
        deviceIdAlgorithm = prefs.getInt("DeviceId.Algorithm", DeviceIdAlgorithm.UNKNOWN)
        // Detects an app update by comparing the build version stored on the previous run
        val cachePrefs = context.getSharedPreferences(CacheConstants.CACHE_PREFS_NAME, Context.MODE_PRIVATE)
        // Example: stored 41 and current 42 gives true; with no stored version, an already stored
        // device id gives true and no id gives false. The current code is written back on every
        // construction.
        if (cachePrefs.contains(CacheConstants.LAST_KNOWN_APP_BUILD_VERSION)) {
            val lastKnownAppBuildVersion = cachePrefs.getLong(CacheConstants.LAST_KNOWN_APP_BUILD_VERSION,
                CacheConstants.NOT_SET)
            deviceIdChanged = lastKnownAppBuildVersion != versionCode
        } else {
            deviceIdChanged = prefs.getString("DeviceId.Value", null) != null
        }
        val ed = cachePrefs.edit()
        ed.putLong(CacheConstants.LAST_KNOWN_APP_BUILD_VERSION, versionCode)
        ed.apply()

        // This must follow the read of deviceIdAlgorithm above, because resolveDeviceId ranks
        // sources against it.
        resolveDeviceId()

        // With sdk 6.5, OS 13, maker M, model X, package p and version 1.0, this yields
        // "Newsstand/6.5 (Android 13; M/X) p/1.0".
        val sb = String.format(
            "Newsstand/%s (Android %s; %s/%s) %s/%s",
            sdkVersion,
            Build.VERSION.RELEASE,
            manufacturer,
            model,
            packageName,
            versionName)
        userAgent = sb
        buildVersion = versionCode.toString()
        appVersion = versionName
        installKey = affiliation
        carrierId = networkOperatorName
        // For version 1.0, code 7 and package p, this gives "1.0/7" and "p" on two lines.
        userAgentDetails = String.format(Locale.US,
            "%s/%s\n%s",
            versionName,
            versionCode,
            packageName)
    }

    /**
     * Called only when no affiliation is saved. For an updated system app it scans /system/app,
     * first through the archive metadata and then through a bundled text file. Only a value found
     * there is persisted.
     */
    private fun resolveAffiliation(savedAffiliation: ClickFlag<String?>) {
        try {
            val packageManager = context.packageManager
            val applicationInfo = packageManager.getApplicationInfo(context.packageName,
                PackageManager.MATCH_DISABLED_UNTIL_USED_COMPONENTS)

            if (applicationInfo.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP != 0) {
                val systemApkPath = "/system/app"
                val systemDirectory = File(systemApkPath)
                // The filter parses each entry as an APK until an affiliation is found; it then
                // skips the rest. It accepts only archives that had metadata, so the resulting
                // list holds the archives whose metadata gave no affiliation.
                val splits = systemDirectory.list(object : FilenameFilter {
                    override fun accept(dir: File, name: String): Boolean {
                        if (TextUtils.isEmpty(savedAffiliation.value)) try {
                            val packageInfo = packageManager.getPackageArchiveInfo(File(dir,
                                name).absolutePath, PackageManager.GET_META_DATA)

                            if (packageInfo != null && packageInfo.applicationInfo != null) {
                                val appInfo = packageInfo.applicationInfo

                                // Archive info carries no source path, and resources for it can
                                // only be opened once sourceDir points at the file.
                                appInfo!!.sourceDir = File(dir, name).absolutePath
                                appInfo.publicSourceDir = File(dir, name).absolutePath

                                if (appInfo.metaData != null) {
                                    var curAffiliation: String? = null
                                    // An archive whose process name matches this package is read
                                    // from its metadata directly; any other archive is searched
                                    // for the string resource named by affiliation_metadata_key.
                                    if (context.packageName == packageInfo.applicationInfo!!.processName) {
                                        curAffiliation = packageInfo.applicationInfo!!.metaData.getString("app_affiliation")
                                    } else {
                                        val forgePackage = packageManager.getResourcesForApplication(appInfo)
                                        val key = context.getString(R.string.affiliation_metadata_key)
                                        val id_fromApp = forgePackage.getIdentifier(key, "string", packageInfo.packageName)
                                        curAffiliation = forgePackage.getString(id_fromApp)
                                    }
                                    savedAffiliation.value = curAffiliation
                                    return true
                                }
                            }
                        } catch (e: Exception) {
                            Timber.e(e)
                        }
                        return false
                    }
                })

                // Falls back to the affiliation file bundled in the system APKs
                if (TextUtils.isEmpty(savedAffiliation.value)) {
                    var zf: ZipFile? = null
                    var rdr: BufferedReader? = null
                    try {
                        // A null list, for example when the directory cannot be read, skips the
                        // loop. The loop stops at the first archive containing the entry and takes
                        // only the file's first line.
                        if (splits != null) {
                            for (file in splits) {
                                zf = ZipFile(File(systemDirectory, file).absolutePath)
                                val entry = zf.getEntry("assets/affiliation_system.txt")
                                if (entry != null) rdr = BufferedReader(InputStreamReader(zf.getInputStream(entry)))
                                if (rdr != null) {
                                    savedAffiliation.value = rdr.readLine()
                                    break
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Timber.e(e)
                    } finally {
                        try {
                            rdr?.close()
                        } catch (e: IOException) {
                            Timber.e(e)
                        }
                        try {
                            zf?.close()
                        } catch (e: IOException) {
                            Timber.e(e)
                        }
                    }
                }
            } else if (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
                // This preloaded value is not written to prefs because savedAffiliation is still
                // empty, so it is resolved again on each construction.
                affiliation = context.getString(R.string.affiliation_preloaded)
            }

            // Only a value from the system image is saved; later constructions then take it
            // straight from prefs.
            if (!TextUtils.isEmpty(savedAffiliation.value)) {
                affiliation = savedAffiliation.value ?: ""
                val ed = prefs.edit()
                ed.putString("savedAffiliation", affiliation)
                ed.apply()
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Example: id "abc" and package "p.q" become "abc_p.q" when includesPackageInId is set,
     * "abc.p.q" when only the append flag is set, and stay "abc" otherwise. The contains check
     * stops a second suffix on repeat calls or on a stored id.
     */
    fun computeHashedDeviceId() {
        var did: String? = deviceId
        if (did != null && !did.contains(packageName)) {
            if (includesPackageInId) {
                did = "${did}_$packageName"
            } else if (appendPackageToUserId) {
                did = "$did.$packageName"
            }
            deviceId = did
        }

        deviceIdSeed = "android_$deviceId"
        deviceUsername = deviceIdSeed

        try {
            val md = MessageDigest.getInstance("MD5")
            md.update(("DEVICE_ID_SALT" + deviceIdSeed).toByteArray())
            val digest = md.digest()
            val bigInt = BigInteger(1, digest)
            did = bigInt.toString(16)
            // MD5 gives 16 bytes, so 32 hex chars. BigInteger drops leading zero nibbles: a digest
            // starting 0x0a prints 31 chars, and the loop prepends one '0'.
            val digestLength = digest.size * 2
            // Left-pads the hex digest with zeros to its full length
            if (did!!.length == digestLength) {
                hashedDeviceId = did
            } else {
                val buffer = StringBuilder(digestLength)
                for (i in did!!.length..digestLength - 1) {
                    buffer.append('0')
                }
                buffer.append(did)
                hashedDeviceId = buffer.toString()
            }
        } catch (e: NoSuchAlgorithmException) {
            Timber.tag(this.javaClass.name).e(e, "MD5 algorythm is not supported")
        }
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    fun resolveDeviceId(): Int {
        deviceId = prefs.getString("DeviceId.Value", null)
        if (deviceId != null && isDeviceIdValid) {
            computeHashedDeviceId()
            return deviceIdAlgorithm
        }

        if (deviceIdAlgorithm < DeviceIdAlgorithm.IMEI) {
            // The IMEI is read only when the device has telephony and READ_PHONE_STATE is granted;
            // a SecurityException is logged and the next source is tried.
            if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
                && AppUtils.isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE)) {
                try {
                    val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    this.deviceId = manager.deviceId
                    this.deviceIdAlgorithm = DeviceIdAlgorithm.IMEI
                    if (isDeviceIdValid) {
                        computeHashedDeviceId()
                        return deviceIdAlgorithm
                    }
                } catch (e: SecurityException) {
                    Timber.e(e)
                }

            }
        }

        if (deviceIdAlgorithm < DeviceIdAlgorithm.SECURE) {
            this.deviceId = androidId
            this.deviceIdAlgorithm = DeviceIdAlgorithm.SECURE
            if (isDeviceIdValid) {
                computeHashedDeviceId()
                return deviceIdAlgorithm
            }
        }

        // With the shown levels the stored value never exceeds ZEROS, so any id still not accepted
        // ends as a random UUID.
        if (deviceIdAlgorithm <= DeviceIdAlgorithm.ZEROS) {
            this.deviceId = UUID.randomUUID().toString()
            this.deviceIdAlgorithm = DeviceIdAlgorithm.ZEROS
        }
        computeHashedDeviceId()
        return deviceIdAlgorithm
    }

    // An id made only of zeros and blanks, or equal to "unknown", is rejected
    val isDeviceIdValid: Boolean
        get() {
            return if (deviceId != null) {
                val checkString = deviceId!!.replace('0', ' ').trim { it <= ' ' }
                checkString.length > 0 && !checkString.equals("unknown", ignoreCase = true)
            } else {
                false
            }
        }

    /**
     * This is the only writer of the id value and algorithm; apply() stores them in the
     * background.
     */
    fun saveDeviceId() {
        val ed = prefs.edit()
        ed.putString("DeviceId.Value", deviceId)
        ed.putInt("DeviceId.Algorithm", deviceIdAlgorithm)
        ed.apply()
    }

    /**
     * The levels are ordered so that a larger value is a later fallback.
     */
    private object DeviceIdAlgorithm {
        const val UNKNOWN = 0
        const val IMEI = 1
        const val SECURE = 3
        const val ZEROS = 5
    }

    /**
     * Returns String.hashCode of the id (after any package suffix), not of the hashed id; it is 0
     * when the id is null and can be negative.
     */
    fun getClientNumber(): Int = deviceIdHashCode()

    fun getManufacturer(): String = manufacturer

    fun getModel(): String = model

    fun getVersionName(): String = versionName

    fun getServiceName(): String = serviceName

    fun deviceIdHashCode(): Int {
        return if (deviceId != null) deviceId.hashCode() else 0
    }
}
