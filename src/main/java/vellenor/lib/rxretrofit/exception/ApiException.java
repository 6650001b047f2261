/*
 * Carries a failed request as a checked exception with a numeric code and a message meant for
 * display. The three-argument constructor sets both, and the setters let them be filled in after
 * construction.
 */
package vellenor.lib.rxretrofit.exception;

/**
 * A failed request: the error code and the message to show.
 */
public class ApiException extends Exception {
    private int code;
    private String displayMessage;

    /**
     * Leaves code at 0 and displayMessage null; getMessage then comes from the cause.
     */
    public ApiException(Throwable e) {
        super(e);
    }

    public ApiException(Throwable cause, int code, String displayMessage) {
        super(displayMessage, cause);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }
}
