/*
 * Finds the device's postal code and looks up addresses by place name through the injected
 * Geocoder, with the geocoding done on ioDispatcher. getCurrentZipCode first waits for
 * getCurrentLocation, then reverse-geocodes that point. getCurrentLocation suspends twice in a
 * fixed order: first until the location settings check succeeds, then until the first
 * high-accuracy fix arrives. getLocationByName logs any error and returns null, while errors in
 * getCurrentZipCode reach its caller.
 */
package ch.ricardo.data.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import locationrepository.LocationRepository
import logging.ErrorLogger

internal class LocationRepositoryImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val geocoder: Geocoder,
    private val appContext: Context,
) : LocationRepository {

    /**
     * Both clients are built from appContext only on first use, so constructing the repository
     * does not touch Play services.
     */
    private val settingsClient by lazy { LocationServices.getSettingsClient(appContext) }

    private val fusedLocationProvider by lazy { LocationServices.getFusedLocationProviderClient(appContext) }

    override suspend fun getCurrentZipCode(): String = withContext(ioDispatcher) {
        // Failures of the settings check or a missing permission are thrown from here and not
        // caught, unlike in getLocationByName.
        val (latitude, longitude) = getCurrentLocation()
        val addresses = geocoder.getFromLocation(latitude, longitude, 1)
        // Empty string when no address matches or the first address has no postal code.
        addresses.firstOrNull()?.postalCode.orEmpty()
    }

    override suspend fun getLocationByName(name: String): Address? =
        withContext(ioDispatcher) {
            try {
                geocoder.getFromLocationName(name, 1).firstOrNull()
            } catch (e: Throwable) {
                ErrorLogger.log(e)
                null
            }
        }

    @SuppressLint("MissingPermission")
    private suspend fun getCurrentLocation(): Pair<Double, Double> {
        // Asks for updates every 1000 ms, at most every 100 ms, though only the first fix is used.
        val locationRequest = LocationRequest.create().apply {
            interval = 1000
            fastestInterval = 100
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }

        // Suspends until the device's location settings are confirmed to satisfy the request
        suspendCoroutine<Unit> { continuation ->
            val locationSettingsRequest = LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .build()

            settingsClient.checkLocationSettings(locationSettingsRequest)
                .addOnSuccessListener {
                    continuation.resume(Unit)
                }
                .addOnFailureListener { exception ->
                    continuation.resumeWithException(exception)
                }
        }

        return suspendCoroutine { continuation ->
            val locationCallback = object : LocationCallback() {
                // Guards against resuming the continuation twice if another result arrives before
                // removeLocationUpdates takes effect, since a second resume would throw.
                private var delivered = false

                override fun onLocationResult(result: LocationResult) {
                    if (delivered) return
                    delivered = true
                    fusedLocationProvider.removeLocationUpdates(this)
                    val location = result.lastLocation as Location
                    continuation.resume(Pair(location.latitude, location.longitude))
                }
            }

            try {
                fusedLocationProvider.requestLocationUpdates(
                    locationRequest,
                    locationCallback,
                    Looper.getMainLooper() // Callbacks run on the main thread's looper
                )
            } catch (e: SecurityException) {
                // A missing location permission reaches the caller as this SecurityException.
                continuation.resumeWithException(e)
            }
        }
    }
}
