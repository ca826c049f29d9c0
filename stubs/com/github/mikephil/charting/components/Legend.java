// Stands in for MPAndroidChart's com.github.mikephil.charting.components.Legend (served only on
// JitPack): while enabled, the chart draws a row of colour boxes with the entry labels under the
// pie.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
