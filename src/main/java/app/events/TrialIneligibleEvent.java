package app.events;

/**
 * Posted on the event bus when the server answered that the user cannot start a trial.
 */
public final class TrialIneligibleEvent {
}
