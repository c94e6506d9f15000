/*
 * Exposes one yes-or-no check, isEnabled, to its implementers.
 */
package analytics2

interface TrackingConsentProvider {
    fun isEnabled(): Boolean
}
