/*
 * Handles element text for two targets chosen by kind. Kind 0 sets a DownloadedIssue's rightToLeft
 * true only for exactly "true" (case-sensitive). Other kinds store the text as a ServerRequest's
 * errorMessage.
 */
package app.library3;

import android.sax.EndTextElementListener;

import app.service2.ServerRequest;

public final class TextFlagListener implements EndTextElementListener {
    
    public final int	kind;
    public final Object	target;

    public TextFlagListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void end(String body) {
        switch (kind) {
            case 0:
                DownloadedIssue item = (DownloadedIssue) target;
                item.rightToLeft = "true".equals(body);
                break;
            
            default:
                ServerRequest request = (ServerRequest) target;
                request.errorMessage = body;
                break;
        }
    }
}
