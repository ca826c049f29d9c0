package at.gv.bmf.bmf2go.tools.utils.report;

import android.content.Context;

/**
 * render returns the built document. DefaultRenderer's close closes that same document.
 */
public interface Renderer {

    c.e.c.f.b_2 render(ChartConfig chartConfig, Context context);

    void close();
}
