package at.gv.bmf.bmf2go.ui.coredata.user;

import at.gv.bmf.bmf2go.storage.db.entity.OccupationGroupEntity;

/**
 * Receives the occupation group picked in a list row and its position.
 */
public interface ChildSelectionListener {
    void onChildSelected(int position, OccupationGroupEntity value);
}
