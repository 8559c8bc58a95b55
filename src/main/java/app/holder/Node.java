package app.holder;

/**
 * A node of the chain a Holder starts; nodes are linked through Holder.Link.
 */
public class Node {
}
