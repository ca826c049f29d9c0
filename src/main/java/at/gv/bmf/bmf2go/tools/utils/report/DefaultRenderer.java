/*
 * Draws a ChartConfig into a multi-page A4 PDF with PdfBox. render opens the document and the
 * first page, then walks each child block of the config's data. For each block it draws the
 * header, then either a report image or a grouped table. It closes the last content stream before
 * returning the document. Layout follows the shared Cursor2 vertical position, and before each
 * image, table group and table row fitsOnPage decides whether a fresh page must start. Only one
 * content stream is open at a time, and callers release the document through close().
 */
package at.gv.bmf.bmf2go.tools.utils.report;

import android.content.Context;

import at.gv.bmf.bmf2go.data.local.model.ReportHolder;
import at.gv.bmf.bmf2go.tools.utils.report.model.Block;
import at.gv.bmf.bmf2go.tools.utils.report.model.Report;
import at.gv.bmf.bmf2go.tools.utils.report.model.Table;
import at.gv.bmf.bmf2go.tools.utils.report.render.Cursor2;
import at.gv.bmf.bmf2go.tools.utils.report.render.HeaderPainter;
import at.gv.bmf.bmf2go.tools.utils.report.render.ItemPainter;
import at.gv.bmf.bmf2go.tools.utils.report.render.RulePainter;
import at.gv.bmf.bmf2go.tools.utils.report.render.SummaryPainter;

import java.io.IOException;
import java.util.ArrayList;

import timber.log.Timber;

public class DefaultRenderer implements Renderer {

    private com.tom_roush.pdfbox.pdmodel.PDDocument document;
    private com.tom_roush.pdfbox.pdmodel.PDPageContentStream writer;
    private ChartConfig config;

    private void startNewPage() {
        com.tom_roush.pdfbox.pdmodel.PDPage pageSize = new com.tom_roush.pdfbox.pdmodel.PDPage(com.tom_roush.pdfbox.pdmodel.common.PDRectangle.A4);
        // Cursor2's Y is reset to the page height, which is the top in PDF coordinates. The
        // previous stream is closed before a new one opens on the new page, and a label, if
        // present, is drawn as a rule on each page.
        Cursor2.setY(Math.round(pageSize.getMediaBox().getHeight()));
        config.setHeight(Math.round(pageSize.getMediaBox().getWidth()));
        config.setWidth(Math.round(pageSize.getMediaBox().getHeight()));
        document.addPage(pageSize);

        try {
            if (writer != null) {
                writer.close();
            }
            writer = new com.tom_roush.pdfbox.pdmodel.PDPageContentStream(document, pageSize);
        } catch (IOException e) {
            Timber.d(e);
        }

        if (config.getLabel() != null) {
            RulePainter.drawRule(writer, config);
        }
    }

    // true when the remaining space above the bottom margin is too small for valueSize
    private boolean fitsOnPage(int valueSize) {
        // With Y at 100, a request of 40 and size 70, 60 <= 70 holds, so a new page is needed.
        return Cursor2.getY() - valueSize <= config.getSize();
    }

    /**
     * A page break comes first when the padding plus a third of image.getHeight() no longer fits.
     */
    private void renderPage(final Block block, final ChartConfig config) {
        com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject image = null;

        try {
            image = com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory.createFromImage(document, ((Report) block.getContent()).getImage());
        } catch (IOException e) {
            Timber.d(e);
        }

        // If the JPEG cannot be created, image stays null and the block gets only its header.
        if (image != null) {
            if (fitsOnPage(this.config.getData().getPadding() + image.getHeight() / 3)) {
                startNewPage();
            }
            // SummaryPainter receives the method's config argument, which render passes as the
            // same object held in this.config.
            SummaryPainter.drawSummary(writer, config, image, (Report) block.getContent());
        }
    }

    private void renderList(final Block block, final ChartConfig config) {
        // Table.groupEntries splits the rows into groups. In each group the first row is drawn as
        // a total and the rest as items.
        ArrayList<ArrayList<ReportHolder>> entries = Table.groupEntries((Table) block.getContent());
        Boolean isLast = false;

        for (int j = 0; j < entries.size(); j++) {
            // Each group needs room for the title first, and after a break the header is repeated
            // on the new page.
            if (fitsOnPage(block.getTitle().getHeight() + block.getTitle().getSpacing())) {
                startNewPage();
                HeaderPainter.drawHeader(writer, this.config, block.getTitle());
            }
            for (int i = 0; i < entries.get(j).size(); i++) {
                // Each row needs the padding plus the table's value size, and a break likewise
                // repeats the header so rows never appear without one.
                if (fitsOnPage(config.getData().getPadding() + ((Table) block.getContent()).getValueSize())) {
                    startNewPage();
                    HeaderPainter.drawHeader(writer, this.config, block.getTitle());
                }

                // isLast marks the final row of a group and is reset after every row. In a one-row
                // group that row is both the total and the last, so drawTotal gets true.
                if (i == entries.get(j).size() - 1 ){
                    isLast = true;
                }

                if (0 == i) {
                    ItemPainter.drawTotal(writer, entries.get(j).get(i), config, (Table) block.getContent(), isLast);
                } else {
                    ItemPainter.drawItem(writer, entries.get(j).get(i), config, (Table) block.getContent(), isLast);
                }
                isLast = false;
            }
        }
    }

    private void renderSections(ChartConfig config) {
        // Every block's header is drawn first, and blocks whose content is neither Report nor
        // Table get only the header.
        for (Block block : this.config.getData().getChildren()) {
            HeaderPainter.drawHeader(writer, this.config, block.getTitle());
            if (block.getContent() instanceof Report) {
                renderPage(block, config);
            } else if (block.getContent() instanceof Table) {
                renderList(block, config);
            }
        }
    }

    private void init(Context context) {
        // The PdfBox Android port needs its resource loader initialised with a Context before a
        // document is built.
        com.tom_roush.pdfbox.android.PDFBoxResourceLoader.init(context);
        document = new com.tom_roush.pdfbox.pdmodel.PDDocument();
    }

    @Override
    public com.tom_roush.pdfbox.pdmodel.PDDocument render(ChartConfig config, Context context) {
        this.config = config;
        init(context);
        // The first page must exist before drawing, because startNewPage creates the writer that
        // every painter uses.
        startNewPage();
        renderSections(config);

        try {
            // Closing the last stream finishes its content, since startNewPage already closed the
            // earlier ones.
            writer.close();
        } catch (IOException e) {
            Timber.d(e);
        }

        // The document is returned still open, and the caller must call close() to release it.
        return document;
    }

    @Override
    public void close() {
        try {
            // Releases the document created by render, so it belongs after render.
            document.close();
        } catch (IOException e) {
            Timber.d(e);
        }
    }
}
