package com.rallatix.notepad.Workers

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.android.gms.auth.api.signin.SignInActivity
import com.google.gson.Gson
import com.rallatix.notepad.Fragments.CloudPickerFragment
import com.rallatix.notepad.Fragments.PasswordFragment
import com.rallatix.notepad.Host
import com.rallatix.notepad.MainActivity
import com.rallatix.notepad.Model.ImageNoteContent
import com.rallatix.notepad.Model.Note
import com.rallatix.notepad.Model.NotesRoomDatabase
import com.rallatix.notepad.ViewModel.DatabaseViewModel
import com.rallatix.notepad.note.R
import drive.DriveServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Files

/**
 * Job 15: a note with a photo, saved in one install, goes to the Drive stand-in through the sync
 * and comes down into a second, empty install signed in to the same account.
 */
@RunWith(RobolectricTestRunner::class)
class CloudSyncTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("com.rallatix.notepad.sharedPrefs", Context.MODE_PRIVATE)
    private val photo = byteArrayOf(1, 2, 3, 4, 5, 6, 7, 8)
    private lateinit var activity: MainActivity

    /** The ViewModel factory keeps in a static the Application of an earlier test in this JVM. */
    @Before
    fun newProcess() = ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
        .run { isAccessible = true; set(null, null) }

    @After
    fun stop() {
        System.clearProperty("drive.rootUrl")
        Host.endProcess()
    }

    private fun await(done: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun shown(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment!!

    /** A new install: the main screen, the cloud picker, Google sign-in, then the password screen. */
    private fun install(): PasswordFragment {
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.action_mainFragment_to_cloudPickerFragment)
        shadowOf(Looper.getMainLooper()).idle()
        (shown() as CloudPickerFragment).binding.gDrive.performClick()
        val signIn = shadowOf(activity).nextStartedActivityForResult
        val account = Robolectric.buildActivity(SignInActivity::class.java, signIn.intent).setup().get()
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, shadowOf(account).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        val screen = shown() as PasswordFragment
        await { screen.binding.linearLayoutInput.visibility == View.VISIBLE }
        return screen
    }

    /** Runs the "syncWorker" work the app enqueued, each part once its network is there. */
    private fun sync() {
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        await {
            val works = WorkManager.getInstance(app).getWorkInfosForUniqueWork("syncWorker").get()
            works.forEach { driver.setAllConstraintsMet(it.id) }
            works.isNotEmpty() && works.all { it.state.isFinished }
        }
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("syncWorker").get().all { it.state.name == "SUCCEEDED" })
    }

    /** What a new install starts from: no notes, images or settings. */
    private fun uninstall() {
        Host.endProcess()
        app.deleteDatabase("notes_database.db")
        app.filesDir.listFiles()!!.forEach { it.deleteRecursively() }
        listOf(prefs, app.getSharedPreferences("google_sign_in", 0)).forEach { it.edit().clear().commit() }
    }

    /** Each round trip has a Drive of its own, which keeps its files from one install to the next. */
    private fun roundTrip(password: String?) {
        val driveDir = Files.createTempDirectory("drive").toFile()
        val server = DriveServer.start(driveDir, 0)
        System.setProperty("drive.rootUrl", server.rootUrl())
        val first = install()
        if (password != null) {
            first.binding.passwordEditText.setText(password)
            first.binding.againPasswordEditText.setText(password)
            first.binding.buttonCancel.performClick()
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        } else first.binding.buttonConfirm.performClick()
        await { prefs.contains("sharedPrefs.userId") && prefs.getBoolean("sharedPrefs.encryptedStatus", false) == (password != null) }
        val notes = ViewModelProvider(activity)[DatabaseViewModel::class.java]
        val image = runBlocking(Dispatchers.IO) { notes.insertImage() }
        File(image.imagePath).writeBytes(photo)
        val content = Gson().toJson(ImageNoteContent("Milk, eggs", arrayListOf(image.imageId!!)))
        notes.insertNote(Note(null, "Groceries", content, 1L, 2L, null, 7, false, 0, -1L, 0))
        await { prefs.getStringSet("sharedPrefs.syncQueue", null) != null }
        sync()
        val cloud = { driveDir.listFiles { f -> f.name.endsWith(".bin") }!!.joinToString("\n") { it.readText() } }
        assertEquals(password == null, cloud().contains("Groceries"))

        uninstall()
        // Offline, the screen offers to retry.
        if (password != null) System.setProperty("drive.rootUrl", "http://127.0.0.1:1/")
        val second = install()
        if (password != null) {
            val offline = ShadowAlertDialog.getLatestAlertDialog()
            assertEquals("Network error", shadowOf(offline).title)
            System.setProperty("drive.rootUrl", server.rootUrl())
            offline.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            await { second.binding.textViewTitle.text == app.getString(R.string.enter_password_to_decrypt_message) }
            assertEquals(View.GONE, second.binding.againPasswordEditText.visibility)
            second.binding.passwordEditText.setText("not $password")
            second.binding.buttonCancel.performClick()
            await { ShadowToast.getTextOfLatestToast() == app.getString(R.string.toast_password_invalid) }
            assertFalse(prefs.getBoolean("sharedPrefs.encryptedStatus", false))
            second.binding.passwordEditText.setText(password)
            second.binding.buttonCancel.performClick()
        } else {
            second.binding.buttonConfirm.performClick()
            // A note of this install's own holds the id the cloud gives the other one: it moves.
            ViewModelProvider(activity)[DatabaseViewModel::class.java].insertNote(Note(null, "Here", "", 5L, 5L, null, 1, false, 0, -1L, 0))
            await { prefs.getStringSet("sharedPrefs.syncQueue", null) != null }
            // Already signed in, the Drive button asks for a sync of everything.
            (shown() as CloudPickerFragment).binding.gDrive.performClick()
        }
        await { WorkManager.getInstance(app).getWorkInfosForUniqueWork("syncWorker").get().isNotEmpty() }
        sync()
        val db = NotesRoomDatabase.getDatabase(app)
        val present = runBlocking(Dispatchers.IO) { db.notesDao().getAllPresent() }
        assertEquals(listOfNotNull("Groceries", if (password == null) "Here" else null), present.map { it.noteTitle }.sortedBy { it })
        assertEquals(password == null, cloud().contains("Here"))
        val note = present.first { it.noteTitle == "Groceries" }
        val imageId = Gson().fromJson(note.noteContent, ImageNoteContent::class.java).idList.single()
        val path = runBlocking(Dispatchers.IO) { db.imagesDao().getImagePathById(imageId) }
        assertArrayEquals(photo, File(path!!).readBytes())
        server.stop()
    }

    @Test
    fun encryptedRoundTripAndAWrongPasswordIsRefused() = roundTrip("secret pass")

    @Test
    fun plainRoundTripMovesANoteThatHoldsTheCloudsId() = roundTrip(null)
}
