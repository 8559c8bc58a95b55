// Stand-in for com.google.android.gms.common.api.Api (play-services-base, not served): the options
// type of a Play services API.
package com.google.android.gms.common.api;

public final class Api {
    private Api() {
    }

    public interface ApiOptions {
    }
}
