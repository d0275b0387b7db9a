package items;

/** The player's state on the event bus: type "buffer" (state = buffering) or "playicon" (state = playing). */
public class MessageEvent {

    public Boolean state;
    public String type;

    public MessageEvent(Boolean state, String type) {
        this.state = state;
        this.type = type;
    }
}
