package app.reader;

/** Marks the reader state objects that screens observe. */
public interface BaseEffect {
}
