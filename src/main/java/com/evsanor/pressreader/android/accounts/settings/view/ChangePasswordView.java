/*
 * Change-password screen: a FrameLayout holding the toolbar, password input layouts, submit button
 * and an AccountPresenter, all public and assigned from outside. onReady forwards to the
 * ChangePasswordListener's onSubmit, and detaching from the window detaches the presenter. Both
 * listener and presenter are used without null checks, so they must be set before those callbacks
 * fire.
 */
package com.evsanor.pressreader.android.accounts.settings.view;

import app.ixnotor.ui.AccountPresenter;
import app.di3.AppComponent;
import ui.ContextView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;

public class ChangePasswordView extends FrameLayout implements ContextView {

    public ChangePasswordListener listener;
    public ViewGroup contentContainer;
    public Toolbar toolbar;
    public Button submitButton;
    public TextInputLayout currentPasswordLayout;
    public TextInputLayout newPasswordLayout;
    public TextInputLayout repeatPasswordLayout;
    public TextInputLayout extraLayout;
    public AccountPresenter presenter;
    public boolean inProgress;

    public ChangePasswordView(Context context) {
        super(context);
    }

    public ChangePasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangePasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.detach();
    }

    @Override
    public final void onReady() {
        listener.onSubmit();
    }

    /**
     * Sums the container and toolbar heights, e.g. 480 + 56 = 536 px; both are 0 until the view
     * has been laid out.
     */
    public int getContentHeight() {
        int height = contentContainer.getHeight();
        height += toolbar.getHeight();
        return height;
    }

    /**
     * Resolves the string through the app-wide context from AppComponent, not through this view's
     * own context.
     */
    public final String getStringRes(int id) {
        return AppComponent.getInstance().appContext.getString(id);
    }

    public void setListener(ChangePasswordListener listener) {
        this.listener = listener;
    }

    /**
     * onSubmit is the callback that onReady triggers.
     */
    public interface ChangePasswordListener {
        void onSubmit();
        void close();
    }
}
