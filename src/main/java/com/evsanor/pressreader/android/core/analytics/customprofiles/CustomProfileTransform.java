/*
 * Turns values into other values for reactive chains, choosing the behaviour by an integer mode
 * fixed at construction. The three shared instances cover modes 0, 1 and 2, and any other mode
 * falls through to the mode 2 path. Mode 0 wraps a Profile in an EventTracker. Mode 1 picks one
 * string at random from a list and records it in CdnUrls.current. Mode 2 turns a File into a
 * Single that uploads it when online.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import app.di3.AppComponent;
import app.oauth.TokenResultHandler;
import app.screens.AnalyticsScreen;
import app.service2.CdnUrls;
import app.service2.ContextMapper;
import app.service2.ValueMapper;
import app.util.OAuthClient;

import io.reactivex.functions.Function;

import com.evsanor.pressreader.android.core.net.RestRequest;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Random;


import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Single;

public final class CustomProfileTransform implements Function {
    public static final CustomProfileTransform PROFILE_FACTORY;
    public static final CustomProfileTransform RANDOM_STRING_PICKER;
    public static final CustomProfileTransform FILE_UPLOADER;
    /**
     * Read by apply on every call; 0 and 1 have their own branches and every other value takes the
     * upload branch.
     */
    public final int mode;

    static {
        PROFILE_FACTORY = new CustomProfileTransform(0);
        RANDOM_STRING_PICKER = new CustomProfileTransform(1);
        FILE_UPLOADER = new CustomProfileTransform(2);
    }

    public CustomProfileTransform(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(Object obj) throws IOException {
        Single single;
        switch (this.mode) {
            case 0:
                return new EventTracker((Profile) obj);
            case 1:
                List list = (List) obj;
                CdnUrls cdnUrls = CdnUrls.NONE;
                Intrinsics.checkNotNullParameter(list, "strings");
                // The index is drawn from 0 to size-1, so a three-item list yields index 0, 1 or
                // 2; an empty list makes nextInt throw IllegalArgumentException before anything is
                // updated.
                String str = (String) list.get(new Random().nextInt(list.size()));
                CdnUrls.current.update(str);
                return str;
            default:
                File file = (File) obj;
                Intrinsics.checkNotNullParameter(file, "file");
                // When the content layer reports offline, no request is built and the file is
                // returned at once as a local FileScreen.
                if (!AppComponent.getInstance().getContent().isOffline()) {
                    OAuthClient oAuthClient = new OAuthClient();
                    // With a token the upload starts directly; without one a client-credentials
                    // token request is posted first, the handler runs on its success, and the
                    // upload is chained through ContextMapper with the same client and file.
                    if (oAuthClient.hasToken()) {
                        single = oAuthClient.upload(OAuthClient.FILE_UPLOAD_URL, file);
                    } else {
                        RestRequest restRequest = new RestRequest("https://login.microsoftonline.com:443/", null, "<tenant-id>/oauth2/token");
                        restRequest.contentType = "application/x-www-form-urlencoded; charset=UTF-8";
                        restRequest.body = "client_id=<client-id>&client_secret=<client-secret>&grant_type=client_credentials";
                        restRequest.authorize = false;
                        restRequest.external = true;
                        Single single2 = restRequest.post();
                        TokenResultHandler resultHandler = TokenResultHandler.TOKEN_RESPONSE;
                        Single tokenRequest = single2.doOnSuccess(resultHandler);
                        ContextMapper contextMapper = new ContextMapper(oAuthClient, file, 0);
                        single = tokenRequest.flatMap(contextMapper);
                    }
                    // Both online paths end in the same URL_MAPPER step, so callers get one result
                    // shape whichever way the token was obtained.
                    ValueMapper valueMapper = ValueMapper.URL_MAPPER;
                    return single.map(valueMapper);
                }
                return Single.just(new AnalyticsScreen.Local.FileScreen(file));
        }
    }
}
