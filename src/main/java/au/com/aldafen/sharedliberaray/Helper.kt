/*
 * Converts between Date values and strings using a fixed set of SimpleDateFormat patterns.
 * stringToDate tries each pattern in turn with tryFormat and parses with the first one that
 * succeeds, while the three ToString methods each format with a single pattern. A new
 * SimpleDateFormat is made on every call, so no formatter state is shared.
 */
package au.com.aldafen.sharedliberaray

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class Helper {

    // time format first
    private val timeFormat = "hh:mm a"

    // date format one
    private val dateFormat = "dd-MM-yyyy"
    private val monthFirstDateFormat = "MM-dd-yyyy"

    // date format two
    private val monthNameDateFormat = "dd-MMM-yyyy"
    private val monthNameFirstDateFormat = "MMM-dd-yyyy"

    // this is for the long report
    private val longDateFormat = "dd-MMM-yyyy"



    fun stringToDate(date: String): Date {
        // The first pattern that parses wins, so a string that both day-first and month-first
        // accept, such as 05-03-2024, is read as 5 March, not 3 May.
        val pattern = if (tryFormat(date, dateFormat)) {
            dateFormat
        } else if (tryFormat(date, timeFormat)) {
            timeFormat
        } else if (tryFormat(date, monthFirstDateFormat)) {
            monthFirstDateFormat
        } else if (tryFormat(date, monthNameDateFormat)) {
            monthNameDateFormat
        } else if (tryFormat(date, monthNameFirstDateFormat)) {
            monthNameFirstDateFormat
        } else ""

        val sdf = SimpleDateFormat(pattern)
        return try {
            sdf.parse(date)
        } catch (e: ParseException) {
            // A ParseException here gives back the current time instead of an error.
            return Calendar.getInstance().time
        }
    }

    private fun tryFormat(date: String, format: String): Boolean {
        val sdf = SimpleDateFormat(format)
        return try {
            sdf.parse(date)
            true
        } catch (e: ParseException) {
            false
        }
    }



    fun timeToString(date: Date): String {
        val sdf = SimpleDateFormat(timeFormat)
        return sdf.format(date)
    }

    fun dateToString(date: Date): String {
        val sdf = SimpleDateFormat(dateFormat)
        return sdf.format(date)
    }

    fun longDateToString(date: Date): String {
        val sdf = SimpleDateFormat(longDateFormat)
        return sdf.format(date)
    }
}
