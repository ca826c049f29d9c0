package at.gv.bmf.bmf2go.base.listener;

public interface ItemClickListener<T> {
    /**
     * CategoryAdapter binds the section index as categoryId and the row index within that section
     * as typeId.
     */
    void onItemSelected(int categoryId, int typeId, int position, T itemObject);
}
