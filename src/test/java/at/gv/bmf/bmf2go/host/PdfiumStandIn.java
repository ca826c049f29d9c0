/*
 * Implements the framework's PdfProcessor calls with pdfbox, so PdfRenderer can open and draw PDFs
 * on the host. create reads the whole descriptor into memory and parses it into the shared
 * document field. The size and render methods read page crop boxes from that field, so they only
 * work after create. ensurePdfDestroyed closes the document and clears the field.
 */
package at.gv.bmf.bmf2go.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfProcessor;
import android.graphics.pdf.RenderParams;
import android.os.ParcelFileDescriptor;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The host's part of the device's PDF engine (pdfium behind android.graphics.pdf.PdfProcessor,
 * which PdfRenderer and its pages call): the document is read from the file descriptor and its
 * pages are measured and drawn with pdfbox. The framework's PdfRenderer itself runs as it is.
 * Register with @Config(shadows = PdfiumStandIn.class).
 */
@Implements(value = PdfProcessor.class, isInAndroidSdk = false)
public class PdfiumStandIn {

    /**
     * Null before create and after ensurePdfDestroyed; each page method dereferences it without
     * checking.
     */
    private PDDocument document;

    @Implementation
    protected void create(ParcelFileDescriptor input, LoadParams params) throws IOException {
        // The descriptor stays open: PdfRenderer closes it.
        FileInputStream in = new FileInputStream(input.getFileDescriptor());
        // The whole file is buffered because PDDocument.load parses the bytes, not the stream;
        // reading stops when read returns -1 at end of file.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        // pdfbox-android needs its resources initialised with a Context before a document is
        // loaded.
        PDFBoxResourceLoader.init(RuntimeEnvironment.getApplication());
        document = PDDocument.load(bytes.toByteArray());
    }

    @Implementation
    protected int getNumPages() {
        return document.getNumberOfPages();
    }

    private PDRectangle box(int page) {
        return document.getPage(page).getCropBox();
    }

    @Implementation
    protected int getPageWidth(int page) {
        // Crop boxes are in points and the cast truncates: an A6 page of 297.64 × 419.53 points
        // reports 297 × 419.
        return (int) box(page).getWidth();
    }

    @Implementation
    protected int getPageHeight(int page) {
        return (int) box(page).getHeight();
    }

    /**
     * Pages need no per-page state because the whole document stays loaded, so retain and release
     * do nothing.
     */
    @Implementation
    protected void retainPage(int page) {
    }

    @Implementation
    protected void releasePage(int page) {
    }

    /** Without a matrix the page fills the clip (or the bitmap); a matrix maps page points. */
    @Implementation
    protected void renderPage(int page, Bitmap destination, Rect clip, Matrix transform,
                              RenderParams params, boolean forPrinting) {
        // Scale 1 renders one pixel per point; a larger bitmap raises it so the rendered page is
        // not upscaled. A 595 × 842 bitmap over A6 gives max(2.0, 2.007), so 2.007.
        float scale = Math.max(1f, Math.max(destination.getWidth() / box(page).getWidth(),
                destination.getHeight() / box(page).getHeight()));
        Bitmap rendered;
        try {
            rendered = new PDFRenderer(document).renderImage(page, scale);
        } catch (IOException e) {
            throw new IllegalStateException("page " + page, e);
        }
        Canvas canvas = new Canvas(destination);
        Matrix matrix = new Matrix();
        if (transform != null) {
            // The rendered pixels are shrunk back to page points first, so the caller's matrix
            // then maps points to the bitmap.
            matrix.setScale(1f / scale, 1f / scale);
            matrix.postConcat(transform);
        } else {
            Rect target = clip != null ? clip : new Rect(0, 0, destination.getWidth(), destination.getHeight());
            // FILL stretches each axis on its own, so the aspect ratio is not kept.
            matrix.setRectToRect(new RectF(0, 0, rendered.getWidth(), rendered.getHeight()), new RectF(target),
                    Matrix.ScaleToFit.FILL);
        }
        if (clip != null) {
            canvas.clipRect(clip);
        }
        canvas.drawBitmap(rendered, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
    }

    @Implementation
    protected void ensurePdfDestroyed() {
        // The null check makes a second call, or a call without create, do nothing; the field is
        // cleared even if close fails.
        if (document != null) {
            try {
                document.close();
            } catch (IOException ignored) {
                // nothing is left to release
            }
            document = null;
        }
    }
}
