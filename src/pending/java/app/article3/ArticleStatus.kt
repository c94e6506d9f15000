/*
 * Composes one caption of styled text for an article. The first part says it is sold, has ended,
 * or gives its end time from endDate. A second part may add a newly listed label or a countdown.
 * Which parts appear, and their colours, depend on time (thresholds 1000 and 3,600,000), isSold,
 * isNewlyListed and canMakeAnOffer. When composer.X() returns a scope, its d field gets a
 * SuggestionResultsArticleStatusRestart holding the same arguments.
 */
package app.article3

import androidx.compose.runtime.Composer
import android.content.Context
import android.content.res.Configuration
import c2.bb_2
import androidx.compose.material.Typography
import androidx.compose.material.Colors
import androidx.compose.material.LocalTypography
import androidx.compose.material.LocalColors
import com.qxl.Client.R
import app.time2.TimeFormatter
import java.time.DateTimeException
import java.util.Locale
import money2.parseIsoDateTimeOrNull
import app.theme.AppTheme2
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalContext

fun SuggestionResultsArticleStatus(time: Long, article: ArticleState, showBadge: Boolean, composer: Composer, changed: Int) {
    val restartComposer = composer.h(-635394546)
    // Each parameter has a three-bit slot in changed: time 0xe, article 0x70, showBadge 0x380. An
    // empty slot is filled with the 4 or 2 value from the composer check.
    var dirty = if ((changed and 0xe) == 0) {
        (if (restartComposer.e(time)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (restartComposer.I(article)) 32 else 16)
    }
    // Skips only when the slots hold 2, 16 and 128, which sum to 146. If time reports a change its
    // slot is 4, giving 148, which masks to 144 and runs the body.
    if (((if ((changed and 0x380) == 0) dirty or (if (restartComposer.a(showBadge)) 256 else 128) else dirty) and 0x2db) == 146 &&
        restartComposer.i()
    ) {
        restartComposer.D()
    } else {
        restartComposer.v(450020879)
        var locale: Locale? = (restartComposer.c(LocalConfiguration) as Configuration).locales.get(0)
        if (!(restartComposer.c(LocalInspectionMode) as Boolean)) {
            locale = null
        }
        restartComposer.T(false)

        // Sold is checked first, so a sold article shows the sold text even when time is under
        // 1000.
        val isSold = article.isSold
        val status: String?
        if (isSold) {
            restartComposer.v(450023667)
            status = y3.e_2.a(R.string.Account_sold, restartComposer)
            restartComposer.T(false)
        } else if (time < 1000L) {
            restartComposer.v(1065930309)
            val builder = StringBuilder()
            builder.append(y3.e_2.a(R.string.Article_Ended, restartComposer))
            restartComposer.v(450029869)
            if (article.canMakeAnOffer) {
                builder.append(". ")
                builder.append(y3.e_2.a(R.string.Article_Ended_MakeAnOffer, restartComposer))
            }
            restartComposer.T(false)
            status = builder.toString()
            restartComposer.T(false)
        } else {
            val endDate = article.endDate
            // Today and tomorrow prefix a localized word and show only HH:mm from endDate. Other
            // days use weekday, day, month and time.
            if (TimeFormatter.isToday(time)) {
                restartComposer.v(1066247222)
                status = y3.e_2.a(R.string.Common_Today, restartComposer) + ", " + formatDateTime(endDate, "HH:mm", locale)
                restartComposer.T(false)
            } else if (TimeFormatter.isTomorrow(time)) {
                restartComposer.v(1066489363)
                status = y3.e_2.a(R.string.Common_Tomorrow, restartComposer) + ", " + formatDateTime(endDate, "HH:mm", locale)
                restartComposer.T(false)
            } else {
                restartComposer.v(450051646)
                restartComposer.T(false)
                // Only this branch can leave status null, when formatDateTime returns null, and
                // then no first part is appended.
                status = formatDateTime(endDate, "E dd MMM, HH:mm", locale)
            }
        }

        restartComposer.v(450055682)
        val text = b4.b_2.a_2()
        restartComposer.v(450055501)
        if (status != null) {
            val color: Long
            if (time < 1000L) {
                restartComposer.v(1276514192)
                color = AppTheme2.highlightTextColor(restartComposer.c(LocalColors) as Colors, restartComposer)
                restartComposer.T(false)
            } else {
                restartComposer.v(1276515991)
                color = AppTheme2.bodyTextColor(restartComposer.c(LocalColors) as Colors, restartComposer)
                restartComposer.T(false)
            }
            val index = text.g(b4.y_2(color, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65534))
            // The index from text.g always reaches text.e in finally, even if appending throws.
            // The same pairing repeats below.
            try {
                text.c(status)
            } finally {
                text.e(index)
            }
        }
        restartComposer.T(false)

        // Sold or ended articles never get a second part.
        if (time >= 1000L && !isSold) {
            // The separator is added only when a first part exists: a space with showBadge, a
            // newline without it.
            if (article.isNewlyListed && !TimeFormatter.isToday(time)) {
                restartComposer.v(1485208749)
                val color = (restartComposer.c(LocalColors) as Colors).secondaryVariant
                val index = text.g(b4.y_2(color, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65534))
                try {
                    if (status != null) {
                        if (showBadge) text.c(" ") else text.append('\n')
                    }
                    val label = y3.e_2.a(R.string.Article_Newly_Listed, restartComposer)
                    text.c(if (showBadge) "($label)" else label)
                } finally {
                    text.e(index)
                }
                restartComposer.T(false)
            } else if (time >= 3600000L && !TimeFormatter.isToday(time)) {
                // More than an hour left and not ending today: nothing is added
                restartComposer.v(1486355098)
                restartComposer.T(false)
            } else {
                restartComposer.v(1485775305)
                val color: Long
                if (time < 3600000L) {
                    restartComposer.v(1571952813)
                    color = (restartComposer.c(LocalColors) as Colors).error
                    restartComposer.T(false)
                } else {
                    restartComposer.v(1571954609)
                    color = AppTheme2.highlightTextColor(restartComposer.c(LocalColors) as Colors, restartComposer)
                    restartComposer.T(false)
                }
                val index = text.g(b4.y_2(color, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65534))
                try {
                    if (status != null) {
                        if (showBadge) text.c(" ") else text.append('\n')
                    }
                    val countdownText = TimeFormatter.countdown(restartComposer.c(LocalContext) as Context, time)
                        ?.let { if (showBadge) "($it)" else it }
                    text.a.append(countdownText)
                } finally {
                    text.e(index)
                }
                restartComposer.T(false)
            }
        } else {
            restartComposer.v(1485117144)
            restartComposer.T(false)
        }
        val annotated = text.h()
        restartComposer.T(false)
        bb_2.c(
            annotated, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            (restartComposer.c(LocalTypography) as Typography).caption, restartComposer, 0, 0, 131070
        )
    }
    val scope = restartComposer.X()
    if (scope != null) {
        scope.d = SuggestionResultsArticleStatusRestart(time, article, showBadge, changed)
    }
}

/**
 * Returns null when time is null, fails to parse, or formatting throws DateTimeException, which is
 * logged with Timber. Other exceptions pass through.
 */
private fun formatDateTime(time: String?, pattern: String, locale: Locale?): String? =
    time?.parseIsoDateTimeOrNull()?.let {
        try {
            TimeFormatter.format(it, pattern, true, locale)
        } catch (e: DateTimeException) {
            timber.log.Timber.e(e)
            null
        }
    }
