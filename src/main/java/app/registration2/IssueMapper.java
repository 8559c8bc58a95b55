/*
 * Copies the attributes of the response's issue child into a new mutable map, so callers can
 * change it without touching the element. With no issue child the map is empty.
 */
package app.registration2;

import app.xml.XmlElement;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the attributes of the issue element of a get-issues response (result, price, ...).
 */
public final class IssueMapper implements XmlMapper<Map<String, String>> {
    @Override
    public Map<String, String> map(XmlElement response) {
        XmlElement issue = response.getChild("issue");
        return issue != null ? new HashMap<>(issue.attributes) : new HashMap<>();
    }
}
