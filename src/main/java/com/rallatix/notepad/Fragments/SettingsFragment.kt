/*
 * Builds the settings screen. It reads stored preferences to set the starting state of each switch
 * and row, then wires listeners that write preferences, move to the app-lock, password and cloud
 * picker screens, or start outside activities. All setup happens in one pass in onCreateView.
 * onActivityResult finishes the two flows started here, Google sign-in and language selection,
 * told apart by the two request-code fields. Two preference files are shared: "MAIN_PREF" holds
 * the language code, and "com.rallatix.notepad.sharedPrefs" holds the app lock, checked-item
 * order, cloud and encryption state. All three routes to the cloud picker check the network first.
 */
package com.rallatix.notepad.Fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

import com.rallatix.notepad.SelectLanguageActivity
import com.rallatix.notepad.note.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.firebase.analytics.FirebaseAnalytics
import com.suke.widget.SwitchButton

import utils.AppUtils

import app.ads.AdsHelper
import app.ui.binding.SettingsScrollBinding
import app.util.LanguageRegistry

class SettingsFragment : Fragment() {

    /**
     * Used only by the logs in onActivityResult and isNetworkAvailable; the other logs use their
     * own tag.
     */
    private val logTag = "SettingsFragment"

    /**
     * onLanguageClick passes this code when it starts the language activity, and onActivityResult
     * compares against it to refresh the language labels.
     */
    @JvmField val languageRequestCode = 199
    /**
     * The sign-in intent started by onGoogleDriveClick returns under this code, and
     * onActivityResult then stores the user id.
     */
    @JvmField val signInRequestCode = 133
    /**
     * Assigned in onCreateView and read by every listener and helper below, so none of them may
     * run before the view is created.
     */
    lateinit var binding: SettingsScrollBinding
    /**
     * Filled from the binding in onCreateView and rewritten when the language activity returns.
     */
    private lateinit var languageText: TextView
    private lateinit var languageText2: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        // Reads the saved language code, "en" when none is stored, and applies it before the
        // layout is inflated and before any getString call below.
        val selectLang    =  activity!!.getSharedPreferences("MAIN_PREF", Context.MODE_PRIVATE).getString("key.KEY_LANGUAGE", "en")
        AppUtils.setLocale(activity, selectLang)


        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_settings, container, false)
        // The binding is kept in the field so that the click handlers defined further down can
        // reach the switches and rows.
        binding = SettingsScrollBinding.bind(rootView)

        Log.d("XXXXXX", "SettingsFragment")

        // The analytics event is logged only while the fragment has a context.
        context?.let {
            FirebaseAnalytics.getInstance(it).logEvent("SettingsFragment", null)
        }

        /** Setup toolbar navigation */
        binding.toolbar.title = getString(R.string.menu_settings)
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        /** Check preferences */
        val prefs = activity?.getSharedPreferences(
            "com.rallatix.notepad.sharedPrefs",
            Context.MODE_PRIVATE
        )!!

        // Whether the app lock is on depends only on whether the code key exists, not on its
        // stored value.
        val isAppLockSet = prefs.contains("sharedPrefs.appLockCode")

        /** App Lock Toggle */
        if (isAppLockSet) {
            binding.switchButtonOne.isChecked = true
            // With a lock set, this row opens lock setup in state 1; openAppLockSetup holds the
            // difference from the state 0 sent when the switch is turned on.
            binding.linearLayoutFour.setOnClickListener { openAppLockSetup(it) }
        } else {
            binding.switchButtonOne.isChecked = false
            // With no lock stored, this row only shows a toast. The listener is chosen once here
            // and is not swapped when the switch changes later.
            binding.linearLayoutFour.setOnClickListener { showEnableAppLockFirst(it) }
        }

        // Turning the switch on goes to lock setup. Turning it off deletes the stored code at
        // once.
        binding.switchButtonOne.setOnCheckedChangeListener(
            SwitchButton.OnCheckedChangeListener { switchButton, isChecked ->
                onAppLockToggled(prefs, this, switchButton, isChecked)
            })

        /** App Lock Row Click */
        binding.linearLayoutOne.setOnClickListener { onAppLockRowClick(it) }

        /** Share App */
        binding.linearLayoutSeven.setOnClickListener {
            shareApp(this, it)
        }

        /** Rate App */
        binding.linearLayoutSix.setOnClickListener {
            openPlayStore(this, it)
        }

        /** Privacy Policy */
        binding.linearLayoutFive.setOnClickListener {
            openWebsite(this, it)
        }
        /** Move to Bottom Toggle */
        val isChecked = prefs.getBoolean(
            "sharedPrefs.moveCheckedToBottom",
            true
        )
        // When the key was never written it defaults to true, so the switch starts on. Like the
        // app lock switch, it is set before its listener is attached.
        binding.switchButtonTwo.isChecked = isChecked
        binding.linearLayoutEight.setOnClickListener(View.OnClickListener {
            onMoveBottomRowClick(this, it)
        })
        binding.switchButtonTwo.setOnCheckedChangeListener(SwitchButton.OnCheckedChangeListener { switchButton, isChecked ->
            onMoveBottomToggled(prefs, switchButton, isChecked)
        })

        /** Cloud Logic */
        val isDriveSet: Int = if (prefs.contains("sharedPrefs.cloudType")) {
            if (prefs.getInt(
                    "sharedPrefs.cloudType",
                    0
                ) == 1
            ) {
                // The token must both exist and be non-null; a missing key and a stored null are
                // treated the same way.
                if (prefs.contains("sharedPrefs.accessToken") &&
                    prefs.getString(
                        "sharedPrefs.accessToken",
                        null
                    ) != null
                ) {
                    1
                } else {
                    -1
                }
            } else {
                // Any cloudType other than 1, including 0, is checked against Google's last
                // signed-in account. A missing activity also counts as not signed in.
                if (activity?.let { GoogleSignIn.getLastSignedInAccount(it) } != null
                ) {
                    0
                } else {
                    -1
                }
            }
        } else {
            -1
        }

        // In case -1, row two starts Google sign-in and row three only tells the user to log in
        // first.
        when (isDriveSet) {
            -1 -> {
                binding.imageViewFour.setImageResource(R.drawable.ic_outline_cloud_upload_24)
                binding.linearLayoutTwo.setOnClickListener { onGoogleDriveClick(this, it) }
                binding.textViewOne.text = getString(R.string.enable_encrypted_sync)
                binding.linearLayoutThree.setOnClickListener { showLoginFirst(this, it) }
            }

            // With a Google account, row two opens the cloud picker after a network check.
            0 -> {
                binding.linearLayoutTwo.setOnClickListener(View.OnClickListener {
                    onCloudPickerClick(
                        this,
                        it
                    )
                })
                val sharedPreferences: SharedPreferences? = activity?.getSharedPreferences(
                    "com.rallatix.notepad.sharedPrefs",
                    Context.MODE_PRIVATE
                )
                // changePasswordMode is 0 when encryptedStatus is stored and true, shown as
                // "change password". It is 1 otherwise, shown as "enable encrypted sync". The
                // value is captured for the password screen.
                sharedPreferences?.let { prefs ->
                    val changePasswordMode: Int = if (prefs.contains("sharedPrefs.encryptedStatus") &&
                        prefs.getBoolean("sharedPrefs.encryptedStatus", false)
                    ) {
                        binding.textViewOne.text = getString(R.string.change_password)
                        0
                    } else {
                        binding.textViewOne.text = getString(R.string.enable_encrypted_sync)
                        1
                    }
                    binding.linearLayoutThree.setOnClickListener { onChangePasswordClick(prefs, changePasswordMode, it) }
                }
            }

            // Computes the same label and password mode as case 0 for the access-token cloud type.
            1 -> {
                val sharedPreferences2: SharedPreferences? = activity?.getSharedPreferences(
                    "com.rallatix.notepad.sharedPrefs",
                    Context.MODE_PRIVATE
                )
                sharedPreferences2?.let { prefs ->
                    val changePasswordMode: Int = if (prefs.contains("sharedPrefs.encryptedStatus") &&
                        prefs.getBoolean("sharedPrefs.encryptedStatus", false)
                    ) {
                        binding.textViewOne.text = getString(R.string.change_password)
                        0
                    } else {
                        binding.textViewOne.text = getString(R.string.enable_encrypted_sync)
                        1
                    }
                    binding.linearLayoutThree.setOnClickListener { onChangePasswordClick(prefs, changePasswordMode, it) }
                }
            }
        }

        /** Back Button */
        binding.imageViewTwo.setOnClickListener { onBackClick(this, it) }

         // Both views are kept in fields so that onActivityResult can refresh them after a
         // language change.
         languageText      =  binding.textViewFour
         languageText2      =  binding.textViewFive

        // With "fr" saved, the first view shows getDisplayName(context, "fr", "en"). The next line
        // calls getDisplayName(context, "fr", "fr"), passing the saved code as both arguments.
        languageText.setText(LanguageRegistry.getDisplayName(context,context!!.getSharedPreferences("MAIN_PREF", Context.MODE_PRIVATE).getString("key.KEY_LANGUAGE", "en"),"en"))
        languageText2.setText(LanguageRegistry.getDisplayName(context,context!!.getSharedPreferences("MAIN_PREF", Context.MODE_PRIVATE).getString("key.KEY_LANGUAGE", "en"),context!!.getSharedPreferences("MAIN_PREF", Context.MODE_PRIVATE).getString("key.KEY_LANGUAGE", "en")))
        binding.linearLayoutNine.setOnClickListener(View.OnClickListener {
            onLanguageClick(this, it)
        })
        val nativeHelper = AdsHelper()
        // The ad helper gets the host activity, the footer frame and text view three.
        nativeHelper.loadNativeAd(activity,binding.frameLayoutFooter,binding.textViewThree, 2)



        return rootView
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == signInRequestCode) {
            // Only a successful result with data counts. The account itself is read back from
            // GoogleSignIn's last signed-in account, not parsed from data.
            if (resultCode == Activity.RESULT_OK && data != null) {
                activity?.let { GoogleSignIn.getLastSignedInAccount(it) }?.let { account ->
                    val prefs = activity?.getSharedPreferences(
                        "com.rallatix.notepad.sharedPrefs",
                        Context.MODE_PRIVATE
                    )
                    // commit writes synchronously, so the user id is stored before navigation.
                    // onChangePasswordClick later reads it back.
                    prefs?.edit()
                        ?.putString("sharedPrefs.userId", account.id)?.commit()

                    val id = account.id!!
                    if (!isNetworkAvailable(requireContext())) {
                        Toast.makeText(
                            requireContext(),
                            requireContext().getString(R.string.please_check_network),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // A failed navigation is caught and printed rather than crashing. This
                        // happens, for example, when the current destination has no such action.
                        try {
                            NavHostFragment.findNavController(this).navigate(R.id.action_settingsFragment_to_cloudPickerFragment, null)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                    Log.d(logTag, "GDrive login complete")
                }
            } else {
                Log.d(logTag, "Sign in failed")
            }
        } else if (requestCode == languageRequestCode) {
           languageText.setText(LanguageRegistry.getDisplayName(context,context!!.getSharedPreferences("MAIN_PREF", Context.MODE_PRIVATE).getString("key.KEY_LANGUAGE", "en"),"en"))
           languageText2.setText(LanguageRegistry.getDisplayName(context,context!!.getSharedPreferences("MAIN_PREF", Context.MODE_PRIVATE).getString("key.KEY_LANGUAGE", "en"),context!!.getSharedPreferences("MAIN_PREF", Context.MODE_PRIVATE).getString("key.KEY_LANGUAGE", "en")))


      }

        // The super call runs for every request code, including the two handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onAppLockRowClick(view: View?) {
        binding.switchButtonOne.toggle()
    }

    /**
     * The share text is the store link built from this app's package name, and the chooser lets
     * the user pick a target app.
     */
    private fun shareApp (fragment: SettingsFragment,view: View?) {
        val shareBody = "Share with friend:  https://play.google.com/store/apps/details?id=" + activity?.packageName
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        startActivity(Intent.createChooser(shareIntent,  getString(R.string.share_with_friend)))
    }

    /**
     * If no activity can open the link, startActivity throws and a "no browser" toast is shown
     * instead.
     */
    private fun openPlayStore (fragment: SettingsFragment,view: View?) {
        try {
            startActivity(
                    Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + activity?.packageName)
                    )
            )
        } catch (e: Exception) {
            Toast.makeText(activity,  getString(R.string.toast_no_browser), Toast.LENGTH_SHORT).show()
        }
    }

    private fun openWebsite (fragment: SettingsFragment,view: View?) {
        try {
            startActivity(
                    Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://www.google.com")
                    )
            )
        } catch (e: Exception) {
            Toast.makeText(activity,  getString(R.string.toast_no_browser), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Sends state 1 to the app-lock screen, while onAppLockToggled sends state 0 when the lock is
     * first being turned on.
     */
    private fun openAppLockSetup(view: View?) {
        val bundle = Bundle()
        bundle.putInt("myAppLockState", 1)

        NavHostFragment.findNavController(this).navigate(
            R.id.action_settingsFragment_to_appLockFragment,
            bundle
        )
    }

    private fun showEnableAppLockFirst(view: View?) {
        Toast.makeText(activity, getString(R.string.toast_enable_app_lock_first), Toast.LENGTH_SHORT
        ).show()
    }

    private fun onAppLockToggled(
        prefs: SharedPreferences,
        fragment: SettingsFragment,
        switchButton: SwitchButton?,
        isChecked: Boolean,
    ) {
        // When navigation to the setup screen throws, the switch is set back to unchecked, so it
        // does not show a lock that was never set.
        if (isChecked) {
            val bundle = Bundle()
            bundle.putInt("myAppLockState", 0)
            try {
                NavHostFragment.findNavController(this).navigate(
                    R.id.action_settingsFragment_to_appLockFragment,
                    bundle
                )
            } catch (e: Exception) {
                binding.switchButtonOne.isChecked = false
            }
        } else {
            prefs.edit()?.remove("sharedPrefs.appLockCode")?.commit()
        }
    }

    /**
     * Passes the cloud type (0 when unset), the stored user id (possibly null) and the mode chosen
     * in onCreateView to the password screen.
     */
    private fun onChangePasswordClick(
        prefs: SharedPreferences,
        changePasswordMode: Int,
        it: View,
    ) {
        val type = prefs.getInt("sharedPrefs.cloudType", 0)
        val userId = prefs.getString("sharedPrefs.userId", null)

        val bundle = Bundle()
        bundle.putInt("sharedPrefs.cloudType", type)
        bundle.putString("sharedPrefs.userId", userId)
        bundle.putInt("changePasswordMode", changePasswordMode)

        NavHostFragment.findNavController(this).navigate(R.id.action_settingsFragment_to_passwordFragment, bundle)

    }

    private fun onMoveBottomRowClick(fragment: SettingsFragment,view: View?) {
        binding.switchButtonTwo.toggle()

    }

    private fun onMoveBottomToggled(
        prefs: SharedPreferences,
        switchButton: SwitchButton?,
        isChecked: Boolean,
    ) {
        // apply writes in the background, unlike the commit calls used elsewhere in this fragment.
        prefs.edit()?.putBoolean("sharedPrefs.moveCheckedToBottom", isChecked)?.apply()

    }

    private fun onBackClick(fragment: SettingsFragment,view: View?) {
        activity?.onBackPressed()
    }

    private fun onLanguageClick(fragment: SettingsFragment,view: View?) {
        Log.d("XXXXXX", "tvLanguages_parent Click")
        val intent = Intent(activity, SelectLanguageActivity::class.java)
        intent.putExtra("setting",true)
        startActivityForResult(intent, languageRequestCode)
    }

    /**
     * Without a signed-in account, sign-in starts with the drive.file scope and an email request,
     * and the result arrives in onActivityResult. With an account, it goes straight to the cloud
     * picker if the network is up.
     */
    private fun onGoogleDriveClick(fragment: SettingsFragment,view: View?) {
        val account: GoogleSignInAccount? =
            GoogleSignIn.getLastSignedInAccount(requireActivity())
        if (account == null) {
            val signInOptions =
                GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestScopes(Scope("https://www.googleapis.com/auth/drive.file"))
                    .requestEmail()
                    .build()
            val client = GoogleSignIn.getClient(requireActivity(), signInOptions)
            // Launch Google Sign in Dialog
            startActivityForResult(client.signInIntent, signInRequestCode)
        } else if (!isNetworkAvailable(
                requireContext()
            )) {
            Toast.makeText(
                requireContext(), requireContext().getString(R.string.please_check_network), Toast.LENGTH_SHORT
            ).show()
        } else {
            NavHostFragment.findNavController(this).navigate(R.id.action_settingsFragment_to_cloudPickerFragment, null)
        }
    }

    /**
     * Wired to row two only when a Google account was detected in onCreateView.
     */
    private fun onCloudPickerClick(fragment: SettingsFragment,view: View?) {
        if (!isNetworkAvailable(requireContext())) {
            Toast.makeText(
                requireContext(),
                 requireContext().getString(R.string.please_check_network), Toast.LENGTH_SHORT
            ).show()
        } else {
            NavHostFragment.findNavController(this).navigate(R.id.action_settingsFragment_to_cloudPickerFragment, null)
        }
    }

    /**
     * Wired to row three when no cloud is configured, in place of opening the password screen.
     */
    private fun showLoginFirst(fragment: SettingsFragment,view: View?) {
        Toast.makeText(activity, getString(R.string.toast_please_login_first), Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Check if internet connection is available
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        if (networkCapabilities == null) {
            Log.d(logTag, "Device Offline")
            return false
        }

        Log.d(logTag, "Device Online")
        return true
    }
}
