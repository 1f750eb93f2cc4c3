package core.app.data.event;

/**
 * A page that played ads has closed.
 */
public class AdPageClosedEvent {
}
