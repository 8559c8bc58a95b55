// Stand-in for com.twitter.sdk.android.tweetcomposer.ComposerController (Twitter kit, not served), under
// the short name the callers use: it gives the view its callbacks (b_2, this$0 = the controller), and
// a() = onClose() ends the composer without posting.
package com.twitter.sdk.android.tweetcomposer;

public final class a_2 {
    private final Runnable finisher;

    public a_2(ComposerView view, Runnable finisher) {
        this.finisher = finisher;
        view.j = new b_2(this);
    }

    public final void a() {
        finisher.run();
    }

    public static final class b_2 {
        public final a_2 this$0;

        b_2(a_2 controller) {
            this.this$0 = controller;
        }
    }
}
