/*
 * Row shape of BackendLoggerMessagesTable: a log message with its url and its time key. Impl holds
 * the values, and its toString prints one column per line.
 */
package il.co.lorrerex.backendlogger.services.database

import kotlin.text.trimMargin

interface BackendLoggerMessagesTable {
    val time: Long

    val url: String

    val message: String

    data class Impl(
        override val time: Long,
        override val url: String,
        override val message: String
    ) : BackendLoggerMessagesTable {
        override fun toString(): String = """
        |BackendLoggerMessagesTable.Impl [
        |  time: $time
        |  url: $url
        |  message: $message
        |]
        """.trimMargin()
    }
}
