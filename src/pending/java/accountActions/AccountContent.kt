/*
 * Composable content for the account screen that shows the address banner. It is built as a
 * Function2 over Composer and Int, so it can be handed over as composable content. The banner
 * presenter comes from the view model's state flow, and info-dialog requests go back to the
 * fragment.
 */
package accountActions

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ch.ricardo.ui.account.AccountFragment
import kotlin.jvm.functions.Function2
import ui.user.address.AddressBanner

class AccountContent (private val fragment: AccountFragment):Function2<Composer, Int, kotlin.Unit>  {
    @Composable
    override fun invoke(p1: Composer, p2: Int) {
        // collectAsState makes this content recompose each time updateAddressBannerPresenter emits
        // a new presenter.
        val updateBannerPresenter by fragment.viewModel.updateAddressBannerPresenter.collectAsState()
        AddressBanner(
            addressBannerPresenter = updateBannerPresenter,
            modifier = Modifier.padding(16.dp),
            onDisplayInfoDialog = fragment::showAddressChangeInfo
        )
    }
}
