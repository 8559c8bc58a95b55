/*
 * Represents a text block parsed either from JSON or, through NodeParser, from SAX element
 * callbacks, with a style code and a list of inline Markup ranges. The JSON constructor accepts a
 * bare value or an object. For an object it reads the text and a role, and only when a role is
 * present does it read markups, whose formatting can override the style the role set. Formatting
 * maps numeric codes to enum constants, and Markup reads one range and its optional attributes.
 */
package app.catalog;

import android.sax.Element;
import android.text.TextUtils;

import app.auth.AccountDeviceParser;
import app.auth.ServiceTextListener;
import json.JsonHelper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;

public final class TextNode {
    public final ArrayList children = new ArrayList();
    // 0 plain, 1 annotation or quote, 2 title, 3 HTML
    public int style = 0;
    public ArrayList markups = new ArrayList();
    public String text;

    public TextNode(String text) {
        this.text = text;
    }

    public TextNode(JsonElement element) {
        if (element.isJsonPrimitive()) {
            // A primitive such as 42 or true becomes its string form. A JSON null or an array
            // matches neither branch and leaves text null.
            this.text = element.getAsString();
        } else if (element.isJsonObject()) {
            JsonObject jsonObject = element.getAsJsonObject();
            this.text = JsonHelper.readFirstString(jsonObject, "", "Text", "text");
            String role = JsonHelper.readFirstString(jsonObject, null, "Role", "type");
            // Markups are read only inside this branch, so an object without a role keeps style 0
            // and no markups even if it has a markup array.
            if (role != null) {
                // Role matching is case-sensitive; unknown roles keep style 0.
                switch (role) {
                    case "annotation":
                        this.style = 1;
                        break;
                    case "title":
                    case "paratitle":
                        this.style = 2;
                        break;
                }
                JsonArray markupArray = null;
                String[] markupKeys = new String[]{"markups", "Markups"};
                // "markups" is tried before "Markups", and the loop stops at the first key for
                // which readArray returns an array.
                for (int i = 0; i < 2; i++) {
                    String key = markupKeys[i];
                    markupArray = JsonHelper.readArray(jsonObject, key);
                    if (markupArray != null) break;
                }
                if (markupArray != null) {
                    Iterator iterator = markupArray.iterator();
                    while (iterator.hasNext()) {
                        JsonElement markupElement = (JsonElement) iterator.next();
                        // Entries of the array that are not objects are skipped.
                        if (markupElement.isJsonObject()) {
                            TextNode.Markup markup = new TextNode.Markup(markupElement);
                            TextNode.Formatting f = markup.formatting;
                            // inline formatting over an empty range is skipped
                            if (f == TextNode.Formatting.BOLD
                                    || f == TextNode.Formatting.ITALIC
                                    || f == TextNode.Formatting.LINK
                                    || f == TextNode.Formatting.UPPERCASE
                                    || f == TextNode.Formatting.LOWERCASE) {
                                // A BOLD markup with start 5 and end 5 is dropped, whereas QUOTE,
                                // HTML and UNDEFINED ranges are kept even when empty.
                                if (markup.end <= markup.start) continue;
                            }
                            this.markups.add(markup);
                            f = markup.formatting;
                            // Later markups win: a QUOTE followed by an HTML markup leaves style
                            // 3, and either one replaces the 2 set by a title role.
                            if (f == TextNode.Formatting.QUOTE) {
                                this.style = 1;
                            } else if (f == TextNode.Formatting.HTML) {
                                this.style = 3;
                            }
                        }
                    }
                }
            }
        }
    }

    public TextNode() {
    }

    /**
     * Blank means the text is null or empty and there are no children.
     */
    public final boolean isBlank() {
        return TextUtils.isEmpty(this.text) && this.children.size() == 0;
    }

    @Override
    public final String toString() {
        return this.text;
    }

    public static final class NodeParser {
        public TextNode node;

        /**
         * Registers listeners for the element's start and for the text of its "text" and "rect"
         * children. They fire only while a SAX parse passes through this element.
         */
        public NodeParser(Element element) {
            element.setStartElementListener(new AccountDeviceParser(this, 1));
            element.getChild("text").setEndTextElementListener(new TextEndListener(this, 0));
            element.getChild("rect").setEndTextElementListener(new ServiceTextListener(this, 2));
        }

        /**
         * Returns null for a missing or blank node, so callers can skip empty elements.
         */
        public final TextNode nonBlankNode() {
            TextNode current = node;
            if (current != null && !current.isBlank()) {
                return node;
            }
            return null;
        }
    }

    public enum Formatting {
        UNDEFINED(0),
        BOLD(1),
        ITALIC(2),
        LINK(3),
        QUOTE(4),
        UPPERCASE(5),
        LOWERCASE(6),
        HTML(7);

        public final int value;

        Formatting(int value) {
            this.value = value;
        }

        /**
         * Searches the constants one by one. Unknown codes such as 9 or -1 map to UNDEFINED
         * instead of throwing.
         */
        public static TextNode.Formatting valueOf(int value) {
            for (TextNode.Formatting formatting : TextNode.Formatting.values()) {
                if (formatting.value == value) {
                    return formatting;
                }
            }

            return UNDEFINED;
        }
    }

    public static final class Markup {
        public final int end;
        public final Formatting formatting;
        public final String href;
        public final String html;
        public final int start;

        public Markup(JsonElement element) {
            super();
            // With the defaults of 0, a markup without these keys is an empty range with UNDEFINED
            // formatting.
            this.start = JsonHelper.readInt(element, "start", 0);
            this.end = JsonHelper.readInt(element, "end", 0);
            this.formatting = Formatting.valueOf(JsonHelper.readInt(element, "formatting", 0));
            JsonObject attributes = JsonHelper.readObject(element, "attributes");
            if (attributes != null) {
                this.href = JsonHelper.readString(attributes, "href");
                this.html = JsonHelper.readString(attributes, "html");
                JsonHelper.readDimension(attributes, "width");
                JsonHelper.readDimension(attributes, "height");
            } else {
                // Without an attributes object, both href and html are null.
                this.href = null;
                this.html = null;
            }
        }
    }
}
