package com.norrinia.conversation.ui.search.adapter;

import com.norrinia.conversation.data.model.PhrasebookPhrase;

/**
 * Case-insensitive substring match on getTextEn only, and an empty text matches every phrase.
 */
public final class SearchPredicate implements e.b.t.e_2 {
   public final String text;

   public SearchPredicate(String text) {
      this.text = text;
   }

   @Override
   public final boolean a(Object value) throws Exception {
      String phraseText = ((PhrasebookPhrase)value).getTextEn().toLowerCase();
      String query = this.text.toLowerCase();
      return phraseText.contains(query);
   }
}
