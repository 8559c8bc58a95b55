/*
 * Stores the text content of a matching element in the userName field of the given ServerRequest
 * when the element ends; the start callback does nothing.
 */
package app.service2;

import android.sax.TextElementListener;

import org.xml.sax.Attributes;

public final class TextContentListener
implements TextElementListener {
    public final ServerRequest parser;

    public TextContentListener(ServerRequest xmlParser) {
        this.parser = xmlParser;
    }

    @Override
    public final void end(String userName) {
        this.parser.userName = userName;
    }

    @Override
    public final void start(Attributes attributes) {
    }
}
