/*
 * Routes clicks to one of three handlers by type: closing the KyM web viewer, selecting every
 * library item, or reporting a version click to the About view model.
 */
package com.evsanor.pressreader.android.oem.fragment.kym;

import android.view.View;

import app.about.AboutFragment;
import app.about.UiEvent;
import app.library4.MyLibraryViewModel;

// Click listener shared by several screens; type selects which handler runs on the target.
public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Values 0 and 1 have their own case, and every other value is handled as the AboutFragment
     * branch.
     */
    public final int type;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ((KymWebViewerFragment) this.target).onCloseClick(view);
                return;
            case 1:
                MyLibraryViewModel myLibraryViewModel = (MyLibraryViewModel) this.target;
                // Adds every item in libraryItemsList to selectedItems, then publishes the
                // selectedItems object itself to subscribers.
                myLibraryViewModel.selectedItems.addAll(myLibraryViewModel.libraryItemsList);
                myLibraryViewModel.selectedItemsLiveData.onNext(myLibraryViewModel.selectedItems);
                return;
            default:
                AboutFragment aboutFragment = (AboutFragment) this.target;
                aboutFragment.getAboutViewModel().setAction(UiEvent.OnVersionClicked.INSTANCE);
                return;
        }
    }

    public MultiActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
