/*
 * Singleton that turns device locations into listener callbacks while tracking is enabled and the
 * app is in the foreground. startTrackLocation first asks the fused client for the last location,
 * and that result comes back through static bridge methods to checkLastAvailableLocation. An
 * accurate fix under 30 minutes old is reported, then continuous updates are requested either from
 * PhoneOnlyLocationTracker or from the fused client with locationCallback. Moving to the
 * background stops updates and moving back restarts them, but nothing is tracked until
 * enableLocationTracking has been called. Every accepted fix is within the accuracy tolerance from
 * LocationConfig and is stored as the last known location before listeners are called.
 */
package ch.brivetro.digital.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.brivetro.digital.BeagleNative;
import ch.brivetro.digital.models.LocationConfig;
import ch.brivetro.digital.tracking.configuration.LocationConfiguration;
import ch.brivetro.digital.utils.ApplicationStateUtils;
import ch.brivetro.digital.utils.LogUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The class that will be used to provide information about the current location in application
 * For the really obtaining the location uses {@link com.google.android.gms.location.FusedLocationProviderClient}
 */
public class LocationManager {

    /**
     * ONE_MINUTE is 60,000 ms, so the 30-minute freshness limit is 1,800,000 ms.
     */
    private static final long ONE_SECOND = 1000;
    private static final long ONE_MINUTE = 60 * ONE_SECOND;
    private static final int FRESH_PERIOD_IN_MIN = 30;

    private static volatile LocationManager INSTANCE;
    private static final Object object = new Object();
    /**
     * Listeners are called in the order they were added; adding the same listener twice has no
     * effect.
     */
    private final Set<OnLocationUpdateListener> listeners = new LinkedHashSet<>();
    private final ApplicationStateUtils applicationStateUtils = ApplicationStateUtils.getInstance();

    private Location lastKnownLocation = null;
    private FusedLocationProviderClient fusedLocationProviderClient;
    private PhoneOnlyLocationTracker phoneOnlyLocationTracker;

    /**
     * enabled is the on/off switch, isAlreadyTracking keeps a second start from attaching
     * callbacks again, isDeviceLocationSupported is set by the constructor, and isInBackground
     * drops last-location results that arrive after the app left the foreground.
     */
    private boolean enabled = false;
    private boolean isAlreadyTracking = false;
    private boolean isDeviceLocationSupported = false;
    private boolean isInBackground = false;

    /**
     * Foreground clears isInBackground before starting so checkLastAvailableLocation keeps the
     * result; background stops tracking first and then sets the flag.
     */
    private final ApplicationStateUtils.ApplicationStateListener applicationStateListener = new ApplicationStateUtils.ApplicationStateListener() {
        @Override
        public void onMoveToForeground() {
            isInBackground = false;
            startTrackLocation();
        }

        @Override
        public void onMoveToBackground() {
            stopTrackLocation();
            isInBackground = true;
        }
    };

    /**
     * Only the newest fix in each batch is considered, and it is dropped without notice if its
     * accuracy exceeds the tolerance.
     */
    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            LogUtils.log(BeagleNative.TAG, "onLocationResult");
            if (locationResult != null && locationResult.getLastLocation() != null) {
                Location location = locationResult.getLastLocation();

                if (isLocationNotAccurate(location)) {
                    return;
                }

                notifyListeners(location);
            }
        }
    };

    private final LocationConfig locationConfig;
    private LocationRequestTypeProvider locationRequestTypeProvider;

    /**
     * Without the location system feature the constructor returns early, leaving the fused client
     * and the phone-only tracker null, a case that startTrackLocation and stopTrackLocation check.
     * Errors here are logged and not thrown, so the instance is still created.
     */
    private LocationManager() {
        locationConfig = LocationConfiguration.getInstance().getLocationConfig();
        applicationStateUtils.addListener(applicationStateListener);

        Context context = BeagleNative.getContext();

        locationRequestTypeProvider = new LocationRequestTypeProvider(context);

        try {
            PackageManager pm = context.getPackageManager();
            isDeviceLocationSupported = pm.hasSystemFeature(PackageManager.FEATURE_LOCATION);
            if (!isDeviceLocationSupported) return;

            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
            phoneOnlyLocationTracker = new PhoneOnlyLocationTracker(fusedLocationProviderClient, locationConfig, new ForwardingListener(this));
        } catch (Throwable throwable) {
            LogUtils.log(BeagleNative.TAG, "error check is device location supported and phone only location tracker initialization", throwable);
        }
    }

    /**
     * Static bridges take the manager explicitly, so callback objects that hold it only as Object,
     * such as LastLocationSuccessListener, can reach the private handlers.
     */
    public static void onLastLocationFailed(LocationManager manager, Exception e) {
        manager.handleLastLocationFailure(e);
    }

    public static void onLastLocationReceived(LocationManager manager, Location location) {
        manager.checkLastAvailableLocation(location);
    }

    public static void onLocationUpdate(LocationManager manager, Location location) {
        manager.handleLocationUpdates(location);
    }

    /**
     * Ignores results that arrive in the background. Otherwise a last fix is reported only if it
     * is within tolerance and at most 30 minutes old: with the current time at 2,000,000 ms, a fix
     * at 100,000 ms is before the cutoff of 200,000 ms and is skipped. Updates are requested
     * whether or not the fix was used.
     */
    @SuppressLint("MissingPermission")
    private void checkLastAvailableLocation(Location lastLocation) {
        if (isInBackground) {
            return;
        }
        try {
            LogUtils.log(BeagleNative.TAG, "last location " + (lastLocation == null ? "null" : lastLocation.toString()));
        } catch (Exception ignored) {
        }
        if (lastLocation != null) {
            if (lastLocation.getAccuracy() > locationConfig.getAccuracyTolerance() || lastLocation.getTime() < System.currentTimeMillis() - (FRESH_PERIOD_IN_MIN * ONE_MINUTE)) {
                lastLocation = null;
                LogUtils.log(BeagleNative.TAG, "skipped invalid location");
            }
        }

        if (lastLocation != null) {
            notifyListeners(lastLocation);
        }

        LogUtils.log(BeagleNative.TAG, "request api location update");

        // Phone-only users get the dedicated tracker when it exists; everyone else gets the fused
        // request delivered to locationCallback.
        if (locationRequestTypeProvider.isPhoneOnlyUser()
                && phoneOnlyLocationTracker != null) {
            phoneOnlyLocationTracker.initiateLocationUpdates();
            return;
        }

        LocationRequest defaultLocationRequest = getDefaultLocationRequest(locationConfig);
        fusedLocationProviderClient.requestLocationUpdates(defaultLocationRequest, locationCallback, null);
    }

    /**
     * Interval and fastest interval are both intervalForSending seconds converted to ms, so 60
     * gives 60,000 ms; smallest displacement is taken from the config as it is.
     */
    public static LocationRequest getDefaultLocationRequest(LocationConfig locationConfig) {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        locationRequest.setInterval(getInterval(locationConfig));
        locationRequest.setFastestInterval(getInterval(locationConfig));
        locationRequest.setSmallestDisplacement(locationConfig.getSmallestDisplacement());
        return locationRequest;
    }

    public static LocationManager getInstance() {
        if (INSTANCE != null) {
            return INSTANCE;
        }

        synchronized (object) {
            if (INSTANCE == null) {
                INSTANCE = new LocationManager();
            }
            return INSTANCE;
        }
    }

    private static long getInterval(LocationConfig locationConfig) {
        return locationConfig.getIntervalForSending() * ONE_SECOND;
    }

    /**
     * Handles updates from the phone-only tracker: null is ignored, and an inaccurate fix restarts
     * the tracker's updates instead of being reported.
     */
    @SuppressLint("MissingPermission")
    private void handleLocationUpdates(Location location) {
        if (location == null) {
            return;
        }

        if (isLocationNotAccurate(location)) {
            phoneOnlyLocationTracker.initiateLocationUpdates();
            return;
        }

        notifyListeners(location);
    }

    /**
     * Only ACCESS_FINE_LOCATION is asked about, so coarse access alone does not pass this check.
     */
    private boolean hasLocationPermission() {
        return j5.a_2.checkSelfPermission(BeagleNative.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Any error thrown by the availability check counts as unavailable.
     */
    private boolean isGooglePlayServicesAvailable(Context context) {
        try {
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
                    == ConnectionResult.SUCCESS;
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    /**
     * Location mode off, or a missing setting, counts as disabled.
     */
    private static boolean isLocationEnabled(Context context) {
        try {
            return Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Accuracy equal to the tolerance passes: with a tolerance of 100, an accuracy of 100 is kept
     * and 101 is rejected.
     */
    private boolean isLocationNotAccurate(Location location) {
        if (location.getAccuracy() > locationConfig.getAccuracyTolerance()) {
            LogUtils.log(BeagleNative.TAG, "location with bad accuracy");
            return true;
        }

        return false;
    }

    private void handleLastLocationFailure(Exception e) {
        // Continue without a last known location and request location updates
        checkLastAvailableLocation(null);
    }

    /**
     * The fix is stored before listeners run, so getLastKnownLocation called from inside a
     * listener already returns it.
     */
    private void notifyListeners(Location location) {
        if (location == null) {
            return;
        }
        lastKnownLocation = location;
        for (OnLocationUpdateListener listener : listeners) {
            listener.locationChanged(location);
        }
    }

    /**
     * Does nothing unless tracking is enabled and not already running, fine permission is granted,
     * the device has the location feature, Play services are available, both location objects
     * exist and system location is on. isAlreadyTracking is set only after the last-location
     * callbacks are attached, so if getLastLocation throws, a later call can try again.
     */
    @SuppressLint("MissingPermission")
    private void startTrackLocation() {
        if (!enabled || isAlreadyTracking) {
            return;
        }
        if (!hasLocationPermission()) {
            LogUtils.log(BeagleNative.TAG, "ACCESS_FINE_LOCATION permission denied");
            return;
        }
        Context context = BeagleNative.getContext();

        if (!isDeviceLocationSupported || !isGooglePlayServicesAvailable(context)
                || fusedLocationProviderClient == null
                || phoneOnlyLocationTracker == null
                || !isLocationEnabled(context)) {

            LogUtils.log(BeagleNative.TAG,
                    "startTrackLocation skipped " +
                            "isDeviceLocationSupported = " + isDeviceLocationSupported +
                            "isGooglePlayServicesAvailable = " + isGooglePlayServicesAvailable(context) +
                            "isLocationEnabled = " + isLocationEnabled(context)

            );
            return;
        }

        try {
            fusedLocationProviderClient.getLastLocation()
                    .addOnSuccessListener(new LastLocationSuccessListener(this))
                    .addOnFailureListener(new CallbackDispatcher(this, 0));
            isAlreadyTracking = true;
        } catch (Throwable t) {
            LogUtils.log(BeagleNative.TAG, "error start tracking location");
        }
    }

    /**
     * Clears isAlreadyTracking first so the next start can run even if removal throws; the early
     * return covers devices without location, where the clients were never created.
     */
    private void stopTrackLocation() {
        isAlreadyTracking = false;
        if (!isDeviceLocationSupported) return;
        try {
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
            phoneOnlyLocationTracker.stopLocationUpdates();
        } catch (Throwable t) {
            LogUtils.log(BeagleNative.TAG, "Error during stop location updates", t);
        }
    }

    public void addListener(OnLocationUpdateListener listener) {
        listeners.add(listener);
    }

    /**
     * The flag changes before the stop here and before the start below, because startTrackLocation
     * checks it; the last known location is kept when tracking is disabled.
     */
    public void disableLocationTracking() {
        enabled = false;
        stopTrackLocation();
    }

    public void enableLocationTracking() {
        enabled = true;
        startTrackLocation();
    }

    /**
     * Null until the first fix has been accepted.
     */
    @Nullable
    public Location getLastKnownLocation() {
        return lastKnownLocation;
    }

    public void removeListener(OnLocationUpdateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Interface for objects that will be notified when location changes.
     */
    public interface OnLocationUpdateListener {

        void locationChanged(@NonNull Location location);

    }

}
