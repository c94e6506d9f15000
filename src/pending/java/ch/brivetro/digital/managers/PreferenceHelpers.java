/*
 * Static helpers plus an ItemPriceInfo factory. putBooleanPreference is the writer
 * BeagleNativePreferenceManager uses for every boolean setting it stores.
 */
package ch.brivetro.digital.managers;

import android.content.SharedPreferences;

import androidx.camera.core.impl.o2_2;

import com.google.android.gms.internal.mlkit_vision_object_detection_bundled.zzbu;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import java.util.ArrayList;

import models.Bid2;

import components.Container;
import components.ItemPriceInfo;
import components.ListingStatus;

public final class PreferenceHelpers implements ItemPriceInfo {
    /**
     * Adds current to bindings and returns a new o2_2 for the next entry.
     */
    public static o2_2 appendItem(ArrayList bindings, o2_2 current) {
        bindings.add(current);
        return new o2_2();
    }

    /**
     * Passes prevAddress to a fresh zzbu via zza, stores its zzb() result in tree, and returns
     * tree.build().
     */
    public static Bid2 buildPayload(int prevAddress, Bid2.RangeFilterSerializer tree) {
        zzbu options = new zzbu();
        options.zza(prevAddress);
        tree.setValue(options.zzb());
        return tree.build();
    }


    /**
     * Uses apply(), so the write reaches disk asynchronously while later reads in this process see
     * the new value at once.
     */
    public static void putBooleanPreference(SharedPreferences sharedPreferences, String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public Object create(Container response) {
        // Throws ClassCastException when response is not a ListingStatus.
        return FirebaseSessionsRegistrar.e((ListingStatus) response);
    }
}
