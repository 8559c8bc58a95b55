/*
 * A mutable pair of a text and a flag; the fields default to null and false.
 */
package app.service2;

public final class TextFlag {
    
    public String text;
    
    public boolean flag;
}
