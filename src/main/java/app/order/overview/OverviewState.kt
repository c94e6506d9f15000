/*
 * Models the purchase overview as loading, error or success, where success carries a model for
 * each section.
 */
package app.order.overview

sealed class OverviewState {

  /**
   * Every field has a default, and the address and other-party models are nullable but default to
   * empty instances.
   */
  data class SuccessState(
    val title: Int = 0,
    val priceSectionModel: PriceSectionUiModel = PriceSectionUiModel(),
    val saleSectionModel: SaleSectionModel = SaleSectionModel(),
    val shippingMethodModel: ShippingSectionMethodModel = ShippingSectionMethodModel(),
    val addressModel: PurchaseOverviewAddressSectionModel? = PurchaseOverviewAddressSectionModel(),
    val otherPartyModel: OtherPartySectionModel? = OtherPartySectionModel(),
    val customMessageModel: SellerMessageSectionModel = SellerMessageSectionModel(),
  ) : OverviewState() {
    /**
     * Overrides the data class text so it reads Success(...) with all seven fields.
     */
    override fun toString(): String =
      "Success(title=$title, priceSectionModel=$priceSectionModel, saleSectionModel=$saleSectionModel, " +
        "shippingMethodModel=$shippingMethodModel, addressModel=$addressModel, otherPartyModel=$otherPartyModel, " +
        "customMessageModel=$customMessageModel)"
  }

  data object LoadingState : OverviewState() {
    override fun toString(): String = "Loading"
  }

  data object ErrorState : OverviewState() {
    override fun toString(): String = "Error"
  }
}
