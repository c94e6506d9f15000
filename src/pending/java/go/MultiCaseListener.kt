/*
 * Runs one of five fixed actions, picked by case, against an untyped owner; any other case calls
 * owner as a Boolean function. The actions belong to unrelated screens: setting an email
 * preference's selected option, ending search result loading after an error, binding a query id,
 * hiding the soft keyboard, and showing or hiding the main activity's bottom navigation and lens
 * button. Each branch casts p1 and owner to the types it needs, so a mismatched pairing throws.
 */
package go

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.core.view.isVisible
import androidx.navigation.fragment.FragmentNavigator
import app.article.ui.ResultDrawableLambda
import ch.ricardo.ui.MainActivity
import ch.ricardo.ui.account.settings.emailPreference.EmailPreferenceFragment
import ch.ricardo.ui.searchResult.SearchResultViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.qxl.Client.R
import database.DatabaseStatement
import ui.helpers.toggleVisibility
import kotlinx.coroutines.flow.update
import queries.DatabaseQueries.QueryBinder

/**
 * Runs one of several callbacks, chosen by [case], on the given [owner].
 */
class MultiCaseListener(private val owner: Any?, private val case: Int) : (Any?) -> Unit {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?) {
    when (case) {
      0 -> {
        // p1 has the same shape, preference name and option, that EmailPreferenceAdapter passes to
        // onOptionSelected.
        p1 as Pair<String, Int>
        with(owner as EmailPreferenceFragment) {
          // Only a matching item that already has a selected option is updated; none does nothing.
          viewModel.preferenceItems?.let { preferenceItems ->
            val updatablePreference = preferenceItems
              .asSequence()
              .filterIsInstance<PreferenceItem>()
              .filter(ResultDrawableLambda(p1, 1))
              .firstOrNull { it.preference.selectedOption != null }
              ?.preference ?: return@let

            // The option is stored only if it is a key of the options map; a null map accepts
            // nothing. For example, with options keyed 1 and 7, p1.second = 3 leaves the selection
            // unchanged.
            if (p1.second in updatablePreference.options?.keys.orEmpty()) {
              updatablePreference.selectedOption = p1.second
            }
          }
        }
      }
      1 -> {
        p1 as Throwable
        val vm = owner as SearchResultViewModel
        // Clears resultLoading inside the loading state before the error is handled; a null
        // loading stays null.
        vm.uiStateFlow
          .update { currentLoading ->
            currentLoading.copy(loading = currentLoading.loading?.copy(resultLoading = false))
          }
        vm.handleException(p1)
      }
      2 -> {
        p1 as DatabaseStatement
        val queryBinder = owner as QueryBinder
        // Binds the binder's id to parameter index 0 of the statement.
        p1.bindLong(0, queryBinder.id)
      }
      3 -> {
        // The keyboard action scope is only type-checked; a null owner skips hiding.
        p1 as KeyboardActionScope
        (owner as SoftwareKeyboardController?)?.hide()
      }
      4 -> {
        p1 as Boolean
        MainActivity.DEFAULT_FLAG
        owner as MainActivity

        val navDestination = owner.navController.currentDestination

        // Only fragment destinations are checked; any other destination kind leaves the bars
        // unchanged.
        if (navDestination is FragmentNavigator.Destination) {
          val currentDestination = navDestination.className

          // Class names are matched by substring. A WebViewFragment counts only while no update is
          // requested.
          val isWebViewFragment =
            currentDestination.contains("WebViewFragment") &&
              !owner.isUpdateRequested
          val isListingFragment =
            currentDestination.contains("LanbeRelFragment") ||
              isWebViewFragment

          if (isListingFragment) {
            with(owner) {
              val navigation =
                findViewById<BottomNavigationView>(R.id.bottomNavigation)

              // Each view is toggled with p1 only while it is visible, so a hidden view stays
              // hidden.
              if (navigation.isVisible)
                navigation.toggleVisibility(p1)

              val ricardoLensFab = findViewById<FloatingActionButton>(R.id.ricardo_lens_fab)
              if (ricardoLensFab.isVisible) {
                ricardoLensFab.toggleVisibility(p1)
              }
            }
          }
        }
      }
      else -> {
        // Every case other than 0 to 4, including negative ones, treats owner as a Boolean
        // callback.
        p1 as Boolean
        owner as ((Boolean) -> Unit)

        owner.invoke(p1)
      }
    }
  }
}
