/*
 * Public entry to the log-message database. The companion's invoke lets
 * BackendLoggerDatabase(driver) read like a constructor, and both invoke and Schema forward to
 * internal extensions that return the implementation.
 */
package il.co.lorrerex.backendlogger.services.database

import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver
import il.co.lorrerex.backendlogger.services.database.servicesdatabase.newInstance
import il.co.lorrerex.backendlogger.services.database.servicesdatabase.schema

interface BackendLoggerDatabase : Transacter {
    val backendLoggerQueries: BackendLoggerQueries

    companion object {
        val Schema: SqlDriver.Schema
            get() = BackendLoggerDatabase::class.schema

        operator fun invoke(driver: SqlDriver): BackendLoggerDatabase =
            BackendLoggerDatabase::class.newInstance(driver)
    }
}
