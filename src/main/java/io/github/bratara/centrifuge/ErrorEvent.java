/*
 * Pairs an error message with the Throwable behind it; the no-argument constructor leaves both
 * null, and nothing here sets them afterwards.
 */
package io.github.bratara.centrifuge;

public class ErrorEvent {

    private String message;
    private Throwable exception;

    public ErrorEvent() {
    }

    public ErrorEvent(String message, Throwable exception) {
        this.message = message;
        this.exception = exception;
    }

    public String getMessage() {
        return this.message;
    }

    public Throwable getException() {
        return this.exception;
    }
}
