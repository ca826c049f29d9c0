/*
 * Legend holds the text and styling of a band heading, such as font size, spacing and label size,
 * and HeaderPainter reads it to draw a filled band with centred text.
 */
package at.gv.bmf.bmf2go.tools.utils.report.model;

public class Legend extends Block {

    private int fontSize;
    private int spacing;
    private int labelSize;
    private String label;
    private int color;
    private int offsetX;

    public String getText() {
        return label;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getSpacing() {
        return spacing;
    }

    public int getLabelSize() {
        return labelSize;
    }

    @SuppressWarnings("unused")
    public static class LegendBuilder {

        private int fontSize;
        private int offsetX;
        private int color;
        private int spacing;
        private String label;
        private int labelSize;

        /**
         * The builder has no setters, so every Legend it builds gets these defaults: font size 12,
         * spacing 24, label size 14, color 155 and offsetX 0. HeaderPainter then moves the cursor
         * 14 + 24 = 38 units per heading.
         */
        public LegendBuilder(String label) {
            this.fontSize = 12;
            this.offsetX = 0;
            this.color = 155;
            this.spacing = 24;
            this.labelSize = 14;
            this.label = label;
        }

        public Legend build() {
            Legend retval = new Legend();
            retval.labelSize = labelSize;
            retval.label = label;
            retval.fontSize = fontSize;
            retval.color = color;
            retval.spacing = spacing;
            retval.offsetX = offsetX;
            return retval;
        }
    }
}
