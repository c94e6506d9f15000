// updateChangedFlags is internal to the Compose runtime
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package locationfilter

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import ch.ricardo.ui.filters.location.LocationFilterFragment

class LocationFilterScreenLambda(
    private val fragment: LocationFilterFragment,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Ignores its second argument and passes the stored changed flags, with the lowest bit set,
     * through updateChangedFlags to the fragment's overlay.
     */
    override fun invoke(composer: Composer, unused: Int) {
        fragment.overlay(updateChangedFlags(changed or 1), composer)
    }
}
