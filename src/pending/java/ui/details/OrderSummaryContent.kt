/*
 * Composes one order row inside a restart group. It first works out which parameters changed and
 * skips the body when neither did. Otherwise it emits a Row node holding the order image, a
 * weighted Column with title and order number, and an arrow icon when there is a click handler.
 * The row's click lambda is remembered and rebuilt only when the model or the handler changes. On
 * exit, the restart scope gets an OrderContentUpdater so that Compose can rerun this function with
 * the same arguments.
 */
package ui.details

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material.Colors
import androidx.compose.material.LocalColors
import androidx.compose.runtime.Applier
import androidx.compose.ui.Modifier
import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.runtime.Composer
import app.theme.AppTheme
import app.theme.secondaryTextColor
import androidx.compose.material.Text
import c2.d4_2
import androidx.compose.material.Typography
import androidx.compose.material.LocalTypography
import com.qxl.Client.R
import l2.l2_2
import l2.p3_2
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.ui.platform.LocalContext
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding

/**
 * Row with the order's image, its title and number and, when [onClick] is set, a "next" arrow.
 * The whole row is clickable only when [onClick] is set.
 */
fun showOrderSummary(
    orderUiModel: OrderUiModel,
    onClick: ((String) -> Unit)?,
    composer: Composer,
    changed: Int,
    default: Int,
) {
    // Everything below uses scopeComposer, and every path, skipped or not, reaches endRestartGroup
    // at the end.
    val scopeComposer = composer.startRestartGroup(1275850706)
    // When bits 0xe of changed are zero, the caller gave no change state for orderUiModel, so the
    // composer compares it: 4 means changed, 2 means unchanged.
    var dirty = if ((changed and 0xe) == 0) {
        (if (scopeComposer.changed(orderUiModel)) 4 else 2) or changed
    } else {
        changed
    }
    // Bit 2 of default means the caller omitted onClick; the slot is then marked static with 0x30
    // and click becomes null further down.
    val onClickDefault = 2 and default
    var click = onClick
    if (onClickDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        // Otherwise the onClick instance is compared: 32 means changed, 16 means unchanged.
        dirty = dirty or (if (scopeComposer.changedInstance(onClick)) 32 else 16)
    }
    // Mask 0x5b keeps both parameters' change bits; 18 = 2 + 16, so the body is skipped only if
    // orderUiModel and onClick are both unchanged and the composer is skipping.
    if ((dirty and 0x5b) == 18 && scopeComposer.skipping) {
        scopeComposer.skipToGroupEnd()
    } else {
        if (onClickDefault != 0) {
            // A defaulted onClick resolves to null, which disables the row click and leaves out
            // the arrow.
            click = null
        }
        val modifier = Modifier
        val rowModifier = androidx.compose.foundation.layout.e_2.a(modifier, androidx.compose.foundation.layout.IntrinsicSize.Min).padding(bottom = AppTheme.dimensions.paddings.padding)
        // A null click keeps the row non-clickable, even though a remembered lambda is still
        // passed to clickable.
        val enabled = click != null
        scopeComposer.startReplaceableGroup(338960080)
        // invalid is true when orderUiModel (4) or onClick (32) was seen as changed; the lambda is
        // then rebuilt so it captures the current values instead of stale ones.
        val invalid = ((dirty and 0xe) == 4) or ((dirty and 0x70) == 32)
        var onRowClick = scopeComposer.rememberedValue()
        // Composer.Empty means nothing is remembered at this slot yet, for example on the first
        // composition.
        if (invalid || onRowClick == Composer.Empty) {
            onRowClick = OrderClickLambda(0, click, orderUiModel)
            scopeComposer.updateRememberedValue(onRowClick)
        }
        @Suppress("UNCHECKED_CAST")
        val rowClick = onRowClick as () -> Unit
        scopeComposer.endReplaceableGroup()
        val clickableModifier = rowModifier.clickable(enabled = enabled, onClick = rowClick)

        // Row node
        scopeComposer.startReplaceableGroup(693286680)
        // The row lays out its children from the start edge and aligns them to the top.
        val rowPolicy = rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Start, androidx.compose.ui.Alignment.Top, scopeComposer)
        scopeComposer.startReplaceableGroup(-1323940314)
        val rowKeyHash = scopeComposer.currentCompositeKeyHash
        val rowLocals = scopeComposer.currentCompositionLocalMap
        val constructor = androidx.compose.ui.node.ComposeUiNode.Constructor
        val rowContent = r3.x_2.b(clickableModifier)
        val applier = scopeComposer.applier
        // Emitting the row node needs an Applier applier; any other applier ends in a throw.
        if (applier !is Applier) {
            l2.i_2.a()
            throw NullPointerException()
        }
        scopeComposer.startReusableNode()
        // Inserting means this spot is being composed for the first time, so a new layout node is
        // created; otherwise the existing node is reused.
        if (scopeComposer.inserting) {
            scopeComposer.createNode(constructor)
        } else {
            scopeComposer.useNode()
        }
        val setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy
        p3_2.b(rowPolicy, setMeasurePolicy, scopeComposer)
        val setLocals = androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals
        p3_2.b(rowLocals, setLocals, scopeComposer)
        val setKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        // The key-hash step runs only on insert or when the remembered value differs from
        // rowKeyHash.
        if (scopeComposer.inserting || scopeComposer.rememberedValue() != rowKeyHash) {
            com.google.android.gms.internal.ads.b_2.c(rowKeyHash, scopeComposer, rowKeyHash, setKeyHash)
        }
        rowContent.invoke(l2_2<androidx.compose.ui.node.ComposeUiNode>(scopeComposer), scopeComposer, 0)
        scopeComposer.startReplaceableGroup(2058660585)

        // Order image, with a fallback drawable while loading
        val imageBuilder = ur.h_2.a_2(scopeComposer.consume(LocalContext) as Context)
        imageBuilder.c = orderUiModel.imageUrl
        imageBuilder.L = vr.f_2.FIT
        imageBuilder.b()
        val imageRequest = imageBuilder.a()
        val imageAlignment = androidx.compose.ui.Alignment.TopCenter
        // The image is sized to the theme's thumbnail dimension and aligned to the top center.
        lr.q_2.b(
            imageRequest, null,
            modifier.size(AppTheme.dimensions.sizes.thumbnail),
            y3.b_2.a(R.drawable.no_articles, scopeComposer), null, null, imageAlignment, null, scopeComposer,
            805310520, 0, 15856,
        )

        // Title and order number column, taking the remaining width
        val columnModifier = modifier.padding(start = AppTheme.dimensions.paddings.padding)
        if (!(1.0f > 0.0)) {
            val message = a40.c_2.a("invalid weight ", 1.0f, "; must be greater than zero")
            throw IllegalArgumentException(message.toString())
        }
        // A LayoutWeightElement with weight 1 and fill true makes the column take the width left
        // over by the image and the arrow.
        val textModifier = columnModifier.p(LayoutWeightElement(kotlin.ranges.d_2.c(1.0f, Float.MAX_VALUE), true))
        scopeComposer.startReplaceableGroup(-483455358)
        // The column stacks title and number from the top and aligns them to the start edge.
        val columnPolicy = columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, scopeComposer)
        scopeComposer.startReplaceableGroup(-1323940314)
        val columnKeyHash = scopeComposer.currentCompositeKeyHash
        val columnLocals = scopeComposer.currentCompositionLocalMap
        val columnContent = r3.x_2.b(textModifier)
        // The column node needs the same Applier check as the row before it can be emitted.
        if (applier !is Applier) {
            l2.i_2.a()
            throw NullPointerException()
        }
        scopeComposer.startReusableNode()
        if (scopeComposer.inserting) {
            scopeComposer.createNode(constructor)
        } else {
            scopeComposer.useNode()
        }
        p3_2.b(columnPolicy, setMeasurePolicy, scopeComposer)
        p3_2.b(columnLocals, setLocals, scopeComposer)
        // As for the row, the key-hash step runs only on insert or when the remembered value
        // differs.
        if (scopeComposer.inserting || scopeComposer.rememberedValue() != columnKeyHash) {
            com.google.android.gms.internal.ads.b_2.c(columnKeyHash, scopeComposer, columnKeyHash, setKeyHash)
        }
        com.google.android.gms.internal.ads.c_2.c(0, columnContent, l2_2<androidx.compose.ui.node.ComposeUiNode>(scopeComposer), scopeComposer, 2058660585)
        val typography = LocalTypography
        // The title style is derived from the theme's subtitle1 style.
        val titleStyle = androidx.compose.ui.text.TextStyle.a(
            (scopeComposer.consume(typography) as Typography).subtitle1, 0L, 0L, null, null, 0L, 0, 0L, b4.v_2(), null, 16252927,
        )
        Text(
            orderUiModel.title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 2, 0, null, titleStyle,
            scopeComposer, 0, 3120, 55294,
        )
        val numberStyle = (scopeComposer.consume(typography) as Typography).caption
        // The order number uses the caption style and the secondary text color taken from the
        // current Colors.
        val numberColor = secondaryTextColor(scopeComposer.consume(LocalColors) as Colors, scopeComposer)
        Text(
            orderUiModel.orderNumber, null, numberColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            numberStyle, scopeComposer, 0, 0, 65530,
        )
        androidx.datastore.preferences.protobuf.e_2.d(scopeComposer, false, true, false, false)

        // "Next" arrow, only for clickable rows
        scopeComposer.startReplaceableGroup(-585285327)
        // The condition matches enabled, so the arrow is shown exactly when the row is clickable.
        if (click != null) {
            // The arrow vector is built once and stored in e2.q_2.a; every later composition
            // reuses the stored icon.
            var icon = e2.q_2.a
            if (icon == null) {
                // The builder is named Filled.NavigateNext, is 24 units wide and high, and its
                // path is filled with solid black.
                val iconBuilder = i3.d_2.a_2("Filled.NavigateNext", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = androidx.compose.ui.graphics.SolidColor(androidx.compose.ui.graphics.Color.Black)
                val pathNodes = ArrayList<i3.g_2>(32)
                pathNodes.add(i3.g_2.f_2(10.0f, 6.0f))
                pathNodes.add(i3.g_2.e_2(8.59f, 7.41f))
                pathNodes.add(i3.g_2.e_2(13.17f, 12.0f))
                pathNodes.add(i3.g_2.m_2(-4.58f, 4.59f))
                pathNodes.add(i3.g_2.e_2(10.0f, 18.0f))
                pathNodes.add(i3.g_2.m_2(6.0f, -6.0f))
                pathNodes.add(i3.g_2.b_2.c)
                i3.d_2.a_2.a(iconBuilder, pathNodes, fill)
                icon = iconBuilder.b()
                e2.q_2.a = icon
            }
            val iconAlignment = androidx.compose.ui.Alignment.CenterVertically
            // The icon is placed in the center of the row's height through VerticalAlignElement.
            d4_2.b(
                icon, null,
                androidx.compose.foundation.layout.i_2.o(
                    VerticalAlignElement(iconAlignment).p(androidx.compose.foundation.layout.i_2.b), 40f,
                ),
                0L, scopeComposer, 48, 8,
            )
        }
        androidx.datastore.preferences.protobuf.e_2.d(scopeComposer, false, false, true, false)
        scopeComposer.endReplaceableGroup()
    }
    // If endRestartGroup returns a scope, the updater it gets repeats the call with the resolved
    // click (null when defaulted) and the caller's original changed, not dirty.
    scopeComposer.endRestartGroup()?.updateScope(OrderContentUpdater(orderUiModel, click, changed, default))
}
