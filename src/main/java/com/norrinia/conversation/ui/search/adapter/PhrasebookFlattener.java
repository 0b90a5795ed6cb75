package com.norrinia.conversation.ui.search.adapter;

import java.util.List;

/**
 * Holds no state, so one shared INSTANCE serves all uses. Input must be a List or the cast throws.
 */
public final class PhrasebookFlattener implements e.b.t.d_2 {
   public static final PhrasebookFlattener INSTANCE = new PhrasebookFlattener();

   private PhrasebookFlattener() {
      super();
   }

   @Override
   public final Object a(Object value) {
      return e.b.g_2.y((List)value);
   }
}
