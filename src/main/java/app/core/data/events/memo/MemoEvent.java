package app.core.data.events.memo;

/**
 * Posted when a memo was saved or changed, so the memo list reloads.
 */
public class MemoEvent {
}
