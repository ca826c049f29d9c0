package at.gv.bmf.bmf2go;

/**
 * Occupation values stored on the user, one per radio option of the occupation screen. 0 is also
 * the value a new user starts with.
 */
public final class OccupationType {

    public static final int OPTION_ONE = 0;

    public static final int OPTION_THREE = 1;

    public static final int OPTION_TWO = 2;

    private OccupationType() {
    }
}
