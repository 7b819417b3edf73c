/*
 * Converts between epoch milliseconds and local date-time text in several fixed SimpleDateFormat
 * patterns, and measures days or hours elapsed until now. Every formatter is created inside the
 * call with the default locale and time zone, so calls share no state. The parsing helpers catch
 * failures and return null, an empty string or the input unchanged rather than throwing.
 * getHoursSince builds on parseToMillis, and getDaysSince uses the millisecond constants kept at
 * the end of the companion.
 */
package pl.galsadex.watch.utils.date

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Has only companion members, so callers use DateUtils.method with no instance.
 */
class DateUtils {

    companion object {


        /**
         * The pattern carries no zone, so the text is read as local time in the default time zone.
         * parse(String) stops at the end of the pattern, so trailing text such as fractional
         * seconds or a zone suffix is ignored. Lenient parsing rolls over out-of-range fields such
         * as minute 61 instead of failing. Unparseable text logs to stdout and returns null.
         */
        fun parseToMillis(strDate: String): Long? {
            try {
                val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                return formatter.parse(strDate)?.time
            } catch (e: ParseException) {
                println("convertStringToTimestamp error :" + e)
            }
            return null
        }

        /**
         * The moment of a local date and time (month 1-12) in the device's default time zone.
         */
        fun toMillis(year: Int, month: Int, day: Int, hour: Int, minute: Int): Long {
            val calendar = Calendar.getInstance()
            calendar.clear()
            calendar.set(year, month - 1, day, hour, minute)
            return calendar.timeInMillis
        }

        fun formatTimestamp(timestamp: Long): String {
            return toShortDateTime(timestamp)
        }

        /**
         * This is the inverse of parseToMillis at whole-second precision, so a timestamp ending in
         * 999 ms comes back as the second below it.
         */
        fun toIsoString(timestamp: Long): String {
            val date = Date(timestamp)
            val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            return formatter.format(date)
        }

        fun toShortDateTime(timestamp: Long): String {
            val calendar: Calendar = Calendar.getInstance()
            calendar.setTimeInMillis(timestamp)
            val date: Date = calendar.getTime()
            // Three y letters still print the full year, because SimpleDateFormat shortens the
            // year only for exactly two letters. The output is local time at minute precision.
            return SimpleDateFormat("yyy-MM-dd HH:mm", Locale.getDefault()).format(date)
        }

        /**
         * Uses the same pattern and leniency as parseToMillis, but returns the Date itself and
         * logs failures through Timber instead of stdout.
         */
        fun parseIsoDate(date: String): Date? {
            try {
                val inputFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                return inputFormatter.parse(date)
            } catch (e: ParseException) {
                timber.log.Timber.e("getDate error: %s", e.message)
            }
            return null
        }

        fun getDaysSince(timestamp: Long): Int {
            val diff = System.currentTimeMillis() - timestamp
            // Integer division truncates. For example, 36 hours ago gives 129,600,000 / 86,400,000
            // = 1 day, and a timestamp in the future gives a negative diff and a count of zero or
            // below.
            val days = diff / MILLIS_IN_DAY
            val hours = (diff - (MILLIS_IN_DAY * days)) / MILLIS_IN_HOUR
            timber.log.Timber.d("getDaysPassedFrom: days: %s", days)
            return days.toInt()
        }

        fun formatDate(timestamp: Long): String {
            val calendar: Calendar = Calendar.getInstance()
            calendar.setTimeInMillis(timestamp)
            val date: Date = calendar.getTime()
            return SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(date)
        }

        private fun formatTime(timestamp: Long): String {
            val calendarHours: Calendar = Calendar.getInstance()
            calendarHours.setTimeInMillis(timestamp)
            val dateHours: Date = calendarHours.getTime()
            return SimpleDateFormat("HH:mm", Locale.getDefault()).format(dateHours)
        }

        /**
         * The pattern stops at minutes and parse ignores what follows, so inputs with or without
         * seconds both parse. The seconds are discarded, the result is re-rendered by
         * toShortDateTime, and null is returned on failure.
         */
        fun toShortDateTimeFromIso(strDate: String): String? {
            var result: String? = null
            try {
                val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.getDefault())
                val d = formatter.parse(strDate)
                result = toShortDateTime(d.time)
            } catch (e: ParseException) {
                println("convertStringToTimestamp error :" + e)
            }
            return result
        }

        /**
         * Parses the same way as toShortDateTimeFromIso, then renders dd.MM.yyyy through
         * formatDate, and returns null on failure.
         */
        fun toDateOnly(strDate: String): String? {
            var result: String? = null
            try {
                val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.getDefault())
                val d = formatter.parse(strDate)
                result = formatDate(d.time)
            } catch (e: ParseException) {
                println("convertStringToTimestamp error :" + e)
            }
            return result
        }

        /**
         * Unlike its siblings, this accepts null and returns an empty string, not null, for null,
         * empty or unparseable input. For example, a T14:05:30 suffix yields 14:05.
         */
        fun toTimeOnly(strDate: String?): String {
            var result: String = ""
            if (strDate.isNullOrEmpty()) return result
            try {
                val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.getDefault())
                val d = formatter.parse(strDate)
                result = formatTime(d.time)
            } catch (e: ParseException) {
                println("convertStringToTimestamp error :" + e)
            }
            return result
        }

        /**
         * Returns 0 when the text does not parse or parses to the epoch itself. Otherwise
         * TimeUnit.convert truncates the elapsed time to whole hours, so 90 minutes gives 1 and a
         * future moment gives a negative count.
         */
        fun getHoursSince(date: String): Int {
            val startTime = date.let { parseToMillis(it) }
            val endTime = System.currentTimeMillis()
            var hours = 0
            if (startTime != null) {
                if (startTime != 0L) {
                    val diff = endTime - startTime
                    hours = TimeUnit.HOURS.convert(diff, TimeUnit.MILLISECONDS).toInt()
                    return hours
                }
            }
            return hours
        }

        /**
         * Expects a space rather than T between date and time, and drops the seconds, so 08:15:59
         * becomes 08:15. Null input gives an empty string, and any failure, including a null parse
         * result, returns the input unchanged.
         */
        fun reformatDateTime(dateTime: String?): String {
            if (dateTime == null) return ""
            return try {
                (SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(dateTime)?.let {
                    SimpleDateFormat("yyy-MM-dd HH:mm", Locale.getDefault()).format(it)
                }) ?: dateTime
            } catch (e: Exception) {
                timber.log.Timber.e(e)
                dateTime
            }
        }

        /**
         * These are Int constants. The largest, MILLIS_IN_DAY, is 86,400,000, which fits in an
         * Int, and combining them with Long values in getDaysSince promotes that arithmetic to
         * Long.
         */
        private const val MILLIS_IN_SEC = 1000
        private const val MILLIS_IN_MIN = 60 * MILLIS_IN_SEC
        private const val MILLIS_IN_HOUR = 60 * MILLIS_IN_MIN
        private const val MILLIS_IN_DAY = 24 * MILLIS_IN_HOUR
    }
}
