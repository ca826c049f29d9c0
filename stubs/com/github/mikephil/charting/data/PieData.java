// Stands in for MPAndroidChart's com.github.mikephil.charting.data.PieData (served only on JitPack):
// the data of a pie chart, one data set, and how its values are written.
package com.github.mikephil.charting.data;

import android.graphics.Color;

public class PieData {
    private PieDataSet dataSet;
    private float valueTextSize = 13f;
    private int valueTextColor = Color.BLACK;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void setDataSet(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public float getYValueSum() {
        return dataSet == null ? 0f : dataSet.getYValueSum();
    }

    /** Value text size in sp. */
    public void setValueTextSize(float sizeSp) {
        valueTextSize = sizeSp;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
