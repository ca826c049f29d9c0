/*
 * Table holds two ReportHolder lists plus font sizes and line widths for a tabular section.
 * groupEntries combines the lists into one group per primary entry, and ItemPainter draws the
 * entries using the sizes and widths. Values are set only through TableBuilder, and both lists are
 * kept by reference, not copied.
 */
package at.gv.bmf.bmf2go.tools.utils.report.model;

import at.gv.bmf.bmf2go.data.local.model.ReportHolder;

import java.util.ArrayList;
import java.util.List;

public final class Table extends Element2 {

    private int offset;
    private int titleSize, labelSize, valueSize, borderWidth, gridWidth;
    private List<ReportHolder> primaryEntries;
    private List<ReportHolder> secondaryEntries;

    private Table() {
        super();
    }

    @SuppressWarnings("WeakerAccess")
    private List<ReportHolder> getSecondaryEntries() {
        return secondaryEntries;
    }

    @SuppressWarnings("WeakerAccess")
    private List<ReportHolder> getPrimaryEntries() {
        return primaryEntries;
    }

    // Each group starts with a primary entry followed by the secondary entries of the same group.
    public static ArrayList<ArrayList<ReportHolder>> groupEntries(Table table) {
        // This is a nested loop over primaries times secondaries, and group order follows the
        // primary list. Secondaries whose area matches no primary are dropped, and a secondary can
        // land in several groups if primaries share an area. Example: primaries A(1), B(2) and
        // secondaries x(1), y(2), z(1) give [[A, x, z], [B, y]]. An empty primary list gives an
        // empty result.
        final ArrayList<ArrayList<ReportHolder>> retval = new ArrayList<>();
        for (ReportHolder line : table.getPrimaryEntries()) {
            final ArrayList<ReportHolder> grouped = new ArrayList<>();
            grouped.add(line);
            for (ReportHolder value : table.getSecondaryEntries()) {
                // Areas are compared with ==, not equals.
                if (value.getReportArea() == line.getReportArea()) {
                    grouped.add(value);
                }
            }
            retval.add(grouped);
        }
        return retval;
    }

    @SuppressWarnings("WeakerAccess")
    public int getBorderWidth() {
        return borderWidth;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public int getValueSize() {
        return valueSize;
    }

    @SuppressWarnings("WeakerAccess")
    public int getLabelSize() {
        return labelSize;
    }

    @SuppressWarnings("WeakerAccess")
    public int getGridWidth() {
        return gridWidth;
    }

    @SuppressWarnings({"unused"})
    public static class TableBuilder {

        private int offset;
        private int titleSize, labelSize, valueSize, borderWidth, gridWidth;
        private int columnWidth;
        private List<ReportHolder> primaryEntries;
        private List<ReportHolder> secondaryEntries;


        // Defaults are title 14, label 10, value 8, border 1, grid 1 and offset 0. ItemPainter
        // uses these, for example placing item titles at x = height2 + 14 and moving down padding
        // + 8 per item.
        public TableBuilder(List<ReportHolder> primaryEntries, List<ReportHolder> secondaryEntries) {
            this.primaryEntries = primaryEntries;
            this.secondaryEntries = secondaryEntries;
            offset = 0;
            titleSize = 14;
            labelSize = 10;
            valueSize = 8;
            borderWidth = 1;
            gridWidth = 1;
            columnWidth = 28;
        }

        public Table build() {
            Table retval = new Table();
            // Both lists are stored as given, so null lists make groupEntries throw
            // NullPointerException.
            retval.secondaryEntries = secondaryEntries;
            retval.primaryEntries = primaryEntries;
            retval.borderWidth = borderWidth;
            retval.gridWidth = gridWidth;
            retval.valueSize = valueSize;
            retval.labelSize = labelSize;
            retval.titleSize = titleSize;
            retval.offset = offset;
            return retval;
        }
    }
}
