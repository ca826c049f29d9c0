/*
 * Callback contract that hands a new number of children to its implementer.
 */
package at.gv.bmf.bmf2go.ui.coredata.children;

public interface ChildCountListener {
    void onChildCountChanged(int numberOfChildren);
}
