/*
 * RxJava Consumer that hands a result list to PhrasebookAdapter.updatePhrases, as the subscribe
 * lambda in filterPhrases does; the value must be a List.
 */
package com.norrinia.conversation.ui.search.adapter;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class ResultConsumer implements Consumer {
   public final PhrasebookAdapter adapter;

   public ResultConsumer(PhrasebookAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public final void accept(Object value) throws Exception {
      this.adapter.updatePhrases((List)value);
   }
}
