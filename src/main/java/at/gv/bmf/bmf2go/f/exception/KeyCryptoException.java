package at.gv.bmf.bmf2go.f.exception;

/**
 * Needs a cause because there is no no-argument constructor.
 */
public class KeyCryptoException extends CryptoException {
    /**
     * Constructor
     *
     * @param cause Exception that caused this exception to be raised
     */
    public KeyCryptoException(final Throwable cause) {
        super(cause);
    }
}
