/*
 * onClick casts target to BaseUserInfoView on every click and reads its listener field at that
 * moment, so a listener set after this object was built is still used.
 */
package listeners;

import android.view.View;

import com.evsanor.pressreader.android.accounts.registration.view.BaseUserInfoView;

/**
 * Click listener whose kind picks the action; kind 1 (the only one) is the close button of a
 * BaseUserInfoView, which tells the view's listener to close.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public IndexedClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // A target of any other type throws ClassCastException here.
        BaseUserInfoView userInfoView = (BaseUserInfoView) target;
        BaseUserInfoView.ViewListener listener = userInfoView.listener;
        // Without a listener the click does nothing.
        if (listener != null) {
            listener.close();
        }
    }
}
