package lib.core.app.bus.event;

/**
 * Posted after the user logged out and the stored login was cleared.
 */
public class LogoutEvent {
}
