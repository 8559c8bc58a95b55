package te;

/** Posted on the event bus when the resource URLs changed; cached content tied to the old ones is dropped. */
public final class ResourceUrlUpdated {
}
