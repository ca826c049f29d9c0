/*
 * Adapts ResultCallback to ImportSourceFragment by casting the result to Boolean, passing it to
 * handleLoginResult, and always returning null.
 */
package at.gv.bmf.bmf2go.ui.recovery;

import at.gv.bmf.bmf2go.tools.callback.ResultCallback;

public final class LoginResultCallback implements ResultCallback {

    public final ImportSourceFragment owner;

    public LoginResultCallback(ImportSourceFragment importSourceFragment) {
        this.owner = importSourceFragment;
    }

    @Override
    public final Object onResult(Object obj) {
        this.owner.handleLoginResult((Boolean) obj);
        return null;
    }
}
