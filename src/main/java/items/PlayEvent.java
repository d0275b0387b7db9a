package items;

/** Posted on the event bus when a list starts a new play queue. */
public class PlayEvent {
}
