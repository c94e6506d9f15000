package price

import attribute.presentation.AttributeItem2
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import java.math.BigDecimal
import org.koin.core.parameter.parametersOf
import qna.presentation.QnAFragment

// Kind 0 validates the auction price, kind 1 builds the injection parameters,
// any other kind tells whether the item holds more than one entry.
class PriceErrorProvider(private val `$target`: Any?, private val `$kind`: Int) : Function0<Any?> {
	override fun invoke(): Any? = when (`$kind`) {
		0 -> {
			val viewModel = `$target` as PriceViewModel
			// Non-auction price types never produce an error here.
			val error =
				if (viewModel.priceType !is PriceType.Auction)
					null
				else {
					val price = viewModel.price
					if (price == null)
						TextModel.WithParams(R.string.LanbeRel_Price_MissingPrice)
					else if (price.amount > BigDecimal.valueOf(Long.MAX_VALUE))
						ofStringRes(R.string.LanbeRel_Price_Error_TooHighPrice_Auction)
					else
						null
				}
			error
		}
		1 -> {
			val fragment = `$target` as QnAFragment
			parametersOf(fragment.args)
		}
		else -> {
			val item = `$target` as AttributeItem2
			// True only for two or more entries, so zero or one gives false.
			item.itemCount > 1
		}
	}
}
