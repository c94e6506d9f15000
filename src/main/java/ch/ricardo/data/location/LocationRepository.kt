/*
 * Finds the device's position and turns names or positions into addresses. Getting the position is
 * two suspending steps in order: first a check that the device's location settings allow a
 * high-accuracy request, then a wait for the first fused-provider fix, which is returned as
 * latitude and longitude. Geocoder lookups run on the IO dispatcher. The zip-code path always runs
 * the settings check and a live location request before its reverse geocoding.
 */
package ch.ricardo.data.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Address
import android.location.Geocoder
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import timber.log.Timber
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class LocationRepository(private val context: Context) {

    /**
     * The settings check must succeed before updates are requested; if it fails, its exception is
     * thrown to the caller. The result pair is (latitude, longitude).
     */
    @SuppressLint("MissingPermission")
    suspend fun getCurrentLocation(): Pair<Double, Double> {
        val request = LocationRequest().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY // This will help with more accurate location
            interval = 1000 // 1 second
            fastestInterval = 100 // 100 milliseconds
        }

        suspendCoroutine<Unit> { continuation ->
            val locationSettingsRequest = LocationSettingsRequest.Builder()
                .addLocationRequest(request)
                .build()
            LocationServices.getSettingsClient(context)
                .checkLocationSettings(locationSettingsRequest)
                .addOnSuccessListener {
                    continuation.resume(Unit)
                }
                .addOnFailureListener { error ->
                    continuation.resumeWithException(error)
                }
        }

        // The callback may fire again before removeLocationUpdates takes effect. The delivered
        // flag makes sure the continuation resumes only once, because a second resume would throw
        // IllegalStateException.
        return suspendCoroutine { continuation ->
            try {
                LocationServices.getFusedLocationProviderClient(context)
                    .requestLocationUpdates(request, object : LocationCallback() {
                        private var delivered = false

                        override fun onLocationResult(locationResult: LocationResult) {
                            if (delivered) return
                            delivered = true
                            LocationServices.getFusedLocationProviderClient(context)
                                .removeLocationUpdates(this)
                            continuation.resume(Pair(locationResult.lastLocation!!.latitude, locationResult.lastLocation!!.longitude))
                        }
                    }, null)
            } catch (security: SecurityException) {
                // A SecurityException thrown synchronously by requestLocationUpdates goes to the
                // caller, so the coroutine does not stay suspended.
                continuation.resumeWithException(security)
            }
        }
    }

    /** The place that the geocoder finds for the name (a city and zip code), or null when it finds none or fails. */
    suspend fun getLocationByName(name: String): Address? = withContext(Dispatchers.IO) {
        try {
            @Suppress("DEPRECATION")
            Geocoder(context).getFromLocationName(name, 1)?.firstOrNull()
        } catch (e: Throwable) {
            Timber.e(e)
            null
        }
    }

    /**
     * Unlike getLocationByName, exceptions from the settings check, the location request or the
     * geocoder reach the caller. A null or empty address list, or an address with no postal code,
     * gives an empty string.
     */
    suspend fun getCurrentZipCode(): String {
        val location = getCurrentLocation()
        return withContext(Dispatchers.IO) {
        Geocoder(context).getFromLocation(
            location.first,
            location.second,
            1 //Just get the first most accurate zipCode based on the location.
        ).let { addresses ->
            addresses?.firstOrNull()?.postalCode ?: ""
        }
        }
    }
}
