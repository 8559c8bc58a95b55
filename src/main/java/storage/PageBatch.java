/*
 * Holds a raw, mutable list of pages that is filled before saving.
 */
package storage;

import java.util.List;

/**
 * The pages of one library item, saved to the database together once they are all parsed.
 */
public final class PageBatch {
    public List pages;
}
