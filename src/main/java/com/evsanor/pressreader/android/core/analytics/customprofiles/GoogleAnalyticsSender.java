/*
 * Sends each event URL as a screen-view hit through a Google Analytics tracker that is created
 * once, for the profile's tracker ID, when the sender is built.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import android.content.Context;

import com.google.android.gms.internal.gtm.zzbx;

import java.util.ArrayList;

import app.di3.AppComponent;

import s6.GoogleAnalytics;
import s6.HitBuilder;
import s6.ScreenViewBuilder;
import s6.Tracker;

public final class GoogleAnalyticsSender implements HitSender {
    public final Tracker tracker;

    public GoogleAnalyticsSender(Profile profile) {
        Context context = AppComponent.getInstance().appContext;
        ArrayList pending = s6.a_2.h;
        GoogleAnalytics analytics = zzbx.zzg(context).zzc();
        String trackerID = profile.trackerID;
        Tracker newTracker;
        // The tracker is built and set up while holding the analytics object's lock.
        synchronized(analytics) {
            newTracker = new Tracker(analytics.d, trackerID);
            newTracker.zzW();
        }
        this.tracker = newTracker;
    }

    @Override
    public final void send(String url) {
        try {
        Tracker tracker = this.tracker;
        if (tracker != null) {
            // The URL is set as the "&cd" field, which the screen-view hit that follows carries.
            tracker.set("&cd", url);
            HitBuilder<ScreenViewBuilder> builder = new ScreenViewBuilder();
            this.tracker.send(builder.build());
        }
        } catch (Throwable e) {
            timber.log.Timber.e(e);
        }
    }

}
