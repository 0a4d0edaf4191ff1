package com.rallatix.notepad.Fragments

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.work.testing.WorkManagerTestInitHelper
import app.adapters.ImageListAdapter
import com.google.gson.Gson
import com.rallatix.notepad.Host
import com.rallatix.notepad.MainActivity
import com.rallatix.notepad.Model.ImageNoteContent
import com.rallatix.notepad.Model.Note
import com.rallatix.notepad.Model.NotesRoomDatabase
import com.rallatix.notepad.note.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import viewmodel.MainViewModel
import java.io.File
import java.time.Duration

/** Job 6: photos from the camera and the gallery in a note, its strip, the gallery and deleting an image. */
@RunWith(RobolectricTestRunner::class)
class PhotoNoteTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity

    @After
    fun endProcess() = Host.endProcess()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    private fun until(what: String, check: () -> Boolean) {
        repeat(200) { idle(); if (check()) return; Thread.sleep(20) }
        throw AssertionError(what)
    }

    private fun current() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment!!

    private fun open(note: Note): NoteEditFragment {
        ViewModelProvider(activity).get(MainViewModel::class.java).currentNote = note
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.action_mainFragment_to_noteEditFragment)
        idle()
        return current() as NoteEditFragment
    }

    private fun photo(name: String) = File(app.filesDir, name).apply {
        outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /** As Android hands a started activity's result back to the fragment that started it. */
    private fun result(editor: NoteEditFragment, request: Intent, code: Int, data: Intent?) {
        editor.startActivityForResult(request, code)
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, data)
    }

    private fun stored() = runBlocking(Dispatchers.IO) { NotesRoomDatabase.getDatabase(app).notesDao().getAllPresent() }

    @Test
    fun photosFromCameraAndGalleryAreShownOpenedAndDeleted() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        app.getSharedPreferences("MAIN_PREF", 0).edit().putBoolean("key.KEY_FIRST_LAUNCH", false).commit()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val model = ViewModelProvider(activity).get(MainViewModel::class.java)
        var editor = open(Note(-1L, "", "", 0L, 0L, "-1", 1, false, null, -1L, 0))
        editor.noteTitle.setText("Trip")

        val taken = photo("camera.jpg")
        model.currentPhotoPath = taken.absolutePath
        result(editor, Intent("android.media.action.IMAGE_CAPTURE"), 1010, null)
        until("camera photo stored") { model.imageInserted.value != null && model.images.size == 1 }
        val picked = photo("picked.jpg")
        model.imageInserted.value = null
        result(editor, Intent(Intent.ACTION_PICK).setType("image/*"), 1020, Intent().setData(Uri.fromFile(picked)))
        until("gallery photo stored") { model.imageInserted.value != null && model.images.size == 2 }
        val images = ArrayList(model.images)
        assertEquals(2, editor.imageRecyclerView.adapter!!.itemCount)
        assertTrue(images.all { File(it.imagePath).length() > 0 })
        assertFalse(taken.exists())   // the camera's file is replaced by the app's copy
        assertTrue(picked.exists())   // a picked image is left where it was

        activity.onBackPressed()
        until("photo note saved") { stored().size == 1 }
        val note = stored().single()
        assertEquals(7, note.noteType)
        assertEquals(images.map { it.imageId }, Gson().fromJson(note.noteContent, ImageNoteContent::class.java).idList)

        editor = open(note)
        until("strip shown") { (editor.imageRecyclerView.adapter as? ImageListAdapter)?.itemCount == 2 }
        val strip: RecyclerView = editor.imageRecyclerView
        strip.measure(0, 0); strip.layout(0, 0, 1000, 200)
        (strip.findViewHolderForAdapterPosition(1) as ImageListAdapter.ImageListViewHolder).imageView.performClick()
        idle()
        val gallery = current() as ImageGalleryFragment
        assertEquals(1, gallery.viewPager.currentItem)

        gallery.binding.linearLayoutContent.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val dao = NotesRoomDatabase.getDatabase(app).imagesDao()
        until("image deleted") { !File(images[1].imagePath).exists() && runBlocking(Dispatchers.IO) { dao.getImagesByIds(images.map { it.imageId!! }) }.size == 1 }
        assertTrue(File(images[0].imagePath).exists())

        gallery.binding.toolbar.getChildAt(0).performClick()   // the navigation (back) button
        idle()
        editor = current() as NoteEditFragment
        until("strip after delete") { editor.imageRecyclerView.adapter?.itemCount == 1 }
        activity.onBackPressed()
        until("note without the image") { Gson().fromJson(stored().single().noteContent, ImageNoteContent::class.java).idList == listOf(images[0].imageId) }
    }
}
