/*
 * Used as a FilenameFilter while listing a directory, to pull the affiliation_postloaded string
 * out of an APK that has this app's package name. The first string it reads is stored in the
 * shared savedAffiliation holder, and once that holder is non-empty every later file is skipped.
 * accept returns true only when a same-package APK is found but its resources cannot be read. The
 * listing therefore holds just the failed APKs, while the caller reads the affiliation from the
 * holder.
 */
package app.remoteconfig;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import logging.Logger;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Reads the affiliation string from an APK of this same package; accepts a file only when reading it fails.
 */
public final class ApkAffiliationFilter implements FilenameFilter {
    /**
     * A mutable holder shared with the caller: written by accept and read after the listing ends.
     */
    public final Ref.ObjectRef<String> savedAffiliation;

    public final PackageManager packageManager;

    public final Context context;

    @Override
    public final boolean accept(File file, String str) {
        Ref.ObjectRef<String> savedAffiliation = this.savedAffiliation;
        PackageManager packageManager = this.packageManager;
        Context context = this.context;
        // Names not ending in .apk, and every call after an affiliation was found, return false
        // without opening the file.
        if (!str.endsWith(".apk") || !TextUtils.isEmpty((CharSequence) savedAffiliation.element)) {
            return false;
        }
        // Flags 0 parse only the basic package info; the result is null when the file is not a
        // readable package archive.
        PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(new File(file, str).getAbsolutePath(), 0);
        if (packageArchiveInfo != null && Intrinsics.areEqual(packageArchiveInfo.packageName, context.getPackageName())) {
            try {
                // Pointing sourceDir and publicSourceDir at the archive path lets
                // getResourcesForApplication load resources from this uninstalled file.
                packageArchiveInfo.applicationInfo.sourceDir = new File(file, str).getAbsolutePath();
                ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
                applicationInfo.publicSourceDir = applicationInfo.sourceDir;
                Resources resourcesForApplication = packageManager.getResourcesForApplication(applicationInfo);
                // The resource is looked up by name in the archive's own package. If it is
                // missing, getIdentifier returns 0, getString throws Resources.NotFoundException,
                // and the catch below makes the file accepted.
                savedAffiliation.element = resourcesForApplication.getString(resourcesForApplication.getIdentifier("affiliation_postloaded", "string", packageArchiveInfo.packageName));
                return false;
            } catch (Exception e) {
                Logger.instance.error(e);
                // The only path that returns true: a same-package APK whose resources or string
                // could not be read.
                return true;
            }
        }
        return false;
    }

    public ApkAffiliationFilter(Ref.ObjectRef<String> savedAffiliation, PackageManager packageManager, Context context) {
        this.savedAffiliation = savedAffiliation;
        this.packageManager = packageManager;
        this.context = context;
    }
}
