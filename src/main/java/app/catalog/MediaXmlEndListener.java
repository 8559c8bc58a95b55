/*
 * When its element ends, parses the media XML entry of the holder's media, hands each
 * root/view/mainPanel/panel element to a MediaStartListener, and then cleans up the media through
 * Article2.cleanUp.
 */
package app.catalog;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.RootElement;

import java.io.File;

public final class MediaXmlEndListener implements EndElementListener {
    public final Article2.MediaContentHolder owner;
    public final File file;

    public MediaXmlEndListener(Article2.MediaContentHolder holder, File file) {
        this.owner = holder;
        this.file = file;
    }

    @Override
    public final void end() {
        Article2.MediaContentHolder holder = this.owner;
        File file = this.file;
        String img = "media_";
        String xml = ".xml";

        RootElement root = new RootElement("root");

        // The path of elements must be built and the listener attached before parseXml, or the
        // panels are not reported.
        Element mainPanel = root.getChild("view").getChild("mainPanel");
        Element panel = mainPanel.getChild("panel");

        panel.setStartElementListener(new MediaStartListener(holder, file, 0));

        // The entry name is "media_" plus the media name plus ".xml".
        holder.parseXml(file, img + holder.media.name + xml, root);

        Article2.cleanUp(this.owner.media);
    }
}
