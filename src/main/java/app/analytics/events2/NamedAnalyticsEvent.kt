/*
 * Defines the fixed set of named analytics events, each a singleton object whose name string
 * fulfils the NamedEntry contract. Nothing is computed here: callers pick an object and read its
 * name.
 */
package app.analytics.events2

import app.analytics5.NamedEntry

/**
 * The class is sealed, so every event is one of the objects below and a when over
 * NamedAnalyticsEvent can be exhaustive without an else branch. The constructor's name argument
 * supplies the name property that NamedEntry requires.
 */
sealed class NamedAnalyticsEvent(
    override val name: String
) : NamedEntry {

    /**
     * Each event is an object, so there is exactly one instance per event and identity comparison
     * works. The underscore-separated string is the value reported, not the object's name.
     */
    object AuctionsButtonTapped : NamedAnalyticsEvent("Auctions_Button_Tapped")

    object BoughtButtonTapped : NamedAnalyticsEvent("Bought_Button_Tapped")

    object CustomerServiceButtonTapped : NamedAnalyticsEvent("Customer_Service_Button_Tapped")

    object DraftsButtonTapped : NamedAnalyticsEvent("Drafts_Button_Tapped")

    object FeesButtonTapped : NamedAnalyticsEvent("Fees_Button_Tapped")

    object ForSaleButtonTapped : NamedAnalyticsEvent("For_Sale_Button_Tapped")

    object LoginAccountButtonTapped : NamedAnalyticsEvent("Login_Button_Account_Tapped")

    object LogoutButtonTapped : NamedAnalyticsEvent("Logout_Button_Tapped")

    object MyMarketplaceScreenViewed : NamedAnalyticsEvent("My_Marketplace_Screen_Viewed")

    object NewsButtonTapped : NamedAnalyticsEvent("News_Button_Tapped")

    object OpenAnswerTapped : NamedAnalyticsEvent("Open_Answer_Tapped")

    object OpenQaButtonTapped : NamedAnalyticsEvent("Open_QA_Button_Tapped")

    object OpenQaScreenViewed : NamedAnalyticsEvent("Open_QA_Screen_Viewed")

    object OpenQuestionTapped : NamedAnalyticsEvent("Open_Question_Tapped")

    object PayoutsButtonTapped : NamedAnalyticsEvent("Payouts_Button_Tapped")

    object PriceOffersButtonTapped : NamedAnalyticsEvent("Price_Offers_Button_Tapped")

    object PublicProfileButtonTapped : NamedAnalyticsEvent("Public_Profile_Button_Tapped")

    object SettingsButtonTapped : NamedAnalyticsEvent("Settings_Button_Tapped")

    object SoldButtonTapped : NamedAnalyticsEvent("Sold_Button_Tapped")
}
