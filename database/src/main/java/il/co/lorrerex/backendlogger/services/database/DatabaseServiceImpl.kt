/*
 * Implements DatabaseService over one BackendLoggerDatabase, built from the provider's driver at
 * construction. It translates between DatabaseData and the three-column rows, and each method
 * makes exactly one query call.
 */
package il.co.lorrerex.backendlogger.services.database

import il.co.lorrerex.backendlogger.services.os.database.DatabaseDriverProvider
import il.co.lorrerex.backendlogger.services.os.log.Log

class DatabaseServiceImpl(
    private val logger: Log,
    driverProvider: DatabaseDriverProvider
) : DatabaseService {
    private val database: BackendLoggerDatabase =
        BackendLoggerDatabase(driverProvider.driver)

    override fun insert(data: DatabaseData) {
        database.backendLoggerQueries.insert(
            data.timeReceivedMilli,
            data.url,
            data.message
        )
    }

    override fun getOldest(): DatabaseData? {
        // executeAsOneOrNull yields null on an empty table and throws if more than one row comes
        // back, so this relies on getOldest returning at most one row.
        val data = database.backendLoggerQueries
            .getOldest()
            .executeAsOneOrNull()

        return if (data != null) {
            DatabaseData(
                timeReceivedMilli = data.time,
                url = data.url,
                message = data.message
            )
        } else {
            null
        }
    }

    override fun remove(time: Long) {
        database.backendLoggerQueries.remove(time)
    }

    override fun count(): Int {
        // The count query returns a Long, which toInt narrows to the Int the interface declares.
        return database.backendLoggerQueries
            .count()
            .executeAsOne()
            .toInt()
    }

    override fun removeAll() {
        database.backendLoggerQueries.removeAll()
    }

    override fun removeOldest() {
        database.backendLoggerQueries.removeOldest()
    }

}
