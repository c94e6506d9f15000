/*
 * Turns three no-argument view-model actions into bound function references that can be handed out
 * as Function0 callbacks. Each constructor passes FunctionReferenceImpl arity 0, the bound
 * receiver, its class, the method name and JVM signature, and fixes a variant. invoke casts
 * receiver back to the matching view model and carries out that action's steps directly on it.
 */
package app.similar

import home.events.HomeViewModel
import app.base.compose.launchInScope
import kotlin.jvm.internal.FunctionReferenceImpl as p_2
import kotlinx.coroutines.flow.update
import productType.BackCoroutine
import productType.ProductTypeViewModel

public class BackOrResetReference : p_2, Function0<Any?> {
    // 0: SimilarArticlesViewModel.resetFilters, 1: HomeViewModel.onBannerDismissed, 2: ProductTypeViewModel.back.
    public val variant: Int

    /**
     * Only this constructor yields variant 1, binding the banner-dismiss action to the given
     * HomeViewModel.
     */
    public constructor(viewModel: HomeViewModel) : super(
        0,
        viewModel,
        HomeViewModel::class.java,
        "onBannerDismissed",
        "onBannerDismissed()V",
        0,
    ) {
        variant = 1
    }

    /**
     * Variant 2 records ProductTypeViewModel.back metadata, and every other value records
     * SimilarArticlesViewModel.resetFilters.
     */
    public constructor(bound: Any?, variant: Int) : super(
        0,
        bound,
        if (variant == 2) ProductTypeViewModel::class.java else SimilarArticlesViewModel::class.java,
        if (variant == 2) "back" else "resetFilters",
        if (variant == 2) "back()V" else "resetFilters()V",
        0,
    ) {
        this.variant = variant
    }

    public override fun invoke(): Any? {
        when (variant) {
            0 -> {
                val viewModel = receiver as SimilarArticlesViewModel
                // The state becomes Loading synchronously, before the reset work is launched.
                viewModel.uiState.value = SimilarArticlesUiState.Loading
                viewModel.launchInScope(ResetFiltersLambda(viewModel, null))
            }
            1 -> {
                val viewModel = receiver as HomeViewModel
                val banner = viewModel.currentContent().banner
                // With no banner present, the call does nothing: no tracking event and no state
                // change.
                if (banner != null) {
                    val tracker = viewModel.tracker
                    tracker.bannerDismissed(banner.type).track()
                    // Remove the dismissed banner from the screen content.
                    viewModel.state.update { state ->
                        state.copy(content = state.content.copy(banner = null))
                    }
                }
            }
            else -> {
                val viewModel = receiver as ProductTypeViewModel
                viewModel.launchInScope(BackCoroutine(viewModel, null))
            }
        }
        return Unit
    }
}
