/*
 * Contract for creating an object from a name and nullable constructor arguments, returned as Any.
 */
package il.co.lorrerex.backendlogger.services.os

interface InstanceCreator {
   fun createInstance(name:String, vararg constructorArgs: Any?): Any
}
