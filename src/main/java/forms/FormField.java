/*
 * Describes one form field and the value entered for it; the element constructor fills the same
 * fields as the direct one.
 */
package forms;

import org.w3c.dom.Element;

/**
 * One field of a registration form: its request key, whether it must be filled, the string shown
 * when it is missing, and the value the user typed.
 */
public class FormField {
    public final String key;
    public final boolean required;
    public final int errorRes;
    /**
     * Starts as null and is the only field that can change after construction.
     */
    public String value;

    public FormField(String key, boolean required, int errorRes) {
        this.key = key;
        this.required = required;
        this.errorRes = errorRes;
    }

    /** Reads the attributes key, required ("true"/"false") and error_res (a string id) of a config element. */
    public FormField(Element element) {
        // Under DOM rules a missing attribute reads as an empty string, so a missing required
        // attribute parses as false.
        this(element.getAttribute("key"), Boolean.parseBoolean(element.getAttribute("required")),
                parseId(element.getAttribute("error_res")));
    }

    /**
     * A missing, empty or non-numeric id such as "abc" yields 0 instead of throwing, while "42"
     * yields 42.
     */
    private static int parseId(String value) {
        try {
            return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
