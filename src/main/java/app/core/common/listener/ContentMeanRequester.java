package app.core.common.listener;

import com.norrinia.conversation.data.model.Category;
import com.norrinia.conversation.data.model.Conversation;

/**
 * Lets an adapter ask its screen for data a row lacks. Each screen overrides only the methods its
 * adapter calls, so all four do nothing by default.
 */
public interface ContentMeanRequester {
    default void translateContent(Conversation conversation, int position) {
    }

    default void onCategorySelected(Category category, int position) {
    }

    default void onConversationClick(Conversation conversation, int position) {
    }

    default void fetchMean(Category category, int position) {
    }
}
