/*
 * LiveData observer with four branches chosen by kind. target is an Object because one branch
 * drives a SearchViewModel rather than a fragment. Kind 0 updates the onboarding continue button,
 * kind 1 opens a newspaper from publication details, kind 2 narrows publication search results to
 * titles found among the library items, and any other value starts the text-to-speech data check
 * on the radio screen. A target that does not match its kind fails with ClassCastException.
 */
package app.onboarding;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import java.util.ArrayList;
import java.util.List;

import app.catalog3.Publication;
import app.catalog5.SearchViewModel;
import kotlin.collections.EmptyList;
import app.core.Result;
import app.di3.AppComponent;
import app.editing.EditState;
import app.hub3.PublicationDetailsFragment;
import kotlin.jvm.internal.Intrinsics;
import library.LibraryItem;
import logging.Logger;
import app.publications.hub.PublicationViewModel;
import app.radio2.RadioFragment;

public final class LiveDataObserver implements Observer {
    public final int kind;
    public final Object target;

    @Override
    public final void onChanged(Object o) {
        switch (this.kind) {
            case 0: {
                OemOnboardingFragment fragment = (OemOnboardingFragment) this.target;
                EditState state = (EditState) o;
                if (state != null) {
                    fragment.updateContinueButton(state);
                }
                break;
            }
            case 1: {
                PublicationDetailsFragment fragment = (PublicationDetailsFragment) this.target;
                Boolean requested = (Boolean) o;
                if (requested != null) {
                    PublicationViewModel viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // openRequested is cleared first, so its null emission is ignored by the check
                    // above. The newspaper opens only when canOpenNewspaper allows it, using a
                    // NewspaperInfo with only cid set.
                    viewModel.openRequested.setValue(null);
                    PublicationViewModel viewModel1 = fragment.viewModel;
                    if (viewModel1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    if (viewModel1.canOpenNewspaper()) {
                        NewspaperInfo info = new NewspaperInfo();
                        PublicationViewModel viewModel2 = fragment.viewModel;
                        if (viewModel2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        info.cid = viewModel2.cid;
                        fragment.openNewspaper(info, false, true, true);
                    }
                }
                break;
            }
            case 2: {
                SearchViewModel viewModel = (SearchViewModel) this.target;
                Result result = (Result) o;
                // Filtering applies only when both the outer result and its newspapers part are
                // Success. Any other result falls through and is published unchanged.
                if (result instanceof Result.Success) {
                    Result.Success success = (Result.Success) result;
                    if (((PublicationsSearchResult) success.data).getNewspapers() instanceof Result.Success) {
                        // Library items are fetched once per change and scanned for every
                        // publication, so the cost grows with publications times library items.
                        List<? extends LibraryItem> libraryItems = AppComponent.get().getLibrary().getItems();
                        Iterable newspapers = (List) ((PublicationsSearchResult) success.data).getNewspapers().getData();
                        Object filtered;
                        // A null newspaper list is replaced by an empty list rather than passed
                        // on.
                        if (newspapers != null) {
                            ArrayList filteredList = new ArrayList<>();
                            filtered = filteredList;
                            for (Object item : newspapers) {
                                Publication publication = (Publication) item;
                                // keep only publications that are present in the library
                                boolean inLibrary = false;
                                // Matching is by cid using areEqual, so two null cids match, and
                                // the search order of publications is kept. For example,
                                // publications with cids a and b, checked against a library
                                // holding only b, leave just b.
                                for (LibraryItem libraryItem : libraryItems) {
                                    if (Intrinsics.areEqual(libraryItem.getCid(), publication.cid)) {
                                        inLibrary = true;
                                        break;
                                    }
                                }
                                if (inLibrary) {
                                    filteredList.add(item);
                                }
                            }
                        } else {
                            filtered = EmptyList.INSTANCE;
                        }
                        // Every other part of the search result is carried over unchanged. Only
                        // the newspapers are replaced, wrapped in a new Success with false.
                        PublicationsSearchResult searchResult = new PublicationsSearchResult(
                                ((PublicationsSearchResult) success.data).getFilter(),
                                new Result.Success(filtered, false),
                                ((PublicationsSearchResult) success.data).getCountries(),
                                ((PublicationsSearchResult) success.data).getCategories(),
                                ((PublicationsSearchResult) success.data).getLanguages(),
                                ((PublicationsSearchResult) success.data).getRegions(),
                                ((PublicationsSearchResult) success.data).getCustomCategories());
                        // The outer Success is rebuilt with false whatever flag the incoming one
                        // had. The break skips the unfiltered publish below.
                        viewModel.resultLiveData.setValue(new Result.Success<>(searchResult, false));
                        break;
                    }
                }
                viewModel.resultLiveData.setValue(result);
                break;
            }
            default: {
                Fragment fragment = (RadioFragment) this.target;
                try {
                    // Starts the platform text-to-speech data check with request code 10002, so
                    // the answer arrives in the fragment's onActivityResult under that code. The
                    // observed value is not read.
                    fragment.startActivityForResult(new Intent("android.speech.tts.engine.CHECK_TTS_DATA"), 10002);
                } catch (Throwable e) {
                    Logger.DEFAULT.log(e);
                }
                break;
            }
        }
    }

    public LiveDataObserver(final Object target, final int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }
}
