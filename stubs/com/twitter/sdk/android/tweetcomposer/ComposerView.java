// Stand-in for com.twitter.sdk.android.tweetcomposer.ComposerView (Twitter kit, not served): the tweet
// composer's view; j = its callbacks (a_2.b_2), set by its controller.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ComposerView extends LinearLayout {
    public Object j;

    public ComposerView(Context context) {
        super(context);
    }

    public ComposerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
