/*
 * Shows one tab view per adapter item in a horizontal strip inside a scroll view, and keeps
 * selection, text blending, the bar and the scroll offset in step with the page position.
 * setCurrentItem and onPageScrolled both store a position and offset, then call updateTabs to
 * mark, blend and redraw the tabs, and scrollToTab to centre that position. The inner TabStrip
 * reads the same fields when it draws, so the bar follows whatever the last call stored. A tab
 * click goes to the item-selected listener when one is set, otherwise straight to setCurrentItem.
 */
package com.common.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.common.view.indicator.slidebar.ScrollBar;
import com.common.view.indicator.transition.OnTransitionTextListener;

/**
 * A horizontally scrollable strip of tabs. The selected tab is marked with setSelected, text tabs
 * are blended by the transition listener, and the scroll bar is drawn at the scroll position.
 */
public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {
    private final TabStrip tabStrip;
    private IndicatorAdapter adapter;
    private ScrollBar scrollBar;
    private OnTransitionTextListener onTransitionListener;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean splitAuto;
    /**
     * currentItem is the selected tab; scrollPosition is the tab the pages are on and scrollOffset
     * the fraction from 0 to 1 toward the next tab.
     */
    private int currentItem;
    private int scrollPosition;
    private float scrollOffset;

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hides the platform's own scroll bar; the ScrollBar is drawn by TabStrip instead.
        setHorizontalScrollBarEnabled(false);
        tabStrip = new TabStrip(context);
        // The strip is as wide as its tabs, so it can grow past this view and be scrolled.
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * When true, tabs that together are narrower than the view share its width equally.
     */
    public void setSplitAuto(boolean splitAuto) {
        this.splitAuto = splitAuto;
        // Fill-viewport stretches the strip to the view width when its tabs are narrower, so
        // weight-1 tabs get equal shares of it.
        setFillViewport(splitAuto);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            // Existing tabs get the new params, so the switch applies without setting the adapter
            // again.
            tabStrip.getChildAt(i).setLayoutParams(tabParams());
        }
    }

    private LinearLayout.LayoutParams tabParams() {
        return splitAuto ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        // The bar is drawn by the strip's dispatchDraw, so the strip is the view that must redraw.
        tabStrip.invalidate();
    }

    @Override
    public void setOnTransitionListener(OnTransitionTextListener listener) {
        this.onTransitionListener = listener;
        // Applies the new listener to the current tabs at once.
        updateTabs();
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        this.adapter = adapter;
        // Old tabs are kept before removeAllViews so the adapter can reuse each one as the convert
        // view at the same index; tabs past the new count are dropped.
        View[] oldTabs = new View[tabStrip.getChildCount()];
        for (int i = 0; i < oldTabs.length; i++) {
            oldTabs[i] = tabStrip.getChildAt(i);
        }
        tabStrip.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = adapter.getView(i, i < oldTabs.length ? oldTabs[i] : null, tabStrip);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(position);
                    } else {
                        setCurrentItem(position);
                    }
                }
            });
            tabStrip.addView(tab, tabParams());
        }
        // Keeps the selection when it is still in range, else falls back to 0; with an empty
        // adapter setCurrentItem returns early and nothing is selected.
        setCurrentItem(currentItem < adapter.getCount() ? currentItem : 0);
    }

    @Override
    public void setCurrentItem(int item) {
        // A null adapter or an out-of-range item leaves every field unchanged.
        if (adapter == null || item < 0 || item >= adapter.getCount()) {
            return;
        }
        currentItem = item;
        scrollPosition = item;
        scrollOffset = 0;
        updateTabs();
        scrollToTab();
    }

    @Override
    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only the scroll fields move here; currentItem and the selected tab change only through
        // setCurrentItem.
        scrollPosition = position;
        scrollOffset = positionOffset;
        if (scrollBar != null) {
            scrollBar.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        updateTabs();
        scrollToTab();
    }

    private void updateTabs() {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tab = tabStrip.getChildAt(i);
            tab.setSelected(i == currentItem);
            if (onTransitionListener != null) {
                // With scrollPosition 2 and offset 0.3, tab 2 gets 0.7, tab 3 gets 0.3 and every
                // other tab 0; at offset 0 only the tab at scrollPosition gets 1.
                float percent = i == scrollPosition ? 1 - scrollOffset : i == scrollPosition + 1 ? scrollOffset : 0;
                onTransitionListener.onTransition(tab, i, percent);
            }
        }
        tabStrip.invalidate();
    }

    /**
     * The x of the centre of the scroll position, between the tab at scrollPosition and the next.
     */
    private float scrollCenter() {
        // The tab at scrollPosition must exist; both callers check it first. Example: a tab at
        // left 100, width 80 has centre 140, the next at left 180, width 120 has centre 240, so
        // offset 0.5 gives 190.
        View tab = tabStrip.getChildAt(scrollPosition);
        float center = tab.getLeft() + tab.getWidth() / 2f;
        View next = tabStrip.getChildAt(scrollPosition + 1);
        if (next != null) {
            center += (next.getLeft() + next.getWidth() / 2f - center) * scrollOffset;
        }
        return center;
    }

    private void scrollToTab() {
        if (tabStrip.getChildAt(scrollPosition) != null) {
            // Subtracting half the view width puts that centre in the middle of the view;
            // HorizontalScrollView clamps scrollTo to its range, so the first and last tabs stop
            // at the edges.
            scrollTo((int) (scrollCenter() - getWidth() / 2f), 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Tab positions are only known after layout, so the scroll is recomputed here.
        scrollToTab();
    }

    private class TabStrip extends LinearLayout {

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // A CENTENT_BACKGROUND bar is drawn before the tabs so they cover it; any other
            // gravity is drawn after them, on top.
            boolean behind = scrollBar != null && scrollBar.getGravity() == ScrollBar.Gravity.CENTENT_BACKGROUND;
            if (behind) {
                drawScrollBar(canvas);
            }
            super.dispatchDraw(canvas);
            if (scrollBar != null && !behind) {
                drawScrollBar(canvas);
            }
        }

        private void drawScrollBar(Canvas canvas) {
            View tab = getChildAt(scrollPosition);
            if (tab == null) {
                return;
            }
            View next = getChildAt(scrollPosition + 1);
            float tabWidth = tab.getWidth();
            // The bar width moves between the two tab widths: 80 and 120 at offset 0.25 give 90.
            if (next != null) {
                tabWidth += (next.getWidth() - tabWidth) * scrollOffset;
            }
            // the height first: a bar may lay itself out for the height before it is asked its width
            int height = scrollBar.getHeight(tab.getHeight());
            int width = scrollBar.getWidth((int) tabWidth);
            View slideView = scrollBar.getSlideView();
            // The slide view is drawn straight onto the canvas, so it is measured and laid out
            // here at the exact bar size, at the origin.
            slideView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            slideView.layout(0, 0, width, height);
            float top;
            switch (scrollBar.getGravity()) {
                case TOP:
                    top = 0;
                    break;
                case BOTTOM:
                    top = getHeight() - height;
                    break;
                // CENTENT and CENTENT_BACKGROUND both land here and are centred vertically.
                default:
                    top = (getHeight() - height) / 2f;
                    break;
            }
            // Save and restore keep the translation from moving anything drawn after the bar.
            canvas.save();
            canvas.translate(scrollCenter() - width / 2f, top);
            slideView.draw(canvas);
            canvas.restore();
        }
    }
}
