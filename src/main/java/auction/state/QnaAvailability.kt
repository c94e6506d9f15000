/*
 * Three-way Q&A status in which isQnaOnly is known both while Loading and once Available.
 */
package auction.state

sealed interface QnaAvailability {
    data class Available(
        val isTranslated: Boolean,
        val isQnaOnly: Boolean,
    ) : QnaAvailability

    data object NotAvailable : QnaAvailability

    data class Loading(val isQnaOnly: Boolean) : QnaAvailability
}
