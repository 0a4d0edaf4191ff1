package app.rating;

/**
 * Represents listener invoked when user rates a low score.
 */
public interface DialogActionListener {
    /**
     * Called when the user's rating is less than the threshold set in
     * {@link RatingDialogConfig}.
     *
     * @param dialog interface for accessing/modifying dialog
     */
    void onLowRating(PromptDialog dialog);
}
