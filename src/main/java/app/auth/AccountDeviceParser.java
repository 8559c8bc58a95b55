/*
 * Handles SAX start-element callbacks in one of two ways, chosen by the mode given at
 * construction. Mode 0 builds an AccountDevice from the element's attributes and appends it to the
 * target list. Any other mode puts a fresh TextNode into the target parser's node field, replacing
 * whatever node was there.
 */
package app.auth;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.devicemanagement.model.AccountDevice;

import java.util.List;

import org.xml.sax.Attributes;

import app.catalog.TextNode;

public final class AccountDeviceParser implements StartElementListener {
    public final int mode;
    public final Object target;

    @Override
    public final void start(Attributes attributes) {
        // Mode 0 needs target to be a List and both timestamp attributes to hold decimal integers;
        // Integer.parseInt throws NumberFormatException on a missing or non-numeric value, and
        // then no device is added.
        switch (mode) {
            case 0:
                ((List) target).add(new AccountDevice(
                                        attributes.getValue("activation-number"),
                                        attributes.getValue("client-number"),
                                        attributes.getValue("client-name"),
                                        Integer.parseInt(attributes.getValue("last-active-at")),
                                        Integer.parseInt(attributes.getValue("created-at"))));
                return;
            default:
                {
                    TextNode.NodeParser parser = (TextNode.NodeParser) target;
                    parser.node = new TextNode();
                    return;
                }
        }
    }

    public AccountDeviceParser(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
