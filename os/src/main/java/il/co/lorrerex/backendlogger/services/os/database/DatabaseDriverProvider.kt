package il.co.lorrerex.backendlogger.services.os.database

import com.squareup.sqldelight.db.SqlDriver

interface DatabaseDriverProvider {
    /**
     * Handed in by the caller; its schema is BackendLoggerDatabase.Schema.
     */
    val driver: SqlDriver
}
