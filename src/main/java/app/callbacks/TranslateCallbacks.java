/*
 * Keeps the one object given at construction in target, for the copy view's callback interface.
 */
package app.callbacks;

import com.evsanor.pressreader.android.reading.seltanix.dialog.CopyArticleView;

/** The copy view's callbacks when it is shown by the translation dialog: target is that dialog. */
public final class TranslateCallbacks implements CopyArticleView.CopyCallbacks {
    public final Object target;

    public TranslateCallbacks(Object target) {
        this.target = target;
    }
}
