/*
 * Once the Google map is ready, it animates the camera to the pickup coordinates and places a
 * marker there. It then reveals the fragment's header views, with a subtitle made of zip code and
 * city. The map is stored on the fragment first, so the fragment holds the map instance. The
 * header step is skipped when the fragment's binding or its header binding is null.
 */
package ui.product.events

import ch.ricardo.ui.product.ProductFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import ui.helpers.show

class PickupMapCallback internal constructor(
    private val fragment: ProductFragment,
    private val coordinates: Pair<Number, Number>,
    private val zipCode: String,
    private val city: String
) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) {
        fragment.googleMap = googleMap
        // The pair is read as first = latitude and second = longitude, and the camera moves there
        // at zoom level 13.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(coordinates.first.toDouble(),
            coordinates.second.toDouble()), (13f)))

        googleMap.addMarker(MarkerOptions().position(
            LatLng(coordinates.first.toDouble(),
                coordinates.second
                    .toDouble()
            )
        ))

        val binding = fragment.binding
        binding?.let { detailBinding ->
            detailBinding.headerBinding?.let { headerBinding ->
                headerBinding.frame.show()
                headerBinding.titleText.show()
                // Zip comes before city, so zip 1234 and city Sample give "1234 Sample".
                val subtitle = "$zipCode $city"
                headerBinding.subtitleText.text = subtitle
                headerBinding.subtitleText.show()
                headerBinding.divider.show()
            }
        }
    }
}
