/*
 * Contract that returns a rich-media link string for an issue file URL, an image id and a
 * publication date.
 */
package app.article;

import java.util.Date;

public interface RichMediaLinkExtender {

    String extendRichMediaLink(String issueFileUrl, String imageId, Date pubDate);
}
