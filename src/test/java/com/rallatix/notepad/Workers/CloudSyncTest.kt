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
import com.rallatix.notepad.Fragments.SettingsFragment
import com.rallatix.notepad.Host
import com.rallatix.notepad.Host.await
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
 * The encrypted sync: a note with a photo, saved in one install, goes to the Drive stand-in through
 * the sync and comes down into later, empty installs signed in to the same account: without a
 * password, then with one that is set, changed and verified.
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

    /** The password screen as Settings' sync-password row opens it once signed in with a password. */
    private fun passwordRow(): PasswordFragment {
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.settingsFragment)
        shadowOf(Looper.getMainLooper()).idle()
        (shown() as SettingsFragment).binding.linearLayoutThree.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = shown() as PasswordFragment
        await { screen.binding.textViewTitle.text == app.getString(R.string.change_password) }
        return screen
    }

    /** Settings' row, the old and the new password: changed, and the screen closes. */
    private fun changePassword(old: String, new: String) {
        val screen = passwordRow()
        assertEquals("", screen.binding.passwordEditText.text.toString())
        screen.binding.passwordEditText.setText(old)
        screen.binding.againPasswordEditText.setText(new)
        screen.binding.buttonCancel.performClick()
        await { shown() is SettingsFragment }
        assertTrue(ShadowToast.showedToast(app.getString(R.string.toast_password_changed)))
        assertEquals(new, prefs.getString("sharedPrefs.code", null))
    }

    private fun present() = runBlocking(Dispatchers.IO) { NotesRoomDatabase.getDatabase(app).notesDao().getAllPresent() }

    @Test
    fun syncedWithoutThenWithAPasswordChangedTwiceAndAWrongOneRefused() {
        val driveDir = Files.createTempDirectory("drive").toFile()
        val server = DriveServer.start(driveDir, 0)
        System.setProperty("drive.rootUrl", server.rootUrl())
        val cloud = { driveDir.listFiles { f -> f.name.endsWith(".bin") }!!.joinToString("\n") { it.readText() } }

        // A first install syncs without a password: the note and its photo go up as they are.
        install().binding.buttonConfirm.performClick()
        await { prefs.contains("sharedPrefs.userId") && !prefs.getBoolean("sharedPrefs.encryptedStatus", true) }
        val notes = ViewModelProvider(activity)[DatabaseViewModel::class.java]
        val image = runBlocking(Dispatchers.IO) { notes.insertImage() }
        File(image.imagePath).writeBytes(photo)
        val content = Gson().toJson(ImageNoteContent("Milk, eggs", arrayListOf(image.imageId!!)))
        notes.insertNote(Note(null, "Groceries", content, 1L, 2L, null, 7, false, 0, -1L, 0))
        await { prefs.getStringSet("sharedPrefs.syncQueue", null) != null }
        sync()
        assertTrue(cloud().contains("Groceries"))

        // A second install sets a password, which encrypts the cloud's notes; one of its own, holding
        // the id the cloud gives the other, moves.
        uninstall()
        val second = install()
        second.binding.passwordEditText.setText("secret pass")
        second.binding.againPasswordEditText.setText("secret pass")
        second.binding.buttonCancel.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { prefs.getBoolean("sharedPrefs.encryptedStatus", false) }
        ViewModelProvider(activity)[DatabaseViewModel::class.java].insertNote(Note(null, "Here", "", 5L, 5L, null, 1, false, 0, -1L, 0))
        await { prefs.getStringSet("sharedPrefs.syncQueue", null) != null }
        sync()
        assertEquals(listOf("Groceries", "Here"), present().map { it.noteTitle }.sortedBy { it })
        assertFalse(cloud().contains("Groceries") || cloud().contains("Here"))

        // Changed twice from Settings; opened again after a change, the screen asks anew and stores nothing.
        changePassword("secret pass", "new pass")
        ShadowToast.reset()
        passwordRow()
        assertEquals(0, ShadowToast.shownToastCount())
        assertEquals("new pass", prefs.getString("sharedPrefs.code", null))
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        changePassword("new pass", "newest pass")

        // A third install, offline at first, is offered a retry; an old password is refused, the latest syncs.
        uninstall()
        System.setProperty("drive.rootUrl", "http://127.0.0.1:1/")
        val third = install()
        val offline = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Network error", shadowOf(offline).title)
        System.setProperty("drive.rootUrl", server.rootUrl())
        offline.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { third.binding.textViewTitle.text == app.getString(R.string.enter_password_to_decrypt_message) }
        assertEquals(View.GONE, third.binding.againPasswordEditText.visibility)
        third.binding.passwordEditText.setText("new pass")
        third.binding.buttonCancel.performClick()
        await { ShadowToast.getTextOfLatestToast() == app.getString(R.string.toast_password_invalid) }
        assertFalse(prefs.getBoolean("sharedPrefs.encryptedStatus", false))
        third.binding.passwordEditText.setText("newest pass")
        third.binding.buttonCancel.performClick()
        await { WorkManager.getInstance(app).getWorkInfosForUniqueWork("syncWorker").get().isNotEmpty() }
        sync()
        assertEquals(listOf("Groceries", "Here"), present().map { it.noteTitle }.sortedBy { it })
        // The photo came down whole.
        val note = present().first { it.noteTitle == "Groceries" }
        val imageId = Gson().fromJson(note.noteContent, ImageNoteContent::class.java).idList.single()
        val path = runBlocking(Dispatchers.IO) { NotesRoomDatabase.getDatabase(app).imagesDao().getImagePathById(imageId) }
        assertArrayEquals(photo, File(path!!).readBytes())
        server.stop()
    }
}
