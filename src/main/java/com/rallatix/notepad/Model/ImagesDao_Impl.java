/*
 * Implements ImagesDao over a Room database for the rows of images_table, mapping each row to an
 * ImageData with an id, a path, creation and modification times, a g_drive_id string and an
 * integer type. Each public instance method wraps its SQL in DBUtil.performBlocking: reads run
 * read-only outside a transaction, and writes run inside one. The connection is then handed to a
 * static helper that prepares a statement, binds its parameters, steps it and closes it in a
 * finally block. Any failure is rethrown unchanged through sneakyThrow.
 */
package com.rallatix.notepad.Model;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import androidx.room.util.SQLiteStatementUtil;

import androidx.room.util.StringUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ImagesDao_Impl implements ImagesDao {
   private final RoomDatabase __db;
   /**
    * Binds an ImageData's six fields, in column order, into the INSERT OR REPLACE statement
    * defined below.
    */
   private final EntityInsertAdapter __insertAdapterOfImageData;

   public ImagesDao_Impl(RoomDatabase database) {
      this.__db = database;
      this.__insertAdapterOfImageData = new EntityInsertAdapter() {
         public void bind(SQLiteStatement statement, ImageData data) {
            // Parameter indexes start at 1. A null id, path or g_drive_id binds SQL NULL, while
            // the two dates and the type are primitives and always bind as numbers.
            if (data.getImageId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, data.getImageId());
            }

            if (data.getImagePath() == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, data.getImagePath());
            }

            statement.bindLong(3, data.getDateCreated());
            statement.bindLong(4, data.getDateModified());
            if (data.getGDriveId() == null) {
               statement.bindNull(5);
            } else {
               statement.bindText(5, data.getGDriveId());
            }

            statement.bindLong(6, data.getType());
         }

         @Override
         public void bind(SQLiteStatement statement, Object item) {
            // This untyped overload is the one the adapter calls; it casts and forwards, so
            // passing anything other than an ImageData throws ClassCastException.
            bind(statement, (ImageData) item);
         }

         @Override
         public String createQuery() {
            // OR REPLACE means that inserting an image whose image_id already exists replaces that
            // row instead of failing.
            return "INSERT OR REPLACE INTO `images_table` (`image_id`,`image_path`,`date_created`,`date_modified`,`g_drive_id`,`type`) VALUES (?,?,?,?,?,?)";
         }
      };
   }

   private static Object runDeleteImageById(long imageId, SQLiteConnection connection) {
      try {
         SQLiteStatement statement = connection.prepare("Delete from images_table where image_id = ?");
         try {
            statement.bindLong(1, imageId);
            statement.step();
         } finally {
            // Closing in finally releases the statement even when binding or stepping throws.
            statement.close();
         }
         return null;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   private static String runGetImagePathById(long imageId, SQLiteConnection connection) {
      try {
         SQLiteStatement statement = connection.prepare("Select image_path from images_table where image_id = ? LIMIT 1");
         try {
            statement.bindLong(1, imageId);
            // Returns null both when no row matches and when the matched row's path is NULL; LIMIT
            // 1 keeps at most one match.
            return statement.step() && !statement.isNull(0) ? statement.getText(0) : null;
         } finally {
            statement.close();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * These static bridges are what the lambdas below call; each one forwards unchanged to its run
    * helper.
    */
   public static String getImagePathById(long imageId, SQLiteConnection connection) {
      return runGetImagePathById(imageId, connection);
   }

   public static List getImagesByIds(String sql, List ids, SQLiteConnection connection) {
      return runGetImagesByIds(sql, ids, connection);
   }

   /**
    * The bridge takes newId first, which is the reverse of the interface method's order.
    */
   public static Object updateImageId(long newId, long oldId, SQLiteConnection connection) {
      return runUpdateImageId(newId, oldId, connection);
   }

   public static Long insert(ImagesDao_Impl dao, ImageData data, SQLiteConnection connection) {
      return dao.runInsert(data, connection);
   }

   public static Long getLastId(SQLiteConnection connection) {
      return runGetLastId(connection);
   }

   public static Object deleteImageById(long imageId, SQLiteConnection connection) {
      return runDeleteImageById(imageId, connection);
   }

   private static List runGetImagesByIds(String sql, List ids, SQLiteConnection connection) {
      try {
         SQLiteStatement statement = connection.prepare(sql);
         ArrayList result;
         try {
            // Ids bind to placeholders 1 through n in list order, so ids must be the same list
            // whose size built sql. A null element binds NULL, which an IN test never matches.
            Iterator iterator = ids.iterator();
            int index = 1;
            while (iterator.hasNext()) {
               Long id = (Long) iterator.next();
               if (id == null) {
                  statement.bindNull(index);
               } else {
                  statement.bindLong(index, id);
               }
               index++;
            }

            // Columns are found by name because the query is SELECT *, so the table's column order
            // does not matter here; a missing column throws.
            int imageIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "image_id");
            int imagePathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "image_path");
            int dateCreatedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date_created");
            int dateModifiedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date_modified");
            int gDriveIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "g_drive_id");
            int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
            result = new ArrayList<>();
            // Each row becomes one ImageData. The query has no ORDER BY, so results need not
            // follow the order of ids.
            while (statement.step()) {
               String gDriveId = null;
               Long imageId = statement.isNull(imageIdIndex) ? null : Long.valueOf(statement.getLong(imageIdIndex));
               String imagePath = statement.isNull(imagePathIndex) ? null : statement.getText(imagePathIndex);
               long dateCreated = statement.getLong(dateCreatedIndex);
               long dateModified = statement.getLong(dateModifiedIndex);
               if (!statement.isNull(gDriveIdIndex)) {
                  gDriveId = statement.getText(gDriveIdIndex);
               }

               // type is read as a 64-bit value and narrowed to int.
               int type = (int) statement.getLong(typeIndex);
               result.add(new ImageData(imageId, imagePath, dateCreated, dateModified, gDriveId, type));
            }
         } finally {
            statement.close();
         }
         return result;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   private static Long runGetLastId(SQLiteConnection connection) {
      try {
         SQLiteStatement statement = connection.prepare("SELECT image_id FROM images_table ORDER BY image_id DESC LIMIT 1");
         try {
            // An empty table yields 0L; otherwise the result is the largest image_id, so ids 3, 7
            // and 5 give 7.
            return statement.step() ? statement.getLong(0) : 0L;
         } finally {
            statement.close();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   private Long runInsert(ImageData data, SQLiteConnection connection) {
      // The adapter runs the INSERT OR REPLACE statement and returns the row id of the row it
      // wrote.
      return this.__insertAdapterOfImageData.insertAndReturnId(connection, data);
   }

   private static Object runUpdateImageId(long newId, long oldId, SQLiteConnection connection) {
      try {
         SQLiteStatement statement = connection.prepare("UPDATE images_table SET image_id = ? where image_id = ?");
         try {
            statement.bindLong(1, newId);
            statement.bindLong(2, oldId);
            statement.step();
         } finally {
            statement.close();
         }
         return null;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public void deleteImageById(long imageId) {
      // Writes call performBlocking with read-only false and transaction true, and the calling
      // thread waits until the work finishes.
      DBUtil.performBlocking(this.__db, false, true, connection -> deleteImageById(imageId, (SQLiteConnection) connection));
   }

   @Override
   public String getImagePathById(long imageId) {
      return (String) DBUtil.performBlocking(this.__db, true, false, connection -> getImagePathById(imageId, (SQLiteConnection) connection));
   }

   @Override
   public List<ImageData> getImagesByIds(List<Long> ids) {
      // For example, ids [4, 9] give "Select * from images_table where image_id IN (?,?)", and an
      // empty list leaves "IN ()".
      StringBuilder builder = new StringBuilder("Select * from images_table where image_id IN (");
      StringUtil.appendPlaceholders(builder, ids.size());
      builder.append(")");
      String sql = builder.toString();
      return (List) DBUtil.performBlocking(this.__db, true, false, connection -> getImagesByIds(sql, ids, (SQLiteConnection) connection));
   }

   @Override
   public long getLastId() {
      // The Long is unboxed here, and runGetLastId never returns null.
      return (Long) DBUtil.performBlocking(this.__db, true, false, connection -> getLastId(connection));
   }

   @Override
   public long insert(ImageData data) {
      // A null argument fails here with NullPointerException before any database work starts.
      Objects.requireNonNull(data);
      return (Long) DBUtil.performBlocking(this.__db, false, true, connection -> insert(this, data, (SQLiteConnection) connection));
   }

   @Override
   public void updateImageId(long oldId, long newId) {
      // The interface order is (oldId, newId) but the helper takes (newId, oldId); swapping them
      // here keeps newId bound to SET and oldId to WHERE. For example, updateImageId(3, 10) moves
      // the row with id 3 to id 10.
      DBUtil.performBlocking(this.__db, false, true, connection -> updateImageId(newId, oldId, (SQLiteConnection) connection));
   }

   public static List<Class<?>> getRequiredConverters() {
      // Every column maps to a plain type, so no type converters are needed.
      return Collections.emptyList();
   }

   // Rethrows any throwable unchanged, checked or not.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The unchecked cast is erased, so the original throwable, even a checked one, propagates
      // without wrapping. The RuntimeException return type only lets callers write throw
      // sneakyThrow(...).
      throw (T) thrown;
   }
}
