/*
 * Callback that receives the quick link whose label the user tapped.
 */
package at.gv.bmf.bmf2go.ui.chat.adapter;

import at.gv.bmf.bmf2go.ui.chat.model.QuickLink;

public interface OnQuickLinkClickListener {

	void onQuickLinkClick(QuickLink quickLink);

}
