/*
 * Three offer status choices: active, ended, or all offers.
 */
package ch.ricardo.ui.cockpit.savedArticles;

public enum OfferStatusFilter {
    ACTIVE, ENDED, ALL
}
