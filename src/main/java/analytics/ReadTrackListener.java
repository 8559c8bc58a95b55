/*
 * On element end, kind 0 sets an AnalyticsConfig's read-tracking flag from the text, and any other
 * kind stores the whitespace-stripped text as a DownloadedIssue's cidFallback, the same as
 * DownloadTrackListener's default branch.
 */
package analytics;

import android.sax.EndTextElementListener;

import java.util.Objects;

import app.library3.DownloadedIssue;
import app.library3.IssueItem;

import kotlin.jvm.internal.Intrinsics;

public final class
ReadTrackListener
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

                // True only for "true" ignoring case; any other text, including empty or null,
                // gives false.
                config.readTrackEnable = Boolean.parseBoolean(body);

                return;
            }


            default: {

                final IssueItem a = (DownloadedIssue)target;

                Objects.requireNonNull(a);

                // E.g. "12 34\t" becomes "1234"; a null body makes this call throw
                // NullPointerException.
                a.cidFallback
                        = body.replaceAll("\\s", "");

                return;
            }


        }
    }

    public ReadTrackListener(Object result, int kind)
    {
        this.kind = kind;
        this.target = result;
    }
}
