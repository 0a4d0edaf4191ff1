// Stand-in for Firebase Remote Config (firebase-config, which no registry serves here). There is
// no server to fetch from, so the app runs on its in-app defaults: setDefaultsAsync keeps the id
// of the defaults XML, and fetchAndActivate completes at once with false (nothing fetched, nothing
// newly activated). The project reads no value back, so no getter is written and the XML is not
// parsed; getInstance() takes no Context, and none is needed for that.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private int defaultsResourceId;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        this.defaultsResourceId = resourceId;
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }
}
