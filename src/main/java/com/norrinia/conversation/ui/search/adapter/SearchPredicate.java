/*
 * RxJava Predicate that keeps a phrase when its lowercased getTextEn contains the lowercased text,
 * so the match ignores case; 'HOLA' matches 'hola, amigo'. This is the same test as the filter
 * lambda in filterPhrases.
 */
package com.norrinia.conversation.ui.search.adapter;

import com.norrinia.conversation.data.model.PhrasebookPhrase;

import io.reactivex.functions.Predicate;

public final class SearchPredicate implements Predicate {
   public final String text;

   public SearchPredicate(String text) {
      this.text = text;
   }

   @Override
   public final boolean test(Object value) throws Exception {
      String phraseText = ((PhrasebookPhrase)value).getTextEn().toLowerCase();
      String query = this.text.toLowerCase();
      return phraseText.contains(query);
   }
}
