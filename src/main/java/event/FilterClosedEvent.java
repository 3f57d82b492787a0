package event;

/** Posted when the history filter screen closed. */
public class FilterClosedEvent {
}
