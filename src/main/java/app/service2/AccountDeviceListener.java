/*
 * Handles the start of a device element during a SAX-style parse: it reads the element's
 * attributes into an AccountDevice and appends it to the devices list of the ServerRequest passed
 * to the constructor.
 */
package app.service2;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.devicemanagement.model.AccountDevice;

import java.util.Objects;

import org.xml.sax.Attributes;

public final class AccountDeviceListener
implements StartElementListener {
    public final ServerRequest parser;

    public AccountDeviceListener(ServerRequest xmlParser) {
        this.parser = xmlParser;
    }

    @Override
    public final void start(Attributes attributes) {
        ServerRequest xmlParser = this.parser;
        Objects.requireNonNull(xmlParser);
        // Both timestamps go through Integer.parseInt, so a missing or non-numeric
        // "last-active-at" or "created-at" throws NumberFormatException and no device is added.
        AccountDevice device = new AccountDevice(attributes.getValue("activation-number"), attributes.getValue("client-number"), attributes.getValue("client-name"), Integer.parseInt(attributes.getValue("last-active-at")), Integer.parseInt(attributes.getValue("created-at")));
        xmlParser.devices.add(device);
    }
}
