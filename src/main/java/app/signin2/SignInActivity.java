/*
 * An activity whose whole content is one SignInFragment, added to android.R.id.content and given
 * the launch intent's extras as arguments.
 */
package app.signin2;

import android.os.Bundle;

import app.dispatch2.BaseActivity;

/**
 * Hosts SignInFragment full screen; the intent extras become the fragment's arguments.
 */
public final class SignInActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after recreation the fragment manager restores the fragment, so
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            SignInFragment fragment = new SignInFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
