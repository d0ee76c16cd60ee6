/*
 * Tests DatabaseServiceImpl against SQLite through the JDBC driver, mostly over an in-memory
 * database whose schema is created when the driver field is set up. Each test stores rows, calls
 * one service method, and checks the result through count and getOldest, so every other test
 * relies on those two reads. One test uses a file to show that data outlives its driver. Another
 * counts change notifications from the generated queries.
 */
package il.co.lorrerex.backendlogger.services.database

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.sqlite.driver.JdbcSqliteDriver
import il.co.lorrerex.backendlogger.services.os.database.DatabaseDriverProvider
import il.co.lorrerex.backendlogger.services.os.log.Log
import java.io.File
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue

class DatabaseServiceImplTest {
    private val driver: SqlDriver =
        JdbcSqliteDriver(JdbcSqliteDriver.IN_MEMORY).also { BackendLoggerDatabase.Schema.create(it) }
    private val service = serviceOver(driver)

    /**
     * Pairs the driver with a Log that has no members and a provider that returns exactly this
     * driver, so a test can also read the same database through the generated queries.
     */
    private fun serviceOver(driver: SqlDriver): DatabaseService =
        DatabaseServiceImpl(object : Log {}, object : DatabaseDriverProvider {
            override val driver = driver
        })

    /**
     * Each row's url and message carry its time, e.g. fill(30, 10, 20) stores three rows whose
     * oldest is DatabaseData(10, "url10", "message10").
     */
    private fun fill(vararg times: Long) =
        times.forEach { service.insert(DatabaseData(it, "url$it", "message$it")) }

    @Test
    fun `the schema makes table and index, and a new service reads what an earlier one stored`() {
        // Uses a file rather than memory so the row survives closing the first driver, and a
        // second driver on the same url can read it back.
        val file = File.createTempFile("queue", ".db").apply { deleteOnExit() }
        val url = "jdbc:sqlite:$file"
        val first = JdbcSqliteDriver(url)
        BackendLoggerDatabase.Schema.create(first)
        val index = first.executeQuery(null, "SELECT name FROM sqlite_master WHERE name = 'index_time'", 0)
        assertTrue(index.next())
        serviceOver(first).insert(DatabaseData(5, "u", "m"))
        first.close()

        assertEquals(DatabaseData(5, "u", "m"), serviceOver(JdbcSqliteDriver(url)).getOldest())
    }

    @Test
    fun `insert stores and an equal time replaces the row`() {
        service.insert(DatabaseData(7, "u", "first"))
        // This has the same time as the row above, and the test expects it to overwrite that row,
        // so time acts as the row's key.
        service.insert(DatabaseData(7, "v", "second"))

        assertEquals(1, service.count())
        assertEquals(DatabaseData(7, "v", "second"), service.getOldest())
    }

    @Test
    fun `getOldest gives the smallest time and null when empty`() {
        assertNull(service.getOldest())
        fill(30, 10, 20)

        assertEquals(DatabaseData(10, "url10", "message10"), service.getOldest())
        val queries = BackendLoggerDatabase(driver).backendLoggerQueries
        assertEquals("message10", queries.getOldest { _, _, message -> message }.executeAsOne())
    }

    @Test
    fun `remove deletes only the given time and ignores an unknown one`() {
        fill(1, 2)
        service.remove(2)
        service.remove(99)

        assertEquals(1, service.count())
        assertEquals(1, service.getOldest()?.timeReceivedMilli)
    }

    @Test
    fun `count gives the number of rows`() {
        assertEquals(0, service.count())
        fill(1, 2, 3)
        assertEquals(3, service.count())
    }

    @Test
    fun `removeOldest drops the smallest time and leaves an empty table alone`() {
        // On an empty table this must not throw, and the count stays at zero.
        service.removeOldest()
        assertEquals(0, service.count())
        fill(3, 1, 2)

        service.removeOldest()

        assertEquals(2, service.count())
        assertEquals(2, service.getOldest()?.timeReceivedMilli)
    }

    @Test
    fun `removeAll leaves no rows`() {
        fill(1, 2, 3)
        service.removeAll()
        assertEquals(0, service.count())
    }

    @Test
    fun `listeners of getOldest and count are told after every write`() {
        val queries = BackendLoggerDatabase(driver).backendLoggerQueries
        var told = 0
        val listener = object : Query.Listener {
            override fun queryResultsChanged() { told++ }
        }
        queries.getOldest().addListener(listener)
        queries.count().addListener(listener)

        queries.insert(1, "u", "m")
        queries.remove(1)
        queries.removeOldest()
        queries.removeAll()

        // Four writes, each telling both listeners, give 4 × 2 = 8.
        assertEquals(8, told)
    }
}
