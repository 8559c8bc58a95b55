/*
 * Sets up the viewer's top and bottom toolbars. The constructor inflates the layout and looks up
 * each control. Where the layout provides a control, its click posts a ViewerEvent carrying the
 * action and the clicked view. Most controls may be absent from a given layout and are
 * null-checked before use. setItem must run before updateTitle, which reads the item's page layout
 * and read position to build the position text shown beside the issue date.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.pageslider.PageSliderCompact;
import com.evsanor.pressreader.android.search.SearchView;

import java.io.File;
import java.util.Locale;

import app.bus.EventBus;
import library.LibraryItem;
import logging.Logger;
import app.catalog.IssuePage;
import app.util.DeviceUtils;
import viewer.ViewerEvent;
import viewer.ViewerEvent.ViewerAction;

public class PageViewToolbar extends RelativeLayout {
	public View bottomBar;
	public final ImageView pageModeButton;
	public final PageSliderCompact pageSlider;
	public final TextView positionView;
	public final TextView titleView;
	public final ImageView bookmarkButton;
	public final ImageView shareButton;
	public final ImageView switchToSfButton;
	public final View switchToSfSpacer;
	public final ImageView mastheadView;
	public final View topBar;
	public LibraryItem item;
	public final ImageView listenButton;
	// The page view and text view switches and the article actions button; null where the layout has none.
	public final View pageViewButton;
	public final View textViewButton;
	public final View articleActionsButton;
	public final SearchView searchView;

	/**
	 * Localized issue date set by setItem. It prefixes the position text, or is shown alone when
	 * no pages are known.
	 */
	public String dateText;

	public PageViewToolbar(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		final LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.page_view_toolbar, this);

		topBar = findViewById(R.id.pageViewToolbarTop);
		topBar.setBackgroundResource(R.drawable.newspaper_view_toolbar);

		searchView = findViewById(R.id.searchView);
		if (searchView != null) {
			searchView.setIconifiedByDefault(true);
		}

		titleView = findViewById(com.appboy.R.id.title);
		mastheadView = findViewById(R.id.title_masthead);
		positionView = findViewById(R.id.title_current_position);
		pageSlider = findViewById(R.id.pageSliderCompact);
		// Unlike most controls here, this button must exist in the layout, because its listener is
		// set without a null check.
		pageModeButton = findViewById(R.id.icPageMode);
		pageModeButton.setOnClickListener(v ->
				postActionWithView(ViewerAction.SwitchDoublePage, pageModeButton));

		ImageView moreButton = findViewById(R.id.icMore);
		if (moreButton != null) {
			// The compact more button hides the bottom bar and the slider instead of posting an
			// event.
			moreButton.setOnClickListener(v ->
					setBottomVisibility(false, false));
		}

		if (DeviceUtils.isTablet()) {
			ImageView iv = findViewById(R.id.icHome);
			if (iv != null) {
				iv.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
				iv.setOnClickListener(v ->
						postActionWithView(ViewerAction.BackToSF, v));
			}

			// Toggles both bars depending on whether the bottom bar is on screen. bottomBar is
			// assigned later in the constructor, and that is fine because it is read only on
			// click.
			if (findViewById(R.id.icPageSlider) != null) {
				findViewById(R.id.icPageSlider).
						setOnClickListener(v ->
								setBottomVisibility(!bottomBar.isShown()));
			}

		} else {
			ImageView iv = findViewById(R.id.back);
			if (iv != null) {
				iv.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
				iv.setOnClickListener(v -> {
					postActionWithView(ViewerAction.Back, v);
				});
			}
		}

		bottomBar = findViewById(com.appboy.R.id.bottom);
		View tocButton = findViewById(R.id.tools_toc);
		if (tocButton != null) {
			tocButton.setOnClickListener(v ->
				postActionWithView(ViewerAction.PageSlider, v));
		}

		listenButton = findViewById(R.id.iv_tools_listen);
		if (listenButton != null) {
			listenButton.setOnClickListener(v ->
				postActionWithView(ViewerAction.Radio, v));
		}

		switchToSfButton = findViewById(R.id.tools_switch_to_sf);
		if (switchToSfButton != null) {
			switchToSfButton.setOnClickListener(v ->
				postActionWithView(ViewerAction.BackToSF, v));
		}

		switchToSfSpacer = findViewById(R.id.tools_switch_to_sf_blank_space);

		ImageView moreButton2 = findViewById(R.id.tools_more);
		// The tools more button also serves as the article actions button.
		articleActionsButton = moreButton2;
		pageViewButton = findViewById(R.id.page_view_button);
		textViewButton = findViewById(R.id.text_view_button);
		if (moreButton2 != null) {
			moreButton2.setOnClickListener(v ->
				postActionWithView(ViewerAction.More, v));
		}

		shareButton = findViewById(R.id.tools_share);
		if (shareButton != null) {
			shareButton.setOnClickListener(v ->
				postActionWithView(ViewerAction.Share, v));
		}

		bookmarkButton = findViewById(R.id.tools_bookmark);
		if (bookmarkButton != null) {
			bookmarkButton.setOnClickListener(v ->
				postActionWithView(ViewerAction.Favorites, v));
		}

		// Starts in single page mode, so the icon offers the switch to double page.
		setDoublePage(false);
	}

	/**
	 * Turns the tablet home button into a back button by changing its icon, switching its action
	 * from BackToSF to Back, and setting a matching description.
	 */
	public final void setBackIcon() {
		ImageView iv = findViewById(R.id.icHome);
		if (iv != null) {
			Context context = getContext();
			iv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_back_black_24dp));
			iv.setOnClickListener(view ->
				postActionWithView(ViewerAction.Back, view));
			iv.setContentDescription(getContext().getString(R.string.back_desc));
		}
	}

	public static final int defaultMode;

	static {
		defaultMode = 0;
	}

	public final void postActionWithView(ViewerAction action, View view) {
		EventBus.INSTANCE.post(new ViewerEvent(action, view));
	}

	/**
	 * Needs item set and readPosition of at least 1, because it indexes the page list at
	 * readPosition - 1. On the bottom panel, a page that is neither first nor last is a spread and
	 * shows two numbers: pageNumber 4 gives 4 then 5, or 5 then 4 for loaded items. Every other
	 * case shows one number.
	 */
	public final void updateTitle(boolean forBottomPanel){
		if (positionView != null) {
			positionView.setVisibility(View.VISIBLE);
			if (item.layout != null && item.layout.getPages(false) != null && item.layout.getPages(false).size() > 0) {
				IssuePage page = item.layout.getPages(false).get(item.readPosition - 1);
				String title;
				if (forBottomPanel && !page.isFirst() && !page.isLast()) {
					if (item.isLoaded()) {
						title = String.format(getContext().getString(R.string.title_page_spread),
								page.pageNumber + 1, page.pageNumber, item.getNumber());
					} else {
						title = String.format(getContext().getString(R.string.title_page_spread),
								page.pageNumber, page.pageNumber + 1, item.getNumber());
					}
				} else {
					title = String.format(getContext().getString(R.string.title_page),
							page.pageNumber, item.getNumber());
				}
				// With a date the text reads "date · position".
				if (!TextUtils.isEmpty(dateText)) {
					title = String.format("%1$s · %2$s", dateText, title);
				}
				positionView.setText(title);

				if (pageSlider != null) {
					pageSlider.onShown();
				}
			} else {
				// Without pages, only the date is shown.
				positionView.setText(dateText);
			}
		}
	}

	/** Shows the button that opens the page navigation, where no navigation panel is in a drawer. */
	public void showNavigationButton() {
		View button = findViewById(R.id.icPageSlider);
		if (button != null) {
			button.setVisibility(VISIBLE);
		}
	}

	/**
	 * Shows or hides the bottom bar and the page slider together.
	 */
	public void setBottomVisibility(boolean visible) {
		setBottomVisibility(visible, visible);
	}

	public void setBottomVisibility(boolean visible, boolean pageSliderVisible) {
		if (bottomBar != null) {
			bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
		if (pageSlider != null) {
			pageSlider.setVisibility(pageSliderVisible ? View.VISIBLE : View.GONE);
		}
	}

	public void setDoublePage(boolean doublePage) {
		if (pageModeButton != null) {
			// The icon shows the mode a tap switches to.
			pageModeButton.setImageResource(doublePage ? R.drawable.i_singlepage : R.drawable.i_doublepage);
		}
	}

	public void setDoublePageVisibility(boolean visible) {
		if (pageModeButton != null) {
			pageModeButton.setVisibility(visible ? VISIBLE : GONE);
		}
	}

	public void setItem(LibraryItem item) {
		this.item = item;
		if (DeviceUtils.isTablet()) {
			// On tablets, right-aligns the home button for loaded items and the top-right group
			// otherwise.
			final View view = findViewById(item.isLoaded() ? R.id.icHome : R.id.pageViewToolbarTopRight);
			if (view != null) {
				LayoutParams params = (LayoutParams) view.getLayoutParams();
				params.addRule(ALIGN_PARENT_RIGHT);
			}
		}

		// When the white masthead file exists, its image replaces the text title.
		if (this.item.getWhiteMastheadFile().exists()) {
					setMastHead(this.item.getWhiteMastheadFile());
		}

		dateText = this.item.localize(getResources().getString(R.string.date_format_1), Locale.getDefault());
		updateTitle(false);
	}

	/**
	 * Any failure while decoding, including running out of memory, is logged and falls back to the
	 * text title.
	 */
	public void setMastHead(File pathHead) {
		if (mastheadView != null) {
			try {
				Bitmap mastheadBitmap = BitmapFactory.decodeFile(pathHead.getAbsolutePath());
				mastheadView.setImageBitmap(mastheadBitmap);
				mastheadView.setVisibility(View.VISIBLE);
				titleView.setVisibility(View.GONE);
			} catch (Throwable e) {
				Logger.error(e);
				mastheadView.setVisibility(View.GONE);
				titleView.setVisibility(View.VISIBLE);
			}
		}
	}

	public void setTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public void setTopVisibility(boolean visible) {
		// INVISIBLE keeps the top bar's space in the layout.
		topBar.setVisibility(visible ? VISIBLE : INVISIBLE);
	}

	public final void setToolbarVisible(boolean visible) {
		setVisibility(visible ? VISIBLE : INVISIBLE);
	}

	public SearchView getSearchView() {
		return searchView;
	}
}
