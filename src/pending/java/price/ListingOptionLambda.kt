package price

import app.base.compose.Consumable

// Kind 0 updates the price state with the explanation for the target add mode;
// any other kind forwards the switch state to the optional target callback.
class ListingOptionLambda(private val `$target`: Any?, private val `$kind`: Int) : Function1<Any?, Any?> {
	override fun invoke(p1: Any?): Any = when (`$kind`) {
		0 -> {
			val state = p1 as PriceViewState
			val auctionExplanation = Consumable(Unit)
			val mode = `$target` as PriceAddMode
			// Only the explanation matching the mode is set and the other becomes null, so
			// switching mode clears the other explanation.
			val shownAuctionExplanation =
				if (PriceAddMode.ADD_AUCTION_PRICE != mode)
					null
				else
					auctionExplanation
			val fixedExplanation = Consumable(Unit)
			val shownFixedExplanation = if (PriceAddMode.ADD_FIXED_PRICE != mode) null else fixedExplanation
			state.copy(
				shownAuctionExplanation,
				shownFixedExplanation,
			)
		}
		else -> {
			val checked = p1 as Boolean
			@Suppress("UNCHECKED_CAST")
			(`$target` as Function1<Boolean, Any?>?)?.invoke(checked)
			Unit
		}
	}
}
