package com.rallatix.notepad.Model

import androidx.lifecycle.LiveData

/**
 * Queries over notes_table (SQL in NotesDao_Impl). The list views are properties, read as
 * notesDao.archived and the like; getAllPresent and getTrashPresent block and must run off the
 * main thread.
 */
interface NotesDao {
    suspend fun insert(note: Note): Long
    fun simpleInsert(note: Note): Long
    fun updateNoteContent(noteId: Long, noteText: String?)
    fun getNoteById(noteId: Long): Note?
    fun getNotesByIds(ids: List<Long>): List<Note>
    fun getLastModifiedTime(): Long
    fun getAll(sortOrder: String): LiveData<List<Note>>
    val allNameAsc: LiveData<List<Note>>
    val allDateAsc: LiveData<List<Note>>
    val allDateDesc: LiveData<List<Note>>
    val allNameDesc: LiveData<List<Note>>
    val archived: LiveData<List<Note>>
    val trash: LiveData<List<Note>>
    fun getAllPresent(): List<Note>
    fun getTrashPresent(): List<Note>
    fun getSearchResult(query: String): LiveData<List<Note>>
    fun getTrashSearch(text: String): LiveData<List<Note>>
    fun getArchivedSearch(text: String): LiveData<List<Note>>
    fun getAllIds(): List<Long>
    fun updateSyncedState(noteId: Long, id: String?, synced: Boolean)
    fun deleteNoteById(noteId: Long)
}
