/*
 * SAX end-text listener whose kind picks the target. Kind 0 stores the text in a ClickFlag; kind 1
 * sets the held IssueItem's issueId and its pendingDate looked up by that id; kind 2 stores the
 * text parsed as an Integer; any other kind sets a HotzoneInfo's value.
 */
package app.auth;

import android.sax.EndTextElementListener;

import app.core.ClickFlag;
import app.hotzone.HotzoneInfo;
import app.library3.IssueItem;
import app.mylibrary.MyLibraryStatsDbAdapter;

public final class XmlTextSetter implements EndTextElementListener {
    public final int kind;
    public final Object field;

    public XmlTextSetter(Object target, int kind) {
        this.kind = kind;
        field = target;
    }

    @Override
    public final void end(String content) {
        switch (kind) {
            case 0:
                ((ClickFlag) field).value = content;
                return;
            case 1: {
                ClickFlag holder = (ClickFlag) field;
                Object value = holder.value;
                // With no IssueItem in the holder yet, the text is dropped.
                if (value != null) {
                    IssueItem issue = (IssueItem) value;
                    issue.issueId = content;
                    issue.pendingDate = MyLibraryStatsDbAdapter.getLastOpenTime(content);
                }
                return;
            }
            case 2:
                ((ClickFlag) field).value = Integer.parseInt(content);
                return;
            default:
                ((HotzoneInfo) field).value = content;
        }
    }
}
