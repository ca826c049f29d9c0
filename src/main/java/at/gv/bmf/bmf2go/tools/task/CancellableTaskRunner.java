package at.gv.bmf.bmf2go.tools.task;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands out one CancelSignal per task run and cancels all of them together.
 */
public final class CancellableTaskRunner {

    private final List<CancelSignal> signals = new ArrayList<>();

    /**
     * The signal stays registered until cancelAll, so a run started before the cancel is cancelled
     * too.
     */
    public synchronized CancelSignal createSignal() {
        CancelSignal signal = new CancelSignal();
        signals.add(signal);
        return signal;
    }

    /**
     * Sets every signal handed out so far; later signals start uncancelled.
     */
    public synchronized void cancelAll() {
        for (CancelSignal signal : signals) {
            signal.cancel();
        }
        signals.clear();
    }
}
