/*
 * Draws a section heading as a colored band across the content width with bold white text inside
 * it. The heading is placed relative to the shared Cursor2 position, which it first moves down by
 * the legend's label size plus spacing.
 */
package at.gv.bmf.bmf2go.tools.utils.report.render;

import at.gv.bmf.bmf2go.tools.utils.report.ChartConfig;
import at.gv.bmf.bmf2go.tools.utils.report.model.Legend;

import com.tom_roush.pdfbox.pdmodel.font.PDFont;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;

import java.io.IOException;

public final class HeaderPainter {


  public static void drawHeader(com.tom_roush.pdfbox.pdmodel.PDPageContentStream cs, ChartConfig chart, Legend config) {
    PDFont f = PDType1Font.HELVETICA_BOLD;
    // The cursor moves before the try block, so it advances even if drawing then fails with an
    // IOException.
    Cursor2.moveBy(config.getLabelSize() + config.getSpacing());
    try {
      cs.setNonStrokingColor(chart.getColor()[0], chart.getColor()[1], chart.getColor()[2]);
      // The band starts at x = chart.getSize() and spans chart.getHeight() minus getSize() on both
      // sides. Its bottom edge sits at the new cursor y, and it is spacing units tall.
      cs.addRect(chart.getSize(), Cursor2.y, chart.getHeight() - (chart.getSize() * 2f), config.getSpacing());
      cs.fill();
      cs.beginText();
      // A single value of 255 sets gray white, for text on the colored band.
      cs.setNonStrokingColor(255);
      cs.setFont(f, config.getFontSize());
      // Example: with a cap height of 700 and font size 12, this is 8.4 units, so in a 24-unit
      // band the baseline sits 12 - 4.2 = 7.8 units above the band's bottom.
      float stringWidth = f.getFontDescriptor().getCapHeight() / 1000f * config.getFontSize();
      // Centres the text vertically: half the band height minus half the scaled f.getFontDescriptor().getCapHeight().
      cs.newLineAtOffset(chart.getData().getHeight2(), Cursor2.y + ((config.getSpacing() / 2f) - (stringWidth / 2f)));
      cs.showText(config.getText());
      cs.endText();
    } catch (IOException e) {
      timber.log.Timber.d(e);
    }
  }

}
