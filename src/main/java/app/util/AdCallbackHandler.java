/*
 * Holds one untyped object and an int kind, and each instance method casts that object to the type
 * its task needs: an activity holder for opening the intro screen, the application for storing
 * call bubble coordinates, or a wrapper around the splash screen for start-up routing. Callers
 * must pair each method with an object of the matching type, or the cast throws
 * ClassCastException. A static helper turns base64 image data URLs into a byte stream.
 */
package app.util;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import callbacks.ActivityHolder;

import com.rallatix.notepad.MainActivity;
import com.rallatix.notepad.Model.NotesDao;
import com.rallatix.notepad.MyApplication;
import com.rallatix.notepad.SelectLanguageActivity;
import com.rallatix.notepad.Splash;
import com.rallatix.notepad.intro.IntroActivityOld;

import java.io.ByteArrayInputStream;

/**
 * The app roles of another version's handler: start-up routing and the call bubble's position.
 * Its cipher is FileCipher; the library code R8 merged into it is in
 * AdCallbackHandlerLibraryRoles.java.
 */
public final class AdCallbackHandler {
    // Selects which of the behaviours below this instance provides.
    public final int kind;
    public Object object;

    public AdCallbackHandler(Object object, int kind) {
        this.kind = kind;
        this.object = object;
    }

    public void launchIntroActivity() {
        Intent intent = new Intent((SelectLanguageActivity) ((ActivityHolder) this.object).activity, IntroActivityOld.class);
        intent.addFlags(268468224);
        ((SelectLanguageActivity) ((ActivityHolder) this.object).activity).startActivity(intent);
    }

    /**
     * Index 0 receives x and index 1 receives y, overwriting the previous position.
     */
    public void updatePosition(int x, int y) {
        Log.d("CallEvent", "onPositionUpdate: x=" + x + " y=" + y);
        ((MyApplication) this.object).position[0] = x;
        ((MyApplication) this.object).position[1] = y;
    }

    public void navigateFromSplash() {
        switch (kind) {
            // Only kind 8 routes; with any other kind the call returns without starting anything.
            case 8 -> {
                // The flag defaults to true, so a missing key also counts as a first launch and
                // leads to language selection.
                if (((SharedPreferences) ((Splash) ((androidx.activity.b_2) this.object).d).prefs.preferences).getBoolean("key.KEY_FIRST_LAUNCH_123", true)) {
                    Splash splash = (Splash) ((androidx.activity.b_2) this.object).d;
                    splash.getClass();
                    splash.startActivity(new Intent(splash, SelectLanguageActivity.class));
                    // Either branch finishes the splash after starting the next screen.
                    splash.finish();
                } else {
                    Splash splash = (Splash) ((androidx.activity.b_2) this.object).d;
                    splash.getClass();
                    splash.startActivity(new Intent(splash, MainActivity.class));
                    splash.finish();
                }
            }
            default -> {
            }
        }
    }

    /**
     * For "data:image/png;base64,AAAA" the metadata "data:image/png;base64" passes both checks and
     * only the text after the first comma is decoded; a null argument throws NullPointerException
     * at the prefix check.
     */
    public static ByteArrayInputStream decodeImageDataUrl(String dataUrl) {
        if (!dataUrl.startsWith("data:image")) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }

        int commaIndex = dataUrl.indexOf(',');
        if (commaIndex == -1) {
            throw new IllegalArgumentException("Missing comma in data URL.");
        }

        String metadata = dataUrl.substring(0, commaIndex);
        if (!metadata.endsWith(";base64")) {
            throw new IllegalArgumentException("Not a base64 image data URL.");
        }

        String base64Data = dataUrl.substring(commaIndex + 1);
        byte[] imageBytes = Base64.decode(base64Data, Base64.DEFAULT);

        return new ByteArrayInputStream(imageBytes);
    }
    
    public AdCallbackHandler(NotesDao notesDao) {
        this.kind = 6;
        this.object = notesDao;
    }

}
