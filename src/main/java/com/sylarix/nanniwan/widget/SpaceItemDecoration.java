package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * RecyclerView条目间距：列表时每项后留空，网格时按列均分横纵间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private static final int DEFAULT_SPACE_DP = 10;
    private final int orientation;
    private final int horizontalSpace;
    private final int verticalSpace;
    private final int spanCount;
    private final boolean includeEdge;

    /**
     * A list with the default 10 dp gap.
     *
     * @param orientation RecyclerView.HORIZONTAL (0) or VERTICAL (1), as the list scrolls
     */
    public SpaceItemDecoration(Context context, int orientation) {
        this(context, orientation, DEFAULT_SPACE_DP);
    }

    /**
     * A list with a gap of {@code space} dp after each item.
     */
    public SpaceItemDecoration(Context context, int orientation, int space) {
        this(context, orientation, space, space, 0, false);
    }

    /**
     * A grid of {@code spanCount} columns with the given gaps in dp; with {@code includeEdge} the
     * outer edges get the gap too.
     */
    public SpaceItemDecoration(Context context, int orientation, int horizontalSpace, int verticalSpace,
                               int spanCount, boolean includeEdge) {
        this.orientation = orientation;
        this.horizontalSpace = dp(context, horizontalSpace);
        this.verticalSpace = dp(context, verticalSpace);
        this.spanCount = spanCount;
        this.includeEdge = includeEdge;
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        if (spanCount <= 0) {
            if (orientation == RecyclerView.HORIZONTAL) {
                outRect.right = horizontalSpace;
            } else {
                outRect.bottom = verticalSpace;
            }
            return;
        }
        // Each column gives away the same share of the gaps, so all cells stay equally wide.
        int column = position % spanCount;
        if (includeEdge) {
            outRect.left = horizontalSpace - column * horizontalSpace / spanCount;
            outRect.right = (column + 1) * horizontalSpace / spanCount;
            if (position < spanCount) {
                outRect.top = verticalSpace;
            }
            outRect.bottom = verticalSpace;
        } else {
            outRect.left = column * horizontalSpace / spanCount;
            outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
            if (position >= spanCount) {
                outRect.top = verticalSpace;
            }
        }
    }
}
