/*
 * Extension functions that turn domain values (typed search input, shipping options, timestamps,
 * question visibility, auction end times) into text, spans, colours and visibility on the
 * receiving TextView. They share no state: each reads its arguments, asks helper objects and
 * string resources for wording, and writes straight to the view. The countdown is the most
 * involved, choosing a colour by remaining time and then one of four text formats.
 */
package ch.ricardo.util.extensions

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.widget.TextView
import ch.ricardo.data.models.ShippingOption
import ch.ricardo.data.models.response.product.QuestionsAnswers
import ch.ricardo.util.time.TimeUtil
import dates.DateParser
import format.Prices
import format.Spans
import format.Texts
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit
import shipping.ShippingLabels
import app.theme.ThemeColors
import ui.helpers.hide
import ui.helpers.show

/**
 * The text is split only when input is a shorter, case-insensitive substring of suggestion: the
 * first match stays plain and everything around it is bold. Example: input "ph", suggestion
 * "iPhone" gives start 1 and end 3, so "i" and "one" are bold and "Ph" keeps the suggestion's own
 * casing. Otherwise the suggestion is shown unstyled.
 */
public fun TextView.setHighlightedSuggestion(input: String, suggestion: String): Unit {
    val ss: SpannableStringBuilder = SpannableStringBuilder();
    if (input.length < suggestion.length && suggestion.contains(input, true)) {
        val start: Int = suggestion.indexOf(input, 0, true);
        val end: Int = start + input.length;
        // The parts around the matched input are shown in bold
        if (start > 0) {
            val boldSpan = StyleSpan(Typeface.BOLD);
            // spanStart is read before appending so the span covers exactly the newly appended
            // text.
            val spanStart: Int = ss.length;
            ss.append(suggestion.substring(0, start));
            ss.setSpan(boldSpan, spanStart, ss.length, 17);
        }

        ss.append(suggestion.substring(start, end));
        if (end < suggestion.length) {
            val boldSpan = StyleSpan(Typeface.BOLD);
            val spanStart: Int = ss.length;
            ss.append(suggestion.substring(end, suggestion.length));
            ss.setSpan(boldSpan, spanStart, ss.length, 17);
        }
    } else {
        ss.append(suggestion);
    }

    this.setText(ss);
}

/**
 * compoundDrawables is ordered left, top, right, bottom, so index 2 is the right-hand drawable
 * regardless of layout direction.
 */
public fun TextView.getEndDrawable(): Drawable? {
    return this.compoundDrawables[2];
}

/**
 * Index 0 is the left-hand drawable regardless of layout direction.
 */
public fun TextView.getStartDrawable(): Drawable? {
    return this.compoundDrawables[0];
}

public fun TextView.setTextWithBoldPart(text: String, part: String): Unit {
    val ss = SpannableString(text);
    Spans.makeBold(ss, text, part);
    this.setText(ss);
}

public fun TextView.setDeliveryDescription(shippingOptions: List<ShippingOption>, withCost: Boolean): Unit {
    // Each option becomes its label string, followed by a space and the formatted cost only when
    // withCost is set and the option has a cost.
    this.setText(shippingOptions.joinToString(", ") { shippingOption ->
        ShippingLabels.labelRes(shippingOption.type)?.let { labelRes ->
            val cost: String = if (withCost) {
                shippingOption.cost?.let { price -> " " + Prices.format(price) } ?: ""
            } else {
                ""
            }
            resources.getString(labelRes) + cost
        } ?: ""
    });
}

/**
 * Returns null and leaves the text unchanged for a null startTime; otherwise sets the relative
 * time between the parsed start and now and returns Unit.
 */
public fun TextView.setTimeAgo(startTime: String?): Unit? {
    if (startTime == null) {
        return null
    }
    this.setText(TimeUtil.getRelativeTime(this.resources, DateParser.parse(startTime), ZonedDateTime.now()));
    return Unit
}

public fun TextView.setQuestionsAnswersVisibility(questionsAnswers: QuestionsAnswers, isLoggedIn: Boolean, currentUserId: String): Unit {
    val isAuthor: Boolean = currentUserId == questionsAnswers.question.userId;
    val dontPublish: Boolean = questionsAnswers.question.dontPublish;
    // && binds before ||, so dontPublish hides the text even from the logged-in author.
    if (!isLoggedIn && !isAuthor || dontPublish) {
        hide();
    } else {
        show();
    }
}

public fun TextView.setCountdown(endTime: ZonedDateTime?): Unit? {
    if (endTime == null) {
        return null
    }
    // Returns null, leaving the view untouched, when there is no end time or no remaining
    // duration.
    val endMillis: Long = TimeUtil.getMillisUntil(endTime) ?: return null
    var textColor: Int = ThemeColors.resolveColor(this.context, com.qxl.Client.R.attr.textColorVariant);
    // Less than an hour left: highlight with the error colour
    if (endMillis < 3600000L) {
        textColor = ThemeColors.resolveColor(this.context, com.appsflyer.R.attr.colorError);
    }

    for (drawable in this.compoundDrawablesRelative.filterNotNull()) {
        // Mutating first keeps the tint on this view's drawable instead of on others sharing the
        // same drawable state.
        val mutated: Drawable = drawable.mutate();
        if (Build.VERSION.SDK_INT >= 24) {
            mutated.setColorFilter(PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
        } else {
            mutated.setTint(textColor);
        }
    }

    this.setTextColor(textColor);
    val resources = this.resources;
    val separator: String = resources.getString(com.qxl.Client.R.string.Common_countdown_separator);
    // All parts come from the same total: 5,025,000 ms gives hours 1, minutes 23, seconds 45.
    val seconds: Long = endMillis / 1000L % 60L;
    val minutes: Long = endMillis / 60000L % 60L;
    val hours: Long = endMillis / 3600000L % 24L;
    val text: String;
    // A negative remainder means the auction has ended; below one minute only seconds are shown.
    if (endMillis < 0L) {
        text = resources.getString(com.qxl.Client.R.string.Search_AuctionEnded);
    } else if (endMillis < 60000L) {
        text = resources.getString(com.qxl.Client.R.string.Common_countdown_sec, if (seconds > 0L) seconds else 0L);
    } else {
        // Under an hour, minutes and seconds are joined by the separator only when seconds are
        // non-zero, so 120,000 ms shows just the minutes text.
        if (endMillis < 3600000L) {
            val secondsText: String = if (seconds > 0L) {
                resources.getString(com.qxl.Client.R.string.Common_countdown_sec, seconds)
            } else {
                ""
            }
            val minutesText: String = if (minutes > 0L) {
                resources.getString(com.qxl.Client.R.string.Common_countdown_min, minutes)
            } else {
                ""
            }
            text = if (seconds > 0L) Texts.join(minutesText, separator, secondsText) else minutesText;
        } else if (endMillis < 36000000L) {
            val minutesText: String = if (minutes > 0L) {
                resources.getString(com.qxl.Client.R.string.Common_countdown_min, minutes)
            } else {
                ""
            }
            val hoursText: String = if (hours > 0L) {
                resources.getString(com.qxl.Client.R.string.Common_countdown_hour, hours)
            } else {
                ""
            }
            text = if (minutes > 0L) Texts.join(hoursText, separator, minutesText) else hoursText;
        } else {
            // Ten hours or more shows the end moment itself, taken as now plus the remaining
            // millis and formatted in the current locale.
            text = ChronoUnit.MILLIS.addTo(ZonedDateTime.now(), endMillis)
                .format(DateTimeFormatter.ofPattern("dd. MMM. HH:mm", TimeUtil.getCurrentLocale()));
        }
    }

    this.setText(text);
    return Unit
}
