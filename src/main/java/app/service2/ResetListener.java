/*
 * Clears the request's error code, error message and device list when the element starts, so
 * values from an earlier response do not carry over into the one now being parsed.
 */
package app.service2;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

public final class ResetListener implements StartElementListener {
    public final ServerRequest state;

    public ResetListener(ServerRequest xmlParser) {
        this.state = xmlParser;
    }

    @Override
    public final void start(Attributes attributes) {
        this.state.errorCode = 0;
        this.state.errorMessage = null;
        this.state.devices.clear();
    }
}
