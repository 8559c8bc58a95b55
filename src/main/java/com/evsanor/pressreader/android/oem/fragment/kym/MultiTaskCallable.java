/*
 * Runs one of two blocking jobs chosen by type when call is invoked. Type 0 asks a
 * KyMWebViewerLayout to load data from a URL string. Any other type uploads an image Uri for an
 * AddCommentView as multipart form data and returns the reply as a JSON object. Both results come
 * back as Object, so the caller must cast according to type.
 */
package com.evsanor.pressreader.android.oem.fragment.kym;

import android.net.Uri;
import android.view.ViewGroup;

import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.AuthService;
import com.evsanor.pressreader.android.reading.seltanix.comments.AddCommentView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import app.comments.AddCommentCallback;
import logging.Logger;
import streams.StreamUtils;
import upload.MultipartUploader;
import app.download.ResourceEntry;

// Background task shared by several views; type selects what is computed.
public final class MultiTaskCallable implements Callable {
    public final int type;
    /**
     * Must be a KyMWebViewerLayout for type 0 and an AddCommentView otherwise; argument is then a
     * String URL or a content Uri respectively.
     */
    public final ViewGroup view;
    public final Object argument;

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        Object jsonObject = null;
        switch (this.type) {
            case 0:
                return ((KyMWebViewerLayout) this.view).loadDataFromUrl((String) this.argument);
            default:
                // Uploads the picked image for a comment and returns the parsed server reply, or null on failure.
                final AddCommentView addCommentView = (AddCommentView) this.view;
                Uri uri = (Uri) this.argument;
                final Service service = addCommentView.commentsThread.service;
                // Opened before the try block, so a failure to open the Uri propagates out of call
                // as an exception instead of being logged and returning null.
                InputStream openInputStream = addCommentView.getContext().getContentResolver().openInputStream(uri);
                AddCommentCallback addCommentCallback = new AddCommentCallback(addCommentView);
                MultipartUploader multipartUploader = null;
                try {
                    // The upload URL is built from the comment thread's service, that service's
                    // auth token and the Social/UploadCommentImage path.
                    multipartUploader = new MultipartUploader(new URL(ResourceEntry.instance.buildUrl(service, AuthService.getAuthToken(service), "Social/UploadCommentImage")), true, null);
                    Object valueOf = Long.valueOf(System.currentTimeMillis());
                    // Names the uploaded part photo<current millis>.jpg, so uploads made in
                    // different milliseconds get distinct file names.
                    multipartUploader.addFile("fileToUpload", String.format("photo%s.jpg", valueOf), openInputStream, addCommentCallback, true);
                    HttpURLConnection connection = multipartUploader.finish();
                    // Any status other than 200 leaves the result null without reading the
                    // response body.
                    if (connection.getResponseCode() == 200) {
                        jsonObject = new JsonParser().parse(StreamUtils.read(connection.getInputStream()).toString()).getAsJsonObject();
                    }
                } catch (Exception e) {
                    // Errors from building the URL, uploading or parsing are logged, and null is
                    // returned.
                    Logger.log(e);
                } finally {
                    if (multipartUploader != null) {
                        // Runs on success and failure alike, but only if the uploader was
                        // constructed.
                        multipartUploader.release();
                    }
                }
                return jsonObject;
        }
    }

    public MultiTaskCallable(ViewGroup viewGroup, Object argument, int type) {
        this.type = type;
        this.view = viewGroup;
        this.argument = argument;
    }
}
