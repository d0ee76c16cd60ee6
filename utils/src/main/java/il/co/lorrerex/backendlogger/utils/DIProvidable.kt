/*
 * Declares a member-less marker interface; implementing it adds no methods or state.
 */
package il.co.lorrerex.backendlogger.utils

interface DIProvidable
