/*
 * Stand-in for the device's geocoder (the platform's Geocoder, which asks a location service that the app's host,
 * Robolectric, lacks: its lookups time out). A place's name ("Bern 3011", a city and zip code) is looked up in the
 * places that the backend stand-in knows (zip_places in stubs/backend/data/search.json): the place whose zip code
 * the name holds, or whose city it names; a position's place is the nearest one. Registered as Robolectric's
 * Geocoder shadow (src/test/resources/robolectric.properties).
 */
package stubs.device

import android.location.Address
import android.location.Geocoder
import java.util.Locale
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import stubs.backend.Store

@Implements(Geocoder::class)
class GeocoderStandIn {

    @Implementation
    fun getFromLocationName(locationName: String, maxResults: Int): List<Address> {
        val words = locationName.lowercase(Locale.ROOT).split(' ', ',').filter { it.isNotBlank() }
        return places.filter { p -> Store.text(p["zip_code"]) in words || p["city"].toString().lowercase(Locale.ROOT) in words }
            .sortedByDescending { Store.text(it["zip_code"]) in words }
            .take(maxResults)
            .map(::address)
    }

    /** A position's place (the device's current zip code): the nearest of the places. */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        places.sortedBy { p -> Math.hypot((p["lat"] as Number).toDouble() - latitude, (p["lon"] as Number).toDouble() - longitude) }
            .take(maxResults)
            .map(::address)

    private fun address(p: Map<String, Any?>) = Address(Locale.ROOT).apply {
        latitude = (p["lat"] as Number).toDouble()
        longitude = (p["lon"] as Number).toDouble()
        postalCode = Store.text(p["zip_code"])
        locality = p["city"].toString()
    }

    companion object {
        private val places by lazy { Store.load().all("zip_places") }
    }
}
