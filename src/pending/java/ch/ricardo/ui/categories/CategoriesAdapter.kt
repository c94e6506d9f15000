/*
 * Shows Category rows in a RecyclerView and reports clicks through onItemClick. Assigning a list
 * through updateCategories makes DiffingListProperty diff the old list against the new one and
 * dispatch the changes to the adapter. Binding takes the first entry's c as the reference level,
 * which sets isParentInChildren, the indicator and the selected styling of every row. One
 * lastClickTime, shared by all rows, throttles clicks.
 */
package ch.ricardo.ui.categories

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ch.ricardo.data.models.response.categories.Category
import ch.ricardo.util.ui.views.CategoryView
import com.appsflyer.R.attr.colorPrimary
import com.qxl.Client.R
import d6.IndicatorState
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import ui.helpers.hide
import ui.helpers.inflate
import ui.helpers.show
import u5.DiffCallback
import u5.resolveThemeColor

class CategoriesAdapter(
  private val onItemClick: (category: Category, isParentInChildren: Boolean, pos: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  private var lastClickTime: Long = 0

  private var categories: List<Category> by DiffingListProperty(emptyList(), this)
  fun updateCategories(updatedList: List<Category>) {
    categories = updatedList
  }

  init {
    // Stable ids come from each category's a in getItemId, so a must be unique within the list.
    setHasStableIds(true)
  }

  private class DiffingListProperty(
    initialValue: List<Category>,
    private val adapter: CategoriesAdapter
  ) :
    ObservableProperty<List<Category>>(initialValue) {
    override fun afterChange(
      property: KProperty<*>,
      oldValue: List<Category>,
      newValue: List<Category>
    ) {
      // Runs calculateDiff synchronously on every assignment. One comparator checks a and b, and
      // the other also checks g.
      DiffUtil.calculateDiff(DiffCallback(
        { a: Category, b: Category -> a.a == b.a && a.b == b.b },
        oldValue,
        newValue,
        { a: Category, b: Category -> a.a == b.a && a.b == b.b && a.g == b.g })
      ).dispatchUpdatesTo(adapter)
    }
  }

  override fun getItemCount() = categories.size
  override fun getItemId(position: Int) = categories[position].a.toLong()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return ViewHolder(
      parent.inflate(R.layout.item_category)
    )
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder is ViewHolder) {
      val category = categories[position]
      val view = holder.rootView.findViewById<CategoryView>(R.id.categoryView)
      val dividerView = view.findViewById<View>(R.id.divider)
      dividerView.hide()
      view.setTitle(category.b)
      view.setOffersCount(category.g)
      // The parent level is read from the first entry.
      val parentItem = categories[0]
      val isParentInChildren = parentItem.c != category.c
      // Selection needs f plus either e or a level one below the first entry's. With parentItem.c
      // = 3, an item with c = 2 and f true is selected even when e is false.
      val selected = category.f && (category.e || parentItem.c == category.c + 1)

      view.setOnClickListener {
        // Ignore clicks that follow the previous one within 150 ms.
        val currentTime = System.currentTimeMillis()
        // A gap of exactly 150 ms is still dropped. Clicks at 1000, 1100 and 1200 ms fire only at
        // 1000 and 1200.
        if (currentTime - lastClickTime > 150L) {
          lastClickTime = currentTime
          onItemClick.invoke(category, isParentInChildren, holder.e())
        }
      }

      when {
        // When the first entry has c = 1, every row applies e and shows the Expanded indicator.
        parentItem.c == 1 -> {
          view.setExpanded(category.e)
          view.setIndicatorState(IndicatorState.Expanded)
        }
        // With first c = 2, a row with c = 2 is Collapsed and a row with c = 3 gets None.
        !isParentInChildren && parentItem.c > 1 -> {
          view.setExpanded(category.e)
          view.setIndicatorState(IndicatorState.Collapsed)
        }
        else -> {
          view.setIndicatorState(IndicatorState.None)
        }
      }

      if (selected) {
        val selectionColor = resolveThemeColor(view.context, colorPrimary)
        view.findViewById<ImageView>(R.id.selectionCheckmark).show()
        view.findViewById<TextView>(R.id.name).setTextColor(selectionColor)
        view.findViewById<TextView>(R.id.offersCount).setTextColor(selectionColor)
        view.findViewById<ImageView>(R.id.childIndicator).hide()
      } else {
        // Unselected rows reset their colours because a recycled view may still carry selected
        // styling.
        view.findViewById<TextView>(R.id.name).setTextColor(resolveThemeColor(view.context, R.attr.textColor))
        view.findViewById<TextView>(R.id.offersCount).setTextColor(resolveThemeColor(view.context, R.attr.textColorVariant))
        view.findViewById<ImageView>(R.id.selectionCheckmark).hide()
      }
    }
  }

  inner class ViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView)
}
