/*
 * Callback that reports which occupation group was picked and at which list position.
 */
package at.gv.bmf.bmf2go.ui.coredata.user;

import at.gv.bmf.bmf2go.storage.db.entity.OccupationGroupEntity;

public interface OccupationGroupSelectionListener {
    void onOccupationGroupSelected(int position, OccupationGroupEntity occupationGroup);
}
