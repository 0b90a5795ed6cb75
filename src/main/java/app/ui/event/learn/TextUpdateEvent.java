package app.ui.event.learn;

/**
 * Posted to the learn pages. A text update puts {@code text} as the meaning of the page at
 * {@code position}; any other event makes the meaning visible on every page.
 */
public class TextUpdateEvent {
    private final boolean textUpdate;
    private final int position;
    private final String text;

    public TextUpdateEvent(boolean textUpdate, int position, String text) {
        this.textUpdate = textUpdate;
        this.position = position;
        this.text = text;
    }

    public boolean isTextUpdate() {
        return textUpdate;
    }

    public int getPosition() {
        return position;
    }

    public String getText() {
        return text;
    }
}
