/*
 * Renders each DropdownDataHolder from the list it was given as a row with a title and an image. A
 * row layout is inflated only when no recycled view is supplied. Both the open dropdown and the
 * closed view go through bindView, so they look the same. Every row gets the same click listener
 * and carries its item type as the view tag, so that one listener can tell rows apart.
 */
package at.gv.bmf.bmf2go.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import at.gv.bmf.bmf2go.R;

import java.util.List;

public class SearchDropdownAdapter extends ArrayAdapter<DropdownDataHolder> {

    private List<DropdownDataHolder> items;
    private Context context;
    private View.OnClickListener clickListener;

    public SearchDropdownAdapter(Context context, int resource, List<DropdownDataHolder> items, View.OnClickListener clickListener) {
        super(context, resource);
        // Only the application context is kept, and bindView inflates every row with it.
        this.context = context.getApplicationContext();
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // The count comes from the list held here, because super was given no items and the
        // ArrayAdapter's own storage stays empty.
        return items.size();
    }

    @Override
    public DropdownDataHolder getItem(int position) {
        return null;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_search_dropdown, parent, false);
        }

        DropdownDataHolder item = items.get(position);

        TextView textView = convertView.findViewById(R.id.title);
        textView.setText(item.getText());

        ImageView imageView = convertView.findViewById(R.id.image);
        imageView.setImageResource(item.getImageResourceId());

        // The tag lets the single shared click listener read, through v.getTag(), which kind of
        // row was tapped.
        convertView.setTag(item.getItemType());

        convertView.setOnClickListener(clickListener);

        return convertView;
    }
}
