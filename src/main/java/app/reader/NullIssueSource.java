/*
 * Empty BaseEffect with no state or behaviour of its own.
 */
package app.reader;

public final class NullIssueSource implements BaseEffect
{
}
