/*
 * Root of the sealed event hierarchy that dialogEvents carries to the fragment.
 */
package customerservice

sealed class AccountEvent
