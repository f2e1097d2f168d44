/*
 * Wraps one scrollable child inside a ViewPager2 and decides, touch by touch, whether the child or
 * the nearest ViewPager2 ancestor owns the gesture. On ACTION_DOWN it records the start point and
 * blocks interception if the child can scroll along the pager's axis. On ACTION_MOVE, once
 * movement passes the touch slop, it keeps the gesture for the child or gives it back to the
 * pager. The view never intercepts itself; it only toggles the parent's permission.
 */
package com.music.player.mvvm.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Lets a scrollable child inside a [ViewPager2] scroll along the pager's
 * orientation before the pager takes over the gesture.
 */
public final class NestedScrollableHost extends FrameLayout {
    /**
     * This is the system touch slop in pixels, and movement must exceed it before a MOVE decides
     * the owner.
     */
    public int touchSlop;
    public float initialTouchX;
    public float initialTouchY;

    public NestedScrollableHost(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
    }

    private View getChild() {
        return this.getChildCount() > 0 ? this.getChildAt(0) : (View)null;
    }

    private ViewPager2 getParentViewPager() {
        ViewParent parent = this.getParent();
        View v = parent instanceof View ? (View) parent : null;
        while (v != null && !(v instanceof ViewPager2)) {
            ViewParent next = v.getParent();
            v = next instanceof View ? (View) next : null;
        }

        return v instanceof ViewPager2 ? (ViewPager2) v : null;
    }

    public final boolean canChildScroll(int orientation, float delta) {
        // Finger and content move in opposite directions. A positive delta (finger moving right or
        // down) asks whether the child can scroll in the negative direction, toward its start.
        int direction = -((int)Math.signum(delta));
        boolean canScroll;
        switch(orientation) {
            case 0:
                View child = this.getChild();
                canScroll = child != null?child.canScrollHorizontally(direction):false;
                break;
            case 1:
                child = this.getChild();
                canScroll = child != null?child.canScrollVertically(direction):false;
                break;
            default:
                throw new IllegalArgumentException();
        }

        return canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        ViewPager2 parentViewPager;
        int orientation;
        if((parentViewPager = this.getParentViewPager()) != null) {
            orientation = parentViewPager.getOrientation();
            // A child that cannot scroll either way along the pager's axis is left alone, so the
            // pager swipes as usual.
            if(this.canChildScroll(orientation, -1F) || this.canChildScroll(orientation, 1F)) {
                if(e.getAction() == MotionEvent.ACTION_DOWN) {
                    this.initialTouchX = e.getX();
                    this.initialTouchY = e.getY();
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                } else if(e.getAction() == MotionEvent.ACTION_MOVE) {
                    float dx = e.getX() - this.initialTouchX;
                    float dy = e.getY() - this.initialTouchY;
                    boolean isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL;
                    // Movement along the pager's axis counts at half weight. For a horizontal
                    // pager with dx 30 and dy 20, that gives 15 against 20, so the vertical
                    // movement wins and the parent may intercept again.
                    float absDxSlop = Math.abs(dx) * (isVpHorizontal?0.5F:1.0F);
                    float absDySlop = Math.abs(dy) * (isVpHorizontal?1.0F:0.5F);
                    if(absDxSlop > this.touchSlop || absDySlop > this.touchSlop) {
                        // Movement mostly across the pager's axis is released to the parent.
                        // Movement along the axis stays with the child while the child can still
                        // scroll that way, and otherwise goes to the pager.
                        if(isVpHorizontal == absDySlop > absDxSlop) {
                            this.getParent().requestDisallowInterceptTouchEvent(false);
                        } else if(this.canChildScroll(orientation, isVpHorizontal?dx:dy)) {
                            this.getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            this.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
            }
        }

        return super.onInterceptTouchEvent(e);
    }
}
