/*
 * Builds a SparseArray from the children of the internal-bundle-products node. Each child's id
 * attribute is parsed as the int key, and its attribute map is the value.
 */
package app.registration2;

import android.util.SparseArray;

import app.xml.XmlElement;

import java.util.Map;

/**
 * Reads the internal bundle products of a get-issues response, keyed by bundle id, each as its
 * attributes.
 */
public final class IssueSparseMapper implements XmlMapper<SparseArray<Map<String, String>>> {
    @Override
    public SparseArray<Map<String, String>> map(XmlElement response) {
        SparseArray<Map<String, String>> result = new SparseArray<>();
        XmlElement bundles = response.getChild("internal-bundle-products");
        if (bundles != null) {
            for (XmlElement bundle : bundles.children) {
                try {
                    // The attribute map is stored as is, not copied. A child whose id is not a
                    // number is logged and skipped, and a repeated id overwrites the earlier
                    // entry.
                    result.put(Integer.parseInt(bundle.getAttribute("id")), bundle.attributes);
                } catch (NumberFormatException e) {
                    timber.log.Timber.e(e);
                }
            }
        }
        return result;
    }
}
