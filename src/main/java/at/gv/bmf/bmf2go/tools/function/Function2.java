package at.gv.bmf.bmf2go.tools.function;

/**
 * Function of two arguments.
 *
 * @param <A> type of the first argument
 * @param <B> type of the second argument
 * @param <R> type of the result
 */
public interface Function2<A, B, R> {
    R apply(A first, B second);
}
