package util;

import com.evsanor.magnoliabn2.android.R;

public final class Styleables {

    public static final int[] CREATE_ACCOUNT_VIEW = R.styleable.CreateAccountView;
    public static final int[] OVAL_BUTTON = R.styleable.OvalButton;
    public static final int[] LABELED_EDIT_TEXT = R.styleable.LabeledEditTextLayout;

    private Styleables() {
    }
}
