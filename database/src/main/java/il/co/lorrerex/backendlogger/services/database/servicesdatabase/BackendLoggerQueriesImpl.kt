/*
 * Runs the logger's SQL through a SqlDriver. Two read queries return the oldest stored message and
 * the row count. Four writes insert a message, delete by time, delete the oldest row or clear the
 * table. Each read query is linked to its own listener list. Every write then calls notifyQueries
 * on both lists of the database's backendLoggerQueries, so live getOldest and count results re-run
 * after any change.
 */
package il.co.lorrerex.backendlogger.services.database.servicesdatabase

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

import il.co.lorrerex.backendlogger.services.database.BackendLoggerMessagesTable
import il.co.lorrerex.backendlogger.services.database.BackendLoggerQueries

internal class BackendLoggerQueriesImpl(
  private val database: BackendLoggerDatabaseImpl,
  private val driver: SqlDriver
) : BackendLoggerQueries, TransacterImpl(driver) {
  /**
   * Listener list for live getOldest queries. A copy-on-write list lets notification iterate while
   * listeners are added or removed.
   */
  internal val getOldest: MutableList<Query<*>> = copyOnWriteList()

  internal val count: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Reads columns 0, 1 and 2 as time, url and message, in SELECT * order. An empty table yields no
   * row. When times tie, the SQL does not fix which row comes first.
   */
  public override fun <T : Any> getOldest(mapper: (
    time: Long,
    url: String,
    message: String
  ) -> T): Query<T> = Query(1737148545, getOldest, driver, "BackendLogger.sq", "getOldest",
      "SELECT * FROM BackendLoggerMessagesTable ORDER BY time ASC LIMIT 1") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!
    )
  }

  public override fun getOldest(): Query<BackendLoggerMessagesTable> = getOldest { time, url, message ->
    BackendLoggerMessagesTable.Impl(
      time,
      url,
      message
    )
  }

  /**
   * COUNT always yields exactly one row, 0 for an empty table, so the non-null read holds.
   */
  public override fun count(): Query<Long> = Query(1998440091, count, driver, "BackendLogger.sq",
      "count", "SELECT COUNT(time) FROM BackendLoggerMessagesTable") { cursor ->
    cursor.getLong(0)!!
  }

  public override fun insert(
    time: Long,
    url: String,
    message: String
  ): Unit {
    // OR REPLACE makes a unique-constraint conflict delete the old row and store this one instead
    // of failing.
    driver.execute(1992883885,
        """INSERT OR REPLACE INTO BackendLoggerMessagesTable(time, url, message) VALUES (?1, ?2, ?3)""",
        3) {
      bindLong(1, time)
      bindString(2, url)
      bindString(3, message)
    }
    notifyQueries(1992883885, {database.backendLoggerQueries.getOldest + database.backendLoggerQueries.count})
  }

  public override fun remove(time: Long): Unit {
    // Deletes every row with exactly this time, not only one.
    driver.execute(-2052901768, """DELETE FROM BackendLoggerMessagesTable WHERE time=?1""", 1) {
      bindLong(1, time)
    }
    notifyQueries(-2052901768, {database.backendLoggerQueries.getOldest + database.backendLoggerQueries.count})
  }

  public override fun removeOldest(): Unit {
    // Deletes only one row with the smallest time, even when several share it. An empty table is
    // left unchanged.
    driver.execute(-1673020265, """DELETE FROM BackendLoggerMessagesTable WHERE rowid = (SELECT rowid FROM BackendLoggerMessagesTable ORDER BY time ASC LIMIT 1)""", 0)
    notifyQueries(-1673020265, {database.backendLoggerQueries.getOldest + database.backendLoggerQueries.count})
  }

  public override fun removeAll(): Unit {
    driver.execute(-1957176823, """DELETE FROM BackendLoggerMessagesTable""", 0)
    notifyQueries(-1957176823, {database.backendLoggerQueries.getOldest + database.backendLoggerQueries.count})
  }
}
