package com.dormero.liveapp.util.helper;

/**
 * Exception thrown when an exception in in-app billing occurs. This class captures
 * the result that leads to the exception.
 */
public class IabException extends Exception {
    IabResult mResult;

    public IabException(IabResult r) {
        // No underlying cause is recorded here; the cause stays null.
        this(r, null);
    }
    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }
    public IabException(IabResult r, Exception cause) {
        super(r.getMessage(), cause);
        mResult = r;
    }
    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    /** Returns the IAB result (error) that this exception signals. */
    public IabResult getResult() { return mResult; }
}
