package app.article

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.article2.VerificationStatus
import money2.Currency as Money

/**
 * Base for a selectable delivery choice. The two subclasses carry the same fields and differ only
 * in whether the address may be edited.
 */
abstract class DeliveryOption2 {
  abstract val address: DeliveryAddress

  abstract val title: Int

  @get:StringRes
  abstract val subtitle: Int

  abstract val selected: Boolean

  abstract val cost: Money
  abstract val isCumulative: Boolean
  /**
   * WithoutEditableAddress defaults this to VerificationStatus.UNKNOWN when the caller omits it.
   */
  abstract val addressValidationStatus: VerificationStatus

  @get:DrawableRes
  abstract val icon: Int
  abstract val label: String

  /**
   * Used when the delivery method should be shown as a selectable list entry with an editable
   * address.
   */
  data class WithEditableAddress(
    override val address: DeliveryAddress,
    override val title: Int,
    @StringRes override val subtitle: Int,
    override val selected: Boolean,
    override val cost: Money,
    override val isCumulative: Boolean,
    override val addressValidationStatus: VerificationStatus,
    @DrawableRes override val icon: Int,
    override val label: String
  ) : DeliveryOption2()

  /**
   * Used when the delivery method should be shown as a selectable list entry with a non-editable
   * address.
   */
  data class WithoutEditableAddress(
    override val address: DeliveryAddress,
    override val title: Int,
    @StringRes override val subtitle: Int,
    override val selected: Boolean,
    override val cost: Money,
    override val isCumulative: Boolean,
    override val addressValidationStatus: VerificationStatus = VerificationStatus.UNKNOWN,
    @DrawableRes override val icon: Int,
    override val label: String
  ) : DeliveryOption2()
}
