/*
 * Function object that maps a nullable bar state to an updated copy, with the chosen constructor
 * fixing which view model and which bar apply. The stored Boolean drives the label or navigation
 * fields, and a null input yields null.
 */
package lanberel.title

import app.bottombar.BottomBarComposables
import app.bottombar.BottomBarState
import app.delivery.DeliveryViewModel
import app.listing2.ListingViewModel
import app.navigation3.TopBarComposables
import app.navigation3.TopBarState

// Kind 0 maps the title step's bottom bar, kind 1 the delivery step's top bar.
internal class ContentStateMapper private constructor() : Function1<Any?, Any?> {

    private var kind: Int = 0
    private var enabled: Boolean = false
    private var owner: ListingViewModel? = null

    /**
     * The argument order, view model first or Boolean first, is what tells the two constructors
     * apart.
     */
    constructor(viewModel: TitleViewModel, isLoading: Boolean) : this() {
        this.kind = 0
        this.owner = viewModel
        this.enabled = isLoading
    }

    constructor(isLoading: Boolean, model: DeliveryViewModel) : this() {
        this.kind = 1
        this.enabled = isLoading
        this.owner = model
    }

    override fun invoke(state: Any?): Any? {
        return when (this.kind) {
            0 -> {
                // A non-null input of any other type throws ClassCastException at this cast.
                val bottomBarState = state as BottomBarState?
                val viewModel = this.owner as TitleViewModel
                bottomBarState?.copy(
                    buttonTextRes = BottomBarComposables.labelRes(this.enabled),
                    enabled = viewModel.canSave.value,
                    onActionClick = viewModel::onContinueClick,
                )
            }
            else -> {
                val topBarState = state as TopBarState?
                val model = this.owner as DeliveryViewModel
                // isProgressVisible is the inverse of enabled, so enabled true hides the progress
                // indicator.
                topBarState?.copy(
                    navType = TopBarComposables.navTypeFor(this.enabled),
                    isProgressVisible = !this.enabled,
                    onBackClicked = model::onBackClick,
                )
            }
        }
    }
}
