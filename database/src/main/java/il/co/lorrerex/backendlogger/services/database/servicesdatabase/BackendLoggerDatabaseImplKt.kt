@file:JvmName("BackendLoggerDatabaseImplKt")

package il.co.lorrerex.backendlogger.services.database.servicesdatabase

import com.squareup.sqldelight.db.SqlDriver
import il.co.lorrerex.backendlogger.services.database.BackendLoggerDatabase
import kotlin.reflect.KClass

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "RemoveExplicitTypeArguments",
        "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName")
/**
 * Extension on the interface's KClass so the public companion can reach the internal
 * implementation without exposing it.
 */
internal val KClass<BackendLoggerDatabase>.schema: SqlDriver.Schema
  get() = BackendLoggerDatabaseImpl.Schema

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "RemoveExplicitTypeArguments",
        "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName")
/**
 * Every call builds a new implementation over the given driver.
 */
internal fun KClass<BackendLoggerDatabase>.newInstance(driver: SqlDriver): BackendLoggerDatabase =
    BackendLoggerDatabaseImpl(driver)
