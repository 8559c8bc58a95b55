/*
 * Wraps a DOM Document parsed from a server response string, using the platform's default
 * DocumentBuilderFactory settings. PublicationListing reads the children of its root element as
 * entries.
 */
package app.listing;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import java.io.InvalidObjectException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * A listing as the server sends it: an XML document.
 */
public final class ListingDocument {
    public final Document document;

    public ListingDocument(Document document) {
        this.document = document;
    }

    /** Throws InvalidObjectException when body is not well-formed XML. */
    public static ListingDocument parse(String body) throws InvalidObjectException {
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(body)));
            return new ListingDocument(document);
        } catch (Exception e) {
            // Every failure, whether from configuration, I/O, malformed XML or a null body,
            // becomes one InvalidObjectException with the original exception as its cause.
            InvalidObjectException error = new InvalidObjectException("Malformed listing");
            error.initCause(e);
            throw error;
        }
    }
}
