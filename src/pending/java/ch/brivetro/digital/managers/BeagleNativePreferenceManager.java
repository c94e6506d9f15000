package ch.brivetro.digital.managers;

import android.content.Context;
import android.content.SharedPreferences;

import ch.brivetro.digital.BeagleNative;

import com.google.gson.reflect.TypeToken;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.HashMap;

import json.JsonMapper;

/**
 * The type Beagle native preference manager.
 */
public class BeagleNativePreferenceManager  {

    private static volatile BeagleNativePreferenceManager INSTANCE;
    private static final Object object = new Object();
    private final SharedPreferences sharedPreferences;

    /**
     * Stored values live under this file name and the keys below, so renaming any of them leaves
     * earlier values unread.
     */
    private static final String PREFERENCE_NAME = "TDA_SDK_preference";
    private static final String KEY_IS_DEBUG_SETTINGS_ACTIVATED =
            "TDA_SDK_KEY_IS_DEBUG_SETTINGS_ACTIVATED";
    private static final String KEY_IS_DEV_CONFIGURATION_ACTIVATED =
            "TDA_SDK_KEY_IS_DEV_CONFIGURATION_ACTIVATED";
    private static final String KEY_GPS_REQUEST_COUNT =
            "TDA_SDK_KEY_GPS_REQUEST_COUNT";
    private static final String KEY_GPS_REQUEST_DATE =
            "TDA_SDK_KEY_GPS_REQUEST_DATE";
    private static final String KEY_GPS_LAST_UPDATE_TIME =
            "TDA_SDK_KEY_GPS_LAST_UPDATE_TIME";

    private static final String KEY_IS_OPTED_OUT = "KEY_IS_OPTED_OUT";

    private static final String KEY_COOKIES_OPTED_OUT = "KEY_COOKIES_OPTED_OUT";
    private static final String KEY_NEIGHBOUR_APPLICATIONS = "KEY_NEIGHBOUR_APPLICATIONS";

    private BeagleNativePreferenceManager(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * Get instance beagle native preference manager.
     *
     * @return the beagle native preference manager
     */
    public static BeagleNativePreferenceManager getInstance() {
        if (INSTANCE != null) {
            return INSTANCE;
        }
        synchronized (object) {
            if (INSTANCE == null) {
                // The context from BeagleNative is captured on first use and kept for the life of
                // the singleton.
                INSTANCE = new BeagleNativePreferenceManager(
                        BeagleNative.getContext());
            }
            return INSTANCE;
        }
    }

    /**
     * Gets neighbour apps.
     *
     * @return the neighbour apps
     */
    public HashMap<String, String> getNeighbourApps() {
        JsonMapper gson = new JsonMapper();
        // A missing key yields the empty default rather than null.
        String json = sharedPreferences.getString(KEY_NEIGHBOUR_APPLICATIONS, "");
        // The TypeToken carries the full HashMap<String, String> type, which erasure would
        // otherwise drop, so the mapper knows what to build.
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        return json == null
                ? null
                : (HashMap<String, String>) gson.fromJson(new StringReader(json), TypeToken.get(type));
    }

    /**
     * Save neighbour apps.
     *
     * @param neighbourApps the neighbour apps
     */
    public void saveNeighbourApps(Object neighbourApps) {
        JsonMapper gson = new JsonMapper();
        // Any object is accepted, but getNeighbourApps reads it back as a String-to-String map, so
        // callers should pass something of that shape.
        String json = gson.toJson(neighbourApps);
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // process kill right after may lose the write.
        sharedPreferences.edit().putString(KEY_NEIGHBOUR_APPLICATIONS, json).apply();
    }

    /**
     * Sets bool value.
     *
     * @param key   the key
     * @param value the value
     */
    public void setBooleanValue(String key, boolean value) {

        // Boolean writes go through PreferenceHelpers, which also uses apply().
        PreferenceHelpers.putBooleanPreference(sharedPreferences, key, value);
    }

    /**
     * Get bool value boolean.
     *
     * @param key          the key
     * @param defaultValue the default value
     * @return the boolean
     */
    public boolean getBooleanValue(String key, boolean defaultValue) {

        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * Sets string value.
     *
     * @param key   the key
     * @param value the value
     */
    public void setStringValue(String key, String value) {

        sharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * Gets string value.
     *
     * @param key the key
     * @return the string value
     */
    public String getStringValue(String key) {

        // Returns "" rather than null when the key was never set.
        return sharedPreferences.getString(key, "");
    }

    /**
     * Sets long value.
     *
     * @param key   the key
     * @param value the value
     */
    public void setLongValue(String key, long value) {

        sharedPreferences.edit().putLong(key, value).apply();
    }

    /**
     * Sets long value with commit.
     *
     * @param key   the key
     * @param value the value
     */
    public void setLongValueWithCommit(String key, long value) {

        // commit() writes to disk synchronously and blocks the calling thread, so use it only
        // where the value must be stored before continuing.
        sharedPreferences.edit().putLong(key, value).commit();
    }

    /**
     * Gets long value.
     *
     * @param key   the key
     * @param defaultValue the default value
     * @return the long value
     */
    public long getLongValue(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }

    /**
     * Is debug settings activated boolean.
     *
     * @return the boolean
     */
    public boolean isDebugSettingsActivated() {

        return sharedPreferences.getBoolean(KEY_IS_DEBUG_SETTINGS_ACTIVATED
                , false);
    }

    /**
     * Sets is debug settings activated.
     *
     * @param value the value
     */
    public void setIsDebugSettingsActivated(boolean value) {

        PreferenceHelpers.putBooleanPreference(sharedPreferences,
                KEY_IS_DEBUG_SETTINGS_ACTIVATED,
                value);
    }

    /**
     * Is dev configuration activated boolean.
     *
     * @return the boolean
     */
    public boolean isDevConfigurationActivated() {

        return sharedPreferences.getBoolean(KEY_IS_DEV_CONFIGURATION_ACTIVATED
                , false);
    }

    /**
     * Sets is dev configuration activated.
     *
     * @param value the value
     */
    public void setIsDevConfigurationActivated(boolean value) {

        PreferenceHelpers.putBooleanPreference(sharedPreferences,
                KEY_IS_DEV_CONFIGURATION_ACTIVATED,
                value);
    }

    /**
     * Gets gps request count.
     *
     * @return the gps request count
     */
    public int getGpsRequestCount() {

        // Reads 0 until a count has been saved.
        return sharedPreferences.getInt(KEY_GPS_REQUEST_COUNT, 0);
    }

    /**
     * Sets gps request count.
     *
     * @param count the count
     */
    public void setGpsRequestCount(int count) {

        // Goes through AccountViewModel.putIntPreference, which stores the int with apply().
        AccountViewModel.putIntPreference(sharedPreferences, KEY_GPS_REQUEST_COUNT, count);
    }


    /**
     * Gets gps request date.
     *
     * @return the gps request date
     */
    public String getGpsRequestDate() {

        // Returns "" until a date has been saved.
        return sharedPreferences.getString(KEY_GPS_REQUEST_DATE, "");
    }

    /**
     * Sets gps request date.
     *
     * @param date the date
     */
    public void setGpsRequestDate(String date) {

        sharedPreferences.edit().putString(KEY_GPS_REQUEST_DATE, date).apply();
    }


    /**
     * Gets gps update last time.
     *
     * @return the gps update last time
     */
    public long getGpsUpdateLastTime() {

        // With nothing stored, the default is the current time, so the time elapsed since the last
        // update reads as zero rather than as very large.
        return sharedPreferences.getLong(KEY_GPS_LAST_UPDATE_TIME, System.currentTimeMillis());
    }

    /**
     * Sets gps update last time.
     *
     * @param lastTime the last time
     */
    public void setGpsUpdateLastTime(long lastTime) {

        sharedPreferences.edit().putLong(KEY_GPS_LAST_UPDATE_TIME, lastTime).apply();
    }

    /**
     * Is opted out boolean.
     *
     * @return the boolean
     */
    public boolean isOptedOut() {

        // Defaults to false, so a user counts as opted in until this is explicitly set.
        return sharedPreferences.getBoolean(KEY_IS_OPTED_OUT
                , false);
    }

    /**
     * Sets is opted out.
     *
     * @param value the value
     */
    public void setIsOptedOut(boolean value) {

        PreferenceHelpers.putBooleanPreference(sharedPreferences,
                KEY_IS_OPTED_OUT,
                value);
    }

    /**
     * Gets opted out cookies.
     *
     * @return the opted out cookies
     */
    public String getOptedOutCookies() {
        return sharedPreferences.getString(KEY_COOKIES_OPTED_OUT, "");
    }


    /**
     * Save opted out cookies.
     *
     * @param optedOutCookies the opted out cookies
     */
    public void saveOptedOutCookies(String optedOutCookies) {
        sharedPreferences.edit().putString(KEY_COOKIES_OPTED_OUT, optedOutCookies).apply();
    }

}
