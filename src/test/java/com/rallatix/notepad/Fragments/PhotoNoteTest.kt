/*
 * Robolectric tests of photo notes driven from MainActivity's main screen. Each test sets up
 * WorkManager and the first-launch flag and builds the activity itself. The first test takes a
 * photo through the camera menu and another through the gallery menu, and Robolectric hands back a
 * RESULT_OK result for each. MainViewModel's imageInserted and images then carry the new image
 * into the editor. A saved photo note is type 7, and its content is ImageNoteContent JSON whose
 * idList points at rows of imagesDao. The second test stores an image row for a file that does not
 * exist and checks that share and copy still complete. All helpers find the shown screen through
 * current() and share the activity field.
 */
package com.rallatix.notepad.Fragments

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.work.testing.WorkManagerTestInitHelper
import app.adapters.ImageListAdapter
import app.listeners.MainMenuItemClickListener
import com.google.gson.Gson
import com.rallatix.notepad.Adapters.NotesAdapter
import com.rallatix.notepad.Host
import com.rallatix.notepad.Host.await
import com.rallatix.notepad.Host.idle
import com.rallatix.notepad.MainActivity
import com.rallatix.notepad.Model.ImageData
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import viewmodel.MainViewModel
import java.io.File

/** Photos from the camera and the gallery in a note, its strip, the gallery and deleting an image. */
@RunWith(RobolectricTestRunner::class)
class PhotoNoteTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity

    @After
    fun endProcess() = Host.endProcess()

    /**
     * The nav host's primary navigation fragment is the screen on show, whether the main list, the
     * editor or the gallery.
     */
    private fun current() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment!!

    /** Taps the note titled [title] in the main list. */
    private fun open(title: String): NoteEditFragment {
        val list = (current() as MainFragment).binding.recyclerView
        // Measured and laid out by hand so the list creates view holders. A title that is not
        // listed gives index -1 and a null holder, which fails at the !!.
        list.measure(0, 0); list.layout(0, 0, 480, 4000)
        val at = (list.adapter as NotesAdapter).items.indexOfFirst { it.noteTitle == title }
        list.findViewHolderForAdapterPosition(at)!!.itemView.performClick()
        idle(200)
        return current() as NoteEditFragment
    }

    /** The photo menu's item (0 camera, 1 gallery) on the main screen, and the result Android hands back to it. */
    private fun addPhoto(kind: Int, data: (Intent) -> Intent?): NoteEditFragment {
        // Called with a null item, as the choice comes from the kind given to the constructor.
        MainMenuItemClickListener(current() as MainFragment, kind).onMenuItemClick(null)
        // The started intent is passed to data, so the lambda can answer like the other app: write
        // the file, or check the request and return a picked uri.
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        // receiveResult delivers the result to the activity's result handling as if the other app
        // had finished.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, data(started))
        idle(200)
        // Handling the result leaves the editor shown for the new photo note.
        return current() as NoteEditFragment
    }

    private fun jpeg(file: File) = file.apply {
        // A real 40 by 30 JPEG at quality 90, so the file has content to decode and copy; the same
        // file is returned.
        outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /** Taps the strip's first image: the gallery opens at it. */
    private fun openImage(editor: NoteEditFragment): ImageGalleryFragment {
        val strip: RecyclerView = editor.imageRecyclerView
        // Laid out as with the main list, so the first image has a holder to tap.
        strip.measure(0, 0); strip.layout(0, 0, 1000, 200)
        (strip.findViewHolderForAdapterPosition(0) as ImageListAdapter.ImageListViewHolder).imageView.performClick()
        idle(200)
        val gallery = current() as ImageGalleryFragment
        assertEquals(0, gallery.viewPager.currentItem)
        assertEquals(1, gallery.viewPager.adapter!!.itemCount)
        return gallery
    }

    /** A new note's photo opens in the gallery before the note is ever left; back returns to the editor. */
    private fun openAndReturn(editor: NoteEditFragment): NoteEditFragment {
        openImage(editor)
        activity.onBackPressed()
        idle(200)
        // Back from the gallery lands on the editor, and the strip must show its image again.
        return (current() as NoteEditFragment).also { shown(it) }
    }

    /** The strip is on screen with the note's one image. */
    private fun shown(editor: NoteEditFragment) =
        await { editor.imageRecyclerView.isShown && editor.imageRecyclerView.adapter?.itemCount == 1 }

    /**
     * Present notes only, not trashed ones.
     */
    private fun stored() = runBlocking(Dispatchers.IO) { NotesRoomDatabase.getDatabase(app).notesDao().getAllPresent() }

    @Test
    fun photosFromCameraAndGalleryAreShownOpenedAndDeleted() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        app.getSharedPreferences("MAIN_PREF", 0).edit().putBoolean("key.KEY_FIRST_LAUNCH", false).commit()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(200)
        // The view model the photo flow writes to: currentPhotoPath, imageInserted and images.
        val model = ViewModelProvider(activity).get(MainViewModel::class.java)
        // The camera writes its photo into the file handed to it.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent("android.media.action.IMAGE_CAPTURE"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        // null data, since the camera's result is the file at currentPhotoPath and not the intent.
        var editor = addPhoto(0) { jpeg(File(model.currentPhotoPath)); null }
        // Both conditions are needed: imageInserted marks the insert and images holds its row.
        await { model.imageInserted.value != null && model.images.size == 1 }
        val taken = model.images.single()
        assertFalse(File(model.currentPhotoPath).exists())   // the camera's file is replaced by the app's copy
        // The note gets a title only after the gallery round trip, and is stored when back leaves
        // the editor.
        openAndReturn(editor).noteTitle.setText("Taken")
        activity.onBackPressed()
        await { stored().size == 1 }

        val picked = jpeg(File(app.cacheDir, "picked.jpg"))
        // Cleared so the wait below sees this insert and not the camera's.
        model.imageInserted.value = null
        // The gallery request asks for any image type, and the answer is a file uri to the picked
        // JPEG.
        editor = addPhoto(1) { assertEquals("image/*", it.type); Intent().setData(Uri.fromFile(picked)) }
        // images holds one entry again, so the new note starts without the camera photo.
        await { model.imageInserted.value != null && model.images.size == 1 }
        val image = model.images.single()
        assertEquals(1, editor.imageRecyclerView.adapter!!.itemCount)
        assertTrue(File(image.imagePath).length() > 0 && picked.exists())   // a picked image is left where it was
        editor = openAndReturn(editor)
        editor.noteTitle.setText("Picked")
        activity.onBackPressed()
        await { stored().size == 2 }
        val notes = stored()
        assertEquals(listOf(7, 7), notes.map { it.noteType })
        // Compared as a set because the list order of the two notes is not checked; each note's
        // idList holds exactly its own image's id.
        assertEquals(setOf(listOf(taken.imageId), listOf(image.imageId)), notes.map { Gson().fromJson(it.noteContent, ImageNoteContent::class.java).idList }.toSet())
        // The list's preview of each photo note.
        val list = (current() as MainFragment).binding.recyclerView
        // Each of the two rows shows an image preview, checked only once both are laid out.
        await { list.adapter?.itemCount == 2 && (0..1).all { list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<View>(R.id.image_view)?.visibility == View.VISIBLE } }

        // Reopening a stored note loads its image into the strip.
        shown(open("Taken"))
        activity.onBackPressed()
        idle(200)
        editor = open("Picked")
        shown(editor)
        // Tapping the gallery's content asks for confirmation, and the positive button deletes the
        // image.
        openImage(editor).binding.linearLayoutContent.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val dao = NotesRoomDatabase.getDatabase(app).imagesDao()
        // Deleting removes both the file and the images row.
        await { !File(image.imagePath).exists() && runBlocking(Dispatchers.IO) { dao.getImagesByIds(listOf(image.imageId!!)) }.isEmpty() }
        // The other note's image is left alone.
        assertTrue(File(taken.imagePath).exists())
        // The last image gone, the gallery closes; the note, left, keeps its text without images.
        editor = current() as NoteEditFragment
        await { editor.imageRecyclerView.visibility == View.GONE }
        activity.onBackPressed()
        // The saved content becomes the empty string once the note holds no image.
        await { stored().single { it.noteTitle == "Picked" }.noteContent == "" }
    }

    /** A photo note whose image file has gone: its share goes out without the image, its copy has none. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // a file that is gone decodes to no bitmap, as on a device
    fun aNoteWhoseImageIsGoneIsSharedAndCopiedWithoutIt() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        app.getSharedPreferences("MAIN_PREF", 0).edit().putBoolean("key.KEY_FIRST_LAUNCH", false).commit()
        // Rows are written before the activity exists, so its first list load reads them.
        val db = NotesRoomDatabase.getDatabase(app)
        runBlocking(Dispatchers.IO) {
            // The file path is never written, and insert returns the new image's id for the note's
            // idList.
            val id = db.imagesDao().insert(ImageData(null, File(app.filesDir, "gone.jpg").path, 1L, 1L, null))
            // A type 7 note whose JSON content holds the text "text" and the id of that missing
            // image.
            db.notesDao().simpleInsert(Note(null, "Gone", Gson().toJson(ImageNoteContent("text", arrayListOf(id))), 1L, 1L, null, 7, false, null, -1L, 0))
        }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        await { (current() as MainFragment).binding.recyclerView.adapter?.itemCount == 1 }
        val editor = open("Gone")
        shown(editor)
        // Drains intents started earlier, so the next started one is the share.
        while (shadowOf(activity).nextStartedActivity != null) continue
        sheet(editor, R.id.sheet_share)
        // peek leaves the intent queued for the read on the next line.
        await { shadowOf(activity).peekNextStartedActivity() != null }
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text", shared.getStringExtra(Intent.EXTRA_TEXT))
        // The image is left out of the share, so EXTRA_STREAM is present but empty.
        assertEquals(0, shared.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.size)
        sheet(editor, R.id.sheet_copy)
        await { stored().size == 2 }
        // The original keeps its one id while the copy has none, so the sizes form the set {1, 0}.
        assertEquals(setOf(1, 0), stored().map { Gson().fromJson(it.noteContent, ImageNoteContent::class.java).idList.size }.toSet())
    }

    /**
     * Same sheet tap as in the editor test, with a 200 ms idle.
     */
    private fun sheet(editor: NoteEditFragment, row: Int) {
        editor.binding.moreButton.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(row).performClick()
        idle(200)
    }
}
