/*
 * A one-method contract: each implementation turns a response element into its own result type.
 */
package app.registration2;

import app.xml.XmlElement;

/**
 * Turns the XML of a successful Dq response into the value the caller asked for.
 */
public interface XmlMapper<T> {
    T map(XmlElement response);
}
