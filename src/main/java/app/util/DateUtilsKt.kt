/*
 * Converts between Calendar fields, epoch milliseconds and display text, and tests whether two
 * instants fall on one calendar day, all in the device's default time zone and locale.
 */
package app.util

import android.annotation.SuppressLint
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

// Rebuilds the calendar's wall-clock time (minute precision) in the default time zone.
fun Calendar.calendarToEpochMillis(): Long {
    // MONTH is zero-based, hence the +1, and seconds and milliseconds are left out, so a calendar
    // at 14:07:45.300 yields the millis of 14:07:00.000.
    val calendarString = this[Calendar.DAY_OF_MONTH].toString() + " " +
            (this[Calendar.MONTH] + 1) + " " +
            this[Calendar.YEAR] + " " +
            this[Calendar.HOUR_OF_DAY] + ":" +
            this[Calendar.MINUTE] + " " +
            TimeZone.getDefault().getDisplayName(
                TimeZone.getDefault().inDaylightTime(
                    time
                ),
                TimeZone.SHORT
            )

    val dateFormat = SimpleDateFormat(
        "dd MM yyyy HH:mm z", Locale.getDefault()
    )
    return dateFormat.parse(calendarString)!!.time
}

@SuppressLint("SimpleDateFormat")
fun Long.formatEpochMillis(format: String): String {
    val dateFormat = SimpleDateFormat(format)
    dateFormat.timeZone = TimeZone.getDefault()
    val dfs = DateFormatSymbols(
        Locale.getDefault()
    )
    // Forces these two AM/PM markers whatever the locale supplies.
    dfs.amPmStrings = arrayOf("AM", "PM")
    dateFormat.dateFormatSymbols = dfs
    // Removes every '.', including any from literal pattern text.
    return dateFormat.format(Date(this)).replace(".", "")
}

fun isSameDay(millis1: Long, millis2: Long): Boolean {
    val cal1 = Calendar.getInstance()
    val cal2 = Calendar.getInstance()
    cal1.time = Date(millis1)
    cal2.time = Date(millis2)
    // Year plus day-of-year, both read in the default time zone, identify the day.
    return cal1[Calendar.YEAR] == cal2[Calendar.YEAR] &&
            cal1[Calendar.DAY_OF_YEAR] == cal2[Calendar.DAY_OF_YEAR]
}
