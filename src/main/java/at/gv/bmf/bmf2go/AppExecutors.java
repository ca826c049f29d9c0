/*
 * Bundles four executors so callers choose one by kind of work instead of starting threads
 * themselves. The no-argument constructor builds the default set, while the four-argument
 * constructor lets a caller supply any executors. Once built, the four executors are fixed.
 */
package at.gv.bmf.bmf2go;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Holds the app's executors: a single-thread disk executor, a network pool of three threads, an executor
 * posting to the main thread and a single-thread background executor.
 */
public class AppExecutors {

    private final Executor diskExecutor;

    private final Executor networkExecutor;

    private final Executor mainExecutor;

    private final Executor backgroundExecutor;

    public AppExecutors() {
        this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3), new MainThreadExecutor(), Executors.newSingleThreadExecutor());
    }

    /**
     * The four parameters share one type and are stored in positional order: disk, network, main,
     * background. Swapping two arguments still compiles but routes work to the wrong threads.
     */
    public AppExecutors(Executor diskExecutor, Executor networkExecutor, Executor mainExecutor, Executor executor) {
        this.diskExecutor = diskExecutor;
        this.networkExecutor = networkExecutor;
        this.mainExecutor = mainExecutor;
        this.backgroundExecutor = executor;
    }

    public Executor getDiskExecutor() {
        return diskExecutor;
    }

    public Executor getMainExecutor() {
        return mainExecutor;
    }

    public Executor getNetworkExecutor() {
        return networkExecutor;
    }

    public Executor getBackgroundExecutor() {
        return backgroundExecutor;
    }

    public static class MainThreadExecutor implements Executor {
        /**
         * The Handler is bound to the main Looper when the executor is built, so it can be
         * constructed from any thread.
         */
        private Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // The command is queued on the main thread and runs later. This holds even when
            // execute is called from the main thread itself.
            mainHandler.post(command);
        }
    }
}
