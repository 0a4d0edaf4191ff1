package com.rallatix.notepad.Model

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * The notes database (notes_table and images_table, schema version 2, see NotesRoomDatabase_Impl),
 * kept in the file notes_database.db that the Drive backup copies. One instance serves the process.
 */
abstract class NotesRoomDatabase : RoomDatabase() {
    abstract fun notesDao(): NotesDao
    abstract fun imagesDao(): ImagesDao

    companion object {
        @Volatile
        private var INSTANCE: NotesRoomDatabase? = null

        /** The database last opened: lists built on it follow the file that a restore reopens. */
        @JvmField
        val opened = MutableLiveData<NotesRoomDatabase>()

        fun getDatabase(context: Context): NotesRoomDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(context.applicationContext, NotesRoomDatabase::class.java, "notes_database.db")
                    .build().also { INSTANCE = it; opened.postValue(it) }
            }

        /** Writes the write-ahead log into the database file, which a backup reads whole. */
        @JvmStatic
        fun checkpoint(context: Context) {
            getDatabase(context).openHelper.writableDatabase.query("PRAGMA wal_checkpoint(FULL)").use { it.moveToFirst() }
        }

        /**
         * Closes the open database and lets it go, as a restore replaces its file: a Room database
         * closes only once, so the next getDatabase opens the file anew.
         */
        @JvmStatic
        fun closeDatabase() {
            synchronized(this) {
                INSTANCE?.close()
                INSTANCE = null
            }
        }
    }
}
