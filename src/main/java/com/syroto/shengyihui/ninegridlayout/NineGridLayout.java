/*
 * Shows one square RatioImageView per URL. setUrlList rebuilds the children and fixes the column
 * count. onMeasure sizes each cell and the total height, and onLayout places the cells row by row.
 * Both use cellSize, so they give the same cell size as long as the columns and the child count
 * don't change between the two passes.
 */
package com.syroto.shengyihui.ninegridlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of square pictures from a list of URLs: one picture alone takes two thirds of the width,
 * four go in two columns, any other count in three. Unless setIsShowAll(true), at most nine show.
 * Subclasses load each picture (displayImage) and handle a tap on one (onClickImage).
 */
public abstract class NineGridLayout extends ViewGroup {
    private static final int MAX_COUNT = 9;

    private float spacing = 3;
    private boolean showAll = false;
    /**
     * Owned copy of the URLs. The click listeners read it later, so it changes only through
     * setUrlList, which rebuilds the views at the same time.
     */
    private final List<String> urlList = new ArrayList<>();
    private int columns = 3;

    public NineGridLayout(Context context) {
        this(context, null);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Spacing between pictures, in dp. */
    public void setSpacing(float spacing) {
        this.spacing = spacing;
        requestLayout();
    }

    /**
     * Takes effect only at the next setUrlList call; the current children are not rebuilt.
     */
    public void setIsShowAll(boolean isShowAll) {
        this.showAll = isShowAll;
    }

    public void setUrlList(List<String> urls) {
        urlList.clear();
        if (urls != null) {
            urlList.addAll(urls);
        }
        removeAllViews();
        // With 12 URLs and showAll false, count is 9. The other 3 stay in urlList and are passed
        // to onClickImage, but they get no view.
        int count = showAll ? urlList.size() : Math.min(urlList.size(), MAX_COUNT);
        // Four pictures use 2 columns to form a 2x2 block; every other count uses 3. A single
        // picture is sized separately in cellSize.
        columns = count == 4 ? 2 : 3;
        for (int i = 0; i < count; i++) {
            // Copied to a final local so each listener keeps its own index.
            final int position = i;
            final RatioImageView imageView = new RatioImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickImage(position, urlList.get(position), urlList, imageView);
                }
            });
            addView(imageView);
            // displayImage runs after addView, so the subclass receives a view already attached to
            // this layout.
            displayImage(position, imageView, urlList.get(i));
        }
        requestLayout();
    }

    protected abstract void displayImage(int position, RatioImageView imageView, String url);

    protected abstract void onClickImage(int position, String url, List<String> urlList, ImageView imageView);

    private int spacingPx() {
        // Converts dp to pixels and truncates: 3 dp at density 2.75 gives 8.25, which becomes 8
        // px.
        return (int) (spacing * getResources().getDisplayMetrics().density);
    }

    private int cellSize(int width) {
        int count = getChildCount();
        if (count == 1) {
            // A lone picture is two thirds of the content width, for example 600 px out of 900.
            return width * 2 / 3;
        }
        // Width 900 with 8 px spacing and 3 columns gives (900 - 16) / 3 = 294. Integer division
        // drops the remainder, so a few pixels may stay free at the right edge.
        return (width - spacingPx() * (columns - 1)) / columns;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Padding is excluded from the content width. A zero or negative width skips measuring the
        // children and leaves the grid height at 0.
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int height = 0;
        if (count > 0 && width > 0) {
            int cell = cellSize(width);
            int childSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(childSpec, childSpec);
            }
            // Ceiling division: 5 children in 3 columns gives (5 + 2) / 3 = 2 rows, so the height
            // is 2 * 294 + 8 = 596 before padding.
            int rows = count == 1 ? 1 : (count + columns - 1) / columns;
            height = rows * cell + (rows - 1) * spacingPx();
        }
        // The width always takes the spec's full size. The height is the grid plus padding, at
        // least the suggested minimum, and resolveSize fits it to the height spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(Math.max(height + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()),
                        heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        if (count == 0 || width <= 0) {
            return;
        }
        int cell = cellSize(width);
        int space = spacingPx();
        for (int i = 0; i < count; i++) {
            // A single child sits at row 0, column 0, so its two-thirds cell is aligned to the
            // left padding.
            int row = count == 1 ? 0 : i / columns;
            int column = count == 1 ? 0 : i % columns;
            int left = getPaddingLeft() + column * (cell + space);
            int top = getPaddingTop() + row * (cell + space);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
