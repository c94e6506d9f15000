/*
 * Builds a clear icon that can be clicked. A click runs ClearPriceOfferLambda case 0, which
 * empties the shared text state and reports "" to onTextChanged. When the flags check and
 * composer.i() both pass, only composer.D() runs. Otherwise the click handler is kept through the
 * composer and attached with Modifier.clickable. The "Filled.Clear" vector is read from e2.g_2.a,
 * or built on first use. The vector and the clickable modifier then go to j2.r6_2.b.
 */
package app.banner

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.runtime.MutableState

class ClearIconContent(
    private val onTextChanged: (String) -> Unit,
    private val state: MutableState<String>
) : (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, flags: Int) {
        // The test needs (flags and 11) to equal 2. For example, flags 2 gives 2 xor 2 = 0 and
        // passes, while flags 3 gives 3 xor 2 = 1 and fails.
        if (flags and 11 xor 2 == 0 && composer.i()) {
            composer.D()
        } else {
            val companion = Modifier
            composer.v(156506281)
            val changed = composer.I(onTextChanged)
            var remembered = composer.w()
            // A new handler is made only when composer.I reports onTextChanged as changed, or when
            // composer.w() returned Composer.Empty. In every other case the stored handler
            // instance is used again.
            if (changed || remembered == Composer.Empty) {
                // The unchecked cast widens onTextChanged to the (Any?) -> Any? type the
                // constructor takes. Case 0 only ever calls it with a String.
                remembered = ClearPriceOfferLambda(0, state, onTextChanged as (Any?) -> Any?)
                composer.p(remembered)
            }
            val onClick = remembered as () -> Unit
            composer.H()
            val modifier = companion.clickable(onClick = onClick)
            var clearIcon = e2.g_2.a
            // Builds the "Filled.Clear" vector once and caches it
            if (clearIcon == null) {
                val builder = i3.d_2.a_2("Filled.Clear", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fillType = i3.q0_2.a
                val fill = androidx.compose.ui.graphics.SolidColor(androidx.compose.ui.graphics.Color.Black)
                val pathBuilder = i3.e_2()
                pathBuilder.h(19.0f, 6.41f)
                pathBuilder.f(17.59f, 5.0f)
                pathBuilder.f(12.0f, 10.59f)
                pathBuilder.f(6.41f, 5.0f)
                pathBuilder.f(5.0f, 6.41f)
                pathBuilder.f(10.59f, 12.0f)
                pathBuilder.f(5.0f, 17.59f)
                pathBuilder.f(6.41f, 19.0f)
                pathBuilder.f(12.0f, 13.41f)
                pathBuilder.f(17.59f, 19.0f)
                pathBuilder.f(19.0f, 17.59f)
                pathBuilder.f(13.41f, 12.0f)
                pathBuilder.a()
                i3.d_2.a_2.a(builder, pathBuilder.a, fill)
                clearIcon = builder.b()
                e2.g_2.a = clearIcon
            }
            // clearIcon here is either the vector read from e2.g_2.a or the one just built and
            // stored there.
            j2.r6_2.b(clearIcon, null, modifier, 0L, composer, 48, 8)
        }
    }
}
