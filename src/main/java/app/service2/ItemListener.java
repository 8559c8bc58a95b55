/*
 * Each time a matching element starts, appends one AdBag built from that element's attributes to
 * the supplied list.
 */
package app.service2;

import android.sax.StartElementListener;

import ads.AdBag;

import java.util.List;

import org.xml.sax.Attributes;

public final class ItemListener
implements StartElementListener {
    public final List items;

    public ItemListener(List list) {
        this.items = list;
    }

    @Override
    public final void start(Attributes attributes) {
        this.items.add(new AdBag(attributes));
    }
}
