/*
 * Shows PDF bytes as Android bitmaps by writing them to a cache file, opening that file read-only
 * and rendering pages through PdfRenderer. openPdf must run before any render method, or renderer
 * is null; getPageCount is the one reader that returns 0 in that case. The render methods share
 * currentPage and close the open page first, because PdfRenderer allows only one open page at a
 * time.
 */
package at.gv.bmf.bmf2go.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class PdfPageRenderer {

    private static final String LOG_TAG = "";

    private Context context;
    private byte[] pdfData;
    private PdfRenderer renderer;
    private PdfRenderer.Page currentPage;
    private ParcelFileDescriptor fileDescriptor;
    private Bitmap bitmap;

    public PdfPageRenderer(Context context, byte[] pdf) {
        this.context = context;
        this.pdfData = pdf;
    }

    public void openPdf() throws IOException {
        // Every instance uses the same cache file name, so opening a second document overwrites
        // the file of the first.
        final File pdfFile = new File(this.context.getCacheDir(), "temp.pdf");
        final File path = pdfFile.getParentFile();

        if (!path.exists()) {
            if (path.mkdirs()) {
                Timber.tag(LOG_TAG).i("created full cache path folders");
            }
        }

        try {
            // When a stale file cannot be deleted, nothing is written, and the stale content is
            // what gets opened below.
            if ((pdfFile.exists() && !pdfFile.delete())) {
                // old file could not be removed, keep it
            } else {
                try (FileOutputStream fos = new FileOutputStream(pdfFile)) {
                    fos.write(this.pdfData);
                } catch (IOException ex) {
                    // A write failure is only logged, and the code still goes on to open whatever
                    // the file holds.
                    Timber.tag(LOG_TAG).e("Could not open File: %s", ex.getMessage());
                }
            }

            this.fileDescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
            if (this.fileDescriptor != null) {
                this.renderer = new PdfRenderer(this.fileDescriptor);
            }
        } catch (IOException exception) {
            Timber.tag(LOG_TAG).e("Could not open PDF renderer: %s", exception.getMessage());
            // The exception is rethrown after logging so the caller learns that no renderer was
            // created.
            throw exception;
        }
    }

    // clean up pdf renderer
    public void close() {
        try {
            // The page is closed before the renderer it belongs to, and the descriptor last. Each
            // step is skipped if openPdf never reached it.
            if (currentPage != null) {
                currentPage.close();
            }
            if (renderer != null) {
                this.renderer.close();
            }
            if (this.fileDescriptor != null) {
                this.fileDescriptor.close();
            }
        } catch (IOException ex) {
            Timber.tag(LOG_TAG).e("PDF file cannot be closed.");
        }
    }


    public void renderPage(int index) {
        int pageCount = this.renderer.getPageCount();

        // An index at or above the page count returns silently and leaves the previous bitmap in
        // place for getBitmap.
        if (pageCount <= index) {
            return;
        }

        // Use `openPage` to open a specific page in PDF.
        if (currentPage != null) currentPage.close();
        currentPage = this.renderer.openPage(index);

        // The page's own size in points is used as the pixel size, so the page renders without
        // scaling.
        bitmap = Bitmap.createBitmap(currentPage.getWidth(), currentPage.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill gives pages a white background instead of transparency wherever the page
        // draws nothing.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);

        // Important: the destination bitmap must ALWAYS use Config.ARGB_8888.
        currentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    /**
     * Unlike renderPage, this returns a new bitmap and leaves the bitmap field untouched. A
     * document with no pages makes openPage(0) throw.
     */
    public Bitmap renderFirstPage() {

        // Use `openPage` to open a specific page in PDF.
        if (currentPage != null) currentPage.close();
        currentPage = this.renderer.openPage(0);

        Bitmap bitmap = Bitmap.createBitmap(currentPage.getWidth(), currentPage.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);

        // Important: the destination bitmap must ALWAYS use Config.ARGB_8888.
        currentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        return bitmap;
    }

    /**
     * Keeps one full-size bitmap per page in memory at once, and the last page stays open in
     * currentPage until close.
     */
    public List<Bitmap> renderAllPages() {
        List<Bitmap> pdfPages = new ArrayList<>();
        for (int i = 0; i < this.renderer.getPageCount(); i++) {
            // Use `openPage` to open a specific page in PDF.
            if (currentPage != null) currentPage.close();
            currentPage = this.renderer.openPage(i);

            Bitmap bitmap = Bitmap.createBitmap(currentPage.getWidth(), currentPage.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmap, 0, 0, null);

            // Important: the destination bitmap must ALWAYS use Config.ARGB_8888.
            currentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            pdfPages.add(bitmap);
        }
        return pdfPages;
    }

    public int getPageCount() {
        if (this.renderer != null) return this.renderer.getPageCount();
        else return 0;
    }
}
