package at.gv.bmf.bmf2go.ui.coredata.partner;

/**
 * Navigation listener connecting the partner fragments with their hosting activity.
 */
public interface PartnerNavigationListener
{
	/**
	 * id is a string resource, e.g. R.string.title_coredata_firstname.
	 */
	void showTitle(int id);
	
	void onBack();
	
	void onPrevious();
	
	void onNext();
	
	void onSave();
	
	void setLoading(boolean isLoading);
	
	void onReset();
	
	void onFinish();
	
	void onSkip();
	
	void onCancel();
	
	/**
	 * page comes from getFiscalYearNumber on lock clicks.
	 */
	void openPage(int page);
}
