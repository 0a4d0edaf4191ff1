/*
 * Holds the PIN screen's views: a banner container, ten digit buttons, a clear button, an image,
 * four indicator dots, a message and the indicator panel. The constructor stores each argument,
 * then fills the pinDot and pinTitle fields from the indicator and message views already stored,
 * so both sets of names point at one set of view objects.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of fragment_app_lock, in the order AppLockFragment finds them.
 */
public final class AppLockBinding {
    public final ConstraintLayout rootView;
    public final LinearLayout bannerAd;
    public final TextView btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9;
    public final ImageView clearButton;
    public final ImageView imageView;
    /**
     * These hold the same objects as pinDot1 to pinDot4, so a change made through either name
     * shows on the one view.
     */
    public final ImageView indicator1, indicator2, indicator3, indicator4;
    public final TextView messageTextView;
    public final LinearLayout pinEnterIndicatorPanel;
    /** The names AppLockHandler (the other version's PIN observer) uses for the same views. */
    public final ImageView pinDot1, pinDot2, pinDot3, pinDot4;
    public final TextView pinTitle;

    /**
     * Twenty parameters, none for the pinDot or pinTitle fields; btn0 to btn9 come in digit order
     * and share a type, so swapping two of them compiles but maps a key to the wrong digit.
     */
    public AppLockBinding(ConstraintLayout rootView, LinearLayout bannerAd, TextView btn0, TextView btn1,
                          TextView btn2, TextView btn3, TextView btn4, TextView btn5, TextView btn6,
                          TextView btn7, TextView btn8, TextView btn9, ImageView clearButton,
                          ImageView imageView, ImageView indicator1, ImageView indicator2,
                          ImageView indicator3, ImageView indicator4, TextView messageTextView,
                          LinearLayout pinEnterIndicatorPanel) {
        this.rootView = rootView;
        this.bannerAd = bannerAd;
        this.btn0 = btn0;
        this.btn1 = btn1;
        this.btn2 = btn2;
        this.btn3 = btn3;
        this.btn4 = btn4;
        this.btn5 = btn5;
        this.btn6 = btn6;
        this.btn7 = btn7;
        this.btn8 = btn8;
        this.btn9 = btn9;
        this.clearButton = clearButton;
        this.imageView = imageView;
        this.indicator1 = indicator1;
        this.indicator2 = indicator2;
        this.indicator3 = indicator3;
        this.indicator4 = indicator4;
        this.messageTextView = messageTextView;
        this.pinEnterIndicatorPanel = pinEnterIndicatorPanel;
        // Assigned last, from fields already set above, so the aliases never hold a view the other
        // names lack.
        this.pinDot1 = indicator1;
        this.pinDot2 = indicator2;
        this.pinDot3 = indicator3;
        this.pinDot4 = indicator4;
        this.pinTitle = messageTextView;
    }
}
