// Stands in for the app maker's logging facade logging.core.Logger (no source, no registry serves
// it): static log calls with printf-style arguments, optionally under a tag. Timber does the
// logging.
package logging.core;

import timber.log.Timber;

public class Logger {

    protected Logger() {
    }

    public static void log(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void info(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void warn(String message, Object... args) {
        Timber.w(message, args);
    }

    public static void error(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public static void exception(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    /**
     * Logger for a single tag.
     */
    public static Tagged forTag(String tag) {
        return new Tagged(tag);
    }

    public static Tagged tag(String tag) {
        return forTag(tag);
    }

    /**
     * Logs every call under its tag.
     */
    public static final class Tagged {
        private final String tag;

        Tagged(String tag) {
            this.tag = tag;
        }

        public void log(String message, Object... args) {
            Timber.tag(tag).d(message, args);
        }

        public void debug(String message, Object... args) {
            Timber.tag(tag).d(message, args);
        }

        public void info(String message, Object... args) {
            Timber.tag(tag).i(message, args);
        }

        public void warn(String message, Object... args) {
            Timber.tag(tag).w(message, args);
        }
    }
}
