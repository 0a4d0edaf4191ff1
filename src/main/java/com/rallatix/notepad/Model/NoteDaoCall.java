/*
 * Binds a DAO, a Note and a selector so an insert can run later on the connection passed to
 * invoke, cast to u1.a_2.
 */
package com.rallatix.notepad.Model;

import d5.l_2;

// Runs one of the note insert queries, picked by selector, on the given connection.
public final class NoteDaoCall implements l_2 {
   public final int selector;
   public final NotesDao_Impl dao;
   public final Note note;

   public NoteDaoCall(NotesDao_Impl dao, Note note, int selector) {
      this.selector = selector;
      this.dao = dao;
      this.note = note;
   }

   @Override
   public final Object invoke(Object connection) {
      int selector = this.selector;
      NotesDao_Impl dao = this.dao;
      Note note = this.note;
      switch (selector) {
         case 0:
            return NotesDao_Impl.queryInsert(dao, note, (u1.a_2)connection);
         // Selector 0 picks queryInsert; every other value, negatives included, runs
         // querySimpleInsert.
         default:
            return NotesDao_Impl.querySimpleInsert(dao, note, (u1.a_2)connection);
      }
   }
}
