/*
 * Contract for turning a ChartConfig into a PDF document and later releasing it.
 */
package at.gv.bmf.bmf2go.tools.utils.report;

import android.content.Context;

public interface Renderer {

    com.tom_roush.pdfbox.pdmodel.PDDocument render(ChartConfig chartConfig, Context context);

    void close();
}
