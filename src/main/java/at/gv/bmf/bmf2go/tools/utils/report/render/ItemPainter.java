/*
 * Writes one table row at a time, either a detail item or a bold total. Each row has a title on
 * the left, a euro sign and the formatted amount on the right, and an optional rule beneath. Each
 * call moves the shared Cursor2 down before and after drawing, so rows stack in call order.
 */
package at.gv.bmf.bmf2go.tools.utils.report.render;

import at.gv.bmf.bmf2go.data.local.model.ReportHolder;
import at.gv.bmf.bmf2go.tools.utils.report.ChartConfig;
import at.gv.bmf.bmf2go.tools.utils.report.model.Table;
import at.gv.bmf.bmf2go.tools.utils.money.AmountFormatter;

import com.tom_roush.pdfbox.pdmodel.font.PDFont;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;

import java.io.IOException;

public final class ItemPainter {


  public static void drawItem(com.tom_roush.pdfbox.pdmodel.PDPageContentStream cs, ReportHolder model,ChartConfig chart,Table config,Boolean useFrame){
    final PDFont f = PDType1Font.HELVETICA;
    // raw "(€) Tj" operator: 0x80 is the euro sign in WinAnsiEncoding
    byte[] euroSign = ("(x) Tj ".getBytes());
    euroSign[1] = -128;
    try {
      // The move is padding plus value size, for example 14 + 8 = 22 units with the defaults, so
      // the baseline lands below the previous row.
      Cursor2.moveBy(chart.getData().getPadding()+config.getValueSize());
      cs.beginText();
      cs.setNonStrokingColor(0);
      cs.setFont(f,config.getValueSize());
      cs.newLineAtOffset((float) chart.getData().getHeight2()+config.getTitleSize(), Cursor2.y);
      cs.showText(model.getTitle());
      cs.setNonStrokingColor(0);
      cs.setFont(f,config.getValueSize());
      float stringWidth = f.getStringWidth(AmountFormatter.formatAmount(model.getAmount())) / 1000f * config.getValueSize();
      // The offset is relative to the title's start, so titleSize cancels out. The euro sign lands
      // at H - height2 - w - 10, and the amount runs from H - height2 - w to H - height2, so
      // amounts are right-aligned to H - height2.
      cs.newLineAtOffset(chart.getHeight()-(2*chart.getData().getHeight2())-config.getTitleSize()-stringWidth-10, 0);
      cs.appendRawCommands(euroSign);
      cs.newLineAtOffset(10, 0);
      cs.showText(AmountFormatter.formatAmount(model.getAmount()));
      cs.endText();
      // After the text, the cursor moves down another padding so the rule drawn next sits below
      // the row's baseline.
      Cursor2.moveBy(chart.getData().getPadding());
      drawFrame(cs,chart,config,useFrame);
    } catch (IOException e) {
      timber.log.Timber.d(e);
    }
  }

  /**
   * With useFrame false, this draws a thin rule in the chart color, indented to start under the
   * item titles. With useFrame true, it draws a black full-width rule gridWidth tall. A null
   * useFrame throws NullPointerException on unboxing, which the IOException handler does not
   * catch.
   */
  private static void drawFrame(com.tom_roush.pdfbox.pdmodel.PDPageContentStream cs, ChartConfig chart, Table config,Boolean useFrame) {
    try {
      if (!useFrame) {
        cs.setNonStrokingColor(chart.getColor()[0], chart.getColor()[1], chart.getColor()[2]);
        cs.addRect((float) chart.getData().getHeight2()+config.getTitleSize(), Cursor2.y, (float) chart.getHeight() - (chart.getSize() + chart.getData().getHeight2()+config.getTitleSize()*2), config.getBorderWidth());
      } else {
        cs.setNonStrokingColor(0);
        cs.addRect(chart.getSize(), Cursor2.y, chart.getHeight() - (chart.getSize() * 2f), config.getGridWidth());
      }
      cs.fill();
    } catch (IOException e) {
      timber.log.Timber.d(e);
    }
  }


  public static void drawTotal(com.tom_roush.pdfbox.pdmodel.PDPageContentStream cs,ReportHolder model,ChartConfig chart,Table config,Boolean useFrame){
    final PDFont f = PDType1Font.HELVETICA_BOLD;
    // raw "(€) Tj" operator: 0x80 is the euro sign in WinAnsiEncoding
    byte[] euroSign = ("(x) Tj ".getBytes());
    euroSign[1] = -128;
    try {
      // Totals use label size instead of value size for the move and the title, and the title
      // starts at height2, titleSize units left of the item titles.
      Cursor2.moveBy(chart.getData().getPadding()+config.getLabelSize());
      cs.beginText();
      cs.setNonStrokingColor(0);
      cs.setFont(f,config.getLabelSize());
      cs.newLineAtOffset(chart.getData().getHeight2(), Cursor2.y);
      cs.showText(model.getTitle());
      cs.setNonStrokingColor(0);
      cs.setFont(f,config.getValueSize());
      float stringWidth = f.getStringWidth(AmountFormatter.formatAmount(model.getAmount())) / 1000f * config.getValueSize();
      // This keeps the same right edge as drawItem: the amount ends at H - height2, because this
      // offset starts from x = height2.
      cs.newLineAtOffset(chart.getHeight()-(2*chart.getData().getHeight2())-(stringWidth)-10, 0);
      cs.appendRawCommands(euroSign);
      cs.newLineAtOffset(10, 0);
      cs.showText(AmountFormatter.formatAmount(model.getAmount()));
      cs.endText();
      // The cursor moves and a rule is drawn only when framed, and drawFrame is then always given
      // true, so totals get only the black full-width rule.
      if(useFrame){
        Cursor2.moveBy(chart.getData().getPadding());
        drawFrame(cs,chart,config,useFrame);
      }
    } catch (IOException e) {
      timber.log.Timber.d(e);
    }
  }

}
