// Stand-in for io.piano.android.id.PianoIdActivity (Piano ID SDK, not on the registry): the sign-in
// screen. With no Piano service it ends at once, cancelled, with the reason in EXTRA_ERROR.
package io.piano.android.id;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public final class PianoIdActivity extends Activity {
    public static final String EXTRA_AID = "piano.stub.AID";
    public static final String EXTRA_ERROR = "piano.stub.ERROR";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_ERROR, "Piano ID is not available in this build"));
        finish();
    }
}
