/*
 * A SAX start-element listener. On the issue element it builds Issue metadata from the ID, title,
 * language and version attributes, and attaches it to the layout's issue only when that issue has
 * no metadata yet, so metadata already present is kept.
 */
package app.catalog;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.library3.IssueItem;

public final class IssueStartListener implements StartElementListener
{
	public final IssueLayout layout;


	public IssueStartListener(IssueLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void start(Attributes attributes) {

        String id = attributes.getValue("ID");
        String title = attributes.getValue("title");
        String language = attributes.getValue("language");
        // Parsed before the metadata check, so a missing or non-numeric version attribute throws
        // NumberFormatException even when the metadata already exists.
        int version = Integer.parseInt(attributes.getValue("version"));

        if (this.layout.getIssue().getMetadata() == null) {
            IssueItem issue = this.layout.getIssue();
            // The Issue constructor derives year and date from this id.
            Issue metadata = new Issue(id, title);
            metadata.language = language;
            metadata.version = version;
            issue.metadata = metadata;
        }

	}
}
