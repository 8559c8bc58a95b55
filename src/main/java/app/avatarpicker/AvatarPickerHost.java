/*
 * The last two methods match ones Fragment already declares, so a Fragment can implement this
 * interface by adding only getAvatarView.
 */
package app.avatarpicker;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

/**
 * The screen an avatar picker works for: it anchors the picker's menu on the avatar and receives
 * the camera, gallery and crop results.
 */
public interface AvatarPickerHost {
    ImageView getAvatarView();

    Context getContext();

    void startActivityForResult(Intent intent, int requestCode);
}
