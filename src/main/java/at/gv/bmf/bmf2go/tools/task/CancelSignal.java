package at.gv.bmf.bmf2go.tools.task;

import java.util.concurrent.CancellationException;

/**
 * Cancel flag of one task run. It is set from any thread through its CancellableTaskRunner and
 * polled by the worker between steps.
 */
public final class CancelSignal {

    private volatile boolean cancelled;

    CancelSignal() {
    }

    void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Lets a worker leave its steps at once; the caller catches the CancellationException.
     */
    public void throwIfCancelled() {
        if (cancelled) {
            throw new CancellationException("task cancelled");
        }
    }
}
