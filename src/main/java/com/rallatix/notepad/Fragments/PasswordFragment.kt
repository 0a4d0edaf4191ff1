/*
 * Runs the password step that follows a cloud sign-in. The screen lets the user set a new
 * encryption password, unlock existing data, change the password, or continue without encryption.
 * State lives in an activity-scoped LoginViewModel: background jobs receive that model or this
 * fragment and report back through its LiveData fields, and the observers here swap the visible
 * layout, show toasts or finish the screen. Every successful path goes through
 * saveSettingsAndSync, which writes the credentials to shared preferences, queues a full sync and
 * sets isRunning. onDestroy reads isRunning to decide whether to undo the sign-in, then clears all
 * shared status so the next visit starts fresh.
 */
package com.rallatix.notepad.Fragments

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.rallatix.notepad.Workers.SyncWorker
import com.rallatix.notepad.note.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.json.jackson2.JacksonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import com.google.firebase.analytics.FirebaseAnalytics

import app.drive.DriveClient
import app.listeners2.PasswordLoginCoroutine
import app.notes.viewmodel.ChangePasswordJob
import app.notes.viewmodel.LoginViewModel
import viewmodel.MainViewModel as NoteEditorViewModel
import app.notes.viewmodel.RunVerificationCoroutine
import app.notes.viewmodel.SecureCloudDataCoroutine
import app.ui.binding.InputDialogBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Drives the password screen from the arguments userId, cloudType and changePasswordMode. Only
 * mode 0 is handled specially here, as the change-password flow; every other value is treated as
 * unlock or first-time setup.
 */
class PasswordFragment : Fragment() {
    val TAG = "PasswordFragment"
    lateinit var binding: InputDialogBinding
    lateinit var loginViewModel: LoginViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_password, container, false)
        // Find views
        binding = InputDialogBinding.bind(rootView)
        Log.d("XXXXXX", TAG)
        context?.let { FirebaseAnalytics.getInstance(it).logEvent(TAG, null) }
        // A missing bundle or missing string makes this cast throw, so the caller must supply
        // these keys. getInt returns 0 for an absent key, so a missing cloudType or
        // changePasswordMode silently reads as 0.
        val userId = arguments?.getString("sharedPrefs.userId") as String
        val cloudType = arguments?.getInt("sharedPrefs.cloudType") as Int
        val changePasswordMode = arguments?.getInt("changePasswordMode") as Int

        // The model is taken from the activity, not the fragment, so its flags and LiveData
        // outlive this fragment and are shared with the jobs launched below.
        loginViewModel = ViewModelProvider(requireActivity()).get(LoginViewModel::class.java)
        // The app's private files directory is stored before any job below is started.
        loginViewModel.localStoragePath = requireContext().filesDir.toString()
        // The initial login job starts only when no sync is already marked in progress.
        // GlobalScope ties the job to no lifecycle, so it can keep running after this fragment is
        // gone.
        if (!loginViewModel.isSyncing)
            GlobalScope.launch(Dispatchers.IO, block = PasswordLoginCoroutine(cloudType, this))
        // A non-null message hides the input area and shows the message in place of the hint with
        // the confirm button hidden; the button click handler uses this to show progress text such
        // as "Verifying password...". Setting it back to null restores the input area.
        loginViewModel.errorMessage.observe(viewLifecycleOwner) {errorMessage ->
            if (errorMessage != null) {
                binding.linearLayoutButtons.visibility = View.VISIBLE
                binding.linearLayoutInput.visibility = View.GONE
                binding.textViewHint.text = errorMessage
                binding.buttonConfirm.visibility = View.GONE

            } else {
                binding.linearLayoutButtons.visibility = View.GONE
                binding.linearLayoutInput.visibility = View.VISIBLE
            }
        }
        // While loading, this shows the loading text with the input, message and confirm button
        // hidden. Once loading is false, the input area returns; null is ignored.
        loginViewModel.isLoading.observe(viewLifecycleOwner) {isLoading ->
            if (isLoading != null) {
                if (isLoading) {
                    binding.linearLayoutButtons.visibility = View.VISIBLE
                    binding.linearLayoutInput.visibility = View.GONE
                    binding.textViewMessage.visibility = View.GONE
                    binding.textViewHint.text = getString(R.string.check_encryption_loading_text)
                    binding.buttonConfirm.visibility = View.GONE
                } else {
                    binding.linearLayoutButtons.visibility = View.GONE
                    binding.linearLayoutInput.visibility = View.VISIBLE
                }
            }
        }

        // Status 0 sets up the new-password form: a repeat field and a confirm button for
        // continuing without a password. Status 1 asks for the existing password, plus a second
        // field for the new one when changePasswordMode is 0. Status 2 shows a modal network
        // dialog. Other values change nothing.
        loginViewModel.encryptionStatus.observe(viewLifecycleOwner) {encryptionStatus ->
            if (encryptionStatus != null) {
                when (encryptionStatus) {
                    0 -> {
                        binding.textViewTitle.text = getString(R.string.will_user_encrypt_message)
                        binding.passwordEditText.hint = getString(R.string.enter_new_password)
                        binding.textViewMessage.visibility = View.VISIBLE
                        binding.againPasswordEditText.visibility = View.VISIBLE
                        binding.buttonConfirm.visibility = View.VISIBLE
                    }
                    1 -> {
                        if (changePasswordMode == 0) {
                            binding.textViewTitle.text = getString(R.string.change_password)
                            binding.passwordEditText.hint = getString(R.string.enter_old_password)
                            binding.againPasswordEditText.visibility = View.VISIBLE
                            binding.againPasswordEditText.hint = getString(R.string.enter_new_password)
                        } else {
                            binding.textViewTitle.text = getString(R.string.enter_password_to_decrypt_message)
                            binding.passwordEditText.hint = getString(R.string.enter_password)
                            binding.againPasswordEditText.visibility = View.GONE
                        }
                        binding.textViewMessage.visibility = View.GONE
                        binding.buttonConfirm.visibility = View.GONE

                    }
                    2 -> {
                        // The dialog cannot be dismissed. Retry starts the same login job again,
                        // and Cancel leaves the screen, so onDestroy then runs its sign-out
                        // cleanup unless isRunning was already set.
                        AlertDialog.Builder(this.context)
                            .setTitle("Network error")
                            .setMessage("Please connect to the internet and press retry.")
                            .setPositiveButton("Retry") { _, _ ->
                                run {
                                    GlobalScope.launch(Dispatchers.IO, block = PasswordLoginCoroutine(cloudType, this@PasswordFragment))
                                }
                            }
                            .setNegativeButton("Cancel") { _, _ ->
                                run {
                                    activity?.onBackPressed()
                                }
                            }.setCancelable(false).show()
                    }
                }

            }
        }

        // Reports the result of RunVerificationCoroutine. On 1, the password that was typed is
        // saved and a sync is started. On 0 or 2, a toast is shown and the input area comes back
        // so the user can try again.
        loginViewModel.verificationStatus.observe(viewLifecycleOwner) { verificationStatus ->
            if (verificationStatus != null)
                when (verificationStatus) {
                    0 -> {
                        Toast.makeText(activity, getString(R.string.toast_password_invalid), Toast.LENGTH_SHORT).show()
                        binding.linearLayoutButtons.visibility = View.GONE
                        binding.linearLayoutInput.visibility = View.VISIBLE
                    }
                    1 -> {
                        saveSettingsAndSync(binding.passwordEditText.text.toString(), userId, cloudType)
                    }
                    2 -> {
                        Toast.makeText(activity, getString(R.string.toast_error), Toast.LENGTH_SHORT).show()
                        binding.linearLayoutButtons.visibility = View.GONE
                        binding.linearLayoutInput.visibility = View.VISIBLE
                    }
                }
        }

        // Reports the result of SecureCloudDataCoroutine. Either way, the editor model's enabled
        // flag, which was turned on just before that job began, is turned off again. On success,
        // the new password is saved and a sync starts.
        loginViewModel.cloudSecured.observe(viewLifecycleOwner) { success ->
            if (success != null) {
                ViewModelProvider(requireActivity()).get(NoteEditorViewModel::class.java).enabled.setValue(false)
                if (success) {
                    Toast.makeText(activity, getString(R.string.toast_success), Toast.LENGTH_SHORT).show()
                    val password = binding.passwordEditText.text.toString()
                    saveSettingsAndSync(password, userId, cloudType)
                } else {
                    Toast.makeText(activity, getString(R.string.toast_error), Toast.LENGTH_SHORT).show()
                    binding.linearLayoutButtons.visibility = View.GONE
                    binding.linearLayoutInput.visibility = View.VISIBLE
                }
            }
        }
        // Reports ChangePasswordJob. On 1, the value saved is the second field, because in change
        // mode that field holds the new password. Results 0 and 2 only show a toast.
        loginViewModel.syncStatus.observe(viewLifecycleOwner) { changePasswordResult ->
            if (changePasswordResult != null)
                when (changePasswordResult) {
                    0 -> {
                        Toast.makeText(activity, getString(R.string.toast_old_password_invalid), Toast.LENGTH_SHORT).show()
                    }
                    1 -> {
                        Toast.makeText(activity, getString(R.string.toast_password_changed), Toast.LENGTH_SHORT).show()
                        saveSettingsAndSync(binding.againPasswordEditText.text.toString(), userId, cloudType)
                    }
                    2 -> {
                        Toast.makeText(activity, getString(R.string.toast_network_error), Toast.LENGTH_SHORT).show()
                    }
                }
        }
        // In modes 0 and 1, isRunning is set at once, so leaving this screen never undoes the
        // sign-in; only other modes get the cleanup in onDestroy.
        if (changePasswordMode == 0 || changePasswordMode == 1) {
            loginViewModel.isRunning = true
        }
        // Continues without encryption. It clears the stored code, marks the data as not encrypted
        // and keeps the account. It also sets isRunning so that onDestroy does not sign the user
        // out. commit writes synchronously, before the screen closes.
        binding.buttonConfirm.setOnClickListener {
            val editor = activity?.getSharedPreferences("com.rallatix.notepad.sharedPrefs", Context.MODE_PRIVATE)?.edit()
            editor?.putString("sharedPrefs.code", null)
            editor?.putBoolean("sharedPrefs.encryptedStatus", false)
            editor?.putString("sharedPrefs.userId", userId)
            editor?.putInt("sharedPrefs.cloudType", cloudType)
            editor?.commit()
            Toast.makeText(activity, getString(R.string.toast_login_successful), Toast.LENGTH_SHORT).show()
            loginViewModel.isRunning = true
            activity?.onBackPressed()
        }
        // Despite its name, this button submits the password form. The path depends on whether
        // encryption was verified earlier: if so, it changes or verifies the password; if not, it
        // sets up a new one.
        binding.buttonCancel.setOnClickListener {
            run {
                if (loginViewModel.encryptionVerified) {
                    if (changePasswordMode == 0) {
                        if (binding.passwordEditText.text.isNotEmpty() && binding.againPasswordEditText.text.isNotEmpty()) {
                            val oldPassword = binding.passwordEditText.text.toString()
                            val newPassword = binding.againPasswordEditText.text.toString()
                            loginViewModel.errorMessage.setValue("Updating password...")
                            // The job runs in viewModelScope, so it continues if the view is
                            // rebuilt and stops only when the activity's ViewModel is cleared.
                            loginViewModel.viewModelScope.launch(Dispatchers.IO, block = ChangePasswordJob(oldPassword, userId, loginViewModel, cloudType, newPassword))
                        } else Toast.makeText(activity, getString(R.string.enter_password), Toast.LENGTH_SHORT).show()
                    } else {
                        if (binding.passwordEditText.text.isNotEmpty()) {
                            val password = binding.passwordEditText.text.toString()
                            loginViewModel.errorMessage.setValue("Verifying password...")

                            loginViewModel.viewModelScope.launch(Dispatchers.IO, block = RunVerificationCoroutine(loginViewModel, password, userId, cloudType))
                        } else Toast.makeText(activity, getString(R.string.enter_password), Toast.LENGTH_SHORT).show()
                    }

                } else if (binding.passwordEditText.text.isNotEmpty() && binding.passwordEditText.text.toString() == binding.againPasswordEditText.text.toString()) {
                    AlertDialog.Builder(context)
                            .setTitle(getString(R.string.warning))
                            .setMessage(getString(R.string.encryption_warning))
                            .setPositiveButton(getString(R.string.yes)) { _, _ ->
                                run {
                                    // The editor model's enabled flag is turned on before the
                                    // securing job starts; the cloudSecured observer turns it off
                                    // again when a result arrives.
                                    ViewModelProvider(requireActivity()).get(NoteEditorViewModel::class.java).enabled.setValue(true)
                                    val password = binding.passwordEditText.text.toString()
                                    loginViewModel.errorMessage.setValue("Securing your data...")
                                    loginViewModel.viewModelScope.launch(Dispatchers.IO, block = SecureCloudDataCoroutine(loginViewModel, cloudType, userId, password))
                                }
                            }
                            .setNegativeButton(getString(R.string.no), null)
                            .setCancelable(true).show()

                } else Toast.makeText(activity, getString(R.string.toast_passwords_dont_match), Toast.LENGTH_SHORT).show()
            }
        }
        return rootView
    }

    /**
     * When no path has set isRunning, the user is leaving without finishing. The sign-in is then
     * undone: a Google sign-out for cloudType 0, or removal of the stored access token for any
     * other type, along with the saved userId and cloudType.
     */
    override fun onDestroy() {
        if (!loginViewModel.isRunning) {
            val cloudType = arguments?.getInt("sharedPrefs.cloudType") as Int
            val editor = activity?.getSharedPreferences("com.rallatix.notepad.sharedPrefs", Context.MODE_PRIVATE)?.edit()
            if (cloudType == 0) {
                val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build()
                GoogleSignIn.getClient(requireContext(), googleSignInOptions).signOut()
            } else {
                editor?.remove("sharedPrefs.accessToken")
            }
            editor?.remove("sharedPrefs.userId")
            editor?.remove("sharedPrefs.cloudType")
            editor?.commit()
        }
        // The LiveData fields belong to the activity and replay their last value to new observers.
        // Resetting them to null here stops a later instance of this screen from acting on stale
        // results, since every observer ignores null.
        loginViewModel.isLoading.setValue(null)
        loginViewModel.encryptionStatus.setValue(null)
        loginViewModel.verificationStatus.setValue(null)
        loginViewModel.errorMessage.setValue(null)
        loginViewModel.cloudSecured.setValue(null)
        loginViewModel.syncStatus.setValue(null)
        loginViewModel.isSyncing = false
        loginViewModel.encryptionVerified = false
        // The flags are reset after the check above, so the next instance starts with isRunning
        // false.
        loginViewModel.isRunning = false
        super.onDestroy()
    }

     override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Saves the accepted password under "sharedPrefs.code", marks the data as encrypted and stores
     * the account. It then queues one sync of everything, which runs only while a network is
     * connected. With APPEND, a request added while a "syncWorker" chain is already queued runs
     * after that chain. Setting isRunning before leaving keeps onDestroy from signing the user
     * out.
     */
    private fun saveSettingsAndSync(password: String, userId: String, cloudType: Int) {
        val editor = activity?.getSharedPreferences("com.rallatix.notepad.sharedPrefs", Context.MODE_PRIVATE)?.edit()
        editor?.putString("sharedPrefs.code", password)
        editor?.putBoolean("sharedPrefs.encryptedStatus", true)
        editor?.putString("sharedPrefs.userId", userId)
        editor?.putInt("sharedPrefs.cloudType", cloudType)
        editor?.commit()
        Toast.makeText(activity, getString(R.string.toast_login_successful), Toast.LENGTH_SHORT).show()
        val syncWorkerRequest: OneTimeWorkRequest = OneTimeWorkRequest.Builder(SyncWorker::class.java)
                .setConstraints(Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build())
                .setInputData(Data.Builder()
                        .putBoolean("syncAll", true)
                        .build())
                .build()
        WorkManager.getInstance(requireContext())
                .enqueueUniqueWork("syncWorker", ExistingWorkPolicy.APPEND, syncWorkerRequest)
        loginViewModel.isRunning = true
        activity?.onBackPressed()
    }

    /** The handlers' names for what the screen does once a password is accepted, and for Retry. */
    fun onPasswordAccepted(cloudType: Int, password: String, userId: String) = saveSettingsAndSync(password, userId, cloudType)

    /**
     * Restarts the login job for the given cloud type, the same job that onCreateView and the
     * Retry button start.
     */
    fun onDialogConfirmed(cloudType: Int) {
        GlobalScope.launch(Dispatchers.IO, block = PasswordLoginCoroutine(cloudType, this))
    }

    /**
     * Delegates to the companion builder using this fragment.
     */
    fun createDriveService(): Drive? = createDriveService(this)

    companion object {
        // Builds a Drive client for the most recently signed-in Google account, limited to the
        // DRIVE_FILE scope, with its root URL taken from DriveClient.rootUrl(). It returns null
        // when the fragment has no activity or no account is signed in, so callers must handle
        // that case.
        fun createDriveService(fragment: PasswordFragment): Drive? {
            val account = fragment.activity?.let { GoogleSignIn.getLastSignedInAccount(it) }
            if (account != null) {
                val credential = GoogleAccountCredential.usingOAuth2(
                        fragment.activity, listOf(DriveScopes.DRIVE_FILE))
                credential.selectedAccount = account.account

                return Drive.Builder(
                        AndroidHttp.newCompatibleTransport(),
                        JacksonFactory.getDefaultInstance(),
                        credential)
                        .setRootUrl(DriveClient.rootUrl())
                        .setApplicationName(fragment.getString(R.string.app_name))
                        .build()

            }
            return null
        }
    }
}
