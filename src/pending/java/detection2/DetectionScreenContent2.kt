package detection2

import actions.ViewModelAction
import android.content.res.Configuration
import callbacks.BackAction
import ch.ricardo.ai.view.result.MultipleValueFilter
import common.PageCountLambda
import common.ViewModelLambda
import app.article.ui.NavigationBarState
import state.ContentPageCountLambda
import tabs.DetectionTabsKt
import app.theme.AppColors
import app.theme.AppTheme

/**
 * Composable body for the detection screen. It syncs two pagers that start from the same tab,
 * animates the content panel's offset and alpha, lays out the camera and pager content in a box,
 * and adds the bottom tabs only when hasPermission is false.
 */
class DetectionScreenContent2(
    uiState: l2.h1_2<DetectionContentState>,
    tabIndex: l2.h1_2<Int>,
    statusProvider: j00.a_2,
    val cameraState: l2.h1_2<c0.j_2>,
    onBack: BackAction,
    val viewModel: DetectionViewModel,
    val detectionTab: l2.h1_2<DetectedObjectInfo>,
    val isCameraReady: l2.h1_2<Boolean>,
    val previewState: l2.h1_2<NavigationBarState>,
    val imageCapture: c0.q0_2,
    val filterState: l2.h1_2<MultipleValueFilter<*>>
) : Function2<Any?, Any?, Any?> {

    val uiState: l2.k3_2<DetectionContentState> = uiState
    val tabIndex: l2.k3_2<Int> = tabIndex
    val statusProvider: j00.d_2 = statusProvider
    val onBack: Function0<Unit> = onBack

    override fun invoke(p0: Any?, p1: Any?): Any? {
        val composer = p0 as l2.l_2
        // The body is bypassed for composer.D() only when the masked flags equal exactly 2 and
        // composer.i() is true. Any other flag combination runs the full body.
        if (((p1 as Number).toInt() and 0xb) == 2 && composer.i()) {
            composer.D()
        } else {
            val tabIndexState = tabIndex as l2.h1_2<Int>
            val index = currentTabIndex(tabIndexState)
            composer.v(77074544)
            val uiStateChanged = composer.I(uiState)
            var pageCount: Any? = composer.w()
            val empty = l2.l_2.a_2.a
            // The page-count lambda is rebuilt only when uiState reports a change or nothing has
            // been stored yet. Otherwise the stored instance is reused across calls.
            if (uiStateChanged || pageCount === empty) {
                pageCount = PageCountLambda(uiState as l2.h1_2<DetectionContentState>, 2)
                composer.p(pageCount)
            }
            composer.H()
            val pagerState = v1.n0_2.a(index, 2, pageCount as Function0<Int>, composer)
            // Both pagers read the same tab index, so they begin on the same page before the sync
            // effect runs.
            val contentIndex = currentTabIndex(tabIndexState)
            composer.v(77078864)
            val uiStateChangedForContent = composer.I(uiState)
            var contentPageCount: Any? = composer.w()
            if (uiStateChangedForContent || contentPageCount === empty) {
                contentPageCount = ContentPageCountLambda(uiState as l2.h1_2<DetectionContentState>, 1)
                composer.p(contentPageCount)
            }
            composer.H()
            val contentPagerState = v1.n0_2.a(contentIndex, 2, contentPageCount as Function0<Int>, composer)
            val pagerOffset = pagerState.k()
            val contentPagerOffset = contentPagerState.k()
            composer.v(77085731)
            val pagersChanged = composer.I(pagerState) or composer.I(contentPagerState)
            var syncEffect: Any? = composer.w()
            // The sync effect is rebuilt when either pager instance changes. It runs again
            // whenever either pager's k() value changes.
            if (pagersChanged || syncEffect === empty) {
                syncEffect = PagerSyncEffect(pagerState, contentPagerState, null)
                composer.p(syncEffect)
            }
            composer.H()
            l2.l0_2.c(pagerOffset, contentPagerOffset, syncEffect as Function2<Any?, Any?, Any?>, composer)
            val screenHeight = (composer.c(u3.j0_2.a_5) as Configuration).screenHeightDp.toFloat()

            // Offset and alpha animations driven by whether the state is Content
            val transition = j1.u1_2.d(uiState.value.state is DetectionState.Content, "content_state", composer, 48, 0)
            composer.v(184732935)
            val dpConverter = j1.y1_2.c_4
            composer.v(-142660079)
            val currentState = transition.a
            val currentShown = currentState.a() as Boolean
            composer.v(-1738804304)
            // A shown panel sits at the screen height minus the tab height plus the spacing. For
            // example, 800 - 56 + 8 gives 752; a hidden panel sits at 0.
            val currentOffset =
                if (currentShown) {
                    screenHeight - AppTheme.dimensions.sizes.tabHeight + AppTheme.dimensions.spacings.spacing
                } else {
                    0f
                }
            composer.H()
            val currentDp = p4.g_2(currentOffset)
            val targetState = transition.c
            val targetShown = targetState.value as Boolean
            composer.v(-1738804304)
            val targetOffset =
                if (targetShown) {
                    screenHeight - AppTheme.dimensions.sizes.tabHeight + AppTheme.dimensions.spacings.spacing
                } else {
                    0f
                }
            composer.H()
            val targetDp = p4.g_2(targetOffset)
            val segment = transition.b()
            composer.v(1453306333)
            // Only the segment that satisfies segment.f(true, false) uses j1.e1_2(0). Every other
            // change uses the same 600 spec as the alpha animation.
            val offsetSpec: j1.f0_2<p4.g_2> =
                if (segment.f(true, false)) {
                    j1.e1_2(0)
                } else {
                    j1.m_2.d(600, 0, null, 6)
                }
            composer.H()
            val offsetAnimation = j1.u1_2.b(transition, currentDp, targetDp, offsetSpec, dpConverter, composer)
            composer.H()
            composer.H()
            composer.v(-1338768149)
            val floatConverter = j1.y1_2.a_5
            composer.v(-142660079)
            val currentVisible = currentState.a() as Boolean
            composer.v(-2065166413)
            // Alpha is 1 while the state is Content and 0 otherwise, animated through the same
            // transition as the offset.
            val currentAlpha = if (currentVisible) 1.0f else 0.0f
            composer.H()
            val targetVisible = targetState.value as Boolean
            composer.v(-2065166413)
            val targetAlpha = if (targetVisible) 1.0f else 0.0f
            composer.H()
            composer.v(807647374)
            val alphaSpec = j1.m_2.d(600, 0, null, 6)
            composer.H()
            val alphaAnimation = j1.u1_2.b(transition, currentAlpha, targetAlpha, alphaSpec, floatConverter, composer)
            composer.H()
            composer.H()

            composer.v(733328855)
            val modifier = androidx.compose.ui.f_2.a_2.b
            val measurePolicy = r1.i_2.c(y2.c_2.a_2.a, false, composer)
            composer.v(-1323940314)
            val keyHash = composer.E()
            val localMap = composer.n()
            val nodeFactory = t3.e_2.a_2.b_5
            val boxContent = r3.x_2.b(modifier)
            if (composer.j() !is l2.e_2<*>) {
                l2.i_2.a()
            }
            composer.B()
            if (composer.f()) {
                composer.C(nodeFactory)
            } else {
                composer.o()
            }
            l2.p3_2.b(measurePolicy, t3.e_2.a_2.e, composer)
            l2.p3_2.b(localMap, t3.e_2.a_2.d_4, composer)
            val setKeyHash = t3.e_2.a_2.f
            if (composer.f() || composer.w() != keyHash) {
                a40.a_2.f(keyHash, composer, keyHash, setKeyHash)
            }
            a40.b_2.a(0, boxContent, l2.l2_2(composer), composer, 2058660585)
            val boxScope = androidx.compose.foundation.layout.d_2.a

            val status = statusProvider.status
            // This is true when the status equals j00.f_2.b_2.a or the state is anything but
            // Error. So it is false only when both conditions fail.
            val hasPermission =
                status == j00.f_2.b_2.a || uiState.value.state !is DetectionState.Error

            val currentUiState = uiState.value
            // These callbacks are created on every pass and are not stored by the composer.
            val onDetectedObject = DetectedObjectAction(0, viewModel, detectionTab)
            val viewModelLambda = ViewModelLambda(viewModel, 1)
            val aiEnabled = viewModel.isAiEnabled()
            val viewModelAction = ViewModelAction(viewModel, 1)
            val cameraReadyContent = t2.d_2.b(composer, 1421994180, CameraReadyContent(isCameraReady))
            val uiStateMutable = uiState as l2.h1_2<DetectionContentState>
            val pagerContent = t2.d_2.b(
                composer,
                967304185,
                DetectionPagerContent(
                    viewModel,
                    previewState,
                    imageCapture,
                    cameraState,
                    detectionTab,
                    filterState,
                    transition,
                    contentPagerState,
                    pagerState,
                    uiStateMutable,
                    offsetAnimation,
                    alphaAnimation,
                    tabIndexState
                )
            )
            CameraLayout2(
                currentUiState,
                cameraState,
                onDetectedObject,
                onBack,
                viewModelLambda,
                aiEnabled,
                viewModelAction,
                hasPermission,
                cameraReadyContent,
                pagerState,
                pagerContent,
                composer,
                100663352,
                6
            )

            composer.v(-1183627859)
            var currentPage: Any? = composer.w()
            // The current-page state is created once from pagerState.j() and never re-keyed. Later
            // values come from PagerPageEffect, which receives this state.
            if (currentPage === empty) {
                currentPage = l2.a3_2.f(pagerState.j(), l2.n3_2.a)
                composer.p(currentPage)
            }
            val currentPageState = currentPage as l2.h1_2<Any?>
            composer.H()
            // The page effect restarts only when the pagerState instance changes.
            l2.l0_2.d(pagerState, PagerPageEffect(pagerState, viewModel, currentPageState, null), composer)
            composer.v(-1183614972)
            if (!hasPermission) {
                val aiEnabledNow = viewModel.isAiEnabled()
                val bottomAlignment = y2.c_2.a_2.g
                // With AI enabled, the tabs are always drawn at the bottom. Their vertical offset
                // is the negated offset animation, so they rise as the panel offset grows.
                if (aiEnabledNow) {
                    composer.v(1962692374)
                    DetectionTabsKt.DetectionTabs(
                        uiState.value,
                        androidx.compose.foundation.c_2.b(
                            androidx.compose.foundation.layout.f_2.b(
                                boxScope.d(androidx.compose.foundation.layout.i_2.c(modifier, 1.0f), bottomAlignment),
                                0.0f,
                                -(offsetAnimation.h.value as p4.g_2).a,
                                1
                            ),
                            AppColors.background,
                            e3.j1_2.a
                        ),
                        pagerState,
                        composer,
                        8,
                        0
                    )
                    composer.H()
                } else {
                    composer.v(1963144664)
                    // Tabs are visible unless the state is Content and the current page is
                    // anything other than 1.
                    val showTabs =
                        uiState.value.state !is DetectionState.Content || 1 == (currentPageState.value as Number).toInt()
                    val tabsModifier = boxScope.d(modifier, bottomAlignment)
                    i1.h1_2.b(
                        showTabs,
                        tabsModifier,
                        null,
                        "showTabs",
                        t2.d_2.b(composer, 1191195262, TabsContent(pagerState, uiStateMutable)),
                        composer,
                        27648,
                        4
                    )
                    composer.H()
                }
            }
            composer.H()
            composer.H()
            composer.q()
            composer.H()
            composer.H()
        }
        return Unit
    }
}
