/*
 * Shows employer entities as a data-bound list, handing each entity to its row binding and
 * reporting zero rows while the list is null.
 */
package at.gv.bmf.bmf2go.ui.tax;

import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.databinding.EntityTextBinding;
import at.gv.bmf.bmf2go.storage.db.entity.EmployerEntity;
import at.gv.bmf.bmf2go.ui.pdf.BindingViewHolder;

import java.util.List;

public class DocketAdapter extends RecyclerView.Adapter<BindingViewHolder<ViewDataBinding>>
{
    private List<EmployerEntity> dockets;

    public DocketAdapter(List<EmployerEntity> dockets)
    {
        this.dockets = dockets;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder<ViewDataBinding> holder, int position)
    {
        EmployerEntity docket = dockets.get(position);
        EntityTextBinding binding = (EntityTextBinding) holder.binding;
        binding.setEntity(docket);
    }

    @Override
    public BindingViewHolder<ViewDataBinding> onCreateViewHolder(ViewGroup parent, int position)
    {
        // Views are created only inside a RecyclerView; any other parent throws when the row is
        // created.
        if (parent instanceof RecyclerView)
        {
            return BindingViewHolder.create(parent, R.layout.list_item_docket);
        }

        throw new RuntimeException("adapter not used within RecyclerView");
    }

    /**
     * Swaps the list reference without notifying, so the caller has to trigger the redraw.
     */
    public void setDockets(List<EmployerEntity> dockets)
    {
        this.dockets = dockets;
    }

    @Override
    public int getItemCount()
    {
        return dockets != null ? dockets.size() : 0;
    }
}
