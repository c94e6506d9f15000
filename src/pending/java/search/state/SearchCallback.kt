/*
 * Bundles unrelated one-argument callbacks into one function object: kind picks the branch, owner
 * holds the captured value, and invoke casts owner and the argument to whatever that branch
 * expects. Kind 1 and any kind outside 0 to 5 return a modified copy of the argument, while the
 * rest act by side effect and return Unit. A mismatched kind, owner or argument fails with a cast
 * exception only when invoked.
 */
package search.state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.article.ui.NavigationBarState
import app.articles.ui.PictureState
import app.common2.ApiErrorBody
import app.listing2.ListingErrorMessage
import app.listing2.ListingNoRetryErrorMessage
import app.listing2.ListingViewModel
import app.pictures2.UploadState
import ch.ricardo.shared.ui.model.ofStringRes
import ch.ricardo.ui.search.SearchFragment
import com.qxl.Client.R
import androidx.compose.ui.graphics.GraphicsLayerScope
import user.address.UserAddress

class SearchCallback(
    private val owner: Any,
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> (owner as SearchFragment).getSearchViewModel().onQueryChanged(p1 as String)

            1 -> {
                val state = p1 as UserAddress
                // Returns a copy whose streetNumber is the owner string; with owner "12" only that
                // field changes.
                return state.copy(streetNumber = owner as String)
            }

            2 -> {
                val newIsHighlighted = p1 as Boolean
                val state = owner as MutableState<NavigationBarState>
                val state2 = state.value
                state.value = state2.copy(darkIcons = newIsHighlighted)
            }

            3 -> {
                val error = p1 as ApiErrorBody?
                with(owner as ListingViewModel) {
                    // A null error takes the no-retry path, so its logged message reads "message :
                    // null" and an overlay is shown instead of calling featureErrorHandler.
                    if (error != null) {
                        crashlytics.emit(
                            ListingErrorMessage("message : $error", false)
                        )
                        featureErrorHandler(error)
                    } else {
                        crashlytics.emit(
                            ListingNoRetryErrorMessage("message : $error", false)
                        )
                        createNoRetryOverlay(
                            ofStringRes(R.string.LanbeRel_Error_NoRetry_Description)
                        )
                    }
                }
            }

            4 -> {
                val onSwitchChanged = owner as (Boolean) -> Unit
                onSwitchChanged(p1 as Boolean)
            }

            5 -> {
                (p1 as GraphicsLayerScope).v((owner as State<Float>).value)
            }

            else -> {
                val state = p1 as PictureState
                return state.copy(pictureEdition = owner as UploadState)
            }
        }
        return Unit
    }
}
