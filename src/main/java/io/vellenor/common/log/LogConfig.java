package io.vellenor.common.log;

/**
 * Settings of the file logger.
 */
class LogConfig {
    /**
     * The logger that Logger.start creates; it extends AbstractLogger and has a (String) constructor.
     */
    static final String CLASS_NAME = ApplicationLogger.class.getName();
    /**
     * The SD card log folder: SD card root, application name, device name.
     */
    static final String DIR_PATH = "%s/%s/%s/log";
    /**
     * Messages below this level are not written.
     */
    static final LogLevel LOWEST_LEVEL = LogLevel.D;
}
