package at.gv.bmf.bmf2go.tools.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.tools.section.SectionPosition;

import java.util.HashSet;
import java.util.Set;

/**
 * RecyclerView adapter that lists sections, each a header row followed by its item rows. A section
 * with no items shows no header unless shouldShowHeadersForEmptySections(true) is set, and a
 * collapsed section shows only its header. No footer rows are laid out. View type -2 is a header,
 * -1 an item unless the subclass picks its own.
 * <p>
 * The subclasses name the hooks differently, so each hook exists under all of their names: the
 * first name below is the one this class calls, and each default hands on to the next name, so an
 * override of any one of them is reached. The last default does nothing or returns 0 or NO_ID.
 *
 * @param <VH> view holder type of headers and items
 */
public abstract class SectionedAdapter<VH extends ItemViewHolder> extends RecyclerView.Adapter<VH> {

    protected static final int VIEW_TYPE_HEADER = -2;
    protected static final int VIEW_TYPE_ITEM = -1;

    private final Set<Integer> collapsedSections = new HashSet<>();
    private boolean showHeadersForEmptySections;

    // Section count: getSectionCount, getGroupCount.

    public int getSectionCount() {
        return getGroupCount();
    }

    public int getGroupCount() {
        return 0;
    }

    // Items of one section: getItemCount, getChildCount, getItemCountInSection,
    // getSectionItemCount, getItemCountForSection.

    public int getItemCount(int section) {
        return getChildCount(section);
    }

    public int getChildCount(int section) {
        return getItemCountInSection(section);
    }

    public int getItemCountInSection(int section) {
        return getSectionItemCount(section);
    }

    public int getSectionItemCount(int section) {
        return getItemCountForSection(section);
    }

    public int getItemCountForSection(int section) {
        return 0;
    }

    // Header binding.

    public void onBindHeaderViewHolder(VH holder, int section, boolean expanded) {
        bindHeader(holder, section, expanded);
    }

    public void bindHeader(VH holder, int section, boolean expanded) {
        onBindSectionHeader(holder, section, expanded);
    }

    public void onBindSectionHeader(VH holder, int section, boolean expanded) {
        onBindHeader(holder, section, expanded);
    }

    public void onBindHeader(VH holder, int section, boolean expanded) {
        onBindGroupViewHolder(holder, section, expanded);
    }

    public void onBindGroupViewHolder(VH holder, int section, boolean expanded) {
    }

    // Footer binding. No footer rows are laid out, so these are never called from here.

    public void onBindFooterViewHolder(VH holder, int section) {
        onBindSectionPlaceholder(holder, section);
    }

    public void onBindSectionPlaceholder(VH holder, int section) {
        onBindSectionFooter(holder, section);
    }

    public void onBindSectionFooter(VH holder, int section) {
        bindEmptySection(holder, section);
    }

    public void bindEmptySection(VH holder, int section) {
        onBindFooter(holder, section);
    }

    public void onBindFooter(VH holder, int section) {
        onBindHeaderViewHolder(holder, section);
    }

    public void onBindHeaderViewHolder(VH holder, int section) {
    }

    // Item binding: relativePosition is the index within the section, absolutePosition the
    // adapter position.

    public void onBindViewHolder(VH holder, int section, int relativePosition, int absolutePosition) {
        onBindChildViewHolder(holder, section, relativePosition, absolutePosition);
    }

    public void onBindChildViewHolder(VH holder, int section, int relativePosition, int absolutePosition) {
        bindChild(holder, section, relativePosition, absolutePosition);
    }

    public void bindChild(VH holder, int section, int relativePosition, int absolutePosition) {
        onBindItem(holder, section, relativePosition, absolutePosition);
    }

    public void onBindItem(VH holder, int section, int relativePosition, int absolutePosition) {
        bindItem(holder, section, relativePosition, absolutePosition);
    }

    public void bindItem(VH holder, int section, int relativePosition, int absolutePosition) {
        onBindItemViewHolder(holder, section, relativePosition, absolutePosition);
    }

    public void onBindItemViewHolder(VH holder, int section, int relativePosition, int absolutePosition) {
    }

    // Item id within a section, used when stable ids are on.

    public long getItemId(int section, int relativePosition) {
        return getChildId(section, relativePosition);
    }

    public long getChildId(int section, int relativePosition) {
        return getChildItemId(section, relativePosition);
    }

    public long getChildItemId(int section, int relativePosition) {
        return getJournalId(section, relativePosition);
    }

    public long getJournalId(int section, int relativePosition) {
        return RecyclerView.NO_ID;
    }

    // View type of an item row.

    public int getChildItemViewType(int section, int relativePosition, int absolutePosition) {
        return getItemType(section, relativePosition, absolutePosition);
    }

    public int getItemType(int section, int relativePosition, int absolutePosition) {
        return getSectionItemViewType(section, relativePosition, absolutePosition);
    }

    public int getSectionItemViewType(int section, int relativePosition, int absolutePosition) {
        return getChildViewType(section, relativePosition, absolutePosition);
    }

    public int getChildViewType(int section, int relativePosition, int absolutePosition) {
        return VIEW_TYPE_ITEM;
    }

    // Holder creation: subclasses override onCreateViewHolder or onCreateSectionViewHolder.

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateSectionViewHolder(parent, viewType);
    }

    public VH onCreateSectionViewHolder(ViewGroup parent, int viewType) {
        throw new IllegalStateException("no view holder for view type " + viewType);
    }

    // Layout.

    private boolean hasHeader(int section) {
        return showHeadersForEmptySections || getItemCount(section) > 0;
    }

    /**
     * Header plus the items shown; 0 for a section whose header is hidden.
     */
    private int rowCount(int section) {
        if (!hasHeader(section)) {
            return 0;
        }
        return 1 + (isSectionExpanded(section) ? getItemCount(section) : 0);
    }

    /**
     * Adapter position of the section's first row, or where it would be if it has none.
     */
    private int startOf(int section) {
        int start = 0;
        for (int s = 0; s < section; s++) {
            start += rowCount(s);
        }
        return start;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        int sections = getSectionCount();
        for (int s = 0; s < sections; s++) {
            count += rowCount(s);
        }
        return count;
    }

    /**
     * Section and index within the section of an adapter position; the index is -1 for a header.
     * A position outside the list gives section -1.
     */
    public SectionPosition getRelativePosition(int position) {
        if (position >= 0) {
            int start = 0;
            int sections = getSectionCount();
            for (int s = 0; s < sections; s++) {
                int rows = rowCount(s);
                if (position < start + rows) {
                    return new SectionPosition(s, position - start - 1);
                }
                start += rows;
            }
        }
        return new SectionPosition(-1, -1);
    }

    public SectionPosition getSectionPosition(int position) {
        return getRelativePosition(position);
    }

    public boolean isHeader(int position) {
        SectionPosition sectionPosition = getRelativePosition(position);
        return sectionPosition.getSection() >= 0 && sectionPosition.getRelativePosition() == -1;
    }

    public boolean isSectionHeader(int position) {
        return isHeader(position);
    }

    public boolean isHeaderPosition(int position) {
        return isHeader(position);
    }

    /**
     * True for a header row, whose section the journal pickers follow while scrolling.
     */
    public boolean hasSectionPosition(int position) {
        return isHeader(position);
    }

    /**
     * Always false, as no footer rows are laid out.
     */
    public boolean isFooter(int position) {
        return false;
    }

    public boolean isSectionFooter(int position) {
        return isFooter(position);
    }

    public boolean isFooterPosition(int position) {
        return isFooter(position);
    }

    /**
     * Adapter position of an item, or -1 if the section or item is out of range or not shown.
     */
    public int getAbsolutePosition(int section, int relativePosition) {
        if (section < 0 || section >= getSectionCount() || relativePosition < 0
                || relativePosition >= rowCount(section) - 1) {
            return -1;
        }
        return startOf(section) + 1 + relativePosition;
    }

    public int getItemPosition(int section, int relativePosition) {
        return getAbsolutePosition(section, relativePosition);
    }

    public int getFlatPosition(int section, int relativePosition) {
        return getAbsolutePosition(section, relativePosition);
    }

    /**
     * Adapter position of the section's header, or of the next row if the header is hidden; -1 for
     * a section out of range.
     */
    public int getPositionForSection(int section) {
        if (section < 0 || section >= getSectionCount()) {
            return -1;
        }
        return startOf(section);
    }

    public int getSectionForPosition(int section) {
        return getPositionForSection(section);
    }

    public int getSectionItemPosition(int section) {
        return getPositionForSection(section);
    }

    @Override
    public int getItemViewType(int position) {
        SectionPosition sectionPosition = getRelativePosition(position);
        if (sectionPosition.getRelativePosition() == -1) {
            return VIEW_TYPE_HEADER;
        }
        return getChildItemViewType(sectionPosition.getSection(), sectionPosition.getRelativePosition(), position);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        SectionPosition sectionPosition = getRelativePosition(position);
        int section = sectionPosition.getSection();
        if (sectionPosition.getRelativePosition() == -1) {
            onBindHeaderViewHolder(holder, section, isSectionExpanded(section));
        } else {
            onBindViewHolder(holder, section, sectionPosition.getRelativePosition(), position);
        }
    }

    /**
     * Headers get ids from Long.MIN_VALUE upwards, so they cannot clash with item ids.
     */
    @Override
    public long getItemId(int position) {
        SectionPosition sectionPosition = getRelativePosition(position);
        if (sectionPosition.getSection() < 0) {
            return RecyclerView.NO_ID;
        }
        if (sectionPosition.getRelativePosition() == -1) {
            return Long.MIN_VALUE + sectionPosition.getSection();
        }
        return getItemId(sectionPosition.getSection(), sectionPosition.getRelativePosition());
    }

    // Section state.

    public void shouldShowHeadersForEmptySections(boolean show) {
        showHeadersForEmptySections = show;
        notifyDataSetChanged();
    }

    public boolean isSectionExpanded(int section) {
        return !collapsedSections.contains(section);
    }

    public void expandSection(int section) {
        collapsedSections.remove(section);
        notifyDataSetChanged();
    }

    public void collapseSection(int section) {
        collapsedSections.add(section);
        notifyDataSetChanged();
    }

    /**
     * Collapses every section present now; sections added later start expanded.
     */
    public void collapseAllSections() {
        int sections = getSectionCount();
        for (int s = 0; s < sections; s++) {
            collapsedSections.add(s);
        }
        notifyDataSetChanged();
    }

    /**
     * Rebinds the header and items of one section.
     */
    public void notifySectionChanged(int section) {
        if (section < 0 || section >= getSectionCount()) {
            return;
        }
        int rows = rowCount(section);
        if (rows > 0) {
            notifyItemRangeChanged(startOf(section), rows);
        }
    }

    public void refreshItems() {
        notifyDataSetChanged();
    }

    public void refreshSections() {
        notifyDataSetChanged();
    }
}
