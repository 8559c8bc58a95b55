/*
 * Shows a dialog listing the languages that an article or reader can be translated into, and hands
 * the user's choice to LanguageClickListener. The static translationManager must be loaded first;
 * while it is null, the call only starts a client-config request and returns without a dialog. The
 * offered languages come from the reader in SmartFlow or TextView mode, otherwise from the
 * article, otherwise from the static pendingLanguages set. They are ordered with selectedLanguage
 * first and the last used language second.
 */
package app.translation;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.net.RestRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import app.download.LanguageConsumer;
import app.download.ArticleOptions;
import app.download.ArticleOptions.Language;
import app.download.ArticleOptions.LanguageSet;
import app.catalog.Article;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import library.LibraryItem;
import app.articlemenu.ArticleSource2;
import app.di3.AppComponent;
import app.trial.DialogDismissListener;
import app.service2.CdnUrls;
import app.dispatch2.ResultHandler;
import autotranslate.ErrorHandler;
import io.reactivex.Single;

public final class TranslationDialogHelper {
	public Context context;
	public Article article;
	public LibraryItem reader;
	public ArticleSource2 viewMode;
	public Language selectedLanguage;
	public LanguageSelectedListener listener;
	/**
	 * -1 means no theme was set, so the dialog uses the light no-action-bar dialog theme.
	 */
	public int themeResId = -1;
	/**
	 * Shared by all instances; a null value, unlike an empty set, also triggers the user settings
	 * request.
	 */
	public static HashSet<String> pendingLanguages;

	public static ArticleOptions translationManager;
	/**
	 * Each Rx subscription started by showTranslationDialog is added here.
	 */
	public CompositeDisposable disposables = new CompositeDisposable();

	public TranslationDialogHelper(Context context, Language selectedLanguage) {
		this.context = context;
		this.selectedLanguage = selectedLanguage;
	}

	public final void showTranslationDialog() {
		if (translationManager == null) {
			Single single = CdnUrls.clientConfig().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
			ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new ResultHandler(this, 11),
					ErrorHandler.DEFAULT_ERROR);
			single.subscribe(observer);
			disposables.add(observer);
			return;
		}

		translationManager.translationLanguages.forEach(new LanguageConsumer(translationManager));

		if (pendingLanguages == null) {
			Single single = new RestRequest(app.core.Services.getDefaultService(), "user/settings")
				.get()
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
			// The reply is only logged; errors go to ErrorHandler.LOG_ERROR.
			ConsumerSingleObserver observer = new ConsumerSingleObserver<>(reply -> timber.log.Timber.d("user/settings: %s", reply), ErrorHandler.LOG_ERROR);
			single.subscribe(observer);
			disposables.add(observer);
		}

		Language allLanguages;
		// In SmartFlow or TextView mode the reader's language is used; a null reader falls through
		// to the article.
		if ((viewMode == ArticleSource2.SmartFlow || viewMode == ArticleSource2.TextView) && reader != null) {
			allLanguages = translationManager.findLanguage(reader.language);
		} else if (article != null) {
			allLanguages = translationManager.findLanguage(article.dateText);
		} else {
			HashSet<Language> langs = new HashSet<>();
			if (pendingLanguages != null) {
				for (String cid : pendingLanguages) {
					Language lang = translationManager.findLanguage(cid);
					if (lang != null) {
						langs.add(lang);
					}
				}
			}
			// Codes the manager does not know are dropped, so a set made only of unknown codes
			// also ends in the unsupported toast.
			if (langs.isEmpty()) {
				Toast.makeText(context, R.string.language_not_supported, Toast.LENGTH_LONG).show();
				return;
			}

			allLanguages = new LanguageSet(langs);
		}

		if (allLanguages != null) {
			String[] languageNames;
			Language lastLanguageName = selectedLanguage;
			Language lastUsedLang = null;

			String lastLanguageCode = AppComponent.getInstance().getUser().preferences.getString("last_used_translation_lang", "");

			List<Language> languages = new ArrayList<>();
			// The stored last used code is matched against each language code without regard to
			// case.
			for (Language language : allLanguages.languages) {
				// The last used language is kept aside so it can be shown first.
				if (lastLanguageCode.equalsIgnoreCase(language.code)) {
					lastUsedLang = language;
				} else {
					languages.add(language);
				}
			}

			if (lastUsedLang != null) {
				languages.add(0, lastUsedLang);
			}

			// Inserted after the last used language, so it ends up first: with French selected and
			// German last used, the list starts French, German, then the rest in allLanguages
			// order.
			if (lastLanguageName != null) {
				languages.add(0, lastLanguageName);
			}

			// Names are filled in the same order as languages, so a clicked index matches the
			// entry at that position in the list passed to LanguageClickListener.
			languageNames = new String[languages.size()];

			{
				int i = 0;
				for (Language lang : languages) {
					languageNames[i] = lang.name;
					i++;
				}
			}

			int themeResId = this.themeResId == -1 ? R.style.Theme_Pressreader_Light_Dialog_NoActionBar : this.themeResId;
			AlertDialog.Builder builder = new AlertDialog.Builder(context, themeResId);
			builder.setTitle(R.string.translate)
					.setItems(languageNames, new LanguageClickListener(this, languages, allLanguages))
				.setOnDismissListener(new DialogDismissListener(this, 1));
			AlertDialog dialog = builder.create();
			dialog.getListView().setContentDescription(dialog.getContext()
					.getString(R.string.translation_languages_dialog_list_view_content_description));
			dialog.show();
		} else {
			// Reached only when findLanguage found no match for the reader's or the article's
			// language.
			Toast.makeText(context, R.string.language_not_supported, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Listener invoked when the user has selected a language from the dialog.
	 */
	public interface LanguageSelectedListener {
		void onLanguageSelected(Language language);
	}

	/**
	 * Listener of a dialog opened over a text view: the original chosen, and the answer to the
	 * offer to translate every article in that language.
	 */
	public interface OnTextSelected extends LanguageSelectedListener {
		void showOriginal();

		void propagateClicked();

		void propagateDismissed();

		/** The text view translates the chosen language itself; only the original is reported. */
		@Override
		default void onLanguageSelected(Language language) {
			if (language == null) {
				showOriginal();
			}
		}
	}
}
