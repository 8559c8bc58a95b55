package special;

/** Content that a special home-feed item shows. */
public interface SpecialContent {
}
