/*
 * Runs one of several small deferred actions as an RxJava Action, chosen by the kind passed to the
 * constructor, with the two untyped fields holding that action's arguments. Kinds 0 to 2 pass a
 * value to a fragment, view model or popup. Any other kind uploads an avatar: it gets a bitmap
 * (decoding the picked photo when none was given), writes it to a temporary JPEG, uploads it with
 * an auth token, refreshes the profile and stores a sized avatar URL on the picker. The caller
 * must pair each kind with the matching argument types, or the casts fail.
 */
package app.more;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import app.articlemenu.ArticlePopupMenu;
import app.avatar.AvatarPicker;
import app.catalog.Article;
import app.catalog.newspapers.PublicationsViewModel;
import app.catalog3.Publication;
import app.core.FileStorage;
import app.download.ResourceEntry;
import logging.Logger;
import app.media.MediaQuery;
import app.ui.widgets.AnchoredPopupWindow;
import upload.MultipartUploader;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.AuthService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public final class BackgroundTask implements io.reactivex.functions.Action {
    /**
     * Type depends on kind: first is the fragment, view model, popup menu or avatar picker; second
     * is the article, publication, dialog or bitmap, which may be null.
     */
    public final Object first;
    public final Object second;
    public final int kind;

    @Override
    public final void run() throws AuthService.TokenRetrievalException, IOException {
        // Values other than 0, 1 and 2 all fall through to the avatar upload.
        switch (kind) {
            case 0:
                MyLibraryFragment paramsOfSavedImage = (MyLibraryFragment) this.first;
                Article finalArticle = (Article) this.second;
                int paramSelectedMode = MyLibraryFragment.DEFAULT_POSITION;
                paramsOfSavedImage.updateArticleItem(finalArticle);
                return;
            case 1:
                PublicationsViewModel paramSelectedLayout = (PublicationsViewModel) this.first;
                Publication paramImageFilePath = (Publication) this.second;
                // The selection is only pushed while the view model is not cleared, so an action
                // that runs late does nothing.
                if (!paramSelectedLayout.cleared) {
                    paramSelectedLayout.selectedNewspaper.setValue(paramImageFilePath);
                    return;
                }
                return;
            case 2:
                AnchoredPopupWindow param = (ArticlePopupMenu) this.first;
                Dialog file = (Dialog) this.second;
                int fos = ArticlePopupMenu.DEFAULT_REQUEST_CODE;
                param.dismiss();
                file.dismiss();
                return;
            default:
                AvatarPicker file1 = (AvatarPicker) this.first;
                Bitmap cursor = (Bitmap) this.second;
                // The avatar view's width is read here and later used as both the width and the
                // height of the requested image.
                int finalSaveBitmap = file1.view.getAvatarView().getWidth();
                if (cursor == null) {
                    // No bitmap was passed in, so decode the picked photo from its file path
                    try {
                        Cursor finalBaos = new MediaQuery(file1.context, file1.photoUri, new String[]{
                                "_data"}).query();
                        String photoPath = file1.photoUri.getPath();
                        if (finalBaos != null) {
                            int finalFOS = finalBaos.getColumnIndexOrThrow("_data");
                            // If the cursor has no rows, getString throws; the catch logs it and
                            // the bitmap stays null, so nothing is written or uploaded.
                            finalBaos.moveToFirst();
                            photoPath = finalBaos.getString(finalFOS);
                            finalBaos.close();
                        }
                        cursor = BitmapFactory.decodeFile(photoPath);
                    } catch (OutOfMemoryError | Exception s) {
                        Logger.log(s);
                    }
                }

                if (cursor != null) {
                    // Errors creating or writing the temporary file are not caught here and leave
                    // run as an IOException.
                    File file2 = File.createTempFile("avatar", ".jpg", FileStorage.getCacheSubdirectory("temp"));
                    FileOutputStream outputStream = new FileOutputStream(file2);
                    cursor.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                    outputStream.close();
                    // Without a token the upload is skipped.
                    String finalUrl = AuthService.fetchToken(file1.service);
                    if (finalUrl != null) {
                        String finalExportUrl = ResourceEntry.INSTANCE.buildUrl(file1.service, finalUrl, "social/UploadPhoto");
                        try {
                            if (!Thread.currentThread().isInterrupted()) {
                                // Reset so that avatarUrl ends up null when the service has no
                                // source key.
                                finalUrl = null;
                                MultipartUploader ex = new MultipartUploader(new URL(finalExportUrl), false, null);
                                boolean finalResponseText;
                                try {
                                    ex.addFile("PhotoFile", file2.getName(), new FileInputStream(file2), null, true);
                                    HttpURLConnection finalInput = ex.connect();
                                    // Both 200 and 204 count as success; any other status leaves
                                    // the avatar URL untouched.
                                    if (200 == finalInput.getResponseCode() || 204 == finalInput.getResponseCode()) {
                                        finalResponseText = true;
                                    } else {
                                        finalResponseText = false;
                                    }
                                } finally {
                                    ex.close();
                                }

                                // The profile refresh blocks this thread, and an interrupt after
                                // the upload skips it.
                                if (finalResponseText && !Thread.currentThread().isInterrupted()) {
                                    file1.profileRepository.getProfile(file1.service, true, false).blockingGet();
                                    Service finalS = file1.service;
                                    if (finalS != null && !TextUtils.isEmpty(finalS.sourceKey)) {
                                        // Example: a 120 pixel wide avatar view gives the source
                                        // key followed by &width=120&height=120.
                                        finalUrl = String.format(Locale.US, "%s&width=%d&height=%d", new Object[]{finalS.sourceKey, Integer.valueOf(finalSaveBitmap), Integer.valueOf(finalSaveBitmap)});
                                    }

                                    file1.avatarUrl = finalUrl;
                                }
                            }
                        } finally {
                            // The temporary JPEG is removed whether or not the upload ran or
                            // succeeded.
                            file2.delete();
                        }
                    }
                }
                return;
        }
    }

    public BackgroundTask(Object param, Object approx, int kind) {
        this.kind = kind;
        this.first = param;
        this.second = approx;
    }
}
