/*
 * Wraps a row id and a selector so one of four id-keyed image or note queries can run later, on a
 * connection handed to invoke and cast to u1.a_2.
 */
package com.rallatix.notepad.Model;

import d5.l_2;

// Runs one of several id-based DAO queries, picked by selector, on the given connection.
public final class LongKeyedDaoCall implements l_2 {
   public final int selector;
   public final long id;

   public LongKeyedDaoCall(long id, int selector) {
      this.selector = selector;
      this.id = id;
   }

   @Override
   public final Object invoke(Object connection) {
      int selector = this.selector;
      long id = this.id;
      switch (selector) {
         case 0:
            return ImagesDao_Impl.queryImagePathById(id, (u1.a_2)connection);
         case 1:
            return ImagesDao_Impl.removeImageById(id, (u1.a_2)connection);
         case 2:
            return NotesDao_Impl.queryDeleteNoteById(id, (u1.a_2)connection);
         // Any selector other than 0, 1 or 2, negatives included, falls through to the note lookup
         // by id.
         default:
            return NotesDao_Impl.queryNoteById(id, (u1.a_2)connection);
      }
   }
}
