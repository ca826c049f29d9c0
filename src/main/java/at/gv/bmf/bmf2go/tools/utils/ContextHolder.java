/*
 * Stores the Context given at construction, and density starts at zero.
 */
package at.gv.bmf.bmf2go.tools.utils;

import android.content.Context;

public class ContextHolder {

    private Context context;

    private float density = 0.0f;

    public ContextHolder(Context context) {
        this.context = context;
    }

}
