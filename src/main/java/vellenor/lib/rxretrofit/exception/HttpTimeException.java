package vellenor.lib.rxretrofit.exception;

/**
 * A request that ran out of time; mapped to code 5.
 */
public class HttpTimeException extends RuntimeException {

    public HttpTimeException(String detailMessage) {
        super(detailMessage);
    }
}
