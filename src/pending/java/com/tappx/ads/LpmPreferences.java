/*
 * Stores one boolean flag in the given SharedPreferences under a fixed key; reading it returns
 * false until it has been set.
 */
package com.tappx.ads;

import android.content.SharedPreferences;

import ch.brivetro.digital.managers.PreferenceHelpers;

public class LpmPreferences {

    private final SharedPreferences prefs;

    public LpmPreferences(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public void setLpmEnabled(boolean enabled) {
        PreferenceHelpers.putBooleanPreference(prefs, "lpm_CqTMzoSbpAZNwvelQJVh", enabled);
    }

    public boolean isLpmEnabled() {
        return prefs.getBoolean("lpm_CqTMzoSbpAZNwvelQJVh", false);
    }

}
