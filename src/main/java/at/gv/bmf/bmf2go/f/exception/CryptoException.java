package at.gv.bmf.bmf2go.f.exception;

/**
 * Common base class of the key handling exceptions
 */
abstract public class CryptoException extends Exception {
    /**
     * Default constructor
     */
    public CryptoException() {
    }

    /**
     * Constructor
     *
     * @param cause Exception that caused this exception to be raised
     */
    public CryptoException(final Throwable cause) {
        // Keeps the cause so callers can reach the underlying failure.
        super(cause);
    }
}
