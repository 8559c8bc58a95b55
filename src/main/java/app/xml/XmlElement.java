/*
 * Builds a small in-memory XML tree with the platform pull parser. parseStream or parseString
 * fills the receiving element from the document's root element. read then recurses depth-first, so
 * each START_TAG becomes a child element, added in document order. getChild and getValue scan the
 * children linearly and return the first match or null. release empties the whole subtree
 * recursively.
 */
package app.xml;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

/** One element of a parsed XML document: its name, attributes, text and child elements. */
public class XmlElement {
    public String name;
    public String text;
    /**
     * Always present and empty for an element without attributes, so callers never get a null map.
     */
    public final HashMap<String, String> attributes = new HashMap<>();
    public final ArrayList<XmlElement> children = new ArrayList<>();

    public final String getAttribute(String attributeName) {
        return attributes.get(attributeName);
    }

    /** The first child with this name, or null. */
    public final XmlElement getChild(String childName) {
        for (XmlElement child : children) {
            // childName must not be null, because it is the receiver of equals; a child whose name
            // is null never matches.
            if (childName.equals(child.name)) {
                return child;
            }
        }
        return null;
    }

    public final boolean hasChild(String childName) {
        return getChild(childName) != null;
    }

    /**
     * Alias of getAttribute, with the same null result for a missing name.
     */
    public final String attribute(String attributeName) {
        return getAttribute(attributeName);
    }

    public final XmlElement child(String childName) {
        return getChild(childName);
    }

    /** The attribute of this name, or else the text of the child element of this name. */
    public final String getValue(String valueName) {
        // Attributes win over children: for <a id="1"><id>2</id></a>, getValue("id") returns "1".
        // Only when the attribute is absent is the child's text used.
        String value = attributes.get(valueName);
        if (value == null) {
            XmlElement child = getChild(valueName);
            value = child != null ? child.text : null;
        }
        return value;
    }

    /** Drops the subtree once it has been read, so a large response can be collected early. */
    public final void release() {
        // Releases depth-first, so a child or grandchild still referenced elsewhere is emptied as
        // well.
        for (XmlElement child : children) {
            child.release();
        }
        // name is left as it was; only the children, the attributes and the text are dropped.
        children.clear();
        attributes.clear();
        text = null;
    }

    /** Fills this element from the document's root element. */
    public final void parseStream(InputStream input) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        // Decodes the stream as UTF-8. parseString instead takes characters that are already
        // decoded.
        parser.setInput(input, "UTF-8");
        parse(parser);
    }

    public final void parse(InputStream input) throws XmlPullParserException, IOException {
        parseStream(input);
    }

    public final void parseString(String xml) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        parse(parser);
    }

    private void parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        int event = parser.getEventType();
        // Skips every event before the root start tag. If the document ends first, this element
        // stays untouched.
        while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) {
            event = parser.next();
        }
        if (event == XmlPullParser.START_TAG) {
            read(parser, this);
        }
    }

    private static void read(XmlPullParser parser, XmlElement element) throws XmlPullParserException, IOException {
        element.name = parser.getName();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            element.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        StringBuilder text = new StringBuilder();
        int event;
        // Each nested START_TAG is consumed by a recursive read that returns after its own
        // END_TAG, so the END_TAG that ends this loop is always this element's own.
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                XmlElement child = new XmlElement();
                read(parser, child);
                element.children.add(child);
            } else if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }
        // Trimmed, so an element with no text, or only whitespace, gets an empty string rather
        // than null.
        element.text = text.toString().trim();
    }
}
