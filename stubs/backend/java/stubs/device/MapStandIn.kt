/*
 * Stand-in for the map renderer of Google Maps' SupportMapFragment, which needs Play services that the app's host,
 * Robolectric, lacks: there, getMapAsync's callback never gets a map. This hands it a plain map that draws nothing,
 * once the main thread comes to it, as the SDK hands over its map when ready: the map takes its calls (camera, markers)
 * and answers none with a result (no marker object, no projection); the camera updates, which the SDK's initialisation
 * gives CameraUpdateFactory, wrap what they were asked for. Registered as Robolectric's SupportMapFragment shadow
 * (src/test/resources/robolectric.properties), as the geocoder's stand-in is.
 */
package stubs.device

import android.os.Handler
import android.os.Looper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import java.lang.reflect.Proxy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(SupportMapFragment::class)
class MapStandIn {

    @Implementation
    fun getMapAsync(callback: OnMapReadyCallback) {
        CameraUpdateFactory.zza(plain(ICameraUpdateFactoryDelegate::class.java) { name, args -> ObjectWrapper.wrap(name to args) })
        Handler(Looper.getMainLooper()).post { callback.onMapReady(GoogleMap(plain(IGoogleMapDelegate::class.java) { _, _ -> null })) }
    }

    /** An implementation of the SDK's interface whose calls [answer] answers (by name and arguments); no answer: none of the type. */
    private fun <T> plain(type: Class<T>, answer: (String, List<Any?>) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            when (method.name) {
                "toString" -> "plain ${type.simpleName}"
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args?.get(0)
                else -> answer(method.name, args.orEmpty().toList()) ?: when (method.returnType) {
                    java.lang.Boolean.TYPE -> false
                    java.lang.Float.TYPE -> 0f
                    java.lang.Integer.TYPE -> 0
                    else -> null
                }
            }
        })
}
