/*
 * Draws an avatar as a circle of initials with an image view stacked over it. setUser is the one
 * entry point, and setAvatar, bind and setAccount forward to it. It resets both layers, writes the
 * initials at once and, when a URL is given, stores it in avatarSource and posts an ActionRunnable
 * to the view's message queue. The Glide RequestManager is bound to the view's context, and
 * reset() clears its request on the image view, so a reused view keeps nothing from the previous
 * user.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import app.ui2.ActionRunnable;

/**
 * A round avatar: the initials of the name on a plain circle, covered by the picture once it
 * has loaded.
 */
public class AvatarView extends FrameLayout {
    public final RequestManager requestManager;
    public final ImageView avatarImage;
    public final TextView initials;
    public String avatarSource;

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        requestManager = Glide.with(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.rgb(0x5C, 0x6B, 0x7A));
        initials = new TextView(context);
        initials.setBackground(circle);
        initials.setGravity(Gravity.CENTER);
        initials.setTextColor(Color.WHITE);
        // The initials are added first and the image second, so the image draws above them. While
        // the image has no drawable, the circle and its initials show through.
        addView(initials, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        avatarImage = new ImageView(context);
        avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatarImage.setId(com.evsanor.magnoliabn2.android.R.id.avatar_image);
        addView(avatarImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUser(String name, String avatarUrl) {
        reset();
        initials.setText(initialsOf(name));
        if (!TextUtils.isEmpty(avatarUrl)) {
            avatarSource = avatarUrl;
            post(new ActionRunnable(this, 4));
        }
    }

    public void setAvatar(String name, String avatarUrl) {
        setUser(name, avatarUrl);
    }

    public void bind(String name, String avatarUrl) {
        setUser(name, avatarUrl);
    }

    public void setAccount(String name, String avatarUrl) {
        setUser(name, avatarUrl);
    }

    public void reset() {
        avatarSource = null;
        requestManager.clear(avatarImage);
        avatarImage.setImageDrawable(null);
        initials.setText("");
    }

    /** The first letters of the first two words, upper-cased: "Jane Doe" gives "JD". */
    private static String initialsOf(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Trimming and splitting on runs of whitespace turns "  jane   doe smith" into "JD": extra
        // spaces make no empty words, and a third word is ignored. Reading code points keeps a
        // letter outside the basic plane whole.
        for (String word : name.trim().split("\\s+")) {
            if (!word.isEmpty() && sb.length() < 2) {
                sb.appendCodePoint(Character.toUpperCase(word.codePointAt(0)));
            }
        }
        return sb.toString();
    }
}
