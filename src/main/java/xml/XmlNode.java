package xml;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One element of a server XML response: its name, attributes, text and child elements. A node
 * filled by parse() stands for the whole document, with the root element as its only child.
 */
public class XmlNode {
    public String name;
    public String text;
    public final HashMap<String, String> attributes = new HashMap<>();
    public final List<XmlNode> children = new ArrayList<>();

    public final String attribute(String attributeName) {
        return attributes.get(attributeName);
    }

    public final String getAttribute(String attributeName) {
        return attribute(attributeName);
    }

    /** The attribute of this name, or else the text of the child element of this name. */
    public final String getValue(String valueName) {
        String value = attributes.get(valueName);
        if (value == null) {
            XmlNode child = child(valueName);
            value = child != null ? child.text : null;
        }
        return value;
    }

    /** The first child with this name, or null. */
    public final XmlNode child(String childName) {
        for (XmlNode child : children) {
            if (childName.equals(child.name)) {
                return child;
            }
        }
        return null;
    }

    public final XmlNode getChild(String childName) {
        return child(childName);
    }

    /** Reads a whole document: its root element becomes this node's child. */
    public final void parse(InputStream input) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(input, "UTF-8");
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                XmlNode root = new XmlNode();
                read(parser, root);
                children.add(root);
            }
            event = parser.next();
        }
    }

    private static void read(XmlPullParser parser, XmlNode node) throws XmlPullParserException, IOException {
        node.name = parser.getName();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            node.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG && event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                XmlNode child = new XmlNode();
                read(parser, child);
                node.children.add(child);
            } else if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT) {
                text.append(parser.getText());
            }
        }
        node.text = text.toString().trim();
    }
}
