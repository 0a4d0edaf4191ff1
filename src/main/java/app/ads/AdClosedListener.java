/*
 * Callback run when a shown interstitial is dismissed or fails to show.
 */
package app.ads;

public interface AdClosedListener {
    void onAdClosed();
}
