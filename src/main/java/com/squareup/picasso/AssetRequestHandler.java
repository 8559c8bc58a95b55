package com.squareup.picasso;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public final class AssetRequestHandler extends RequestHandler {
    public final AssetManager assetManager;

    public AssetRequestHandler(Context context) {
        this.assetManager = context.getAssets();
    }

    @Override public final boolean canHandleRequest(Request data) {
        Uri uri = data.uri;
        // Accepts only file URIs whose first path segment is android_asset.
        return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty()
                && "android_asset".equals(uri.getPathSegments().get(0));
    }

    @Override public final Result load(Request data, int networkPolicy) throws IOException {
        // 22 is the length of "file:///android_asset/"
        String path = data.uri.toString().substring(22);
        // The returned stream is open; the Result carries it and it is not closed here.
        InputStream is = assetManager.open(path);
        return new Result(okio.Okio.source(is), Picasso.LoadedFrom.DISK);
    }
}
