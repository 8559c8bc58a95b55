/*
 * Floating action button that reflects hotspot status from the app's HotspotManager. Each
 * constructor runs setupListeners, which sets the click action, builds the status consumer and
 * registers activity lifecycle callbacks on the Application. While attached, the button holds one
 * status subscription; it drops that subscription when its host activity pauses and takes a new
 * one when that activity resumes. On detach it disposes the subscription and unregisters the
 * callbacks. updateHotspot decides visibility and icon tint from the config, the status and
 * connectivity.
 */
package com.evsanor.pressreader.android.core.hotzone.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Pair;

import app.listeners.ActionClickListener;
import app.remoteconfig.AppConfiguration;
import app.di3.AppComponent;
import app.hotspot.HotspotManager;
import app.navigation.PageNavigator;
import app.core.NetworkUtils;
import app.hotzone.HotzoneStatus;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evsanor.magnoliabn2.android.R;

import hotspot.HotSpotPairConsumer;

public class HotSpotFloatingButton extends FloatingActionButton {

	/**
	 * Live status subscription; it is replaced only after it has been disposed, so at most one is
	 * active at a time.
	 */
	public io.reactivex.disposables.Disposable statusSubscription;
	public HotSpotPairConsumer statusListener;
	public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
	
	public HotSpotFloatingButton(Context context) {super(context); setupListeners(context);}

	public HotSpotFloatingButton(Context context, AttributeSet attrs) {super(context, attrs); setupListeners(context);}

	public HotSpotFloatingButton(Context context, AttributeSet attrs, int defStyle) {super(context, attrs, defStyle); setupListeners(context);}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		HotzoneStatus status = AppComponent.getInstance().getService().status;
		// Renders the service's current status right away instead of waiting for the first
		// emission.
		updateHotspot(new Pair<>(status, Boolean.FALSE));
		if (statusSubscription == null || statusSubscription.isDisposed()) {
			statusSubscription = AppComponent.getInstance().getService().observeStatus(statusListener);
		}
	}

	@Override
	public final void onDetachedFromWindow() {
		statusSubscription.dispose();
		// After this observer is dropped, the manager may release its own source if nothing else
		// observes it.
		AppComponent.getInstance().getService().disposeIfUnobserved();

		Application application = (Application) getContext().getApplicationContext();
		application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);

		super.onDetachedFromWindow();
	}

	public final void setupListeners(Context context) {
		setOnClickListener(new ActionClickListener(this, 2));

		statusListener = new HotSpotPairConsumer(this);

		lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
			@Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
			@Override public void onActivityStarted(Activity activity) {}
			@Override public void onActivityStopped(Activity activity) {}
			@Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
			@Override public void onActivityDestroyed(Activity activity) {}
			@Override public void onActivityPaused(Activity activity) {
				// Only the activity that hosts this button counts; pauses of other activities are
				// ignored.
				if (activity == PageNavigator.findActivity(getContext())) {
					if (statusSubscription != null && !statusSubscription.isDisposed()) {
						statusSubscription.dispose();
						AppComponent.getInstance().getService().disposeIfUnobserved();
					}
				}
			}
			@Override public void onActivityResumed(Activity activity) {
				if (activity == PageNavigator.findActivity(getContext())) {
					// A null subscription means the view has not attached yet, so resume does
					// nothing and onAttachedToWindow subscribes instead.
					if (statusSubscription != null && statusSubscription.isDisposed()) {
						statusSubscription = AppComponent.getInstance().getService().observeStatus(statusListener);
					}
				}
			}
		};

		Application application = (Application) context.getApplicationContext();
		application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
	}

	public static final int DEFAULT_STATE = 0;

	public final void updateHotspot(Pair<HotzoneStatus, Boolean> status) {
		AppConfiguration.HotspotConfig config = AppComponent.getInstance().getConfig().hotspotConfig;		
		boolean isAccessible = !(config.disabled || config.hidden);

		// Hidden when hotspots are disabled or hidden in config, no status is given, its state
		// equals DEFAULT_STATE (0), or the device is offline.
		if (!isAccessible || status == null || status.first.state == DEFAULT_STATE || !NetworkUtils.isConnected()) {
			hide();
		} else {
			HotspotManager manager = AppComponent.getInstance().getService();
			HotzoneStatus current = status.first;
			int color = manager.context.getResources().getColor(R.color.hotspot_inactive);
			// State 4 uses the restricted tint, state 1 the active tint, and any other non-zero
			// state keeps the inactive color.
			int state = current.state;
			if (state == 4) {
				color = manager.context.getResources().getColor(R.color.hotspot_restricted);
			} else if (state == 1) {
				color = manager.context.getResources().getColor(R.color.hotspot_active);
			}
				Drawable drawable = manager.context.getResources().getDrawable(R.drawable.i_hotspot);
				// mutate gives this drawable its own state, so the tint does not carry over to
				// other drawables loaded from the same resource.
				drawable = drawable.mutate();
				androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, color);
				setImageDrawable(drawable);

			show();
		}
	}

}
