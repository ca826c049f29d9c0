// Stands in for the app maker's logging facade log.util.Logger (no source, no registry serves it):
// the same facade as logging.core.Logger, which hands on to Timber, with getLogger for a tag.
package log.util;

public class Logger extends logging.core.Logger {

    public static Tagged getLogger(String tag) {
        return forTag(tag);
    }
}
