package app.library3;

import library.LibraryItem;

/**
 * An issue in the user's library: the name most of the app gives library.LibraryItem, whose
 * instances are all IssueItems (or its subclasses).
 */
public class IssueItem extends LibraryItem {
}
