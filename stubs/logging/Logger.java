// Stands in for the app maker's logging facade logging.Logger (no source, no registry serves it):
// the same facade as logging.core.Logger, which hands on to Timber.
package logging;

public class Logger extends logging.core.Logger {
}
