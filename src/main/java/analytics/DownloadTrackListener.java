/*
 * Writes the text of one parsed XML element into a target object when that element ends: with kind
 * 0 it sets an AnalyticsConfig's download-tracking flag, and with any other kind it stores the
 * text, stripped of whitespace, as a DownloadedIssue's cidFallback.
 */
package analytics;

import android.sax.EndTextElementListener;

import java.util.Objects;

import app.library3.DownloadedIssue;
import app.library3.IssueItem;

import kotlin.jvm.internal.Intrinsics;

public final class
DownloadTrackListener
    implements EndTextElementListener
{
    public final int kind;

    public final Object target;

    @Override
    final public void
    end(
        String body
    )
    {
        switch(kind) {
            case 0: {

                final AnalyticsConfig config = ((AnalyticsConfig) target);

                Intrinsics.checkNotNullParameter((config), "$result");

                // parseBoolean yields true only for "true" in any letter case; "1", "yes", empty
                // or null text all give false.
                config.downloadTrackEnable
                    = Boolean.parseBoolean((body));

                return;
            }


            default: {

                final IssueItem a = (DownloadedIssue) target;

                Objects.requireNonNull(a);

                // Removes every whitespace character, e.g. " ab 12\n" becomes "ab12".
                a.cidFallback
                        = body.replaceAll("\\s", "");

                return;
            }


        }
    }

    public DownloadTrackListener(Object result, int kind)
    {
        this.kind = kind;
        this.target = result;
    }
}
