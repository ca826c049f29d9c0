/*
 * Builds share intents that offer a file to other apps, and lets a fragment run key work behind
 * its activity's authentication prompt. createChooserIntent asks the package manager which
 * activities accept a generic send intent, builds one package-targeted copy for each match outside
 * this app, and wraps them in a chooser.
 */
package at.gv.bmf.bmf2go.base;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareFragment extends Fragment {

	/**
	 * @param cacheFile file to share
	 * @param content_type MIME type of the file
	 * @return an {@link Intent#ACTION_SEND} Intent for the file
	 */
	private Intent createShareIntent(File cacheFile, String content_type) {
		// The file travels as a content URI from the app's FileProvider authority, so it must lie
		// in a path that provider exposes.
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType(content_type);

		shareIntent.putExtra(Intent.EXTRA_STREAM,
				FileProvider.getUriForFile(requireContext(), "at.gv.bmf.bmf2go.fileprovider", cacheFile));
		return shareIntent;
	}

    /**
     * runs a cryptoAction only after successful authentication
     * @param cryptoAction to run
     * @see SecureActivity#runWithAuthentication(SecureActivity.CryptoAction, Fragment)
     */
	protected void runAuthenticated(SecureActivity secureActivity, SecureActivity.CryptoAction cryptoAction) {
		// Passing this fragment makes it host the biometric prompt instead of the activity.
		secureActivity.runWithAuthentication(cryptoAction, this);
	}


	protected Intent createChooserIntent(File cacheFile, String contentType, CharSequence title) {

		List<Intent> targetShareIntents=new ArrayList<>();

		Intent genericShareIntent = createShareIntent(cacheFile, contentType);

		List<ResolveInfo> resInfos=getContext().getPackageManager().
				queryIntentActivities(genericShareIntent, 0);
		if(resInfos!=null && !resInfos.isEmpty()){
			for (ResolveInfo resInfo : resInfos) {
				Intent targetedShareIntent = createShareIntent(cacheFile, contentType);
				// Entries from this app's own package are dropped, so the chooser does not offer
				// sharing back to itself.
				if(!resInfo.activityInfo.packageName.equalsIgnoreCase(getContext().getPackageName())) {
					targetedShareIntent.setPackage(resInfo.activityInfo.packageName);

					targetShareIntents.add(targetedShareIntent);
				}
			}
			// The first targeted intent becomes the chooser's main target, and the rest are added
			// as initial intents.
			Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), title);
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[0]));
			return chooserIntent;
		}
		// Returns null when no activity can handle the send intent.
		return null;
	}

	protected SecureActivity getSecureActivity() {
		return (SecureActivity) getActivity();
	}
}
