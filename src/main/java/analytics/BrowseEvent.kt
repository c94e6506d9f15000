/*
 * Lists the browse event labels as a closed set. Each data object hands a fixed string to the
 * sealed class, and that string is what the name property returns for NamedEntry.
 * HomeAnalyticsTracker uses several of these directly as the label of a CategoryAnalyticsData
 * record, and its label parameters accept any of them. Words are separated by underscores and sent
 * exactly as written.
 */
package analytics

import app.analytics5.NamedEntry

/**
 * Because the class is sealed, the set of labels is fixed here. Adding an event means adding a
 * data object with its exact string, since that string, not the object's name, is what name
 * returns.
 */
sealed class BrowseEvent(override val name: String) : NamedEntry {
    data object HomeScreenViewed : BrowseEvent("Home_Screen_Viewed")

    data object FeesReminderViewed : BrowseEvent("Fees_Reminder_Viewed")

    data object FeesReminderTapped : BrowseEvent("Fees_Reminder_Tapped")

    data object RecommendedArticlesTapped : BrowseEvent("Recommended_Articles_Tapped")

    data object HomepageTeaserViewed : BrowseEvent("Homepage_Teaser_Viewed")

    data object HomepageTeaserTapped : BrowseEvent("Homepage_Teaser_Tapped")

    data object HatsSurveyViewed : BrowseEvent("Hats_Survey_Viewed")

    data object HatsSurveyTapped : BrowseEvent("Hats_Survey_Tapped")

    data object HatsSurveyIgnored : BrowseEvent("Hats_Survey_Ignored")

    data object CategoriesSeeAllTapped : BrowseEvent("Categories_SeeAll_Tapped")

    data object CategoryOnHomeTapped : BrowseEvent("Category_On_Home_Tapped")

    /**
     * In every see-all event's string, SeeAll is written as one word, while the other words are
     * separated by underscores.
     */
    data object EndingSoonArticlesSeeAllTapped : BrowseEvent("Ending_Soon_Articles_SeeAll_Tapped")

    data object EndingSoonArticlesTapped : BrowseEvent("Ending_Soon_Articles_Tapped")

    data object CategoriesForYouViewed : BrowseEvent("Categories_For_You_Viewed")

    data object CategoriesForYouTapped : BrowseEvent("Categories_For_You_Tapped")

    /**
     * The object name's 1chf becomes uppercase 1CHF in the string, the same spelling used in the
     * matching ArticleListType name.
     */
    data object From1chfArticlesSeeAllTapped : BrowseEvent("From_1CHF_Articles_SeeAll_Tapped")

    data object From1chfArticlesTapped : BrowseEvent("From_1CHF_Articles_Tapped")

    data object NearYouArticlesTapped : BrowseEvent("Near_You_Articles_Tapped")

    data object NearYouArticlesSeeAllTapped : BrowseEvent("Near_You_Articles_SeeAll_Tapped")

    data object SearchBarTapped : BrowseEvent("Search_Bar_Tapped")

    data object SearchForMoreButtonTapped : BrowseEvent("Search_For_More_Button_Tapped")

    /**
     * The five feedback events differ only by the trailing digit, in both the object name and the
     * string.
     */
    data object FeedbackButtonTapped1 : BrowseEvent("Feedback_Button_Tapped_1")

    data object FeedbackButtonTapped2 : BrowseEvent("Feedback_Button_Tapped_2")

    data object FeedbackButtonTapped3 : BrowseEvent("Feedback_Button_Tapped_3")

    data object FeedbackButtonTapped4 : BrowseEvent("Feedback_Button_Tapped_4")

    data object FeedbackButtonTapped5 : BrowseEvent("Feedback_Button_Tapped_5")

    data object OnsiteComActionButtonTapped : BrowseEvent("Onsite_Com_Action_Button_Tapped")

    data object OnsiteComDismissButtonTapped : BrowseEvent("Onsite_Com_Dismiss_Button_Tapped")

    data object OnsiteComViewed : BrowseEvent("Onsite_Com_Viewed")
}
