/*
 * Popup shown after a translation that names the target language and offers an auto-translate
 * switch for the source-target pair. The constructor inflates the layout, caps its size at the
 * screen size and looks up the views. bind then fills those views from the shared
 * AutoTranslationRepository and attaches the listeners. AutoTranslateCheckedListener handles the
 * switch and PopupDismissClickListener handles container taps. showAtBadge shows the popup in the
 * badge's window at a fixed density-scaled offset.
 */
package autotranslate;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import analytics3.AnalyticsTracker;

import app.core.ViewActionHandler;
import app.di3.AppComponent;
import app.download.ArticleOptions;
import app.util.DeviceUtils;
import app.util2.AppUtils;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.reading.seltanix.TranslationBadgeView;

import java.util.HashSet;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class TranslatedPopup extends PopupWindow {
    public static final int initialFlag = 0;
    public final View autoTranslateContainer;
    public final SwitchCompat autoTranslateSwitch;
    public final View container;
    public final AppCompatTextView fromToText;
    public final View disclaimerView;
    public final AppCompatTextView translatedIntoText;

    /**
     * Callbacks to the popup's owner: onAccept after the limit dialog is confirmed, and
     * onSettingsClicked after a tap on the translated-into container.
     */
    public interface TranslatedPopupListener {
        void onAccept();

        void onSettingsClicked();
    }

    public TranslatedPopup(Context context) {
        super(context);
        setContentView(LayoutInflater.from(context).inflate(R.layout.popup_translated, null));
        Point screenSize = DeviceUtils.getScreenSize(context);
        int dimension = (int) context.getResources().getDimension(R.dimen.translated_popup_width);
        int i = screenSize.x;
        // The width is the dimen resource, capped at screen width; for example, a 400 px dimen on
        // a 360 px wide screen gives 360.
        if (dimension > i) {
            dimension = i;
        }
        setWidth(dimension);
        int dimension2 = (int) context.getResources().getDimension(R.dimen.translated_popup_height);
        int i2 = screenSize.y;
        // The height gets the same cap against the screen height.
        if (dimension2 > i2) {
            dimension2 = i2;
        }
        setHeight(dimension2);
        // A focusable PopupWindow takes input focus while shown, so the back key dismisses it.
        setFocusable(true);
        // A transparent background means only the inflated layout's own drawing is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        View findViewById = getContentView().findViewById(R.id.translated_into_container);
        // Each lookup must find its view in popup_translated, so a missing id fails here rather
        // than later in bind.
        Intrinsics.checkNotNullExpressionValue(findViewById, "contentView.findViewById…ranslated_into_container)");
        this.container = findViewById;
        View findViewById2 = getContentView().findViewById(R.id.translated_into_language_text_view);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "contentView.findViewById…_into_language_text_view)");
        this.translatedIntoText = (AppCompatTextView) findViewById2;
        View findViewById3 = getContentView().findViewById(R.id.auto_translate_container);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "contentView.findViewById…auto_translate_container)");
        this.autoTranslateContainer = findViewById3;
        View findViewById4 = getContentView().findViewById(R.id.auto_translate_from_to_text_view);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "contentView.findViewById…nslate_from_to_text_view)");
        this.fromToText = (AppCompatTextView) findViewById4;
        View findViewById5 = getContentView().findViewById(R.id.auto_translate_switch);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "contentView.findViewById…id.auto_translate_switch)");
        this.autoTranslateSwitch = (SwitchCompat) findViewById5;
        View findViewById6 = getContentView().findViewById(R.id.disclaimer_text_view);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "contentView.findViewById….id.disclaimer_text_view)");
        this.disclaimerView = findViewById6;
    }

    /**
     * source is read without a null check, so callers must pass a non-null source.
     */
    public final void bind(ArticleOptions.Language source, ArticleOptions.Language translate, TranslationViewType type, AnalyticsTracker.DownloadEvent flowType, boolean canAutoTranslate, TranslatedPopupListener listener) {
        Intrinsics.checkNotNullParameter(translate, "translate");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(flowType, "flowType");
        // The auto-translate row shows only if the presenter has enabled at least one view type
        // and canAutoTranslate is true.
        this.autoTranslateContainer.setVisibility(AppComponent.getInstance().imageLoader.autoTranslationRepository.isAnyTypeEnabled() && canAutoTranslate ? View.VISIBLE : View.GONE);
        this.translatedIntoText.setText(translate.name);
        AppCompatTextView appCompatTextView = this.fromToText;
        Context context = getContentView().getContext();
        Intrinsics.checkNotNullExpressionValue(context, "contentView.context");
        appCompatTextView.setText(AppUtils.applyArrowIcon(context, getContentView().getContext().getString(R.string.translated_popup_auto_translate_from_to, source.name, translate.name), R.color.white_55));
        SwitchCompat switchCompat = this.autoTranslateSwitch;
        AutoTranslationRepository autoTranslationRepository = AppComponent.getInstance().imageLoader.autoTranslationRepository;
        boolean z = false;
        // The switch starts on only when the global setting is on, this view type is enabled, and
        // exactly this source-target pair is stored.
        if (autoTranslationRepository.isAutoTranslationEnabled() && Intrinsics.areEqual(autoTranslationRepository.typeEnabled.get(type), Boolean.TRUE)) {
            HashSet<LanguagePair> autoTranslationPairs = (HashSet<LanguagePair>) autoTranslationRepository.userSettings.getAutoTranslationPairs();
            if (!autoTranslationPairs.isEmpty()) {
                Iterator<LanguagePair> it = autoTranslationPairs.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    LanguagePair languagePair = it.next();
                    if (Intrinsics.areEqual(languagePair.source, source.name2ISO) && Intrinsics.areEqual(languagePair.target, translate.name2ISO)) {
                        z = true;
                        break;
                    }
                }
            }
        }
        // Set before this bind attaches its listener, so the initial state does not trigger a save
        // or removal.
        switchCompat.setChecked(z);
        this.container.setOnClickListener(new PopupDismissClickListener(listener, this));
        // A new listener on each bind captures the current languages, type and event, and replaces
        // the previous one.
        this.autoTranslateSwitch.setOnCheckedChangeListener(new AutoTranslateCheckedListener(this, source, translate, type, flowType, listener));
        this.disclaimerView.setOnClickListener(new ViewActionHandler(this, 1));
    }

    public final void showAtBadge(TranslationBadgeView badge) {
        badge.getLocationOnScreen(new int[2]);
        // The offset of 144 is in dp and scaled by density: at density 2.0 it is 288 px.
        showAtLocation(badge, 81, 0, (int) (DeviceUtils.density * ((float) 144)));
    }
}
