/*
 * Defines the callbacks through which the children screens ask their host activity to navigate,
 * set titles and toggle navigation. For example, AlimonyChildrenFragment refuses to attach to an
 * activity that does not implement them.
 */
package at.gv.bmf.bmf2go.ui.coredata.children;

import at.gv.bmf.bmf2go.storage.db.entity.ChildEntity;

public interface ChildrenNavigationListener {

	void showHome();

	void showAddChild();

	void showChildrenList();

	void showNextStep();

	void showPreviousYear();

	void showOverview();

	void onBackClicked();

	void onContinueClicked();

	void showConfirmation();

	void onSaveClicked();

	void setTitle2(int titleResId);

	void setNavigationVisible(boolean visible);

	void navigateToChildPage(int index);

	void showChildrenOverview();

	void showDetails();

	void showChildDetails(final ChildEntity childEntity);

	void showMessage(String message);

	void showLockDialog();

	void showStart();

	void showEnd();

	void showSummary();
}
