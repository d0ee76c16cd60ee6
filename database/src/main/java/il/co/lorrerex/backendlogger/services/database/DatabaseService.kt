/*
 * Log-record storage operations; remove takes the time key, not a whole record.
 */
package il.co.lorrerex.backendlogger.services.database

interface DatabaseService {
    fun insert(data: DatabaseData)

    fun getOldest(): DatabaseData?

    fun remove(time: Long)

    fun count(): Int

    fun removeAll()

    fun removeOldest()
}
