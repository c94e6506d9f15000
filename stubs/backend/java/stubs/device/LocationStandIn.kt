/*
 * Stand-in for the device's position, which Play services' location API gives (its settings client and fused location
 * provider need the Play services app, which the app's host, Robolectric, lacks: neither answers). The position is the
 * setting `device.location`, "LAT,LON" in degrees (none unless set). Given, the location settings check succeeds and
 * a request for updates gets one update with that position, unless the callback was removed before it came; not given,
 * the device's location is off: the settings check fails as Play services' does then (RESOLUTION_REQUIRED, resolved by
 * the system's location settings). Registered as Robolectric's LocationServices shadow
 * (src/test/resources/robolectric.properties), as the geocoder's stand-in is.
 */
package stubs.device

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(LocationServices::class)
class LocationStandIn {

    companion object {
        /** The callbacks that get updates (until removed). */
        private val callbacks = mutableSetOf<LocationCallback>()

        /** The device's position, (latitude, longitude), or null while its location is off. */
        private fun position(): Pair<Double, Double>? =
            System.getProperty("device.location")?.split(',')?.mapNotNull { it.trim().toDoubleOrNull() }
                ?.takeIf { it.size == 2 }?.let { it[0] to it[1] }

        @JvmStatic
        @Implementation
        fun getSettingsClient(context: Context): SettingsClient = client(SettingsClient::class.java) { name, _ ->
            when {
                name != "checkLocationSettings" -> null
                position() != null -> Tasks.forResult(LocationSettingsResponse(
                    LocationSettingsResult(Status.RESULT_SUCCESS, LocationSettingsStates(true, true, false, true, true, false))))
                else -> Tasks.forException<LocationSettingsResponse>(ResolvableApiException(Status(
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "location off",
                    PendingIntent.getActivity(context, 0, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE))))
            }
        }

        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
            client(FusedLocationProviderClient::class.java) { name, args ->
                val callback = args.firstOrNull { it is LocationCallback } as LocationCallback?
                when {
                    callback == null -> null
                    name == "removeLocationUpdates" -> Tasks.forResult(null).also { callbacks.remove(callback) }
                    name == "requestLocationUpdates" -> Tasks.forResult(null).also {
                        val (latitude, longitude) = position() ?: return@also
                        callbacks.add(callback)
                        val fix = Location("fused").apply {
                            this.latitude = latitude
                            this.longitude = longitude
                            time = System.currentTimeMillis()
                        }
                        val looper = args.firstOrNull { it is Looper } as Looper? ?: Looper.myLooper()!!
                        Handler(looper).post { if (callback in callbacks) callback.onLocationResult(LocationResult.create(listOf(fix))) }
                    }
                    else -> null
                }
            }

        /** An implementation of the client's interface whose calls [answer] answers (by name and arguments). */
        private fun <T> client(type: Class<T>, answer: (String, List<Any?>) -> Any?): T =
            type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
                when (method.name) {
                    "toString" -> "device ${type.simpleName}"
                    "hashCode" -> System.identityHashCode(proxy)
                    "equals" -> proxy === args?.get(0)
                    else -> answer(method.name, args.orEmpty().toList())
                }
            })
    }
}
