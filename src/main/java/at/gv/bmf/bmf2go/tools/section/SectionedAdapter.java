package at.gv.bmf.bmf2go.tools.section;

import at.gv.bmf.bmf2go.tools.adapter.ItemViewHolder;

/**
 * tools.adapter.SectionedAdapter under a second package name.
 */
public abstract class SectionedAdapter<VH extends ItemViewHolder> extends at.gv.bmf.bmf2go.tools.adapter.SectionedAdapter<VH> {
}
