/*
 * Stateless class with only an empty constructor; it holds no data.
 */
package content;

/**
 * The featured-content service a FeaturedRepository holds; the featured data itself is loaded by
 * app.catalog5.FeaturedDataLoader.
 */
public final class FeaturedContentService {

    public FeaturedContentService() {
    }
}
