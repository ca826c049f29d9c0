/*
 * Maps a deep-link string to a screen by substring checks and starts it from the given activity,
 * returning whether any screen was opened. Links containing user open one of three user screens,
 * and links containing tax open either the pre-calculation or the tax return. deepLinkParam is
 * passed through unchanged, and for tax links it serves as the fiscal year.
 */
package at.gv.bmf.bmf2go.security.routing;

import android.app.Activity;

import at.gv.bmf.bmf2go.ui.coredata.user.UserActivity;
import at.gv.bmf.bmf2go.ui.tax.TaxReturnActivity;
import at.gv.bmf.bmf2go.ui.tax.TaxReturnViewModel;

public final class DeepLinkRouter {
    public static boolean route(Activity act, String deepLink, String deepLinkParam) {

        // Matching is by substring and user is tested before tax, so a link containing both opens
        // a user screen; every user link returns true, falling back to openUserProfile.
        if (deepLink.contains("user")) {
            if(deepLink.contains("otherIncome")){
                openUserOtherIncome(act, deepLinkParam);
                return true;
            }  else if(deepLink.contains("docket")) {
                openUserDocket(act, deepLinkParam);
                return true;
            } else {
                openUserProfile(act, deepLinkParam);
                return true;
            }

        } else if (deepLink.contains("tax")) {
            if(deepLink.contains("preCalculate")){
                openTaxPreCalculation(act, deepLinkParam);
                return true;
            } else {

                TaxReturnViewModel.TransferMode mode;
                // A tax return link needs an explicit finalConveyance query: true selects COMMIT,
                // false selects NORMAL, and a link with neither opens nothing and returns false.
                if (deepLink.contains("?finalConveyance=true")) {
                    mode = TaxReturnViewModel.TransferMode.COMMIT;
                } else {
                    if (deepLink.contains("?finalConveyance=false")) {
                        mode = TaxReturnViewModel.TransferMode.NORMAL;
                    } else {
                        return false;
                    }
                }

                openTaxReturn(act, deepLinkParam, mode);
                return true;
            }
        }
        // Links containing neither user nor tax are not handled.
        return false;
    }

    private static void openTaxPreCalculation(Activity activity, String fiscalYear) {
        TaxReturnActivity.startForFiscalYear(activity, fiscalYear, true);
    }

    private static void openTaxReturn(Activity activity, String fiscalYear, TaxReturnViewModel.TransferMode mode) {
        TaxReturnActivity.startWithTransferMode(activity, fiscalYear, mode, true);
    }

    private static void openUserDocket(Activity actvitiy, String param) {
        UserActivity.startUserForEdit(actvitiy, param);
    }

    private static void openUserProfile(Activity activity, String param) {
        UserActivity.startUserForAdd(activity, param);
    }
    private static void openUserOtherIncome(Activity activity, String param) {
        UserActivity.startUser(activity, param);
    }
}
