/*
 * Gson type token for ArrayList<Language>, which loadOtherLanguages uses to parse the
 * otherlanguage raw resource.
 */
package app.translation;

import com.norrinia.conversation.data.model.Language;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class OtherLanguageListTypeToken extends TypeToken<ArrayList<Language>> {
    OtherLanguageListTypeToken(TranslationRepository repository) {
    }
}
