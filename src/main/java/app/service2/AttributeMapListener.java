/*
 * Copies every attribute of each matched XML start element into a caller-supplied map, keyed by
 * local name.
 */
package app.service2;

import android.sax.StartElementListener;

import java.util.HashMap;

import org.xml.sax.Attributes;

public final class AttributeMapListener implements StartElementListener {
    
    @Override
    public void start(Attributes attributes) {
        HashMap hashmap = map;
        int i = 0;
        // The map is shared and never cleared, so a later element with the same attribute name
        // overwrites the earlier value.
        for(int j = attributes.getLength(); i < j; i++) {
            hashmap.put(attributes.getLocalName(i), attributes.getValue(i));
        }
    }
    
    public AttributeMapListener(HashMap hashmap) {
        map = hashmap;
    }
    
    public final HashMap map;
}
