/*
 * Carries the title, the subtitle and their font sizes for a chart label, plus a margin and an
 * icon. The private constructor means instances come only from LabelBuilder, whose defaults are
 * title size 16, subtitle size 10 and margin 56.
 */
package at.gv.bmf.bmf2go.tools.utils.report;

import android.graphics.Bitmap;

public final class Label {

    private String title;
    private String subtitle;

    private int titleSize;
    private int subtitleSize;
    private int margin;

    private Bitmap icon;

    private Label() {
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getSubtitleSize() {
        return subtitleSize;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public static class LabelBuilder {

        private String title;
        private String subtitle;

        private int titleSize;
        private int subtitleSize;
        private int margin;
        private Bitmap icon;

        public LabelBuilder(String title, String subtitle) {
            this.titleSize = 16;
            this.subtitleSize = 10;
            this.margin = 56;
            this.title = title;
            this.subtitle = subtitle;
        }

        public Label build() {
            // Each build call yields a new Label carrying the builder's current values.
            Label label = new Label();
            label.title = this.title;
            label.subtitle = this.subtitle;
            label.titleSize = this.titleSize;
            label.subtitleSize = this.subtitleSize;
            label.margin = this.margin;
            label.icon = this.icon;
            return label;
        }
    }
}
