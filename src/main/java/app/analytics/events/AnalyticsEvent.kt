/*
 * Sealed analytics events, each carrying the name NamedEntry needs: the screen view reuses one
 * shared instance, and level taps embed the level, so level 2 gives Category_Level_2_Tapped.
 */
package app.analytics.events

import app.analytics5.NamedEntry

public sealed class AnalyticsEvent(override val name: String) : NamedEntry {

  public class CategoriesScreenViewed(name: String) : AnalyticsEvent(
      name = name,
  ) {
    public companion object {
      @JvmField
      public val instance: CategoriesScreenViewed = CategoriesScreenViewed("Categories_Screen_Viewed")
    }
  }

  public data class CategoryLevelTapped(val level: Int) : AnalyticsEvent(
      name = "Category_Level_${level}_Tapped",
  )
}
