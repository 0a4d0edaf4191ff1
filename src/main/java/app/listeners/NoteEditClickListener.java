/*
 * Reveals a panel of the note editor on click. Mode 0 just shows the given view group, while any
 * other mode first hides the options layout and bottom bar, then shows the group and logs a
 * show_color analytics event.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.rallatix.notepad.Fragments.NoteEditFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import databinding.NoteEditBinding;

public final class NoteEditClickListener implements View.OnClickListener {
    public final int mode;
    public final NoteEditFragment fragment;
    public final ViewGroup group;

    /**
     * group is the panel to reveal, and both modes hand it to showLayout unchanged.
     */
    public NoteEditClickListener(NoteEditFragment noteEditFragment, ViewGroup viewGroup, int mode) {
        this.mode = mode;
        this.fragment = noteEditFragment;
        this.group = viewGroup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ViewGroup viewGroup = this.group;
        NoteEditFragment noteEditFragment = this.fragment;
        switch (this.mode) {
            case 0:
                noteEditFragment.showLayout(viewGroup);
                return;
            default:
                // Hides the other panels before showing the color choice
                NoteEditBinding binding = noteEditFragment.binding;
                // View.GONE, so the hidden panels take no layout space while the colour panel
                // shows.
                binding.optionsLayout.setVisibility(View.GONE);
                NoteEditBinding barBinding = noteEditFragment.binding;
                barBinding.bottomBar.setVisibility(View.GONE);
                noteEditFragment.showLayout(viewGroup);
                Context context = noteEditFragment.getContext();
                // The event is only logged while the fragment has a context; a detached fragment
                // still shows the panel but logs nothing.
                if (context != null) {
                    FirebaseAnalytics.getInstance(context).logEvent("show_color", null);
                    return;
                }
                return;
        }
    }
}
