package subscriptions;

import android.sax.EndTextElementListener;

import app.appinfo.ClientState;
import app.core.ClickFlag;
import app.service2.ServerRequest;

/**
 * Saves an element's end text into a ClickFlag, which a caller reads after the request returns.
 */
public final class EndTextListener implements EndTextElementListener {
    public final int target;
    public final ClickFlag flag;

    public EndTextListener(ClickFlag clickFlag, int arg) {
        this.target = arg;
        this.flag = clickFlag;
    }

    @Override
    public final void end(String value) {
        // 0 stores the text in the holder itself, any other target in the entry the holder carries
        switch (this.target) {
            // Target 0 stores the text directly; any other target expects flag.value to already
            // hold a ServerRequest.Command, or the cast fails.
            case 0:
                this.flag.value = value;
                return;
            default:
                ClientState clientState = ServerRequest.serverManager;
                ((ServerRequest.Command) this.flag.value).data = value;
                return;
        }
    }
}
