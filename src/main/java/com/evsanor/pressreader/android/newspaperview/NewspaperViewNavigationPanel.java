/*
 * Builds and drives a side navigation panel for the issue viewer. setItem inflates the layout and
 * wires each button so that a click posts a ViewerEvent on the event bus, then parks the panel off
 * screen. The panel is shown and hidden by moving its horizontal translation between 0 and the
 * hide width: toward positive values when the item reports isLoaded, toward negative values
 * otherwise. It moves directly, through an ObjectAnimator driving MyAnimation, or by dragging.
 * loadServiceIssues fills the calendar first from library dates and then from a repository stream.
 * setItem must run before the other methods, since they use the fields it assigns without null
 * checks.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.google.android.material.button.MaterialButton;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.search.SearchView;
import com.evsanor.pressreader.android.view.CalendarView;

import java.util.ArrayList;
import java.util.List;

import app.bus.EventBus;
import app.catalog3.Publication;
import app.remoteconfig.AppConfiguration;
import app.di3.AppComponent;
import io.reactivex.disposables.CompositeDisposable;
import errors.DefaultErrorHandler;
import app.catalog5.LatestIssuesRepository;
import library.LibraryItem;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import app.core.Result;
import io.reactivex.schedulers.Schedulers;
import kotlin.Pair;
import app.util.DeviceUtils;
import viewer.ViewerEvent;
import viewer.ViewerEvent.ViewerAction;

public class NewspaperViewNavigationPanel extends LinearLayout {
	public View bottomView;
	public CalendarView calendarView;
	/**
	 * When false, animateAutoScroll only cancels a running animation and leaves the panel where it
	 * is.
	 */
	public boolean autoScrollEnabled;
	/**
	 * The one slide animation that may be running; every method that moves the panel cancels and
	 * clears it first, so two animations never compete for the translation.
	 */
	public ObjectAnimator scrollAnimator;
	public final MyAnimation scrollTarget = new MyAnimation();
	public TextView titleView;
	public View radioButton;
	public View favoriteButton;
	public View fontButton;
	public View fontIncreaseButton;
	public View fontDecreaseButton;
	public View moreButton;
	public SearchView searchView;
	public View pageViewButton;
	public View textViewButton;
	public View pageViewSelected;
	public View textViewSelected;
	/**
	 * Optional buttons that setItem hides at start; callers show them one by one with
	 * setActionVisibility.
	 */
	public View[] actionViews;
	public LibraryItem item;

	/**
	 * Set once library dates have been pushed to the calendar, so later loads go straight to the
	 * repository stream.
	 */
	public boolean catalogDatesLoaded;
	public static final int DEFAULT_INT = 0;

	public NewspaperViewNavigationPanel(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	/**
	 * Every button in the panel reports through here; listeners on the bus handle the action.
	 */
	public final void postActionEvent(ViewerAction action) {
		EventBus.INSTANCE.post(new ViewerEvent(action));
	}

	/** Asks for the reading-options panel showing option. */
	public final void showOption(events.ReadingOptionsEvent.Option option) {
		EventBus.INSTANCE.post(new events.ReadingOptionsEvent(option));
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	// Target of the "scrollX" animations; the animated value is applied as the panel's horizontal translation
	@Keep
	public class MyAnimation {
		private MyAnimation() {
		}

		public void setScrollX(float translation) {
			setTranslationX(translation);
		}
	}

	/**
	 * Distance the panel slides to hide. On tablets it is the fixed panel width; on phones it is
	 * the full screen width in pixels.
	 */
	public int getMaxWidth() {
		if (DeviceUtils.isTablet()) {
			return tabletWidth;
		} else {
			return DeviceUtils.getScreenSize(getContext()).x;
		}
	}

	/**
	 * Ignores Loading results. For any other result it uses the publication list when it has
	 * entries, and falls back to the issues in the local library when the list is null or empty,
	 * so an empty or failed fetch still leaves the known dates on the calendar. The selected date
	 * is the current item's issue date.
	 */
	public static void applyIssueDates(NewspaperViewNavigationPanel panel, Result<List<Publication>> result) {
		if (!(result instanceof Result.Loading)) {
			List<Publication> issueList = result.getData();
			List<IssueDateInfo> dateInfoList = new ArrayList<>();
			if (issueList == null || issueList.size() == 0) {
				dateInfoList = panel.getIssueCatalogDates();
			} else {
				for (Publication i : issueList) {
					dateInfoList.add(new IssueDateInfo(i));
				}
			}
			panel.calendarView.setData(panel.item.getIssueDate(), dateInfoList, "" , false);
			panel.calendarView.refresh();
		}
	}

	/**
	 * Does nothing until an item is set. The first call seeds the calendar from local library
	 * dates. Each call then drops the earlier subscription, so only one stream feeds
	 * applyIssueDates. It looks up the item's service and subscribes to the repository's issue
	 * stream for that service and cid. Results arrive on the main thread, where calendarView may
	 * be touched.
	 */
	public final void loadServiceIssues(LatestIssuesRepository repository) {
		if (item == null) {
			return;
		}
		if (!catalogDatesLoaded) {
			catalogDatesLoaded = true;
			List<IssueDateInfo> issueList = getIssueCatalogDates();
			calendarView.setData(item.getIssueDate(), issueList, "", false);
			calendarView.refresh();
		}
		disposables.clear();
		Service service = AppComponent.getInstance().getSearch().getServiceByName(item.getServiceName());
		Pair<Service, String> params = new Pair<>(service, item.getCid());
		Observable<Result<List<Publication>>> subject = repository.getIssuesSubject(params);
		repository.observeIssues(params, null);
		disposables.add(subject
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(result -> applyIssueDates(this, result), DefaultErrorHandler.INSTANCE));
	}

	/**
	 * Exactly one selection marker is visible: true marks page view and false marks text view.
	 * INVISIBLE rather than GONE keeps both markers' space in the layout.
	 */
	public final void setPageModeSelected(boolean selected) {
		pageViewSelected.setVisibility(selected ? VISIBLE : INVISIBLE);
		textViewSelected.setVisibility(selected ? INVISIBLE : VISIBLE);
	}

	@Override
	public final void onDetachedFromWindow() {
		// Stops calendar updates and any running slide, so neither touches the view after it
		// leaves the window.
		disposables.clear();
		if (scrollAnimator != null) {
			scrollAnimator.cancel();
			scrollAnimator = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			// Recomputed on each layout change, so the spacer keeps the navigation bar's height.
			bottomView.getLayoutParams().height = DeviceUtils.getNavigationBarHeight(getContext());
		}
		// On phones, a size change while the panel is not fully shown snaps it to the hidden
		// position at once, using the hide width recomputed for the new size.
		if (changed && !DeviceUtils.isTablet() && getTranslationX() != 0) {
			animateVisibility(false, 0);
		}
	}

	/**
	 * Maps one action to its button and either shows the button or removes it from the layout;
	 * actions without a button here are ignored.
	 */
	public void setActionVisibility(ViewerAction action, boolean isEnabled) {
		if (ViewerAction.Radio.equals(action)) {
			radioButton.setVisibility(isEnabled ? VISIBLE : GONE);
		} else if (ViewerAction.Font.equals(action)) {
			fontButton.setVisibility(isEnabled ? VISIBLE : GONE);
		} else if (ViewerAction.FontIncrease.equals(action)) {
			fontIncreaseButton.setVisibility(isEnabled ? VISIBLE : GONE);
		} else if (ViewerAction.FontDecrease.equals(action)) {
			fontDecreaseButton.setVisibility(isEnabled ? VISIBLE : GONE);
		} else if (ViewerAction.More.equals(action)) {
			moreButton.setVisibility(isEnabled ? VISIBLE : GONE);
		} else if (ViewerAction.PageView.equals(action)) {
			pageViewButton.setVisibility(isEnabled ? VISIBLE : GONE);
		} else if (ViewerAction.TextView.equals(action)) {
			textViewButton.setVisibility(isEnabled ? VISIBLE : GONE);
		} else if (ViewerAction.Favorites.equals(action)) {
			favoriteButton.setVisibility(isEnabled ? VISIBLE : GONE);
		}
	}

	/** The font button stands for the font size pair when the secondary actions are shown. */
	public void setSecondaryActionsVisible(boolean visible) {
		fontButton.setVisibility(visible ? VISIBLE : GONE);
	}

	/**
	 * The favourite control may be an icon or a text button, depending on the layout; any other
	 * view type is left unchanged.
	 */
	public void setIsFavorite(boolean isFavorite) {
		if (favoriteButton instanceof ImageView) {
			((ImageView) favoriteButton).setImageResource(
					isFavorite ? R.drawable.ic_favorite_white : R.drawable.ic_favorite_empty_white);
		} else if (favoriteButton instanceof MaterialButton) {
			MaterialButton button = (MaterialButton) favoriteButton;
			if (isFavorite) {
				button.setText(getResources().getString(R.string.following));
				button.setTextColor(getResources().getColor(R.color.white));
			} else {
				button.setText(getResources().getString(R.string.follow));
				button.setTextColor(getResources().getColor(R.color.pressreader_main_green));
			}
		}
	}

	/**
	 * Each call inflates another copy of the layout into the panel and reassigns every view field,
	 * so it runs once per panel before any other method.
	 */
	public void setItem(LibraryItem item) {
		this.item = item;
		final LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.newspaper_view_navigation_panel, this);

		bottomView = findViewById(R.id.bottomView);

		setBackgroundColor(
				DeviceUtils.isTablet() ? Color.BLACK : getResources().getColor(R.color.newspaper_view_navigation_panel_phone_bg));

		View statusDummy = findViewById(R.id.statusDummy);
		statusDummy.getLayoutParams().height = DeviceUtils.getStatusBarHeight(getContext());
		statusDummy.setVisibility(
				DeviceUtils.isTablet() && AppComponent.getInstance().getUser().translucentStatusBar ? VISIBLE : GONE);
		findViewById(R.id.topTablet).setVisibility(DeviceUtils.isTablet() ? VISIBLE : GONE);

		if (DeviceUtils.isTablet()) {
			// On tablets the close button sits on the right for loaded items and on the left
			// otherwise, on the same side the panel slides out to.
			ImageView backButton = findViewById(this.item.isLoaded() ? R.id.backRight : R.id.back);
			backButton.setOnClickListener(v ->
				postActionEvent(ViewerAction.Close));
			backButton.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
		}

		if (DeviceUtils.isTablet()) {
			searchView = findViewById(R.id.search);
			searchView.initialize();
		}

		calendarView = findViewById(R.id.calendarView);

		if (DeviceUtils.isTablet()) {
			titleView = findViewById(R.id.txtTitle);
			titleView.setVisibility(VISIBLE);
		} else {
			titleView = findViewById(R.id.txtTitlePhone);
			View titlePhoneView = findViewById(R.id.titlePhone);
			titlePhoneView.setVisibility(VISIBLE);
			titlePhoneView.setOnClickListener(v ->
				postActionEvent(ViewerAction.List));
		}

		radioButton = findViewById(com.appboy.ui.R.id.radio);
		radioButton.setOnClickListener(v -> postActionEvent(ViewerAction.Radio));

		favoriteButton = findViewById(R.id.favorite);

		fontButton = findViewById(R.id.font);
		fontButton.setOnClickListener(v ->
			postActionEvent(ViewerAction.Font));

		fontIncreaseButton = findViewById(R.id.font_increase);
		fontIncreaseButton.setOnClickListener(v ->
			postActionEvent(ViewerAction.FontIncrease));

		fontDecreaseButton = findViewById(R.id.font_decrease);
		fontDecreaseButton.setOnClickListener(v ->
			postActionEvent(ViewerAction.FontDecrease));

		moreButton = findViewById(R.id.more);
		moreButton.setOnClickListener(v ->
			postActionEvent(ViewerAction.More));

		actionViews = new View[] {
				radioButton,
				fontButton,
				fontDecreaseButton,
				fontIncreaseButton,
				moreButton
		};

		pageViewButton = findViewById(R.id.page_view_button);
		textViewButton = findViewById(R.id.text_view_button);
		textViewButton.setContentDescription(getContext().getString(R.string.text_view_desc));

		pageViewSelected = findViewById(R.id.page_view_selected);
		textViewSelected = findViewById(R.id.text_view_selected);

		View exitView = findViewById(R.id.exit_pr);
		exitView.setVisibility(GONE);
		exitView.setOnClickListener(NavigationClickListener.INSTANCE);
		((TextView) exitView.findViewById(R.id.exit_pr_text)).setText(getAppConfiguration().general.exitButtonText);

		ImageView ivPageMode = findViewById(R.id.icPageView);
		ivPageMode.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

		ivPageMode = findViewById(R.id.icTextView);
		ivPageMode.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

		// All optional actions start hidden until setActionVisibility enables them.
		for (View actionView : actionViews) {
			actionView.setVisibility(GONE);
		}

		// Page view is the initial mode.
		setPageModeSelected(true);

		pageViewButton.setOnClickListener(v -> {
			setPageModeSelected(true);
			postActionEvent(ViewerAction.PageView);
		});
		textViewButton.setOnClickListener(v -> {
			setPageModeSelected(false);
			postActionEvent(ViewerAction.TextView);
		});

		favoriteButton.setOnClickListener(v ->
			postActionEvent(ViewerAction.Favorites));
		setIsFavorite(false);
		bottomView.getLayoutParams().height = DeviceUtils.getNavigationBarHeight(getContext());
		// Duration 0 sets the translation directly, so the panel starts hidden with no visible
		// slide.
		animateVisibility(false, 0);
	}

	private AppConfiguration getAppConfiguration() {
		final AppComponent component = AppComponent.getInstance();
		return component.getConfig();
	}

	/**
	 * Collects the issue date of every library item with the same cid, giving the calendar dates
	 * without a network call; the list is empty when the library has none.
	 */
	private List<IssueDateInfo> getIssueCatalogDates() {
		List<IssueDateInfo> datesList = new ArrayList<>();
		for (LibraryItem i : AppComponent.getInstance().getLibrary().findByCid(item.getCid())) {
			datesList.add(new IssueDateInfo(i.getIssueDate()));
		}
		return datesList;
	}

	/**
	 * Slides to translation 0 when showing, or to plus the hide width (loaded items) or minus it
	 * (otherwise) when hiding. A positive duration animates with deceleration; zero or a negative
	 * duration sets the value at once. Nothing moves when the panel is already at the target.
	 * Example: on a 1080 px phone with an item that is not loaded, hiding from 0 targets -1080.
	 * Hiding also clears search focus.
	 */
	public void animateVisibility(boolean toVisible, int duration) {
		if (scrollAnimator != null) {
			scrollAnimator.cancel();
			scrollAnimator = null;
		}

		int maxTranslation = getMaxWidth();
		float target;
		if (toVisible) {
			target = 0;
		} else {
			target = item.isLoaded() ? maxTranslation : -maxTranslation;
		}

		if (getTranslationX() != target) {

			if (duration > 0) {
				scrollAnimator = ObjectAnimator.ofFloat(scrollTarget, "scrollX", getTranslationX(), target);
				scrollAnimator.setDuration(duration).setInterpolator(new DecelerateInterpolator());
				scrollAnimator.start();
			}
			else {
				setTranslationX(target);
			}
		}

		if (!toVisible && searchView != null) {
			searchView.clearFocus();
		}
	}

	public void setAutoScrollEnabled(boolean autoScrollEnabled) {
		this.autoScrollEnabled = autoScrollEnabled;
	}

	/**
	 * While true, dragBy moves the panel without scheduling the settle animation.
	 */
	public boolean autoScrollPaused;
	public boolean touching;

	// Once the finger is lifted the panel may settle at its hidden edge again.
	public void onTouchReleased() {
		animateAutoScroll();
	}

	// progress is the page's scroll as a fraction of the panel width.
	public void scrollTo(float progress) {
		setSlideProgress(progress);
	}

	public void scrollBy(float delta) {
		dragBy(delta);
	}

	public void collapse() {
		hide();
	}

	public void expand(boolean toVisible, int duration) {
		animateVisibility(toVisible, duration);
	}

	public void setLatestIssuesRepository(LatestIssuesRepository repository) {
		loadServiceIssues(repository);
	}

	/**
	 * Settles the panel toward its hidden edge over 200 ms, after a 200 ms delay. For loaded items
	 * it stops early when already at plus the hide width. For other items it stops only when the
	 * translation is 0 and otherwise animates toward minus the hide width. Nothing is scheduled
	 * when auto scroll is off.
	 */
	public final void animateAutoScroll() {

		int maxTranslation = getMaxWidth();

		if (scrollAnimator != null) {
			scrollAnimator.cancel();
			scrollAnimator = null;
		}

		if (!autoScrollEnabled) {
			return;
		}

		if (item.isLoaded()) {

			if (getTranslationX() == maxTranslation) {
				return;
			}

			scrollAnimator = ObjectAnimator.ofFloat(scrollTarget, "scrollX", getTranslationX(), maxTranslation);
		} else {
			if (getTranslationX() == 0) {
				return;
			}

			scrollAnimator = ObjectAnimator.ofFloat(scrollTarget, "scrollX", getTranslationX(), -maxTranslation);
		}
		scrollAnimator.setDuration(200).setInterpolator(new DecelerateInterpolator());

		scrollAnimator.setStartDelay(200);
		scrollAnimator.start();
	}

	/**
	 * Starts true, so dragBy cancels animations but ignores movement until this is set to false.
	 */
	public boolean dragLocked = true;

	/**
	 * Moves the panel and clamps it to its slide range. For loaded items the translation becomes
	 * translation - dx, kept within [0, max]. For other items it becomes translation + dx, kept
	 * within [-max, 0]. Example: not loaded, max 1080, translation -500; dx 200 gives -300, and dx
	 * 800 clamps to 0.
	 */
	public final void dragBy(float dx) {
		if (scrollAnimator != null) {
			scrollAnimator.cancel();
			scrollAnimator = null;
		}

		if (dragLocked) {
			return;
		}

		int maxTranslation = getMaxWidth();

		if (item.isLoaded()) {
			float translationX = Math.min(maxTranslation, Math.max(0, getTranslationX() - dx));
			setTranslationX(translationX);
		} else {
			float translationX = Math.max(-maxTranslation, Math.min(0, getTranslationX() + dx));
			setTranslationX(translationX);
		}

		// Unless paused, each drag cancels and reschedules the delayed settle, so the panel moves
		// back only 200 ms after the last drag.
		if (!autoScrollPaused) {
			animateAutoScroll();
		}
	}

	/**
	 * Holds the calendar's issue subscription; it is cleared before each new load and on detach.
	 */
	public final CompositeDisposable disposables = new CompositeDisposable();

	public void hide() {
		animateVisibility(false, 200);
	}

	/**
	 * Clamps progress to [0,1] and maps it to an offset of -max + max*progress. It subtracts the
	 * current translation (not loaded) or adds it (loaded) so that dragBy lands on an absolute
	 * position: -max*(1-progress) or max*(1-progress). Example: not loaded, max 1080, translation
	 * -1080, progress 0.5: the offset is -540, minus -1080 gives 540, and dragBy moves to -540.
	 * dragLocked still applies.
	 */
	public final void setSlideProgress(float progress) {
		progress = Math.max(0, Math.min(1, progress));

		// Made visible first, so a hidden panel can be seen while it slides in.
		setVisibility(View.VISIBLE);

		if (scrollAnimator != null) {
			scrollAnimator.cancel();
			scrollAnimator = null;
		}

		int maxTranslation = getMaxWidth();
		float newX = -maxTranslation + maxTranslation * progress;
		if (item.isLoaded()) {
			newX = getTranslationX() + newX;
		} else {
			newX = newX - getTranslationX();
		}
		dragBy(newX);
	}

	public CalendarView getCalendarView() {
		return calendarView;
	}

	public View getMoreView() {
		return moreButton;
	}

	public SearchView getSearchView() {
		return searchView;
	}

	/**
	 * Read once when the class loads; getMaxWidth uses it on tablets.
	 */
	public static final int tabletWidth = NewspaperView.getNavigationPanelWidth();
}
