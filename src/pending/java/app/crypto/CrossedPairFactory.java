/*
 * Builds a ListingStatus from the first element at its startIndex, the second at its endIndex, and
 * whether their dependency is CROSSED.
 */
package app.crypto;

public final class CrossedPairFactory implements DeliveryScreenState {
    @Override
    public final ListingStatus create(PairContext pairContext) {
        return new ListingStatus(pairContext.first().get(pairContext.first().startIndex), pairContext.second().get(pairContext.second().endIndex), pairContext.dependency() == AttributeDependency.CROSSED);
    }
}
