/*
 * Handles a dialog button press in one of two ways picked by kind at construction, with target and
 * extra cast to what that kind expects. Kind 0 treats target as an OrderHelper and extra as a
 * ClickFlag, and loads the issue on the first accepted click only. Any other kind treats target as
 * a comment row holder and extra as a URL string, and opens that URL in another activity.
 */
package app.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import adapters.CommentsAdapter;
import timber.log.Timber;

import java.util.Objects;

public final class ActionClickListener implements android.content.DialogInterface.OnClickListener {
    public final Object target;
    public final Object extra;
    public final int kind;

    public ActionClickListener(Object target, Object extra, int kind) {
        this.target = target;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                OrderHelper host = (OrderHelper) target;
                ClickFlag handled = (ClickFlag) extra;
                Objects.requireNonNull(host);
                // handled.value must already hold a Boolean. Once it is set to true, later clicks
                // sharing this flag do nothing, so loadIssue runs at most once per flag.
                if (!(Boolean) handled.value) {
                    handled.value = Boolean.TRUE;
                    dialog.dismiss();
                    host.loadIssue();
                }
                break;
            }
            default: {
                RecyclerView.ViewHolder host = (CommentsAdapter.CommentViewHolder) target;
                String url = (String) extra;
                Objects.requireNonNull(host);
                dialog.dismiss();
                // The dialog is dismissed before the intent is fired. Any failure to start the
                // activity, such as no installed app handling the link, is logged through Timber
                // instead of being thrown.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    host.itemView.getContext().startActivity(intent);
                } catch (Exception exc) {
                    Timber.e(exc);
                }
            }
        }
    }
}
