/*
 * Prepares the login view model after the password step and then starts the cloud encryption
 * check. When syncFlag is 0 and a Drive service can be built, it finds or creates a sync folder
 * and two text files in Drive and stores their ids on a DriveHelper. The folder comes first
 * because new files are created inside it. It then marks login as initialized and switches to the
 * main thread for PasswordLoginUiCoroutine.
 */
package app.listeners2

import android.util.Log
import com.rallatix.notepad.Fragments.PasswordFragment
import app.util.DriveHelper
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

class PasswordLoginCoroutine(
    private val syncFlag: Int,
    private val fragment: PasswordFragment
) : suspend (CoroutineScope) -> Unit {
    // PasswordFragment launches it as the coroutine's block. Without a network the Drive setup
    // fails; the UI step's encryption check then fails too and offers Retry (encryptionStatus 2).
    override suspend fun invoke(scope: CoroutineScope) = try {
        execute()
    } catch (e: IOException) {
        withContext(Dispatchers.Main) { PasswordLoginUiCoroutine(fragment, syncFlag).execute() }
    }

    suspend fun execute() {
        // Any other syncFlag skips Drive entirely and goes straight to marking login initialized.
        if (syncFlag == 0) {
            val drive = fragment.createDriveService()
            // A null service also skips the Drive setup.
            if (drive != null) {
                fragment.loginViewModel.driveHelper = DriveHelper(drive)
                var folderId = fragment.loginViewModel.driveHelper.findFileId(
                    "notes_sync_data_folder_19268",
                    "application/vnd.google-apps.folder"
                )
                if (folderId == null) {
                    folderId = fragment.loginViewModel.driveHelper.createFile(
                        null,
                        "notes_sync_data_folder_19268",
                        "application/vnd.google-apps.folder",
                        null
                    )
                }
                fragment.loginViewModel.driveHelper.setFolderId(folderId)

                //creating a file in drive
                fragment.loginViewModel.driveHelper
                    .setNotesFileId(
                        (fragment.loginViewModel.driveHelper
                            .findFileId("notes_files.txt", "text/plain"))
                            ?: fragment.loginViewModel.driveHelper
                                .createFile(
                                    folderId,
                                    "notes_files.txt", "text/plain",
                                    Gson().toJson(ArrayList<Any>())
                                )
                    )

                // Same find-or-create pattern as the notes file: also only logs when an id is
                // found, and run creates the file when findFileId returns null. A new file starts
                // with the JSON text of an empty list, [].
                fragment.loginViewModel.driveHelper.imagesFileId =
                    (fragment.loginViewModel.driveHelper
                        .findFileId("images_files.txt", "text/plain"))?.also {
                        Log.d(fragment.TAG, "Image file system found")
                    } ?: run {
                        Log.d(fragment.TAG, "Image File system not found")
                        fragment.loginViewModel.driveHelper
                            .createFile(
                                folderId,
                                "images_files.txt", "text/plain",
                                Gson().toJson(ArrayList<Any>())
                            )
                    }
            }
        }
        // Set whether or not the Drive setup ran.
        fragment.loginViewModel.loginInitialized = true
        withContext(Dispatchers.Main) {
            PasswordLoginUiCoroutine(fragment, syncFlag).execute()
        }
    }
}
