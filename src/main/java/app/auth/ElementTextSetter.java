/*
 * An end-of-text SAX listener. Mode 0 stores the element text in the flag. Other modes set
 * purchased on the IssueItem held in the flag, true only for exactly "1".
 */
package app.auth;

import android.sax.EndTextElementListener;

import app.core.ClickFlag;
import app.library3.IssueItem;

public final class ElementTextSetter implements EndTextElementListener {
    public final int mode;
    public final ClickFlag target;

    @Override
    public final void end(String body) {
        switch (mode) {
            case 0:
                target.value = body;
                return;
            default:
                {
                    ClickFlag flag = target;
                    Object item = flag.value;
                    // Text that arrives while no item is held is dropped.
                    if (item != null) {
                        ((IssueItem) item).purchased = "1".equals(body);
                    }
                    return;
                }
        }
    }

    public ElementTextSetter(ClickFlag target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
