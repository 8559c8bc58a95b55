package events;

/**
 * An event posted on the app's event bus that carries no data: subscribers react to its being
 * posted (AppGraph observes it; AutoInitListener handles it and ignores its content).
 */
public class Event {
}
