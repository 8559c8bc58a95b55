/*
 * An Rx mapping step that turns a parsed catalogue response into a list of publications. As a side
 * effect, it fills the category list and indexes that the caller passed in at construction. apply
 * walks only the response's direct children. Each top-level category is added recursively through
 * addCategory, and each publication element becomes a Publication, stored by cid and added to the
 * returned list. The collections are changed in place and never cleared, so a second apply on the
 * same instances appends to categoryList again while the maps overwrite by key.
 */
package app.catalog3;

import com.evsanor.pressreader.android.core.catalog.CustomCatalogXmlLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import app.xml.XmlElement;
import xml.XmlUtils;

/**
 * Maps the custom catalogue response to its publications. Categories (nested "category" elements)
 * go into the category list and the name index under the given parent; each "publication" (cid,
 * tag, night-edition; children "category", "supplement" and "edition") goes into the cid index.
 */
public final class CategoryTreeBuilder implements io.reactivex.functions.Function {
    public final HashMap<String, Category> categoryIndex;
    public final HashMap<String, CustomCatalogXmlLoader.Publication> publicationIndex;
    public final CustomCatalogXmlLoader loader;
    public final LinkedList<Category> categoryList;
    public final Category parentCategory;
    public final HashMap<String, Category> parentIndex;

    public CategoryTreeBuilder(HashMap categoryIndex, HashMap publicationIndex, CustomCatalogXmlLoader loader, LinkedList categoryList, Category parentCategory, HashMap parentIndex) {
        this.categoryIndex = categoryIndex;
        this.publicationIndex = publicationIndex;
        this.loader = loader;
        this.categoryList = categoryList;
        this.parentCategory = parentCategory;
        this.parentIndex = parentIndex;
    }

    @Override
    public final Object apply(Object arg) {
        XmlElement response = (XmlElement) arg;
        List<CustomCatalogXmlLoader.Publication> publications = new ArrayList<>();
        for (XmlElement node : response.children) {
            if (node.name.equals("category")) {
                // Top-level categories hang under parentCategory at level 1; their nested
                // categories get levels 2, 3 and so on.
                addCategory(node, parentCategory, 1);
            } else if (node.name.equals("publication")) {
                List<String> categories = new ArrayList<>();
                List<String> supplements = new ArrayList<>();
                List<String> editions = new ArrayList<>();
                for (XmlElement child : node.children) {
                    if (child.name.equals("category")) {
                        // A publication's category children carry only a name, not a nested tree;
                        // child elements with other names are skipped.
                        categories.add(child.getValue("name"));
                    } else if (child.name.equals("supplement")) {
                        supplements.add(child.getValue("cid").toLowerCase(Locale.US));
                    } else if (child.name.equals("edition")) {
                        editions.add(child.getValue("cid").toLowerCase(Locale.US));
                    }
                }
                // tag and night-edition are optional and default to an empty string; cid is
                // lower-cased like the child cids.
                CustomCatalogXmlLoader.Publication publication = new CustomCatalogXmlLoader.Publication(node.getValue("cid").toLowerCase(Locale.US),
                        XmlUtils.optGetValue(node, "tag", ""), categories, supplements, editions, XmlUtils.optGetValue(node, "night-edition", ""));
                // A repeated cid replaces the earlier entry in the index, but both publications
                // stay in the returned list.
                publicationIndex.put(publication.getCid(), publication);
                publications.add(publication);
            }
        }
        return publications;
    }

    private void addCategory(XmlElement node, Category parent, int level) {
        // Built from the loader's service id and the element; only the tree fields parent and
        // level are set here.
        Category category = Category.Companion.fromXml(loader.getService().serviceId, node);
        category.parent = parent;
        category.level = level;
        // Keyed by name, so two categories with the same name anywhere in the tree leave only the
        // later one in both indexes, though both stay in categoryList.
        categoryIndex.put(category.name, category);
        parentIndex.put(category.name, parent);
        // categoryList gets each parent before its children, depth-first in document order; for
        // example, A, then B under A, then C under B, then D.
        categoryList.add(category);
        for (XmlElement child : node.children) {
            if (child.name.equals("category")) {
                addCategory(child, category, level + 1);
            }
        }
    }
}
