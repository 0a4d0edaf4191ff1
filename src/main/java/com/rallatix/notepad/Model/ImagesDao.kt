package com.rallatix.notepad.Model

/**
 * Queries over images_table (SQL in ImagesDao_Impl). Every call blocks, so none may run on the
 * main thread.
 */
interface ImagesDao {
    fun insert(data: ImageData): Long
    fun deleteImageById(imageId: Long)
    fun getImagePathById(imageId: Long): String?
    fun getImagesByIds(ids: List<Long>): List<ImageData>
    fun getLastId(): Long
    fun updateImageId(oldId: Long, newId: Long)
}
