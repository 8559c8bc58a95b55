/*
 * Holds the catalog updater and its service for the titles fetch and parse tasks, and builds
 * category trees from XML. fillTree walks the nodes depth-first and keys categories by their name
 * value. An existing entry is updated in place and given the current parent; a new one is created
 * from the XML with the service id. Each category then becomes the parent of its own children.
 */
package app.catalog3;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogUpdater;

import java.util.HashMap;
import java.util.Objects;

import xml.XmlUtils;

import app.xml.XmlElement;

public final class TitlesRepository {
    public final CatalogUpdater catalog;
    public Service service;

    public TitlesRepository(CatalogUpdater catalogUpdater) {
        this.catalog = catalogUpdater;
        this.service = catalogUpdater.service;
    }

    // Adds or updates the categories under the node and all their descendants.
    public final void fillTree(HashMap<String, Category> hashMap, XmlElement node, Category parent) {
        for (XmlElement item : node.children) {
            String c = item.getValue("name");
            Category category;
            if (hashMap.containsKey(c)) {
                category = hashMap.get(c);
                Objects.requireNonNull(category);
                // An update refills the fields from the item with fallbacks. display-name and slug
                // fall back to the name, id keeps the old id, and a missing order resets order to
                // 0.
                String name = XmlUtils.optGetValue(item, "name", null);
                category.name = name;
                category.displayName = XmlUtils.optGetValue(item, "display-name", name);
                category.slug = XmlUtils.optGetValue(item, "slug", category.name);
                category.id = XmlUtils.optGetValue(item, "id", category.id);
                category.order = Integer.parseInt(XmlUtils.optGetValue(item, "order", "0"));
                category.parent = parent;
            } else {
                category = Category.Companion.fromXml(this.service.serviceId, item);
                category.parent = parent;
                hashMap.put(c, category);
            }
            // Recursion depth follows the XML nesting.
            fillTree(hashMap, item, category);
        }
    }
}
