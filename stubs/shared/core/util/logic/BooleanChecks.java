// Stands in for the app maker's helper shared.core.util.logic.BooleanChecks (no source, no
// registry serves it): null-safe checks of boxed booleans.
package shared.core.util.logic;

public final class BooleanChecks {

    private BooleanChecks() {
    }

    /**
     * False for null.
     */
    public static boolean isTrue(Boolean value) {
        return Boolean.TRUE.equals(value);
    }
}
