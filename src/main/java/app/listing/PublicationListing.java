/*
 * Builds a flat list of entries from a parsed ListingDocument and keeps the document next to the
 * elements taken from it.
 */
package app.listing;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of a publication listing: the element children of the listing document's root.
 */
public final class PublicationListing {
    public final ListingDocument document;
    public final List<Element> entries;

    public PublicationListing(ListingDocument document, List<Element> entries) {
        this.document = document;
        this.entries = entries;
    }

    public static PublicationListing from(ListingDocument document) {
        List<Element> entries = new ArrayList<>();
        Element root = document.document.getDocumentElement();
        // A document with no root element gives an empty list rather than an error.
        if (root != null) {
            NodeList children = root.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                Node child = children.item(i);
                // Only direct element children count. Text such as whitespace between entries,
                // comments and deeper elements are skipped. Example: <l><a/> <b><c/></b></l> gives
                // [a, b].
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    entries.add((Element) child);
                }
            }
        }
        return new PublicationListing(document, entries);
    }
}
