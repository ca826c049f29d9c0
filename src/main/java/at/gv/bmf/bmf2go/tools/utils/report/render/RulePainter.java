/*
 * Writes the page title and a subtitle beneath it at the left margin, reading text and sizes from
 * chart.getLabel(). It leaves Cursor2 on the subtitle's baseline.
 */
package at.gv.bmf.bmf2go.tools.utils.report.render;

import at.gv.bmf.bmf2go.tools.utils.report.ChartConfig;
import at.gv.bmf.bmf2go.tools.utils.report.Label;

import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;

import java.io.IOException;

public final class RulePainter {


  public static void drawRule(com.tom_roush.pdfbox.pdmodel.PDPageContentStream cs, ChartConfig chart) {
    final PDType1Font f = PDType1Font.HELVETICA_BOLD;
    final Label config = chart.getLabel();
    // The title baseline sits chart.getSize() below the cursor's previous position.
    Cursor2.moveBy(chart.getSize());
    try {
      cs.beginText();
      cs.setNonStrokingColor(0,0,0);
      cs.setFont(f,config.getTitleSize());
      cs.newLineAtOffset(chart.getSize(), Cursor2.y);
      cs.showText(config.getTitle());
      cs.setFont(f,config.getSubtitleSize());
      // The offset is relative to the title's start, so the subtitle sits 1.5 subtitle sizes lower
      // at the same x.
      cs.newLineAtOffset(0, -config.getSubtitleSize() - (config.getSubtitleSize() / 2f));
      cs.showText(config.getSubtitle());
      cs.endText();
      // Integer division can make this shorter than the text offset. For example, subtitle size 11
      // moves the text 16.5 units but the cursor only 11 + 5 = 16.
      Cursor2.moveBy( config.getSubtitleSize() + (config.getSubtitleSize() / 2));
    } catch (IOException e) {
      timber.log.Timber.d(e);
    }
  }

}
