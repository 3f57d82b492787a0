package events;

/** Posted when the service list has been loaded. */
public class ServicesLoadedEvent {
}
