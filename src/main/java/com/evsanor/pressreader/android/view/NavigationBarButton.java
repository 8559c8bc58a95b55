/*
 * Builds a navigation bar entry in code. The constructor adds the icon and label, and setup, which
 * must run before the button is used, stores its name, icons, listeners and id and lays it out for
 * a vertical or horizontal bar. setActive picks the icon and label colour from the state, and
 * isTrackable tells whether the button stands for a screen.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.navigation.NavigationBarController;
import app.ui.ClickHandler;

/**
 * One button of the app's navigation bar: an icon over (or, in a vertical bar, beside) its label.
 * The active button shows its "on" icon; a click is tracked and handed to the button's listener.
 */
public class NavigationBarButton extends LinearLayout {

    public static final int DEFAULT_FLAGS = 0;

    public NavigationBarController.NavigationButtonName buttonName;
    public NavigationBarController.ButtonLabelProvider labelProvider;
    public OnClickListener clickListener;
    public final ImageView icon;
    public final TextView label;
    public int iconOn;
    public int iconOff;
    /**
     * Changed only through setActive, which also refreshes the icon and the label colour.
     */
    private boolean active;

    public NavigationBarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        label = new TextView(context);
        label.setTextSize(11);
        label.setMaxLines(1);
        addView(icon);
        addView(label);
    }

    public void setup(int id, NavigationBarController.NavigationButtonName name, int iconOn, int iconOff, int textId,
                      boolean vertical, OnClickListener clickListener, NavigationBarController.ButtonLabelProvider labelProvider) {
        setId(id);
        this.buttonName = name;
        this.iconOn = iconOn;
        this.iconOff = iconOff;
        this.clickListener = clickListener;
        this.labelProvider = labelProvider;
        // A vertical bar (tablets) puts the label beside the icon, a horizontal bar under it.
        setOrientation(vertical ? HORIZONTAL : VERTICAL);
        if (!vertical) {
            // Each button of a horizontal bar takes an equal share of the bar's width.
            setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // A text id of 0 leaves the label as it was.
        if (textId != 0) {
            label.setText(textId);
        }
        // Runs after the icon ids are stored, so the off icon shows at once and every button
        // starts inactive.
        setActive(false);
        setOnClickListener(new ClickHandler(this, 5));
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
        // An icon id of 0 keeps whatever image is shown; for example, a button set up with no on
        // icon keeps its off icon when activated.
        int res = active ? iconOn : iconOff;
        if (res != 0) {
            icon.setImageResource(res);
        }
        label.setTextColor(active ? 0xFF1565C0 : 0xFF616161);
    }

    /** The MORE button and the exit button are not screens, so they are not remembered as the active one. */
    public boolean isTrackable() {
        // A button without a name is not trackable either.
        return buttonName != null && buttonName != NavigationBarController.NavigationButtonName.MORE
                && buttonName != NavigationBarController.NavigationButtonName.EXIT;
    }
}
