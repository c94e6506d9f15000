/*
 * Declares builder interfaces that assemble date, time and month formats from literal text and
 * padded or named fields. FullFormatBuilder joins the date and time builders, and
 * ExtendedFormatBuilder adds the month one. Each nested Defaults object applies one fixed
 * zero-padded field to any builder of its kind, so callers share a standard setup.
 */
package text.format

import app.datetime.LocalDateValue

interface FormatBuilder {

    fun append(text: String)

    interface DateFormatBuilder : FormatBuilder {
        fun addDayOfWeek(names: NameSet)

        fun addParsedField(parser: Parser<LocalDateValue>)

        fun addPaddedYear(padding: Padding)

        fun addPaddedMonth(padding: Padding)

        fun addPaddedDay(padding: Padding)

        fun addMeridiem(meridiem: Meridiem)

        object DateFormatDefaults {
            fun applyDefaults(formatBuilder: DateFormatBuilder) {
                // Adds only a zero-padded month and leaves year, day and the other date fields to
                // the caller.
                formatBuilder.addPaddedMonth(Padding.ZERO)
            }
        }
    }

    interface FullFormatBuilder : DateFormatBuilder, TimeFormatBuilder

    interface TimeFormatBuilder : FormatBuilder {
        fun addPaddedHour(padding: Padding)

        fun addPaddedMinute(padding: Padding)

        fun addPaddedSecond(padding: Padding)

        fun addSeparator()

        /**
         * Takes a complete DateFormatter and adds it as a single section.
         */
        fun addSection(section : DateFormatter)

        object TimeFormatDefaults {
            // Each helper adds exactly one field and no separator, so calls in a row place fields
            // directly next to each other unless addSeparator or append comes between them.
            fun applyPaddedHour(formatBuilder: TimeFormatBuilder) {
                formatBuilder.addPaddedHour(padding = Padding.ZERO)
            }

            fun applyPaddedMinute(formatBuilder: TimeFormatBuilder) {
                formatBuilder.addPaddedMinute(padding = Padding.ZERO)
            }

            fun applyPaddedSecond(formatBuilder: TimeFormatBuilder) {
                formatBuilder.addPaddedSecond(padding = Padding.ZERO)
            }
        }
    }

    interface MonthFormatBuilder : FormatBuilder {
        fun addMonthSection(section: MonthSection)

        fun addMonthName(padding: Padding)

        fun addMonthNumber(padding: Padding)

        fun addMonthPadding(padding: Padding)

        object MonthFormatDefaults {
            fun applyMonthNumber(formatBuilder: MonthFormatBuilder) {
                formatBuilder.addMonthNumber(Padding.ZERO)
            }

            // The name field receives Padding.ZERO just as the number field does.
            fun applyMonthName(formatBuilder: MonthFormatBuilder) {
                formatBuilder.addMonthName(Padding.ZERO)
            }
        }
    }

    interface ExtendedFormatBuilder : FullFormatBuilder, MonthFormatBuilder
}
