package at.gv.bmf.bmf2go.tools.section;

/**
 * tools.adapter.SectionPosition under a second package name. SectionedAdapter hands out this
 * type, so its results fit variables of either name.
 */
public class SectionPosition extends at.gv.bmf.bmf2go.tools.adapter.SectionPosition {

    public SectionPosition(int section, int relativePosition) {
        super(section, relativePosition);
    }
}
