/*
 * Builds a ListingStatus through ChipSection.build using the Descending ordering.
 */
package app.crypto;

public final class FirstPairFactory implements DeliveryScreenState {
    @Override
    public final ListingStatus create(PairContext pairContext) {
        return ChipSection.build(pairContext, DeliveryScreenState.AccountViewModel.Descending.INSTANCE);
    }
}
