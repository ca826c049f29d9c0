/*
 * Signals that expected key material is absent or empty.
 */
package at.gv.bmf.bmf2go.f.exception;

public class MissingKeyException extends CryptoException {
}
