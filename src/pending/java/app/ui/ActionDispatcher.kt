/*
 * Packs six unrelated callbacks into one Function1, chosen by kind when it is built. Each branch
 * casts target and the argument p to the types it expects and acts on them. A mismatched type for
 * a kind fails with ClassCastException at invoke. Any kind outside 0 to 5 falls through to the
 * last branch.
 */
package app.ui

import accountActions.AccountEvent
import accountActions.NoOpEvent
import accountActions.ShowUserDetails2
import app.binding.SectionScrollBinding
import app.database.Queries
import go.PreferenceItem
import app.search.navigation.NavigateBackToSavedSearches
import ch.ricardo.ui.account.settings.emailPreference.EmailPreferenceFragment
import ch.ricardo.ui.product.ProductViewModel
import ch.ricardo.ui.searchResult.SearchResultViewModel
import evverix.EvveRix
import productdetail.ArticleTranslationState
import ui.product.events.QnAUpdated

internal class ActionDispatcher(private val target: Any, private val kind: Int) :
    Function1<Any, Unit> {
    override fun invoke(p: Any) {
        // kind selects which captured lambda body runs
        when (kind) {
            0 -> {
                val scope = p as androidx.compose.ui.graphics.GraphicsLayerScope
                val state = target as GridDragDropState

                // Kind 0: the x and y of state.animatable.d().a go to A and g of the
                // graphics-layer scope, read afresh on every invoke.
                scope.A((state.animatable.d().a).x)
                scope.g((state.animatable.d().a).y)
            }

            1 -> {
                val (key, value) = p as Pair<*, *>
                val fragment = target as EmailPreferenceFragment

                // Kind 1: the pair's first value is matched against each PreferenceItem's email
                // preference key, and the first match is updated with the second value cast to
                // Boolean. A null list skips all of this, but a list with no match makes first
                // throw NoSuchElementException.
                fragment.viewModel.preferenceItems
                    ?.filterIsInstance<PreferenceItem>()
                    ?.first { it.emailPreference.key() == key }
                    ?.emailPreference
                    ?.update(value as Boolean)
            }

            2 -> {
                val throwable = p as Throwable
                val vm = target as SearchResultViewModel

                // Kind 2: any error emits NavigateBackToSavedSearches through a on the view
                // model's actions.
                vm.actions.a(NavigateBackToSavedSearches)
            }

            3 -> {
                val result = p as EvveRix<*>
                val vm = target as ProductViewModel

                // Kind 3: Failure does nothing. On Success, a Translated state stores its
                // translation in userContext; any other state republishes questions and answers
                // from the rebuilt product, current user id and seller flag, then clears
                // userContext. updateUiState runs after either Success case.
                when (result) {
                    is EvveRix.Failure -> Unit
                    is EvveRix.Success -> {
                        when (val state = result.data as ArticleTranslationState) {
                            is ArticleTranslationState.Translated -> vm.userContext = state.translation

                            else -> {
                                vm.secondaryUiState.a(
                                    QnAUpdated(
                                        questionsAnswers = vm.buildProduct().questionsAnswers,
                                        currentUserId = vm.currentUserId.value,
                                        isPublicView = vm.isSeller
                                    )
                                )

                                vm.userContext = null
                            }
                        }
                        vm.updateUiState()
                    }
                }
            }

            4 -> {
                val buffer = p as app.cash.sqldelight.db.SqlPreparedStatement
                with (target as Queries.Binding) {
                    // Kind 4: value is bound at index 0 and extra at index 1 of the prepared
                    // statement.
                    buffer.a(0,  value)
                    buffer.a(1, extra)
                }
            }

            5 -> {
                val event = p as AccountEvent
                val b = target as SectionScrollBinding

                // Kind 5: NoOpEvent shows the first section and ShowUserDetails2 hides it. Other
                // AccountEvent types leave its visibility unchanged.
                when (event) {
                    is NoOpEvent -> b.sectionFirst.setVisible(visible = true)
                    is ShowUserDetails2 -> b.sectionFirst.setVisible(visible = false)
                }
            }

            else -> {
                val scope = p as androidx.compose.ui.graphics.GraphicsLayerScope
                val state = target as androidx.compose.animation.core.Animatable<*, *>

                // Remaining kinds: the animatable's d() value is read as a Number, turned to Float
                // and passed to both p and w.
                scope.p((state.d() as Number).toFloat())
                scope.w((state.d() as Number).toFloat())
            }
        }
    }
}
