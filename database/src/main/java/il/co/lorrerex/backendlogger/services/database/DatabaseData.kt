/*
 * Storage-neutral log record; timeReceivedMilli is stored in the time column.
 */
package il.co.lorrerex.backendlogger.services.database

data class DatabaseData(
    val timeReceivedMilli: Long,
    val url: String,
    val message: String,
)
