/*
 * Shows the cloud-backup screen for the notes app and runs Google Drive backups from it. When a
 * Google account is already signed in, onCreateView builds a Drive service and two helpers around
 * it, googleDriveHelper and driveHelper, and starts a worker thread. backupImages and
 * backupDatabase use those helpers and stay inert while they are null. onActivityResult handles
 * the sign-in result by saving the account id and moving to the password screen. It handles the
 * Drive consent result by rebuilding the helpers and starting the worker again.
 */
package com.rallatix.notepad.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.ui.binding.CardSettingsBinding;
import common.AppUtils;

import com.rallatix.notepad.note.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.Collections;
import java.util.Objects;

import app.ads.NativeAdLoader;

import app.listeners.CloudBackupClickListener;
import app.listeners.CloudPickerClickListener;
import app.listeners.CloudPickerUncaughtHandler;
import app.listeners.CloudTaskRunnable;
import app.listeners.PreferenceToggleListener;
import app.listeners.TaskCompleteListener;
import app.listeners.WorkerThread;

import app.drive.DriveClient;
import app.drive.DriveFolderManager;
import app.drive.DriveTask;

import viewmodel.MainViewModel;

public final class CloudPickerFragment extends Fragment {

    public static final int INITIAL_STATE = 0;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after a
     * configuration change or process death.
     */
    public CloudPickerFragment(){};

    public final String TAG = "CloudPickerFragment";
    public MainViewModel viewModel;
    public DriveFolderManager googleDriveHelper;
    public Intent intent;
    public CardSettingsBinding binding;
    public LinearProgressIndicator progressBar;
    /** The progress bar, as the backup's completion hides it. */
    public View linProcess;
    public DriveClient driveHelper;

    /**
     * Sign-in results arrive in onActivityResult under this code; REQUEST_AUTHORIZATION is the
     * code used when launching the Drive consent screen from backupImages.
     */
    public final int REQUEST_CODE_SIGN_IN = 133;
    public final int REQUEST_AUTHORIZATION = 132;
    public final int signInRequestCode = REQUEST_CODE_SIGN_IN;
    public final int authRequestCode = REQUEST_AUTHORIZATION;

    public String fileSystemId;
    public final String databaseFileName = "notes_database.db";
    public boolean pending;


    /**
     * Wires the screen's click listeners, device label, auto-backup switch, last backup time and
     * native ad. The Drive helpers are created here only when a signed-in account exists.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_cloud_picker, container, false);

        Log.d("XXXXXX", "CloudPickerFragment");

        if (getContext() != null) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
            mFirebaseAnalytics.logEvent(TAG, null);
        }

        binding = CardSettingsBinding.bind(view);

        binding.ivBack.setOnClickListener(new CloudPickerClickListener(this, 0));

        // The model is scoped to the activity, so other fragments of the same activity get this
        // same instance.
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);

        binding.gDrive.setOnClickListener(new CloudPickerClickListener(this, 1));

        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getActivity());

        // With no signed-in account, googleDriveHelper and driveHelper stay null until an
        // authorization result rebuilds them. Until then backupDatabase creates no upload task.
        if (account != null) {
            final String email = account.getEmail();
            binding.tvEmail.setText(email);

            // The DRIVE_FILE scope limits access to files this app created or opened, rather than
            // the user's whole Drive.
            GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(getActivity(), Collections.singleton(DriveScopes.DRIVE_FILE));
            credential.setSelectedAccount(account.getAccount());

            HttpTransport transport = AndroidHttp.newCompatibleTransport();
            JsonFactory jsonFactory = new GsonFactory();

            // Both helpers below wrap this same Drive instance, so they share its credential and
            // transport.
            Drive drive = new Drive.Builder(transport, jsonFactory, credential).setRootUrl(DriveClient.rootUrl()).setApplicationName(getString(R.string.app_name)).build();

            googleDriveHelper = new DriveFolderManager(Objects.requireNonNull(drive));

            driveHelper = new DriveClient(drive);

            // Here the worker runs with selector 2 and the handler with 1; after an authorization
            // result onActivityResult uses 0 for both.
            CloudPickerUncaughtHandler uncaughtHandler = new CloudPickerUncaughtHandler(this, 1);
            Thread workerThread = new WorkerThread(this,2);
            workerThread.setUncaughtExceptionHandler(uncaughtHandler);
            workerThread.start();

        }

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        // String.startsWith is case-sensitive, so the manufacturer is dropped only when the model
        // already begins with it exactly. For example, manufacturer "ABC" and model "ABC 12" show
        // only "ABC 12", while model "Z9" shows the manufacturer, a space, then "Z9".
        if (model.startsWith(manufacturer)) {
            binding.tvEqp.setText(AppUtils.capitalize(model));
        } else {
            binding.tvEqp.setText(AppUtils.capitalize(manufacturer) + " " + model);
        }

        progressBar = binding.lineProgressBar;
        // Both fields now refer to the same view object.
        linProcess = progressBar;

        // Account may be null here; both buttons receive it as is, with selector 1 for restore and
        // 0 for backup.
        binding.restoreBtn.setOnClickListener(new CloudBackupClickListener(this,account, 1));
        binding.btnBackUp.setOnClickListener(new CloudBackupClickListener(this,account, 0));

        //auto backup
        SharedPreferences sharedPref = requireActivity().getSharedPreferences("com.rallatix.notepad.sharedPrefs", Context.MODE_PRIVATE);
        // The switch is unchecked when the preference has never been written.
        boolean dayBackup = sharedPref.getBoolean("sharedPrefs.dayBackup", false);
        binding.swAutoBackup.setChecked(dayBackup);
        binding.swAutoBackup.setOnCheckedChangeListener(new PreferenceToggleListener(sharedPref, 0));


        // Falls back to the no-backup string only when an activity is attached; otherwise the
        // fallback is null.
        String timeBackup = sharedPref.getString("sharedPrefs.timeBackup", getActivity() != null ? getActivity().getString(R.string.no_backup):null);
        binding.tvTime.setText(timeBackup);

        NativeAdLoader loader = new NativeAdLoader();
        loader.loadNativeAd(getActivity(), binding.nativeAd, null, 2);

        return view;
    }


    /**
     * Uploads every file in the app's internal files directory that has no same-named entry in the
     * Drive folder "notes_image", creating that folder first if it is absent. Uploads are queued
     * on the client's executor and not awaited. If consent is needed, the consent screen is
     * launched, and its result re-enters through onActivityResult under REQUEST_AUTHORIZATION.
     */
    public final void backupImages() {
        try {
            // the Drive helpers throw this without declaring it
            if (false) {
                throw (UserRecoverableAuthIOException) null;
            }

            // The folder is looked up by name and the Drive folder MIME type, so a plain file
            // named "notes_image" does not count.
            String rootId = getGoogleDriveHelper().findFile("notes_image", "application/vnd.google-apps.folder");

            if(rootId == null)
                rootId = getGoogleDriveHelper().createFile(null,"notes_image","application/vnd.google-apps.folder",null);

            File folder = requireContext().getFilesDir();

            if (folder.exists()) {
                String[] fileNames = folder.list();

                for (String fileName : fileNames) {
                    // Matching is by name only, so a local file whose name already exists in the
                    // folder is skipped even if its contents changed.
                    boolean alreadyBackup = (getGoogleDriveHelper().findFileInFolder(fileName,rootId) != null);

                    if (!alreadyBackup) {
                        DriveClient client = driveHelper;
                        if(client != null){
                            DriveTask uploadTask = new DriveTask(client, rootId, fileName, new File(folder, fileName), 1);
                            // Tasks.call runs the upload on the client's executor; the returned
                            // Task is dropped, so upload failures are not reported here.
                            Tasks.call(client.executor, uploadTask);
                        }
                    }
                }
            }
        } catch (UserRecoverableAuthIOException e) {
            startActivityForResult(e.getIntent(), REQUEST_AUTHORIZATION);
        }
    }

    /**
     * Does nothing without an attached activity. With a Drive client, it queues an upload of the
     * database file on the client's executor and attaches a completion listener. It then starts
     * CloudTaskRunnable on a new thread whether or not an upload was queued.
     */
    public final void backupDatabase() {
        if (getActivity() != null) {
            FragmentActivity context = getActivity();

            AppUtils.requireNonNullValue(context, databaseFileName);

            Task<Object> task = null;

            // driveHelper is null when no account was signed in at view creation and no
            // authorization result has arrived. In that case task stays null and no listener is
            // attached.
            if(driveHelper != null) {
                File folder = getActivity() != null ? getActivity().getExternalFilesDir(null) : null;

                File db = new File(folder, "notes_database.db");

                FragmentActivity activity = getActivity();

                DriveFolderManager folderManager = getGoogleDriveHelper();

                DriveClient client = driveHelper;

                DriveTask fileTask = new DriveTask(client, databaseFileName, activity, folderManager, 0);
                task = Tasks.call(client.executor, fileTask);
            }

            //upload database
            if (task != null) {
                // The listener gets the task itself so it can read its outcome once it finishes.
                task.addOnCompleteListener(new TaskCompleteListener(0, this, task));
            }

            // This thread starts right away and is not ordered after the upload above.
            new Thread(new CloudTaskRunnable(this, 0)).start();

        }

    }


    /** The back-up button's work when the backup's id is not yet known: a new backup. */
    public final void uploadToDrive() {
        backupDatabase();
    }

    /**
     * Sign-in success saves the Google account id and navigates to the password screen with it.
     * Authorization success rebuilds the Drive helpers from the last signed-in account.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_CODE_SIGN_IN) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                GoogleSignInAccount googleSignInAccount = null;

                if(getActivity() != null)
                    googleSignInAccount = GoogleSignIn.getLastSignedInAccount(getActivity());

                if (googleSignInAccount != null) {

                    SharedPreferences sharedPreferences = getActivity() != null ? getActivity().getSharedPreferences("com.rallatix.notepad.sharedPrefs", Context.MODE_PRIVATE):null;

                    if (sharedPreferences != null) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // commit writes synchronously, so the id is stored before navigation
                        // happens.
                        if(editor!=null)  editor.putString("sharedPrefs.userId", googleSignInAccount.getId()).commit(); //Current Google Account ID user
                    }

                    String userId = googleSignInAccount.getId();
                    // A null id throws here, before any navigation.
                    Objects.requireNonNull(userId);

                    Bundle bundle = new Bundle();
                    bundle.putString("sharedPrefs.userId", userId);
                    bundle.putInt("sharedPrefs.cloudType", 0);
                    // The password screen receives the user id, cloud type 0 and change-password
                    // mode 2.
                    bundle.putInt("changePasswordMode", 2);
                    NavController navController = NavHostFragment.findNavController(this);
                    navController.navigate(R.id.action_cloudPickerFragment_to_passwordFragment, bundle);

                    Log.d(TAG, "GDrive login complete");
                }
            } else {
                Log.d(TAG, "Sign in failed");
            }
        } else if (requestCode == REQUEST_AUTHORIZATION) { // backup request
            Log.d("XXXXXX", "REQUEST_AUTHORIZATION " + resultCode);

            // The user declined consent, so the helpers are not rebuilt and nothing is retried.
            if (resultCode == Activity.RESULT_CANCELED) {
                return;
            }

            GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(getActivity());

            GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(getActivity(), Collections.singleton(DriveScopes.DRIVE_FILE));
            // If no account is signed in, the credential gets a null account.
            credential.setSelectedAccount(googleSignInAccount != null ? googleSignInAccount.getAccount() : null);

            HttpTransport transport = AndroidHttp.newCompatibleTransport();
            JsonFactory jsonFactory = new GsonFactory();

            Drive drive = new Drive.Builder(transport, jsonFactory, credential).setRootUrl(DriveClient.rootUrl()).setApplicationName(getString(R.string.app_name)).build();

            googleDriveHelper = new DriveFolderManager(Objects.requireNonNull(drive));

            driveHelper = new DriveClient(drive);

            CloudPickerUncaughtHandler uncaughtHandler = new CloudPickerUncaughtHandler(this, 0);
            Thread workerThread = new WorkerThread(this,0);
            workerThread.setUncaughtExceptionHandler(uncaughtHandler);
            workerThread.start();

        }

        // A cancelled authorization returns earlier, so only that case skips the superclass call.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns null until onCreateView or an authorization result has built the helper.
     */
    public final DriveFolderManager getGoogleDriveHelper() {
        return googleDriveHelper;
    }

    /**
     * Returns fileSystemId, which nothing in this class assigns.
     */
    public final String getFileSystemId() {
        return fileSystemId;
    }

}
