/*
 * Codes that BidErrorMapper treats as offer or order errors.
 */
package app.error

val offerErrorCodes = listOf(
        10, 11, 21
    )

val orderErrorCodes = listOf(
        14, 15, 16
    )
