package com.rallatix.notepad.Model

import android.content.Context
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

        fun getDatabase(context: Context): NotesRoomDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(context.applicationContext, NotesRoomDatabase::class.java, "notes_database.db")
                    .build().also { INSTANCE = it }
            }
    }
}
