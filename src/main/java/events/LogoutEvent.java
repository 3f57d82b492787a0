package events;

/** Posted when the session ended and the user must log in again. */
public class LogoutEvent {
}
