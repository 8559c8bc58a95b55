/*
 * A form field built only from a config element; it adds nothing to FormField.
 */
package fields;

import forms.FormField;

import org.w3c.dom.Element;

/**
 * A registration form field read from the registration config.
 */
public class RegistrationField extends FormField {

    public RegistrationField(Element element) {
        super(element);
    }
}
