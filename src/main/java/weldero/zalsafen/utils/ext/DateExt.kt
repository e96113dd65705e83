/*
 * Date helpers that use the device's default time zone and locale: reading a calendar's wall-clock
 * time as an epoch, formatting an epoch, and comparing two epochs by day.
 */
package weldero.zalsafen.utils.ext

import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun Calendar.dateToEpochForTimezone(): Long {
    // The fields are joined with the default zone's short name (daylight or standard, depending on
    // the calendar's instant), so seconds and milliseconds drop out.
    val dateString = "${get(Calendar.DAY_OF_MONTH)} ${get(Calendar.MONTH) + 1} ${get(Calendar.YEAR)} ${get(Calendar.HOUR_OF_DAY)}:${get(Calendar.MINUTE)} ${TimeZone.getDefault().getDisplayName(
        TimeZone.getDefault().inDaylightTime(time), TimeZone.SHORT
    )}"

    val sdf = SimpleDateFormat("dd MM yyyy HH:mm z", Locale.getDefault())

    return sdf.parse(dateString)!!.time
}

fun Long.epochToFormattedDate(format: String): String {
    val sdf = SimpleDateFormat(format).apply {
        timeZone = TimeZone.getDefault()
    }
    val dfs = DateFormatSymbols(Locale.getDefault())
    // AM and PM are fixed whatever the locale, and every dot is stripped, so "Jan." becomes "Jan".
    dfs.amPmStrings = arrayOf("AM", "PM")
    sdf.dateFormatSymbols = dfs
    return sdf.format(Date(this)).replace(".", "")
}

fun Long.epochOnSameDay(epoch: Long): Boolean {
    val calendar1 = Calendar.getInstance();
    val calendar2 = Calendar.getInstance();
    calendar1.time = Date(this)
    calendar2.time = Date(epoch)
    // Same day means an equal year and day of year.
    val sameDay = calendar1[Calendar.YEAR] == calendar2[Calendar.YEAR] &&
            calendar1[Calendar.DAY_OF_YEAR] == calendar2[Calendar.DAY_OF_YEAR]
    return sameDay
}
