/*
 * Shows a list of files in a RecyclerView, one generic simple list item per file. Each row gets
 * its position as step index, the shared click listener, and the file's name as label text.
 */
package at.gv.bmf.bmf2go.ui.recovery;

import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.RecoveryStepBinding;
import at.gv.bmf.bmf2go.ui.gallery.GalleryViewHolder;

import java.io.File;
import java.util.List;

public class FileListAdapter extends RecyclerView.Adapter<GalleryViewHolder<ViewDataBinding>> {
    private final ItemClickListener clickListener;
    /**
     * The list is kept by reference, so the item count follows the caller's list; changes still
     * need a notify call before rows redraw.
     */
    private List<File> files;

    public FileListAdapter(
            List<File> files,
            ItemClickListener clickListener) {
        this.files = files;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder<ViewDataBinding> holder, int position) {
        RecoveryStepBinding binding = (RecoveryStepBinding) holder.binding;
        binding.setStepIndex(position);
        binding.setRecoveryStep(clickListener);
        binding.textLabel.setText(files.get(position).getName());
        binding.textLabel.setTextAppearance(R.style.TextAppearance_AppTheme_ListItem);
    }

    @Override
    public GalleryViewHolder<ViewDataBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        return GalleryViewHolder.inflate(parent, R.layout.list_item_generic_simple);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }
}
