/*
 * Produces a blurred copy of a bitmap by first shrinking it to 40 percent and then running the
 * RenderScript intrinsic Gaussian blur over the small copy. The result keeps the reduced size:
 * 1000 by 500 in gives 400 by 200 out.
 */
package at.gv.bmf.bmf2go.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public final class BitmapBlur {

    public static Bitmap blur(final Context context, final Bitmap sourceBitmap) {

        final float scale = 0.4F;
        // Because the downscaled image is blurred, this radius covers about 7.5 / 0.4 = 18.75
        // pixels of the source.
        final float radius = 7.5F;

        final Bitmap scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap,
                Math.round(sourceBitmap.getWidth() * scale),
                Math.round(sourceBitmap.getHeight() * scale),
                false
        );

        final Bitmap outBitmap = Bitmap.createBitmap(scaledBitmap);
        final RenderScript rs = RenderScript.create(context);
        final ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        final Allocation alloIn = Allocation.createFromBitmap(rs, scaledBitmap);
        final Allocation alloOut = Allocation.createFromBitmap(rs, outBitmap);

        blurScript.setRadius(radius);
        blurScript.setInput(alloIn);
        blurScript.forEach(alloOut);

        alloOut.copyTo(outBitmap);

        // The allocations, the script and the RenderScript context are created and released on
        // every call.
        alloIn.destroy();
        alloOut.destroy();
        blurScript.destroy();
        rs.destroy();

        return outBitmap;
    }

}
