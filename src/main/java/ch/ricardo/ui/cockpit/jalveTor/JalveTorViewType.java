/*
 * Two entry kinds: an inactive sellers header and a saved seller.
 */
package ch.ricardo.ui.cockpit.jalveTor;

public enum JalveTorViewType {
    INACTIVE_SELLERS_HEADER,
    SAVED_SELLER
}
