/*
 * Implements NotesDao over the notes_table table using Room's runtime classes. Each read builds
 * its SQL, binds its arguments, then walks the result rows and turns each row into a Note from the
 * same eleven columns. Blocking reads return a list or value at once. The LiveData reads instead
 * pass a callable to the invalidation tracker, which runs it again whenever notes_table changes.
 * Writes go through one insertion adapter and three shared statements created in the init block,
 * and each write is wrapped in a begin, success, end transaction. Each query or shared statement a
 * method acquires is released afterwards: in a finally block, or, for LiveData queries, when the
 * callable is finalized.
 */
package com.rallatix.notepad.Model

import androidx.lifecycle.LiveData
import c.a.b.a.a
import d.v.EntityInsertionAdapter
import d.v.RoomDatabase
import d.v.RoomSQLiteQuery
import d.v.SharedSQLiteStatement
import d.v.TransactionElement
import d.v.y.StringUtil
import d.x.a.SupportSQLiteStatement
import d.z.t
import i.a.CoroutineDispatcher
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext
import java.util.concurrent.Callable

/**
 * Every method uses __db for transactions, queries and the invalidation tracker. The four
 * statement fields below have no initializer; the init block at the end of the class assigns them.
 * Kotlin runs property initializers and init blocks in declaration order, and nothing in the
 * constructor calls a DAO method, so the fields are set before any method can read them.
 */
class NotesDao_Impl(val __db: RoomDatabase) : NotesDao {
    /**
     * Writes a whole Note row with INSERT OR REPLACE, and both insert and simpleInsert share it.
     * Because of REPLACE, a row that breaks a unique constraint is deleted and replaced instead of
     * raising an error. Saving a changed Note through this adapter therefore overwrites the stored
     * row rather than failing.
     */
    val __insertionAdapterOfNote: EntityInsertionAdapter<Note>

    /**
     * One compiled DELETE shared by every deleteNoteById call. Each use must pair acquire with
     * release, which the method does in its finally block, so the statement is free for the next
     * call even after a failure.
     */
    val __preparedStmtOfDeleteNoteById: SharedSQLiteStatement

    /**
     * Rewrites g_drive_id and synced for one note_id and leaves every other column as it was. The
     * placeholders are bound in the order gDriveId, synced, id, matching the SQL set in the init
     * block.
     */
    val __preparedStmtOfUpdateSyncedState: SharedSQLiteStatement

    /**
     * Replaces only the content column of one row. date_modified is not touched, so after
     * updateNoteContent a note keeps its place in the date-sorted lists and leaves
     * getLastModifiedTime unchanged.
     */
    val __preparedStmtOfUpdateNoteContent: SharedSQLiteStatement
    /**
     * Suspending insert that returns the row id reported by insertAndReturnId. The transaction
     * body is packed into a callable so the same code can run either on the caller's thread or on
     * Room's transaction dispatcher, depending on whether a transaction is already open.
     */
    override suspend fun insert(note: Note):Long {
        val _callable = object : Callable<Long> {
            override fun call(): Long {
                // If insertAndReturnId throws, setTransactionSuccessful is skipped and
                // endTransaction rolls the work back, so a failed insert leaves no partial row.
                // The return inside try still runs the finally block, so the transaction ends
                // before the id reaches the caller.
                __db.beginTransaction()
                try {
                    val _result = __insertionAdapterOfNote.insertAndReturnId(note)
                    __db.setTransactionSuccessful()
                    return _result
                } finally {
                    __db.endTransaction()
                }
            }
        }
        // When this thread already holds an open transaction, the callable runs right here. Its
        // beginTransaction then nests inside the caller's transaction, and the insert commits or
        // rolls back together with the outer work instead of on another thread.
        if (__db.isOpen && __db.inTransaction()) {
            return _callable.call()
        }
        val transactionElement = coroutineContext[TransactionElement.c]
        // The transaction dispatcher is created once per database and cached in its backing field map
        val backingFieldMap = __db.backingFieldMap
        var transactionDispatcher = backingFieldMap["TransactionDispatcher"]
        if (transactionDispatcher == null) {
            val transactionExecutor = __db.transactionExecutor
            // The value stored under "TransactionDispatcher" is later cast to CoroutineDispatcher,
            // so that cast throws ClassCastException if the map holds anything else under this
            // key.
            transactionDispatcher = t.I(transactionExecutor)
            backingFieldMap["TransactionDispatcher"] = transactionDispatcher
        }
        // withContext suspends the caller until the callable has finished on the dispatcher's
        // thread, then returns its row id. The transaction begins, commits and ends on that single
        // thread.
        return withContext(transactionDispatcher as CoroutineDispatcher) {
            _callable.call()
        }
    }

    /**
     * Blocking read of the notes whose note_id appears in ids. Ids with no matching row are
     * skipped. Because IN only tests membership, an id listed twice still yields its row once.
     * There is no ORDER BY, so the result does not follow the order of ids.
     */
    override fun getNotesByIds(ids: List<Long>):  List<Note> {
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("SELECT * FROM notes_table WHERE note_id in (")
        val _inputSize = ids.size
        // One placeholder is written per id, so the SQL and the argument count below always agree.
        // For example, ids [4, 9] give "... note_id in (?,?)". An empty list gives "in ()" with
        // nothing to bind.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        // The leading 0 counts the fixed arguments ahead of the list, of which this query has
        // none. For [4, 9] the query is acquired with room for 2 arguments.
        val _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 0 + _inputSize)
        // SQLite bind indices start at 1, so for [4, 9] the value 4 goes to index 1 and 9 to index
        // 2.
        var _argIndex = 1
        for (_item: Long? in ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex)
            } else {
                _statement.bindLong(_argIndex, _item)
            }
            _argIndex++
        }
        // Room's guard for blocking DAO calls made while a suspending transaction is in progress.
        // It runs before any database work, so a misplaced call fails before reading anything.
        __db.assertNotSuspendingTransaction()
        val _cursor = a.o0(__db, _statement, false, null)
        // The finally block closes the cursor and releases the pooled query even when building a
        // Note throws halfway through the rows.
        try {
            val _cursorIndexOfNoteId = a.D(_cursor, "note_id")
            val _cursorIndexOfNoteTitle = a.D(_cursor, "title")
            val _cursorIndexOfNoteContent = a.D(_cursor, "content")
            val _cursorIndexOfDateCreated = a.D(_cursor,
                    "date_created")
            val _cursorIndexOfDateModified = a.D(_cursor,
                    "date_modified")
            val _cursorIndexOfGDriveId = a.D(_cursor, "g_drive_id")
            val _cursorIndexOfType = a.D(_cursor, "type")
            val _cursorIndexOfSynced = a.D(_cursor, "synced")
            val _cursorIndexOfNoteColor = a.D(_cursor, "color")
            val _cursorIndexOfReminderTime = a.D(_cursor,
                    "reminder_time")
            val _cursorIndexOfPin = a.D(_cursor, "pin")
            // The list is sized from the row count up front, so adding rows in the loop never
            // triggers a resize.
            val _result: MutableList<Note> = ArrayList(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item_1: Note
                // note_id is read into a nullable Long because the Note constructor takes a
                // nullable id, and the same null check is repeated for title, content, g_drive_id,
                // color and pin.
                val _tmpNoteId: Long?
                if (_cursor.isNull(_cursorIndexOfNoteId)) {
                    _tmpNoteId = null
                } else {
                    _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId)
                }
                val _tmpNoteTitle: String?
                if (_cursor.isNull(_cursorIndexOfNoteTitle)) {
                    _tmpNoteTitle = null
                } else {
                    _tmpNoteTitle = _cursor.getString(_cursorIndexOfNoteTitle)
                }
                val _tmpNoteContent: String?
                if (_cursor.isNull(_cursorIndexOfNoteContent)) {
                    _tmpNoteContent = null
                } else {
                    _tmpNoteContent = _cursor.getString(_cursorIndexOfNoteContent)
                }
                // date_created, date_modified, type, synced and reminder_time are read without a
                // null check, because the matching Note parameters here are non-null types.
                val _tmpDateCreated: Long
                _tmpDateCreated = _cursor.getLong(_cursorIndexOfDateCreated)
                val _tmpDateModified: Long
                _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified)
                val _tmpGDriveId: String?
                if (_cursor.isNull(_cursorIndexOfGDriveId)) {
                    _tmpGDriveId = null
                } else {
                    _tmpGDriveId = _cursor.getString(_cursorIndexOfGDriveId)
                }
                val _tmpType: Int
                _tmpType = _cursor.getInt(_cursorIndexOfType)
                val _tmpSynced: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfSynced)
                // synced is stored as an integer and read back as true for any nonzero value. The
                // insertion adapter writes 1 or 0, so a stored 1 reads true and a stored 0 reads
                // false.
                _tmpSynced = _tmp != 0
                val _tmpNoteColor: Int?
                if (_cursor.isNull(_cursorIndexOfNoteColor)) {
                    _tmpNoteColor = null
                } else {
                    _tmpNoteColor = _cursor.getInt(_cursorIndexOfNoteColor)
                }
                val _tmpReminderTime: Long
                _tmpReminderTime = _cursor.getLong(_cursorIndexOfReminderTime)
                val _tmpPin: Int?
                if (_cursor.isNull(_cursorIndexOfPin)) {
                    _tmpPin = null
                } else {
                    _tmpPin = _cursor.getInt(_cursorIndexOfPin)
                }
                // These arguments follow Note's constructor order: id, title, content, created,
                // modified, drive id, type, synced, color, reminder time, pin. Every mapper in
                // this class uses the same order, and so do the adapter's bind positions 1 to 11.
                // Reordering Note's parameters means changing all of them together.
                _item_1 = Note(_tmpNoteId,_tmpNoteTitle,_tmpNoteContent,_tmpDateCreated,_tmpDateModified,_tmpGDriveId,_tmpType,_tmpSynced,_tmpNoteColor,_tmpReminderTime,_tmpPin)
                _result.add(_item_1)
            }
            return _result
        } finally {
            // The cursor is closed first. release then returns the query object to Room's pool, so
            // nothing may touch _statement after this line.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Deletes the row whose note_id equals id, whatever its type. If no row matches, the DELETE
     * changes zero rows and no error is raised. The count returned by executeUpdateDelete is
     * ignored.
     */
    override fun deleteNoteById(id: Long) {
        __db.assertNotSuspendingTransaction()
        val _stmt = __preparedStmtOfDeleteNoteById.acquire()
        var _argIndex = 1
        // The id is bound on every call, so the shared statement never carries an earlier call's
        // value into this one.
        _stmt.bindLong(_argIndex, id)
        // The DELETE runs inside a transaction. Room's endTransaction is also where it schedules
        // its invalidation check, which lets LiveData queries on notes_table run again and drop
        // the deleted note.
        __db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            // Releasing in the same finally as endTransaction frees the shared statement even if
            // the DELETE throws.
            __preparedStmtOfDeleteNoteById.release(_stmt)
        }
    }

    /**
     * Observable list of notes whose type is 1, 3, 7 or 11, sorted by one caller-chosen column.
     * sortOrder must be a bare column name. For example, "date_modified" becomes ORDER BY
     * "date_modified" with no direction, so the sort is ascending. Unlike the other list queries
     * in this class, pin plays no part in the order.
     */
    override fun getAll(sortOrder: String): LiveData<List<Note>> {
        // A bound value in ORDER BY is a constant that sorts nothing: the column name is quoted as
        // an identifier, its own quotes doubled.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM notes_table WHERE type = 1 OR type = 3 OR type = 7 OR type = 11 ORDER BY \"" + sortOrder.replace("\"", "\"\"") + "\"", 0)
        // The table array tells the tracker which table to watch, and false means the callable is
        // not wrapped in a transaction. Each time the LiveData is active and notes_table has
        // changed, call runs again on Room's query executor and emits a new list.
        return __db.invalidationTracker.createLiveData(arrayOf("notes_table"), false, object :
                Callable<List<Note>> {
            // Builds a fresh list on every run. The statement itself is reused between runs
            // because it has no bindings that change.
            override fun call(): List<Note> {
                val _cursor = a.o0(__db, _statement, false, null)
                try {
                    val _cursorIndexOfNoteId = a.D(_cursor, "note_id")
                    val _cursorIndexOfNoteTitle = a.D(_cursor, "title")
                    val _cursorIndexOfNoteContent = a.D(_cursor, "content")
                    val _cursorIndexOfDateCreated = a.D(_cursor, "date_created")
                    val _cursorIndexOfDateModified = a.D(_cursor, "date_modified")
                    val _cursorIndexOfGDriveId = a.D(_cursor, "g_drive_id")
                    val _cursorIndexOfType = a.D(_cursor, "type")
                    val _cursorIndexOfSynced = a.D(_cursor, "synced")
                    val _cursorIndexOfNoteColor = a.D(_cursor, "color")
                    val _cursorIndexOfReminderTime = a.D(_cursor, "reminder_time")
                    val _cursorIndexOfPin = a.D(_cursor, "pin")
                    // The initial capacity equals the row count of this run, so each emission
                    // allocates exactly one list of the needed size.
                    val _result = ArrayList<Note>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: Note
                        val _tmpNoteId: Long?
                        if (_cursor.isNull(_cursorIndexOfNoteId)) {
                            _tmpNoteId = null
                        } else {
                            _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId)
                        }
                        val _tmpNoteTitle: String?
                        if (_cursor.isNull(_cursorIndexOfNoteTitle)) {
                            _tmpNoteTitle = null
                        } else {
                            _tmpNoteTitle = _cursor.getString(_cursorIndexOfNoteTitle)
                        }
                        val _tmpNoteContent: String?
                        if (_cursor.isNull(_cursorIndexOfNoteContent)) {
                            _tmpNoteContent = null
                        } else {
                            _tmpNoteContent = _cursor.getString(_cursorIndexOfNoteContent)
                        }
                        val _tmpDateCreated: Long
                        _tmpDateCreated = _cursor.getLong(_cursorIndexOfDateCreated)
                        val _tmpDateModified: Long
                        _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified)
                        val _tmpGDriveId: String?
                        if (_cursor.isNull(_cursorIndexOfGDriveId)) {
                            _tmpGDriveId = null
                        } else {
                            _tmpGDriveId = _cursor.getString(_cursorIndexOfGDriveId)
                        }
                        val _tmpType: Int
                        _tmpType = _cursor.getInt(_cursorIndexOfType)
                        val _tmpSynced: Boolean
                        val _tmp: Int
                        _tmp = _cursor.getInt(_cursorIndexOfSynced)
                        // Any nonzero synced value maps to true; only 0 maps to false.
                        _tmpSynced = _tmp != 0
                        val _tmpNoteColor: Int?
                        if (_cursor.isNull(_cursorIndexOfNoteColor)) {
                            _tmpNoteColor = null
                        } else {
                            _tmpNoteColor = _cursor.getInt(_cursorIndexOfNoteColor)
                        }
                        val _tmpReminderTime: Long
                        _tmpReminderTime = _cursor.getLong(_cursorIndexOfReminderTime)
                        val _tmpPin: Int?
                        if (_cursor.isNull(_cursorIndexOfPin)) {
                            _tmpPin = null
                        } else {
                            _tmpPin = _cursor.getInt(_cursorIndexOfPin)
                        }
                        // A new Note is created per row on every run, so observers get new objects
                        // after each change, not updated copies of earlier ones.
                        _item = Note(_tmpNoteId,_tmpNoteTitle,_tmpNoteContent,_tmpDateCreated,_tmpDateModified,_tmpGDriveId,_tmpType,_tmpSynced,_tmpNoteColor,_tmpReminderTime,_tmpPin)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Only the cursor is closed here. The statement must stay acquired because the
                    // LiveData may call this method again later.
                    _cursor.close()
                }
            }

            // The pooled query is released only when this callable object is garbage-collected. It
            // is therefore held for as long as the LiveData keeps the callable alive.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Observable list of notes with type 1, 3, 7 or 11. Rows with other type values never appear
     * in it.
     */
    override fun getAllDateAsc(): LiveData<List<Note>> {
        // Rows are sorted by pin from high to low, then by date_modified from oldest to newest.
        // SQLite sorts NULL as the smallest value, so under DESC rows with a NULL pin come last.
        // For example, (pin 1, t 50), (NULL, t 10), (1, t 20), (0, t 5) come out as (1,20),
        // (1,50), (0,5), (NULL,10).
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM notes_table WHERE type = 1 OR type = 3 OR type = 7 OR type = 11 ORDER BY pin DESC, date_modified ASC", 0)
        return __db.invalidationTracker.createLiveData(arrayOf("notes_table"), false, object : Callable<List<Note>> {
            override fun call(): List<Note> {
                val _cursor = a.o0(__db, _statement, false, null)
                try {
                    val _cursorIndexOfNoteId = a.D(_cursor, "note_id")
                    val _cursorIndexOfNoteTitle = a.D(_cursor, "title")
                    val _cursorIndexOfNoteContent = a.D(_cursor, "content")
                    val _cursorIndexOfDateCreated = a.D(_cursor, "date_created")
                    val _cursorIndexOfDateModified = a.D(_cursor, "date_modified")
                    val _cursorIndexOfGDriveId = a.D(_cursor, "g_drive_id")
                    val _cursorIndexOfType = a.D(_cursor, "type")
                    val _cursorIndexOfSynced = a.D(_cursor, "synced")
                    val _cursorIndexOfNoteColor = a.D(_cursor, "color")
                    val _cursorIndexOfReminderTime = a.D(_cursor, "reminder_time")
                    val _cursorIndexOfPin = a.D(_cursor, "pin")
                    // The list size is taken from the cursor's row count for this run.
                    val _result = ArrayList<Note>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: Note
                        val _tmpNoteId: Long?
                        if (_cursor.isNull(_cursorIndexOfNoteId)) {
                            _tmpNoteId = null
                        } else {
                            _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId)
                        }
                        val _tmpNoteTitle: String?
                        if (_cursor.isNull(_cursorIndexOfNoteTitle)) {
                            _tmpNoteTitle = null
                        } else {
                            _tmpNoteTitle = _cursor.getString(_cursorIndexOfNoteTitle)
                        }
                        val _tmpNoteContent: String?
                        if (_cursor.isNull(_cursorIndexOfNoteContent)) {
                            _tmpNoteContent = null
                        } else {
                            _tmpNoteContent = _cursor.getString(_cursorIndexOfNoteContent)
                        }
                        val _tmpDateCreated: Long
                        _tmpDateCreated = _cursor.getLong(_cursorIndexOfDateCreated)
                        val _tmpDateModified: Long
                        _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified)
                        val _tmpGDriveId: String?
                        if (_cursor.isNull(_cursorIndexOfGDriveId)) {
                            _tmpGDriveId = null
                        } else {
                            _tmpGDriveId = _cursor.getString(_cursorIndexOfGDriveId)
                        }
                        val _tmpType: Int
                        _tmpType = _cursor.getInt(_cursorIndexOfType)
                        val _tmpSynced: Boolean
                        val _tmp: Int
                        _tmp = _cursor.getInt(_cursorIndexOfSynced)
                        // A synced value of 1 becomes true and 0 becomes false, the reverse of the
                        // 1 or 0 encoding used in the adapter's bind.
                        _tmpSynced = _tmp != 0
                        val _tmpNoteColor: Int?
                        if (_cursor.isNull(_cursorIndexOfNoteColor)) {
                            _tmpNoteColor = null
                        } else {
                            _tmpNoteColor = _cursor.getInt(_cursorIndexOfNoteColor)
                        }
                        val _tmpReminderTime: Long
                        _tmpReminderTime = _cursor.getLong(_cursorIndexOfReminderTime)
                        val _tmpPin: Int?
                        if (_cursor.isNull(_cursorIndexOfPin)) {
                            _tmpPin = null
                        } else {
                            _tmpPin = _cursor.getInt(_cursorIndexOfPin)
                        }
                        // Rows are appended in cursor order, so the list keeps the SQL's
                        // pin-then-date ordering without any sorting in Kotlin.
                        _item = Note(_tmpNoteId,_tmpNoteTitle,_tmpNoteContent,_tmpDateCreated,_tmpDateModified,_tmpGDriveId,_tmpType,_tmpSynced,_tmpNoteColor,_tmpReminderTime,_tmpPin)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // The statement survives this close and is reused on the next run until
                    // finalize releases it.
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Same type filter and pin ordering as getAllDateAsc, but within each pin value the newest
     * date_modified comes first. The SQL matches getAllPresent exactly: this method gives an
     * observable list, getAllPresent a one-time snapshot.
     */
    override fun getAllDateDesc(): LiveData<List<Note>> {
        // For example, rows (pin 0, t 5), (pin 0, t 9) and (pin 2, t 1) come out as (2,1), (0,9),
        // (0,5), because pin is compared before date_modified.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM notes_table WHERE type = 1 OR type = 3 OR type = 7 OR type = 11 ORDER BY pin DESC, date_modified DESC", 0)
        return __db.invalidationTracker.createLiveData(arrayOf("notes_table"), false, object : Callable<List<Note>> {
            override fun call(): List<Note> {
                val _cursor = a.o0(__db, _statement, false, null)
                try {
                    val _cursorIndexOfNoteId = a.D(_cursor, "note_id")
                    val _cursorIndexOfNoteTitle = a.D(_cursor, "title")
                    val _cursorIndexOfNoteContent = a.D(_cursor, "content")
                    val _cursorIndexOfDateCreated = a.D(_cursor, "date_created")
                    val _cursorIndexOfDateModified = a.D(_cursor, "date_modified")
                    val _cursorIndexOfGDriveId = a.D(_cursor, "g_drive_id")
                    val _cursorIndexOfType = a.D(_cursor, "type")
                    val _cursorIndexOfSynced = a.D(_cursor, "synced")
                    val _cursorIndexOfNoteColor = a.D(_cursor, "color")
                    val _cursorIndexOfReminderTime = a.D(_cursor, "reminder_time")
                    val _cursorIndexOfPin = a.D(_cursor, "pin")
                    // Capacity comes from the row count of this run only; a later run creates a
                    // new list.
                    val _result = ArrayList<Note>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: Note
                        val _tmpNoteId: Long?
                        if (_cursor.isNull(_cursorIndexOfNoteId)) {
                            _tmpNoteId = null
                        } else {
                            _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId)
                        }
                        val _tmpNoteTitle: String?
                        if (_cursor.isNull(_cursorIndexOfNoteTitle)) {
                            _tmpNoteTitle = null
                        } else {
                            _tmpNoteTitle = _cursor.getString(_cursorIndexOfNoteTitle)
                        }
                        val _tmpNoteContent: String?
                        if (_cursor.isNull(_cursorIndexOfNoteContent)) {
                            _tmpNoteContent = null
                        } else {
                            _tmpNoteContent = _cursor.getString(_cursorIndexOfNoteContent)
                        }
                        val _tmpDateCreated: Long
                        _tmpDateCreated = _cursor.getLong(_cursorIndexOfDateCreated)
                        val _tmpDateModified: Long
                        _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified)
                        val _tmpGDriveId: String?
                        if (_cursor.isNull(_cursorIndexOfGDriveId)) {
                            _tmpGDriveId = null
                        } else {
                            _tmpGDriveId = _cursor.getString(_cursorIndexOfGDriveId)
                        }
                        val _tmpType: Int
                        _tmpType = _cursor.getInt(_cursorIndexOfType)
                        val _tmpSynced: Boolean
                        val _tmp: Int
                        _tmp = _cursor.getInt(_cursorIndexOfSynced)
                        // Any nonzero integer in synced reads as true.
                        _tmpSynced = _tmp != 0
                        val _tmpNoteColor: Int?
                        if (_cursor.isNull(_cursorIndexOfNoteColor)) {
                            _tmpNoteColor = null
                        } else {
                            _tmpNoteColor = _cursor.getInt(_cursorIndexOfNoteColor)
                        }
                        val _tmpReminderTime: Long
                        _tmpReminderTime = _cursor.getLong(_cursorIndexOfReminderTime)
                        val _tmpPin: Int?
                        if (_cursor.isNull(_cursorIndexOfPin)) {
                            _tmpPin = null
                        } else {
                            _tmpPin = _cursor.getInt(_cursorIndexOfPin)
                        }
                        // The Note is built with the same argument order as every other mapper in
                        // this class.
                        _item = Note(_tmpNoteId,_tmpNoteTitle,_tmpNoteContent,_tmpDateCreated,_tmpDateModified,_tmpGDriveId,_tmpType,_tmpSynced,_tmpNoteColor,_tmpReminderTime,_tmpPin)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Only the cursor is closed; the query is released in finalize.
                    _cursor.close()
                }
            }

            // Runs when the callable is garbage-collected and returns the held query to Room's
            // pool.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Blocking read of every note_id in the table, with no type filter, so rows of every type are
     * included. There is no ORDER BY, and a NULL id is kept as a null entry rather than skipped.
     */
    override fun getAllIds():  List<Long?> {
        val _statement = RoomSQLiteQuery.acquire("SELECT note_id FROM notes_table", 0)
        __db.assertNotSuspendingTransaction()
        val _cursor = a.o0(__db, _statement, false, null)
        try {
            val _result: MutableList<Long?> = ArrayList(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: Long?
                if (_cursor.isNull(0)) {
                    _item = null
                } else {
                    _item = _cursor.getLong(0)
                }
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            // Closing and releasing in finally frees the pooled query even if reading a row
            // throws.
            _statement.release()
        }
    }

    /**
     * Observable list of notes with type 1, 3, 7 or 11, sorted by pin from high to low, then by
     * title in ascending order within each pin value.
     */
    override fun getAllNameAsc(): LiveData<List<Note>> {
        // Within one pin value, rows with a NULL title come before titled rows, because SQLite
        // sorts NULL lowest. For example, titles "b", NULL, "a" with the same pin come out as
        // NULL, "a", "b".
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM notes_table WHERE type = 1 OR type = 3 OR type = 7 OR type = 11 ORDER BY pin DESC,title ASC", 0)
        return __db.invalidationTracker.createLiveData(arrayOf("notes_table"), false, object : Callable<List<Note>> {
            override fun call(): List<Note> {
                val _cursor = a.o0(__db, _statement, false, null)
                try {
                    val _cursorIndexOfNoteId = a.D(_cursor, "note_id")
                    val _cursorIndexOfNoteTitle = a.D(_cursor, "title")
                    val _cursorIndexOfNoteContent = a.D(_cursor, "content")
                    val _cursorIndexOfDateCreated = a.D(_cursor, "date_created")
                    val _cursorIndexOfDateModified = a.D(_cursor, "date_modified")
                    val _cursorIndexOfGDriveId = a.D(_cursor, "g_drive_id")
                    val _cursorIndexOfType = a.D(_cursor, "type")
                    val _cursorIndexOfSynced = a.D(_cursor, "synced")
                    val _cursorIndexOfNoteColor = a.D(_cursor, "color")
                    val _cursorIndexOfReminderTime = a.D(_cursor, "reminder_time")
                    val _cursorIndexOfPin = a.D(_cursor, "pin")
                    // The list is sized to this run's row count before the loop starts.
                    val _result = ArrayList<Note>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: Note
                        val _tmpNoteId: Long?
                        if (_cursor.isNull(_cursorIndexOfNoteId)) {
                            _tmpNoteId = null
                        } else {
                            _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId)
                        }
                        val _tmpNoteTitle: String?
                        if (_cursor.isNull(_cursorIndexOfNoteTitle)) {
                            _tmpNoteTitle = null
                        } else {
                            _tmpNoteTitle = _cursor.getString(_cursorIndexOfNoteTitle)
                        }
                        val _tmpNoteContent: String?
                        if (_cursor.isNull(_cursorIndexOfNoteContent)) {
                            _tmpNoteContent = null
                        } else {
                            _tmpNoteContent = _cursor.getString(_cursorIndexOfNoteContent)
                        }
                        val _tmpDateCreated: Long
                        _tmpDateCreated = _cursor.getLong(_cursorIndexOfDateCreated)
                        val _tmpDateModified: Long
                        _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified)
                        val _tmpGDriveId: String?
                        if (_cursor.isNull(_cursorIndexOfGDriveId)) {
                            _tmpGDriveId = null
                        } else {
                            _tmpGDriveId = _cursor.getString(_cursorIndexOfGDriveId)
                        }
                        val _tmpType: Int
                        _tmpType = _cursor.getInt(_cursorIndexOfType)
                        val _tmpSynced: Boolean
                        val _tmp: Int
                        _tmp = _cursor.getInt(_cursorIndexOfSynced)
                        // An integer synced value becomes a Boolean by comparing it with zero.
                        _tmpSynced = _tmp != 0
                        val _tmpNoteColor: Int?
                        if (_cursor.isNull(_cursorIndexOfNoteColor)) {
                            _tmpNoteColor = null
                        } else {
                            _tmpNoteColor = _cursor.getInt(_cursorIndexOfNoteColor)
                        }
                        val _tmpReminderTime: Long
                        _tmpReminderTime = _cursor.getLong(_cursorIndexOfReminderTime)
                        val _tmpPin: Int?
                        if (_cursor.isNull(_cursorIndexOfPin)) {
                            _tmpPin = null
                        } else {
                            _tmpPin = _cursor.getInt(_cursorIndexOfPin)
                        }
                        // The mapping is identical to the date-sorted queries; only the SQL ORDER
                        // BY differs.
                        _item = Note(_tmpNoteId,_tmpNoteTitle,_tmpNoteContent,_tmpDateCreated,_tmpDateModified,_tmpGDriveId,_tmpType,_tmpSynced,_tmpNoteColor,_tmpReminderTime,_tmpPin)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // The cursor is closed after every run; the query stays acquired for later
                    // runs.
                    _cursor.close()
                }
            }

            // Garbage collection of the callable triggers this release of the pooled query.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Mirror of getAllNameAsc with titles in descending order. Within one pin value, rows with a
     * NULL title now come last: titles "b", NULL, "a" come out as "b", "a", NULL.
     */
    override fun getAllNameDesc(): LiveData<List<Note>> {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM notes_table WHERE type = 1 OR type = 3 OR type = 7 OR type = 11 ORDER BY pin DESC, title DESC", 0)
        return __db.invalidationTracker.createLiveData(arrayOf("notes_table"), false, object : Callable<List<Note>> {
            override fun call(): List<Note> {
                val _cursor = a.o0(__db, _statement, false, null)
                try {
                    val _cursorIndexOfNoteId = a.D(_cursor, "note_id")
                    val _cursorIndexOfNoteTitle = a.D(_cursor, "title")
                    val _cursorIndexOfNoteContent = a.D(_cursor, "content")
                    val _cursorIndexOfDateCreated = a.D(_cursor, "date_created")
                    val _cursorIndexOfDateModified = a.D(_cursor, "date_modified")
                    val _cursorIndexOfGDriveId = a.D(_cursor, "g_drive_id")
                    val _cursorIndexOfType = a.D(_cursor, "type")
                    val _cursorIndexOfSynced = a.D(_cursor, "synced")
                    val _cursorIndexOfNoteColor = a.D(_cursor, "color")
                    val _cursorIndexOfReminderTime = a.D(_cursor, "reminder_time")
                    val _cursorIndexOfPin = a.D(_cursor, "pin")
                    // Capacity is set from the count of rows this run returned.
                    val _result = ArrayList<Note>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: Note
                        val _tmpNoteId: Long?
                        if (_cursor.isNull(_cursorIndexOfNoteId)) {
                            _tmpNoteId = null
                        } else {
                            _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId)
                        }
                        val _tmpNoteTitle: String?
                        if (_cursor.isNull(_cursorIndexOfNoteTitle)) {
                            _tmpNoteTitle = null
                        } else {
                            _tmpNoteTitle = _cursor.getString(_cursorIndexOfNoteTitle)
                        }
                        val _tmpNoteContent: String?
                        if (_cursor.isNull(_cursorIndexOfNoteContent)) {
                            _tmpNoteContent = null
                        } else {
                            _tmpNoteContent = _cursor.getString(_cursorIndexOfNoteContent)
                        }
                        val _tmpDateCreated: Long
                        _tmpDateCreated = _cursor.getLong(_cursorIndexOfDateCreated)
                        val _tmpDateModified: Long
                        _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified)
                        val _tmpGDriveId: String?
                        if (_cursor.isNull(_cursorIndexOfGDriveId)) {
                            _tmpGDriveId = null
                        } else {
                            _tmpGDriveId = _cursor.getString(_cursorIndexOfGDriveId)
                        }
                        val _tmpType: Int
                        _tmpType = _cursor.getInt(_cursorIndexOfType)
                        val _tmpSynced: Boolean
                        val _tmp: Int
                        _tmp = _cursor.getInt(_cursorIndexOfSynced)
                        // synced reads as true for any nonzero integer.
                        _tmpSynced = _tmp != 0
                        val _tmpNoteColor: Int?
                        if (_cursor.isNull(_cursorIndexOfNoteColor)) {
                            _tmpNoteColor = null
                        } else {
                            _tmpNoteColor = _cursor.getInt(_cursorIndexOfNoteColor)
                        }
                        val _tmpReminderTime: Long
                        _tmpReminderTime = _cursor.getLong(_cursorIndexOfReminderTime)
                        val _tmpPin: Int?
                        if (_cursor.isNull(_cursorIndexOfPin)) {
                            _tmpPin = null
                        } else {
                            _tmpPin = _cursor.getInt(_cursorIndexOfPin)
                        }
                        // Same Note argument order as every other mapper here.
                        _item = Note(_tmpNoteId,_tmpNoteTitle,_tmpNoteContent,_tmpDateCreated,_tmpDateModified,_tmpGDriveId,_tmpType,_tmpSynced,_tmpNoteColor,_tmpReminderTime,_tmpPin)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Closing only the cursor keeps the statement usable for the next
                    // invalidation.
                    _cursor.close()
                }
            }

            // Returns the query to Room's pool once the callable is collected.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Blocking snapshot with the same SQL as getAllDateDesc: types 1, 3, 7 and 11, pin from high
     * to low, then newest first. Unlike the LiveData version it runs once on the caller's thread
     * and releases its query before returning.
     */
    override fun getAllPresent():  List<Note> {
        val _statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM notes_table WHERE type = 1 OR type = 3 OR type = 7 OR type = 11 ORDER BY pin DESC, date_modified DESC",
                0)
        // The guard runs after the query is acquired but before any rows are read.
        __db.assertNotSuspendingTransaction()
        val _cursor = a.o0(__db, _statement, false, null)
        try {
            val _cursorIndexOfNoteId = a.D(_cursor, "note_id")
            val _cursorIndexOfNoteTitle = a.D(_cursor, "title")
            val _cursorIndexOfNoteContent = a.D(_cursor, "content")
            val _cursorIndexOfDateCreated = a.D(_cursor,
                    "date_created")
            val _cursorIndexOfDateModified = a.D(_cursor,
                    "date_modified")
            val _cursorIndexOfGDriveId = a.D(_cursor, "g_drive_id")
            val _cursorIndexOfType = a.D(_cursor, "type")
            val _cursorIndexOfSynced = a.D(_cursor, "synced")
            val _cursorIndexOfNoteColor = a.D(_cursor, "color")
            val _cursorIndexOfReminderTime = a.D(_cursor,
                    "reminder_time")
            val _cursorIndexOfPin = a.D(_cursor, "pin")
            // The capacity matches the row count, and the list is returned to the caller directly.
            val _result: MutableList<Note> = ArrayList(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: Note
                val _tmpNoteId: Long?
                if (_cursor.isNull(_cursorIndexOfNoteId)) {
                    _tmpNoteId = null
                } else {
                    _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId)
                }
                val _tmpNoteTitle: String?
                if (_cursor.isNull(_cursorIndexOfNoteTitle)) {
                    _tmpNoteTitle = null
                } else {
                    _tmpNoteTitle = _cursor.getString(_cursorIndexOfNoteTitle)
                }
                val _tmpNoteContent: String?
                if (_cursor.isNull(_cursorIndexOfNoteContent)) {
                    _tmpNoteContent = null
                } else {
                    _tmpNoteContent = _cursor.getString(_cursorIndexOfNoteContent)
                }
                val _tmpDateCreated: Long
                _tmpDateCreated = _cursor.getLong(_cursorIndexOfDateCreated)
                val _tmpDateModified: Long
                _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified)
                val _tmpGDriveId: String?
                if (_cursor.isNull(_cursorIndexOfGDriveId)) {
                    _tmpGDriveId = null
                } else {
                    _tmpGDriveId = _cursor.getString(_cursorIndexOfGDriveId)
                }
                val _tmpType: Int
                _tmpType = _cursor.getInt(_cursorIndexOfType)
                val _tmpSynced: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfSynced)
                // A stored 1 reads as true and a stored 0 as false.
                _tmpSynced = _tmp != 0
                val _tmpNoteColor: Int?
                if (_cursor.isNull(_cursorIndexOfNoteColor)) {
                    _tmpNoteColor = null
                } else {
                    _tmpNoteColor = _cursor.getInt(_cursorIndexOfNoteColor)
                }
                val _tmpReminderTime: Long
                _tmpReminderTime = _cursor.getLong(_cursorIndexOfReminderTime)
                val _tmpPin: Int?
                if (_cursor.isNull(_cursorIndexOfPin)) {
                    _tmpPin = null
                } else {
                    _tmpPin = _cursor.getInt(_cursorIndexOfPin)
                }
                // Argument order matches the Note constructor and the other mappers.
                _item = Note(_tmpNoteId,_tmpNoteTitle,_tmpNoteContent,_tmpDateCreated,_tmpDateModified,_tmpGDriveId,_tmpType,_tmpSynced,_tmpNoteColor,_tmpReminderTime,_tmpPin)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            // Releasing in finally returns the pooled query even if mapping a row fails.
            _statement.release()
        }
    }

    /**
     * Observable list of notes with type 2, 4, 8 or 12, newest date_modified first. Unlike the
     * queries for types 1, 3, 7 and 11, pin is not part of the ordering here.
     */
    override fun getArchived(): LiveData<List<Note>> {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM notes_table WHERE type = 2 OR type = 4 OR type = 8 OR type = 12 ORDER BY date_modified DESC", 0)
        return __db.invalidationTracker.createLiveData(arrayOf("notes_table"), false, object : Callable<List<Note>> {
            override fun call(): List<Note> {
                val _cursor = a.o0(__db, _statement, false, null)
                try {
                    val _cursorIndexOfNoteId = a.D(_cursor, "note_id")
                    val _cursorIndexOfNoteTitle = a.D(_cursor, "title")
                    val _cursorIndexOfNoteContent = a.D(_cursor, "content")
                    val _cursorIndexOfDateCreated = a.D(_cursor, "date_created")
                    val _cursorIndexOfDateModified = a.D(_cursor, "date_modified")
                    val _cursorIndexOfGDriveId = a.D(_cursor, "g_drive_id")
                    val _cursorIndexOfType = a.D(_cursor, "type")
                    val _cursorIndexOfSynced = a.D(_cursor, "synced")
                    val _cursorIndexOfNoteColor = a.D(_cursor, "color")
                    val _cursorIndexOfReminderTime = a.D(_cursor, "reminder_time")
                    val _cursorIndexOfPin = a.D(_cursor, "pin")
                    // Sized to the number of rows this run returned.
                    val _result = ArrayList<Note>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: Note
                        val _tmpNoteId: Long?
                        if (_cursor.isNull(_cursorIndexOfNoteId)) {
                            _tmpNoteId = null
                        } else {
                            _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId)
                        }
                        val _tmpNoteTitle: String?
                        if (_cursor.isNull(_cursorIndexOfNoteTitle)) {
                            _tmpNoteTitle = null
                        } else {
                            _tmpNoteTitle = _cursor.getString(_cursorIndexOfNoteTitle)
                        }
                        val _tmpNoteContent: String?
                        if (_cursor.isNull(_cursorIndexOfNoteContent)) {
                            _tmpNoteContent = null
                        } else {
                            _tmpNoteContent = _cursor.getString(_cursorIndexOfNoteContent)
                        }
                        val _tmpDateCreated: Long
                        _tmpDateCreated = _cursor.getLong(_cursorIndexOfDateCreated)
                        val _tmpDateModified: Long
                        _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified)
                        val _tmpGDriveId: String?
                        if (_cursor.isNull(_cursorIndexOfGDriveId)) {
                            _tmpGDriveId = null
                        } else {
                            _tmpGDriveId = _cursor.getString(_cursorIndexOfGDriveId)
                        }
                        val _tmpType: Int
                        _tmpType = _cursor.getInt(_cursorIndexOfType)
                        val _tmpSynced: Boolean
                        val _tmp: Int
                        _tmp = _cursor.getInt(_cursorIndexOfSynced)
                        // Nonzero becomes true, zero becomes false.
                        _tmpSynced = _tmp != 0
                        val _tmpNoteColor: Int?
                        if (_cursor.isNull(_cursorIndexOfNoteColor)) {
                            _tmpNoteColor = null
                        } else {
                            _tmpNoteColor = _cursor.getInt(_cursorIndexOfNoteColor)
                        }
                        val _tmpReminderTime: Long
                        _tmpReminderTime = _cursor.getLong(_cursorIndexOfReminderTime)
                        val _tmpPin: Int?
                        if (_cursor.isNull(_cursorIndexOfPin)) {
                            _tmpPin = null
                        } else {
                            _tmpPin = _cursor.getInt(_cursorIndexOfPin)
                        }
                        // Built with the same argument order as every mapper in this class.
                        _item = Note(_tmpNoteId,_tmpNoteTitle,_tmpNoteContent,_tmpDateCreated,_tmpDateModified,_tmpGDriveId,_tmpType,_tmpSynced,_tmpNoteColor,_tmpReminderTime,_tmpPin)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // The statement stays acquired for later runs; only the cursor is closed.
                    _cursor.close()
                }
            }

            // The pooled query goes back to Room when the callable is collected.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Observable search over notes with type 2, 4, 8 or 12. The same pattern is bound to both LIKE
     * placeholders, so the caller must supply any wildcards. For example, "%milk%" matches a title
     * or content containing "milk"; SQLite's LIKE ignores case for ASCII letters by default, so
     * "Milk list" also matches.
     */
    override fun getArchivedSearch(pattern: String): LiveData<List<Note>> {
        // The parentheses are needed because AND binds more tightly than OR. Without them, "type =
        // 12 AND title LIKE ? OR content LIKE ?" would match content hits of any type. The 1=1 is
        // always true and adds no condition.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM notes_table WHERE 1=1 AND (type = 2 OR type = 4 OR type = 8 OR type = 12) AND (title LIKE? OR content LIKE?) ORDER BY date_modified DESC", 2)
        var _argIndex = 1
        if (pattern == null) {
            _statement.bindNull(_argIndex)
        } else {
            // Index 1 is the title placeholder. Both bindings happen once, here, so every later
            // run of the LiveData searches the same pattern; a new pattern needs a new call.
            _statement.bindString(_argIndex, pattern)
        }
        _argIndex = 2
        if (pattern == null) {
            _statement.bindNull(_argIndex)
        } else {
            // Index 2 is the content placeholder, given the same pattern as the title.
            _statement.bindString(_argIndex, pattern)
        }
        return __db.invalidationTracker.createLiveData(arrayOf("notes_table"), false, object : Callable<List<Note>> {
            override fun call(): List<Note> {
                val _cursor = a.o0(__db, _statement, false, null)
                try {
                    val _cursorIndexOfNoteId = a.D(_cursor, "note_id")
                    val _cursorIndexOfNoteTitle = a.D(_cursor, "title")
                    val _cursorIndexOfNoteContent = a.D(_cursor, "content")
                    val _cursorIndexOfDateCreated = a.D(_cursor, "date_created")
                    val _cursorIndexOfDateModified = a.D(_cursor, "date_modified")
                    val _cursorIndexOfGDriveId = a.D(_cursor, "g_drive_id")
                    val _cursorIndexOfType = a.D(_cursor, "type")
                    val _cursorIndexOfSynced = a.D(_cursor, "synced")
                    val _cursorIndexOfNoteColor = a.D(_cursor, "color")
                    val _cursorIndexOfReminderTime = a.D(_cursor, "reminder_time")
                    val _cursorIndexOfPin = a.D(_cursor, "pin")
                    // The list is sized to this run's row count.
                    val _result = ArrayList<Note>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: Note
                        val _tmpNoteId: Long?
                        if (_cursor.isNull(_cursorIndexOfNoteId)) {
                            _tmpNoteId = null
                        } else {
                            _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId)
                        }
                        val _tmpNoteTitle: String?
                        if (_cursor.isNull(_cursorIndexOfNoteTitle)) {
                            _tmpNoteTitle = null
                        } else {
                            _tmpNoteTitle = _cursor.getString(_cursorIndexOfNoteTitle)
                        }
                        val _tmpNoteContent: String?
                        if (_cursor.isNull(_cursorIndexOfNoteContent)) {
                            _tmpNoteContent = null
                        } else {
                            _tmpNoteContent = _cursor.getString(_cursorIndexOfNoteContent)
                        }
                        val _tmpDateCreated: Long
                        _tmpDateCreated = _cursor.getLong(_cursorIndexOfDateCreated)
                        val _tmpDateModified: Long
                        _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified)
                        val _tmpGDriveId: String?
                        if (_cursor.isNull(_cursorIndexOfGDriveId)) {
                            _tmpGDriveId = null
                        } else {
                            _tmpGDriveId = _cursor.getString(_cursorIndexOfGDriveId)
                        }
                        val _tmpType: Int
                        _tmpType = _cursor.getInt(_cursorIndexOfType)
                        val _tmpSynced: Boolean
                        val _tmp: Int
                        _tmp = _cursor.getInt(_cursorIndexOfSynced)
                        // An integer synced value maps to a Boolean by a nonzero test.
                        _tmpSynced = _tmp != 0
                        val _tmpNoteColor: Int?
                        if (_cursor.isNull(_cursorIndexOfNoteColor)) {
                            _tmpNoteColor = null
                        } else {
                            _tmpNoteColor = _cursor.getInt(_cursorIndexOfNoteColor)
                        }
                        val _tmpReminderTime: Long
                        _tmpReminderTime = _cursor.getLong(_cursorIndexOfReminderTime)
                        val _tmpPin: Int?
                        if (_cursor.isNull(_cursorIndexOfPin)) {
                            _tmpPin = null
                        } else {
                            _tmpPin = _cursor.getInt(_cursorIndexOfPin)
                        }
                        // Note arguments use the shared constructor order.
                        _item = Note(_tmpNoteId,_tmpNoteTitle,_tmpNoteContent,_tmpDateCreated,_tmpDateModified,_tmpGDriveId,_tmpType,_tmpSynced,_tmpNoteColor,_tmpReminderTime,_tmpPin)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // The statement keeps its two bindings between runs; only the cursor is
                    // closed.
                    _cursor.close()
                }
            }

            // Releases the pooled query, with its bindings, when the callable is collected.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Returns the largest date_modified in the whole table, with no type filter, so rows of every
     * type count. For stored values 100, 300 and 200 the sort puts 300 first and LIMIT 1 returns
     * it. An empty table has no first row, so the result is 0.
     */
    override fun getLastModifiedTime(): Long {
        val _statement = RoomSQLiteQuery.acquire("SELECT date_modified FROM notes_table ORDER BY date_modified DESC LIMIT 1", 0)
        __db.assertNotSuspendingTransaction()
        val _cursor = a.o0(__db, _statement, false, null)
        try {
            val _result: Long
            if (_cursor.moveToFirst()) {
                // With one selected column, the value sits at position 0.
                _result = _cursor.getLong(0)
            } else {
                _result = 0
            }
            return _result
        } finally {
            _cursor.close()
            // Closing and releasing happen in finally, so both run even when reading fails.
            _statement.release()
        }
    }

    /**
     * Blocking lookup of one note by note_id, of any type. LIMIT 1 stops after the first match,
     * and the method returns null when no row matches.
     */
    override fun getNoteById(id: Long):  Note? {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM notes_table WHERE note_id = ? LIMIT 1", 1)
        var _argIndex = 1
        // The id is bound at index 1, the single placeholder in the WHERE clause.
        _statement.bindLong(_argIndex, id)
        __db.assertNotSuspendingTransaction()
        val _cursor = a.o0(__db, _statement, false, null)
        try {
            val _cursorIndexOfNoteId = a.D(_cursor, "note_id")
            val _cursorIndexOfNoteTitle = a.D(_cursor, "title")
            val _cursorIndexOfNoteContent = a.D(_cursor, "content")
            val _cursorIndexOfDateCreated = a.D(_cursor,
                    "date_created")
            val _cursorIndexOfDateModified = a.D(_cursor,
                    "date_modified")
            val _cursorIndexOfGDriveId = a.D(_cursor, "g_drive_id")
            val _cursorIndexOfType = a.D(_cursor, "type")
            val _cursorIndexOfSynced = a.D(_cursor, "synced")
            val _cursorIndexOfNoteColor = a.D(_cursor, "color")
            val _cursorIndexOfReminderTime = a.D(_cursor,
                    "reminder_time")
            val _cursorIndexOfPin = a.D(_cursor, "pin")
            val _result: Note?
            if (_cursor.moveToFirst()) {
                val _tmpNoteId: Long?
                if (_cursor.isNull(_cursorIndexOfNoteId)) {
                    _tmpNoteId = null
                } else {
                    _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId)
                }
                val _tmpNoteTitle: String?
                if (_cursor.isNull(_cursorIndexOfNoteTitle)) {
                    _tmpNoteTitle = null
                } else {
                    _tmpNoteTitle = _cursor.getString(_cursorIndexOfNoteTitle)
                }
                val _tmpNoteContent: String?
                if (_cursor.isNull(_cursorIndexOfNoteContent)) {
                    _tmpNoteContent = null
                } else {
                    _tmpNoteContent = _cursor.getString(_cursorIndexOfNoteContent)
                }
                val _tmpDateCreated: Long
                _tmpDateCreated = _cursor.getLong(_cursorIndexOfDateCreated)
                val _tmpDateModified: Long
                _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified)
                val _tmpGDriveId: String?
                if (_cursor.isNull(_cursorIndexOfGDriveId)) {
                    _tmpGDriveId = null
                } else {
                    _tmpGDriveId = _cursor.getString(_cursorIndexOfGDriveId)
                }
                val _tmpType: Int
                _tmpType = _cursor.getInt(_cursorIndexOfType)
                val _tmpSynced: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfSynced)
                // synced reads as true for any nonzero integer.
                _tmpSynced = _tmp != 0
                val _tmpNoteColor: Int?
                if (_cursor.isNull(_cursorIndexOfNoteColor)) {
                    _tmpNoteColor = null
                } else {
                    _tmpNoteColor = _cursor.getInt(_cursorIndexOfNoteColor)
                }
                val _tmpReminderTime: Long
                _tmpReminderTime = _cursor.getLong(_cursorIndexOfReminderTime)
                val _tmpPin: Int?
                if (_cursor.isNull(_cursorIndexOfPin)) {
                    _tmpPin = null
                } else {
                    _tmpPin = _cursor.getInt(_cursorIndexOfPin)
                }
                // The single row is mapped with the same constructor order as the list queries.
                _result = Note(_tmpNoteId,_tmpNoteTitle,_tmpNoteContent,_tmpDateCreated,_tmpDateModified,_tmpGDriveId,_tmpType,_tmpSynced,_tmpNoteColor,_tmpReminderTime,_tmpPin)
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            // The query is returned to Room's pool whether or not a row was found.
            _statement.release()
        }
    }

    /**
     * Observable search that drops rows whose type is 0, 5, 6, 9, 10 or 13. This keeps both the 1,
     * 3, 7, 11 group and the 2, 4, 8, 12 group, plus any type value not named here, such as 14.
     * With no ORDER BY, the result order is whatever SQLite produces.
     */
    override fun getSearchResult(pattern: String): LiveData<List<Note>> {
        // The AND chain applies before the parenthesised LIKE pair, so a row must pass every type
        // test and also match in title or content.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM notes_table WHERE type != 0 AND type != 5 AND type != 6 AND type != 9 AND type != 10 AND type != 13 AND (title LIKE? OR content LIKE?)", 2)
        var _argIndex = 1
        if (pattern == null) {
            _statement.bindNull(_argIndex)
        } else {
            // The pattern is bound once for the title placeholder; wildcards come from the caller.
            _statement.bindString(_argIndex, pattern)
        }
        _argIndex = 2
        if (pattern == null) {
            _statement.bindNull(_argIndex)
        } else {
            // The same pattern is bound again at index 2 for content, so a match in either column
            // qualifies the row.
            _statement.bindString(_argIndex, pattern)
        }
        return __db.invalidationTracker.createLiveData(arrayOf("notes_table"), false, object : Callable<List<Note>> {
            override fun call(): List<Note> {
                val _cursor = a.o0(__db, _statement, false, null)
                try {
                    val _cursorIndexOfNoteId = a.D(_cursor, "note_id")
                    val _cursorIndexOfNoteTitle = a.D(_cursor, "title")
                    val _cursorIndexOfNoteContent = a.D(_cursor, "content")
                    val _cursorIndexOfDateCreated = a.D(_cursor, "date_created")
                    val _cursorIndexOfDateModified = a.D(_cursor, "date_modified")
                    val _cursorIndexOfGDriveId = a.D(_cursor, "g_drive_id")
                    val _cursorIndexOfType = a.D(_cursor, "type")
                    val _cursorIndexOfSynced = a.D(_cursor, "synced")
                    val _cursorIndexOfNoteColor = a.D(_cursor, "color")
                    val _cursorIndexOfReminderTime = a.D(_cursor, "reminder_time")
                    val _cursorIndexOfPin = a.D(_cursor, "pin")
                    // Capacity comes from the row count of the current run.
                    val _result = ArrayList<Note>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: Note
                        val _tmpNoteId: Long?
                        if (_cursor.isNull(_cursorIndexOfNoteId)) {
                            _tmpNoteId = null
                        } else {
                            _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId)
                        }
                        val _tmpNoteTitle: String?
                        if (_cursor.isNull(_cursorIndexOfNoteTitle)) {
                            _tmpNoteTitle = null
                        } else {
                            _tmpNoteTitle = _cursor.getString(_cursorIndexOfNoteTitle)
                        }
                        val _tmpNoteContent: String?
                        if (_cursor.isNull(_cursorIndexOfNoteContent)) {
                            _tmpNoteContent = null
                        } else {
                            _tmpNoteContent = _cursor.getString(_cursorIndexOfNoteContent)
                        }
                        val _tmpDateCreated: Long
                        _tmpDateCreated = _cursor.getLong(_cursorIndexOfDateCreated)
                        val _tmpDateModified: Long
                        _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified)
                        val _tmpGDriveId: String?
                        if (_cursor.isNull(_cursorIndexOfGDriveId)) {
                            _tmpGDriveId = null
                        } else {
                            _tmpGDriveId = _cursor.getString(_cursorIndexOfGDriveId)
                        }
                        val _tmpType: Int
                        _tmpType = _cursor.getInt(_cursorIndexOfType)
                        val _tmpSynced: Boolean
                        val _tmp: Int
                        _tmp = _cursor.getInt(_cursorIndexOfSynced)
                        // Nonzero synced values read as true.
                        _tmpSynced = _tmp != 0
                        val _tmpNoteColor: Int?
                        if (_cursor.isNull(_cursorIndexOfNoteColor)) {
                            _tmpNoteColor = null
                        } else {
                            _tmpNoteColor = _cursor.getInt(_cursorIndexOfNoteColor)
                        }
                        val _tmpReminderTime: Long
                        _tmpReminderTime = _cursor.getLong(_cursorIndexOfReminderTime)
                        val _tmpPin: Int?
                        if (_cursor.isNull(_cursorIndexOfPin)) {
                            _tmpPin = null
                        } else {
                            _tmpPin = _cursor.getInt(_cursorIndexOfPin)
                        }
                        // Uses the same constructor order as every mapper in this class.
                        _item = Note(_tmpNoteId,_tmpNoteTitle,_tmpNoteContent,_tmpDateCreated,_tmpDateModified,_tmpGDriveId,_tmpType,_tmpSynced,_tmpNoteColor,_tmpReminderTime,_tmpPin)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // The cursor is closed after each run; the bound statement stays for the next
                    // one.
                    _cursor.close()
                }
            }

            // Releases the bound query when the callable is garbage-collected.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Observable list of notes with type 5, 6, 9 or 13, newest date_modified first, with pin
     * ignored. Type 10, which getSearchResult also excludes, appears in neither this list nor the
     * 2, 4, 8, 12 list.
     */
    override fun getTrash(): LiveData<List<Note>> {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM notes_table WHERE type = 5 OR type = 6 OR type = 9 OR type = 13 ORDER BY date_modified DESC", 0)
        return __db.invalidationTracker.createLiveData(arrayOf("notes_table"), false, object : Callable<List<Note>> {
            override fun call(): List<Note> {
                val _cursor = a.o0(__db, _statement, false, null)
                try {
                    val _cursorIndexOfNoteId = a.D(_cursor, "note_id")
                    val _cursorIndexOfNoteTitle = a.D(_cursor, "title")
                    val _cursorIndexOfNoteContent = a.D(_cursor, "content")
                    val _cursorIndexOfDateCreated = a.D(_cursor, "date_created")
                    val _cursorIndexOfDateModified = a.D(_cursor, "date_modified")
                    val _cursorIndexOfGDriveId = a.D(_cursor, "g_drive_id")
                    val _cursorIndexOfType = a.D(_cursor, "type")
                    val _cursorIndexOfSynced = a.D(_cursor, "synced")
                    val _cursorIndexOfNoteColor = a.D(_cursor, "color")
                    val _cursorIndexOfReminderTime = a.D(_cursor, "reminder_time")
                    val _cursorIndexOfPin = a.D(_cursor, "pin")
                    // The list is sized to the rows returned in this run.
                    val _result = ArrayList<Note>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: Note
                        val _tmpNoteId: Long?
                        if (_cursor.isNull(_cursorIndexOfNoteId)) {
                            _tmpNoteId = null
                        } else {
                            _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId)
                        }
                        val _tmpNoteTitle: String?
                        if (_cursor.isNull(_cursorIndexOfNoteTitle)) {
                            _tmpNoteTitle = null
                        } else {
                            _tmpNoteTitle = _cursor.getString(_cursorIndexOfNoteTitle)
                        }
                        val _tmpNoteContent: String?
                        if (_cursor.isNull(_cursorIndexOfNoteContent)) {
                            _tmpNoteContent = null
                        } else {
                            _tmpNoteContent = _cursor.getString(_cursorIndexOfNoteContent)
                        }
                        val _tmpDateCreated: Long
                        _tmpDateCreated = _cursor.getLong(_cursorIndexOfDateCreated)
                        val _tmpDateModified: Long
                        _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified)
                        val _tmpGDriveId: String?
                        if (_cursor.isNull(_cursorIndexOfGDriveId)) {
                            _tmpGDriveId = null
                        } else {
                            _tmpGDriveId = _cursor.getString(_cursorIndexOfGDriveId)
                        }
                        val _tmpType: Int
                        _tmpType = _cursor.getInt(_cursorIndexOfType)
                        val _tmpSynced: Boolean
                        val _tmp: Int
                        _tmp = _cursor.getInt(_cursorIndexOfSynced)
                        // Any nonzero synced value maps to true.
                        _tmpSynced = _tmp != 0
                        val _tmpNoteColor: Int?
                        if (_cursor.isNull(_cursorIndexOfNoteColor)) {
                            _tmpNoteColor = null
                        } else {
                            _tmpNoteColor = _cursor.getInt(_cursorIndexOfNoteColor)
                        }
                        val _tmpReminderTime: Long
                        _tmpReminderTime = _cursor.getLong(_cursorIndexOfReminderTime)
                        val _tmpPin: Int?
                        if (_cursor.isNull(_cursorIndexOfPin)) {
                            _tmpPin = null
                        } else {
                            _tmpPin = _cursor.getInt(_cursorIndexOfPin)
                        }
                        // Notes are built with the shared constructor argument order.
                        _item = Note(_tmpNoteId,_tmpNoteTitle,_tmpNoteContent,_tmpDateCreated,_tmpDateModified,_tmpGDriveId,_tmpType,_tmpSynced,_tmpNoteColor,_tmpReminderTime,_tmpPin)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Only the cursor closes here; the query waits for finalize.
                    _cursor.close()
                }
            }

            // Returns the pooled query when the callable is collected.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Blocking snapshot with the same SQL as getTrash: types 5, 6, 9 and 13, newest first. It runs
     * once on the caller's thread and releases its query before returning.
     */
    override fun getTrashPresent():  List<Note> {
        val _statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM notes_table WHERE type = 5 OR type = 6 OR type = 9 OR type = 13 ORDER BY date_modified DESC",
                0)
        // The guard runs before the query touches the database.
        __db.assertNotSuspendingTransaction()
        val _cursor = a.o0(__db, _statement, false, null)
        try {
            val _cursorIndexOfNoteId = a.D(_cursor, "note_id")
            val _cursorIndexOfNoteTitle = a.D(_cursor, "title")
            val _cursorIndexOfNoteContent = a.D(_cursor, "content")
            val _cursorIndexOfDateCreated = a.D(_cursor,
                    "date_created")
            val _cursorIndexOfDateModified = a.D(_cursor,
                    "date_modified")
            val _cursorIndexOfGDriveId = a.D(_cursor, "g_drive_id")
            val _cursorIndexOfType = a.D(_cursor, "type")
            val _cursorIndexOfSynced = a.D(_cursor, "synced")
            val _cursorIndexOfNoteColor = a.D(_cursor, "color")
            val _cursorIndexOfReminderTime = a.D(_cursor,
                    "reminder_time")
            val _cursorIndexOfPin = a.D(_cursor, "pin")
            // The list is sized to the row count and handed straight back to the caller.
            val _result: MutableList<Note> = ArrayList(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: Note
                val _tmpNoteId: Long?
                if (_cursor.isNull(_cursorIndexOfNoteId)) {
                    _tmpNoteId = null
                } else {
                    _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId)
                }
                val _tmpNoteTitle: String?
                if (_cursor.isNull(_cursorIndexOfNoteTitle)) {
                    _tmpNoteTitle = null
                } else {
                    _tmpNoteTitle = _cursor.getString(_cursorIndexOfNoteTitle)
                }
                val _tmpNoteContent: String?
                if (_cursor.isNull(_cursorIndexOfNoteContent)) {
                    _tmpNoteContent = null
                } else {
                    _tmpNoteContent = _cursor.getString(_cursorIndexOfNoteContent)
                }
                val _tmpDateCreated: Long
                _tmpDateCreated = _cursor.getLong(_cursorIndexOfDateCreated)
                val _tmpDateModified: Long
                _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified)
                val _tmpGDriveId: String?
                if (_cursor.isNull(_cursorIndexOfGDriveId)) {
                    _tmpGDriveId = null
                } else {
                    _tmpGDriveId = _cursor.getString(_cursorIndexOfGDriveId)
                }
                val _tmpType: Int
                _tmpType = _cursor.getInt(_cursorIndexOfType)
                val _tmpSynced: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfSynced)
                // synced becomes true for nonzero and false for zero.
                _tmpSynced = _tmp != 0
                val _tmpNoteColor: Int?
                if (_cursor.isNull(_cursorIndexOfNoteColor)) {
                    _tmpNoteColor = null
                } else {
                    _tmpNoteColor = _cursor.getInt(_cursorIndexOfNoteColor)
                }
                val _tmpReminderTime: Long
                _tmpReminderTime = _cursor.getLong(_cursorIndexOfReminderTime)
                val _tmpPin: Int?
                if (_cursor.isNull(_cursorIndexOfPin)) {
                    _tmpPin = null
                } else {
                    _tmpPin = _cursor.getInt(_cursorIndexOfPin)
                }
                // The constructor order matches every other mapper here.
                _item = Note(_tmpNoteId,_tmpNoteTitle,_tmpNoteContent,_tmpDateCreated,_tmpDateModified,_tmpGDriveId,_tmpType,_tmpSynced,_tmpNoteColor,_tmpReminderTime,_tmpPin)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            // The finally block frees the cursor and the pooled query even when mapping throws.
            _statement.release()
        }
    }

    /**
     * Observable search over notes with type 5, 6, 9 or 13, newest first. It is built the same way
     * as getArchivedSearch: the parentheses keep the type group and the LIKE pair separate, and
     * 1=1 adds nothing.
     */
    override fun getTrashSearch(pattern: String): LiveData<List<Note>> {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM notes_table WHERE 1=1 AND (type = 5 OR type = 6 OR type = 9 OR type = 13) AND (title LIKE? OR content LIKE?) ORDER BY date_modified DESC", 2)
        var _argIndex = 1
        if (pattern == null) {
            _statement.bindNull(_argIndex)
        } else {
            // The title placeholder gets the caller's pattern unchanged, wildcards included.
            _statement.bindString(_argIndex, pattern)
        }
        _argIndex = 2
        if (pattern == null) {
            _statement.bindNull(_argIndex)
        } else {
            // The content placeholder gets the same pattern, so a hit in either column is enough.
            _statement.bindString(_argIndex, pattern)
        }
        return __db.invalidationTracker.createLiveData(arrayOf("notes_table"), false, object : Callable<List<Note>> {
            override fun call(): List<Note> {
                val _cursor = a.o0(__db, _statement, false, null)
                try {
                    val _cursorIndexOfNoteId = a.D(_cursor, "note_id")
                    val _cursorIndexOfNoteTitle = a.D(_cursor, "title")
                    val _cursorIndexOfNoteContent = a.D(_cursor, "content")
                    val _cursorIndexOfDateCreated = a.D(_cursor, "date_created")
                    val _cursorIndexOfDateModified = a.D(_cursor, "date_modified")
                    val _cursorIndexOfGDriveId = a.D(_cursor, "g_drive_id")
                    val _cursorIndexOfType = a.D(_cursor, "type")
                    val _cursorIndexOfSynced = a.D(_cursor, "synced")
                    val _cursorIndexOfNoteColor = a.D(_cursor, "color")
                    val _cursorIndexOfReminderTime = a.D(_cursor, "reminder_time")
                    val _cursorIndexOfPin = a.D(_cursor, "pin")
                    // Capacity is set from this run's row count.
                    val _result = ArrayList<Note>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: Note
                        val _tmpNoteId: Long?
                        if (_cursor.isNull(_cursorIndexOfNoteId)) {
                            _tmpNoteId = null
                        } else {
                            _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId)
                        }
                        val _tmpNoteTitle: String?
                        if (_cursor.isNull(_cursorIndexOfNoteTitle)) {
                            _tmpNoteTitle = null
                        } else {
                            _tmpNoteTitle = _cursor.getString(_cursorIndexOfNoteTitle)
                        }
                        val _tmpNoteContent: String?
                        if (_cursor.isNull(_cursorIndexOfNoteContent)) {
                            _tmpNoteContent = null
                        } else {
                            _tmpNoteContent = _cursor.getString(_cursorIndexOfNoteContent)
                        }
                        val _tmpDateCreated: Long
                        _tmpDateCreated = _cursor.getLong(_cursorIndexOfDateCreated)
                        val _tmpDateModified: Long
                        _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified)
                        val _tmpGDriveId: String?
                        if (_cursor.isNull(_cursorIndexOfGDriveId)) {
                            _tmpGDriveId = null
                        } else {
                            _tmpGDriveId = _cursor.getString(_cursorIndexOfGDriveId)
                        }
                        val _tmpType: Int
                        _tmpType = _cursor.getInt(_cursorIndexOfType)
                        val _tmpSynced: Boolean
                        val _tmp: Int
                        _tmp = _cursor.getInt(_cursorIndexOfSynced)
                        // A stored 1 reads as true and 0 as false.
                        _tmpSynced = _tmp != 0
                        val _tmpNoteColor: Int?
                        if (_cursor.isNull(_cursorIndexOfNoteColor)) {
                            _tmpNoteColor = null
                        } else {
                            _tmpNoteColor = _cursor.getInt(_cursorIndexOfNoteColor)
                        }
                        val _tmpReminderTime: Long
                        _tmpReminderTime = _cursor.getLong(_cursorIndexOfReminderTime)
                        val _tmpPin: Int?
                        if (_cursor.isNull(_cursorIndexOfPin)) {
                            _tmpPin = null
                        } else {
                            _tmpPin = _cursor.getInt(_cursorIndexOfPin)
                        }
                        // Same argument order as every Note built in this class.
                        _item = Note(_tmpNoteId,_tmpNoteTitle,_tmpNoteContent,_tmpDateCreated,_tmpDateModified,_tmpGDriveId,_tmpType,_tmpSynced,_tmpNoteColor,_tmpReminderTime,_tmpPin)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // The cursor closes after each run; the bound query is kept for later runs.
                    _cursor.close()
                }
            }

            // Finalization of the callable returns the bound query to Room's pool.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Blocking counterpart of insert. It uses the same adapter and transaction but has no
     * dispatcher switch, so it runs and commits on the caller's thread and returns the new row id.
     */
    override fun simpleInsert(note: Note):Long {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            // If insertAndReturnId throws, the return is skipped, setTransactionSuccessful never
            // runs, and endTransaction rolls the insert back.
            val _result = __insertionAdapterOfNote.insertAndReturnId(note)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Sets content for the row with the given id. If no row has that id, nothing changes and no
     * error is raised, since the updated-row count is ignored.
     */
    override fun updateNoteContent(id: Long, content: String) {
        __db.assertNotSuspendingTransaction()
        val _stmt = __preparedStmtOfUpdateNoteContent.acquire()
        var _argIndex = 1
        if (content == null) {
            _stmt.bindNull(_argIndex)
        } else {
            // content goes to index 1 and id to index 2, matching "SET content = ? WHERE note_id =
            // ?". Swapping them would bind the id into content.
            _stmt.bindString(_argIndex, content)
        }
        _argIndex = 2
        _stmt.bindLong(_argIndex, id)
        // Running the UPDATE in a transaction lets endTransaction trigger Room's invalidation
        // check, so observers of notes_table see the new content.
        __db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            // Releasing in finally frees the shared statement for the next call even if the UPDATE
            // throws.
            __preparedStmtOfUpdateNoteContent.release(_stmt)
        }
    }

    /**
     * Sets g_drive_id and synced together for one note_id. If no row matches, zero rows change and
     * no error is raised.
     */
    override fun updateSyncedState(id: Long, gDriveId: String, synced: Boolean) {
        __db.assertNotSuspendingTransaction()
        val _stmt = __preparedStmtOfUpdateSyncedState.acquire()
        var _argIndex = 1
        if (gDriveId == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, gDriveId)
        }
        _argIndex = 2
        // Booleans are stored as 1 or 0, the same encoding the adapter's bind uses and the
        // readers' nonzero test expects. For example, synced = false binds 0, and a later read
        // returns false.
        val _tmp = if (synced) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 3
        // id takes index 3, the WHERE placeholder after the two SET values.
        _stmt.bindLong(_argIndex, id)
        __db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            // The shared statement is released after the transaction ends, on success or failure.
            __preparedStmtOfUpdateSyncedState.release(_stmt)
        }
    }

    companion object {
        @JvmStatic
        fun getRequiredConverters():  List<Class<*>> {
            return emptyList()
        }
    }

    /**
     * Creates the insertion adapter and the three shared statements. Each is built with __db, so
     * every write runs on the same database the reads use.
     */
    init {
        this.__insertionAdapterOfNote = object : EntityInsertionAdapter<Note>(__db) {
            override fun createQuery(): String {
                // The eleven columns are listed with bind positions 1 to 11 in this order. Adding
                // or moving a column means updating both this list and every index in bind below.
                return "INSERT OR REPLACE INTO `notes_table` (`note_id`,`title`,`content`,`date_created`,`date_modified`,`g_drive_id`,`type`,`synced`,`color`,`reminder_time`,`pin`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
            }

            override fun bind(statement: SupportSQLiteStatement, value: Note) {
                // Each nullable Note field binds NULL when absent and its value otherwise, so a
                // Note with no id is written with a NULL note_id.
                if (value.nId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, value.nId)
                }
                if (value.noteTitle == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, value.noteTitle)
                }
                if (value.noteContent == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, value.noteContent)
                }
                // Both dates are non-null Longs and are always bound, at positions 4 and 5.
                statement.bindLong(4, value.dateCreated)
                statement.bindLong(5, value.dateModified)
                if (value.gDriveId == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, value.gDriveId)
                }
                // noteType is an Int widened to Long, because SQLite integer binding takes a Long.
                statement.bindLong(7, value.noteType.toLong())
                // synced is written as 1 or 0, which the readers turn back into true or false with
                // a nonzero test.
                val _tmp = if (value.synced) 1 else 0
                statement.bindLong(8, _tmp.toLong())
                if (value.noteColor == null) {
                    statement.bindNull(9)
                } else {
                    // A non-null colour is widened to Long at position 9.
                    statement.bindLong(9, value.noteColor.toLong())
                }
                // reminderTime is a non-null Long and is always bound at position 10.
                statement.bindLong(10, value.reminderTime)
                if (value.pin == null) {
                    statement.bindNull(11)
                } else {
                    // A non-null pin is widened to Long at position 11. A NULL pin sorts below
                    // every number, which puts it last in the pin DESC lists.
                    statement.bindLong(11, value.pin.toLong())
                }
            }
        }
        this.__preparedStmtOfDeleteNoteById = object : SharedSQLiteStatement(__db) {
            public override fun createQuery(): String {
                val _query: String
                // The single placeholder takes the id bound by deleteNoteById.
                _query = "DELETE FROM notes_table WHERE note_id = ?"
                return _query
            }
        }
        this.__preparedStmtOfUpdateSyncedState = object : SharedSQLiteStatement(__db) {
            public override fun createQuery(): String {
                val _query: String
                // Placeholder order here is gDriveId, synced, id, which is the order
                // updateSyncedState binds them at indexes 1 to 3.
                _query = "UPDATE  notes_table SET g_drive_id = ? , synced = ? WHERE note_id = ?"
                return _query
            }
        }
        this.__preparedStmtOfUpdateNoteContent = object : SharedSQLiteStatement(__db) {
            public override fun createQuery(): String {
                val _query: String
                // content is bound at index 1 and the note_id at index 2, as updateNoteContent
                // does.
                _query = "UPDATE notes_table SET content = ? WHERE note_id = ?"
                return _query
            }
        }
    }
}
