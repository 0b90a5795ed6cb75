package app.translation;

import android.text.TextUtils;

/**
 * Decorator of a callback.
 * Forwards non-empty results to the nested callback and caches them.
 * Errors are forwarded to the nested callback.
 */

class CachingTranslationCallback implements Callback<String> {
    private final TranslationRepository repository;
    /**
     * The delegate is raw-typed; this class passes it only Strings.
     */
    private final Callback delegate;
    private final String sourceText;

    CachingTranslationCallback(TranslationRepository repository, Callback delegate, String sourceText) {
        this.repository = repository;
        this.delegate = delegate;
        this.sourceText = sourceText;
    }

    @Override
    public void onSuccess(String data) {
        // Empty or null results reach neither the delegate nor the cache.
        if (!TextUtils.isEmpty(data)) {
            if (delegate != null) {
                delegate.onSuccess(data);
            }
            // Caching still happens when the delegate is null, so results from a call without a
            // callback are kept for later lookups.
            repository.cacheTranslation(sourceText, data);
        }
    }

    @Override
    public void onError() {
        if (delegate != null) {
            delegate.onError();
        }
    }
}
