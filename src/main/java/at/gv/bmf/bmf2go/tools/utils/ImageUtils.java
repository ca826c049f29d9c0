package at.gv.bmf.bmf2go.tools.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import at.gv.bmf.bmf2go.tools.tuple.Pair2;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import timber.log.Timber;

public final class ImageUtils {

    private static final String TAG = "u";

    /**
     * Fits the bitmap inside maxX by maxY and never enlarges it. The height is computed as width
     * times aspect. With landscape=false, a 4000x3000 input and 1000x1000 bounds give aspect 0.75
     * and a 1000x750 result.
     */
    public static Bitmap scaleBitmap(Bitmap input, int maxX, int maxY, boolean landscape) {
        float originalWidth = input.getWidth();
        float originalHeight = input.getHeight();
        float finalWidth ;
        float finalHeight ;

        // With landscape=true the factor is width/height instead.
        float aspect = landscape ? originalWidth / originalHeight : originalHeight / originalWidth;
        Timber.tag(TAG).i("aspect: %f", aspect);

        if (originalWidth > maxX) {
            finalWidth = maxX;
            finalHeight = finalWidth * aspect;
            if(finalHeight > maxY) {
                finalHeight = maxY;
                finalWidth = finalHeight / aspect;
            }
        } else if (originalHeight > maxY) {
            finalHeight = maxY;
            finalWidth =  finalHeight / aspect;
            if(finalWidth > maxX) {
                finalWidth = maxX;
                finalHeight =  finalWidth* aspect;
            }
        } else {
            finalWidth = originalWidth;
            finalHeight = originalHeight;
        }

        Timber.tag(TAG).d("originalWxH: %fx%f", originalWidth, originalHeight);
        Timber.tag(TAG).d("newWxH: %fx%f", finalWidth, finalHeight);

        // The casts truncate, so 749.9 becomes 749.
        return Bitmap.createScaledBitmap(input, (int)finalWidth, (int)finalHeight, true);
    }

    /**
     * Returns the largest power of two that still decodes to at least the requested size. For
     * 4000x3000 with 1000x1000 requested: halves are 2000x1500, one doubling gives 2, and 750 <
     * 1000 stops the loop. The result decodes to 2000x1500.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int val1 = height / 2;
            final int val2 = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((val1 / inSampleSize) >= reqHeight
                    && (val2 / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * @param resources any valid {@link Resources} instance
     * @param inputStream stream to create {@link RoundedBitmapDrawable} from
     * @return the created {@link RoundedBitmapDrawable}
     */
    public static RoundedBitmapDrawable createRoundedDrawable(Resources resources, InputStream inputStream, int cornerRadius) {
        RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(resources, inputStream);
        roundedDrawable.setCornerRadius(cornerRadius);
        return roundedDrawable;
    }

    public static RoundedBitmapDrawable createRoundedDrawableFromBytes(Resources resources, byte[] imageBytes, int cornerRadius) {
        InputStream s = new ByteArrayInputStream(imageBytes);
        return createRoundedDrawable(resources, s, cornerRadius);
    }

    /**
     * Reads exif orientation from jpg.
     *
     * @param jpeg - input jpg in bytes
     * @return  int with exif orientation
     */
    public static int readExifOrientation(byte[] jpeg) {
        // Walks the JPEG segments looking for the orientation tag. It returns 0 for null,
        // malformed or missing data, and callers treat 0 as no transform.
        if (jpeg == null) {
            return 0;
        }

        int offset = 0;
        int length = 0;

        // Each segment must start with 0xFF, and the offset++ in the condition consumes it. The
        // walk ends at the first byte that is not 0xFF.
        while (offset + 3 < jpeg.length && (jpeg[offset++] & 0xFF) == 0xFF) {
            int marker = jpeg[offset] & 0xFF;

            // Check if the marker is a padding.
            if (marker == 0xFF) {
                // The offset is not advanced, so the next check consumes this padding 0xFF as the
                // new prefix.
                continue;
            }
            offset++;

            // Check if the marker is SOI or TEM.
            if (marker == 0xD8 || marker == 0x01) {
                continue;
            }
            // Check if the marker is EOI or SOS.
            if (marker == 0xD9 || marker == 0xDA) {
                break;
            }

            // Get the length and check if it is reasonable.
            length = readIntFromBytes(jpeg, offset, 2, false);
            // The two-byte big-endian length counts its own two bytes. That is why it must be at
            // least 2 and why skipping by length lands on the next marker.
            if (length < 2 || offset + length > jpeg.length) {
                Timber.tag(TAG).e("Invalid length%s", offset);
                return 0;
            }

            // Break if the marker is EXIF in APP1.
            if (marker == 0xE1 && length >= 8
                    && readIntFromBytes(jpeg, offset + 2, 4, false) == 0x45786966
                    && readIntFromBytes(jpeg, offset + 6, 2, false) == 0) {
                // Skips the length (2 bytes) and the identifier (6 bytes), so offset points at the
                // TIFF header and length counts only its bytes.
                offset += 8;
                length -= 8;
                break;
            }

            // Skip other markers.
            offset += length;
            length = 0;
        }

        // Needs more than the 8-byte header: byte order 2, magic 2, first IFD offset 4.
        if (length > 8) {
            // Identify the byte order.
            int tag = readIntFromBytes(jpeg, offset, 4, false);
            // Both constants are the header read big-endian. The first is the little-endian
            // byte-order form.
            if (tag != 0x49492A00 && tag != 0x4D4D002A) {
                Timber.tag(TAG).e("Invalid byte order");
                return 0;
            }
            boolean littleEndian = (tag == 0x49492A00);

            // Get the offset and check if it is reasonable.
            int count = readIntFromBytes(jpeg, offset + 4, 4, littleEndian) + 2;
            // The IFD offset is relative to the header start. The +2 steps past the entry count,
            // so an IFD offset of 8 gives count 10, the smallest value allowed.
            if (count < 10 || count > length) {
                Timber.tag(TAG).e("Invalid offset");
                return 0;
            }
            offset += count;
            length -= count;

            // Get the count and go through all the elements.
            count = readIntFromBytes(jpeg, offset - 2, 2, littleEndian);
            // Each directory entry is 12 bytes: tag 2, type 2, count 4, value 4. The orientation
            // value sits in the first two value bytes, at +8.
            while (count-- > 0 && length >= 12) {
                // Get the tag and check if it is orientation.
                tag = readIntFromBytes(jpeg, offset, 2, littleEndian);
                if (tag == 0x0112) {
                    return readIntFromBytes(jpeg, offset + 8, 2, littleEndian);
                }
                offset += 12;
                length -= 12;
            }
        }

        Timber.tag(TAG).i("Orientation not found");

        return 0;
    }

    public static Bitmap decodeBitmap(byte[] bytes) {
        // BitmapFactory returns null for data it cannot decode.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap decodeDownscaled(byte[] bytes, int maxX, int maxY) {
        Timber.tag(TAG).d("load downscaled bitmap for %dx%d", maxX, maxY);

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass allocates no pixels and fills outWidth and outHeight for
        // calculateInSampleSize.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

        Timber.tag(TAG).d("bitmap size %dx%d", options.outWidth, options.outHeight);

        // Calculate inSampleSize
        options.inSampleSize = ImageUtils.calculateInSampleSize(options, maxX, maxY);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // The result is at least maxX by maxY where the source allows it, not exactly that size.
        Bitmap downScaledBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (downScaledBitmap == null) {
            return null;
        }

        Timber.tag(TAG).d("downscaled bitmap size: %dx%d: %d bytes", downScaledBitmap.getWidth(), downScaledBitmap.getHeight(), downScaledBitmap.getAllocationByteCount());

        return downScaledBitmap;
    }

    public static Bitmap decodeScaledOriented(byte[] bytes, int maxX, int maxY) {
        // determine orientation
        int orientation = ImageUtils.readExifOrientation(bytes);

        // Orientations 5 to 8 swap the axes. The bounds are swapped before decoding so the rotated
        // image still meets the requested size.
        if(orientation == ExifInterface.ORIENTATION_TRANSPOSE ||
                orientation == ExifInterface.ORIENTATION_ROTATE_90 ||
                orientation == ExifInterface.ORIENTATION_TRANSVERSE ||
                orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            // change width and height for downscaling
            int temp = maxX;
            maxX = maxY;
            maxY = temp;
        }

        // throw out useless pixels
        Bitmap bitmapRaw = ImageUtils.decodeDownscaled(bytes, maxX, maxY);
        if (bitmapRaw == null) {
            return null;
        }
        Timber.tag(TAG).d("downscaled Bitmap: %dx%d: %d bytes", bitmapRaw.getWidth(), bitmapRaw.getHeight(), bitmapRaw.getAllocationByteCount());

        // apply orientation
        bitmapRaw = ImageUtils.applyExifOrientation(bitmapRaw, orientation);
        Timber.tag(TAG).d("transformed Bitmap: %dx%d: %d bytes", bitmapRaw.getWidth(), bitmapRaw.getHeight(), bitmapRaw.getAllocationByteCount());
        return bitmapRaw;
    }

    /**
     * Returns the bitmap together with whether the orientation swaps the axes.
     */
    public static Pair2<Bitmap, Boolean> decodeScaledWithAspect(byte[] bytes, int maxX, int maxY) {
        // determine orientation
        int orientation = ImageUtils.readExifOrientation(bytes);
        boolean landscape = false;
        int downscaleX = maxX;
        int downscaleY = maxY;

        if(orientation == ExifInterface.ORIENTATION_TRANSPOSE ||
                orientation == ExifInterface.ORIENTATION_ROTATE_90 ||
                orientation == ExifInterface.ORIENTATION_TRANSVERSE ||
                orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            landscape = true;

            // change width and height for downscaling
            downscaleX = maxY;
            downscaleY = maxX;
        }

        // throw out useless pixels
        Bitmap bitmapRaw = ImageUtils.decodeDownscaled(bytes, downscaleX, downscaleY);
        if (bitmapRaw == null) {
            return null;
        }

        // resize to aspect
        bitmapRaw = ImageUtils.scaleBitmap(bitmapRaw, maxX, maxY, landscape);
        Timber.tag(TAG).d("aspect resized Bitmap: %dx%d: %d bytes", bitmapRaw.getWidth(), bitmapRaw.getHeight(), bitmapRaw.getAllocationByteCount());

        // apply orientation
        bitmapRaw = ImageUtils.applyExifOrientation(bitmapRaw, orientation);
        Timber.tag(TAG).d("transformed Bitmap: %dx%d: %d bytes", bitmapRaw.getWidth(), bitmapRaw.getHeight(), bitmapRaw.getAllocationByteCount());
        // copy() returns a mutable ARGB_8888 bitmap separate from the intermediate one.
        return new Pair2<>(bitmapRaw.copy(Bitmap.Config.ARGB_8888, true), landscape);
    }

    /**
     * Reads length bytes, at most 4, into an int. Bytes 0x12 0x34 give 0x1234 big-endian and
     * 0x3412 little-endian. There is no bounds check, so callers keep offset+length inside the
     * array.
     */
    private static int readIntFromBytes(byte[] bytes, int offset, int length, boolean littleEndian) {
        int n = 0;
        int step = 1;
        if (littleEndian) {
            offset += length - 1;
            step = -1;
        }

        while (length-- > 0) {
            n = (n << 8) | (bytes[offset] & 0xFF);
            offset += step;
        }
        return n;
    }

    public static Drawable tintDrawable(Context ctx, int drawableId, int colorId) {
        Drawable drawable = ctx.getDrawable(drawableId);

        if(drawable != null) {
            // mutate() keeps the tint on this instance instead of the state shared with other
            // drawables from the same resource.
            final Drawable wrappedDrawable = drawable.mutate();
            androidx.core.graphics.drawable.DrawableCompat.setTint(wrappedDrawable, androidx.core.content.ContextCompat.getColor(ctx, colorId));
            return wrappedDrawable;
        } else {
            return null;
        }
    }

    public static void tintMenuIcon(Context applicationContext, Menu menu, int menuItemId, int colorId) {
        MenuItem messageItem = menu.findItem(menuItemId);

        if(messageItem != null) {
            final Drawable wrappedDrawable = messageItem.getIcon().mutate();
            androidx.core.graphics.drawable.DrawableCompat.setTint(wrappedDrawable, androidx.core.content.ContextCompat.getColor(applicationContext, colorId));
            messageItem.setIcon(wrappedDrawable);
        }
    }

    /**
     * Applies exif orientation to original image
     *
     * @return rotated Bitmap
     */
    private static Bitmap applyExifOrientation(Bitmap original, int orientation) {
        // On any exception the untransformed bitmap is returned, so callers always get a bitmap.
        try {
            Matrix matrix = new Matrix();

            Timber.tag(TAG).d("correction: exifOrientation: %d", orientation);

            // 1        = 0th row is at the top, and 0th column is on the left - horizontal
            // 2        = 0th row is at the top, and 0th column is on the right - horizontal flip
            // 3        = 0th row is at the bottom, and 0th column is on the right - 180 deg rotation
            // 4        = 0th row is at the bottom, and 0th column is on the left - vertical flip
            // 5        = 0th row is on the left, and 0th column is the top - vertical flip + 90 deg CW
            // 6        = 0th row is on the right, and 0th column is the top - 90 deg CW
            // 7        = 0th row is on the right, and 0th column is the bottom - horizontal flip + 90 deg CW
            // 8        = 0th row is on the left, and 0th column is the bottom - 90 deg CCW

            switch (orientation) {
                // postRotate and postScale each apply after the previous transform. Any value not
                // listed, such as 0 or 1, leaves the identity matrix.
                case 2: matrix.postScale(-1f, 1f); break;
                case 3: matrix.postRotate(180); break;
                case 4: matrix.postRotate(180); matrix.postScale(-1f, 1f); break;
                case 5: matrix.postRotate(90); matrix.postScale(-1f, 1f); break;
                case 6: matrix.postRotate(90); break;
                case 7: matrix.postRotate(270); matrix.postScale(-1f, 1f); break;
                case 8: matrix.postRotate(270); break;
            }
            return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, false);
        } catch (Exception e) {
            Timber.tag(TAG).e("could not correct image orientation, returning original");
            return original;
        }
    }
}
