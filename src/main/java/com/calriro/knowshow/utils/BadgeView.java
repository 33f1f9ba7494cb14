/*
 * A TextView that shows a count badge and attaches itself beside its target lazily, on the first
 * show. The rounded background is one GradientDrawable kept in a field so its colour can change
 * later. The position is read only at the moment the wrapper is built.
 */
package com.calriro.knowshow.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A small round count badge drawn over a target view. On first show the target is wrapped in a
 * FrameLayout (taking the target's place and layout params) that also holds the badge.
 * Positions: 1 top left, 2 top right, 3 bottom left, 4 bottom right, 5 centre.
 */
public class BadgeView extends AppCompatTextView {

    private final View target;
    private final GradientDrawable background = new GradientDrawable();
    /**
     * Defaults to 2, top right, as gravity() maps it.
     */
    private int badgePosition = 2;

    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
        int padding = DpUtils.Dp2Px(context, 4);
        setPadding(padding, 0, padding, 0);
        setGravity(Gravity.CENTER);
        setMinWidth(DpUtils.Dp2Px(context, 16));
        setMinHeight(DpUtils.Dp2Px(context, 16));
        // An 8dp radius is half the 16dp minimum height, so one digit gets a circle and longer
        // text a pill.
        background.setCornerRadius(DpUtils.Dp2Px(context, 8));
        setBackground(background);
        setVisibility(GONE);
    }

    /**
     * Read only inside show() when the wrapper is first built, so a change after that does not
     * move an attached badge.
     */
    public void setBadgePosition(int badgePosition) {
        this.badgePosition = badgePosition;
    }

    public void setBadgeBackgroundColor(int color) {
        background.setColor(color);
        setBackground(background);
    }

    public void show() {
        // getParent() is null only before the first wrap, so the target is moved just once; if the
        // target has no ViewGroup parent, the badge is never attached but is still set visible.
        if (getParent() == null && target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            // The target must leave its parent before it goes into the container, since a view can
            // have only one parent.
            parent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, gravity()));
            // Reusing the same index and the original layout params puts the container exactly
            // where the target was.
            parent.addView(container, index, params);
        }
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private int gravity() {
        switch (badgePosition) {
            case 1:
                return Gravity.TOP | Gravity.START;
            case 3:
                return Gravity.BOTTOM | Gravity.START;
            case 4:
                return Gravity.BOTTOM | Gravity.END;
            case 5:
                return Gravity.CENTER;
            // Any value other than 1, 3, 4 or 5, including 2, gives top right.
            default:
                return Gravity.TOP | Gravity.END;
        }
    }
}
