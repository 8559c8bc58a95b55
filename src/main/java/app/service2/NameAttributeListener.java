/*
 * When a matching element starts, creates a ServerRequest.Command typed from the element's "name"
 * attribute. It stores the command in the ClickFlag holder and queues it on the static
 * ServerRequest.pendingCommands list.
 */
package app.service2;

import android.sax.StartElementListener;

import app.core.ClickFlag;

import java.util.LinkedList;

import org.xml.sax.Attributes;

public final class NameAttributeListener
implements StartElementListener {
    public final ClickFlag holder;

    public NameAttributeListener(ClickFlag clickFlag) {
        this.holder = clickFlag;
    }

    @Override
    public final void start(Attributes attributes) {
        ClickFlag clickFlag = this.holder;
        ServerRequest.Command command = new ServerRequest.Command();
        clickFlag.value = command;
        command.parseType(attributes.getValue("name"));
        LinkedList linkedList = ServerRequest.pendingCommands;
        // The list is static and shared across parses, so the add holds the list's monitor to keep
        // concurrent additions from interleaving.
        synchronized (linkedList) {
            linkedList.add((ServerRequest.Command)clickFlag.value);
            return;
        }
    }
}
