/*
 * Queries on the message table. One getOldest overload maps the three columns through a caller's
 * lambda into any T, and the other returns table rows.
 */
package il.co.lorrerex.backendlogger.services.database

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface BackendLoggerQueries : Transacter{
    fun insert(time: Long, url: String, message: String)

    fun <T : Any> getOldest(mapper: (time: Long, url: String, message: String) -> T): Query<T>

    fun getOldest(): Query<BackendLoggerMessagesTable>

    fun remove(time: Long)

    fun count(): Query<Long>

    fun removeAll()

    fun removeOldest()
}
