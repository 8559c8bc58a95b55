/*
 * A settings row that creates its end widgets only on demand: a description text, a check box, or
 * both. Each is created once and reused, and both are appended to the row in the order they are
 * first asked for.
 */
package com.evsanor.pressreader.android.settings.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dispatch2.ActionClickListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** A row of a settings section; a click runs {@link #onClickAction}. */
public class SettingsItemView extends LinearLayout {

    public static final int DEFAULT_ID = 0;

    /**
     * Null until setItemClickListener stores an action.
     */
    public Function0<Unit> onClickAction;
    private TextView descriptionView;
    private CheckBox checkBox;

    public SettingsItemView(Context context) {
        this(context, null);
    }

    public SettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The listener is set once here; setItemClickListener only changes onClickAction and does
        // not touch it.
        setOnClickListener(new ActionClickListener(this, 5));
    }

    /** A disabled row takes no clicks and is shown faded. */
    public void setSettingEnabled(boolean enabled) {
        setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }

    /** Shows the value currently chosen for this setting at the end of the row. */
    public void setDescription(CharSequence description) {
        if (descriptionView == null) {
            descriptionView = new TextView(getContext());
            addView(descriptionView);
        }
        descriptionView.setText(description);
    }

    /** A click on the row runs the given action. */
    public void setItemClickListener(Function0<Unit> action) {
        onClickAction = action;
    }

    /** Shows a check box at the end of the row, checked or not. */
    public void setChecked(boolean checked) {
        // Creates the check box on first use, so calling this on a plain row adds a box to it. If
        // a change listener is already set, a change of state made here calls it too, as
        // CompoundButton does.
        checkBox().setChecked(checked);
    }

    /** The listener is told the new state each time the check box is toggled. */
    public void setCheckBoxChangedListener(Function1<? super Boolean, Unit> listener) {
        // Replaces any earlier listener; setting one also creates the check box.
        checkBox().setOnCheckedChangeListener((button, checked) -> listener.invoke(checked));
    }

    private CheckBox checkBox() {
        if (checkBox == null) {
            checkBox = new CheckBox(getContext());
            addView(checkBox);
        }
        return checkBox;
    }
}
