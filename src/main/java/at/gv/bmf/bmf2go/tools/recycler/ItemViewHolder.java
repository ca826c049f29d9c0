/*
 * Instances pass wherever the adapter-package holder type is expected, since this subclass adds no
 * fields or behaviour.
 */
package at.gv.bmf.bmf2go.tools.recycler;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * tools.adapter.ItemViewHolder under a second package name.
 */
public class ItemViewHolder extends at.gv.bmf.bmf2go.tools.adapter.ItemViewHolder {

    public ItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
