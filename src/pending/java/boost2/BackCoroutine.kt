/*
 * Promo view models refresh listings on back; all others refresh attributes.
 */
package boost2

suspend fun BoostViewModel.back() {
    if (isPromo) {
        interactor.refreshListings()
    } else {
        interactor.refreshAttributes()
    }
}
