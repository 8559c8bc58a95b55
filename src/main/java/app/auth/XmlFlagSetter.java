/*
 * SAX end-text listener for issue XML. Kind 0 stores the element text in the shared ClickFlag; any
 * other kind sets flagged on the IssueItem held there, true only for the exact text "1", and does
 * nothing while no item is held.
 */
package app.auth;

import android.sax.EndTextElementListener;

import app.core.ClickFlag;
import app.library3.IssueItem;

public final class XmlFlagSetter implements EndTextElementListener {
    public final int kind;
    public final ClickFlag field;

    public XmlFlagSetter(ClickFlag clickFlag, int kind) {
        this.kind = kind;
        field = clickFlag;
    }

    @Override
    public final void end(String content) {
        switch (kind) {
            case 0:
                field.value = content;
                return;
            default:
                Object value = field.value;
                if (value != null) {
                    ((IssueItem) value).flagged = "1".equals(content);
                }
        }
    }
}
