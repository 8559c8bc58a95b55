/*
 * Stores the "response" attribute of each matched element in a shared map under
 * "external-service-response", replacing any earlier value; a missing attribute stores null.
 */
package app.service2;

import android.sax.StartElementListener;

import java.util.HashMap;

import org.xml.sax.Attributes;

public final class ResponseAttributeListener implements StartElementListener {
    
    @Override
    public void start(Attributes attributes) {
        map.put("external-service-response", attributes.getValue("response"));
    }
    
    public ResponseAttributeListener(HashMap hashmap) {
        map = hashmap;
    }
    
    public final HashMap map;
}
