package at.gv.bmf.bmf2go.f.exception;

/**
 * Checked, like every subclass of CryptoException, so callers must handle or declare it.
 */
public class KeyAccessException extends CryptoException {
    /**
     * Default constructor
     */
    public KeyAccessException() {
    }

    /**
     * Constructor
     *
     * @param cause Exception that caused this exception to be raised
     */
    public KeyAccessException(final Throwable cause) {
        super(cause);
    }
}
