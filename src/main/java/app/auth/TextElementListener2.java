/*
 * An end-of-text SAX listener. Modes 0 and 2 store the text in a ClickFlag. Mode 1 sets favorite
 * on the IssueItem held in the flag, true only for exactly "1". Other modes write the text into a
 * HotzoneInfo's value.
 */
package app.auth;

import android.sax.EndTextElementListener;

import app.core.ClickFlag;
import app.hotzone.HotzoneInfo;
import app.library3.IssueItem;

public final class TextElementListener2 implements EndTextElementListener {
    public final int mode;
    public final Object target;

    @Override
    public final void end(String body) {
        switch (mode) {
            case 0:
                ((ClickFlag) target).value = body;
                return;
            case 1:
                {
                    ClickFlag flag = (ClickFlag) target;
                    Object item = flag.value;
                    // Text that arrives while no item is held is dropped.
                    if (item != null) {
                        ((IssueItem) item).favorite = "1".equals(body);
                    }
                    return;
                }
            case 2:
                ((ClickFlag) target).value = body;
                return;
            default:
                ((HotzoneInfo) target).value = body;
                return;
        }
    }

    public TextElementListener2(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
