package at.gv.bmf.bmf2go.tools.callback;

/**
 * Receives a result and may answer with a value. Implementations override one of onResult, apply
 * or accept; each default hands on to the next, round in a circle, so a call under any of the
 * three names reaches the one that is overridden. An implementation that overrides none of them
 * recurses without end.
 *
 * @param <T> type of the result passed in
 * @param <R> type of the answer
 */
public interface ResultCallback<T, R> {

    default R onResult(T result) {
        return apply(result);
    }

    default R apply(T result) {
        return accept(result);
    }

    default R accept(T result) {
        return onResult(result);
    }
}
