/*
 * Singleton RxJava Function that turns a List into an Observable emitting its elements, the same
 * step filterPhrases performs with its flatMap lambda; input that is not a List throws
 * ClassCastException.
 */
package com.norrinia.conversation.ui.search.adapter;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

public final class PhrasebookFlattener implements Function {
   public static final PhrasebookFlattener INSTANCE = new PhrasebookFlattener();

   private PhrasebookFlattener() {
      super();
   }

   @Override
   public final Object apply(Object value) {
      return Observable.fromIterable((List)value);
   }
}
