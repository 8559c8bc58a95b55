/*
 * Binds a feed card for a Gift. It picks a default or custom layout depending on whether the gift
 * has a background image, and colours text, background and buttons from the gift's values. The
 * share, not-claimed share and open controls follow the gift's shareable, claimed, opened and
 * status fields. The constructor wires click listeners that call back into this holder with action
 * codes, and claimGift requests a direct link over REST while a progress dialog is up. The Rx
 * subscriptions made here go into one CompositeDisposable that bind and unbind both clear, and
 * both also dismiss any dialog, so a reused holder keeps no pending work from the previous gift.
 */
package app.feed;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.ralraro.ActionClickListener;
import app.articlemenu.ArticleSource2;
import app.di3.AppComponent;
import io.reactivex.disposables.CompositeDisposable;
import app.dispatch2.ViewerEventConsumer;
import app.feed4.FeedActionListener;
import app.gift.Gift;
import images.ImageBaseUrl;
import homefeed.Item;
import homefeed.TokenItem;
import app.seltanix.scroll.PageSizeSelector;
import pages.PageStore;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.service2.UrlExtractor;
import app.signin.DispatchConsumer;
import app.thumbnail.GlideConfig;
import app.ui.callbacks.ActionClickDispatcher;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.RxDispatcher;
import com.evsanor.pressreader.android.core.net.RestRequest;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.thumbnail.NewspaperThumbnailView;
import com.evsanor.pressreader.android.view.AvatarView;

public final class GiftCardViewHolder extends CardViewHolder {
   public static final int VIEW_TYPE = 0;
   /**
    * Service passed to the most recent bind.
    */
   public Service service;
   /**
    * Cleared rather than disposed, which cancels held work yet still accepts new subscriptions on
    * later binds.
    */
   public final CompositeDisposable subscriptions = new CompositeDisposable();
   /**
    * Compared with the gift's background image so an unchanged image URL is not fetched again; set
    * to null when a gift has no image.
    */
   public String lastImageUrl;
   /**
    * Listener from the latest bind, set to null on unbind.
    */
   public FeedActionListener presenter;
   public final Button openButton;
   public final TextView thumbnailTitle;
   /**
    * Gift currently shown; onActionClicked, updateState and claimGift read it, so they need a bind
    * to have run first.
    */
   public Gift newspaperItem;
   public final View shareParent;
   public final TextView shareDescription;
   public final Button shareButton;
   public final Button shareButtonNotClaimed;
   public final AvatarView avatarDefault;
   public final AvatarView avatarCustom;
   public final TextView userName;
   public final TextView userDescription;
   public final TextView userNameCustom;
   public final TextView userDescriptionCustom;
   public final View giftContainer;
   public final View defaultLayout;
   public final View customLayout;
   public final View customShadow;
   public final ImageView imageBackground;
   public final TextView titleText;
   public final NewspaperThumbnailView thumbnail;
   /**
    * Dialog this holder is showing, or null when there is none.
    */
   public volatile ProgressDialog progressDialog;

   public GiftCardViewHolder(View view) {
      super(view);
      this.giftContainer = view.findViewById(R.id.gift_container);
      this.defaultLayout = view.findViewById(R.id.defaultLayout);
      this.customLayout = view.findViewById(R.id.customLayout);
      this.imageBackground = (ImageView)view.findViewById(R.id.imageBackground);
      this.openButton = (Button)view.findViewById(R.id.open_button);
      this.thumbnail = (NewspaperThumbnailView)view.findViewById(R.id.thumbnail);
      this.thumbnailTitle = (TextView)view.findViewById(R.id.thumbnailTitle);
      this.avatarDefault = (AvatarView)view.findViewById(R.id.avatarDefault);
      this.avatarCustom = (AvatarView)view.findViewById(R.id.avatarCustom);
      this.userName = (TextView)view.findViewById(R.id.user);
      this.userDescription = (TextView)view.findViewById(R.id.userDescription);
      this.userNameCustom = (TextView)view.findViewById(R.id.userCustom);
      this.userDescriptionCustom = (TextView)view.findViewById(R.id.userDescriptionCustom);
      this.customShadow = view.findViewById(R.id.customShadow);
      this.shareParent = view.findViewById(R.id.share_parent);
      this.shareButton = (Button)view.findViewById(R.id.share_button);
      this.shareDescription = (TextView)view.findViewById(R.id.share_description);
      this.shareButtonNotClaimed = (Button)view.findViewById(R.id.share_button_not_claimed);
      this.titleText = (TextView)view.findViewById(com.evsanor.magnoliabn2.android.R.id.text);
      // One listener with code 5 serves both the thumbnail and the open button, so both clicks
      // take the same path.
      ActionClickListener openListener = new ActionClickListener(this, 5);
      this.thumbnail.setOnClickListener(openListener);
      this.openButton.setOnClickListener(openListener);
      this.shareButton.setOnClickListener(new app.ui.callbacks.ActionClickListener(this, 6));
      this.shareButtonNotClaimed.setOnClickListener(new ActionClickDispatcher(this, 5));
   }

   /**
    * A click on the open action marks the gift opened, so the open button is no longer offered.
    */
   public final void onActionClicked() {
      // The flag is kept on the Gift itself, so a later bind or updateState keeps the open button
      // hidden as well.
      this.newspaperItem.opened = true;
      this.openButton.setVisibility(View.GONE);
   }

   /**
    * Shows the share row, the share button and the open button as the gift's claimed and opened
    * flags now stand, as bind does.
    */
   public final void updateState() {
      Gift gift = this.newspaperItem;
      // The share row needs a claimed gift and the not-claimed share button an unclaimed one, so
      // at most one of them is visible.
      this.shareParent.setVisibility(gift.shareable && gift.claimed ? View.VISIBLE : View.GONE);
      this.shareButtonNotClaimed.setVisibility(gift.shareable && !gift.claimed ? View.VISIBLE : View.GONE);
      // The open button needs status 40 and a gift that is neither opened nor claimed.
      this.openButton.setVisibility(gift.status == 40 && !gift.opened && !gift.claimed ? View.VISIBLE : View.GONE);
   }

   public final void claimGift() {
      // The dialog is up before the request is issued.
      this.showProgressDialog();
      String giftId = this.newspaperItem.id;
      // GETs v1/gifts/<id>/directlink/, maps the reply through URL_EXTRACTOR and delivers on the
      // main thread, success to RxDispatcher code 3 and errors to ViewerEventConsumer code 5; kept
      // in subscriptions so bind or unbind cancels it.
      this.subscriptions.add(new RestRequest(app.core.Services.getDefaultService(), String.format("v1/gifts/%s/directlink/", giftId)).get().map(UrlExtractor.URL_EXTRACTOR).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxDispatcher(this, 3), new ViewerEventConsumer(this, 5)));
   }

   public final void dismissProgressDialog() {
      // The field is nulled afterwards, so further calls do nothing until a new dialog is shown.
      if (this.progressDialog != null) {
         if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
         }

         this.progressDialog = null;
      }

   }

   public final void showProgressDialog() {
      // Reuses a dialog that is still showing; only a missing or gone dialog is replaced, so
      // repeated calls do not stack dialogs.
      if (this.progressDialog == null || !this.progressDialog.isShowing()) {
         this.progressDialog = AppComponent.getInstance().getFileManager().showProgress(this.itemView.getContext(), AppComponent.getInstance().appContext.getResources().getString(R.string.dlg_processing), true, null);
         // Touching outside cancels the dialog, which reaches GiftDialogCancelListener.
         this.progressDialog.setCanceledOnTouchOutside(true);
         this.progressDialog.setOnCancelListener(new GiftDialogCancelListener(this));
      }

   }

   @Override
   public final void unbind() {
      this.presenter = null;
      this.avatarDefault.reset();
      this.avatarCustom.reset();
      this.dismissProgressDialog();
      // Cancels a pending claim request or image base URL fetch for the gift being unbound.
      this.subscriptions.clear();
      GlideConfig.clearView(this.itemView.getContext(), this.imageBackground);
      this.thumbnail.release();
   }

   @Override
   public final void bind(Service service, Item item, FeedActionListener listener, PageStore pageStore, PageSizeSelector sizeSelector, ArticleSource2 articleSource) {
      TokenItem tokenItem = (TokenItem)item;
      this.service = service;
      this.newspaperItem = tokenItem.item;
      // Drops work started for the previously bound gift before any new subscription is added.
      this.subscriptions.clear();
      this.dismissProgressDialog();
      this.presenter = listener;
      // The custom layout is used only when a background image string is present.
      boolean hasImage = !TextUtils.isEmpty(this.newspaperItem.backgroundImage);
      this.defaultLayout.setVisibility(hasImage ? View.GONE : View.VISIBLE);
      this.customLayout.setVisibility(hasImage ? View.VISIBLE : View.GONE);

      AvatarView avatar;
      if (hasImage) {
         avatar = this.avatarCustom;
      } else {
         avatar = this.avatarDefault;
      }

      // The avatar of the hidden layout is reset; the visible one gets the sender later in this
      // method.
      if (hasImage) {
         this.avatarDefault.reset();
      } else {
         this.avatarCustom.reset();
      }

      int backgroundColor;
      // Without a colour string the background is opaque white (-1 is 0xFFFFFFFF); a parsed colour
      // has its alpha forced to 0xFF, e.g. #80336699 becomes 0xFF336699.
      if (TextUtils.isEmpty(this.newspaperItem.backgroundColor)) {
         backgroundColor = -1;
      } else {
         // The background is always drawn fully opaque
         backgroundColor = Color.parseColor(this.newspaperItem.backgroundColor) | -16777216;
      }

      // The shadow starts at backgroundColor & 0x00FFFFFF, the same RGB with zero alpha, e.g.
      // 0x00336699 fading to 0xFF336699.
      this.giftContainer.setBackgroundColor(backgroundColor);
      // Shadow fades from transparent into the background colour
      this.customShadow.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{backgroundColor & 16777215, backgroundColor}));

      // With no image the view is cleared and hidden and lastImageUrl forgotten, so the next gift
      // with an image is fetched.
      if (TextUtils.isEmpty(this.newspaperItem.backgroundImage)) {
         GlideConfig.clearView(this.itemView.getContext(), this.imageBackground);
         this.imageBackground.setVisibility(View.GONE);
         this.lastImageUrl = null;
      } else {
         this.imageBackground.setVisibility(View.VISIBLE);
         // A new or changed URL triggers an image base URL fetch whose result goes to
         // DispatchConsumer code 6 on the main thread.
         if (!this.newspaperItem.backgroundImage.equals(this.lastImageUrl)) {
            this.subscriptions.add(ImageBaseUrl.fetch().observeOn(AndroidSchedulers.mainThread()).subscribe(new DispatchConsumer(this, 6)));
         }
      }

      TextView[] coloredViews = new TextView[]{this.titleText, this.userName, this.userDescription, this.userNameCustom, this.userDescriptionCustom, this.shareDescription};
      // The gift's single text colour goes to the text views of both layouts.
      for(int index = 0; index < 6; ++index) {
         coloredViews[index].setTextColor(this.newspaperItem.textColor);
      }

      this.titleText.setText(this.newspaperItem.title);
      TextView[] descriptionViews = new TextView[]{this.userDescription, this.userDescriptionCustom};

      // Both layouts get the description, and both hide it when it is null or empty.
      for(int index = 0; index < 2; ++index) {
         TextView descriptionView = descriptionViews[index];
         descriptionView.setText(this.newspaperItem.description);
         byte visibility;
         if (TextUtils.isEmpty(this.newspaperItem.description)) {
            visibility = View.GONE;
         } else {
            visibility = View.VISIBLE;
         }

         descriptionView.setVisibility(visibility);
      }

      // Same visibility rules as updateState.
      View target = this.shareParent;
      byte visibility;
      if (this.newspaperItem.shareable && this.newspaperItem.claimed) {
         visibility = View.VISIBLE;
      } else {
         visibility = View.GONE;
      }

      target.setVisibility(visibility);
      target = this.shareButtonNotClaimed;
      if (this.newspaperItem.shareable && !this.newspaperItem.claimed) {
         visibility = View.VISIBLE;
      } else {
         visibility = View.GONE;
      }

      target.setVisibility(visibility);
      target = this.openButton;
      if (this.newspaperItem.status == 40 && !this.newspaperItem.opened && !this.newspaperItem.claimed) {
         visibility = View.VISIBLE;
      } else {
         visibility = View.GONE;
      }

      target.setVisibility(visibility);
      Button[] buttons = new Button[]{this.shareButton, this.openButton};

      // Both buttons share one colour, falling back to the app's green resource; Color.parseColor
      // throws IllegalArgumentException for a string it cannot parse.
      for(int index = 0; index < 2; ++index) {
         Button button = buttons[index];
         int buttonColor;
         if (TextUtils.isEmpty(this.newspaperItem.buttonColor)) {
            buttonColor = this.itemView.getContext().getResources().getColor(R.color.pressreader_main_green);
         } else {
            buttonColor = Color.parseColor(this.newspaperItem.buttonColor);
         }

         button.setBackgroundColor(buttonColor);
      }

      // Copies left are shown only when some remain, status is 40 and the gift is unclaimed; the
      // count is wrapped in <b> and passed through Html.fromHtml so it renders bold.
      if (this.newspaperItem.copiesLeft > 0 && this.newspaperItem.status == 40 && !this.newspaperItem.claimed) {
         this.thumbnailTitle.setText(Html.fromHtml(AppComponent.getInstance().appContext.getString(R.string.copies_left, new Object[]{"<b>" + this.newspaperItem.copiesLeft + "</b>"})));
      } else {
         this.thumbnailTitle.setText(R.string.menu_issue_open);
      }

      this.userName.setText(this.newspaperItem.senderName);
      this.userNameCustom.setText(this.newspaperItem.senderName);
      Gift gift = this.newspaperItem;
      // Only the avatar of the visible layout is given the sender.
      avatar.setUser(gift.senderName, gift.senderAvatar);
      NewspaperInfo newspaper;
      // A thumbnail is loaded only for content type 1 with newspaper info; otherwise any previous
      // thumbnail is released.
      if (this.newspaperItem.contentType == 1 && (newspaper = this.newspaperItem.newspaper) != null) {
         GiftThumbnailLoader loader = new GiftThumbnailLoader(this, newspaper);
         int width = sizeSelector.width;
         loader.width = width;
         // Height starts at half of maxHeight and, when both image sizes are positive, drops to
         // the aspect-scaled height, e.g. width 600, maxHeight 1600 and a 1000 by 800 image
         // (height by width) give min(800, 750) = 750.
         int height = sizeSelector.maxHeight / 2;
         int imageHeight = this.newspaperItem.imageHeight;
         if (imageHeight > 0) {
            int imageWidth = this.newspaperItem.imageWidth;
            if (imageWidth > 0) {
               height = Math.min(height, (int)((float)imageHeight * 1.0F * (float)width / (float)imageWidth));
            }
         }

         this.thumbnail.load(width, height, loader);
         this.thumbnail.requestLayout();
      } else {
         this.thumbnail.release();
      }
   }
}
