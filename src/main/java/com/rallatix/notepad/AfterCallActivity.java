/*
 * Shows a summary screen after a phone call and lets the user act on the number. onCreate inflates
 * the layout, checks every required view and wraps them in a binding. It fills four text fields
 * from the InfoCall passed as the "INFO_CALL" extra, then starts loading a native ad into the
 * template frame. All clickable views share one onClick. Message, dial and add-contact build
 * system intents from the captured number, or from an empty one. The icon, note and checklist
 * views reopen MainActivity, and the last two add a "widgetButtonPressed" extra naming the popup
 * to open.
 */
package com.rallatix.notepad;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.ads.AdsHelper;
import app.ui.binding.AfterCallBinding;

import com.rallatix.notepad.Model.InfoCall;
import com.rallatix.notepad.note.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

public class AfterCallActivity extends AppCompatActivity implements View.OnClickListener {

    public AfterCallBinding binding;
    public InfoCall infoCall;
    public AdsHelper nativeAdHelper = new AdsHelper();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The event name is the class's simple name with no parameters, and it is logged on every
        // onCreate, including recreations after a configuration change.
        FirebaseAnalytics.getInstance(this).logEvent(AfterCallActivity.class.getSimpleName(), null);

        // Every view of the layout is required; the first missing one aborts with its resource name
        View root = getLayoutInflater().inflate(R.layout.activity_after_call, null, false);
        CardView adsContainer = root.findViewById(R.id.ads_container);
        if (adsContainer == null) throw missingView(root, R.id.ads_container);
        CardView cardCall = root.findViewById(R.id.cardCall);
        if (cardCall == null) throw missingView(root, R.id.cardCall);
        LinearLayout checkList = root.findViewById(R.id.checkList);
        if (checkList == null) throw missingView(root, R.id.checkList);
        CardView ivIcon = root.findViewById(R.id.ivIcon);
        if (ivIcon == null) throw missingView(root, R.id.ivIcon);
        LinearLayout llAddContacts = root.findViewById(R.id.llAddContacts);
        if (llAddContacts == null) throw missingView(root, R.id.llAddContacts);
        LinearLayout llMsg = root.findViewById(R.id.llMsg);
        if (llMsg == null) throw missingView(root, R.id.llMsg);
        ImageView llNote = root.findViewById(R.id.llNote);
        if (llNote == null) throw missingView(root, R.id.llNote);
        LinearLayout llSelectMenu = root.findViewById(R.id.llSelectMenu);
        if (llSelectMenu == null) throw missingView(root, R.id.llSelectMenu);
        FrameLayout myTemplate = root.findViewById(R.id.my_template);
        if (myTemplate == null) throw missingView(root, R.id.my_template);
        LinearLayout note = root.findViewById(R.id.note);
        if (note == null) throw missingView(root, R.id.note);
        TextView tvAdLoading = root.findViewById(R.id.tv_ad_loading);
        if (tvAdLoading == null) throw missingView(root, R.id.tv_ad_loading);
        TextView tvDurationTime = root.findViewById(R.id.tvDurationTime);
        if (tvDurationTime == null) throw missingView(root, R.id.tvDurationTime);
        TextView tvPhoneNumber = root.findViewById(R.id.tvPhoneNumber);
        if (tvPhoneNumber == null) throw missingView(root, R.id.tvPhoneNumber);
        TextView tvStartCall = root.findViewById(R.id.tvStartCall);
        if (tvStartCall == null) throw missingView(root, R.id.tvStartCall);
        TextView tvTypePhone = root.findViewById(R.id.tvTypePhone);
        if (tvTypePhone == null) throw missingView(root, R.id.tvTypePhone);

        // The cast assumes the layout's top element is a LinearLayout; any other root type fails
        // here with a ClassCastException.
        binding = new AfterCallBinding((LinearLayout) root, adsContainer, cardCall, checkList, ivIcon,
                llAddContacts, llMsg, llNote, llSelectMenu, myTemplate, note, tvAdLoading,
                tvDurationTime, tvPhoneNumber, tvStartCall, tvTypePhone);
        // The content view is the binding's root, so the binding's fields are the views actually
        // on screen.
        setContentView(binding.rootView);

        // All six clickable views route to the same onClick, which tells them apart by view id.
        binding.cardCall.setOnClickListener(this);
        binding.llMsg.setOnClickListener(this);
        binding.llAddContacts.setOnClickListener(this);
        binding.checkList.setOnClickListener(this);
        binding.note.setOnClickListener(this);
        binding.ivIcon.setOnClickListener(this);

        // The extra can be absent, in which case infoCall stays null, the text views keep their
        // layout text, and onClick falls back to an empty number.
        infoCall = (InfoCall) getIntent().getSerializableExtra("INFO_CALL");

        if (infoCall != null) {
            binding.tvDurationTime.setText(infoCall.getDurationTime());
            binding.tvPhoneNumber.setText(infoCall.getIncomingNumber());
            binding.tvStartCall.setText(infoCall.getStartTime());
            binding.tvTypePhone.setText(infoCall.getTypeCall());
        }
        nativeAdHelper.loadNativeAd(this, binding.myTemplate, null, 3);
    }

    /**
     * Returns rather than throws, so callers write "throw missingView(...)" and the compiler sees
     * the branch end. The message ends with the full resource name, in the form
     * package:id/cardCall.
     */
    private static NullPointerException missingView(View root, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public void onClick(View v) {
        // Only the default branch leaves this null, and that branch returns before startActivity.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.llMsg:
                // SENDTO with an "smsto:" URI opens a messaging app addressed to that number, for
                // example "smsto:5551234".
                intent = new Intent(Intent.ACTION_SENDTO);
                // When no real number was captured (or no call info came), the recipient is left
                // empty instead of using the placeholder label stored as the number.
                intent.setData(Uri.parse("smsto:" + (infoCall != null && infoCall.getHasIncomingNumber() ? infoCall.getIncomingNumber() : "")));
                // The message body starts empty.
                intent.putExtra("sms_body", "");
                break;
            // This case starts its own intent and returns, skipping the shared startActivity at
            // the end.
            case R.id.llAddContacts:
                String number = infoCall != null && infoCall.getHasIncomingNumber() ? infoCall.getIncomingNumber() : "";
                Intent intent_cr = new Intent(ContactsContract.Intents.Insert.ACTION);
                intent_cr.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                intent_cr.putExtra(ContactsContract.Intents.Insert.NAME, "");
                intent_cr.putExtra(ContactsContract.Intents.Insert.PHONE, number);
                startActivity(intent_cr);
                return;
            case R.id.cardCall:
                // ACTION_DIAL only opens the dialer with the number filled in, without placing the
                // call.
                intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + (infoCall != null && infoCall.getHasIncomingNumber() ? infoCall.getIncomingNumber() : "")));
                break;
            case R.id.ivIcon:
                intent = new Intent(this, MainActivity.class);
                // CLEAR_TOP finishes any activities above an existing MainActivity in its task and
                // brings that instance forward instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case R.id.note:
                intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // This extra value, together with "POPUP_NEW_LIST" below, tells MainActivity which
                // popup to open.
                intent.putExtra("widgetButtonPressed", "POPUP_NEW_NOTE");
                break;
            case R.id.checkList:
                intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("widgetButtonPressed", "POPUP_NEW_LIST");
                break;
            // Clicks from any other view are ignored.
            default:
                return;
        }
        startActivity(intent);
    }
}
