/*
 * SAX start-element listener that finds the ResourceEntry named by the element's "name" attribute
 * in the shared map. It publishes that entry through the holder so that later listeners can work
 * on it, resets its version and clears its file list. An unknown name puts null in the holder and
 * changes nothing else.
 */
package app.service2;

import android.sax.StartElementListener;

import java.util.Map;

import org.xml.sax.Attributes;

import app.core.ClickFlag;
import app.download.ResourceEntry;

public final class IssueAttributesListener implements StartElementListener {
	public final ClickFlag holder;
	public final Map cachedByName;

	@Override
	public final void start(Attributes attributes) {
		ClickFlag clickFlag = this.holder;
		Map map = this.cachedByName;
		String value = attributes.getValue("name");
		String value2 = attributes.getValue("version");
		Object entry = map.get(value);
		clickFlag.value = entry;
		if (entry != null) {
			ResourceEntry resourceEntry2 = (ResourceEntry) entry;
			// A missing version attribute is stored as an empty string, never as null.
			if (value2 == null) {
				value2 = "";
			}
			resourceEntry2.version = value2;
			// The clear runs under the files list's own lock, so it must use that same list object
			// as its monitor.
			synchronized (resourceEntry2.files) {
				resourceEntry2.files.clear();
			}
		}
	}

	public IssueAttributesListener(ClickFlag clickFlag, Map map) {
		this.holder = clickFlag;
		this.cachedByName = map;
	}
}
