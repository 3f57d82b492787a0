package event;

/** Asks the history list to reload from page 0 with the current filter. */
public class ReloadHistoryEvent {
}
