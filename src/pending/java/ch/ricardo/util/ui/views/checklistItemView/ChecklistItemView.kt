/*
 * Displays one ChecklistItem as a title, a description and a status icon. bindItem can be called
 * again to rebind the same view to another item.
 */
package ch.ricardo.util.ui.views.checklistItemView

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.qxl.Client.R

import contextutils.loadDrawable

import checklist.ChecklistItem
import checklist.FailedState
import checklist.PassedState

class ChecklistItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    init {
        inflate(context, R.layout.view_checklist_item, this)
    }

    fun bindItem(item: ChecklistItem) {
        findViewById<TextView>(R.id.checklistTitle).text = item.title
        findViewById<TextView>(R.id.checklistDescription).text = item.description

        // Glide.with(this) ties the load to this view's lifecycle. The drawable is resolved from
        // the item's subtype and then handed to Glide to put into the icon.
        with(Glide.with(this)) {
            load(
                when (item) {
                    is PassedState -> this@ChecklistItemView.context.loadDrawable(R.drawable.ic_check_green)
                    is FailedState -> this@ChecklistItemView.context.loadDrawable(R.drawable.ic_alert)
                }
            ).into(findViewById<ImageView>(R.id.checklistIcon))
        }
    }
}
