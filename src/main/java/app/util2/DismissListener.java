package app.util2;

/**
 * Listener that RatingDialogConfig holds for the rating prompt's dismissal. PromptDialog only
 * checks it for null; the app sets none.
 */
public interface DismissListener {
}
