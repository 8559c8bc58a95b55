/*
 * Drives the avatar change flow. showPhotoMenu opens a popup whose clicks go to
 * MultiCallbackHandler, and takePhoto launches the camera under request code 1. onActivityResult
 * takes a photo returned under code 1 and sends it to a system crop activity under code 2 when one
 * exists; the cropped image that comes back under code 2 is decoded and passed to uploadAvatar.
 * The photoUri and cropFile fields carry state from one step to the next, so results must reach
 * the same instance that started the request. The upload runs on the RxJava io scheduler, and on
 * success AvatarLoader shows avatarUrl in the avatar view.
 */
package app.avatar;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import app.catalog3.TaskDispatcher;
import app.core.FileStorage;
import app.di3.AppComponent;
import app.registration.MultiCallbackHandler;
import app.more.BackgroundTask;
import app.subscription.UserProfileRepository;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import androidx.appcompat.view.SupportMenuInflater;

import sync.SyncController;

import app.avatarpicker.AvatarPickerHost;

public final class AvatarPicker {

   public AvatarPickerHost view;
   public UserProfileRepository profileRepository;
   public Service service;
   public Context context;
   /**
    * File the crop activity writes into; it is set while a crop is pending and cleared by
    * deleteCropFile.
    */
   public File cropFile;
   /**
    * Source photo for cropping or direct upload; it is set by takePhoto or from a result, and kept
    * when a result carries no URI.
    */
   public Uri photoUri;
   /**
    * Cleared at the start of every upload and read by AvatarLoader once the upload completes.
    */
   public String avatarUrl;


   public AvatarPicker(AvatarPickerHost view, UserProfileRepository profileRepository, Service service, Context context) {
      this.view = view;
      this.profileRepository = profileRepository;
      this.service = service;
      this.context = context;
   }

   // Copies the picked content into a temporary file and exposes it through the file provider.
   public final Uri copyToTempFile(Uri uri) throws Exception {
      // The copy goes into a new temp file under the "temp" storage directory; createTempFile adds
      // a unique part between "avatar" and ".jpg".
      File file = File.createTempFile("avatar", ".jpg", FileStorage.getDirectory("temp"));
      String absolutePath = file.getAbsolutePath();
      BufferedInputStream input = null;
      BufferedOutputStream output = null;
      try {
         input = new BufferedInputStream(this.context.getContentResolver().openInputStream(uri));
         output = new BufferedOutputStream(new FileOutputStream(absolutePath, false));
         // Copies in 1024-byte chunks until read returns -1 at end of stream.
         byte[] buffer = new byte[1024];
         int count;
         while ((count = input.read(buffer)) != -1) {
            output.write(buffer, 0, count);
         }
      } catch (IOException e) {
         timber.log.Timber.e(e);
      } finally {
         try {
            if (input != null) {
               input.close();
            }
            if (output != null) {
               output.close();
            }
         } catch (IOException e) {
            timber.log.Timber.e(e);
         }
      }
      // Hands out a content URI under the app's provider authority rather than a plain file path.
      return androidx.core.content.FileProvider.getUriForFile(this.context, AppComponent.getInstance().appState.fileProviderAuthority, file);
   }

   public final void deleteCropFile() {
      File file = this.cropFile;
      if (file != null) {
         file.delete();
         // Nulling the field makes repeat calls do nothing, which matters because the timer and
         // the finally block can both call this.
         this.cropFile = null;
      }
   }

   // Request code 1 delivers a picked or captured photo, request code 2 the cropped result.
   public final boolean onActivityResult(int requestCode, Intent data) {
      boolean handled = false;
      if (requestCode == 1) {
         // Without a URI in the result, as when the camera wrote to the output URI, photoUri keeps
         // the value takePhoto set.
         if (data != null && data.getData() != null) {
            try {
               this.photoUri = this.copyToTempFile(data.getData());
            } catch (Exception e) {
               timber.log.Timber.Forest logger = timber.log.Timber.Forest;
               logger.tag("pickPhoto");
               logger.e(e);
               // If copying throws, the picked URI is used directly instead of the copy.
               this.photoUri = data.getData();
            }
         }

         // Removes the file left by any earlier crop before a new crop starts.
         File previousFile = this.cropFile;
         if (previousFile != null) {
            previousFile.delete();
         }

         this.cropFile = null;
         Intent cropIntent = new Intent("com.android.camera.action.CROP");
         cropIntent.setDataAndType(this.photoUri, "image/*");
         List<ResolveInfo> activities = AppComponent.getInstance().appContext.getPackageManager().queryIntentActivities(cropIntent, 0);
         // When no activity handles the crop action, the full photo is decoded and uploaded
         // uncropped.
         if (activities.isEmpty()) {
            try {
               this.uploadAvatar(MediaStore.Images.Media.getBitmap(this.context.getContentResolver(), this.photoUri));
            } catch (Exception e) {
               timber.log.Timber.Forest logger = timber.log.Timber.Forest;
               logger.tag("uploadPhoto");
               logger.e(e);
               Toast.makeText(this.context, R.string.complete_action_faild, Toast.LENGTH_SHORT).show();
            }
         } else {
            // Asks for a square 1:1 crop scaled to 350 by 350 pixels.
            cropIntent.putExtra("outputX", 350);
            cropIntent.putExtra("outputY", 350);
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            cropIntent.putExtra("scale", true);
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            File directory = FileStorage.getDirectory("");
            boolean returnData;
            // The crop output file goes in the root storage directory; if that directory is
            // missing, the crop must return its bitmap inline instead.
            if (directory != null && directory.exists()) {
               File file = this.cropFile = new File(directory,
                       new StringBuilder("avatar_").append(System.currentTimeMillis()).append(".jpg")
                       .toString());
               try {
                  file.createNewFile();
                  Uri outputUri = androidx.core.content.FileProvider.getUriForFile(this.context, AppComponent.getInstance().appState.fileProviderAuthority, this.cropFile);
                  // Every activity that can crop gets read and write access to the output URI,
                  // since the chooser may pick any of them.
                  for (ResolveInfo info : activities) {
                     this.context.grantUriPermission(info.activityInfo.packageName, outputUri,
                             Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                  }
                  cropIntent.putExtra("output", outputUri);
                  cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                  // The file was set up, so the result is read back from cropFile instead of from
                  // an inline bitmap.
                  returnData = false;
               } catch (Throwable e) {
                  timber.log.Timber.e(e);
                  // Any failure while preparing the file falls back to an inline bitmap in the
                  // result's "data" extra.
                  returnData = true;
               }
            } else {
               returnData = true;
            }

            cropIntent.putExtra("return-data", returnData);

            try {
               this.view.startActivityForResult(cropIntent, 2);
            } catch (ActivityNotFoundException e) {
               timber.log.Timber.e(e);
               // With no crop activity to start, uploadAvatar gets null in place of a bitmap.
               this.uploadAvatar(null);
            } catch (Exception e) {
               timber.log.Timber.Forest logger = timber.log.Timber.Forest;
               logger.tag("cropPhoto");
               logger.e(e);
               Toast.makeText(this.context, R.string.complete_action_faild, Toast.LENGTH_SHORT).show();
            }
         }
      } else if (requestCode == 2) {
         // Cleared only when the polling timer takes over the crop file, so the finally block does
         // not delete a file still in use.
         boolean clearCropFile = true;
         try {
            // A "data" extra means the crop returned its bitmap inline; otherwise the result is
            // read from cropFile.
            if (data == null || !data.hasExtra("data")) {
               File file = this.cropFile;
               if (file != null) {
                  if (file.length() <= 0L) {
                     // The crop activity may still be writing the file, so poll it for a while.
                     new CountDownTimer(7000L, 1000L) {
                        @Override
                        public final void onFinish() {
                           AvatarPicker.this.deleteCropFile();
                        }

                        @Override
                        public final void onTick(long millisUntilFinished) {
                           Bitmap bitmap = BitmapFactory.decodeFile(AvatarPicker.this.cropFile.getAbsolutePath());
                           if (bitmap != null) {
                              AvatarPicker.this.uploadAvatar(bitmap);
                              cancel();
                              AvatarPicker.this.deleteCropFile();
                           }
                        }
                     }.start();
                     clearCropFile = false;
                  } else {
                     // The file already has content, so it is decoded and uploaded at once.
                     this.uploadAvatar(BitmapFactory.decodeFile(this.cropFile.getAbsolutePath()));
                  }
               }
            } else {
               this.uploadAvatar((Bitmap) data.getExtras().getParcelable("data"));
            }
         } finally {
            if (clearCropFile) {
               this.deleteCropFile();
            }
         }
      }
      // Returns true for request codes 1 and 2 and false for any other code.
      return requestCode == 1 || requestCode == 2 ? true : handled;
   }

   public final void showPhotoMenu() {
      Context context = this.context;
      PopupMenu popupMenu = new PopupMenu(context, this.view.getAvatarView());
      (new SupportMenuInflater(context)).inflate(R.menu.accounts_pick_photo, popupMenu.getMenu());
      // Menu item clicks are handed to MultiCallbackHandler together with this picker.
      popupMenu.setOnMenuItemClickListener(new MultiCallbackHandler(this));
      popupMenu.show();
   }

   public final void takePhoto() {
      // Reset first, so if the temp file cannot be made the camera intent carries a null output
      // URI.
      this.photoUri = null;
      try {
         this.photoUri = androidx.core.content.FileProvider.getUriForFile(this.context, AppComponent.getInstance().appState.fileProviderAuthority,
                 File.createTempFile("avatar", ".jpg", FileStorage.getDirectory("temp")));
      } catch (Throwable e) {
         timber.log.Timber.e(e);
      }
      Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
      intent.putExtra("output", this.photoUri);
      // Asks the camera to return the image inline as well, for camera apps that ignore the output
      // URI.
      intent.putExtra("return-data", true);
      try {
         this.view.startActivityForResult(intent, 1);
      } catch (Throwable e) {
         timber.log.Timber.Forest logger = timber.log.Timber.Forest;
         logger.tag("takePhoto");
         logger.e(e);
         Toast.makeText(this.context, R.string.complete_action_faild, Toast.LENGTH_SHORT).show();
      }
   }

   public final void uploadAvatar(Bitmap bitmap) {
      this.avatarUrl = null;
      // BackgroundTask runs on the io scheduler, passes through SyncController, and its result is
      // delivered on the main thread. On completion AvatarLoader loads avatarUrl; on error
      // TaskDispatcher with code 10 is called.
      io.reactivex.Completable.fromAction(new BackgroundTask(this, bitmap, 3)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).compose(new SyncController<>(this.context)).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
              .subscribe(new AvatarLoader(this), new TaskDispatcher(this, 10));
   }
}
