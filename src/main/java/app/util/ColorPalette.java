/*
 * Maps a note's colour index to a hex colour string, taking the dark list when the system is in
 * night mode and the light list otherwise. Indexes 0 to 8 pick the matching entry, and null or
 * anything above 8 falls back to index 0.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;

public final class ColorPalette {

    public final String[] lightColors = new String[]{
            "#f4dfb4", "#ffffff", "#f1be42", "#d6fd9d", "#bafceb",
            "#d2eef6", "#b3caf5", "#d0aff5", "#e49085", "#d3e4ec"};

    public final String[] darkColors = new String[]{
            "#625c29", "#2d2e31", "#5c4b25", "#3d572a", "#294f4b",
            "#38545c", "#1f3a5b", "#3e2a5a", "#552d2b", "#b3d4dc"};

    public final String getColor(Context context, Integer position) {
        // Masking uiMode keeps only the night bits; for example, position 3 gives "#3d572a" at
        // night and "#d6fd9d" by day.
        int currentNightMode = context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
            if (position != null && position <= 8) {
                return this.darkColors[position];
            } else {
                return this.darkColors[0];
            }
        }
        if (position != null && position <= 8) {
            return this.lightColors[position];
        } else {
            return this.lightColors[0];
        }
    }

    /** The colour code of a palette index, as the colour picker names it. */
    public final String getColorCode(Context context, Integer position) {
        return getColor(context, position);
    }
}
