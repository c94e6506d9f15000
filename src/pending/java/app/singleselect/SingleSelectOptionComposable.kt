/*
 * Packs the arguments of one of three composable calls into a modifier, four untyped slots and
 * changed flags, then replays that call on recomposition. Each secondary constructor fixes the
 * mode and the slot order for its target. invoke casts the slots back by mode, so a constructor
 * and its branch must keep the same order. The changedFlags argument is not read; the stored
 * changed value is used instead.
 */
package app.singleselect

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.product.ui.ConditionAndPayment
import app.product.ui.DefaultItemModel
import ch.ricardo.shared.data.models.response.product.Banner
import ch.ricardo.ui.filters.option.single.SingleSelectOptionFragment
import mfa.MfaStepUpContent
import mfa.MfaStepUpUiState

// Recompose callback shared by three composables; mode selects which one is called again.
@Suppress("UNCHECKED_CAST")
internal class SingleSelectOptionComposable private constructor(
        private val mode: Int,
        private val modifier: Modifier,
        private val first: Any,
        private val second: Any,
        private val third: Any,
        private val fourth: Any?,
        private val changed: Int
    ) : (Composer, Int) -> Unit {

        /**
         * Mode 2: the step-up state and its approve, deny and close callbacks fill the slots in
         * that order.
         */
        constructor(
            modifier: Modifier,
            viewState: MfaStepUpUiState,
            onApproveClicked: () -> Unit,
            onDenyClicked: () -> Unit,
            onCloseClicked: () -> Unit,
            changed: Int
        ) : this(2, modifier, viewState, onApproveClicked, onDenyClicked, onCloseClicked, changed)

        /**
         * Mode 0: fragment, nav controller, view model and scaffold state, so the fragment's
         * Screen can be called again.
         */
        constructor(
            fragment: SingleSelectOptionFragment,
            modifier: Modifier,
            navController: NavController,
            viewModel: SingleSelectOptionViewModel,
            scaffoldState: ScaffoldState,
            changed: Int
        ) : this(0, modifier, fragment, navController, viewModel, scaffoldState, changed)

        /**
         * Mode 1: modifier is the fourth parameter here but still goes to its own field. The
         * banner may be null, hence the nullable fourth slot.
         */
        constructor(
            condition: DefaultItemModel,
            warranty: String,
            paymentOptions: List<*>,
            modifier: Modifier,
            banner: Banner?,
            changed: Int
        ) : this(1, modifier, condition, warranty, paymentOptions, banner, changed)

        override fun invoke(composer: Composer, changedFlags: Int) {
            when (mode) {
                // Every branch sets bit 0 of the stored flags before passing them through
                // updateChangedFlags.
                0 -> (first as SingleSelectOptionFragment).Screen(
                    modifier,
                    second as NavController,
                    third as SingleSelectOptionViewModel,
                    fourth as ScaffoldState,
                    composer,
                    updateChangedFlags(changed or 1)
                )
                // Erased generics make the List<Nothing> cast unchecked at runtime, so the list is
                // passed on without checking its elements.
                1 -> ConditionAndPayment(
                    first as DefaultItemModel,
                    second as String,
                    third as List<Nothing>,
                    modifier,
                    fourth as Banner?,
                    composer,
                    updateChangedFlags(changed or 1)
                )
                else -> MfaStepUpContent(
                    modifier,
                    first as MfaStepUpUiState,
                    second as () -> Unit,
                    third as () -> Unit,
                    fourth as () -> Unit,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }
        }
    }
