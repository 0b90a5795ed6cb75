/*
 * Gson type token that carries ArrayList<Language>, which loadLanguages passes to fromJson to
 * parse its raw resource.
 */
package app.translation;

import com.norrinia.conversation.data.model.Language;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * GSON type convertion class
 */
class LanguageListTypeToken extends TypeToken<ArrayList<Language>> {
    LanguageListTypeToken(TranslationRepository repository) {
    }
}
