/*
 * Stores an element's text when it ends: kind 0 sets an AnalyticsConfig's tracking URL, kind 1
 * sets a DownloadedIssue's label, and any other kind only checks that the target is a non-null
 * GiftAllocator.Result and stores nothing.
 */
package analytics;

import android.sax.EndTextElementListener;

import java.util.Objects;

import app.library3.DownloadedIssue;
import app.service2.GiftAllocator;

import kotlin.jvm.internal.Intrinsics;

public final class
UrlListener
    implements EndTextElementListener
{
    public final int kind;

    public final Object target;

    @Override
    public final void
    end(
        final String body
    )
    {
        switch(kind) {
            case 0: {

                final AnalyticsConfig config = ((AnalyticsConfig) target);

                Intrinsics.checkNotNullParameter((config), "$result");

                Intrinsics.checkNotNullExpressionValue((body), "body");

                // The text is kept as given, without trimming, so surrounding whitespace stays in
                // the URL.
                config.trackingUrl
                    = body;

                return;
            }


            case 1: {

                ((DownloadedIssue) target).label
                    = body;

                return;
            }


            default: {

                // A target of the wrong type throws ClassCastException and a null one
                // NullPointerException; otherwise nothing happens.
                Objects.requireNonNull((GiftAllocator.Result) target);

                return;
            }


        }
    }

    public UrlListener(Object result, int kind) {
        this.kind = kind;
        this.target = result;
    }
}
