/*
 * Collects ids from an element's comma-separated bundleIds attribute into the caller's list,
 * appending without clearing it; an element without the attribute adds nothing.
 */
package app.service2;

import android.sax.StartElementListener;

import kotlin.text.StringsKt;

import java.util.List;

import org.xml.sax.Attributes;

public final class BundleIdsListener implements StartElementListener {
    public final List bundleIds;

    public BundleIdsListener(List list) {
        this.bundleIds = list;
    }

    @Override
    public final void start(Attributes attrs) {
        List list = this.bundleIds;
        String value = attrs.getValue("bundleIds");
        if (value != null) {
            // "1,2" adds "1" and "2"; Kotlin's split keeps empty parts, so "1,,2" also adds an
            // empty string.
            list.addAll(StringsKt.split(value, new String[]{","}, false, 0));
        }
    }
}
