/*
 * A function object that switches on kind to run one of several callbacks on target, casting
 * target and the argument to the types that branch expects, so a wrong pairing fails with a cast
 * exception. Kind 0 renders language events on the languages screen, and the other kinds forward
 * to navigation, view models, filter callbacks and state holders. The result is Unit or whatever
 * value that branch computes.
 */
package app.ui.language

import ch.ricardo.shared.ui.model.ofStringRes
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.navigation.NavController
import app.article.ui2.FilterState
import app.categories2.CategoriesViewModel
import app.categories2.ListingStatus
import app.filters2.FilterCallbacks
import app.ui.ScreenConfigLambda
import appliedfilter.FilterOption2
import category.CategoryInfo
import ch.ricardo.ui.MainActivity
import ch.ricardo.ui.account.settings.language.LanguagesFragment
import com.qxl.Client.R
import androidx.compose.runtime.MutableState
import solbeRa.WebFormInvoker
import qna.presentation.QnAViewModel
import java.util.Locale

class LanguageActionHandler(val target: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val fragment = target as LanguagesFragment
            when (val it = value as LanguageEvent) {
                is LanguagesLoaded -> {
                    // Creates one radio button per language, tagged with its code so that the
                    // checked listener can read the code back.
                    it.languages.forEach { language ->
                        val languageRadioButton = AppCompatRadioButton(fragment.context).apply {
                            tag = language.code
                            text = language.name
                            setPadding(resources.getDimensionPixelSize(R.dimen.spacing_2x), 0, 0, 0)
                            height = resources.getDimensionPixelSize(R.dimen.settings_radio_button_height)
                            setTextAppearance(R.style.TextAppearance_Ricardo_Body1)
                            setOnCheckedChangeListener(LanguageCheckedListener(this, fragment))
                        }
                        // The button is added to the group before check is called, because the
                        // radio group gives a button without an id a generated id when it is
                        // added.
                        fragment.binding?.radioGroup?.addView(languageRadioButton)
                        // Layout params exist only after addView, and the width is then widened to
                        // fill the group.
                        val layoutParams = languageRadioButton.layoutParams as ViewGroup.LayoutParams
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        languageRadioButton.layoutParams = layoutParams
                        if (language.code == it.selectedLanguage) {
                            // The checked listener is already attached, so checking the button
                            // here runs it and calls applySelectedLanguage.
                            fragment.binding?.radioGroup?.check(languageRadioButton.id)
                        }
                    }
                }
                is LanguageChanged -> {
                    (fragment.activity as? MainActivity)?.setAppLocale(Locale(it.newLanguage))
                }
                // There is nothing to render when the language did not change.
                NoChange -> {}
            }
            Unit
        }

        1 -> {
            (target as NavController).q("autocomplete/" + (value as Int).toString(), ScreenConfigLambda(2))
            Unit
        }

        2 -> {
            ((target as CategoriesViewModel)).also {
                it.viewState.k(ListingStatus)
                it.handleException2((value as Throwable))
            }
            Unit
        }

        3 -> {
            ((target as MutableState<Function1<g3.f_2, Unit>>).value).invoke(value as g3.f_2)
        }

        4 -> {
            (value as a90.b_2.a_2).a(i90.e_2.a_2.a, l90.b_2(target as kotlinx.serialization.json.Json), k90.a_2.d)
            Unit
        }

        5 -> {
            ((value as FilterOption2).kind == (target as FilterOption2).kind)
        }

        6 -> {
            ((target as FilterCallbacks).onCategorySelected((value as String)))
        }

        // Posts a generic error message to the state flow.
        7 -> {
            ((target as QnAViewModel)).updateState(
                target.stateFlow,
                WebFormInvoker(ofStringRes(R.string.GenericError), 3)
            )
            Unit
        }

        else -> {
            ((value as FilterState.EnabledFilterState).copy(filters = (value as FilterState.EnabledFilterState).filters, searchScope = (target as CategoryInfo)))
        }
    }
}
