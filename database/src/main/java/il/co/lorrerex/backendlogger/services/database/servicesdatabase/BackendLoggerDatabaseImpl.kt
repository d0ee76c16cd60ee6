/*
 * Internal implementation behind BackendLoggerDatabase. The two KClass extensions let the public
 * companion reach Schema and the constructor without exposing this class. Schema version 1 creates
 * the messages table and an index on time.
 */
package il.co.lorrerex.backendlogger.services.database.servicesdatabase

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import il.co.lorrerex.backendlogger.services.database.BackendLoggerDatabase
import kotlin.reflect.KClass

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "RemoveExplicitTypeArguments",
        "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName")
internal val KClass<BackendLoggerDatabase>.schema: SqlDriver.Schema
  get() = BackendLoggerDatabaseImpl.Schema

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "RemoveExplicitTypeArguments",
        "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName")
internal fun KClass<BackendLoggerDatabase>.newInstance(driver: SqlDriver): BackendLoggerDatabase =
    BackendLoggerDatabaseImpl(driver)

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "RemoveExplicitTypeArguments",
        "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName")
internal class BackendLoggerDatabaseImpl(
    driver: SqlDriver
) : TransacterImpl(driver), BackendLoggerDatabase {
  // The queries receive this database as their Transacter along with the same driver, so queries
  // and transactions go through one driver.
  override val backendLoggerQueries: BackendLoggerQueriesImpl = BackendLoggerQueriesImpl(this,
      driver)

  object Schema : SqlDriver.Schema {
    override val version: Int
      get() = 1

    override fun create(driver: SqlDriver) {
      // time is the primary key, so the table holds at most one row per millisecond value; a null
      // identifier with 0 parameters runs the statement uncached and with no bindings.
      driver.execute(null, """
          |CREATE TABLE BackendLoggerMessagesTable (
          |  time INTEGER NOT NULL,  
          |  url TEXT NOT NULL,
          |  message TEXT NOT NULL,
          |  PRIMARY KEY (time)
          |)
          """.trimMargin(), 0)
      driver.execute(null, "CREATE INDEX index_time ON BackendLoggerMessagesTable (time)", 0)
    }

    override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ) {
    }
  }
}
