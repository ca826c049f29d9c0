package at.gv.bmf.bmf2go.host;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.Result;

import org.robolectric.shadows.ShadowLooper;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * The phone's camera in front of a printed QR code. A real camera keeps sending preview frames,
 * each a little different (the hand moves), until the scanner reads one; zxing misses a few
 * percent of single, perfectly straight frames of a 212-character key (it finds a false finder
 * pattern in the data), so one frame is not a fair test.
 */
public final class Camera {

    /** Frames handed at most before the code counts as unreadable. */
    private static final int MAX_FRAMES = 20;

    private Camera() {
    }

    /** The scanner view the screen shows, if any. */
    public static ZXingScannerView scanner(View view) {
        if (view instanceof ZXingScannerView) {
            return (ZXingScannerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ZXingScannerView found = scanner(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Hands the scanner frames of the code, held straight and then tilted a little more each
     * frame, until it takes one (the main looper runs between frames, so a result handler set
     * again is in place); then runs its result on the main looper. Returns what it read.
     */
    public static Result show(ZXingScannerView scanner, Bitmap code) {
        int width = code.getWidth();
        int height = code.getHeight();
        int[] pixels = new int[width * height];
        code.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int frame = 0; frame < MAX_FRAMES; frame++) {
            ShadowLooper.idleMainLooper();
            double degrees = frame == 0 ? 0 : 2.0 * frame * (frame % 2 == 0 ? -1 : 1);
            Bitmap seen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            seen.setPixels(tilted(pixels, width, height, degrees), 0, width, 0, 0, width, height);
            Result result = scanner.onFrame(seen);
            if (result != null) {
                ShadowLooper.idleMainLooper();
                return result;
            }
        }
        throw new AssertionError("the scanner took none of " + MAX_FRAMES + " frames of the code");
    }

    /** The code turned by the angle around its centre, white around it. */
    private static int[] tilted(int[] pixels, int width, int height, double degrees) {
        if (degrees == 0) {
            return pixels;
        }
        double angle = Math.toRadians(degrees);
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        double cx = width / 2.0;
        double cy = height / 2.0;
        int[] turned = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int sx = (int) Math.floor(cx + (x - cx) * cos + (y - cy) * sin);
                int sy = (int) Math.floor(cy - (x - cx) * sin + (y - cy) * cos);
                turned[y * width + x] = sx >= 0 && sy >= 0 && sx < width && sy < height
                        ? pixels[sy * width + sx] : 0xFFFFFFFF;
            }
        }
        return turned;
    }
}
