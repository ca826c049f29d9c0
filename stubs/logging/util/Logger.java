// Stands in for the app maker's logging facade logging.util.Logger (no source, no registry serves
// it): the same facade as logging.core.Logger, which hands on to Timber.
package logging.util;

public class Logger extends logging.core.Logger {
}
