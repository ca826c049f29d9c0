/*
 * Callbacks a hosting activity must provide for the user data fragments: setting the title, the
 * home button and save enabling, and moving between named screens, steps and sections. It also
 * opens the lock screen with an entry count and shows errors. Each fragment casts its context to
 * this interface in onAttach.
 */
package at.gv.bmf.bmf2go.ui.coredata.user;

import at.gv.bmf.bmf2go.session.error.ErrorDataList;

public interface UserNavigationListener {
    void setSaveEnabled(boolean saveEnabled);

    void setTitle3(int title);

    void setHomeButtonVisible(boolean visible);

    void showNextScreen();

    void showDocumentsScreen();

    void showPreviousScreen();

    /**
     * The fragments pass viewModel.getFiscalYearEntryCount for the current user as entryCount.
     */
    void openLockScreen(int entryCount);

    void showContactScreen();

    void showAddressScreen();

    void showOccupationScreen();

    void showUserDataScreen();

    void showBirthScreen();

    void showEmploymentScreen();

    void showSoleEarnerScreen();

    void showChildrenScreen();

    void showHomeOfficeScreen();

    void showContinueScreen();

    void showNextStep();

    void showNextSection();

    void showPreviousSection();

    void showIncomeScreen();

    void showHouseholdScreen();

    void showStartScreen();

    void showEndScreen();

    void showReviewScreen();

    void showSummaryScreen();

    void showConfirmScreen();

    void showLockScreen();

    void showError(Integer errorCode, ErrorDataList errorDataList);

    void showFinishScreen();

    void showSaveSuccess();

    void showFromDateScreen();

    void showToDateScreen();
}
