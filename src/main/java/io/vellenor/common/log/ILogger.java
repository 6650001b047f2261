package io.vellenor.common.log;

/**
 * Logging contract with one method family per level: v, d, i, w, e and wtf. In AbstractLogger
 * these map to LogLevel V, D, I, W, E and F, and wtf reaches Log.wtf when printed. The Object
 * overloads log String.valueOf(value), so a null value is logged as "null" rather than failing.
 * The Throwable overloads append the full stack trace after a newline, and a null Throwable leaves
 * the message unchanged. Every overload ends in the same save(level, tag, msg) path, so level
 * filtering, tag filtering and file output behave identically for all four variants of a level.
 * Implementations decide whether a message also reaches logcat, a file or both.
 */
public interface ILogger {

    /**
     * Logs a verbose log message.
     *
     * @param tag A string identifying the source of the log message.
     * @param msg The log message.
     */
    void v(String tag, String msg);

    /**
     * Logs a verbose log message.
     *
     * @param tag   A string identifying the source of the log message.
     * @param value The log value.
     */
    void v(String tag, Object value);

    /**
     * Logs a verbose log message.
     *
     * @param tag A string identifying the source of the log message.
     * @param msg The log message.
     * @param tr  An exception to log.
     */
    void v(String tag, String msg, Throwable tr);

    /**
     * Logs a verbose log message.
     *
     * @param tag   A string identifying the source of the log message.
     * @param value The log value.
     * @param tr    An exception to log.
     */
    void v(String tag, Object value, Throwable tr);

    /**
     * Logs a debug message.
     *
     * @param tag A string identifying the source of the log message.
     * @param msg The log message.
     */
    void d(String tag, String msg);

    /**
     * Logs a debug message.
     *
     * @param tag   A string identifying the source of the log message.
     * @param value The log value.
     */
    void d(String tag, Object value);

    /**
     * Logs a debug message.
     *
     * @param tag A string identifying the source of the log message.
     * @param msg The log message.
     * @param tr  An exception to log.
     */
    void d(String tag, String msg, Throwable tr);

    /**
     * Logs a debug message.
     *
     * @param tag   A string identifying the source of the log message.
     * @param value The log value.
     * @param tr    An exception to log.
     */
    void d(String tag, Object value, Throwable tr);

    /**
     * Logs an informational log message.
     *
     * @param tag A string identifying the source of the log message.
     * @param msg The log message.
     */
    void i(String tag, String msg);

    /**
     * Logs an informational log message.
     *
     * @param tag   A string identifying the source of the log message.
     * @param value The log value.
     */
    void i(String tag, Object value);

    /**
     * Logs an informational log message.
     *
     * @param tag A string identifying the source of the log message.
     * @param msg The log message.
     * @param tr  An exception to log.
     */
    void i(String tag, String msg, Throwable tr);

    /**
     * Logs an informational log message.
     *
     * @param tag   A string identifying the source of the log message.
     * @param value The log value.
     * @param tr    An exception to log.
     */
    void i(String tag, Object value, Throwable tr);

    /**
     * Logs a warning log message.
     *
     * @param tag A string identifying the source of the log message.
     * @param msg The log message.
     */
    void w(String tag, String msg);

    /**
     * Logs a warning log message.
     *
     * @param tag   A string identifying the source of the log message.
     * @param value The log value.
     */
    void w(String tag, Object value);

    /**
     * Logs a warning log message.
     *
     * @param tag A string identifying the source of the log message.
     * @param msg The log message.
     * @param tr  An exception to log.
     */
    void w(String tag, String msg, Throwable tr);

    /**
     * Logs a warning log message.
     *
     * @param tag   A string identifying the source of the log message.
     * @param value The log value.
     * @param tr    An exception to log.
     */
    void w(String tag, Object value, Throwable tr);

    /**
     * Logs an error log message.
     *
     * @param tag A string identifying the source of the log message.
     * @param msg The log message.
     */
    void e(String tag, String msg);

    /**
     * Logs an error log message.
     *
     * @param tag   A string identifying the source of the log message.
     * @param value The log value.
     */
    void e(String tag, Object value);

    /**
     * Logs an error log message.
     *
     * @param tag A string identifying the source of the log message.
     * @param msg The log message.
     * @param tr  An exception to log.
     */
    void e(String tag, String msg, Throwable tr);

    /**
     * Logs an error log message.
     *
     * @param tag   A string identifying the source of the log message.
     * @param value The log value.
     * @param tr    An exception to log.
     */
    void e(String tag, Object value, Throwable tr);

    /**
     * Logs a fatal error log message.
     *
     * @param tag A string identifying the source of the log message.
     * @param msg The log message.
     */
    void wtf(String tag, String msg);

    /**
     * Logs a fatal error log message.
     *
     * @param tag   A string identifying the source of the log message.
     * @param value The log value.
     */
    void wtf(String tag, Object value);

    /**
     * Logs a fatal error log message.
     *
     * @param tag A string identifying the source of the log message.
     * @param msg The log message.
     * @param tr  An exception to log.
     */
    void wtf(String tag, String msg, Throwable tr);

    /**
     * Logs a fatal error log message.
     *
     * @param tag   A string identifying the source of the log message.
     * @param value The log value.
     * @param tr    An exception to log.
     */
    void wtf(String tag, Object value, Throwable tr);
}
