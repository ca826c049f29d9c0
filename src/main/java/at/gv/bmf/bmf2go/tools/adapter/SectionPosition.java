package at.gv.bmf.bmf2go.tools.adapter;

/**
 * Place of an adapter row inside its section. A header row has the relative position -1; a
 * position outside the list has section -1 as well. The journal lists keep one section per
 * month, so the section index is also read as month index.
 */
public class SectionPosition {

    private final int section;
    private final int relativePosition;

    public SectionPosition(int section, int relativePosition) {
        this.section = section;
        this.relativePosition = relativePosition;
    }

    public int getSection() {
        return section;
    }

    public int getMonthIndex() {
        return section;
    }

    /**
     * Index of the row within its section's items; -1 for the header.
     */
    public int getRelativePosition() {
        return relativePosition;
    }

    public int getPosition() {
        return relativePosition;
    }

    public int getItemIndex() {
        return relativePosition;
    }
}
