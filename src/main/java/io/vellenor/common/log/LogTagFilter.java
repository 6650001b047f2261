package io.vellenor.common.log;

public class LogTagFilter {

    /**
     * Tests whether or not the log tag should be saved.
     *
     * @param tag The tag of the log message.
     * @return True if and only if the tag should be saved; otherwise, false.
     */
    public boolean accept(String tag) {
        // Accepts every tag, including null, so no message is filtered by tag.
        return true;
    }
}
