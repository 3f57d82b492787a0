package events;

/** Posted when the user session changed. */
public class SessionEvent {
}
