package com.rallatix.notepad.Model;

import androidx.room.InvalidationTracker;
import androidx.room.g0_2;
import androidx.room.h0_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import s1.b_2;
import s1.e_2;

/**
 * Room database backing notes_table and images_table; the two DAOs are built lazily and cached
 * once per database instance.
 */
public final class NotesRoomDatabase_Impl extends NotesRoomDatabase {
   private volatile NotesDao _notesDao;
   private volatile ImagesDao _imagesDao;

   @Override
   public h0_2 createOpenDelegate() {
      // Schema version 2; the first hash must match the identity_hash written to room_master_table
      // in createAllTables, or opening an existing file fails validation.
      h0_2 _openDelegate = new h0_2(2, "0b3289d3882691e2dee5ba3b82c992cc", "45f99997928002e06399747651502f72") {
         @Override
         public void createAllTables(final u1.a_2 connection) {
            // Column nullability here must agree with onValidateSchema: NOT NULL columns are the
            // ones validated with notNull true.
            c5.a_2.V("CREATE TABLE IF NOT EXISTS `notes_table` (`note_id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT, `content` TEXT, `date_created` INTEGER NOT NULL, `date_modified` INTEGER NOT NULL, `g_drive_id` TEXT, `type` INTEGER NOT NULL, `synced` INTEGER NOT NULL, `color` INTEGER, `reminder_time` INTEGER NOT NULL, `pin` INTEGER)", connection);
            c5.a_2.V("CREATE TABLE IF NOT EXISTS `images_table` (`image_id` INTEGER PRIMARY KEY AUTOINCREMENT, `image_path` TEXT NOT NULL, `date_created` INTEGER NOT NULL, `date_modified` INTEGER NOT NULL, `g_drive_id` TEXT, `type` INTEGER NOT NULL)", connection);
            c5.a_2.V("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)", connection);
            // Row id 42 holds the schema hash; INSERT OR REPLACE keeps a single row however often
            // the tables are created.
            c5.a_2.V("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0b3289d3882691e2dee5ba3b82c992cc')", connection);
         }

         @Override
         public void dropAllTables(final u1.a_2 connection) {
            // Only the two entity tables are dropped; room_master_table stays and is rewritten by
            // the next createAllTables.
            c5.a_2.V("DROP TABLE IF EXISTS `notes_table`", connection);
            c5.a_2.V("DROP TABLE IF EXISTS `images_table`", connection);
         }

         @Override
         public void onCreate(final u1.a_2 connection) {
         }

         @Override
         public void onOpen(final u1.a_2 connection) {
            // The invalidation tracker needs an open connection, so it is set up on each open, not
            // once at creation.
            NotesRoomDatabase_Impl.this.internalInitInvalidationTracker(connection);
         }

         @Override
         public void onPreMigrate(final u1.a_2 connection) {
            c5.a_2.S(connection);
         }

         @Override
         public void onPostMigrate(final u1.a_2 connection) {
         }

         @Override
         public g0_2 onValidateSchema(final u1.a_2 connection) {
            // Expected notes_table layout; a column changed in the entity must be changed here, in
            // createAllTables and in the hash together.
            HashMap _columnsNotes = new HashMap(11);
            // note_id is the only column with primary key position 1; the rest use 0.
            _columnsNotes.put("note_id", new b_2(1, "note_id", "INTEGER", (String)null, false, 1));
            _columnsNotes.put("title", new b_2(0, "title", "TEXT", (String)null, false, 1));
            _columnsNotes.put("content", new b_2(0, "content", "TEXT", (String)null, false, 1));
            _columnsNotes.put("date_created", new b_2(0, "date_created", "INTEGER", (String)null, true, 1));
            _columnsNotes.put("date_modified", new b_2(0, "date_modified", "INTEGER", (String)null, true, 1));
            _columnsNotes.put("g_drive_id", new b_2(0, "g_drive_id", "TEXT", (String)null, false, 1));
            _columnsNotes.put("type", new b_2(0, "type", "INTEGER", (String)null, true, 1));
            _columnsNotes.put("synced", new b_2(0, "synced", "INTEGER", (String)null, true, 1));
            _columnsNotes.put("color", new b_2(0, "color", "INTEGER", (String)null, false, 1));
            _columnsNotes.put("reminder_time", new b_2(0, "reminder_time", "INTEGER", (String)null, true, 1));
            _columnsNotes.put("pin", new b_2(0, "pin", "INTEGER", (String)null, false, 1));
            final HashSet _foreignKeys = new HashSet(0);
            final HashSet _indices = new HashSet(0);
            final e_2 _infoNotes = new e_2("notes_table", _columnsNotes, _foreignKeys, _indices);
            final e_2 _existingNotes = r1.b_2.d("notes_table", connection);
            // Validation stops at the first table that differs, so images_table is checked only
            // once notes_table matches.
            if (!_infoNotes.equals(_existingNotes)) {
               // The Expected/Found text goes into the failure result, showing which columns
               // disagree.
               return new g0_2("notes_table(com.rallatix.notepad.Model.Note).\n Expected:\n" + _infoNotes + "\n Found:\n" + _existingNotes, false);
            } else {
               final HashMap<String, b_2> _columnsImages = new HashMap(6);
               _columnsImages.put("image_id", new b_2(1, "image_id", "INTEGER", (String)null, false, 1));
               _columnsImages.put("image_path", new b_2(0, "image_path", "TEXT", (String)null, true, 1));
               _columnsImages.put("date_created", new b_2(0, "date_created", "INTEGER", (String)null, true, 1));
               _columnsImages.put("date_modified", new b_2(0, "date_modified", "INTEGER", (String)null, true, 1));
               _columnsImages.put("g_drive_id", new b_2(0, "g_drive_id", "TEXT", (String)null, false, 1));
               _columnsImages.put("type", new b_2(0, "type", "INTEGER", (String)null, true, 1));
               final HashSet _foreignKeys_1 = new HashSet(0);
               final HashSet _indices_1 = new HashSet(0);
               final e_2 _infoImages = new e_2("images_table", _columnsImages, _foreignKeys_1, _indices_1);
               final e_2 _existingImages = r1.b_2.d("images_table", connection);
               if (!_infoImages.equals(_existingImages)) {
                  return new g0_2("images_table(com.rallatix.notepad.Model.ImageData).\n Expected:\n" + _infoImages + "\n Found:\n" + _existingImages, false);
               } else {
                  // A null message with true means both tables match.
                  return new g0_2((String)null, true);
               }
            }
         }
      };
      return _openDelegate;
   }

   @Override
   public void clearAllTables() {
      // Both entity tables are cleared in one call.
      super.performClear(false, "notes_table", "images_table");
   }

   @Override
   public InvalidationTracker createInvalidationTracker() {
       HashMap shadowTablesMap = new HashMap(0);
       HashMap viewTables = new HashMap(0);
       // Observers can watch only these two tables; no shadow or view tables exist.
       return new InvalidationTracker(this, shadowTablesMap, viewTables, "notes_table", "images_table");
   }

   @Override
   public List<q1.a_2> getAutoMigrations(final Map<Class<Object>, Object> autoMigrationSpecs) {
      // No automatic migrations are declared, so moving past version 2 needs a manual migration.
      List _list = new ArrayList();
      return _list;
   }

   @Override
   public Set<Class<Object>> getRequiredAutoMigrationSpecs() {
      HashSet _set = new HashSet();
      return _set;
   }

   @Override
   public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      HashMap _map = new HashMap();
      _map.put(NotesDao.class, NotesDao_Impl.getRequiredConverters());
      _map.put(ImagesDao.class, ImagesDao_Impl.getRequiredConverters());
      return _map;
   }

   @Override
   public ImagesDao imagesDao() {
      if (this._imagesDao != null) {
         return this._imagesDao;
      } else {
         // Double-checked locking: the volatile field allows a lock-free fast path, and the second
         // null check inside the lock stops two threads each building a DAO.
         synchronized(this) {
            if (this._imagesDao == null) {
               this._imagesDao = new ImagesDao_Impl(this);
            }

            return this._imagesDao;
         }
      }
   }

   @Override
   public NotesDao notesDao() {
      if (this._notesDao != null) {
         return this._notesDao;
      } else {
         // Same pattern as imagesDao; both lock on this database object.
         synchronized(this) {
            if (this._notesDao == null) {
               this._notesDao = new NotesDao_Impl(this);
            }

            return this._notesDao;
         }
      }
   }
}
