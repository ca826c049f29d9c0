/*
 * Draws the summary graphic: the Report's image scaled to one third and centred, with three label
 * and amount pairs over it. The pairs sit at a left column, a right column and the middle.
 * drawSummary moves the shared Cursor2 down first, then draws the image and calls drawLegend,
 * which places text relative to the new y without moving it. The Report's colors list needs at
 * least three entries.
 */
package at.gv.bmf.bmf2go.tools.utils.report.render;

import at.gv.bmf.bmf2go.tools.utils.report.ChartConfig;
import at.gv.bmf.bmf2go.tools.utils.report.model.Report;
import at.gv.bmf.bmf2go.tools.utils.money.AmountFormatter;

import com.tom_roush.pdfbox.pdmodel.font.PDFont;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;

import java.io.IOException;

public final class SummaryPainter {


    public static void drawSummary(com.tom_roush.pdfbox.pdmodel.PDPageContentStream cs, ChartConfig chart, com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject box, Report model) {
        try {
            // The cursor moves first, by a third of box.getHeight() plus padding, so the image sits below
            // earlier content. This move happens even if drawing then fails.
            Cursor2.moveBy((box.getHeight() / 3) + chart.getData().getPadding());
            // The image is scaled to a third in both directions and centred at x = (H - width/3) /
            // 2. Its bottom sits on the cursor, so it fills the space just moved past. The move
            // uses integer division but the drawn height does not: a height of 301 moves 100 +
            // padding and draws 100.33 units tall.
            cs.drawImage(box, (chart.getHeight() - (box.getWidth() / 3f)) / 2f, Cursor2.y, box.getWidth() / 3f, box.getHeight() / 3f);
            drawLegend(cs, chart, model, box.getHeight() / 3);
        } catch (IOException e) {
            timber.log.Timber.d(e);
        }
    }


    private static void drawLegend(com.tom_roush.pdfbox.pdmodel.PDPageContentStream cs, ChartConfig chart, Report model, int verticalOffset) {
        PDFont f = PDType1Font.HELVETICA;
        // raw "(€) Tj" operator: 0x80 is the euro sign in WinAnsiEncoding
        byte[] euroSign = ("(x) Tj ".getBytes());
        euroSign[1] = -128;
        try {
            // Each of the three text blocks starts by resetting to black, because the previous
            // block ended in an amount color.
            cs.beginText();
            cs.setNonStrokingColor(0, 0, 0);
            cs.setFont(f, model.getLabelSize());
            // f.getStringWidth() / 1000 × size turns the font's width figure into page units.
            float stringWidth = f.getStringWidth(model.getIncomeLabel()) / 1000f * model.getLabelSize();
            // The left column centre is getSize() + 3H/16. The right column at 13H/16 - getSize()
            // mirrors it about H/2. Example: H = 600 and size = 20 give centres 132.5 and 467.5.
            float targetLength = (chart.getSize() + (chart.getHeight() * 3) / 16f);
            float halfLabelWidth = stringWidth / 2f;
            // Labels sit one row height above the image's bottom edge, and the amount below drops
            // by the same row height, back onto the cursor line.
            cs.newLineAtOffset((targetLength) - halfLabelWidth, (float) Cursor2.y + model.getRowHeight());
            cs.showText(model.getIncomeLabel());
            cs.setNonStrokingColor(model.getColors().get(0)[0], model.getColors().get(0)[1], model.getColors().get(0)[2]);
            cs.setFont(f, model.getRowHeight());
            stringWidth = f.getStringWidth(AmountFormatter.formatAmount(model.getExpenses())) / 1000f * model.getRowHeight();

            // Relative to the label's start (centre - half label width), this puts the euro sign
            // at centre - w/2 - 20. The next 20-unit move starts the amount at centre - w/2, so
            // the amount is centred under its label.
            cs.newLineAtOffset(0f - stringWidth / 2f + halfLabelWidth - 20, -model.getRowHeight());
            cs.appendRawCommands(euroSign);
            cs.newLineAtOffset(20, 0);
            cs.showText(AmountFormatter.formatAmount(model.getExpenses()));
            cs.endText();

            cs.beginText();
            cs.setNonStrokingColor(0, 0, 0);
            cs.setFont(f, model.getLabelSize());
            stringWidth = f.getStringWidth(model.getExpenseLabel()) / 1000f * model.getLabelSize();
            targetLength = ((chart.getHeight() * 13) / 16f) - chart.getSize();
            halfLabelWidth = stringWidth / 2f;
            cs.newLineAtOffset((targetLength) - halfLabelWidth, (float) Cursor2.y + model.getRowHeight());
            cs.showText(model.getExpenseLabel());
            cs.setNonStrokingColor(model.getColors().get(1)[0], model.getColors().get(1)[1], model.getColors().get(1)[2]);
            cs.setFont(f, model.getRowHeight());
            stringWidth = f.getStringWidth(AmountFormatter.formatAmount(model.getIncome())) / 1000f * model.getRowHeight();
            cs.newLineAtOffset(0f - stringWidth / 2f + halfLabelWidth - 20, -model.getRowHeight());
            cs.appendRawCommands(euroSign);
            cs.newLineAtOffset(20, 0);
            cs.showText(AmountFormatter.formatAmount(model.getIncome()));
            cs.endText();

            cs.beginText();
            cs.setNonStrokingColor(0, 0, 0);
            cs.setFont(f, model.getLabelSize());
            stringWidth = f.getStringWidth(model.getBalanceLabel()) / 1000f * model.getLabelSize();
            targetLength = chart.getHeight() / 2f;
            halfLabelWidth = stringWidth / 2f;
            // The balance label is lifted by the label size plus half of the scaled image height
            // given as verticalOffset, and its amount sits one label size lower. Unlike the side
            // columns, the amount uses label size rather than row height.
            cs.newLineAtOffset((targetLength) - halfLabelWidth, Cursor2.y + model.getLabelSize() + verticalOffset / 2f);
            cs.showText(model.getBalanceLabel());
            cs.setNonStrokingColor(model.getColors().get(2)[0], model.getColors().get(2)[1], model.getColors().get(2)[2]);
            cs.setFont(f, model.getLabelSize());
            stringWidth = f.getStringWidth(AmountFormatter.formatAmount(model.getBalance())) / 1000f * model.getLabelSize();

            // The same centring as the side columns, but the euro sign sits 10 units instead of 20
            // to the left of the amount.
            cs.newLineAtOffset(0f - stringWidth / 2f + halfLabelWidth - 10, -model.getLabelSize());
            cs.appendRawCommands(euroSign);
            cs.newLineAtOffset(10, 0);
            cs.showText(AmountFormatter.formatAmount(model.getBalance()));
            cs.endText();
        } catch (IOException e) {
            timber.log.Timber.d(e);
        }
    }

}
