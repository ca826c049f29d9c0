/*
 * Marks a key file error in the crypto exception hierarchy.
 */
package at.gv.bmf.bmf2go.f.exception;

public class KeyFileException extends CryptoException {
}
