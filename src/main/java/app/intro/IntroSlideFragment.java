/*
 * Shows one intro slide. The fragment reads its slide index from its arguments, inflates the slide
 * layout, and fills the title and image from two parallel resource arrays indexed by that value.
 */
package app.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rallatix.notepad.note.R;

public class IntroSlideFragment extends Fragment {
    /**
     * TITLES and IMAGES are indexed by the same position, so they must stay the same length as the
     * adapter's slide count of three.
     */
    public static final int[] TITLES = new int[]{
            R.string.title_1,
            R.string.title_2,
            R.string.title_3
    };
    public static final int[] IMAGES = new int[]{
            R.drawable.s1,
            R.drawable.s2,
            R.drawable.s3
    };

    public int position;

    public IntroSlideFragment() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, position keeps its default of 0 and the first slide is shown.
        if (getArguments() != null) {
            this.position = getArguments().getInt("slider-position");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // attachToRoot is false because the ViewPager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_slider_item_old, parent, false);
    }

    @Override
    public final void onViewCreated(View itemView, Bundle savedInstanceState) {
        super.onViewCreated(itemView, savedInstanceState);
        TextView title = itemView.findViewById(R.id.textView);
        ImageView image = itemView.findViewById(R.id.imageView);
        // A position outside 0 to 2 would throw an array index error here.
        title.setText(TITLES[this.position]);
        image.setImageResource(IMAGES[this.position]);
    }
}
