/*
 * A four-digit PIN screen that, depending on the "myAppLockState" argument, unlocks the app, sets
 * a new PIN, or changes the stored one. onCreateView binds the layout, chooses the prompt, wires
 * the keypad through setupKeypad, and then observes pinLiveData. Each keypad tap goes through a
 * static onKey helper to appendDigit, which grows the entry held in pinLiveData. Every change to
 * that entry reaches onPinUpdated, which fills the dot indicators and, once four digits are in,
 * compares or stores the PIN in the "com.rallatix.notepad.sharedPrefs" preferences under
 * "sharedPrefs.appLockCode". firstPin carries the first entry, or the verified old PIN, from one
 * round of entry to the next.
 */
package com.rallatix.notepad.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.rallatix.notepad.note.R;

import app.ui.binding.AppLockBinding;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * All entry state lives in fields so that it persists between taps and between calls to the static
 * helpers, which get the fragment passed in.
 */
public final class AppLockFragment extends Fragment {
    /**
     * Created in onCreateView; setupKeypad and onPinUpdated both read its views, so neither may
     * run before the layout is bound.
     */
    public AppLockBinding binding;
    /**
     * Holds the digits entered so far, from empty up to four characters. appendDigit extends it,
     * onClearClick and onPinUpdated reset it to empty, and the observer registered in onCreateView
     * reacts to every change.
     */
    public final MutableLiveData<String> pinLiveData;
    /**
     * Empty until a first round of four digits completes. In new-PIN mode it then holds the first
     * entry awaiting confirmation, and in change mode it holds the old PIN once that matched the
     * stored one. A non-empty value therefore means the next four digits are the confirmation or
     * the new PIN.
     */
    public String firstPin;
    public Map<Integer, View> viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The layout is inflated without attaching it to container; the nested checks below then
        // look up every view the binding needs, in a fixed order.
        View inflate = inflater.inflate(R.layout.fragment_app_lock, container, false);

        // id is updated before each lookup, so when a lookup returns null the exception after the
        // nested checks names exactly that view.
        int id = R.id.bannerAd;
        LinearLayout linearLayout = inflate.findViewById(id);
        if (linearLayout != null) {
            id = R.id.btn_0;
            TextView textView = inflate.findViewById(id);
            if (textView != null) {
                id = R.id.btn_1;
                TextView textView2 = inflate.findViewById(id);
                if (textView2 != null) {
                    id = R.id.btn_2;
                    TextView textView3 = inflate.findViewById(id);
                    if (textView3 != null) {
                        id = R.id.btn_3;
                        TextView textView4 = inflate.findViewById(id);
                        if (textView4 != null) {
                            id = R.id.btn_4;
                            TextView textView5 = inflate.findViewById(id);
                            if (textView5 != null) {
                                id = R.id.btn_5;
                                TextView textView6 = inflate.findViewById(id);
                                if (textView6 != null) {
                                    id = R.id.btn_6;
                                    TextView textView7 = inflate.findViewById(id);
                                    if (textView7 != null) {
                                        id = R.id.btn_7;
                                        TextView textView8 = inflate.findViewById(id);
                                        if (textView8 != null) {
                                            id = R.id.btn_8;
                                            TextView textView9 = inflate.findViewById(id);
                                            if (textView9 != null) {
                                                id = R.id.btn_9;
                                                TextView textView10 = inflate.findViewById(id);
                                                if (textView10 != null) {
                                                    id = R.id.clear_button;
                                                    ImageView imageView = inflate.findViewById(id);
                                                    if (imageView != null) {
                                                        id = R.id.imageView;
                                                        ImageView imageView2 = inflate.findViewById(id);
                                                        if (imageView2 != null) {
                                                            id = R.id.indicator_1;
                                                            ImageView imageView3 = inflate.findViewById(id);
                                                            if (imageView3 != null) {
                                                                id = R.id.indicator_2;
                                                                ImageView imageView4 = inflate.findViewById(id);
                                                                if (imageView4 != null) {
                                                                    id = R.id.indicator_3;
                                                                    ImageView imageView5 = inflate.findViewById(id);
                                                                    if (imageView5 != null) {
                                                                        id = R.id.indicator_4;
                                                                        ImageView imageView6 = inflate.findViewById(id);
                                                                        if (imageView6 != null) {
                                                                            id = R.id.message_text_view;
                                                                            TextView textView11 = inflate.findViewById(id);
                                                                            if (textView11 != null) {
                                                                                id = R.id.pin_enter_indicator_panel;
                                                                                LinearLayout linearLayout2 = inflate.findViewById(id);
                                                                                if (linearLayout2 != null) {
                                                                                    
                                                                                    // The root view is cast to ConstraintLayout, so the
                                                                                    // layout's root element must be of that type.
                                                                                    binding = new AppLockBinding((ConstraintLayout) inflate, linearLayout, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, imageView, imageView2, imageView3, imageView4, imageView5, imageView6, textView11, linearLayout2);
                                                                                    Intrinsics.checkNotNullExpressionValue(binding, "bind(rootView)");
                                                                                    Bundle arguments = getArguments();
                                                                                    // appLockState stays null only when the fragment has
                                                                                    // no arguments at all. Bundle.getInt returns 0 for a
                                                                                    // bundle that lacks the key, which selects the
                                                                                    // new-PIN prompt.
                                                                                    Integer appLockState = null;
                                                                                    if(arguments != null){
                                                                                        appLockState = arguments.getInt("myAppLockState");
                                                                                    }
                                                                                    
                                                                                    // With a lock state present the keypad is wired in
                                                                                    // either case: 0 asks for a new PIN, and any other
                                                                                    // value asks for the old one first.
                                                                                    if (appLockState != null) {
                                                                                        if (appLockState.intValue() == 0) {
                                                                                            binding.messageTextView.setText(getString(R.string.enter_new_pin));
                                                                                        } else {
                                                                                            binding.messageTextView.setText(getString(R.string.enter_old_pin));
                                                                                        }
                                                                                        setupKeypad();
                                                                                    } else {
                                                                                        // Unlock mode: the keypad is wired only when a PIN
                                                                                        // has been stored; otherwise the lock is skipped and
                                                                                        // navigation goes straight to the main screen.
                                                                                        // Without an activity neither happens, and the
                                                                                        // buttons get no listeners.
                                                                                        Activity activity = getActivity();
                                                                                        SharedPreferences preferences = null;
                                                                                        if(activity != null){
                                                                                            // onPinUpdated reads and writes the same file and key.
                                                                                            preferences = activity.getSharedPreferences("com.rallatix.notepad.sharedPrefs", Context.MODE_PRIVATE);
                                                                                        }
                                                                                        if (preferences != null) {
                                                                                            // Only the presence of the key is checked here; its
                                                                                            // value is compared in onPinUpdated.
                                                                                            if (preferences.contains("sharedPrefs.appLockCode")) {
                                                                                                setupKeypad();
                                                                                            } else {
                                                                                                NavHostFragment.findNavController(this).navigate(R.id.action_appLockFragment_to_mainFragment, null);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                    // Observed with the view's lifecycle, so the
                                                                                    // observer goes away with the view. When the view
                                                                                    // becomes active, LiveData also delivers the current
                                                                                    // value, which starts as an empty string.
                                                                                    pinLiveData.observe(getViewLifecycleOwner(), s -> onPinUpdated(this, inflate, s));
                                                                                    return inflate;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; id still holds that view's ID, so the
        // message names the first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }
    
    public AppLockFragment() {
        pinLiveData = new MutableLiveData<>();
        firstPin = "";
        viewCache = new LinkedHashMap<>();
        
        // Starting from the empty string lets appendDigit read a non-null value and compare its
        // length from the very first tap.
        pinLiveData.setValue("");
        
    }
    
    /**
     * Adds one digit only while fewer than four are entered, so a fifth tap is ignored. For
     * example, "123" plus "4" becomes "1234", after which a "5" changes nothing. Each accepted
     * digit reaches onPinUpdated through the observer.
     */
    public final void appendDigit(final String digit) {
        String current = pinLiveData.getValue();
        Intrinsics.checkNotNull(current);
        if (current.length() < 4) {
            MutableLiveData<String> liveData = pinLiveData;
            liveData.setValue(Intrinsics.stringPlus(liveData.getValue(), digit));
        }
    }
    
    /**
     * Routes the ten digit buttons to appendDigit through the static onKey helpers, and the clear
     * button to onClearClick. Until this runs the buttons have no listeners, so the screen accepts
     * no input.
     */
    public final void setupKeypad() {
        binding.btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppLockFragment.onKey1Click(AppLockFragment.this, view);
            }
        });
        binding.btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppLockFragment.onKey2Click(AppLockFragment.this, view);
            }
        });
        binding.btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppLockFragment.onKey3Click(AppLockFragment.this, view);
            }
        });
        binding.btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppLockFragment.onKey4Click(AppLockFragment.this, view);
            }
        });
        binding.btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppLockFragment.onKey5Click(AppLockFragment.this, view);
            }
        });
        binding.btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppLockFragment.onKey6Click(AppLockFragment.this, view);
            }
        });
        binding.btn7.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppLockFragment.onKey7Click(AppLockFragment.this, view);
            }
        });
        binding.btn8.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppLockFragment.onKey8Click(AppLockFragment.this, view);
            }
        });
        binding.btn9.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppLockFragment.onKey9Click(AppLockFragment.this, view);
            }
        });
        binding.btn0.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppLockFragment.onKey0Click(AppLockFragment.this, view);
            }
        });
        binding.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppLockFragment.onClearClick(AppLockFragment.this, view);
            }
        });
    }
    
    /**
     * Each onKey helper appends its own digit to the entry of the fragment it is given; the tapped
     * view plays no part.
     */
    public static final void onKey1Click(AppLockFragment appLockFragment, View view) {
        Intrinsics.checkNotNullParameter(appLockFragment, "this$0");
        appLockFragment.appendDigit("1");
    }
    
    public static final void onKey2Click(AppLockFragment appLockFragment, View view) {
        Intrinsics.checkNotNullParameter(appLockFragment, "this$0");
        appLockFragment.appendDigit("2");
    }
    
    public static final void onKey3Click(AppLockFragment appLockFragment, View view) {
        Intrinsics.checkNotNullParameter(appLockFragment, "this$0");
        appLockFragment.appendDigit("3");
    }
    
    public static final void onKey4Click(AppLockFragment appLockFragment, View view) {
        Intrinsics.checkNotNullParameter(appLockFragment, "this$0");
        appLockFragment.appendDigit("4");
    }
    
    public static final void onKey5Click(AppLockFragment appLockFragment, View view) {
        Intrinsics.checkNotNullParameter(appLockFragment, "this$0");
        appLockFragment.appendDigit("5");
    }
    
    public static final void onKey6Click(AppLockFragment appLockFragment, View view) {
        Intrinsics.checkNotNullParameter(appLockFragment, "this$0");
        appLockFragment.appendDigit("6");
    }
    
    public static final void onKey7Click(AppLockFragment appLockFragment, View view) {
        Intrinsics.checkNotNullParameter(appLockFragment, "this$0");
        appLockFragment.appendDigit("7");
    }
    
    public static final void onKey8Click(AppLockFragment appLockFragment, View view) {
        Intrinsics.checkNotNullParameter(appLockFragment, "this$0");
        appLockFragment.appendDigit("8");
    }
    
    public static final void onKey9Click(AppLockFragment appLockFragment, View view) {
        Intrinsics.checkNotNullParameter(appLockFragment, "this$0");
        appLockFragment.appendDigit("9");
    }
    
    public static final void onKey0Click(AppLockFragment appLockFragment, View view) {
        Intrinsics.checkNotNullParameter(appLockFragment, "this$0");
        appLockFragment.appendDigit("0");
    }
    
    /**
     * Clears the whole entry rather than only the last digit; the observer then sees length 0 and
     * turns every indicator back to an outline.
     */
    public static final void onClearClick(AppLockFragment appLockFragment, View view) {
        Intrinsics.checkNotNullParameter(appLockFragment, "this$0");
        appLockFragment.pinLiveData.setValue("");
    }
    
    // "myAppLockState" 0 sets a new PIN, any other value changes the PIN, no value unlocks the app
    public static final void onPinUpdated(final AppLockFragment this$0, final View rootView, final String code) {
        
        // Only lengths 0 to 4 occur, because appendDigit stops at four.
        int length = code.length();
        
        switch (length) {
            
            // For one to three digits only the dot for the newest digit is filled; the earlier
            // dots were filled by the preceding calls, and nothing else happens until the fourth
            // digit arrives.
            case 1:
                this$0.binding.indicator1.setImageResource(R.drawable.round_color);
                return;
                
            case 2:
                this$0.binding.indicator2.setImageResource(R.drawable.round_color);
                return;
                
            case 3:
                this$0.binding.indicator3.setImageResource(R.drawable.round_color);
                return;
                
            case 4:
                // The fourth dot is filled before the PIN is checked, so a full entry is shown
                // briefly even when it is then rejected and cleared.
                this$0.binding.indicator4.setImageResource(R.drawable.round_color);
                
                Intrinsics.checkNotNullExpressionValue(rootView, "rootView");
                Intrinsics.checkNotNullExpressionValue(code, "code");
                
                String storedFirstPin = this$0.firstPin;
                Bundle arguments1 = this$0.getArguments();
                // appLockState1 follows the same rules as in onCreateView: null only without
                // arguments, and 0 when the arguments lack the key.
                Integer appLockState1 = null;
                if(arguments1 != null){
                    appLockState1 = arguments1.getInt("myAppLockState");
                }
                SharedPreferences preferences1 = null;
                Activity activity1 = this$0.getActivity();
                if(activity1 != null){
                    preferences1 = activity1.getSharedPreferences("com.rallatix.notepad.sharedPrefs", Context.MODE_PRIVATE);
                }
                
                if(appLockState1 != null) {
                    // New-PIN mode. For example, entering 1234 stores it in firstPin and asks for
                    // it again. A second 1234 is saved and the screen closes, while 1243 shows a
                    // toast, empties firstPin and starts over.
                    if (appLockState1.intValue() == 0) {
                        if (Intrinsics.areEqual(storedFirstPin, "")) {
                            this$0.firstPin = code;
                            // Clearing the entry makes the observer run again with an empty
                            // string, which resets the four dots through the second switch below.
                            this$0.pinLiveData.setValue("");
                            this$0.binding.messageTextView.setText(this$0.getString(R.string.re_enter_pin));
                        } else if (Intrinsics.areEqual(code, this$0.firstPin)) {
                            SharedPreferences.Editor edit;
                            // commit writes the preferences synchronously, so the new PIN is
                            // stored before onBackPressed leaves the screen. Without preferences
                            // or an activity the method returns with the entry still at four
                            // digits.
                            if(preferences1 == null) return;
                            edit = preferences1.edit();
                            edit.putString("sharedPrefs.appLockCode", code).commit();
                            Activity activity2 = this$0.getActivity();
                            if(activity2 == null) return;
                            activity2.onBackPressed();
                        } else {
                            Toast.makeText(this$0.getActivity(), this$0.getString(R.string.toast_pins_dont_match), Toast.LENGTH_SHORT).show();
                            this$0.pinLiveData.setValue("");
                            this$0.firstPin = "";
                            this$0.binding.messageTextView.setText(this$0.getString(R.string.enter_new_pin));
                        }
                    } else if (!Intrinsics.areEqual(this$0.firstPin, "")) {
                        if (preferences1 != null) {
                            SharedPreferences.Editor edit2 = preferences1.edit();
                            if(edit2 != null){
                                SharedPreferences.Editor withCode = edit2.putString("sharedPrefs.appLockCode", code);
                                if(withCode != null){
                                    // apply updates the in-memory preferences immediately and
                                    // writes them to disk in the background.
                                    withCode.apply();
                                }
                            }
                        }
                        Activity activity3 = this$0.getActivity();
                        if(activity3 == null) return;
                        activity3.onBackPressed();
                    } else if (preferences1 != null) {
                        if (Intrinsics.areEqual(preferences1.getString("sharedPrefs.appLockCode", null), code)) {
                            this$0.firstPin = code;
                            this$0.pinLiveData.setValue("");
                            this$0.binding.messageTextView.setText(this$0.getString(R.string.enter_new_pin));
                        } else {
                            // A wrong old PIN only clears the entry; firstPin stays empty, so the
                            // next attempt is again checked against the stored PIN.
                            Toast.makeText(this$0.getActivity(), this$0.getString(R.string.toast_old_pins_incorrect), Toast.LENGTH_SHORT).show();
                            this$0.pinLiveData.setValue("");
                        }
                    }
                    
                } else {
                    // Unlock mode: missing preferences end the call with the entry left full, and
                    // a missing stored code counts as a wrong PIN.
                    String appCode = null;
                    if(preferences1 != null){
                        appCode = preferences1.getString("sharedPrefs.appLockCode", null);
                    }else {
                        return;
                    }
                    if (appCode != null && Intrinsics.areEqual(appCode, code)) {
                        // Only an exact string match with the stored code opens the main screen.
                        NavHostFragment.findNavController(this$0).navigate(R.id.action_appLockFragment_to_mainFragment, null);
                    } else {
                        Toast.makeText(this$0.getActivity(), this$0.getString(R.string.toast_pin_incorrect), Toast.LENGTH_SHORT).show();
                        this$0.pinLiveData.setValue("");
                    }
                }
                break;
            default:
                break;
           
        }
        
        // Lengths 1 to 3 returned above and 4 needs nothing more, so only the empty entry does
        // work here, turning all four dots back to outlines.
        switch (length) {
            
            case 0:
                this$0.binding.indicator1.setImageResource(R.drawable.circle_stroke);
                this$0.binding.indicator2.setImageResource(R.drawable.circle_stroke);
                this$0.binding.indicator3.setImageResource(R.drawable.circle_stroke);
                this$0.binding.indicator4.setImageResource(R.drawable.circle_stroke);
                return;
 
        }
        
        
    }
}
