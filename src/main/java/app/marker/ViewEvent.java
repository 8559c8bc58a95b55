package app.marker;

/**
 * Empty marker type with no members; implementers only tag themselves with it.
 */
public interface ViewEvent
{
}
