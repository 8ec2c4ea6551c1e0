package events;

/** The account screens' event hub; a listener of it declares no members of its own. */
public final class EventHub {
    public interface Listener {
    }
}
