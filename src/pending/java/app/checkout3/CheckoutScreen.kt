/*
 * Builds the delivery method sheet for an article in Compose. ArticleScreen gets a
 * CompletionViewModel and then a DeliveryMethodsViewModel from the same KoinScopeProvider scope.
 * It reads the delivery state and, when that state is Content, hands it to ContentSheet, which
 * lays out a spaced lazy list through LazyColumnContent. CloseableHeader draws the header placed
 * first in that list: a full-width column whose end-aligned row holds a clickable close icon, then
 * the title between two spacers. Each function packs per-parameter flags into changed or dirty,
 * and on exit stores a lambda that calls it again with changed or 1.
 */
package app.checkout3

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Applier
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import app.article.DeliveryMethodsEvent
import app.article.DeliveryMethodsState
import app.article.DeliveryMethodsViewModel
import app.article.DeliveryOption
import app.checkout.ui3.CompletionViewModel
import app.common2.KoinScopeProvider
import app.common2.DefaultStores.defaultStore as LocalKoinScopeProvider
import app.theme.AppTheme
import app.viewmodel.ViewModelParameters
import androidx.compose.material.Text
import androidx.compose.material.Icon
import androidx.compose.material.Typography
import androidx.compose.material.LocalTypography
import com.qxl.Client.R
import l2.l2_2
import androidx.compose.runtime.Composer
import l2.p3_2
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.Spacer
import r3.x_2

/**
 * Reads changed only to pass changed or 1 into its stored re-call lambda, so the value
 * ArticleScreen computes for it does not affect this layout. Items are spaced by the medium
 * spacing, and both callbacks go only into LazyColumnContent.
 */
fun ContentSheet(content: DeliveryMethodsState.Content, onItemClick: (DeliveryOption) -> Unit, onClose: () -> Unit, composer: Composer, changed: Int) {
    val composerImpl = composer.h(553204187)
    val listModifier = androidx.compose.foundation.layout.g_2.g(
        Modifier,
        AppTheme.dimensions.spacings.large,
        AppTheme.dimensions.spacings.extraLarge
    )
    val arrangement = androidx.compose.foundation.layout.Arrangement.Start
    s1.a_2.a(
        listModifier,
        null,
        null,
        false,
        androidx.compose.foundation.layout.Arrangement.spacedBy(AppTheme.dimensions.spacings.medium),
        null,
        null,
        false,
        LazyColumnContent(
            content = content,
            onClick = onClose,
            onItemClick = onItemClick,
        ),
        composerImpl,
        0,
        0xEE
    )
    val scope = composerImpl.X()
    if (scope != null) {
        scope.d = { nextComposer, _ -> ContentSheet(content, onItemClick, onClose, nextComposer, changed or 1) }
    }
}

fun ArticleScreen(articleId: String, onClose: () -> Unit, composer: Composer, changed: Int) {
    val composerImpl = composer.h(2133660331)
    // Bits 0xe of changed carry the articleId slot. When the caller left them zero, they are
    // filled with 4 or 2 according to composerImpl.I(articleId); otherwise the caller's bits are
    // kept.
    var dirty = if ((changed and 0xe) == 0) {
        (if (composerImpl.I(articleId)) 4 else 2) or changed
    } else {
        changed
    }
    // The onClose slot works the same way in bits 0x70, filled with 32 or 16.
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.y(onClose)) 32 else 16)
    }
    // The body is skipped only when the articleId slot holds 2, the onClose slot holds 16, bits 0,
    // 3 and 6 are clear, and composerImpl.i() is true. Example: changed = 0 with both checks false
    // gives dirty = 2 or 16 = 18, and 18 and 0x5b = 18, so it skips. If articleId yields 4
    // instead, dirty = 20, and 20 and 0x5b = 16, so the body runs.
    if ((dirty and 0x5b) == 18 && composerImpl.i()) {
        composerImpl.D()
    } else {
        val scopeLocal = LocalKoinScopeProvider
        val completionScope = (composerImpl.c(scopeLocal) as KoinScopeProvider).scope
        composerImpl.v(667488325)
        // A null owner ends composition with IllegalStateException, and the same lookup is
        // repeated for the delivery view model.
        val completionOwner = t6.a_2.a(composerImpl)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner".toString())
        val completionExtras = sh0.a_2.a(completionOwner, composerImpl)
        composerImpl.v(-1614864554)
        val completionViewModel = uh0.a_2.a(
            CompletionViewModel::class, completionOwner.viewModelStore, null, completionExtras, null, completionScope, null
        ) as CompletionViewModel
        composerImpl.T(false)
        composerImpl.T(false)
        val deliveryScope = (composerImpl.c(scopeLocal) as KoinScopeProvider).scope
        // The completion view model must be obtained before this line, because it is passed with
        // articleId into the delivery view model's parameters.
        val parameters = ViewModelParameters(3, articleId, completionViewModel)
        composerImpl.v(667488325)
        val deliveryOwner = t6.a_2.a(composerImpl)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner".toString())
        val deliveryExtras = sh0.a_2.a(deliveryOwner, composerImpl)
        composerImpl.v(-1614864554)
        val viewModel = uh0.a_2.a(
            DeliveryMethodsViewModel::class, deliveryOwner.viewModelStore, null, deliveryExtras, null, deliveryScope, parameters
        ) as DeliveryMethodsViewModel
        composerImpl.T(false)
        composerImpl.T(false)
        // Only the current state value is read here. Any state other than Content renders nothing
        // and never calls onClose.
        val screen = l2.a3_2.b(viewModel.state, composerImpl).value
        val position = screen as? DeliveryMethodsState.Content
        if (position != null) {
            // The changed value moves dirty's onClose bits (0x70) up three places into
            // ContentSheet's third slot (0x380) and sets 8. Example: an onClose slot of 32 (0x20)
            // becomes 0x100 and then 0x108.
            ContentSheet(
                content = position,
                onItemClick = viewModel::onDeliveryOptionClick,
                onClose = onClose,
                composer = composerImpl,
                changed = dirty shl 3 and 0x380 or 8
            )
            // consume() runs on every composition that reaches Content. Only a Close event calls
            // onClose, and a null event skips the call.
            if (position.event?.consume() is DeliveryMethodsEvent.Close) {
                onClose()
            }
        }
    }
    val scope = composerImpl.X()
    if (scope != null) {
        // Setting bit 0 makes (dirty and 0x5b) == 18 impossible on that re-call, so the body
        // always runs instead of the D() branch.
        scope.d = { nextComposer, _ -> ArticleScreen(articleId, onClose, nextComposer, changed or 1) }
    }
}

/**
 * Takes title as a string resource id and takes changed before onClose, unlike the other functions
 * here, so callers must keep this argument order. DeliveryMethodHeaderItem passes 0, so both slots
 * are filled here.
 */
fun CloseableHeader(title: Int, changed: Int, onClose: () -> Unit, composer: Composer) {
    val composerImpl = composer.h(-1379326785)
    // title uses bits 0xe, tested through composerImpl.d, and onClose uses bits 0x70. The same
    // 0x5b == 18 test chooses the skip path, as in ArticleScreen.
    var dirty = if ((changed and 0xe) == 0) {
        (if (composerImpl.d(title)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.y(onClose)) 32 else 16)
    }
    if ((dirty and 0x5b) == 18 && composerImpl.i()) {
        composerImpl.D()
    } else {
        // headerPadding is the bare Modifier, so each modifier below starts empty and carries only
        // what it chains itself.
        val headerPadding = Modifier

        // Header
        val columnModifier = headerPadding.fillMaxWidth(1.0f)
        // The column centres its children horizontally, which is what centres the title text.
        val horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
        composerImpl.v(-483455358)
        val columnPolicy = columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, horizontalAlignment, composerImpl)
        composerImpl.v(-1323940314)
        val columnKeyHash = composerImpl.P
        val columnLocals = composerImpl.P()
        val constructor = androidx.compose.ui.node.ComposeUiNode.Constructor
        val columnContent = x_2.b(columnModifier)
        val applier = composerImpl.a
        if (applier !is Applier) {
            l2.i_2.a()
        }
        composerImpl.B()
        if (composerImpl.O) {
            composerImpl.C(constructor)
        } else {
            composerImpl.o()
        }
        val setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy
        p3_2.b(columnPolicy, setMeasurePolicy, composerImpl)
        val setLocals = androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals
        p3_2.b(columnLocals, setLocals, composerImpl)
        val setKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        if (composerImpl.O || composerImpl.w() != columnKeyHash) {
            com.google.android.gms.internal.ads.b_2.c(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
        }
        com.google.android.gms.internal.ads.c_2.c(0, columnContent, l2_2(composerImpl), composerImpl, 2058660585)

        val rowModifier = headerPadding.fillMaxWidth(1.0f)
        // Arrangement.End pushes the close icon to the trailing edge of the full-width row.
        val horizontalArrangement = androidx.compose.foundation.layout.Arrangement.End
        composerImpl.v(693286680)
        val rowPolicy = rowMeasurePolicy(horizontalArrangement, androidx.compose.ui.Alignment.Top, composerImpl)
        composerImpl.v(-1323940314)
        val rowKeyHash = composerImpl.P
        val rowLocals = composerImpl.P()
        val rowContent = x_2.b(rowModifier)
        if (applier !is Applier) {
            l2.i_2.a()
        }
        composerImpl.B()
        if (composerImpl.O) {
            composerImpl.C(constructor)
        } else {
            composerImpl.o()
        }
        p3_2.b(rowPolicy, setMeasurePolicy, composerImpl)
        p3_2.b(rowLocals, setLocals, composerImpl)
        if (composerImpl.O || composerImpl.w() != rowKeyHash) {
            com.google.android.gms.internal.ads.b_2.c(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
        }
        com.google.android.gms.internal.ads.c_2.c(0, rowContent, l2_2(composerImpl), composerImpl, 2058660585)
        composerImpl.v(58400096)
        // The close lambda is rebuilt when the onClose slot of dirty equals 32, or when the stored
        // slot is still Composer.Empty, as on first composition. Otherwise the stored lambda is
        // reused.
        val onCloseChanged = (dirty and 0x70) == 32
        var remembered = composerImpl.w()
        if (onCloseChanged || remembered === Composer.Empty) {
            remembered = { onClose() }
            composerImpl.p(remembered)
        }
        val closeAction = remembered as () -> Unit
        composerImpl.T(false)
        val closeModifier = headerPadding.clickable(onClick = closeAction)
        // The content description is null, so the close icon has no accessibility label of its
        // own.
        Icon(y3.b_2.a(R.drawable.ic_close, composerImpl), null, closeModifier, 0L, composerImpl, 56, 8)
        androidx.datastore.preferences.protobuf.e_2.d(composerImpl, false, true, false, false)

        // This Spacer gets its size only from its medium padding on every side, and a matching one
        // follows the title.
        Spacer(headerPadding.padding(AppTheme.dimensions.spacings.medium), composerImpl)

        // Title
        Text(
            y3.e_2.a(title, composerImpl), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            (composerImpl.c(LocalTypography) as Typography).h6, composerImpl, 0, 0, 65534
        )

        Spacer(headerPadding.padding(AppTheme.dimensions.spacings.medium), composerImpl)
        composerImpl.T(false)
        composerImpl.T(true)
        composerImpl.T(false)
        composerImpl.T(false)
    }
    val scope = composerImpl.X()
    if (scope != null) {
        scope.d = { nextComposer, _ -> CloseableHeader(title, changed or 1, onClose, nextComposer) }
    }
}
