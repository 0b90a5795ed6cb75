package app.translation.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrinia.conversation.data.model.News;

import java.util.ArrayList;
import java.util.List;

/**
 * NewsCache on SharedPreferences: one JSON list of news items. This build has no news source, so
 * the list stays empty unless something stores one.
 */
public class NewsCacheImpl implements NewsCache {
    private final SharedPreferences preferences;

    public NewsCacheImpl(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("news_cache", Context.MODE_PRIVATE);
    }

    /**
     * Items whose category equals the query.
     */
    @Override
    public List<News> loadByQuery(String query) {
        List<News> result = new ArrayList<>();
        for (News news : loadAll()) {
            if (query.equals(news.getCategory())) {
                result.add(news);
            }
        }
        return result;
    }

    @Override
    public List<News> loadAll() {
        return new Gson().fromJson(preferences.getString("news", "[]"), new TypeToken<ArrayList<News>>() {
        }.getType());
    }

    @Override
    public List<News> loadDefault() {
        return loadAll();
    }

    @Override
    public List<News> loadCached() {
        return loadAll();
    }
}
