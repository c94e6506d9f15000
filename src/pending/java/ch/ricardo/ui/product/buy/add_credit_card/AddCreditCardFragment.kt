/*
 * Screen for adding a credit card, wired through Koin to its own AddCreditCardViewModel and a
 * BuyViewModel shared with the host activity. Once the view exists, it observes card data and
 * forwards saveCard toggles, toolbar navigation and the add button to those view models.
 */
package ch.ricardo.ui.product.buy.add_credit_card

import android.os.Bundle
import android.view.View

import ch.ricardo.base.BaseFragment
import ch.ricardo.ui.product.buy.BuyViewModel

import com.qxl.Client.R

import kotlinx.android.synthetic.main.fragment_add_credit_card.*

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddCreditCardFragment : BaseFragment() {

    override val layoutId = R.layout.fragment_add_credit_card

    companion object {
        const val ZERO = 0
    }

    /**
     * Hands BaseFragment the screen's own view model, created lazily on first access.
     */
    override fun getBaseViewModel() = viewModel

    val viewModel by viewModel<AddCreditCardViewModel>()
    private val sharedViewModel by sharedViewModel<BuyViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle, so updates stop when the view is destroyed, even if the
        // fragment remains.
        viewModel.cardLiveData.observe(viewLifecycleOwner, CardObserver(this))
        saveCard.setOnCheckedChangeListener(CardCheckedListener(this))
        toolbar.setNavigationOnClickListener {
            // Back navigation goes to the shared BuyViewModel rather than this screen's view
            // model.
            sharedViewModel.onBackPressedAddCardPressed()
        }
        addCreditCard.setOnClickListener {
            viewModel.onAddCardClicked()
        }
    }
}
