/*
 * Two-argument Kotlin callback that takes an Activity and a pixel size. It builds thumbnail
 * parameters for the newspaper, turns off the placeholder, and starts a Glide load whose bitmap
 * reaches the view model through IssueBitmapTarget.
 */
package app.payment3;

import android.app.Activity;

import com.bumptech.glide.RequestBuilder;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.util.ExpiryHelper;

import image.loader.ImageLoaderManager;
import image.loader.IssueThumbnailParams;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NewspaperLogoLoader extends Lambda implements Function2 {
   public final NewspaperInfo newspaperInfo;
   public final PaymentViewModel viewModel;

   public NewspaperLogoLoader(NewspaperInfo newspaperInfo, PaymentViewModel viewModel) {
      super(2);
      this.newspaperInfo = newspaperInfo;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object activityArg, Object sizeArg) {
      Activity activity = (Activity)activityArg;
      // The size may arrive as any boxed Number; intValue cuts off any fraction.
      int size = ((Number)sizeArg).intValue();
      Intrinsics.checkNotNullParameter(activity, "glideRequest");
      NewspaperInfo info = this.newspaperInfo;
      Intrinsics.checkNotNullExpressionValue(info, "newspaperInfo");
      IssueThumbnailParams params = new IssueThumbnailParams(info);
      // sampleSize holds the size after ExpiryHelper.nearestSize has adjusted it, not the raw
      // argument.
      params.sampleSize = ExpiryHelper.nearestSize(size);
      ImageLoaderManager.ScaleMode scaleMode = ImageLoaderManager.ScaleMode.None;
      params.showPlaceholder = false;
      RequestBuilder request = params.loadInto(activity);
      // Each call creates its own target, and every result is written with setValue, so the bitmap
      // from the last load to finish is the one that stays.
      request.into(new IssueBitmapTarget(this.viewModel));
      return Unit.INSTANCE;
   }
}
