/*
 * Import lifecycle states, each with a fixed int code from 0 to 5. forInt scans values() for a
 * matching code, so forInt(4) returns Succeeded, and it throws IllegalArgumentException for any
 * other number.
 */
package at.gv.bmf.bmf2go.ui.recovery;

public enum ImportStatus {
    NotStarted(0),
    ConfirmationRequired(1),
    Running(2),
    Canceled(3),
    Succeeded(4),
    Failed(5);

    private int value;

    ImportStatus(int value) {
        this.value = value;
    }

    public static ImportStatus forInt(int value) {
        for (ImportStatus status : ImportStatus.values()) {
            if (status.getValue() == value) {
                return status;
            }
        }
        throw new IllegalArgumentException("Invalid ImportStatus");
    }

    public int getValue() {
        return this.value;
    }

}
