/*
 * Builds a ListingStatus through ChipSection.build using the Ascending ordering.
 */
package app.crypto;

public final class SecondPairFactory implements DeliveryScreenState {
    @Override
    public final ListingStatus create(PairContext pairContext) {
        return ChipSection.build(pairContext, DeliveryScreenState.AccountViewModel.Ascending.INSTANCE);
    }
}
