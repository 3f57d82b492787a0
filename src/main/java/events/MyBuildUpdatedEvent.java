package events;

/** Posted after a saved bill ("my build") was added or changed. */
public class MyBuildUpdatedEvent {
}
