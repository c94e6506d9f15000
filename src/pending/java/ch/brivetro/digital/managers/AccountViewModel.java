/*
 * Static helpers plus two interface callbacks, with no instance state shared between them.
 * putIntPreference is the int writer that BeagleNativePreferenceManager.setGpsRequestCount calls.
 * The other helpers fill builders, lists or maps handed in by the caller, and create and then
 * adapt values for ItemPriceInfo and SuccessContinuation.
 */
package ch.brivetro.digital.managers;

import android.content.SharedPreferences;

import androidx.camera.core.impl.o2_2;
import androidx.camera.core.impl.p2_2;

import com.google.android.gms.internal.mlkit_vision_object_detection_bundled.zzby;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import l2.m_2;
import l2.v1_2;

import components.Container;
import components.ItemPriceInfo;
import components.ListingStatus;

public final class AccountViewModel implements SuccessContinuation, ItemPriceInfo {
    /**
     * Gives builder the value of p2_2.a(metadata, userClass), records current in target, and hands
     * back a new o2_2 for the caller to continue with.
     */
    public static o2_2 appendStage(p2_2.b_2 metadata, p2_2.a_2 userClass, o2_2 builder, ArrayList target, o2_2 current) {
        builder.a(p2_2.a(metadata, userClass));
        target.add(current);
        return new o2_2();
    }

    /**
     * Calls target.T once per flag in argument order, arg1 first, then returns target.X(), so
     * swapping arguments changes the order T receives them.
     */
    public static v1_2 buildWithFlags(m_2 target, boolean arg1, boolean arg2, boolean arg3, boolean arg4) {
        target.T(arg1);
        target.T(arg2);
        target.T(arg3);
        target.T(arg4);
        return target.X();
    }


    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * the caller is not blocked.
     */
    public static void putIntPreference(SharedPreferences sharedPreferences, String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public static void registerAnnotation(zzby annotation, HashMap annotations, zzby root, HashMap value) {
        annotations.put(annotation.annotationType(), root);
        Collections.unmodifiableMap(new HashMap(value));
    }



    @Override
    public Object create(Container response) {
        // Throws ClassCastException if response is not a ListingStatus.
        return FirebaseSessionsRegistrar.f((ListingStatus) response);
    }

    @Override
    public Task then(Object configValues) {
        // The cast throws ClassCastException for any other type, and the returned task is already
        // complete with a null result.
        com.google.firebase.remoteconfig.internal.b_2 result = (com.google.firebase.remoteconfig.internal.b_2) configValues;

        return Tasks.forResult(null);

    }
}
