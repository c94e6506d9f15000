/*
 * Builds the lens tab area. ContentScaffold lays out a top-aligned row spaced by spacings.regular
 * and centred horizontally. It provides the value built from LensLocalValue.value to a tab row
 * drawn through c2.ba_2.a, and that row's selected index, indicator lambda and content lambda all
 * read one pager. ThumbnailRow draws a single indicator Box at z-index -1, with offset and width
 * taken from derived states over a list of TabPosition values and a pager state. Both functions
 * hand a restart lambda, passing changed or 1, to the scope their composer returns.
 */
package app.camera.ai

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexElement
import androidx.compose.material.TabPosition
import kotlin.coroutines.EmptyCoroutineContext
import screenstate.LensContentState
import shared.ListStateLambda
import app.theme.AppColors
import app.theme.AppTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.internal.composableLambda

fun ThumbnailRow(
    images: List<TabPosition>,
    pagerState: androidx.compose.foundation.pager.PagerState,
    parentComposer: Composer,
    changed: Int
) {
    val composer = parentComposer.h(1039391180)
    composer.v(-1334990215)
    // The single composer.I(images) result guards all three slots, so a different images list
    // rebuilds every derived state together; pagerState is not compared and is captured when the
    // offset state is built.
    val imagesChanged = composer.I(images)
    var widthState = composer.w()
    val empty = Composer.Empty
    // The width state, tab list state and offset state are rebuilt when the images list changes
    // or while their slot is still empty.
    if (imagesChanged || widthState == empty) {
        widthState = derivedStateOf(TabPositionsLambda(images, 0))
        composer.p(widthState)
    }
    val indicatorWidth = widthState as State<*>
    var listState = z1.t_2.a(composer, false, -1334986247)
    if (imagesChanged || listState == empty) {
        listState = derivedStateOf(ListStateLambda(images, 2))
        composer.p(listState)
    }
    val tabListState = listState as State<*>
    var offsetState = z1.t_2.a(composer, false, -1334978026)
    if (imagesChanged || offsetState == empty) {
        // tabListState must already exist here because the offset is derived from it, which is why
        // the list state is built first.
        offsetState = derivedStateOf(IndicatorOffsetLambda(images, pagerState, tabListState))
        composer.p(offsetState)
    }
    val indicatorOffset = offsetState as State<*>
    composer.T(false)
    // Reading indicatorOffset.value and indicatorWidth.value during composition means a change in
    // either derived result recomposes ThumbnailRow; both must hold Dp values, which are unwrapped
    // to floats.
    val indicatorModifier = androidx.compose.foundation.layout.g_2.g(
        androidx.compose.foundation.layout.i_2.o(
            androidx.compose.foundation.layout.i_2.s(
                androidx.compose.foundation.layout.f_2.b(Modifier, (indicatorOffset.value as androidx.compose.ui.unit.Dp).value, 0.0f, 2),
                androidx.compose.ui.Alignment.BottomStart, 2
            ),
            (indicatorWidth.value as androidx.compose.ui.unit.Dp).value
        ),
        AppTheme.dimensions.paddings.regular, AppTheme.dimensions.paddings.compact
    ).then(Modifier.fillMaxWidth())
    val colorPrimary = androidx.compose.ui.graphics.Color.b(AppColors.primary, 0.1f)
    val cornerSize = y1.c_2.a(50)
    // Indicator drawn behind the tabs
    Box(
        androidx.compose.foundation.c_2.b(indicatorModifier, colorPrimary, y1.g_2(cornerSize, cornerSize, cornerSize, cornerSize))
            .then(ZIndexElement(-1.0f)),
        composer, 0
    )
    val scope = composer.X()
    if (scope != null) {
        scope.d = { nextComposer: Composer, _: Int ->
            ThumbnailRow(images, pagerState, nextComposer, d3.b_2.e(changed or 1))
        }
    }
}

fun ContentScaffold(
    contentState: LensContentState,
    modifier: Modifier,
    pagerState: androidx.compose.foundation.pager.PagerState?,
    parentComposer: Composer,
    changed: Int,
    defaults: Int
) {
    val composer = parentComposer.h(-603597915)
    // Falls back to a remembered pager state when none was passed
    val pager = if ((defaults and 4) != 0) v1.n0_2.a(0, 3, PageCountLambda(0), composer) else pagerState
    composer.v(773894976)
    composer.v(-492369756)
    val remembered = composer.w()
    // The scope holder is created from EmptyCoroutineContext only while composer.w() yields
    // Composer.Empty; its a field supplies the CoroutineScope given to the tab content.
    val scopeHolder = if (remembered == Composer.Empty) {
        a2.g_2.d(l2.l0_2.e(EmptyCoroutineContext, composer), composer)
    } else {
        remembered
    }
    composer.T(false)
    val coroutineScope = (scopeHolder as l2.b0_2).a
    composer.T(false)
    val arrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(AppTheme.dimensions.spacings.regular, androidx.compose.ui.Alignment.CenterHorizontally)
    composer.v(693286680)
    val measurePolicy = rowMeasurePolicy(arrangement, androidx.compose.ui.Alignment.Top, composer)
    composer.v(-1323940314)
    val compositeKeyHash = composer.P
    val localMap = composer.P()
    val nodeFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
    val content = r3.x_2.b(modifier)
    if (composer.a !is Applier) {
        l2.i_2.a()
        throw NullPointerException()
    }
    composer.B()
    if (composer.O) {
        composer.C(nodeFactory)
    } else {
        composer.o()
    }
    l2.p3_2.b(measurePolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy, composer)
    l2.p3_2.b(localMap, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals, composer)
    val setCompositeKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
    if (composer.O || composer.w() != compositeKeyHash) {
        com.google.android.gms.internal.ads.b_2.c(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
    }
    com.google.android.gms.internal.ads.c_2.c(0, content, l2.l2_2(composer), composer, 2058660585)
    val providedValue = i2.s_2.a_5.b(LensLocalValue.value)
    val scope = coroutineScope as kotlinx.coroutines.CoroutineScope
    CompositionLocalProvider(providedValue, composableLambda(composer, -1028311095, true, { innerComposer: Composer, innerChanged: Int ->
        if ((innerChanged and 0xb) == 2 && innerComposer.i()) {
            innerComposer.D()
        } else {
            val tabRowModifier = androidx.compose.foundation.layout.i_2.o(
                Modifier,
                AppTheme.dimensions.sizes.tabRowWidth
            )
            val currentPager = pager
            val selectedIndex = currentPager!!.j()
            val colorOnPrimary = AppColors.onPrimary
            val colorPrimary = AppColors.primary
            val indicator = t2.d_2.b(innerComposer, -425520799, TabIndicatorLambda(currentPager))
            val divider = LensComposableSingletons.tabDivider
            // One pager feeds the selected index, TabIndicatorLambda and TabsContentLambda, so all
            // three read the same pager; only the content lambda gets the coroutine scope.
            c2.ba_2.a(
                selectedIndex, tabRowModifier, colorOnPrimary, colorPrimary, indicator, divider,
                t2.d_2.b(innerComposer, 768000865, TabsContentLambda(contentState, scope, currentPager)),
                innerComposer, 1794048
            )
        }
    }), composer, 56)
    // The restart lambda passes the resolved pager with defaults unchanged, so when bit 4 is set
    // the fallback is taken again on restart and the passed pager is not used.
    val endScope = ch.brivetro.digital.managers.a_2.b(composer, false, true, false, false)
    if (endScope != null) {
        endScope.d = { nextComposer: Composer, _: Int ->
            ContentScaffold(contentState, modifier, pager, nextComposer, d3.b_2.e(changed or 1), defaults)
        }
    }
}
