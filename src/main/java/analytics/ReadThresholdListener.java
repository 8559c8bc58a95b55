/*
 * Copies one element's text into a target when the element ends: kind 0 parses it as a minute
 * count into an AnalyticsConfig's read threshold in milliseconds, and any other kind marks a
 * DownloadedIssue as downloaded when the text is "1".
 */
package analytics;

import android.sax.EndTextElementListener;

import java.util.Objects;

import app.library3.DownloadedIssue;
import app.library3.IssueItem;

import kotlin.jvm.internal.Intrinsics;

public final class
ReadThresholdListener
    implements EndTextElementListener
{
    public final int kind;

    public final Object target;

    @Override
    public final void
    end(
        String body
    )
    {
        switch(kind) {
            case 0: {

                final AnalyticsConfig config = (AnalyticsConfig) target;

                Intrinsics.checkNotNullParameter((config), "$result");

                Intrinsics.checkNotNullExpressionValue((body), "body");

                {
                    // Minutes to milliseconds
                    final int b
                        = Integer.parseInt((body)) * 60 * 1000;

                    // E.g. "5" gives 5 * 60 * 1000 = 300000; non-numeric text throws
                    // NumberFormatException, and counts above 35791 minutes exceed the int range
                    // and wrap.
                    config.readTrackThreshold = b;
                }

                return;
            }


            default: {

                final IssueItem downloadedIssue = (DownloadedIssue) target;

                Objects.requireNonNull(downloadedIssue);

                // Only the exact string "1" counts; "true", " 1" or null all give false.
                downloadedIssue.isDownloaded
                    = "1".equals(body);

                return;
            }


        }
    }

    public ReadThresholdListener(Object result, int kind)
    {
        this.kind = kind;
        this.target = result;
    }
}
