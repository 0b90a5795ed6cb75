/*
 * Serves the app's learning content, translations and news to screens through Callback objects.
 * Most queries take an RxJava Observable from ConversationDataSource or PhrasebookDatabaseHelper,
 * bind it to the activity lifecycle, run it on the io scheduler and deliver on the main thread,
 * where onSuccess is sent only while the activity is not finishing. Translation looks first in
 * translationCache, then asks the Google endpoint through translateAsync, then the Yandex
 * endpoint, and writes any new result back under the original text. The settings language filters
 * most queries and keys every translation cache entry.
 */
package app.translation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.core.util.Supplier;

import com.androidnetworking.error.ANError;
import com.norrinia.conversation.data.datahelper.ConversationDataSource;
import com.norrinia.conversation.data.datahelper.PhrasebookDatabaseHelper;
import com.norrinia.conversation.data.model.Category;
import com.norrinia.conversation.data.model.Conversation;
import com.norrinia.conversation.data.model.Language;
import com.norrinia.conversation.data.model.News;
import com.norrinia.conversation.data.model.PhrasebookCategory;
import com.norrinia.conversation.data.model.PhrasebookPhrase;
import com.norrinia.conversation.data.model.Unit;
import com.norrinia.conversation.utils.NetworkUtils;
import com.norrinia.conversationspanish.R;
import com.google.gson.Gson;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import app.translation.cache.NewsCache;
import app.translation.cache.NewsCacheImpl;
import app.translation.cache.TranslationCache;
import app.translation.cache.TranslationCacheImpl;
import app.translation.settings.TranslationSettings;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementation of {@link TranslationService}
 */
public class TranslationRepository implements TranslationService {
    /**
     * Used to build every collaborator below, to open the raw language resources and to check the
     * network before a Google request.
     */
    private Context mContext;
    /**
     * Shared instance from getInstance; serves units, categories and conversations, and its mark
     * methods record progress by category id.
     */
    private ConversationDataSource dataHelper;
    /**
     * A new helper for each repository; serves phrasebook categories and phrases and writes phrase
     * favourites.
     */
    private PhrasebookDatabaseHelper phrasebookDatabaseHelper;
    /**
     * Source of the language code that filters the queries and keys the translation cache, and of
     * the enabled flag and the counters.
     */
    private TranslationSettings settings;
    /**
     * Read synchronously on the caller's thread by the four news getters.
     */
    private NewsCache newsCache;
    /**
     * Holds two separate sets of entries, stored and cached, each keyed by text and language.
     */
    private TranslationCache translationCache;
    /**
     * Most query methods call activity.lifecycle() while building their chain, so setActivity must
     * run first; isFinishing() later decides whether onSuccess or onError is delivered.
     */
    private RxAppCompatActivity activity;

    /**
     * Builds every collaborator at once but leaves activity null, so setActivity is still needed
     * before the lifecycle-bound queries.
     */
    public TranslationRepository(Context context) {
        this.mContext = context;
        settings = new TranslationSettings(mContext);
        dataHelper = ConversationDataSource.getInstance(mContext);
        phrasebookDatabaseHelper = new PhrasebookDatabaseHelper(mContext);
        newsCache = new NewsCacheImpl(mContext);
        translationCache = new TranslationCacheImpl(mContext);
    }

    /**
     * Fallback translator from Spanish into the settings language. A reply is used only when its
     * code field is 200 and its text is non-empty; any other reply ends in onError.
     */
    private void translateWithYandex(String keyword, final Callback<String> callback) {
        // Drops any earlier request with this tag that is still in flight, so only the newest
        // keyword gets an answer; the new request takes the same tag below.
        AndroidNetworking.cancel("yandex");

        // The braced names in the template are filled by the addPathParameter calls that follow,
        // with the keyword sent as the text value.
        ANRequest.GetRequestBuilder request = AndroidNetworking.get("https://translate.yandex.net/api/v1.5/tr.json/translate?key={key}&text={text}&lang={lang}&[format={format}]&[options={options}]&[callback=null]");
        request.addPathParameter("key", "YOUR_YANDEX_API_KEY");
        request.addPathParameter("text", keyword);
        // The pair always starts from Spanish: with settings language "en" this gives "es-en".
        request.addPathParameter("lang", "es" + "-" + settings.getLanguage());
        request.addPathParameter("format", "html");
        request.addPathParameter("options", "1");
        request.setTag("yandex");
        request.setPriority(Priority.MEDIUM);
        // Each path through both listener methods makes exactly one callback call when callback is
        // non-null.
        request.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // code is a field inside the JSON body, checked apart from the HTTP status; a
                    // missing field throws JSONException and ends in the catch below.
                    if (response != null && response.getInt("code") == 200) {
                        final String translated = response.getString("text");
                        if (callback != null && !TextUtils.isEmpty(translated)) {
                            // If text holds a JSON array, getString yields its JSON form; the two
                            // replace calls cut the outer brackets and quotes, so ["Hello"]
                            // becomes Hello.
                            callback.onSuccess(translated.replace("[\"", "").replace("\"]",""));
                        } else if (callback != null) {
                            // An empty text counts as failure, so CachingTranslationCallback and
                            // the inline callbacks never receive an empty success from this
                            // method.
                            callback.onError();
                        }
                    } else if (callback != null) {
                        callback.onError();
                    }
                } catch (JSONException e) {
                    if (callback != null) {
                        callback.onError();
                    }
                }
            }

            @Override
            public void onError(ANError anError) {
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    /**
     * Blocking network read, so it must stay off the Android main thread; only translateAsync
     * calls it. It returns null on an I/O failure, the raw line if that line is null or empty, ""
     * if parsing throws, and otherwise the translation, its segments joined.
     */
    private String fetchGoogleTranslation(String inputWord,String source,String target) throws IOException{
        // Declared outside the try so the parsing step further down can read the first line.
        String inputLine;
        try {
            // Only the query text is URL-encoded; source and target go in as given. Example: "hola
            // amigo" is sent as q=hola+amigo.
            String urlSource = "https://translate.googleapis.com/translate_a/single?" +
                    "client=gtx&sl=" + source + "&tl=" + target + "&dt=t&q=" + URLEncoder.encode(inputWord, "UTF-8");

            final URL oURL = new URL(urlSource);
            // openConnection does not connect yet; the request goes out when getInputStream is
            // called below, after the header is set.
            URLConnection uc = oURL.openConnection();
            uc.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36");

            // Only the first line is read, and try-with-resources closes the reader even when
            // readLine throws; the whole reply is taken to be on that line.
            try (BufferedReader in = new BufferedReader(new InputStreamReader(uc.getInputStream()))) {
                inputLine = in.readLine();
            }

            if (inputLine == null || inputLine.equals("")) {
                return inputLine;
            }
        } catch (IOException ex) {
            return null;
        }

        try {
            if (!TextUtils.isEmpty(inputLine)) {
                // The reply's first array holds one segment per sentence, and each segment's first
                // element is its translation: [[["Hola, Luis! ","¡Hola, Luis! ",...],...],null,"es"].
                JSONArray segments = new JSONArray(inputLine).getJSONArray(0);
                // Collects the translated text of each segment in order.
                StringBuilder translated = new StringBuilder();
                for (int i = 0; i < segments.length(); i++) {
                    // Segments are joined with no separator, so [["Hello. ",...],["Bye.",...]]
                    // gives "Hello. Bye."; any spacing comes from the reply itself.
                    translated.append(segments.getJSONArray(i).getString(0));
                }
                return translated.toString();
            }
        } catch (Exception ex) {
        }
        // Reached when the JSON parse or a segment lookup throws.
        return "";
    }

    /**
     * Wraps the blocking fetch in a deferred Observable: nothing runs until subscription, and the
     * callers' subscribeOn(Schedulers.io()) keeps it off the main thread. Offline, on a null or
     * empty reply, or on any Throwable it emits "" instead of an error, so callers read "" as
     * failure.
     */
    private Observable<String> translateAsync(final String keyword, final String source, final String target) {
        return Observable.fromCallable(() -> {
            try {
                // Offline the fetch is skipped and the result is "" as well.
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    String result = fetchGoogleTranslation(keyword, source, target);
                    if (!TextUtils.isEmpty(result)) return result;
                }
            } catch (Throwable e) {
            }
            return "";
        });
    }

    /**
     * The lifecycle binding ends the subscription when the activity reaches its matching teardown
     * event. The data source's true or false result is passed on, but a finishing activity turns
     * it into onError.
     */
    @SuppressLint("CheckResult")
    public void unmarkConversationFavorite(Conversation conversation, final Callback<Boolean> callback) {
        dataHelper.unmarkConversationFavorite(conversation.getId()).compose(RxLifecycleAndroid.bindActivity(activity.lifecycle()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    if (callback != null) {
                        // isFinishing is read on the main thread when the result arrives, not when
                        // the call was made.
                        if (activity != null && !activity.isFinishing()) {
                            callback.onSuccess(aBoolean);
                        } else {
                            callback.onError();
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError();
                    }
                });
    }

    /**
     * Stored entries are read by getTranslation, getStoredTranslation and getCategoryMean, cached
     * entries by translateText and getCategoryMean. Both are keyed by text plus the current settings
     * language.
     */
    public void storeTranslation(String key, String translated) {
        translationCache.putStored(key, translated, settings.getLanguage());
    }

    public void cacheTranslation(String original, String translated) {
        translationCache.putCached(original, translated, settings.getLanguage());
    }

    @SuppressLint("CheckResult")
    public void getPhrasesWithMeaning(String languageFrom, String languageTo, final Callback<List<PhrasebookPhrase>> callback) {
        // languageFrom and languageTo pass straight to the helper. Any upstream error is replaced
        // by an empty list, so the caller gets onSuccess with no phrases instead of onError.
        phrasebookDatabaseHelper.getPhrasesWithMeaning(languageFrom, languageTo).compose(RxLifecycleAndroid.bindActivity(activity.lifecycle())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).onErrorReturn(throwable -> {
            throwable.printStackTrace();
            return new ArrayList<>();
        }).doOnError(throwable -> {
            throwable.printStackTrace();
            if (callback != null) {
                callback.onError();
            }
        }).subscribe(phrasebookPhrases -> {
            if (callback != null) {
                if (activity != null && !activity.isFinishing()) {
                    callback.onSuccess(phrasebookPhrases);
                } else {
                    callback.onError();
                }
            }
        }, throwable -> {
            if (callback != null) {
                callback.onError();
            }
        });
    }

    @Override
    @SuppressLint("CheckResult")
    public void saveFavorite(String id, String isFavorite, final Callback<Boolean> callback) {
        // isFavorite goes to the helper unchanged as a string. A failed update turns into false
        // and reaches the caller as onSuccess(false).
        phrasebookDatabaseHelper.updateFavorite(id, isFavorite).compose(RxLifecycleAndroid.bindActivity(activity.lifecycle())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).onErrorReturn(throwable -> {
            throwable.printStackTrace();
            return false;
        }).doOnError(throwable -> {
            throwable.printStackTrace();
            if (callback != null) {
                callback.onError();
            }
        }).subscribe(aBoolean -> {
            if (callback != null) {
                if (activity != null && !activity.isFinishing()) {
                    callback.onSuccess(aBoolean);
                } else {
                    callback.onError();
                }
            }
        }, throwable -> {
            if (callback != null) {
                callback.onError();
            }
        });
    }

    @Override
    public void getNewsByQuery(String query, final Callback<List<News>> callback) {
        // Runs synchronously on the caller's thread with no lifecycle binding, so it needs no
        // activity. With a null callback the cache is not read at all; an exception from the cache
        // becomes onError.
        if (callback != null) {
            try {
                callback.onSuccess(newsCache.loadByQuery(query));
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError();
            }
        }
    }

    public void setTranslationEnabled(boolean enabled) {
        // Only writes the flag; isTranslationEnabled reads it back, and none of the translation
        // methods here check it.
        settings.setEnabled(enabled);
    }

    @SuppressLint("CheckResult")
    @Override
    public void translateText(String originalText, String edited, int index, final Callback<String> callback) {
        // The cache key is originalText while the network request uses edited, so a caller can key
        // a result by one string and translate another: getCategoryMean passes a category id as
        // originalText and the category word as edited.
        String savedOfflineTranslation = translationCache.getCached(originalText, settings.getLanguage());

        if(TextUtils.isEmpty(savedOfflineTranslation)) {
            // Source language fixed to Spanish; the target is the current settings language.
            translateAsync(edited, "es", settings.getLanguage())
                    .compose(RxLifecycleAndroid.bindActivity(activity.lifecycle()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn(throwable -> {
                        throwable.printStackTrace();
                        return "";
                    })
                    .doOnError(throwable -> {
                        throwable.printStackTrace();
                        if (callback != null) {
                            callback.onError();
                        }
                    })
                    .subscribe(s -> {
                        // A non-empty Google result is delivered first and then cached under
                        // originalText, so the next call with the same text and language takes the
                        // cache branch.
                        if (callback != null && !TextUtils.isEmpty(s)) {
                            callback.onSuccess(s);
                            cacheTranslation(originalText, s);
                        } else {
                            // CachingTranslationCallback hands Yandex's errors on to the caller.
                            translateWithYandex(edited, new CachingTranslationCallback(this, callback, originalText));
                        }
                    }, throwable -> translateWithYandex(edited, new Callback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            if (callback != null) {
                                callback.onSuccess(data);
                                cacheTranslation(originalText, data);
                            }
                        }

                        @Override
                        public void onError() {
                            if (callback != null) {
                                callback.onError();
                            }
                        }
                    }));
        } else {
            // A cache hit is delivered at once on the caller's thread, with no lifecycle binding
            // and no isFinishing check.
            if(callback != null) {
                callback.onSuccess(savedOfflineTranslation);
            }
        }
    }

    /**
     * Fire and forget: nothing reports back, and with no error consumer a failure goes to
     * RxJavaPlugins.onError.
     */
    public void markCategoryLearned(int categoryId) {
        dataHelper.markCategoryLearned(categoryId).compose(RxLifecycleAndroid.bindActivity(activity.lifecycle()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Same fire-and-forget pattern as markCategoryLearned, recording practice for categoryId.
     */
    public void markCategoryPracticed(int categoryId) {
        dataHelper.markCategoryPracticed(categoryId).compose(RxLifecycleAndroid.bindActivity(activity.lifecycle()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    @SuppressLint("CheckResult")
    public void markConversationFavorite(Conversation conversation, final Callback<Boolean> callback) {
        // Mirror of unmarkConversationFavorite; only the conversation id goes to the data source,
        // so conversation must be non-null.
        dataHelper.markConversationFavorite(conversation.getId()).compose(RxLifecycleAndroid.bindActivity(activity.lifecycle()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    if (callback != null) {
                        if (activity != null && !activity.isFinishing()) {
                            callback.onSuccess(aBoolean);
                        } else {
                            callback.onError();
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError();
                    }
                });
    }

    /**
     * Same fire-and-forget pattern as markCategoryLearned, recording a read for categoryId.
     */
    public void markCategoryRead(int categoryId) {
        dataHelper.markCategoryRead(categoryId).compose(RxLifecycleAndroid.bindActivity(activity.lifecycle()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Same fire-and-forget pattern as markCategoryLearned, recording a test for categoryId.
     */
    public void markCategoryTested(int categoryId) {
        dataHelper.markCategoryTested(categoryId).compose(RxLifecycleAndroid.bindActivity(activity.lifecycle()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Returns this so it can be chained after the constructor. Call it before any method that uses
     * activity.lifecycle().
     */
    public TranslationRepository setActivity(RxAppCompatActivity activity) {
        this.activity = activity;
        return this;
    }

    @SuppressLint("CheckResult")
    public void getNewsList(final Callback<List<News>> callback) {
        // Same synchronous pattern as getNewsByQuery, over the list from newsCache.loadAll.
        if (callback != null) {
            try {
                callback.onSuccess(newsCache.loadAll());
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError();
            }
        }
    }

    public boolean isTranslationEnabled() {
        // Reads the flag written by setTranslationEnabled.
        return settings.isEnabled();
    }

    @SuppressLint("CheckResult")
    public void getUnits(final Callback<List<Unit>> callback) {
        // Units are not filtered by language. A failure is replaced by an empty list and delivered
        // as onSuccess.
        dataHelper.getUnits().compose(RxLifecycleAndroid.bindActivity(activity.lifecycle()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> {
                    throwable.printStackTrace();
                    return new ArrayList<>();
                })
                .doOnError(throwable -> {
                    throwable.printStackTrace();
                    if (callback != null) {
                        callback.onError();
                    }
                })
                .subscribe(units -> {
                    if (callback != null) {
                        if (activity != null && !activity.isFinishing()) {
                            callback.onSuccess(units);
                        } else {
                            callback.onError();
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError();
                    }
                });
    }

    public void clearSettings() {
        // Only the settings are reset; the translation cache, news cache and databases are left as
        // they are.
        settings.reset();
    }

    @SuppressLint("CheckResult")
    public void getCategories(final int unitId, final Callback<List<Category>> callback) {
        // Categories come filtered by the current language and unitId; an error yields an empty
        // list delivered as onSuccess.
        dataHelper.getCategoriesByUnit(settings.getLanguage(), unitId).compose(RxLifecycleAndroid.bindActivity(activity.lifecycle()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> {
                    throwable.printStackTrace();
                    return new ArrayList<>();
                })
                .doOnError(throwable -> {
                    throwable.printStackTrace();
                    if (callback != null) {
                        callback.onError();
                    }
                })
                .subscribe(categories -> {
                    if (callback != null) {
                        if (activity != null && !activity.isFinishing()) {
                            callback.onSuccess(categories);
                        } else {
                            callback.onError();
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError();
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void getCategory(final int categoryId, final Callback<Category> callback) {
        // A failed lookup yields a new, empty Category delivered as onSuccess, so callers such as
        // getCategoryMean go on to read fields of that empty object.
        dataHelper.getCategoryById(settings.getLanguage(), categoryId).compose(RxLifecycleAndroid.bindActivity(activity.lifecycle()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> {
                    throwable.printStackTrace();
                    return new Category();
                })
                .doOnError(throwable -> {
                    throwable.printStackTrace();
                    if (callback != null) {
                        callback.onError();
                    }
                })
                .subscribe(category -> {
                    if (callback != null) {
                        if (activity != null && !activity.isFinishing()) {
                            callback.onSuccess(category);
                        } else {
                            callback.onError();
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError();
                    }
                });
    }

    /**
     * Same synchronous pattern as getNewsByQuery, reading newsCache.loadDefault.
     */
    public void getDefaultNews(final Callback<List<News>> callback) {
        if (callback != null) {
            try {
                callback.onSuccess(newsCache.loadDefault());
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError();
            }
        }
    }

    /**
     * Same synchronous pattern as getNewsByQuery, reading newsCache.loadCached.
     */
    public void getCachedNews(final Callback<List<News>> callback) {
        if (callback != null) {
            try {
                callback.onSuccess(newsCache.loadCached());
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError();
            }
        }
    }

    @SuppressLint("CheckResult")
    public void getFavoriteConversations(final Callback<List<Conversation>> callback) {
        // Favourite conversations are filtered by the current language; an error becomes an empty
        // list.
        dataHelper.getFavoriteConversations(settings.getLanguage()).compose(RxLifecycleAndroid.bindActivity(activity.lifecycle()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> {
                    throwable.printStackTrace();
                    return new ArrayList<>();
                })
                .doOnError(throwable -> {
                    throwable.printStackTrace();
                    if (callback != null) {
                        callback.onError();
                    }
                })
                .subscribe(conversations -> {
                    if (callback != null) {
                        if (activity != null && !activity.isFinishing()) {
                            callback.onSuccess(conversations);
                        } else {
                            callback.onError();
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError();
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void getConversationsByLanguage(final Callback<List<Conversation>> callback) {
        // Runs the same query with the same arguments as getRandomFavoriteConversation, but bound
        // to the lifecycle and delivering the whole list.
        dataHelper.queryFavoriteConversations(settings.getLanguage(), true).compose(RxLifecycleAndroid.bindActivity(activity.lifecycle())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> {
                    throwable.printStackTrace();
                    return new ArrayList<>();
                })
                .doOnError(throwable -> {
                    throwable.printStackTrace();
                    if (callback != null) {
                        callback.onError();
                    }
                })
                .subscribe(conversations -> {
                    if (callback != null) {
                        if (activity != null && !activity.isFinishing()) {
                            callback.onSuccess(conversations);
                        } else {
                            callback.onError();
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError();
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void getRandomFavoriteConversation(final Callback<Conversation> callback) {
        // Unlike most queries it has no lifecycle binding and no isFinishing check, so it works
        // without setActivity and can deliver after the activity is gone. An upstream error
        // becomes an empty list.
        dataHelper.queryFavoriteConversations(settings.getLanguage(), true).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> {
                    throwable.printStackTrace();
                    return new ArrayList<>();
                })
                .doOnError(throwable -> {
                    throwable.printStackTrace();
                    if (callback != null) {
                        callback.onError();
                    }
                })
                .subscribe(conversations -> {
                    // The first element in the query's order is delivered. On an empty list get(0)
                    // throws inside the consumer, and RxJava routes that exception to the error
                    // consumer below, so the caller gets onError.
                    if (callback != null && conversations != null) {
                        callback.onSuccess(conversations.get(0));
                    } else if (callback != null) {
                        callback.onError();
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError();
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadLanguages(final Callback callback) {
        // Observable.create runs this block on the io scheduler. The whole raw resource is read
        // into a buffer sized by available() and then parsed by Gson as JSON.
        Observable.create(emitter -> {
            //Create a new list
            List<Language> languages = new ArrayList<>();
            String json = null;
            try {
                InputStream is = mContext.getResources().openRawResource(R.raw.language);
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                // Decoded as UTF-8 whatever the device's default charset is.
                json = new String(buffer, "UTF-8");
            } catch (IOException ex) {
                ex.printStackTrace();
                if (!emitter.isDisposed()) {
                    emitter.onNext(languages);
                    emitter.onComplete();
                }
            }
            //Fill the language list with gson object from file
            languages = new Gson().fromJson(json, new LanguageListTypeToken(TranslationRepository.this).getType());
            if (!emitter.isDisposed()) {
                emitter.onNext(languages);
                emitter.onComplete();
            }
        }).compose(RxLifecycleAndroid.bindActivity(activity.lifecycle())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // callback is a raw Callback, so the parsed list reaches onSuccess with no
                    // generic type check.
                    if (callback != null) {
                        if (activity != null && !activity.isFinishing()) {
                            callback.onSuccess(data);
                        } else {
                            callback.onError();
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError();
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadOtherLanguages(final Callback callback) {
        // Same steps as loadLanguages, reading the otherlanguage raw resource and parsing with
        // OtherLanguageListTypeToken.
        Observable.create(emitter -> {
            //Create a new list
            List<Language> languages = new ArrayList<>();
            String json = null;
            try {
                InputStream is = mContext.getResources().openRawResource(R.raw.otherlanguage);
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                json = new String(buffer, "UTF-8");
            } catch (IOException ex) {
                ex.printStackTrace();
                if (!emitter.isDisposed()) {
                    emitter.onNext(languages);
                    emitter.onComplete();
                }
            }
            //Fill the language list with gson object from file
            languages = new Gson().fromJson(json, new OtherLanguageListTypeToken(TranslationRepository.this).getType());
            if (!emitter.isDisposed()) {
                emitter.onNext(languages);
                emitter.onComplete();
            }
        }).compose(RxLifecycleAndroid.bindActivity(activity.lifecycle())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (callback != null) {
                        if (activity != null && !activity.isFinishing()) {
                            callback.onSuccess(data);
                        } else {
                            callback.onError();
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError();
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void getPhrases(String topicId, final Callback<List<PhrasebookPhrase>> callback) {
        // The id "1111" selects the favourite phrases in the current language instead of a single
        // topic. topicId must not be null.
        if(topicId.equalsIgnoreCase("1111")) {
            // Favourites branch: only the current language is passed, and topicId plays no further
            // part.
            phrasebookDatabaseHelper.getFavoritePhrases(settings.getLanguage()).compose(RxLifecycleAndroid.bindActivity(activity.lifecycle()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn(throwable -> {
                        throwable.printStackTrace();
                        return new ArrayList<>();
                    })
                    .doOnError(throwable -> {
                        throwable.printStackTrace();
                        if (callback != null) {
                            callback.onError();
                        }
                    })
                    .subscribe(phrases -> {
                        if (callback != null) {
                            if (activity != null && !activity.isFinishing()) {
                                callback.onSuccess(phrases);
                            } else {
                                callback.onError();
                            }
                        }
                    }, throwable -> {
                        if (callback != null) {
                            callback.onError();
                        }
                    });
        }
        else {
            // Topic branch: phrases for topicId in the current language; an error becomes an empty
            // list.
            phrasebookDatabaseHelper.getPhrasesByCategory(topicId, settings.getLanguage()).compose(RxLifecycleAndroid.bindActivity(activity.lifecycle()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn(throwable -> {
                        throwable.printStackTrace();
                        return new ArrayList<>();
                    })
                    .doOnError(throwable -> {
                        throwable.printStackTrace();
                        if (callback != null) {
                            callback.onError();
                        }
                    })
                    .subscribe(phrases -> {
                        if (callback != null) {
                            if (activity != null && !activity.isFinishing()) {
                                callback.onSuccess(phrases);
                            } else {
                                callback.onError();
                            }
                        }
                    }, throwable -> {
                        if (callback != null) {
                            callback.onError();
                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    public void getPhrasebookCategories(final Callback<List<PhrasebookCategory>> callback) {
        // Phrasebook categories take no language or other filter; an error becomes an empty list.
        phrasebookDatabaseHelper.getCategories().compose(RxLifecycleAndroid.bindActivity(activity.lifecycle())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> {
                    throwable.printStackTrace();
                    return new ArrayList<>();
                })
                .doOnError(throwable -> {
                    throwable.printStackTrace();
                    if (callback != null) {
                        callback.onError();
                    }
                })
                .subscribe(phrasebookCategories -> {
                    if (callback != null) {
                        if (activity != null && !activity.isFinishing()) {
                            callback.onSuccess(phrasebookCategories);
                        } else {
                            callback.onError();
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError();
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void getPhrasebookCategory(String orderId, final Callback<PhrasebookCategory> callback) {
        // orderId goes to the helper as a string. Unlike the list queries there is no
        // onErrorReturn, so an error is not replaced by a default value and reaches the error
        // handlers.
        phrasebookDatabaseHelper.getCategoryByOrderId(orderId).compose(RxLifecycleAndroid.bindActivity(activity.lifecycle()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    throwable.printStackTrace();
                    if (callback != null) {
                        callback.onError();
                    }
                })
                .subscribe(phrasebookCategory -> {
                    if (callback != null) {
                        if (activity != null && !activity.isFinishing()) {
                            callback.onSuccess(phrasebookCategory);
                        } else {
                            callback.onError();
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError();
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void getConversationsByCategory(int categoryId, final Callback<List<Conversation>> callback) {
        // Conversations are filtered by both the current settings language and categoryId.
        dataHelper.getConversationsByCategory(settings.getLanguage(), categoryId).compose(RxLifecycleAndroid.bindActivity(activity.lifecycle()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> {
                    throwable.printStackTrace();
                    return new ArrayList<>();
                })
                .doOnError(throwable -> {
                    throwable.printStackTrace();
                    if (callback != null) {
                        callback.onError();
                    }
                })
                .subscribe(conversations -> {
                    if (callback != null) {
                        if (activity != null && !activity.isFinishing()) {
                            callback.onSuccess(conversations);
                        } else {
                            callback.onError();
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError();
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void getPreviewConversations(int categoryId, final Callback<List<Conversation>> callback) {
        // Preview conversations for categoryId in the current language; an error becomes an empty
        // list.
        dataHelper.getPreviewConversations(settings.getLanguage(), categoryId).compose(RxLifecycleAndroid.bindActivity(activity.lifecycle()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> {
                    throwable.printStackTrace();
                    return new ArrayList<>();
                })
                .doOnError(throwable -> {
                    throwable.printStackTrace();
                    if (callback != null) {
                        callback.onError();
                    }
                })
                .subscribe(conversations -> {
                    if (callback != null) {
                        if (activity != null && !activity.isFinishing()) {
                            callback.onSuccess(conversations);
                        } else {
                            callback.onError();
                        }
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onError();
                    }
                });
    }

    /**
     * Same steps as translateText but on the stored set instead of the cached set, and with no
     * lifecycle binding, so it needs no setActivity and its callbacks may arrive after the
     * activity finishes.
     */
    @SuppressLint("CheckResult")
    public void getTranslation(String originalText, String edited, int index, final Callback<String> callback) {
        // Keyed by originalText and language, while edited is the text that gets translated.
        String savedOfflineTranslation = translationCache.getStored(originalText, settings.getLanguage());

        if(TextUtils.isEmpty(savedOfflineTranslation)) {
            translateAsync(edited, "es", settings.getLanguage())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn(throwable -> {
                        throwable.printStackTrace();
                        return "";
                    })
                    .doOnError(throwable -> {
                        throwable.printStackTrace();
                        if (callback != null) {
                            callback.onError();
                        }
                    })
                    .subscribe(s -> {
                        // A non-empty Google result is delivered and stored under originalText;
                        // otherwise Yandex is tried with a callback that stores its result the
                        // same way.
                        if (callback != null && !TextUtils.isEmpty(s)) {
                            callback.onSuccess(s);
                            storeTranslation(originalText, s);
                        } else {
                            translateWithYandex(edited, new Callback<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    if (callback != null) {
                                        callback.onSuccess(data);
                                        storeTranslation(originalText, data);
                                    }
                                }

                                @Override
                                public void onError() {
                                    if (callback != null) {
                                        callback.onError();
                                    }
                                }
                            });
                        }
                    }, throwable -> translateWithYandex(edited, new Callback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            if (callback != null) {
                                callback.onSuccess(data);
                                storeTranslation(originalText, data);
                            }
                        }

                        @Override
                        public void onError() {
                            if (callback != null) {
                                callback.onError();
                            }
                        }
                    }));
        } else if (callback != null) {
            // A stored hit is delivered at once on the caller's thread.
            callback.onSuccess(savedOfflineTranslation);
        }
    }

    /**
     * No network fallback: whatever getStored returns for the key and current language, empty or
     * not, goes straight to onSuccess.
     */
    public void getStoredTranslation(String key, final Callback<String> callback) {
        if (callback != null) {
            callback.onSuccess(translationCache.getStored(key, settings.getLanguage()));
        }
    }

    /**
     * The chosen language code, or null while the user has chosen none.
     */
    public Supplier<String> getSelectedLanguage() {
        return () -> settings.isLanguageChosen() ? settings.getLanguage() : null;
    }

    /**
     * Opens the bundled database in the background, so its first copy from the assets is done
     * while the splash screen shows.
     */
    @SuppressLint("CheckResult")
    public void preloadData() {
        dataHelper.getUnits().subscribeOn(Schedulers.io()).subscribe(units -> {
        }, Throwable::printStackTrace);
    }

    /**
     * The settings that hold the interstitial count (getCount / setCount).
     */
    public TranslationSettings getAppPreferences() {
        return settings;
    }

    /**
     * Counts the visits to the home screen; the review dialog is due once, on the fifth.
     */
    public boolean shouldShowReviewDialog() {
        // The counter is written before returning, so each call counts as a visit. Worked through:
        // a stored count of 4 becomes 5 and returns true; 5 becomes 6 and returns false, and later
        // visits stay false as the count keeps rising.
        int count = settings.getHomeCount() + 1;
        settings.setHomeCount(count);
        return count == 5;
    }

    /**
     * A category's meaning as translateText cached it under the category id, else as stored;
     * when there is neither, the category is looked up by its id and its word translated as
     * translateText does, which caches the result under the id.
     */
    public void getCategoryMean(String id, final Callback<String> callback) {
        // Cached entries win over stored ones. Example: for id "12" the cached entry is used if
        // non-empty, else the stored one, else the category is fetched and translated.
        String mean = translationCache.getCached(id, settings.getLanguage());
        if (TextUtils.isEmpty(mean)) {
            mean = translationCache.getStored(id, settings.getLanguage());
        }
        if (!TextUtils.isEmpty(mean)) {
            // callback must be non-null here, since unlike the other methods it is called without
            // a null check.
            callback.onSuccess(mean);
            return;
        }
        // id must be a decimal integer string; Integer.parseInt throws NumberFormatException
        // otherwise, before any callback is called. getCategory also needs setActivity to have
        // run.
        getCategory(Integer.parseInt(id), new Callback<Category>() {
            @Override
            public void onSuccess(Category category) {
                // Passing id as originalText makes translateText cache the result under the id,
                // which the first lookup above then finds on the next call.
                translateText(id, category.getWord(), 0, callback);
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    /**
     * Returns the same object as getAppPreferences.
     */
    public TranslationSettings getSettings() {
        return settings;
    }
}
