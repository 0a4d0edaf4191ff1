/*
 * AdLifecycleListener with no added behaviour; the constructor stores nothing.
 */
package app.ads;

import com.rallatix.notepad.adsutils.AppOpenManager;

public class AppOpenListener  implements AppOpenManager.AdLifecycleListener {
    public AppOpenListener(AppOpenManager manager){

    }

}
