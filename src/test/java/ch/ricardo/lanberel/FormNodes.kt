package ch.ricardo.lanberel

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import ch.ricardo.ui.AppHost
import org.robolectric.shadows.ShadowDialog

/** The listing form tests' way through its Compose screens: every semantics node of the activity and of a shown dialog. */
internal fun nodes(activity: Activity): List<SemanticsNode> {
    val out = ArrayList<SemanticsNode>()
    fun walk(n: SemanticsNode) { out.add(n); n.children.forEach { walk(it) } }
    fun views(v: View) {
        // The host draws no frames: Compose's pending measure and layout (which lazy lists and pagers compose their items in) run here.
        if (v is ViewRootForTest) walk(v.apply { measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
        if (v is ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i))
    }
    views(activity.window.decorView)
    // A dialog's window (the form's resume choice) too.
    ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { views(it.window!!.decorView) }
    return out
}

internal fun tagged(activity: Activity, tag: String) = nodes(activity).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

/** The form's bottom button, once it is enabled (a step's choice may reach its state off the main thread). */
internal fun next(activity: Activity) {
    AppHost.idleUntil { tagged(activity, "contained-button")?.config?.getOrNull(SemanticsProperties.Disabled) == null }
    click(tagged(activity, "contained-button")!!)
}

/** Clicks the node, or the nearest clickable node above it. */
internal fun click(node: SemanticsNode) {
    var n: SemanticsNode? = node
    while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
    n!!.config[SemanticsActions.OnClick].action!!.invoke()
    AppHost.idle()
}

/** Types into the text field tagged so (or the editable node inside it). */
internal fun type(activity: Activity, tag: String, text: String) {
    fun field(n: SemanticsNode): SemanticsNode? =
        n.takeIf { it.config.getOrNull(SemanticsActions.SetText) != null } ?: n.children.firstNotNullOfOrNull { field(it) }
    field(tagged(activity, tag)!!)!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    AppHost.idle()
}
