package io.vellenor.common.log;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the names the logger gives its files: yyyyMMdd_NNN.log, with a counter of three or more
 * digits.
 */
class LogFileNameFilter implements FilenameFilter {

    @Override
    public boolean accept(File dir, String name) {
        return name != null && name.matches("\\d{8}_\\d{3,}\\.log");
    }
}
