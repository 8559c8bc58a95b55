package app.interests;

/**
 * Owner of the follow state of the interest a feed shows.
 */
public interface InterestController {
}
