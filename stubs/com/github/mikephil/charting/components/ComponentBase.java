// Stands in for MPAndroidChart's com.github.mikephil.charting.components.ComponentBase (served only
// on JitPack): the on/off switch that the chart's parts (description, legend) share.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
