/*
 * Navigation command carrying a nickname and a search id for offers.
 */
package app.jalvetor

data class NavigateToSellerOffersPage(val nickname: String, val searchId: String) :
    JalveTorNavigation()
