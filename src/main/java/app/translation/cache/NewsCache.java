package app.translation.cache;

import com.norrinia.conversation.data.model.News;

import java.util.List;

/**
 * News items kept on the device.
 */
public interface NewsCache {
    List<News> loadByQuery(String query);

    List<News> loadAll();

    List<News> loadDefault();

    List<News> loadCached();
}
