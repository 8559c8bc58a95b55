/*
 * Parses an XML raw resource, opened through the application context from AppComponent, and
 * returns every element named field at any depth, in document order.
 */
package app.util;

import android.content.Context;

import org.w3c.dom.NodeList;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import app.di3.AppComponent;

/** Reads a registration form config: the field elements of an XML raw resource. */
public final class RequestUserInfoFragmentConfig {
    private RequestUserInfoFragmentConfig() {
    }

    public static NodeList load(int rawRes) throws Exception {
        Context context = AppComponent.getInstance().appContext;
        try (InputStream input = context.getResources().openRawResource(rawRes)) {
            // The NodeList stays usable after the stream closes because the document is fully
            // parsed first. Malformed XML throws to the caller.
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(input).getElementsByTagName("field");
        }
    }
}
