/*
 * Stores notes in the SQLite table notes_table through Room and reads them back, turning each
 * row's eleven columns into a Note and each Note back into a row. Writes run through
 * DBUtil.performBlocking or performSuspending on a writable connection inside a transaction.
 * One-shot reads run on a read-only connection with no transaction. List screens instead get
 * LiveData from the database's invalidation tracker, which runs the query again after writes to
 * notes_table. The numeric type column splits rows into the sets that the queries filter on, and
 * the insert adapter built in the constructor is shared by both insert paths.
 */
package com.rallatix.notepad.Model;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;
import androidx.sqlite.SQLiteStatement;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;

/**
 * The only state is the two final fields set in the constructor. Each method borrows a connection
 * from db for the length of one block and prepares its own statement on it, so no statement is
 * shared between calls.
 */
public final class NotesDao_Impl implements NotesDao {
  // Names androidx.room.util.SQLiteStatementUtil, so the StatementUtil.getColumnIndexOrThrow calls
  // below run its static method.
  private static final SQLiteStatementUtil StatementUtil = null;

  /**
   * Supplies the connection for every blocking and suspending call and the invalidation tracker
   * behind the LiveData queries. Writes made through it are what cause those queries to run again.
   */
  private final RoomDatabase db;

  /**
   * Built once and used by both insert and simpleInsert, so both paths run the same SQL and bind
   * the same eleven values in the same positions.
   */
  private final EntityInsertAdapter<Note> insertAdapter;

  /**
   * Only assigns the fields; no SQL runs here, and the adapter's statement is prepared only when
   * an insert is made.
   */
  public NotesDao_Impl(RoomDatabase db) {
    this.db = db;
    // The anonymous adapter supplies the INSERT text and the binding. EntityInsertAdapter prepares
    // the statement on the connection it is given, calls bind with the Note, steps it, and for
    // insertAndReturnId reports the row id of the insert.
    this.insertAdapter = new EntityInsertAdapter<Note>() {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that collides on a primary key or unique constraint is deleted
        // and the new row is inserted in its place, so the insert does not fail. The column list
        // fixes the placeholder numbers used in bind: position 1 is note_id and position 11 is
        // pin.
        return "INSERT OR REPLACE INTO `notes_table` (`note_id`,`title`,`content`,`date_created`,`date_modified`,`g_drive_id`,`type`,`synced`,`color`,`reminder_time`,`pin`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SQLiteStatement statement, Note value) {
        // A Note without an id is bound as SQL NULL rather than being skipped, so all eleven
        // placeholders always carry a value.
        if (value.getNId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getNId());
        }
        if (value.getNoteTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, value.getNoteTitle());
        }
        if (value.getNoteContent() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, value.getNoteContent());
        }
        // Bound without a null check, which matches the readers below: they read date_created and
        // date_modified into primitive longs.
        statement.bindLong(4, value.getDateCreated());
        statement.bindLong(5, value.getDateModified());
        if (value.getGDriveId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, value.getGDriveId());
        }
        // type decides which queries return the note. getAll and its sorted variants read 1, 3, 7
        // and 11; getArchived reads 2, 4, 8 and 12; getTrash reads 5, 6, 9 and 13.
        statement.bindLong(7, value.getNoteType());
        // SQLite has no boolean type, so synced is stored as 1 or 0. The readers convert it back
        // with != 0.
        final int _tmp = value.getSynced() ? 1 : 0;
        statement.bindLong(8, _tmp);
        // A null color is stored as NULL and read back as a null Integer, which stays distinct
        // from a stored 0.
        if (value.getNoteColor() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, value.getNoteColor());
        }
        // reminder_time is bound as a plain long with no null branch, in the same way as the two
        // dates.
        statement.bindLong(10, value.getReminderTime());
        // A NULL pin sorts below every number under the ORDER BY pin DESC used by the sorted
        // queries. With pins 1, 0 and NULL, the rows come out in that order.
        if (value.getPin() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, value.getPin());
        }
      }
    };
  }

  /**
   * Returns an empty list, meaning no TypeConverter is needed. Every Note field is bound and read
   * as INTEGER or TEXT, and the boolean is converted inline to 0 or 1.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Suspending insert for Kotlin callers. The false and true passed to performSuspending are
   * isReadOnly and inTransaction, so the block runs on a writable connection inside a transaction.
   * Seen from Java, the returned Object is either the boxed id or the coroutine suspension marker,
   * and the id itself reaches $completion when the work finishes.
   */
  @Override
  public Object insert(final Note note, final Continuation<? super Long> $completion) {
    return DBUtil.performSuspending(db, false, true, (_connection) -> insertAdapter.insertAndReturnId(_connection, note), $completion);
  }

  /**
   * Changes only the content column of one row. Title, date_modified, synced and the other columns
   * keep their values. An id with no row matches nothing, so the update changes nothing and raises
   * no error.
   */
  @Override
  public void updateNoteContent(final long noteId, final String noteText) {
    // Placeholder 1 is the new text and placeholder 2 is the id, the reverse of the parameter
    // order. The binding below follows the SQL order, not the parameter order.
    final String _sql = "UPDATE notes_table SET content = ? WHERE note_id = ?";
    // Write flags: not read-only, and inside a transaction. The block has to return a value, so it
    // ends with return null for this void method.
    DBUtil.performBlocking(db, false, true, (__db) -> {
      final SQLiteStatement _stmt = __db.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null noteText sets content to SQL NULL, not to an empty string. getNoteById then reads
        // it back as a null String.
        if (noteText == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, noteText);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, noteId);
        // step() carries out the UPDATE. It produces no result row, so its boolean return value is
        // not needed.
        _stmt.step();
      } finally {
        // Closing in finally releases the prepared statement even when a bind or step throws. The
        // exception then still reaches the caller through performBlocking.
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * Blocking counterpart of insert for callers that want the id returned directly. It uses the
   * same adapter and flags, so it keeps the OR REPLACE behaviour.
   */
  @Override
  public long simpleInsert(Note note) {
    // The lambda parameter is named db and hides the field of the same name. Inside the block, db
    // is the connection handed in, which is what insertAndReturnId needs.
    return DBUtil.performBlocking(db, false, true, (db) -> {
      // Returns the id that insertAndReturnId reports for the row just written. The lambda boxes
      // it and the method unboxes it to long on return.
      return insertAdapter.insertAndReturnId(db, note);
    });
  }

  /**
   * Finds one note by id on a read-only connection without a transaction. It returns null when no
   * row has that id.
   */
  @Override
  public Note getNoteById(long noteId) {
    // LIMIT 1 lets SQLite stop after the first match. Together with the single step below, at most
    // one Note is built even if several rows shared an id.
    final String _sql = "SELECT * FROM notes_table WHERE note_id = ? LIMIT 1";
    return DBUtil.performBlocking(db, true, false, (__db) -> {
      // prepare compiles the SQL on this connection only. The statement lives inside this block
      // and is closed in the finally below.
      final SQLiteStatement _stmt = __db.prepare(_sql);
      try {
        int _argIndex = 1;
        // The id must be bound before the first step(), because step() is what runs the query with
        // the bound values.
        _stmt.bindLong(_argIndex, noteId);
        // Columns are looked up by name instead of by position because SELECT * returns them in
        // table order. If a column is renamed or dropped, getColumnIndexOrThrow throws before any
        // row is read.
        final int _cursorIndexOfNoteId = StatementUtil.getColumnIndexOrThrow(_stmt, "note_id");
        final int _cursorIndexOfNoteTitle = StatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _cursorIndexOfNoteContent = StatementUtil.getColumnIndexOrThrow(_stmt, "content");
        final int _cursorIndexOfDateCreated = StatementUtil.getColumnIndexOrThrow(_stmt, "date_created");
        final int _cursorIndexOfDateModified = StatementUtil.getColumnIndexOrThrow(_stmt, "date_modified");
        final int _cursorIndexOfGDriveId = StatementUtil.getColumnIndexOrThrow(_stmt, "g_drive_id");
        final int _cursorIndexOfNoteType = StatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _cursorIndexOfSynced = StatementUtil.getColumnIndexOrThrow(_stmt, "synced");
        final int _cursorIndexOfNoteColor = StatementUtil.getColumnIndexOrThrow(_stmt, "color");
        final int _cursorIndexOfReminderTime = StatementUtil.getColumnIndexOrThrow(_stmt, "reminder_time");
        final int _cursorIndexOfPin = StatementUtil.getColumnIndexOrThrow(_stmt, "pin");
        final Note _result_1;
        // A false result from the first step() means no row matched, and the else branch returns
        // null instead of a Note.
        if (_stmt.step()) {
          final Long _tmpNId;
          // Nullable columns are tested with isNull before they are read, because getLong returns
          // a plain long and cannot show NULL. Note keeps null for these fields instead of 0.
          if (_stmt.isNull(_cursorIndexOfNoteId)) {
            _tmpNId = null;
          } else {
            _tmpNId = _stmt.getLong(_cursorIndexOfNoteId);
          }
          final String _tmpNoteTitle;
          if (_stmt.isNull(_cursorIndexOfNoteTitle)) {
            _tmpNoteTitle = null;
          } else {
            _tmpNoteTitle = _stmt.getText(_cursorIndexOfNoteTitle);
          }
          final String _tmpNoteContent;
          if (_stmt.isNull(_cursorIndexOfNoteContent)) {
            _tmpNoteContent = null;
          } else {
            _tmpNoteContent = _stmt.getText(_cursorIndexOfNoteContent);
          }
          final long _tmpDateCreated;
          // date_created has no isNull test because it goes into a primitive long, so any NULL
          // stored there could only surface as the number getLong returns for it.
          _tmpDateCreated = _stmt.getLong(_cursorIndexOfDateCreated);
          final long _tmpDateModified;
          _tmpDateModified = _stmt.getLong(_cursorIndexOfDateModified);
          final String _tmpGDriveId;
          if (_stmt.isNull(_cursorIndexOfGDriveId)) {
            _tmpGDriveId = null;
          } else {
            _tmpGDriveId = _stmt.getText(_cursorIndexOfGDriveId);
          }
          final int _tmpNoteType;
          // Read as a long and narrowed to int. Values within int range, such as the 1 to 13 these
          // queries filter on, come back unchanged.
          _tmpNoteType = (int) (_stmt.getLong(_cursorIndexOfNoteType));
          final boolean _tmpSynced;
          final int _tmp;
          // Stored as an integer: 0 reads as false, and any other value, 1 or for example 5, reads
          // as true.
          _tmp = (int) (_stmt.getLong(_cursorIndexOfSynced));
          _tmpSynced = _tmp != 0;
          final Integer _tmpNoteColor;
          if (_stmt.isNull(_cursorIndexOfNoteColor)) {
            _tmpNoteColor = null;
          } else {
            // Narrowed from long to int. A color written as the int -65536 is stored as that
            // signed integer, read back as -65536L and cast to -65536 again, so negative ints
            // survive the round trip. A value outside int range would keep only its low 32 bits.
            _tmpNoteColor = (int) (_stmt.getLong(_cursorIndexOfNoteColor));
          }
          final long _tmpReminderTime;
          _tmpReminderTime = _stmt.getLong(_cursorIndexOfReminderTime);
          final Integer _tmpPin;
          if (_stmt.isNull(_cursorIndexOfPin)) {
            _tmpPin = null;
          } else {
            _tmpPin = (int) (_stmt.getLong(_cursorIndexOfPin));
          }
          // The arguments must follow the Note constructor's parameter order. Swapping two values
          // of the same type, such as the two dates or title and content, would still compile, so
          // check this line whenever Note's constructor changes.
          _result_1 = new Note(_tmpNId,_tmpNoteTitle,_tmpNoteContent,_tmpDateCreated,_tmpDateModified,_tmpGDriveId,_tmpNoteType,_tmpSynced,_tmpNoteColor,_tmpReminderTime,_tmpPin);
        } else {
          _result_1 = null;
        }
        // Returns either the single mapped Note or null. The finally clause still closes the
        // statement before the value leaves the block.
        return _result_1;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Fetches every note whose id is in the list. The IN clause is sized to the list and built
   * before a connection is taken.
   */
  @Override
  public List<Note> getNotesByIds(List<Long> ids) {
    StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM notes_table WHERE note_id in (");
    // one placeholder per requested id
    final int _inputSize = ids.size();
    // appendPlaceholders writes one ? per id, separated by commas, so ids [4, 9, 12] give "note_id
    // in (?,?,?)". An empty list gives "in ()", which SQLite accepts and which matches no row. A
    // null list throws at ids.size(), and a very long list can exceed SQLite's limit on host
    // parameters and fail at prepare.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Read-only connection with no transaction, as for every plain SELECT in this class.
    return DBUtil.performBlocking(db, true, false, (__db) -> {
      final SQLiteStatement _stmt = __db.prepare(_sql);
      try {
        int _argIndex = 1;
        // Binding walks the list in the same order the placeholders were counted. With [4, 9, 12],
        // placeholder 1 gets 4, placeholder 2 gets 9 and placeholder 3 gets 12. A null element is
        // bound as NULL; note_id = NULL is never true, so it matches no row.
        for (Long _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex,_item);
          }
          // The index advances after every element, including null ones, so the positions stay
          // aligned with the placeholder count.
          _argIndex++;
        }
        final int _cursorIndexOfNoteId = StatementUtil.getColumnIndexOrThrow(_stmt, "note_id");
        final int _cursorIndexOfNoteTitle = StatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _cursorIndexOfNoteContent = StatementUtil.getColumnIndexOrThrow(_stmt, "content");
        final int _cursorIndexOfDateCreated = StatementUtil.getColumnIndexOrThrow(_stmt, "date_created");
        final int _cursorIndexOfDateModified = StatementUtil.getColumnIndexOrThrow(_stmt, "date_modified");
        final int _cursorIndexOfGDriveId = StatementUtil.getColumnIndexOrThrow(_stmt, "g_drive_id");
        final int _cursorIndexOfNoteType = StatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _cursorIndexOfSynced = StatementUtil.getColumnIndexOrThrow(_stmt, "synced");
        final int _cursorIndexOfNoteColor = StatementUtil.getColumnIndexOrThrow(_stmt, "color");
        final int _cursorIndexOfReminderTime = StatementUtil.getColumnIndexOrThrow(_stmt, "reminder_time");
        final int _cursorIndexOfPin = StatementUtil.getColumnIndexOrThrow(_stmt, "pin");
        // Rows arrive in whatever order SQLite scans them, not in the order of ids. An id listed
        // twice still yields its row once, because IN only tests membership.
        final List<Note> _result_1 = new ArrayList<Note>();
        while (_stmt.step()) {
          final Note _item_1;
          final Long _tmpNId;
          if (_stmt.isNull(_cursorIndexOfNoteId)) {
            _tmpNId = null;
          } else {
            _tmpNId = _stmt.getLong(_cursorIndexOfNoteId);
          }
          final String _tmpNoteTitle;
          if (_stmt.isNull(_cursorIndexOfNoteTitle)) {
            _tmpNoteTitle = null;
          } else {
            _tmpNoteTitle = _stmt.getText(_cursorIndexOfNoteTitle);
          }
          final String _tmpNoteContent;
          if (_stmt.isNull(_cursorIndexOfNoteContent)) {
            _tmpNoteContent = null;
          } else {
            _tmpNoteContent = _stmt.getText(_cursorIndexOfNoteContent);
          }
          final long _tmpDateCreated;
          _tmpDateCreated = _stmt.getLong(_cursorIndexOfDateCreated);
          final long _tmpDateModified;
          _tmpDateModified = _stmt.getLong(_cursorIndexOfDateModified);
          final String _tmpGDriveId;
          if (_stmt.isNull(_cursorIndexOfGDriveId)) {
            _tmpGDriveId = null;
          } else {
            _tmpGDriveId = _stmt.getText(_cursorIndexOfGDriveId);
          }
          final int _tmpNoteType;
          _tmpNoteType = (int) (_stmt.getLong(_cursorIndexOfNoteType));
          final boolean _tmpSynced;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_cursorIndexOfSynced));
          _tmpSynced = _tmp != 0;
          final Integer _tmpNoteColor;
          if (_stmt.isNull(_cursorIndexOfNoteColor)) {
            _tmpNoteColor = null;
          } else {
            _tmpNoteColor = (int) (_stmt.getLong(_cursorIndexOfNoteColor));
          }
          final long _tmpReminderTime;
          _tmpReminderTime = _stmt.getLong(_cursorIndexOfReminderTime);
          final Integer _tmpPin;
          if (_stmt.isNull(_cursorIndexOfPin)) {
            _tmpPin = null;
          } else {
            _tmpPin = (int) (_stmt.getLong(_cursorIndexOfPin));
          }
          _item_1 = new Note(_tmpNId,_tmpNoteTitle,_tmpNoteContent,_tmpDateCreated,_tmpDateModified,_tmpGDriveId,_tmpNoteType,_tmpSynced,_tmpNoteColor,_tmpReminderTime,_tmpPin);
          _result_1.add(_item_1);
        }
        // The list is empty, not null, when nothing matched.
        return _result_1;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns the newest date_modified across all rows, whatever their type, trash included. An
   * empty table gives 0.
   */
  @Override
  public long getLastModifiedTime() {
    // Descending order with LIMIT 1 selects the maximum. SQLite sorts NULL below every number, so
    // a NULL date comes out only when every row has one.
    final String _sql = "SELECT date_modified FROM notes_table ORDER BY date_modified DESC LIMIT 1";
    return DBUtil.performBlocking(db, true, false, (__db) -> {
      final SQLiteStatement _stmt = __db.prepare(_sql);
      try {
        final long _result_1;
        if (_stmt.step()) {
          // The single selected column is read by position 0 instead of by name.
          _result_1 = _stmt.getLong(0);
        } else {
          // 0L stands for an empty table, and a caller cannot tell this apart from a stored date
          // of 0.
          _result_1 = 0L;
        }
        return _result_1;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns LiveData for the rows in types 1, 3, 7 and 11, ordered only by the column the caller
   * names, with no pin key in front of it. A name such as title becomes ORDER BY "title". A null
   * sortOrder throws at replace when getAll is called, before any LiveData exists.
   */
  @Override
  public LiveData<List<Note>> getAll(final String sortOrder) {
    // Only rows whose type is 1, 3, 7 or 11 are listed here. These are the same sets used by
    // getAllPresent and the sorted variants.
    // A bound value in ORDER BY is a constant that sorts nothing, so the column name goes into the
    // SQL text quoted as an identifier, its own quotes doubled.
    final String _sql = "SELECT * FROM notes_table WHERE type = 1 OR type = 3 OR type = 7 OR type = 11 ORDER BY \"" + sortOrder.replace("\"", "\"\"") + "\"";
    // createLiveData takes the tables to watch, false for inTransaction, and the block to run. The
    // block runs when the LiveData becomes active and again after writes to notes_table. Inside
    // it, db is that run's connection and hides the field.
    return db.getInvalidationTracker().createLiveData(new String[]  {"notes_table"}, false, (db) -> {
      final SQLiteStatement _stmt = db.prepare(_sql);
      try {
        final int _cursorIndexOfNoteId = StatementUtil.getColumnIndexOrThrow(_stmt, "note_id");
        final int _cursorIndexOfNoteTitle = StatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _cursorIndexOfNoteContent = StatementUtil.getColumnIndexOrThrow(_stmt, "content");
        final int _cursorIndexOfDateCreated = StatementUtil.getColumnIndexOrThrow(_stmt, "date_created");
        final int _cursorIndexOfDateModified = StatementUtil.getColumnIndexOrThrow(_stmt, "date_modified");
        final int _cursorIndexOfGDriveId = StatementUtil.getColumnIndexOrThrow(_stmt, "g_drive_id");
        final int _cursorIndexOfNoteType = StatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _cursorIndexOfSynced = StatementUtil.getColumnIndexOrThrow(_stmt, "synced");
        final int _cursorIndexOfNoteColor = StatementUtil.getColumnIndexOrThrow(_stmt, "color");
        final int _cursorIndexOfReminderTime = StatementUtil.getColumnIndexOrThrow(_stmt, "reminder_time");
        final int _cursorIndexOfPin = StatementUtil.getColumnIndexOrThrow(_stmt, "pin");
        // A new list is built on every run, so each emission is a different object, even when the
        // rows are unchanged.
        final List<Note> _result_1 = new ArrayList<Note>();
        while (_stmt.step()) {
          final Note _item;
          final Long _tmpNId;
          if (_stmt.isNull(_cursorIndexOfNoteId)) {
            _tmpNId = null;
          } else {
            _tmpNId = _stmt.getLong(_cursorIndexOfNoteId);
          }
          final String _tmpNoteTitle;
          if (_stmt.isNull(_cursorIndexOfNoteTitle)) {
            _tmpNoteTitle = null;
          } else {
            _tmpNoteTitle = _stmt.getText(_cursorIndexOfNoteTitle);
          }
          final String _tmpNoteContent;
          if (_stmt.isNull(_cursorIndexOfNoteContent)) {
            _tmpNoteContent = null;
          } else {
            _tmpNoteContent = _stmt.getText(_cursorIndexOfNoteContent);
          }
          final long _tmpDateCreated;
          _tmpDateCreated = _stmt.getLong(_cursorIndexOfDateCreated);
          final long _tmpDateModified;
          _tmpDateModified = _stmt.getLong(_cursorIndexOfDateModified);
          final String _tmpGDriveId;
          if (_stmt.isNull(_cursorIndexOfGDriveId)) {
            _tmpGDriveId = null;
          } else {
            _tmpGDriveId = _stmt.getText(_cursorIndexOfGDriveId);
          }
          final int _tmpNoteType;
          _tmpNoteType = (int) (_stmt.getLong(_cursorIndexOfNoteType));
          final boolean _tmpSynced;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_cursorIndexOfSynced));
          _tmpSynced = _tmp != 0;
          final Integer _tmpNoteColor;
          if (_stmt.isNull(_cursorIndexOfNoteColor)) {
            _tmpNoteColor = null;
          } else {
            _tmpNoteColor = (int) (_stmt.getLong(_cursorIndexOfNoteColor));
          }
          final long _tmpReminderTime;
          _tmpReminderTime = _stmt.getLong(_cursorIndexOfReminderTime);
          final Integer _tmpPin;
          if (_stmt.isNull(_cursorIndexOfPin)) {
            _tmpPin = null;
          } else {
            _tmpPin = (int) (_stmt.getLong(_cursorIndexOfPin));
          }
          _item = new Note(_tmpNId,_tmpNoteTitle,_tmpNoteContent,_tmpDateCreated,_tmpDateModified,_tmpGDriveId,_tmpNoteType,_tmpSynced,_tmpNoteColor,_tmpReminderTime,_tmpPin);
          _result_1.add(_item);
        }
        // Observers receive this list. An empty result still emits an empty list rather than null.
        return _result_1;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * The declared type is raw LiveData, but the value emitted is the List<Note> built below. Pinned
   * rows come first, and titles ascend within each pin value.
   */
  @Override
  public LiveData getAllNameAsc() {
    // Ties on pin are ordered by title under SQLite's default binary collation, which is
    // case-sensitive. Among rows with pin 0, "Zebra" comes before "apple", and a NULL title comes
    // before both.
    final String _sql = "SELECT * FROM notes_table WHERE type = 1 OR type = 3 OR type = 7 OR type = 11 ORDER BY pin DESC,title ASC";
    return db.getInvalidationTracker().createLiveData(new String[]  {"notes_table"}, false, (db) -> {
      final SQLiteStatement _stmt = db.prepare(_sql);
      try {
        final int _cursorIndexOfNoteId = StatementUtil.getColumnIndexOrThrow(_stmt, "note_id");
        final int _cursorIndexOfNoteTitle = StatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _cursorIndexOfNoteContent = StatementUtil.getColumnIndexOrThrow(_stmt, "content");
        final int _cursorIndexOfDateCreated = StatementUtil.getColumnIndexOrThrow(_stmt, "date_created");
        final int _cursorIndexOfDateModified = StatementUtil.getColumnIndexOrThrow(_stmt, "date_modified");
        final int _cursorIndexOfGDriveId = StatementUtil.getColumnIndexOrThrow(_stmt, "g_drive_id");
        final int _cursorIndexOfNoteType = StatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _cursorIndexOfSynced = StatementUtil.getColumnIndexOrThrow(_stmt, "synced");
        final int _cursorIndexOfNoteColor = StatementUtil.getColumnIndexOrThrow(_stmt, "color");
        final int _cursorIndexOfReminderTime = StatementUtil.getColumnIndexOrThrow(_stmt, "reminder_time");
        final int _cursorIndexOfPin = StatementUtil.getColumnIndexOrThrow(_stmt, "pin");
        final List<Note> _result_1 = new ArrayList<Note>();
        // Each step() yields the next row in the ORDER BY above, so the list keeps the SQL order
        // without sorting again in Java.
        while (_stmt.step()) {
          final Note _item;
          final Long _tmpNId;
          if (_stmt.isNull(_cursorIndexOfNoteId)) {
            _tmpNId = null;
          } else {
            _tmpNId = _stmt.getLong(_cursorIndexOfNoteId);
          }
          final String _tmpNoteTitle;
          if (_stmt.isNull(_cursorIndexOfNoteTitle)) {
            _tmpNoteTitle = null;
          } else {
            _tmpNoteTitle = _stmt.getText(_cursorIndexOfNoteTitle);
          }
          final String _tmpNoteContent;
          if (_stmt.isNull(_cursorIndexOfNoteContent)) {
            _tmpNoteContent = null;
          } else {
            _tmpNoteContent = _stmt.getText(_cursorIndexOfNoteContent);
          }
          final long _tmpDateCreated;
          _tmpDateCreated = _stmt.getLong(_cursorIndexOfDateCreated);
          final long _tmpDateModified;
          _tmpDateModified = _stmt.getLong(_cursorIndexOfDateModified);
          final String _tmpGDriveId;
          if (_stmt.isNull(_cursorIndexOfGDriveId)) {
            _tmpGDriveId = null;
          } else {
            _tmpGDriveId = _stmt.getText(_cursorIndexOfGDriveId);
          }
          final int _tmpNoteType;
          _tmpNoteType = (int) (_stmt.getLong(_cursorIndexOfNoteType));
          final boolean _tmpSynced;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_cursorIndexOfSynced));
          _tmpSynced = _tmp != 0;
          final Integer _tmpNoteColor;
          if (_stmt.isNull(_cursorIndexOfNoteColor)) {
            _tmpNoteColor = null;
          } else {
            _tmpNoteColor = (int) (_stmt.getLong(_cursorIndexOfNoteColor));
          }
          final long _tmpReminderTime;
          _tmpReminderTime = _stmt.getLong(_cursorIndexOfReminderTime);
          final Integer _tmpPin;
          if (_stmt.isNull(_cursorIndexOfPin)) {
            _tmpPin = null;
          } else {
            _tmpPin = (int) (_stmt.getLong(_cursorIndexOfPin));
          }
          _item = new Note(_tmpNId,_tmpNoteTitle,_tmpNoteContent,_tmpDateCreated,_tmpDateModified,_tmpGDriveId,_tmpNoteType,_tmpSynced,_tmpNoteColor,_tmpReminderTime,_tmpPin);
          _result_1.add(_item);
        }
        return _result_1;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Same set of types as getAllNameAsc, with the oldest modification first inside each pin group.
   */
  @Override
  public LiveData getAllDateAsc() {
    // pin is the first key, so a row with pin 1 and date_modified 500 comes before a row with pin
    // 0 and date_modified 100, even though it is newer.
    final String _sql = "SELECT * FROM notes_table WHERE type = 1 OR type = 3 OR type = 7 OR type = 11 ORDER BY pin DESC, date_modified ASC";
    return db.getInvalidationTracker().createLiveData(new String[]  {"notes_table"}, false, (db) -> {
      final SQLiteStatement _stmt = db.prepare(_sql);
      try {
        final int _cursorIndexOfNoteId = StatementUtil.getColumnIndexOrThrow(_stmt, "note_id");
        final int _cursorIndexOfNoteTitle = StatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _cursorIndexOfNoteContent = StatementUtil.getColumnIndexOrThrow(_stmt, "content");
        final int _cursorIndexOfDateCreated = StatementUtil.getColumnIndexOrThrow(_stmt, "date_created");
        final int _cursorIndexOfDateModified = StatementUtil.getColumnIndexOrThrow(_stmt, "date_modified");
        final int _cursorIndexOfGDriveId = StatementUtil.getColumnIndexOrThrow(_stmt, "g_drive_id");
        final int _cursorIndexOfNoteType = StatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _cursorIndexOfSynced = StatementUtil.getColumnIndexOrThrow(_stmt, "synced");
        final int _cursorIndexOfNoteColor = StatementUtil.getColumnIndexOrThrow(_stmt, "color");
        final int _cursorIndexOfReminderTime = StatementUtil.getColumnIndexOrThrow(_stmt, "reminder_time");
        final int _cursorIndexOfPin = StatementUtil.getColumnIndexOrThrow(_stmt, "pin");
        final List<Note> _result_1 = new ArrayList<Note>();
        while (_stmt.step()) {
          final Note _item;
          final Long _tmpNId;
          if (_stmt.isNull(_cursorIndexOfNoteId)) {
            _tmpNId = null;
          } else {
            _tmpNId = _stmt.getLong(_cursorIndexOfNoteId);
          }
          final String _tmpNoteTitle;
          if (_stmt.isNull(_cursorIndexOfNoteTitle)) {
            _tmpNoteTitle = null;
          } else {
            _tmpNoteTitle = _stmt.getText(_cursorIndexOfNoteTitle);
          }
          final String _tmpNoteContent;
          if (_stmt.isNull(_cursorIndexOfNoteContent)) {
            _tmpNoteContent = null;
          } else {
            _tmpNoteContent = _stmt.getText(_cursorIndexOfNoteContent);
          }
          final long _tmpDateCreated;
          _tmpDateCreated = _stmt.getLong(_cursorIndexOfDateCreated);
          final long _tmpDateModified;
          _tmpDateModified = _stmt.getLong(_cursorIndexOfDateModified);
          final String _tmpGDriveId;
          if (_stmt.isNull(_cursorIndexOfGDriveId)) {
            _tmpGDriveId = null;
          } else {
            _tmpGDriveId = _stmt.getText(_cursorIndexOfGDriveId);
          }
          final int _tmpNoteType;
          _tmpNoteType = (int) (_stmt.getLong(_cursorIndexOfNoteType));
          final boolean _tmpSynced;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_cursorIndexOfSynced));
          _tmpSynced = _tmp != 0;
          final Integer _tmpNoteColor;
          if (_stmt.isNull(_cursorIndexOfNoteColor)) {
            _tmpNoteColor = null;
          } else {
            _tmpNoteColor = (int) (_stmt.getLong(_cursorIndexOfNoteColor));
          }
          final long _tmpReminderTime;
          _tmpReminderTime = _stmt.getLong(_cursorIndexOfReminderTime);
          final Integer _tmpPin;
          if (_stmt.isNull(_cursorIndexOfPin)) {
            _tmpPin = null;
          } else {
            _tmpPin = (int) (_stmt.getLong(_cursorIndexOfPin));
          }
          _item = new Note(_tmpNId,_tmpNoteTitle,_tmpNoteContent,_tmpDateCreated,_tmpDateModified,_tmpGDriveId,_tmpNoteType,_tmpSynced,_tmpNoteColor,_tmpReminderTime,_tmpPin);
          _result_1.add(_item);
        }
        // The list follows the ORDER BY directly. Because the LiveData runs this block again, a
        // note whose date changes moves on the next emission.
        return _result_1;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Newest modification first inside each pin group. It is the same SQL as getAllPresent, but
   * returned as LiveData that updates.
   */
  @Override
  public LiveData getAllDateDesc() {
    // Rows with equal pin and equal date_modified have no further key, so their relative order is
    // up to SQLite.
    final String _sql = "SELECT * FROM notes_table WHERE type = 1 OR type = 3 OR type = 7 OR type = 11 ORDER BY pin DESC, date_modified DESC";
    return db.getInvalidationTracker().createLiveData(new String[]  {"notes_table"}, false, (db) -> {
      final SQLiteStatement _stmt = db.prepare(_sql);
      try {
        final int _cursorIndexOfNoteId = StatementUtil.getColumnIndexOrThrow(_stmt, "note_id");
        final int _cursorIndexOfNoteTitle = StatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _cursorIndexOfNoteContent = StatementUtil.getColumnIndexOrThrow(_stmt, "content");
        final int _cursorIndexOfDateCreated = StatementUtil.getColumnIndexOrThrow(_stmt, "date_created");
        final int _cursorIndexOfDateModified = StatementUtil.getColumnIndexOrThrow(_stmt, "date_modified");
        final int _cursorIndexOfGDriveId = StatementUtil.getColumnIndexOrThrow(_stmt, "g_drive_id");
        final int _cursorIndexOfNoteType = StatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _cursorIndexOfSynced = StatementUtil.getColumnIndexOrThrow(_stmt, "synced");
        final int _cursorIndexOfNoteColor = StatementUtil.getColumnIndexOrThrow(_stmt, "color");
        final int _cursorIndexOfReminderTime = StatementUtil.getColumnIndexOrThrow(_stmt, "reminder_time");
        final int _cursorIndexOfPin = StatementUtil.getColumnIndexOrThrow(_stmt, "pin");
        final List<Note> _result_1 = new ArrayList<Note>();
        while (_stmt.step()) {
          final Note _item;
          final Long _tmpNId;
          if (_stmt.isNull(_cursorIndexOfNoteId)) {
            _tmpNId = null;
          } else {
            _tmpNId = _stmt.getLong(_cursorIndexOfNoteId);
          }
          final String _tmpNoteTitle;
          if (_stmt.isNull(_cursorIndexOfNoteTitle)) {
            _tmpNoteTitle = null;
          } else {
            _tmpNoteTitle = _stmt.getText(_cursorIndexOfNoteTitle);
          }
          final String _tmpNoteContent;
          if (_stmt.isNull(_cursorIndexOfNoteContent)) {
            _tmpNoteContent = null;
          } else {
            _tmpNoteContent = _stmt.getText(_cursorIndexOfNoteContent);
          }
          final long _tmpDateCreated;
          _tmpDateCreated = _stmt.getLong(_cursorIndexOfDateCreated);
          final long _tmpDateModified;
          _tmpDateModified = _stmt.getLong(_cursorIndexOfDateModified);
          final String _tmpGDriveId;
          if (_stmt.isNull(_cursorIndexOfGDriveId)) {
            _tmpGDriveId = null;
          } else {
            _tmpGDriveId = _stmt.getText(_cursorIndexOfGDriveId);
          }
          final int _tmpNoteType;
          _tmpNoteType = (int) (_stmt.getLong(_cursorIndexOfNoteType));
          final boolean _tmpSynced;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_cursorIndexOfSynced));
          _tmpSynced = _tmp != 0;
          final Integer _tmpNoteColor;
          if (_stmt.isNull(_cursorIndexOfNoteColor)) {
            _tmpNoteColor = null;
          } else {
            _tmpNoteColor = (int) (_stmt.getLong(_cursorIndexOfNoteColor));
          }
          final long _tmpReminderTime;
          _tmpReminderTime = _stmt.getLong(_cursorIndexOfReminderTime);
          final Integer _tmpPin;
          if (_stmt.isNull(_cursorIndexOfPin)) {
            _tmpPin = null;
          } else {
            _tmpPin = (int) (_stmt.getLong(_cursorIndexOfPin));
          }
          _item = new Note(_tmpNId,_tmpNoteTitle,_tmpNoteContent,_tmpDateCreated,_tmpDateModified,_tmpGDriveId,_tmpNoteType,_tmpSynced,_tmpNoteColor,_tmpReminderTime,_tmpPin);
          _result_1.add(_item);
        }
        return _result_1;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Titles descend inside each pin group. Here a NULL title comes after every other title, the
   * reverse of getAllNameAsc.
   */
  @Override
  public LiveData getAllNameDesc() {
    // With pin 0 rows titled "apple" and "Zebra", the binary collation puts "apple" first in
    // descending order, because lowercase letters compare above uppercase.
    final String _sql = "SELECT * FROM notes_table WHERE type = 1 OR type = 3 OR type = 7 OR type = 11 ORDER BY pin DESC, title DESC";
    return db.getInvalidationTracker().createLiveData(new String[]  {"notes_table"}, false, (db) -> {
      final SQLiteStatement _stmt = db.prepare(_sql);
      try {
        final int _cursorIndexOfNoteId = StatementUtil.getColumnIndexOrThrow(_stmt, "note_id");
        final int _cursorIndexOfNoteTitle = StatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _cursorIndexOfNoteContent = StatementUtil.getColumnIndexOrThrow(_stmt, "content");
        final int _cursorIndexOfDateCreated = StatementUtil.getColumnIndexOrThrow(_stmt, "date_created");
        final int _cursorIndexOfDateModified = StatementUtil.getColumnIndexOrThrow(_stmt, "date_modified");
        final int _cursorIndexOfGDriveId = StatementUtil.getColumnIndexOrThrow(_stmt, "g_drive_id");
        final int _cursorIndexOfNoteType = StatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _cursorIndexOfSynced = StatementUtil.getColumnIndexOrThrow(_stmt, "synced");
        final int _cursorIndexOfNoteColor = StatementUtil.getColumnIndexOrThrow(_stmt, "color");
        final int _cursorIndexOfReminderTime = StatementUtil.getColumnIndexOrThrow(_stmt, "reminder_time");
        final int _cursorIndexOfPin = StatementUtil.getColumnIndexOrThrow(_stmt, "pin");
        final List<Note> _result_1 = new ArrayList<Note>();
        while (_stmt.step()) {
          final Note _item;
          final Long _tmpNId;
          if (_stmt.isNull(_cursorIndexOfNoteId)) {
            _tmpNId = null;
          } else {
            _tmpNId = _stmt.getLong(_cursorIndexOfNoteId);
          }
          final String _tmpNoteTitle;
          if (_stmt.isNull(_cursorIndexOfNoteTitle)) {
            _tmpNoteTitle = null;
          } else {
            _tmpNoteTitle = _stmt.getText(_cursorIndexOfNoteTitle);
          }
          final String _tmpNoteContent;
          if (_stmt.isNull(_cursorIndexOfNoteContent)) {
            _tmpNoteContent = null;
          } else {
            _tmpNoteContent = _stmt.getText(_cursorIndexOfNoteContent);
          }
          final long _tmpDateCreated;
          _tmpDateCreated = _stmt.getLong(_cursorIndexOfDateCreated);
          final long _tmpDateModified;
          _tmpDateModified = _stmt.getLong(_cursorIndexOfDateModified);
          final String _tmpGDriveId;
          if (_stmt.isNull(_cursorIndexOfGDriveId)) {
            _tmpGDriveId = null;
          } else {
            _tmpGDriveId = _stmt.getText(_cursorIndexOfGDriveId);
          }
          final int _tmpNoteType;
          _tmpNoteType = (int) (_stmt.getLong(_cursorIndexOfNoteType));
          final boolean _tmpSynced;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_cursorIndexOfSynced));
          _tmpSynced = _tmp != 0;
          final Integer _tmpNoteColor;
          if (_stmt.isNull(_cursorIndexOfNoteColor)) {
            _tmpNoteColor = null;
          } else {
            _tmpNoteColor = (int) (_stmt.getLong(_cursorIndexOfNoteColor));
          }
          final long _tmpReminderTime;
          _tmpReminderTime = _stmt.getLong(_cursorIndexOfReminderTime);
          final Integer _tmpPin;
          if (_stmt.isNull(_cursorIndexOfPin)) {
            _tmpPin = null;
          } else {
            _tmpPin = (int) (_stmt.getLong(_cursorIndexOfPin));
          }
          _item = new Note(_tmpNId,_tmpNoteTitle,_tmpNoteContent,_tmpDateCreated,_tmpDateModified,_tmpGDriveId,_tmpNoteType,_tmpSynced,_tmpNoteColor,_tmpReminderTime,_tmpPin);
          _result_1.add(_item);
        }
        return _result_1;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns LiveData for types 2, 4, 8 and 12, newest modification first. There is no pin key, so
   * pinned rows are not moved to the top of this list.
   */
  @Override
  public LiveData getArchived() {
    // Changing a note's type into or out of this set makes it appear here or leave on the next
    // run, because the LiveData watches the whole table.
    final String _sql = "SELECT * FROM notes_table WHERE type = 2 OR type = 4 OR type = 8 OR type = 12 ORDER BY date_modified DESC";
    return db.getInvalidationTracker().createLiveData(new String[]  {"notes_table"}, false, (db) -> {
      final SQLiteStatement _stmt = db.prepare(_sql);
      try {
        final int _cursorIndexOfNoteId = StatementUtil.getColumnIndexOrThrow(_stmt, "note_id");
        final int _cursorIndexOfNoteTitle = StatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _cursorIndexOfNoteContent = StatementUtil.getColumnIndexOrThrow(_stmt, "content");
        final int _cursorIndexOfDateCreated = StatementUtil.getColumnIndexOrThrow(_stmt, "date_created");
        final int _cursorIndexOfDateModified = StatementUtil.getColumnIndexOrThrow(_stmt, "date_modified");
        final int _cursorIndexOfGDriveId = StatementUtil.getColumnIndexOrThrow(_stmt, "g_drive_id");
        final int _cursorIndexOfNoteType = StatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _cursorIndexOfSynced = StatementUtil.getColumnIndexOrThrow(_stmt, "synced");
        final int _cursorIndexOfNoteColor = StatementUtil.getColumnIndexOrThrow(_stmt, "color");
        final int _cursorIndexOfReminderTime = StatementUtil.getColumnIndexOrThrow(_stmt, "reminder_time");
        final int _cursorIndexOfPin = StatementUtil.getColumnIndexOrThrow(_stmt, "pin");
        final List<Note> _result_1 = new ArrayList<Note>();
        while (_stmt.step()) {
          final Note _item;
          final Long _tmpNId;
          if (_stmt.isNull(_cursorIndexOfNoteId)) {
            _tmpNId = null;
          } else {
            _tmpNId = _stmt.getLong(_cursorIndexOfNoteId);
          }
          final String _tmpNoteTitle;
          if (_stmt.isNull(_cursorIndexOfNoteTitle)) {
            _tmpNoteTitle = null;
          } else {
            _tmpNoteTitle = _stmt.getText(_cursorIndexOfNoteTitle);
          }
          final String _tmpNoteContent;
          if (_stmt.isNull(_cursorIndexOfNoteContent)) {
            _tmpNoteContent = null;
          } else {
            _tmpNoteContent = _stmt.getText(_cursorIndexOfNoteContent);
          }
          final long _tmpDateCreated;
          _tmpDateCreated = _stmt.getLong(_cursorIndexOfDateCreated);
          final long _tmpDateModified;
          _tmpDateModified = _stmt.getLong(_cursorIndexOfDateModified);
          final String _tmpGDriveId;
          if (_stmt.isNull(_cursorIndexOfGDriveId)) {
            _tmpGDriveId = null;
          } else {
            _tmpGDriveId = _stmt.getText(_cursorIndexOfGDriveId);
          }
          final int _tmpNoteType;
          _tmpNoteType = (int) (_stmt.getLong(_cursorIndexOfNoteType));
          final boolean _tmpSynced;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_cursorIndexOfSynced));
          _tmpSynced = _tmp != 0;
          final Integer _tmpNoteColor;
          if (_stmt.isNull(_cursorIndexOfNoteColor)) {
            _tmpNoteColor = null;
          } else {
            _tmpNoteColor = (int) (_stmt.getLong(_cursorIndexOfNoteColor));
          }
          final long _tmpReminderTime;
          _tmpReminderTime = _stmt.getLong(_cursorIndexOfReminderTime);
          final Integer _tmpPin;
          if (_stmt.isNull(_cursorIndexOfPin)) {
            _tmpPin = null;
          } else {
            _tmpPin = (int) (_stmt.getLong(_cursorIndexOfPin));
          }
          _item = new Note(_tmpNId,_tmpNoteTitle,_tmpNoteContent,_tmpDateCreated,_tmpDateModified,_tmpGDriveId,_tmpNoteType,_tmpSynced,_tmpNoteColor,_tmpReminderTime,_tmpPin);
          _result_1.add(_item);
        }
        return _result_1;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns LiveData for types 5, 6, 9 and 13, newest first. This is the same set that
   * getTrashPresent and getTrashSearch read.
   */
  @Override
  public LiveData getTrash() {
    // There is no pin key here either, so only date_modified orders the rows.
    final String _sql = "SELECT * FROM notes_table WHERE type = 5 OR type = 6 OR type = 9 OR type = 13 ORDER BY date_modified DESC";
    return db.getInvalidationTracker().createLiveData(new String[]  {"notes_table"}, false, (db) -> {
      final SQLiteStatement _stmt = db.prepare(_sql);
      try {
        final int _cursorIndexOfNoteId = StatementUtil.getColumnIndexOrThrow(_stmt, "note_id");
        final int _cursorIndexOfNoteTitle = StatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _cursorIndexOfNoteContent = StatementUtil.getColumnIndexOrThrow(_stmt, "content");
        final int _cursorIndexOfDateCreated = StatementUtil.getColumnIndexOrThrow(_stmt, "date_created");
        final int _cursorIndexOfDateModified = StatementUtil.getColumnIndexOrThrow(_stmt, "date_modified");
        final int _cursorIndexOfGDriveId = StatementUtil.getColumnIndexOrThrow(_stmt, "g_drive_id");
        final int _cursorIndexOfNoteType = StatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _cursorIndexOfSynced = StatementUtil.getColumnIndexOrThrow(_stmt, "synced");
        final int _cursorIndexOfNoteColor = StatementUtil.getColumnIndexOrThrow(_stmt, "color");
        final int _cursorIndexOfReminderTime = StatementUtil.getColumnIndexOrThrow(_stmt, "reminder_time");
        final int _cursorIndexOfPin = StatementUtil.getColumnIndexOrThrow(_stmt, "pin");
        final List<Note> _result_1 = new ArrayList<Note>();
        while (_stmt.step()) {
          final Note _item;
          final Long _tmpNId;
          if (_stmt.isNull(_cursorIndexOfNoteId)) {
            _tmpNId = null;
          } else {
            _tmpNId = _stmt.getLong(_cursorIndexOfNoteId);
          }
          final String _tmpNoteTitle;
          if (_stmt.isNull(_cursorIndexOfNoteTitle)) {
            _tmpNoteTitle = null;
          } else {
            _tmpNoteTitle = _stmt.getText(_cursorIndexOfNoteTitle);
          }
          final String _tmpNoteContent;
          if (_stmt.isNull(_cursorIndexOfNoteContent)) {
            _tmpNoteContent = null;
          } else {
            _tmpNoteContent = _stmt.getText(_cursorIndexOfNoteContent);
          }
          final long _tmpDateCreated;
          _tmpDateCreated = _stmt.getLong(_cursorIndexOfDateCreated);
          final long _tmpDateModified;
          _tmpDateModified = _stmt.getLong(_cursorIndexOfDateModified);
          final String _tmpGDriveId;
          if (_stmt.isNull(_cursorIndexOfGDriveId)) {
            _tmpGDriveId = null;
          } else {
            _tmpGDriveId = _stmt.getText(_cursorIndexOfGDriveId);
          }
          final int _tmpNoteType;
          _tmpNoteType = (int) (_stmt.getLong(_cursorIndexOfNoteType));
          final boolean _tmpSynced;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_cursorIndexOfSynced));
          _tmpSynced = _tmp != 0;
          final Integer _tmpNoteColor;
          if (_stmt.isNull(_cursorIndexOfNoteColor)) {
            _tmpNoteColor = null;
          } else {
            _tmpNoteColor = (int) (_stmt.getLong(_cursorIndexOfNoteColor));
          }
          final long _tmpReminderTime;
          _tmpReminderTime = _stmt.getLong(_cursorIndexOfReminderTime);
          final Integer _tmpPin;
          if (_stmt.isNull(_cursorIndexOfPin)) {
            _tmpPin = null;
          } else {
            _tmpPin = (int) (_stmt.getLong(_cursorIndexOfPin));
          }
          _item = new Note(_tmpNId,_tmpNoteTitle,_tmpNoteContent,_tmpDateCreated,_tmpDateModified,_tmpGDriveId,_tmpNoteType,_tmpSynced,_tmpNoteColor,_tmpReminderTime,_tmpPin);
          _result_1.add(_item);
        }
        return _result_1;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Blocking one-shot read with the same rows and order as getAllDateDesc, for callers that need
   * the list at once rather than updates. It returns an empty list when nothing matches.
   */
  @Override
  public List<Note> getAllPresent() {
    final String _sql = "SELECT * FROM notes_table WHERE type = 1 OR type = 3 OR type = 7 OR type = 11 ORDER BY pin DESC, date_modified DESC";
    // Runs on the calling thread on a read-only connection. The list reflects the table only at
    // the moment of the call.
    return DBUtil.performBlocking(db, true, false, (__db) -> {
      final SQLiteStatement _stmt = __db.prepare(_sql);
      try {
        final int _cursorIndexOfNoteId = StatementUtil.getColumnIndexOrThrow(_stmt, "note_id");
        final int _cursorIndexOfNoteTitle = StatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _cursorIndexOfNoteContent = StatementUtil.getColumnIndexOrThrow(_stmt, "content");
        final int _cursorIndexOfDateCreated = StatementUtil.getColumnIndexOrThrow(_stmt, "date_created");
        final int _cursorIndexOfDateModified = StatementUtil.getColumnIndexOrThrow(_stmt, "date_modified");
        final int _cursorIndexOfGDriveId = StatementUtil.getColumnIndexOrThrow(_stmt, "g_drive_id");
        final int _cursorIndexOfNoteType = StatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _cursorIndexOfSynced = StatementUtil.getColumnIndexOrThrow(_stmt, "synced");
        final int _cursorIndexOfNoteColor = StatementUtil.getColumnIndexOrThrow(_stmt, "color");
        final int _cursorIndexOfReminderTime = StatementUtil.getColumnIndexOrThrow(_stmt, "reminder_time");
        final int _cursorIndexOfPin = StatementUtil.getColumnIndexOrThrow(_stmt, "pin");
        final List<Note> _result_1 = new ArrayList<Note>();
        while (_stmt.step()) {
          final Note _item;
          final Long _tmpNId;
          if (_stmt.isNull(_cursorIndexOfNoteId)) {
            _tmpNId = null;
          } else {
            _tmpNId = _stmt.getLong(_cursorIndexOfNoteId);
          }
          final String _tmpNoteTitle;
          if (_stmt.isNull(_cursorIndexOfNoteTitle)) {
            _tmpNoteTitle = null;
          } else {
            _tmpNoteTitle = _stmt.getText(_cursorIndexOfNoteTitle);
          }
          final String _tmpNoteContent;
          if (_stmt.isNull(_cursorIndexOfNoteContent)) {
            _tmpNoteContent = null;
          } else {
            _tmpNoteContent = _stmt.getText(_cursorIndexOfNoteContent);
          }
          final long _tmpDateCreated;
          _tmpDateCreated = _stmt.getLong(_cursorIndexOfDateCreated);
          final long _tmpDateModified;
          _tmpDateModified = _stmt.getLong(_cursorIndexOfDateModified);
          final String _tmpGDriveId;
          if (_stmt.isNull(_cursorIndexOfGDriveId)) {
            _tmpGDriveId = null;
          } else {
            _tmpGDriveId = _stmt.getText(_cursorIndexOfGDriveId);
          }
          final int _tmpNoteType;
          _tmpNoteType = (int) (_stmt.getLong(_cursorIndexOfNoteType));
          final boolean _tmpSynced;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_cursorIndexOfSynced));
          _tmpSynced = _tmp != 0;
          final Integer _tmpNoteColor;
          if (_stmt.isNull(_cursorIndexOfNoteColor)) {
            _tmpNoteColor = null;
          } else {
            _tmpNoteColor = (int) (_stmt.getLong(_cursorIndexOfNoteColor));
          }
          final long _tmpReminderTime;
          _tmpReminderTime = _stmt.getLong(_cursorIndexOfReminderTime);
          final Integer _tmpPin;
          if (_stmt.isNull(_cursorIndexOfPin)) {
            _tmpPin = null;
          } else {
            _tmpPin = (int) (_stmt.getLong(_cursorIndexOfPin));
          }
          _item = new Note(_tmpNId,_tmpNoteTitle,_tmpNoteContent,_tmpDateCreated,_tmpDateModified,_tmpGDriveId,_tmpNoteType,_tmpSynced,_tmpNoteColor,_tmpReminderTime,_tmpPin);
          _result_1.add(_item);
        }
        // A plain ArrayList the caller may change; it is not tied to the table afterwards.
        return _result_1;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Blocking one-shot read of types 5, 6, 9 and 13, newest first, matching getTrash without the
   * LiveData wrapper.
   */
  @Override
  public List<Note> getTrashPresent() {
    final String _sql = "SELECT * FROM notes_table WHERE type = 5 OR type = 6 OR type = 9 OR type = 13 ORDER BY date_modified DESC";
    // Read-only, with no transaction, like getAllPresent.
    return DBUtil.performBlocking(db, true, false, (__db) -> {
      final SQLiteStatement _stmt = __db.prepare(_sql);
      try {
        final int _cursorIndexOfNoteId = StatementUtil.getColumnIndexOrThrow(_stmt, "note_id");
        final int _cursorIndexOfNoteTitle = StatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _cursorIndexOfNoteContent = StatementUtil.getColumnIndexOrThrow(_stmt, "content");
        final int _cursorIndexOfDateCreated = StatementUtil.getColumnIndexOrThrow(_stmt, "date_created");
        final int _cursorIndexOfDateModified = StatementUtil.getColumnIndexOrThrow(_stmt, "date_modified");
        final int _cursorIndexOfGDriveId = StatementUtil.getColumnIndexOrThrow(_stmt, "g_drive_id");
        final int _cursorIndexOfNoteType = StatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _cursorIndexOfSynced = StatementUtil.getColumnIndexOrThrow(_stmt, "synced");
        final int _cursorIndexOfNoteColor = StatementUtil.getColumnIndexOrThrow(_stmt, "color");
        final int _cursorIndexOfReminderTime = StatementUtil.getColumnIndexOrThrow(_stmt, "reminder_time");
        final int _cursorIndexOfPin = StatementUtil.getColumnIndexOrThrow(_stmt, "pin");
        final List<Note> _result_1 = new ArrayList<Note>();
        while (_stmt.step()) {
          final Note _item;
          final Long _tmpNId;
          if (_stmt.isNull(_cursorIndexOfNoteId)) {
            _tmpNId = null;
          } else {
            _tmpNId = _stmt.getLong(_cursorIndexOfNoteId);
          }
          final String _tmpNoteTitle;
          if (_stmt.isNull(_cursorIndexOfNoteTitle)) {
            _tmpNoteTitle = null;
          } else {
            _tmpNoteTitle = _stmt.getText(_cursorIndexOfNoteTitle);
          }
          final String _tmpNoteContent;
          if (_stmt.isNull(_cursorIndexOfNoteContent)) {
            _tmpNoteContent = null;
          } else {
            _tmpNoteContent = _stmt.getText(_cursorIndexOfNoteContent);
          }
          final long _tmpDateCreated;
          _tmpDateCreated = _stmt.getLong(_cursorIndexOfDateCreated);
          final long _tmpDateModified;
          _tmpDateModified = _stmt.getLong(_cursorIndexOfDateModified);
          final String _tmpGDriveId;
          if (_stmt.isNull(_cursorIndexOfGDriveId)) {
            _tmpGDriveId = null;
          } else {
            _tmpGDriveId = _stmt.getText(_cursorIndexOfGDriveId);
          }
          final int _tmpNoteType;
          _tmpNoteType = (int) (_stmt.getLong(_cursorIndexOfNoteType));
          final boolean _tmpSynced;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_cursorIndexOfSynced));
          _tmpSynced = _tmp != 0;
          final Integer _tmpNoteColor;
          if (_stmt.isNull(_cursorIndexOfNoteColor)) {
            _tmpNoteColor = null;
          } else {
            _tmpNoteColor = (int) (_stmt.getLong(_cursorIndexOfNoteColor));
          }
          final long _tmpReminderTime;
          _tmpReminderTime = _stmt.getLong(_cursorIndexOfReminderTime);
          final Integer _tmpPin;
          if (_stmt.isNull(_cursorIndexOfPin)) {
            _tmpPin = null;
          } else {
            _tmpPin = (int) (_stmt.getLong(_cursorIndexOfPin));
          }
          _item = new Note(_tmpNId,_tmpNoteTitle,_tmpNoteContent,_tmpDateCreated,_tmpDateModified,_tmpGDriveId,_tmpNoteType,_tmpSynced,_tmpNoteColor,_tmpReminderTime,_tmpPin);
          _result_1.add(_item);
        }
        // Empty rather than null when no row has a trash type.
        return _result_1;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Excludes types 0, 5, 6, 9, 10 and 13. This covers types 1, 3, 7 and 11 as well as 2, 4, 8 and
   * 12, plus any other value not excluded, such as 14. There is no ORDER BY, so results come in
   * whatever order SQLite produces.
   */
  @Override
  public LiveData<List<Note>> getSearchResult(final String query) {
    // The same string fills both placeholders and is used as the LIKE pattern unchanged. "%milk%"
    // matches a title "Buy milk", while "milk" matches only text that is exactly milk, ignoring
    // ASCII case. Any % or _ in the string acts as a wildcard.
    final String _sql = "SELECT * FROM notes_table WHERE type != 0 AND type != 5 AND type != 6 AND type != 9 AND type != 10 AND type != 13 AND (title LIKE? OR content LIKE?)";
    return db.getInvalidationTracker().createLiveData(new String[]  {"notes_table"}, false, (db) -> {
      final SQLiteStatement _stmt = db.prepare(_sql);
      try {
        int _argIndex = 1;
        // Binding happens inside the block, so each run after a table change binds the same
        // captured query again. A null query binds NULL; LIKE NULL is never true, so the list is
        // empty.
        if (query == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, query);
        }
        _argIndex = 2;
        if (query == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, query);
        }
        final int _cursorIndexOfNoteId = StatementUtil.getColumnIndexOrThrow(_stmt, "note_id");
        final int _cursorIndexOfNoteTitle = StatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _cursorIndexOfNoteContent = StatementUtil.getColumnIndexOrThrow(_stmt, "content");
        final int _cursorIndexOfDateCreated = StatementUtil.getColumnIndexOrThrow(_stmt, "date_created");
        final int _cursorIndexOfDateModified = StatementUtil.getColumnIndexOrThrow(_stmt, "date_modified");
        final int _cursorIndexOfGDriveId = StatementUtil.getColumnIndexOrThrow(_stmt, "g_drive_id");
        final int _cursorIndexOfNoteType = StatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _cursorIndexOfSynced = StatementUtil.getColumnIndexOrThrow(_stmt, "synced");
        final int _cursorIndexOfNoteColor = StatementUtil.getColumnIndexOrThrow(_stmt, "color");
        final int _cursorIndexOfReminderTime = StatementUtil.getColumnIndexOrThrow(_stmt, "reminder_time");
        final int _cursorIndexOfPin = StatementUtil.getColumnIndexOrThrow(_stmt, "pin");
        final List<Note> _result_1 = new ArrayList<Note>();
        // A row is included when either the title or the content matches. A note matching both
        // still appears only once.
        while (_stmt.step()) {
          final Note _item;
          final Long _tmpNId;
          if (_stmt.isNull(_cursorIndexOfNoteId)) {
            _tmpNId = null;
          } else {
            _tmpNId = _stmt.getLong(_cursorIndexOfNoteId);
          }
          final String _tmpNoteTitle;
          if (_stmt.isNull(_cursorIndexOfNoteTitle)) {
            _tmpNoteTitle = null;
          } else {
            _tmpNoteTitle = _stmt.getText(_cursorIndexOfNoteTitle);
          }
          final String _tmpNoteContent;
          if (_stmt.isNull(_cursorIndexOfNoteContent)) {
            _tmpNoteContent = null;
          } else {
            _tmpNoteContent = _stmt.getText(_cursorIndexOfNoteContent);
          }
          final long _tmpDateCreated;
          _tmpDateCreated = _stmt.getLong(_cursorIndexOfDateCreated);
          final long _tmpDateModified;
          _tmpDateModified = _stmt.getLong(_cursorIndexOfDateModified);
          final String _tmpGDriveId;
          if (_stmt.isNull(_cursorIndexOfGDriveId)) {
            _tmpGDriveId = null;
          } else {
            _tmpGDriveId = _stmt.getText(_cursorIndexOfGDriveId);
          }
          final int _tmpNoteType;
          _tmpNoteType = (int) (_stmt.getLong(_cursorIndexOfNoteType));
          final boolean _tmpSynced;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_cursorIndexOfSynced));
          _tmpSynced = _tmp != 0;
          final Integer _tmpNoteColor;
          if (_stmt.isNull(_cursorIndexOfNoteColor)) {
            _tmpNoteColor = null;
          } else {
            _tmpNoteColor = (int) (_stmt.getLong(_cursorIndexOfNoteColor));
          }
          final long _tmpReminderTime;
          _tmpReminderTime = _stmt.getLong(_cursorIndexOfReminderTime);
          final Integer _tmpPin;
          if (_stmt.isNull(_cursorIndexOfPin)) {
            _tmpPin = null;
          } else {
            _tmpPin = (int) (_stmt.getLong(_cursorIndexOfPin));
          }
          _item = new Note(_tmpNId,_tmpNoteTitle,_tmpNoteContent,_tmpDateCreated,_tmpDateModified,_tmpGDriveId,_tmpNoteType,_tmpSynced,_tmpNoteColor,_tmpReminderTime,_tmpPin);
          _result_1.add(_item);
        }
        return _result_1;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns LiveData for the notes in types 5, 6, 9 and 13 whose title or content matches the
   * pattern, newest first. The leading 1=1 is always true and does not change the result.
   */
  @Override
  public LiveData<List<Note>> getTrashSearch(final String text) {
    // The LIKE test is grouped in parentheses, so the OR applies only between title and content
    // and cannot let a row from another type through.
    final String _sql = "SELECT * FROM notes_table WHERE 1=1 AND (type = 5 OR type = 6 OR type = 9 OR type = 13) AND (title LIKE? OR content LIKE?) ORDER BY date_modified DESC";
    return db.getInvalidationTracker().createLiveData(new String[]  {"notes_table"}, false, (db) -> {
      final SQLiteStatement _stmt = db.prepare(_sql);
      try {
        int _argIndex = 1;
        // text is used as the pattern for both title and content. A caller wanting a substring
        // match has to include the % signs.
        if (text == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, text);
        }
        _argIndex = 2;
        if (text == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, text);
        }
        final int _cursorIndexOfNoteId = StatementUtil.getColumnIndexOrThrow(_stmt, "note_id");
        final int _cursorIndexOfNoteTitle = StatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _cursorIndexOfNoteContent = StatementUtil.getColumnIndexOrThrow(_stmt, "content");
        final int _cursorIndexOfDateCreated = StatementUtil.getColumnIndexOrThrow(_stmt, "date_created");
        final int _cursorIndexOfDateModified = StatementUtil.getColumnIndexOrThrow(_stmt, "date_modified");
        final int _cursorIndexOfGDriveId = StatementUtil.getColumnIndexOrThrow(_stmt, "g_drive_id");
        final int _cursorIndexOfNoteType = StatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _cursorIndexOfSynced = StatementUtil.getColumnIndexOrThrow(_stmt, "synced");
        final int _cursorIndexOfNoteColor = StatementUtil.getColumnIndexOrThrow(_stmt, "color");
        final int _cursorIndexOfReminderTime = StatementUtil.getColumnIndexOrThrow(_stmt, "reminder_time");
        final int _cursorIndexOfPin = StatementUtil.getColumnIndexOrThrow(_stmt, "pin");
        final List<Note> _result_1 = new ArrayList<Note>();
        while (_stmt.step()) {
          final Note _item;
          final Long _tmpNId;
          if (_stmt.isNull(_cursorIndexOfNoteId)) {
            _tmpNId = null;
          } else {
            _tmpNId = _stmt.getLong(_cursorIndexOfNoteId);
          }
          final String _tmpNoteTitle;
          if (_stmt.isNull(_cursorIndexOfNoteTitle)) {
            _tmpNoteTitle = null;
          } else {
            _tmpNoteTitle = _stmt.getText(_cursorIndexOfNoteTitle);
          }
          final String _tmpNoteContent;
          if (_stmt.isNull(_cursorIndexOfNoteContent)) {
            _tmpNoteContent = null;
          } else {
            _tmpNoteContent = _stmt.getText(_cursorIndexOfNoteContent);
          }
          final long _tmpDateCreated;
          _tmpDateCreated = _stmt.getLong(_cursorIndexOfDateCreated);
          final long _tmpDateModified;
          _tmpDateModified = _stmt.getLong(_cursorIndexOfDateModified);
          final String _tmpGDriveId;
          if (_stmt.isNull(_cursorIndexOfGDriveId)) {
            _tmpGDriveId = null;
          } else {
            _tmpGDriveId = _stmt.getText(_cursorIndexOfGDriveId);
          }
          final int _tmpNoteType;
          _tmpNoteType = (int) (_stmt.getLong(_cursorIndexOfNoteType));
          final boolean _tmpSynced;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_cursorIndexOfSynced));
          _tmpSynced = _tmp != 0;
          final Integer _tmpNoteColor;
          if (_stmt.isNull(_cursorIndexOfNoteColor)) {
            _tmpNoteColor = null;
          } else {
            _tmpNoteColor = (int) (_stmt.getLong(_cursorIndexOfNoteColor));
          }
          final long _tmpReminderTime;
          _tmpReminderTime = _stmt.getLong(_cursorIndexOfReminderTime);
          final Integer _tmpPin;
          if (_stmt.isNull(_cursorIndexOfPin)) {
            _tmpPin = null;
          } else {
            _tmpPin = (int) (_stmt.getLong(_cursorIndexOfPin));
          }
          _item = new Note(_tmpNId,_tmpNoteTitle,_tmpNoteContent,_tmpDateCreated,_tmpDateModified,_tmpGDriveId,_tmpNoteType,_tmpSynced,_tmpNoteColor,_tmpReminderTime,_tmpPin);
          _result_1.add(_item);
        }
        return _result_1;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns LiveData for the notes in types 2, 4, 8 and 12 that match the pattern, newest first.
   * It follows the same structure as getTrashSearch with the other type set.
   */
  @Override
  public LiveData<List<Note>> getArchivedSearch(final String text) {
    // Both the type group and the LIKE group must hold. A note in types 1, 3, 7 or 11 never
    // appears here, however well its text matches.
    final String _sql = "SELECT * FROM notes_table WHERE 1=1 AND (type = 2 OR type = 4 OR type = 8 OR type = 12) AND (title LIKE? OR content LIKE?) ORDER BY date_modified DESC";
    return db.getInvalidationTracker().createLiveData(new String[]  {"notes_table"}, false, (db) -> {
      final SQLiteStatement _stmt = db.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null text binds NULL to both placeholders, and the emitted list is then empty.
        if (text == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, text);
        }
        _argIndex = 2;
        if (text == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, text);
        }
        final int _cursorIndexOfNoteId = StatementUtil.getColumnIndexOrThrow(_stmt, "note_id");
        final int _cursorIndexOfNoteTitle = StatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _cursorIndexOfNoteContent = StatementUtil.getColumnIndexOrThrow(_stmt, "content");
        final int _cursorIndexOfDateCreated = StatementUtil.getColumnIndexOrThrow(_stmt, "date_created");
        final int _cursorIndexOfDateModified = StatementUtil.getColumnIndexOrThrow(_stmt, "date_modified");
        final int _cursorIndexOfGDriveId = StatementUtil.getColumnIndexOrThrow(_stmt, "g_drive_id");
        final int _cursorIndexOfNoteType = StatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _cursorIndexOfSynced = StatementUtil.getColumnIndexOrThrow(_stmt, "synced");
        final int _cursorIndexOfNoteColor = StatementUtil.getColumnIndexOrThrow(_stmt, "color");
        final int _cursorIndexOfReminderTime = StatementUtil.getColumnIndexOrThrow(_stmt, "reminder_time");
        final int _cursorIndexOfPin = StatementUtil.getColumnIndexOrThrow(_stmt, "pin");
        final List<Note> _result_1 = new ArrayList<Note>();
        while (_stmt.step()) {
          final Note _item;
          final Long _tmpNId;
          if (_stmt.isNull(_cursorIndexOfNoteId)) {
            _tmpNId = null;
          } else {
            _tmpNId = _stmt.getLong(_cursorIndexOfNoteId);
          }
          final String _tmpNoteTitle;
          if (_stmt.isNull(_cursorIndexOfNoteTitle)) {
            _tmpNoteTitle = null;
          } else {
            _tmpNoteTitle = _stmt.getText(_cursorIndexOfNoteTitle);
          }
          final String _tmpNoteContent;
          if (_stmt.isNull(_cursorIndexOfNoteContent)) {
            _tmpNoteContent = null;
          } else {
            _tmpNoteContent = _stmt.getText(_cursorIndexOfNoteContent);
          }
          final long _tmpDateCreated;
          _tmpDateCreated = _stmt.getLong(_cursorIndexOfDateCreated);
          final long _tmpDateModified;
          _tmpDateModified = _stmt.getLong(_cursorIndexOfDateModified);
          final String _tmpGDriveId;
          if (_stmt.isNull(_cursorIndexOfGDriveId)) {
            _tmpGDriveId = null;
          } else {
            _tmpGDriveId = _stmt.getText(_cursorIndexOfGDriveId);
          }
          final int _tmpNoteType;
          _tmpNoteType = (int) (_stmt.getLong(_cursorIndexOfNoteType));
          final boolean _tmpSynced;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_cursorIndexOfSynced));
          _tmpSynced = _tmp != 0;
          final Integer _tmpNoteColor;
          if (_stmt.isNull(_cursorIndexOfNoteColor)) {
            _tmpNoteColor = null;
          } else {
            _tmpNoteColor = (int) (_stmt.getLong(_cursorIndexOfNoteColor));
          }
          final long _tmpReminderTime;
          _tmpReminderTime = _stmt.getLong(_cursorIndexOfReminderTime);
          final Integer _tmpPin;
          if (_stmt.isNull(_cursorIndexOfPin)) {
            _tmpPin = null;
          } else {
            _tmpPin = (int) (_stmt.getLong(_cursorIndexOfPin));
          }
          _item = new Note(_tmpNId,_tmpNoteTitle,_tmpNoteContent,_tmpDateCreated,_tmpDateModified,_tmpGDriveId,_tmpNoteType,_tmpSynced,_tmpNoteColor,_tmpReminderTime,_tmpPin);
          _result_1.add(_item);
        }
        return _result_1;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns every note_id in the table regardless of type, in no fixed order, on a read-only
   * connection.
   */
  @Override
  public List<Long> getAllIds() {
    final String _sql = "SELECT note_id FROM notes_table";
    return DBUtil.performBlocking(db, true, false, (__db) -> {
      final SQLiteStatement _stmt = __db.prepare(_sql);
      try {
        final List<Long> _result_1 = new ArrayList<Long>();
        while (_stmt.step()) {
          final Long _item;
          // A NULL id is kept as a null element instead of being skipped, so the list size always
          // equals the number of rows.
          if (_stmt.isNull(0)) {
            _item = null;
          } else {
            _item = _stmt.getLong(0);
          }
          _result_1.add(_item);
        }
        return _result_1;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Sets g_drive_id and synced together in one UPDATE, so both change in the same statement. A
   * null id clears g_drive_id to NULL.
   */
  @Override
  public void updateSyncedState(final long noteId, final String id, final boolean synced) {
    // The placeholders are id, then synced, then noteId, which is not the parameter order. The
    // indexes below follow the SQL.
    final String _sql = "UPDATE  notes_table SET g_drive_id = ? , synced = ? WHERE note_id = ?";
    DBUtil.performBlocking(db, false, true, (__db) -> {
      final SQLiteStatement _stmt = __db.prepare(_sql);
      try {
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        _argIndex = 2;
        final int _tmp;
        // The boolean is stored as 1 or 0, the same encoding the insert adapter uses, so the
        // readers' != 0 test applies to it.
        _tmp = synced ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, noteId);
        // An id with no matching row leaves the table unchanged and raises no error.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * Removes the row whatever its type. An id with no row deletes nothing and raises no error.
   */
  @Override
  public void deleteNoteById(final long noteId) {
    final String _sql = "DELETE FROM notes_table WHERE note_id = ?";
    // The delete runs in a write transaction like the other updates, and the LiveData queries that
    // watch notes_table run again after it.
    DBUtil.performBlocking(db, false, true, (__db) -> {
      final SQLiteStatement _stmt = __db.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, noteId);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      // Returns null only because the block must return a value; deleteNoteById itself returns
      // nothing.
      return null;
    });
  }
}
