package at.gv.bmf.bmf2go.tools.function;

/**
 * Supplies a value on each call, for example a cancel flag that is read again before every step.
 *
 * @param <T> type of the produced value
 */
public interface Producer<T> {
    T get();
}
