/*
 * Holds one shared table of twenty consecutive integers, rising by one from first to last.
 */
package app.ui.widget;

public abstract class SwitchButtonAttrs {
    /**
     * The array is public and static, so a write to any element is seen by every reader.
     */
    public static final int[] attrs = {
            2130903948,
            2130903949,
            2130903950,
            2130903951,
            2130903952,
            2130903953,
            2130903954,
            2130903955,
            2130903956,
            2130903957,
            2130903958,
            2130903959,
            2130903960,
            2130903961,
            2130903962,
            2130903963,
            2130903964,
            2130903965,
            2130903966,
            2130903967
    };
}
