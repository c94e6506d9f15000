/*
 * Each case casts target to its expected type, and a mismatch throws. The title and price cases
 * compute validation results, returning false or null when there is nothing to report; the other
 * cases run actions or build values.
 */
package lanberel.title

import ch.ricardo.shared.ui.model.SingleRes
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.ui.product.ProductFragment
import com.google.android.gms.location.LocationServices
import com.qxl.Client.R
import lanberel.ListingState
import price.PriceType
import price.PriceViewModel
import wc.LocationSettingsHelper
import attribute.presentation.AttributeItem
import attribute.presentation.AttributeViewState
import java.math.BigDecimal

/**
 * Groups several zero-argument callbacks; [caseIndex] selects which one runs on [target].
 */
class ListingValidationFunction0(
  val target: Any?,
  val caseIndex: Int,
) : Function0<Any?> {
  override fun invoke(): Any? {
    return when (caseIndex) {
      0 -> { val b1 = target as TitleViewModel
        // Only a Ready listing is checked. Any other state reports no error.
        if (b1.listingState() is ListingState.Ready) {
          val title = b1.listingState().listing().title.value
          // True means the current title fails the validator.
          !b1.titleValidator.isValid(title)
        } else false}

      1 -> { val b1 = target as w6.u_2
        b1.v()
        Unit}

      2 -> { val b1 = target as ProductFragment
        b1.dialogState.value = null
        // The dialog is cleared first, and the view model runs initScopes before
        // checkBillingStatus.
        val d = b1.viewModel()
        d.initScopes()
        d.checkBillingStatus()
        Unit}

      3 -> { val b1 = target as PriceViewModel
        // Only a Fixed price type is validated; anything else yields null.
        if (b1.getFixedPrice() is PriceType.Fixed) {
          val fixedPriceInput = b1.getFixedPriceInput()
          if (fixedPriceInput == null) {
            TextModel.WithParams(R.string.LanbeRel_Price_MissingPrice)
          } else if (fixedPriceInput.cents.compareTo(BigDecimal.valueOf(Long.MAX_VALUE)) > 0) {
            SingleRes(R.string.LanbeRel_Price_Error_TooHighPrice_Fixed)
          } else {
            val auctionPriceInput = b1.getAuctionPriceInput()
            if (auctionPriceInput != null) {
              val text = TextModel.WithParams(R.string.LanbeRel_Price_Error_HigherThanAuction)
              // An auction input at or above the fixed input is an error. For example, auction 50
              // against fixed 40 gives the HigherThanAuction text, while auction 30 gives null.
              if (auctionPriceInput.compareTo(fixedPriceInput) >= 0) text else null
            } else null
          }
        }
        else null}

      4 -> { val b1 = target as LocationSettingsHelper
        // Returns the Play Services settings client for the helper's context.
        LocationServices.getSettingsClient(b1.context)}

      else -> { val b1 = target as AttributeViewState
        // Lists every attribute's id in order, or null when the attribute list is null.
        b1.attributes?.map(AttributeItem::getId)}

    }
  }
}
