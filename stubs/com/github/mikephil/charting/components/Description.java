// Stands in for MPAndroidChart's com.github.mikephil.charting.components.Description (served only
// on JitPack): the text the chart draws in its lower right corner while enabled.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "";

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public String getText() {
        return text;
    }
}
