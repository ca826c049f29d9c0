package at.gv.bmf.bmf2go.tools.r;

/**
 * The same producer as tools.function.Producer under the name produce(), so one lambda serves
 * either.
 *
 * @param <T> type of the produced value
 */
public interface Producer<T> extends at.gv.bmf.bmf2go.tools.function.Producer<T> {
    T produce();

    @Override
    default T get() {
        return produce();
    }
}
