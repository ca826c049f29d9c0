package at.gv.bmf.bmf2go.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

/**
 * A {@link TextureView} that can be adjusted to a specified aspect ratio.
 */
public class AutoFitTextureView extends TextureView {

    /**
     * A 0 in either ratio part means no ratio is set, and onMeasure then uses the full spec size.
     */
    private int ratioWidth = 0;
    private int ratioHeight = 0;

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the aspect ratio for this view. The size of the view will be measured based on the
     * ratio calculated from the parameters. Note that the actual sizes of parameters don't matter,
     * that is, calling setAspectRatio(2, 3) and setAspectRatio(4, 6) make the same result.
     *
     * @param width  Relative horizontal size
     * @param height Relative vertical size
     */
    public void setAspectRatio(int width, int height) {
        // Zero is accepted and switches ratio fitting off. It also keeps the divisions in
        // onMeasure away from a zero divisor.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        
        //Do only something if ratio changes
        if (ratioWidth == width && ratioHeight == height) return;
        
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        final int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        
        if (ratioWidth==0 || ratioHeight==0) {
            setMeasuredDimension(widthSize, heightSize);
        } else {
            // Picks the largest box with the ratio that fits the spec, using integer division.
            // Example: ratio 4:3 and spec 1000x1000 give 1000 < 1333, so the view is 1000x750.
            if (widthSize < (heightSize * ratioWidth / ratioHeight)) {
                setMeasuredDimension(widthSize, widthSize * ratioHeight / ratioWidth);
            } else {
                setMeasuredDimension(heightSize * ratioWidth / ratioHeight, heightSize);
            }
        }
    }
}
