package app.paymentdetails

import androidx.compose.material.Colors
import androidx.compose.runtime.Applier
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.material.Text
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Typography
import androidx.compose.material.LocalTypography
import androidx.compose.material.LocalColors
import androidx.compose.material.Shapes
import androidx.compose.material.LocalShapes
import card.CopyableTextCard
import app.ui.CopyableTextCardModel
import com.qxl.Client.R
import app.common2.KoinScopeProvider as KoinScopeHolder
import app.common2.DefaultStores.defaultStore as LocalKoinScopeHolder
import components.BottomSheetHeader
import components.HeaderIcon
import components.shimmer
import i1.o_2
import l2.l2_2
import androidx.compose.runtime.Composer
import l2.p3_2
import n1.r1_2
import parameters.OrderIdParametersDefinition
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.Spacer
import r3.x_2
import sheet.HideSheetAction
import app.theme.AppTheme
import app.theme.textColor
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.internal.composableLambda

/**
 * Full-width column with a header whose action hides the sheet, a spacer, then content chosen from
 * the view model's state. Fails at the cast below if LocalKoinScopeHolder does not hold a
 * KoinScopeHolder.
 */
fun PaymentDetailsBottomSheet(
    coroutineScope: kotlinx.coroutines.CoroutineScope,
    sheetState: ModalBottomSheetState,
    orderId: String,
    composer: Composer,
    changed: Int
) {
    val restartComposer = composer.h(-1990184406)
    val koinScope = (restartComposer.c(LocalKoinScopeHolder) as KoinScopeHolder).scope
    restartComposer.v(755598344)
    // The parameters definition is remembered and only rebuilt when orderId changes
    val orderIdChanged =
        (changed and 0x380 xor 0x180) > 256 && restartComposer.I(orderId) || (changed and 0x180) == 256
    var parameters = restartComposer.w()
    // Also builds when w() yields Composer.Empty, the value compared against before anything was
    // stored.
    if (orderIdChanged || parameters == Composer.Empty) {
        parameters = OrderIdParametersDefinition(orderId, 1)
        restartComposer.p(parameters)
    }
    val parametersDefinition = parameters as Function0<*>
    restartComposer.T(false)
    restartComposer.v(667488325)
    // The view model cannot be obtained without a store owner, so this throws instead of
    // continuing.
    val viewModelStoreOwner = t6.a_2.a(restartComposer)
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val extras = sh0.a_2.a(viewModelStoreOwner, restartComposer)
    restartComposer.v(-1614864554)
    // orderId reaches the view model only through parametersDefinition. The Koin scope and extras
    // come from the lookups above.
    val viewModel = uh0.a_2.a(
        PaymentDetailsViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        extras,
        null,
        koinScope,
        parametersDefinition
    ) as PaymentDetailsViewModel
    // These two T(false) calls close the v(667488325) and v(-1614864554) groups. 755598344 was
    // already closed earlier. Keep the counts balanced.
    restartComposer.T(false)
    restartComposer.T(false)
    val state = l2.a3_2.b(viewModel.state, restartComposer)
    val fillWidthModifier = Modifier.fillMaxWidth(1.0f)

    // Column: emit the layout node, then set its measure policy, locals and key hash
    restartComposer.v(-483455358)
    val measurePolicy = columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, restartComposer)
    restartComposer.v(-1323940314)
    val compositeKeyHash = restartComposer.P
    val localMap = restartComposer.P()
    val constructor = androidx.compose.ui.node.ComposeUiNode.Constructor
    val skippableUpdate = x_2.b(fillWidthModifier)
    if (restartComposer.a !is Applier) {
        l2.i_2.a()
    }
    restartComposer.B()
    // O selects between C(constructor) and o(). The setters below run after either path.
    if (restartComposer.O) {
        restartComposer.C(constructor)
    } else {
        restartComposer.o()
    }
    p3_2.b(measurePolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy, restartComposer)
    p3_2.b(localMap, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals, restartComposer)
    val setCompositeKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
    // Compares the stored value with compositeKeyHash, so an unchanged hash is not written again.
    if (restartComposer.O || restartComposer.w() != compositeKeyHash) {
        com.google.android.gms.internal.ads.b_2.c(compositeKeyHash, restartComposer, compositeKeyHash, setCompositeKeyHash)
    }
    com.google.android.gms.internal.ads.c_2.c(0, skippableUpdate, l2_2(restartComposer), restartComposer, 2058660585)

    // The close action is built from coroutineScope and sheetState, the same pair restored by the
    // restart lambda below.
    BottomSheetHeader(
        null,
        y3.e_2.a(R.string.TorlaZo_Title, restartComposer),
        HeaderIcon.CLOSE,
        0.0f,
        null,
        HideSheetAction(1, coroutineScope, sheetState),
        restartComposer,
        384,
        25
    )
    Spacer(Modifier.height(AppTheme.dimensions.spacings.large), restartComposer)
    // The cast throws if state.value is not a PaymentDetailsState. PaymentDetailsStateContent
    // handles all three states.
    o_2.b(
        state.value as PaymentDetailsState,
        null,
        null,
        null,
        "PaymentDetailsBottomSheetContent",
        null,
        composableLambda(restartComposer, -345233032, true, PaymentDetailsStateContent(viewModel)),
        restartComposer,
        1597440,
        46
    )
    // A non-null scope receives a lambda that reruns this function with the same four arguments.
    // With null, nothing is registered.
    val recomposeScope = ch.brivetro.digital.managers.a_2.b(restartComposer, false, true, false, false)
    if (recomposeScope != null) {
        recomposeScope.d = PaymentDetailsSheetContentLambda(coroutineScope, sheetState, orderId, changed)
    }
}

/**
 * A title, then each card in list order. An empty list leaves only the title.
 */
fun PaymentDetailsItems(list: List<CopyableTextCardModel>, composer: Composer, changed: Int) {
    val restartComposer = composer.h(-762519375)
    val fillWidthModifier = Modifier.fillMaxWidth(1.0f)
    val verticalPadding = AppTheme.dimensions.spacings.small
    val scrollModifier = r1_2.c(
        fillWidthModifier.padding(AppTheme.dimensions.spacings.large, verticalPadding),
        r1_2.b(restartComposer)
    )

    // Column: emit the layout node, then set its measure policy, locals and key hash
    restartComposer.v(-483455358)
    val measurePolicy = columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, restartComposer)
    restartComposer.v(-1323940314)
    val compositeKeyHash = restartComposer.P
    val localMap = restartComposer.P()
    val constructor = androidx.compose.ui.node.ComposeUiNode.Constructor
    val skippableUpdate = x_2.b(scrollModifier)
    if (restartComposer.a !is Applier) {
        l2.i_2.a()
    }
    restartComposer.B()
    if (restartComposer.O) {
        restartComposer.C(constructor)
    } else {
        restartComposer.o()
    }
    p3_2.b(measurePolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy, restartComposer)
    p3_2.b(localMap, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals, restartComposer)
    val setCompositeKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
    if (restartComposer.O || restartComposer.w() != compositeKeyHash) {
        com.google.android.gms.internal.ads.b_2.c(compositeKeyHash, restartComposer, compositeKeyHash, setCompositeKeyHash)
    }
    com.google.android.gms.internal.ads.c_2.c(0, skippableUpdate, l2_2(restartComposer), restartComposer, 2058660585)

    val titleModifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.medium)
    val title = y3.e_2.a(R.string.Payment_Bank_TorlaZo_Title, restartComposer)
    val titleStyle = (restartComposer.c(LocalTypography) as Typography).subtitle2
    Text(
        title, titleModifier, textColor(restartComposer.c(LocalColors) as Colors, restartComposer), 0L, null, null,
        null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, restartComposer, 0, 0, 65528
    )
    restartComposer.v(1956770974)
    // A small spacer follows every card, the last one included.
    for (detail in list) {
        CopyableTextCard(detail, restartComposer, 0)
        Spacer(Modifier.height(AppTheme.dimensions.spacings.small), restartComposer)
    }
    androidx.datastore.preferences.protobuf.e_2.d(restartComposer, false, false, true, false)
    restartComposer.T(false)
    val recomposeScope = restartComposer.X()
    if (recomposeScope != null) {
        // The rerun keeps the captured list, ignores the incoming int and sets bit 1 on changed.
        recomposeScope.d = { updatedComposer: Composer, _: Int ->
            PaymentDetailsItems(list, updatedComposer, d3.b_2.e(changed or 1))
        }
    }
}

/**
 * Shows the same title as PaymentDetailsItems above four full-width shimmer rows 70 high.
 */
fun LoadingPlaceholder(changed: Int, composer: Composer) {
    val restartComposer = composer.h(705247783)
    // A nonzero changed always runs the body. With 0, i() decides whether D() is called instead.
    if (changed == 0 && restartComposer.i()) {
        restartComposer.D()
    } else {
        Spacer(Modifier.height(AppTheme.dimensions.spacings.large), restartComposer)
        val verticalPadding = AppTheme.dimensions.spacings.small
        val paddedModifier = Modifier.padding(AppTheme.dimensions.spacings.large, verticalPadding)

        // Column: emit the layout node, then set its measure policy, locals and key hash
        restartComposer.v(-483455358)
        val measurePolicy = columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, restartComposer)
        restartComposer.v(-1323940314)
        val compositeKeyHash = restartComposer.P
        val localMap = restartComposer.P()
        val constructor = androidx.compose.ui.node.ComposeUiNode.Constructor
        val skippableUpdate = x_2.b(paddedModifier)
        if (restartComposer.a !is Applier) {
            l2.i_2.a()
        }
        restartComposer.B()
        if (restartComposer.O) {
            restartComposer.C(constructor)
        } else {
            restartComposer.o()
        }
        p3_2.b(measurePolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy, restartComposer)
        p3_2.b(localMap, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals, restartComposer)
        val setCompositeKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        if (restartComposer.O || restartComposer.w() != compositeKeyHash) {
            com.google.android.gms.internal.ads.b_2.c(compositeKeyHash, restartComposer, compositeKeyHash, setCompositeKeyHash)
        }
        com.google.android.gms.internal.ads.c_2.c(0, skippableUpdate, l2_2(restartComposer), restartComposer, 2058660585)

        val titleModifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.medium)
        val title = y3.e_2.a(R.string.Payment_Bank_TorlaZo_Title, restartComposer)
        val titleStyle = (restartComposer.c(LocalTypography) as Typography).subtitle2
        Text(
            title, titleModifier, textColor(restartComposer.c(LocalColors) as Colors, restartComposer), 0L, null, null,
            null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, restartComposer, 0, 0, 65528
        )
        restartComposer.v(-385882348)
        // Four placeholder rows
        repeat(4) {
            Box(
                shimmer(Modifier.height(70f).fillMaxWidth(1.0f).clip((restartComposer.c(LocalShapes) as Shapes).small)),
                restartComposer,
                0
            )
            Spacer(Modifier.height(AppTheme.dimensions.spacings.small), restartComposer)
        }
        androidx.datastore.preferences.protobuf.e_2.d(restartComposer, false, false, true, false)
        restartComposer.T(false)
    }
    // Set after either branch, so a skipped call still gets a restart lambda.
    val recomposeScope = restartComposer.X()
    if (recomposeScope != null) {
        recomposeScope.d = { updatedComposer: Composer, _: Int ->
            LoadingPlaceholder(d3.b_2.e(changed or 1), updatedComposer)
        }
    }
}
