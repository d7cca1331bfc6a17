/*
 * RecyclerView that configures itself as a list, grid or staggered grid and tells a listener on
 * every scroll whether the end of the data is close. One of the setup methods must run before
 * scrolling. The scroll callback, the visible-position getters and scrollToPosition all read the
 * layout manager those methods install. setScrollListener stores the listener and registers an
 * OnScrollListener that computes the near-end flag from the adapter and layout manager on each
 * onScrolled.
 */
package com.evvatro.libs.vcountrieslib.widgets;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

public class CPL_RecyclerView extends RecyclerView {
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    ScrollListener scrollListener;

    private int visibleThreshold = 3;
    private int previousTotal = 0;
    int visibleItemCount;
    int totalItemCount ;
    int firstVisibleItem ;


    Context context;

    public CPL_RecyclerView(Context context) {
        super(context);
        this.context = context;
        this.recyclerView = this;
    }

    public CPL_RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.recyclerView = this;
    }

    public CPL_RecyclerView(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.recyclerView = this;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener=scrollListener;
        // Each call registers another OnScrollListener, and every registered one reports to the
        // listener stored last, because it reads the field rather than the argument.
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (CPL_RecyclerView.this.scrollListener != null) {
                    // Local threshold shadowing the field: one item of slack, or two once the
                    // adapter holds more than two items.
                    long visibleThreshold = 1;

                    if (recyclerView.getAdapter().getItemCount() > 2) {
                        visibleThreshold = 2;
                    }

                    long childCount = recyclerView.getChildCount();

                    int totalCount = recyclerView.getLayoutManager().getItemCount();
                    // Uses a LinearLayoutManager or subclass, or the smallest first visible
                    // position across spans for the staggered grid setups below.
                    int currentCount;
                    if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                        int[] firstPositions = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPositions(null);
                        currentCount = firstPositions[0];
                        for (int position : firstPositions) {
                            currentCount = Math.min(currentCount, position);
                        }
                    } else {
                        // Covers every setup method that uses GridLayoutManager, which extends
                        // LinearLayoutManager.
                        currentCount = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    }
                    // Near-end test: compares the items not on screen with the first visible
                    // position plus the slack. With 20 items, 6 children, first visible 13 and
                    // slack 2, 14 <= 15 gives true; with first visible 11, 14 <= 13 gives false.
                    // The flag is sent on every scroll event, so a listener sees true repeatedly
                    // while near the end.
                    long totalCopyCount=totalCount - childCount;

                    // True when the end of the list is near
                    if((totalCopyCount)<=(currentCount+visibleThreshold)){
                        CPL_RecyclerView.this.scrollListener.onScrolled(true,dx,dy);
                    }else{
                        CPL_RecyclerView.this.scrollListener.onScrolled(false,dx,dy);
                    }

                }
            }
        });
    }

    public void setupVerticalOrientation(){
        // Fixed size tells RecyclerView that adapter changes do not alter its own size, letting it
        // skip relayout of itself.
        recyclerView.setHasFixedSize(true);
        // A single-span GridLayoutManager keeps the cast to GridLayoutManager in the
        // visible-position getters valid for plain lists.
        recyclerView.setLayoutManager(new GridLayoutManager(context,1, LinearLayoutManager.VERTICAL,false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public void setupHorizontalOrientation(){
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(context,1, LinearLayoutManager.HORIZONTAL,false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public void setupVerticalGridOrientation(int spanCount){
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(context,spanCount, LinearLayoutManager.VERTICAL,false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public void setupHorizontalGridOrientation(int spanCount){
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(context,spanCount, LinearLayoutManager.HORIZONTAL,false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public void setupVerticalStaggeredGridOrientation(int spanCount){
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(spanCount,StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public void setupHorizontalStaggeredGridOrientation(int spanCount){
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(spanCount,StaggeredGridLayoutManager.HORIZONTAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public interface ScrollListener {
        void onScrolled(boolean isNeedToLoadMore, int dx, int dy);
    }

    public int getFirstCompletelyVisibleItemPosition() {
        int firstItemPostion = 0;

        try {
            // With a StaggeredGridLayoutManager the cast fails, and with no layout manager the
            // call fails; either exception is swallowed and the result stays 0. The return in
            // finally yields the local value.
            firstItemPostion = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();

        } catch (Exception e) {

        } finally {
            return firstItemPostion;
        }
    }

    public int getLastCompletelyVisibleItemPosition() {
        int lastItemPostion = 0;
        try {
            lastItemPostion = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
        } catch (Exception e) {

        } finally {
            return lastItemPostion;
        }
    }

    @Override
    public void scrollToPosition(int position) {
        // Negative positions are ignored, and any exception from the layout manager, including
        // when none is set, is swallowed. The call goes straight to the layout manager rather than
        // to RecyclerView's own implementation.
        if (position >= 0) {
            try {
                recyclerView.getLayoutManager().scrollToPosition(position);
            } catch (Exception e) {

            }
        }
    }
}
