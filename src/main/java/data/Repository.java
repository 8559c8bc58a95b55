package data;

/**
 * Marks a class that the app's data layer holds as one of its repositories.
 */
public interface Repository {
}
