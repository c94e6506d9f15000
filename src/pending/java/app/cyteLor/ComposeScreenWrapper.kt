/*
 * Composable content lambda that renders one of two fragments' ScreenContent with arguments
 * captured when it was built. The kind field selects the target. A value of 0 casts to
 * CyteLorFragment and CyteLorViewModel, and any other value casts to LocationFilterFragment and
 * LocationFilterViewModel. A fragment or view model of the wrong type throws a ClassCastException.
 * The stored changed flags, with their lowest bit set, are passed on in place of the flags given
 * at invocation.
 */
package app.cyteLor

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.base.compose.BaseComposeFragment
import app.base.compose.BaseComposeViewModel
import androidx.compose.material.ScaffoldState
import ch.ricardo.ui.filters.location.LocationFilterFragment
import ch.ricardo.ui.lanbeRel.compose.CyteLorFragment
import ch.ricardo.ui.lanbeRel.compose.CyteLorViewModel
import locationfilter.LocationFilterViewModel

class ComposeScreenWrapper(
    private val fragment: BaseComposeFragment,
    private val modifier: Modifier,
    private val navController: NavController,
    private val viewModel: BaseComposeViewModel,
    private val scaffoldState: ScaffoldState,
    private val changed: Int,
    private val kind: Int,
) : (Composer?, Int) -> Unit {
    /**
     * The rawChanged argument is ignored, so the flags come only from the constructor.
     */
    override fun invoke(composer: Composer?, rawChanged: Int) {
        when (kind) {
            0 -> (fragment as CyteLorFragment).ScreenContent(
                modifier,
                navController,
                viewModel as CyteLorViewModel,
                scaffoldState,
                composer,
                updateChangedFlags(changed or 1),
            )
            else -> (fragment as LocationFilterFragment).ScreenContent(
                modifier,
                navController,
                viewModel as LocationFilterViewModel,
                scaffoldState,
                composer,
                updateChangedFlags(changed or 1),
            )
        }
    }
}
