/*
 * Holds the settings a renderer needs to draw a chart report: the data group, an optional label,
 * an RGB color, a size, and the page height and width. Instances come from ChartConfigBuilder,
 * which fills data, label, size and color. Width and height have package-private setters that the
 * renderer fills for each page.
 */
package at.gv.bmf.bmf2go.tools.utils.report;

import at.gv.bmf.bmf2go.tools.utils.report.model.Group;

public class ChartConfig {

    private Group data;
    private Label label;
    private int[] color;

    /**
     * DefaultRenderer also reads size as the bottom margin below which a new page starts.
     */
    private int size;
    private int height;
    private int width;

    public int[] getColor() {
        return color;
    }

    public int getSize() {
        return size;
    }

    public int getHeight() {
        return height;
    }

    public Group getData() {
        return data;
    }

    public Label getLabel() {
        return label;
    }

    void setWidth(int width) {
        this.width = width;
    }

    void setHeight(int height) {
        this.height = height;
    }

    public static class ChartConfigBuilder {

        private int size;
        private Group data;
        private Label label;
        private int[] color;

        public ChartConfigBuilder(Group data) {
            this.data = data;
            // Unless setColor is called, the defaults are size 70 and the grey 155,155,155.
            this.size = 70;
            this.color = new int[]{155, 155, 155};
        }

        /**
         * Accepts hex with or without #. Strings longer than 7 characters are taken to start with
         * two extra digits, which are skipped. For example, #80FF0000 gives 255,0,0 and #00FF00
         * gives 0,255,0. Fewer than six digits or non-hex characters make this throw.
         */
        private int[] parseColor(String color) {
            int offset = 0;
            color = color.replace("#", "");
            if (7 < color.length()) {
                offset = 2;
            }

            return new int[]{
                    Integer.valueOf(color.substring(offset, offset + 2), 16),
                    Integer.valueOf(color.substring(offset + 2, offset + 4), 16),
                    Integer.valueOf(color.substring(offset + 4, offset + 6), 16)
            };
        }

        public ChartConfig build() {
            ChartConfig config = new ChartConfig();
            config.data = this.data;
            config.label = this.label;
            config.size = this.size;
            // The config holds the same array instance as the builder.
            config.color = this.color;
            return config;
        }

        public ChartConfigBuilder setColor(String color) {
            this.color = this.parseColor(color);
            return this;
        }

        public ChartConfigBuilder setLabel(Label label) {
            this.label = label;
            return this;
        }
    }
}
