package app.rating;

/**
 * Represents listener invoked when user rates a high score.
 */
public interface RatePromptListener {
    /**
     * Called when the user's rating is at least the threshold set in
     * {@link RatingDialogConfig}.
     *
     * @param dialog interface for accessing/modifying dialog
     */
    void onHighRating(PromptDialog dialog);
}
