// Stands in for com.nex3z.flowlayout.FlowLayout (nex3z FlowLayout, served only on JitPack): a
// ViewGroup that places its children left to right and wraps them into a new row when the width is
// used up. Spacing comes from the attributes flChildSpacing and flRowSpacing when the app's
// resources declare them (looked up by name), else 0; setChildSpacing/setRowSpacing set it in code.
package com.nex3z.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    private int childSpacing;
    private int rowSpacing;
    /** Index of the first child of each row, as found by the last measure. */
    private final List<Integer> rowStarts = new ArrayList<>();
    private final List<Integer> rowHeights = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Only these two attributes are read, and always as fixed sizes; the nex3z library
            // also accepts "auto" spacing and reads further attributes such as flFlow, flRtl,
            // flMaxRows and flChildSpacingForLastRow, none of which this stub takes into account.
            childSpacing = readDimension(context, attrs, "flChildSpacing");
            rowSpacing = readDimension(context, attrs, "flRowSpacing");
        }
    }

    private static int readDimension(Context context, AttributeSet attrs, String name) {
        final int attrId = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (attrId == 0) {
            return 0;
        }
        final TypedArray a = context.obtainStyledAttributes(attrs, new int[] {attrId});
        try {
            return a.getDimensionPixelSize(0, 0);
        } finally {
            a.recycle();
        }
    }

    /**
     * The library's SPACING_AUTO constant gets no special handling here: it is stored and used as
     * an ordinary pixel gap, whereas the library spreads children evenly across the row for it.
     */
    public void setChildSpacing(int childSpacing) {
        this.childSpacing = childSpacing;
        requestLayout();
    }

    public void setRowSpacing(int rowSpacing) {
        this.rowSpacing = rowSpacing;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int horizontalPadding = getPaddingLeft() + getPaddingRight();
        final int rowLimit = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - horizontalPadding;

        rowStarts.clear();
        rowHeights.clear();
        int rowWidth = 0;
        int rowHeight = 0;
        int widest = 0;
        int totalHeight = 0;
        int childrenInRow = 0;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            final int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            final int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            final int needed = childrenInRow == 0 ? childWidth : rowWidth + childSpacing + childWidth;
            if (childrenInRow > 0 && needed > rowLimit) {
                // close the row and start a new one with this child
                rowHeights.add(rowHeight);
                totalHeight += rowHeight + rowSpacing;
                widest = Math.max(widest, rowWidth);
                rowStarts.add(i);
                rowWidth = childWidth;
                rowHeight = childHeight;
                childrenInRow = 1;
            } else {
                if (childrenInRow == 0) {
                    rowStarts.add(i);
                }
                rowWidth = needed;
                rowHeight = Math.max(rowHeight, childHeight);
                childrenInRow++;
            }
        }
        if (childrenInRow > 0) {
            rowHeights.add(rowHeight);
            totalHeight += rowHeight;
            widest = Math.max(widest, rowWidth);
        }

        int measuredWidth = widest + horizontalPadding;
        if (widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            measuredWidth = Math.min(measuredWidth, widthSize);
        }
        int measuredHeight = totalHeight + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            measuredHeight = Math.min(measuredHeight, heightSize);
        }
        setMeasuredDimension(Math.max(measuredWidth, getSuggestedMinimumWidth()),
                Math.max(measuredHeight, getSuggestedMinimumHeight()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (int row = 0; row < rowStarts.size(); row++) {
            final int start = rowStarts.get(row);
            final int end = row + 1 < rowStarts.size() ? rowStarts.get(row + 1) : getChildCount();
            int left = getPaddingLeft();
            for (int i = start; i < end; i++) {
                final View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                final int childLeft = left + lp.leftMargin;
                final int childTop = top + lp.topMargin;
                child.layout(childLeft, childTop,
                        childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                left = childLeft + child.getMeasuredWidth() + lp.rightMargin + childSpacing;
            }
            top += rowHeights.get(row) + rowSpacing;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }
}
