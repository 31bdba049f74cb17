package com.melredor.sdk;

import android.app.Activity;

/**
 * Builds the channel plugins that the settings name.
 */
public class MLPluginFactory {
    private static MLPluginFactory instance;

    public static MLPluginFactory getInstance() {
        if (instance == null) {
            instance = new MLPluginFactory();
        }
        return instance;
    }

    /** Type 1 the user plugin, 2 the pay plugin, built with the Activity; null when none. */
    public Object initPlugin(int type) {
        // Any type other than 1 reads the PayPlugin key.
        String name = MLSDK.getInstance().getSDKParams().getString(type == 1 ? "UserPlugin" : "PayPlugin");
        // A missing key reads as "" from MLSDKParams, so it gives no plugin rather than a failed
        // class lookup.
        if (name.isEmpty()) {
            return null;
        }
        try {
            // The named class needs a public constructor taking an Activity. Any failure to find
            // or build it gives null.
            return Class.forName(name).getConstructor(Activity.class).newInstance(MLSDK.getInstance().getContext());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
