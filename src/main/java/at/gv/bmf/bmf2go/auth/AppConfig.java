/*
 * Holds process-wide settings in one lazily created instance. AuthIntents.parseAuthIntent reads
 * the stored url back to fill in an answer's path and year.
 */
package at.gv.bmf.bmf2go.auth;

public class AppConfig {

    public static AppConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private String url;
    private String pendingAction;

    private static class InstanceHolder {
        private static final AppConfig INSTANCE = new AppConfig();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPendingAction(String pendingAction) {
        this.pendingAction = pendingAction;
    }
}
