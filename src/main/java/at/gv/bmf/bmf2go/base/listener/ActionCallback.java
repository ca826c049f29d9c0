/*
 * Callback with separate hooks for a confirmed and a cancelled action.
 */
package at.gv.bmf.bmf2go.base.listener;

public interface ActionCallback {
    void onConfirm();
    void onCancel();
}
