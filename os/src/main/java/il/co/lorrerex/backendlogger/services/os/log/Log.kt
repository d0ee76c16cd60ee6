package il.co.lorrerex.backendlogger.services.os.log

/**
 * The caller's logger, handed in to DatabaseServiceImpl.
 */
interface Log
