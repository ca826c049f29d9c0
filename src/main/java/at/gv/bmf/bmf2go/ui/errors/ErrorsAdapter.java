/*
 * Shows error messages in a RecyclerView, one text row per message, and sends taps on links inside
 * them to the navigation listener. Each message is first looked up as a string resource name, so a
 * resource key shows its text while any other text passes through unchanged. A link equal to one
 * fixed address, ignoring case, asks for mobile authentication, and every other link goes to
 * openUrl.
 */
package at.gv.bmf.bmf2go.ui.errors;

import android.content.Context;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.FrameTextBinding;
import at.gv.bmf.bmf2go.ui.gallery.GalleryViewHolder;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ErrorsAdapter extends RecyclerView.Adapter<GalleryViewHolder<ViewDataBinding>> {

    private Context context;

    private ErrorsNavigationListener navigationListener;

    private List<CharSequence> items;

    ErrorsAdapter(Context context, ErrorsNavigationListener navigationListener, List<CharSequence> items) {
        this.context = context;
        this.navigationListener = navigationListener;
        this.items = items;
    }

    @Override
    public GalleryViewHolder<ViewDataBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        return GalleryViewHolder.inflate(parent, R.layout.list_item_error);
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder<ViewDataBinding> holder, final int position) {
        if (items != null) {
            FrameTextBinding binding = (FrameTextBinding) holder.binding;

            CharSequence message = items.get(position);
            binding.label.setText(resolveMessage(message));
            // A new movement method on each bind makes the links in the label clickable and routes
            // them to handleLinkClick.
            binding.label.setMovementMethod(new UrlClickMovementMethod(this::handleLinkClick));

            binding.executePendingBindings();
        }
    }

    /**
     * Only swaps the list. The caller must notify the adapter afterwards, as ErrorsFragment does
     * with notifyDataSetChanged.
     */
    public void setItems(List<CharSequence> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * URLs that StringUtils.g matches against the fixed mobile-auth address start mobile auth. All others
     * open as URLs. It returns true in every case.
     */
    private boolean handleLinkClick(String url) {
        if (isMobileAuthUrl(url))
            navigationListener.onMobileAuthRequested();
        else
            navigationListener.openUrl(url);
        return true;
    }

    // A message may be the name of a string resource; use its text if such a resource exists.
    private CharSequence resolveMessage(CharSequence message) {
        CharSequence result = message;
        // getIdentifier returns 0 when no string resource has that name, for example when the
        // message is an ordinary sentence, and then the message is shown as given.
        int resourceId = context.getResources().getIdentifier(message.toString(), "string", context.getPackageName());
        if (resourceId != 0)
            result = context.getResources().getText(resourceId);
        return result;
    }

    private boolean isMobileAuthUrl(String url) {
        // equalsIgnoreCase returns false for a null url, so a null link goes to openUrl.
        if (StringUtils.equalsIgnoreCase("https://www.oesterreich.gv.at/mobile-auth/app-android", url))
            return true;

        return false;
    }

}
