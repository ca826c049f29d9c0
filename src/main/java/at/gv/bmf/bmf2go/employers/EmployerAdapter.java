/*
 * Shows employers as rows with the name as subtitle and a short "from - to" date range as title.
 * The adapter keeps the very list given to its constructor, and replaceEmployers clears and
 * refills that same list, so the caller's list changes with it. The list can be null, in which
 * case the adapter has no rows and binds nothing.
 */
package at.gv.bmf.bmf2go.employers;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.TitleFrameBinding;
import at.gv.bmf.bmf2go.storage.db.entity.EmployerEntity;
import at.gv.bmf.bmf2go.tools.utils.FormatUtils;
import at.gv.bmf.bmf2go.ui.gallery.GalleryViewHolder;

import java.util.List;

public class EmployerAdapter extends RecyclerView.Adapter<GalleryViewHolder<ViewDataBinding>> {

    private static final String TAG = "a";

    private final List<EmployerEntity> employers;

    /**
     * Empties and refills the shared list in place, then redraws all rows.
     */
    public void replaceEmployers(List<EmployerEntity> employerEntities) {
        employers.clear();
        employers.addAll(employerEntities);
        notifyDataSetChanged();
        timber.log.Timber.tag(TAG).i("notifyDataSetChanged for employers, #%s", employers.size());
    }

    public EmployerAdapter(List<EmployerEntity> employers) {
        this.employers = employers;
    }

    @Override
    public GalleryViewHolder<ViewDataBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Single view type; every row uses the employer date layout.
        return GalleryViewHolder.inflate(parent, R.layout.list_item_employer_date);
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder<ViewDataBinding> holder, int position) {
        if (this.employers != null) {
            // That layout must bind to TitleFrameBinding, otherwise this cast throws.
            TitleFrameBinding binding = (TitleFrameBinding) holder.binding;

            String name = this.employers.get(position).getName();
            binding.subtitleText.setText(name);

            // Both ends of the period go through FormatUtils.formatShortDate and are joined with "
            // - ".
            String date = FormatUtils.formatShortDate(this.employers.get(position).getFrom())
                    + " - "
                    + FormatUtils.formatShortDate(this.employers.get(position).getTo());
            binding.titleText.setText(date);
            binding.executePendingBindings();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return employers != null ? employers.size() : 0;
    }

}
