/*
 * Defines a closed set of screen identifiers, each a data object whose readable name is what
 * NamedScreen returns; in several cases that string differs from the object name.
 */
package app.analytics5

sealed class ScreenCategory(override val name: String) : NamedScreen {

  data object Home : ScreenCategory(name = "Home")

  data object SRP : ScreenCategory(name = "SRP")

  data object PDP : ScreenCategory(name = "PDP")

  data object CategoryTree : ScreenCategory(name = "Category Tree")

  data object Login : ScreenCategory(name = "Login")

  data object Account : ScreenCategory(name = "Account")

  data object SearchSuggestions : ScreenCategory(name = "Search Suggestions")

  data object Listing : ScreenCategory(name = "Listing Form")

  data object SavedCockpit : ScreenCategory(name = "Saved Cockpit")

  /**
   * The object name and the screen name differ here, and code reading name sees only the long
   * string.
   */
  data object MAOErrorSubmit : ScreenCategory(name = "Error Post Buyer Condition Screen")
}
