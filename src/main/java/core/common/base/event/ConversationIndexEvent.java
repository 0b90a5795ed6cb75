package core.common.base.event;

/**
 * Posted on the EventBus to show the practice line at index.
 */
public class ConversationIndexEvent {
    private final int index;

    public ConversationIndexEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
