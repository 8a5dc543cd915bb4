/*
 * Spaces items in a two-column staggered grid. Every item gets space below it. Outer edges get the
 * full space and each side of the shared inner edge gets half. Only the first adapter item gets
 * space on top.
 */
package com.syroto.shengyihui.utitls;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    /**
     * @param space px
     */
    public SpacesItemDecoration(int space) {
        this.space=space;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast requires the RecyclerView to use StaggeredGridLayoutManager.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();

        outRect.bottom=space;
        // With space 10, an even span gets left 10 and right 5, and an odd span left 5 and right
        // 10, so the columns sit 10 apart.
        if (layoutParams.getSpanIndex()%2==0){
            outRect.left=space;
            outRect.right=space/2;
        }else{
            outRect.left=space/2;
            outRect.right=space;
        }

        if(parent.getChildAdapterPosition(view)==0){
            outRect.top=space;
        }
    }
}
