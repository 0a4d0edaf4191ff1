/*
 * Room database implementation for two tables, notes_table and images_table: it creates, drops and
 * validates their schema, clears their rows and hands out one lazily built DAO of each kind. The
 * open delegate's callbacks create the tables, check the on-disk columns against the expected ones
 * and start invalidation tracking once a connection opens. The two DAO getters share this instance
 * as their lock, and each DAO implementation is built with this database.
 */
package com.rallatix.notepad.Model;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NotesRoomDatabase_Impl extends NotesRoomDatabase {
   /**
    * Null until first requested; volatile so the unlocked read in the getters sees an instance
    * fully published by another thread.
    */
   private volatile NotesDao _notesDao;
   private volatile ImagesDao _imagesDao;

   @Override
   public RoomOpenDelegate createOpenDelegate() {
      // Schema version 2; the first hash is the same string createAllTables writes into
      // room_master_table, so a stored hash that differs signals a changed schema.
      RoomOpenDelegate _openDelegate = new RoomOpenDelegate(2, "0b3289d3882691e2dee5ba3b82c992cc", "45f99997928002e06399747651502f72") {
         @Override
         public void createAllTables(final SQLiteConnection connection) {
            // IF NOT EXISTS makes repeat calls harmless; note_id and image_id are AUTOINCREMENT,
            // so ids of deleted rows are not handed out again.
            SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `notes_table` (`note_id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT, `content` TEXT, `date_created` INTEGER NOT NULL, `date_modified` INTEGER NOT NULL, `g_drive_id` TEXT, `type` INTEGER NOT NULL, `synced` INTEGER NOT NULL, `color` INTEGER, `reminder_time` INTEGER NOT NULL, `pin` INTEGER)");
            SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `images_table` (`image_id` INTEGER PRIMARY KEY AUTOINCREMENT, `image_path` TEXT NOT NULL, `date_created` INTEGER NOT NULL, `date_modified` INTEGER NOT NULL, `g_drive_id` TEXT, `type` INTEGER NOT NULL)");
            SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // INSERT OR REPLACE on a fixed id keeps one row, so rerunning overwrites the hash
            // instead of failing on the primary key.
            SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0b3289d3882691e2dee5ba3b82c992cc')");
         }

         @Override
         public void dropAllTables(final SQLiteConnection connection) {
            // Only the two entity tables are dropped; room_master_table is left in place.
            SQLite.execSQL(connection, "DROP TABLE IF EXISTS `notes_table`");
            SQLite.execSQL(connection, "DROP TABLE IF EXISTS `images_table`");
         }

         @Override
         public void onCreate(final SQLiteConnection connection) {
         }

         @Override
         public void onOpen(final SQLiteConnection connection) {
            // Starts invalidation tracking on each opened connection so observers of the two
            // tables hear about writes.
            NotesRoomDatabase_Impl.this.internalInitInvalidationTracker(connection);
         }

         @Override
         public void onPreMigrate(final SQLiteConnection connection) {
            // Removes FTS sync triggers before a migration runs.
            DBUtil.dropFtsSyncTriggers(connection);
         }

         @Override
         public void onPostMigrate(final SQLiteConnection connection) {
         }

         @Override
         public RoomOpenDelegate.ValidationResult onValidateSchema(final SQLiteConnection connection) {
            HashMap _columnsNotes = new HashMap(11);
            // Expected columns mirror the CREATE TABLE: the boolean is NOT NULL, so note_id
            // (primary key position 1) stays nullable as declared, while date_created,
            // date_modified, type, synced and reminder_time must be non-null.
            _columnsNotes.put("note_id", new TableInfo.Column("note_id", "INTEGER", false, 1, (String)null, 1));
            _columnsNotes.put("title", new TableInfo.Column("title", "TEXT", false, 0, (String)null, 1));
            _columnsNotes.put("content", new TableInfo.Column("content", "TEXT", false, 0, (String)null, 1));
            _columnsNotes.put("date_created", new TableInfo.Column("date_created", "INTEGER", true, 0, (String)null, 1));
            _columnsNotes.put("date_modified", new TableInfo.Column("date_modified", "INTEGER", true, 0, (String)null, 1));
            _columnsNotes.put("g_drive_id", new TableInfo.Column("g_drive_id", "TEXT", false, 0, (String)null, 1));
            _columnsNotes.put("type", new TableInfo.Column("type", "INTEGER", true, 0, (String)null, 1));
            _columnsNotes.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0, (String)null, 1));
            _columnsNotes.put("color", new TableInfo.Column("color", "INTEGER", false, 0, (String)null, 1));
            _columnsNotes.put("reminder_time", new TableInfo.Column("reminder_time", "INTEGER", true, 0, (String)null, 1));
            _columnsNotes.put("pin", new TableInfo.Column("pin", "INTEGER", false, 0, (String)null, 1));
            final HashSet _foreignKeys = new HashSet(0);
            final HashSet _indices = new HashSet(0);
            final TableInfo _infoNotes = new TableInfo("notes_table", _columnsNotes, _foreignKeys, _indices);
            final TableInfo _existingNotes = TableInfo.read(connection, "notes_table");
            // A mismatch fails validation with expected and found dumps; notes_table is checked
            // first, so a bad notes table returns before images_table is read.
            if (!_infoNotes.equals(_existingNotes)) {
               return new RoomOpenDelegate.ValidationResult(false, "notes_table(com.rallatix.notepad.Model.Note).\n Expected:\n" + _infoNotes + "\n Found:\n" + _existingNotes);
            } else {
               final HashMap<String, TableInfo.Column> _columnsImages = new HashMap(6);
               _columnsImages.put("image_id", new TableInfo.Column("image_id", "INTEGER", false, 1, (String)null, 1));
               _columnsImages.put("image_path", new TableInfo.Column("image_path", "TEXT", true, 0, (String)null, 1));
               _columnsImages.put("date_created", new TableInfo.Column("date_created", "INTEGER", true, 0, (String)null, 1));
               _columnsImages.put("date_modified", new TableInfo.Column("date_modified", "INTEGER", true, 0, (String)null, 1));
               _columnsImages.put("g_drive_id", new TableInfo.Column("g_drive_id", "TEXT", false, 0, (String)null, 1));
               _columnsImages.put("type", new TableInfo.Column("type", "INTEGER", true, 0, (String)null, 1));
               final HashSet _foreignKeys_1 = new HashSet(0);
               final HashSet _indices_1 = new HashSet(0);
               final TableInfo _infoImages = new TableInfo("images_table", _columnsImages, _foreignKeys_1, _indices_1);
               final TableInfo _existingImages = TableInfo.read(connection, "images_table");
               if (!_infoImages.equals(_existingImages)) {
                  return new RoomOpenDelegate.ValidationResult(false, "images_table(com.rallatix.notepad.Model.ImageData).\n Expected:\n" + _infoImages + "\n Found:\n" + _existingImages);
               } else {
                  // Passes only when both tables match exactly, including their empty foreign-key
                  // and index sets.
                  return new RoomOpenDelegate.ValidationResult(true, (String)null);
               }
            }
         }
      };
      return _openDelegate;
   }

   @Override
   public void clearAllTables() {
      // Deletes all rows from both tables without dropping the tables.
      super.performClear(false, "notes_table", "images_table");
   }

   @Override
   public InvalidationTracker createInvalidationTracker() {
       HashMap shadowTablesMap = new HashMap(0);
       HashMap viewTables = new HashMap(0);
       // Both maps are empty since there are no FTS shadow tables or views; only the two entity
       // tables are observed.
       return new InvalidationTracker(this, shadowTablesMap, viewTables, "notes_table", "images_table");
   }

   @Override
   public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
      // No auto migrations are declared, so this list and the spec set below are empty.
      List _list = new ArrayList();
      return _list;
   }

   @Override
   public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
      HashSet _set = new HashSet();
      return _set;
   }

   @Override
   public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      HashMap _map = new HashMap();
      // Keys each DAO interface to the converter classes its implementation reports needing.
      _map.put(NotesDao.class, NotesDao_Impl.getRequiredConverters());
      _map.put(ImagesDao.class, ImagesDao_Impl.getRequiredConverters());
      return _map;
   }

   @Override
   public ImagesDao imagesDao() {
      // Double-checked locking: once built, the fast path skips the lock; the recheck inside it
      // stops two racing threads from each creating a DAO. Both getters lock on this.
      if (this._imagesDao != null) {
         return this._imagesDao;
      } else {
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
         synchronized(this) {
            if (this._notesDao == null) {
               this._notesDao = new NotesDao_Impl(this);
            }

            return this._notesDao;
         }
      }
   }
}
