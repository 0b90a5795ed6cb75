/*
 * Contract for translating text, saving a favourite and querying news, each answering through a
 * Callback instead of a return value.
 */
package app.translation;

import com.norrinia.conversation.data.model.News;

import java.util.List;

public interface TranslationService {
    void translateText(String originalText, String edited, int index, Callback<String> callback);

    void saveFavorite(String id, String isFavorite, Callback<Boolean> callback);

    void getNewsByQuery(String query, Callback<List<News>> callback);
}
