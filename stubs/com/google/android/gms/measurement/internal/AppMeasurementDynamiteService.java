// Stand-in for com.google.android.gms.measurement.internal.AppMeasurementDynamiteService (Play services
// measurement, not served): the service object the measurement client talks to. a = its central object
// (app.util.MeasurementService, the name these callers use), made for the app's context.
package com.google.android.gms.measurement.internal;

import android.content.Context;

import app.util.MeasurementService;

public final class AppMeasurementDynamiteService {
    public final MeasurementService a;

    public AppMeasurementDynamiteService(Context context) {
        Context app = context.getApplicationContext();
        this.a = new MeasurementService(app != null ? app : context);
    }
}
