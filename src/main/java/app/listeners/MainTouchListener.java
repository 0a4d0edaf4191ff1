/*
 * Closes the floating action menu on MainFragment when a touch lands outside it, then lets the
 * touched view handle the event as usual. Both kind branches run the same steps.
 */
package app.listeners;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.rallatix.notepad.Fragments.MainFragment;
import com.github.clans.fab.FloatingActionMenu;

import kotlin.jvm.internal.Intrinsics;


public final class MainTouchListener implements View.OnTouchListener {

    public final int kind;

    public final MainFragment mainFragment;
    public MainTouchListener(MainFragment mainFragment, int kind) {
        this.kind = kind;
        this.mainFragment = mainFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (kind) {
            case 0:
                // getRawX and getRawY give screen coordinates, not ones relative to the touched
                // view, and these are rounded to whole pixels for the Point; for example, a raw x
                // of 120.6 becomes 121.
                Point point = new Point(Math.round(motionEvent.getRawX()), Math.round(motionEvent.getRawY()));
                FloatingActionMenu addNoteButton = mainFragment.binding.fabMenu;
                Intrinsics.checkNotNullExpressionValue(addNoteButton, "addNoteButton");
                if (!MainFragment.isPointInsideView(addNoteButton, point)) {
                    // Only touches outside fabMenu call close(true) on it. Touches inside leave it
                    // alone.
                    mainFragment.binding.fabMenu.close(true);
                }
                // The result is the view's own onTouchEvent result, so its normal touch handling
                // still runs; with a null view the event counts as consumed.
                return view != null ? view.onTouchEvent(motionEvent) : true;

            default:
                Point point2 = new Point(Math.round(motionEvent.getRawX()), Math.round(motionEvent.getRawY()));
                FloatingActionMenu addNoteButton2 = mainFragment.binding.fabMenu;
                Intrinsics.checkNotNullExpressionValue(addNoteButton2, "addNoteButton");

                if (!MainFragment.isPointInsideView(addNoteButton2, point2)) {
                    mainFragment.binding.fabMenu.close(true);
                }
                if (view != null) {
                    return view.onTouchEvent(motionEvent);
                } else {
                    return true;
                }
        }
    }
}
