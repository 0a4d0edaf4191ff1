/*
 * Holds a string, a list and a selector so a two-argument image or note query can run later on the
 * connection passed to invoke, cast to u1.a_2.
 */
package com.rallatix.notepad.Model;

import d5.l_2;

import java.util.List;

// Runs an images or notes DAO query taking a string and a list, picked by selector.
public final class StringListDaoCall implements l_2 {
   public final int selector;
   public final String gDriveId;
   public final List values;

   public StringListDaoCall(String gDriveId, int selector, List values) {
      this.selector = selector;
      this.gDriveId = gDriveId;
      this.values = values;
   }

   @Override
   public final Object invoke(Object connection) {
      int selector = this.selector;
      String gDriveId = this.gDriveId;
      List values = this.values;
      switch (selector) {
         case 0:
            return ImagesDao_Impl.queryImagesByIds(gDriveId, values, (u1.a_2)connection);
         // Selector 0 runs the images query; every other value, negatives included, runs the notes
         // query.
         default:
            return NotesDao_Impl.queryNotesByIds(gDriveId, values, (u1.a_2)connection);
      }
   }
}
