// Stand-in for com.twitter.sdk.android.tweetcomposer.internal.util.ObservableScrollView (Twitter kit,
// not served): a ScrollView; a_2 is the listener of its vertical scroll (i(scrollY)) that the app
// implements.
package com.twitter.sdk.android.tweetcomposer.internal.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Never calls i; the kit's view reports each scroll.
 */
public class ObservableScrollView extends ScrollView {
    public interface a_2 {
        void i(int scrollY);
    }

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
