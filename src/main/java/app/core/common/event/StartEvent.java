package app.core.common.event;

/**
 * Posted on the EventBus to show and play the conversation line at index.
 */
public class StartEvent {
    private final int index;

    public StartEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
