/*
 * Contract for a view that shows user info or an error, hides itself and exposes its Context.
 */
package ui;

import android.content.Context;

import com.evsanor.pressreader.android.view.model.UserInfo;

public interface UserInfoView {
    void onHide();

    void onReady();

    Context getContext();

    void showError();

    void showUserInfo(UserInfo userInfo);
}
