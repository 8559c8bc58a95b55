/*
 * An android.sax end-of-text callback: end receives the element's full text and stores it as the
 * target's message.
 */
package app.auth;

import android.sax.EndTextElementListener;

import app.hotzone.HotzoneInfo;

/**
 * SAX end-of-text handler storing the element text on its target; kind 3 (the only kind) is the
 * brought-to-you message of a HotzoneInfo.
 */
public final class TextValueListener implements EndTextElementListener {
    public final Object target;
    public final int kind;

    public TextValueListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * target is cast to HotzoneInfo whatever kind holds, so any other target type throws
     * ClassCastException.
     */
    @Override
    public final void end(String body) {
        ((HotzoneInfo) this.target).message = body;
    }
}
