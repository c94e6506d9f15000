/*
 * Emits a Box layout node directly on the composer. It remembers a centered box measure policy,
 * creates or reuses the node, and sets its measure policy, composition locals and key hash. It
 * then composes the text and a Divider inside the box before closing the node and its groups.
 * Every group and node start here must be matched by its end call in reverse order, or the
 * composer's group structure breaks.
 */
package ui.details

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Applier
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composer
import app.theme.AppTheme
import androidx.compose.material.Text
import androidx.compose.material.Divider
import l2.l2_2
import l2.p3_2
import kotlin.jvm.functions.Function2
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.foundation.layout.padding

/** Shows the string resource [resId] as text inside a full-width, padded box. */
class StringResourceText(private val resId: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // When the changed flags show no change and the composer allows skipping, the whole box is
        // skipped.
        if ((p2 and 0xb) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            val modifier = Modifier.fillMaxWidth(1.0f).padding(AppTheme.dimensions.paddings.padding)
            val contentAlignment = androidx.compose.ui.Alignment.Center
            p1.startReplaceableGroup(733328855)
            // The measure policy centers children and does not pass the minimum constraints on to
            // them.
            val measurePolicy = rememberBoxMeasurePolicy(contentAlignment, false, p1)
            p1.startReplaceableGroup(-1323940314)
            val keyHash = p1.currentCompositeKeyHash
            val locals = p1.currentCompositionLocalMap
            val constructor = androidx.compose.ui.node.ComposeUiNode.Constructor
            val content = r3.x_2.b(modifier)
            // Emitting a node needs an Applier applier; any other applier ends in a throw.
            if (p1.applier !is Applier) {
                l2.i_2.a()
                throw NullPointerException()
            }
            p1.startReusableNode()
            // On first insertion a new node is created from the constructor; on recomposition the
            // existing node is reused.
            if (p1.inserting) {
                p1.createNode(constructor)
            } else {
                p1.useNode()
            }
            p3_2.b(measurePolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy, p1)
            p3_2.b(locals, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals, p1)
            val setKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
            // The key-hash step runs only on insert or when the remembered value differs, so an
            // unchanged hash is not written again.
            if (p1.inserting || p1.rememberedValue() != keyHash) {
                a40.a_2.f(keyHash, p1, keyHash, setKeyHash)
            }
            a40.b_2.a(0, content, l2_2<androidx.compose.ui.node.ComposeUiNode>(p1), p1, 2058660585)
            // The value obtained from resId is what the Text below shows.
            val content1 = y3.e_2.a(resId, p1)
            Text(content1, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p1, 0, 0, 131070)
            Divider(p1)
            // The node is closed between the group ends; this order must mirror the starts above.
            p1.endReplaceableGroup()
            p1.endNode()
            p1.endReplaceableGroup()
            p1.endReplaceableGroup()
        }
    }
}
