/*
 * Is a SAX text-end callback whose action depends on kind. Kind 0 stores the element's text in the
 * owning NodeParser's current node. Any other kind treats the owner as a LibraryItemDownloader and
 * reports an activation failure when the text is one of two status codes.
 */
package app.catalog;

import android.sax.EndTextElementListener;

import app.library3.LibraryItemDownloader;

import java.util.Objects;

public final class TextEndListener
        implements EndTextElementListener {

    public final int kind;
    public final Object owner;

    public TextEndListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void end(String text) {
        switch (this.kind) {
            case 0:
                TextNode.NodeParser nodeParser = (TextNode.NodeParser) this.owner;
                // The text replaces any earlier text of the node; a null node makes this throw
                // NullPointerException.
                nodeParser.node.text = text;
                break;
            default:
                LibraryItemDownloader downloader = (LibraryItemDownloader) this.owner;
                Objects.requireNonNull(downloader);
                // The match is exact and case-sensitive; any other status text is ignored.
                if ("ActivationFailed".equals(text) || "ServerError".equals(text)) {
                    downloader.item.onActivationFailed();
                }

                return;
        }

    }
}
