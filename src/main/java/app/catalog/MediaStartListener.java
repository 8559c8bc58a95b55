/*
 * Reacts to the start of a SAX element by mode. Mode 0 reads a media reference. Non-video
 * references trigger a nested parse of a per-reference XML file in the given directory. Video
 * references are split into id and address and classified as plain video or youtube, then the
 * holder is finished. Any other mode creates issue date info from the attributes and appends it to
 * a list.
 */
package app.catalog;

import android.sax.RootElement;
import android.sax.StartElementListener;
import android.text.TextUtils;

import app.core.ClickFlag;
import app.service2.IssueApi;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

import org.xml.sax.Attributes;

import dates.DateFormats;

public final class MediaStartListener implements StartElementListener {
    public final Object owner;
    public final Object extra;
    public final int mode;

    public MediaStartListener(Object owner, Object extra, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void start(Attributes attributes) {
        RootElement element;
        switch (mode) {
            case 0:
                Article2.MediaContentHolder holder = (Article2.MediaContentHolder) owner;
                File dir = (File) extra;
                // Enum.valueOf throws IllegalArgumentException for an unknown refType and
                // NullPointerException when the attribute is missing, which aborts the parse.
                holder.refType = Article2.MediaRefType.valueOf(attributes.getValue("refType"));
                String refId = attributes.getValue("refId");
                if (holder.refType != Article2.MediaRefType.VideoUrl && holder.refType != Article2.MediaRefType.YouTubeId) {
                    holder.refId = refId;
                    element = new RootElement("mediaContent");
                    element.setStartElementListener(new MediaContentListener(holder));
                    // Example: refId "42" makes the nested parse read "mediaContent_42.xml" from
                    // dir, with MediaContentListener handling its root.
                    holder.parseXml(dir, "mediaContent_" + holder.refId + ".xml", element);
                    break;
                }

                // video references carry "id|url"
                String[] split = refId.split("\\|");
                // Exactly two parts are required. "42|u" yields refId "42" and videoId "u", while
                // a reference with no separator or with extra pipes sets nothing and does not
                // finish the holder.
                if (split.length == 2) {
                    holder.refId = split[0];
                    String videoId = split[1];
                    holder.article.videoId = videoId;
                    holder.article.mediaType = holder.refType == Article2.MediaRefType.VideoUrl ? Article2.MediaType.video : Article2.MediaType.youtube;
                    String id = Article2.extractYoutubeId(videoId);
                    if (holder.article.mediaType == Article2.MediaType.video) {
                        SimpleDateFormat dateFormat = DateFormats.dateFormat;
                        // A VideoUrl reference whose address yields a youtube id is reclassified
                        // as youtube.
                        if (!TextUtils.isEmpty(id)) {
                            holder.article.mediaType = Article2.MediaType.youtube;
                        }
                    }

                    if (holder.article.mediaType == Article2.MediaType.youtube) {
                        // For youtube media the full address is replaced by the extracted id.
                        holder.article.videoId = id;
                    }

                    Article2.normalize(holder.article);
                    holder.finish();
                    break;
                }

                break;
            case 1:
            default:
                // Mode 1 and every other mode take this path. The flag's value is replaced by a
                // fresh IssueDateInfo before the attributes are read into it, so each list entry
                // is a distinct object.
                ClickFlag clickFlag = (ClickFlag) owner;
                clickFlag.value = new IssueDateInfo();
                IssueApi.readIssueAttributes(clickFlag, attributes);
                ((List) extra).add(clickFlag.value);
                break;
        }
    }
}
