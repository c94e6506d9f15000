/*
 * Shows a list of bids in a RecyclerView, where the bid with WINNING status gets a larger avatar,
 * headline text, a highlighted background and both divider lines. Other bids get smaller styles, a
 * transparent background and a bottom line only when they are last. Assigning bids goes through
 * BidsObservableProperty, which diffs the old list against the new one on this adapter. Item ids
 * come from bid ids. Each bind sets every styled property again, so a recycled row never keeps the
 * previous row's look.
 */
package ch.ricardo.ui.product.adapters

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import avatar.AvatarModel
import ch.ricardo.shared.data.models.response.bid.Bid
import ch.ricardo.data.models.response.bid.BidStatus
import ch.ricardo.util.time.TimeUtil
import ch.ricardo.util.ui.views.avatar.AvatarView
import com.qxl.Client.R
import dates.DateTimeParser
import extensions.getDrawable
import formatting.PriceFormatter
import org.threeten.bp.ZonedDateTime
import ui.helpers.hide
import ui.helpers.inflate
import ui.helpers.show

class LastBidsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class BidViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Reads the margins from the freshly inflated layout before any bind changes them, so
         * winning rows can later restore the layout's own margins.
         */
        val avatarLeftMargin = (view.findViewById<AvatarView>(R.id.avatar).layoutParams as ConstraintLayout.LayoutParams).leftMargin
        val usernameLeftMargin = (view.findViewById<TextView>(R.id.username).layoutParams as ConstraintLayout.LayoutParams).leftMargin
        /**
         * Sets width and height from the same dimension, so the avatar stays square.
         */
        fun applySizeDimen(view: AvatarView, dimen: Int) {
            view.layoutParams = view.layoutParams.apply {
                height = view.resources.getDimensionPixelSize(dimen)
                width = view.resources.getDimensionPixelSize(dimen)
            }
        }
    }

    init {
        // Ids come from getItemId, so each bid in the list is expected to have a distinct id.
        setHasStableIds(true)
    }

    /**
     * Starts empty, so getItemCount is 0 until bids is assigned; the delegate gets this adapter so
     * its diff updates these rows.
     */
    private val bidsDelegate = BidsObservableProperty(emptyList(), this)
    var bids: List<Bid> by bidsDelegate

    override fun getItemCount(): Int = bids.size

    /**
     * A bid with id 42 gets item id 42L.
     */
    override fun getItemId(position: Int): Long = bids[position].id.toLong()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates BidViewHolder, so this guard only matters for foreign
        // holders.
        if (holder !is BidViewHolder) {
            return
        }
        val bid = bids[position]
        val isHighestBid = bid.status == BidStatus.WINNING
        val itemView = holder.itemView

        // Setup background and line visibility
        if (isHighestBid) {
            with(itemView) {
                itemView.background = getDrawable(context, R.drawable.winning_bid_background)
                itemView.findViewById<View>(R.id.topLine).show()
                itemView.findViewById<View>(R.id.bottomLine).show()
                // Raises the winning row in its parent's drawing order, above its neighbours.
                itemView.bringToFront()
            }
        } else {
            itemView.setBackgroundColor(Color.TRANSPARENT)
            itemView.findViewById<View>(R.id.topLine).hide()

            // Show the bottom line only for the last bid
            itemView.findViewById<View>(R.id.bottomLine).also { bottomLine ->
                val shouldShow = holder.bindingAdapterPosition == bids.size - 1
                // When shouldShow is true, takeUnless yields null and the elvis calls show;
                // otherwise the let branch calls hide. With 3 bids, only position 2 shows the
                // line.
                bottomLine.takeUnless { shouldShow }?.let { bottomLine.hide() } ?: bottomLine.show()
            }
        }

        // Setup avatar
        itemView.findViewById<AvatarView>(R.id.avatar).let { avatar ->
            val username = bid.username
            // The username is force-unwrapped below, so binding a bid whose username is null
            // throws; imageUrl is passed through unchanged.
            val imageUrl = bid.avatarUrl

            // Load avatar picture
            avatar.setAvatarModel(
                AvatarModel(
                    imageUrl = imageUrl,
                    username = username!!,
                ),
            )
            // Setup size
            if (isHighestBid) {
                // Winning avatars get the medium size and the margin captured in the holder;
                // others get the small size and a spacing_1_5x margin.
                holder.applySizeDimen(avatar, R.dimen.avatar_size_m)
                (avatar.layoutParams as ConstraintLayout.LayoutParams).apply {
                    leftMargin = holder.avatarLeftMargin
                    // The params are assigned back so the view applies the new margin.
                    avatar.layoutParams = this
                }
            } else {
                holder.applySizeDimen(avatar, R.dimen.avatar_size_s)
                // Setup Offset
                (avatar.layoutParams as ConstraintLayout.LayoutParams).apply {
                    leftMargin = avatar.resources.getDimensionPixelSize(R.dimen.spacing_1_5x)
                    avatar.layoutParams = this
                }
            }
        }

        // Setup username
        itemView.findViewById<TextView>(R.id.username).let { username ->
            username.text = bid.username
            // Mirrors the avatar: a headline style and the captured margin for the winner, and a
            // subtitle style and a spacing_2_5x margin for the rest.
            if (isHighestBid) {
                // Apply style
                username.setTextAppearance(R.style.TextAppearance_Ricardo_Headline6_SingleLine)
                (username.layoutParams as ConstraintLayout.LayoutParams).apply {
                    leftMargin = holder.usernameLeftMargin
                    username.layoutParams = this
                }
            } else {
                username.setTextAppearance(R.style.TextAppearance_Ricardo_Subtitle1_SingleLine)
                (username.layoutParams as ConstraintLayout.LayoutParams).apply {
                    leftMargin = username.resources.getDimensionPixelSize(R.dimen.spacing_2_5x)
                    username.layoutParams = this
                }
            }
        }

        // Setup bidDate

        itemView.findViewById<TextView>(R.id.bidDate).let { bidDate ->
            bidDate.text = null
            // The text is cleared just above, so a recycled row shows nothing rather than an
            // earlier bid's date when date is null. Otherwise the parsed date becomes text
            // relative to the current time.
            bid.date?.let { date ->
                val nowDate = ZonedDateTime.now()
                bidDate.text = TimeUtil.getRelativeTime(
                    bidDate.resources,
                    DateTimeParser.parse(date),
                    nowDate,
                )
            }
            // Only the text appearance differs here; the date text is set the same way for both
            // kinds of row.
            if (isHighestBid) {
                bidDate.setTextAppearance(R.style.TextAppearance_Ricardo_Body2_Variant_SingleLine)
            } else {
                // Apply style
                bidDate.setTextAppearance(R.style.TextAppearance_Ricardo_Caption_Variant_SingleLine)
            }
        }

        // Setup bidPrice

        itemView.findViewById<TextView>(R.id.bidPrice).let { bidPrice ->
            bidPrice.text = PriceFormatter.format(bid.price)
            // The price uses the same two styles as the username, so both line up in size within a
            // row.
            if (isHighestBid) {
                bidPrice.setTextAppearance(R.style.TextAppearance_Ricardo_Headline6_SingleLine)
            } else {
                // Apply style
                bidPrice.setTextAppearance(R.style.TextAppearance_Ricardo_Subtitle1_SingleLine)
            }
        }
    }

    /**
     * viewType is ignored: every row inflates item_last_bid.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        BidViewHolder(parent.inflate(R.layout.item_last_bid))
}
