/*
 * Runs the database service over an in-memory SQLite database: it stores one row per command-line
 * argument, then prints the row count and the oldest message after each kind of removal.
 */
package il.co.lorrerex.backendlogger.example

import com.squareup.sqldelight.sqlite.driver.JdbcSqliteDriver
import il.co.lorrerex.backendlogger.services.database.BackendLoggerDatabase
import il.co.lorrerex.backendlogger.services.database.DatabaseData
import il.co.lorrerex.backendlogger.services.database.DatabaseService
import il.co.lorrerex.backendlogger.services.database.DatabaseServiceImpl
import il.co.lorrerex.backendlogger.services.os.database.DatabaseDriverProvider
import il.co.lorrerex.backendlogger.services.os.log.Log

/**
 * The caller's part: hands the library a driver whose schema is created, and a Log.
 */
fun main(args: Array<String>) {
    val provider = object : DatabaseDriverProvider {
        // The schema is created before the service is built, since the provider's driver is
        // expected to carry BackendLoggerDatabase.Schema.
        override val driver = JdbcSqliteDriver(JdbcSqliteDriver.IN_MEMORY)
            .also { BackendLoggerDatabase.Schema.create(it) }
    }
    val service: DatabaseService = DatabaseServiceImpl(object : Log {}, provider)

    // Times are start plus the argument's index, so they are distinct and rise in argument order.
    // With arguments a, b, c, removeOldest drops a, the removal by time drops b, and one row is
    // left.
    val start = System.currentTimeMillis()
    args.forEachIndexed { index, message ->
        service.insert(DatabaseData(start + index, "https://logs.example.com/messages", message))
    }
    fun show(step: String) =
        println("$step: count ${service.count()}, oldest ${service.getOldest()?.message ?: "none"}")

    show("stored ${args.size}")
    service.removeOldest()
    show("after removeOldest")
    service.getOldest()?.let { service.remove(it.timeReceivedMilli) }
    println("after remove by time: count ${service.count()}")
    service.removeAll()
    println("after removeAll: count ${service.count()}")
}
