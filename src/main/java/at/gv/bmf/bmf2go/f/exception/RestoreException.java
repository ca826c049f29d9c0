package at.gv.bmf.bmf2go.f.exception;

/**
 * Raised when a stored key container or encrypted blob has a version this app cannot read.
 */
public class RestoreException extends CryptoException {

    private final int expectedVersion;
    private final int version;

    /**
     * @param expectedVersion the version this app reads
     * @param version         the version found
     */
    public RestoreException(int expectedVersion, int version) {
        this.expectedVersion = expectedVersion;
        this.version = version;
    }

    public int getExpectedVersion() {
        return expectedVersion;
    }

    public int getVersion() {
        return version;
    }
}
