/*
 * Contract exposing a Ktor HttpClient through a read-only property.
 */
package il.co.lorrerex.backendlogger.services.os

import io.ktor.client.HttpClient

interface RestProvider {
    val client: HttpClient
}
