/*
 * Six DragImageView tiles are created once and kept in a list whose order is the slot order.
 * onMeasure sizes them from the width, onLayout places them on a three-by-three grid, and
 * onTouchEvent follows one touch at a time through downView, downX, downY and dragging. Every
 * reordering, whether a removal or a swap, ends in setImageList(getPaths()), which packs the
 * non-empty paths into the first tiles and reloads each tile.
 */
package com.calriro.knowshow.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The six photo tiles of a profile: a big first tile (two by two) with two small tiles beside it
 * and three below. Photos fill the tiles in order. A tap on a tile reports it to the listener;
 * dragging a photo onto another tile exchanges the two (when the listener allows it), after which
 * the photos close up in order again and the listener gets onFinish.
 */
public class DragFrameLayout extends FrameLayout {

    private static final int COUNT = 6;
    private final List<DragImageView> tiles = new ArrayList<>();
    private final int gap;
    private final int touchSlop;
    private OnDragLayoutListener listener;
    /**
     * Touch state of the current gesture; up and cancel reset downView and dragging.
     */
    private DragImageView downView;
    private float downX, downY;
    private boolean dragging;

    public DragFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = DpUtils.Dp2Px(context, 6);
        // Minimum movement in pixels before a press turns into a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        for (int i = 0; i < COUNT; i++) {
            DragImageView tile = new DragImageView(context, i);
            tiles.add(tile);
            addView(tile);
        }
    }

    public void setListener(OnDragLayoutListener listener) {
        this.listener = listener;
    }

    public void setImageList(String path) {
        setImageList(Collections.singletonList(path));
    }

    public void setImageList(List<String> paths) {
        for (int i = 0; i < COUNT; i++) {
            // Paths beyond the sixth are ignored; tiles without a path are cleared and show the
            // empty look.
            tiles.get(i).setImage(i < paths.size() ? paths.get(i) : null, 0);
        }
    }

    /**
     * Empties the tile with this number and moves the following photos up one tile.
     */
    public void removeImage(int number) {
        // Clearing only the path, then rebuilding from getPaths, moves later photos up: A, B, C
        // with tile 1 removed becomes A, C and an empty tile.
        tiles.get(number).setPath(null);
        setImageList(getPaths());
    }

    /**
     * The paths of the tiles that hold a photo, in tile order.
     */
    public List<String> getPaths() {
        List<String> paths = new ArrayList<>();
        for (DragImageView tile : tiles) {
            if (tile.getPath() != null) {
                paths.add(tile.getPath());
            }
        }
        return paths;
    }

    public DragImageView getBigFirstImage() {
        return tiles.get(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Three small tiles and two gaps fill the inner width: 330 px, no padding and a 6 px gap
        // give small = (330 - 12) / 3 = 106 and big = 2 * 106 + 6 = 218.
        int small = (width - getPaddingLeft() - getPaddingRight() - gap * 2) / 3;
        int big = small * 2 + gap;
        for (int i = 0; i < COUNT; i++) {
            int size = i == 0 ? big : small;
            tiles.get(i).measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        }
        // Three small rows and two gaps make the height, so the big tile spans exactly two rows
        // plus one gap.
        setMeasuredDimension(width, small * 3 + gap * 2 + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The small size is read back from tile 1 because onMeasure gave every tile except tile 0
        // that size.
        int small = tiles.get(1).getMeasuredWidth();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int step = small + gap;
        // Grid cells in units of small + gap: tile 0 at the top left spanning two cells, tiles 1
        // and 2 down the right column, and tiles 3 to 5 along the bottom row.
        int[][] cells = {{0, 0}, {2, 0}, {2, 1}, {0, 2}, {1, 2}, {2, 2}};
        for (int i = 0; i < COUNT; i++) {
            DragImageView tile = tiles.get(i);
            int x = left + cells[i][0] * step;
            int y = top + cells[i][1] * step;
            tile.layout(x, y, x + tile.getMeasuredWidth(), y + tile.getMeasuredHeight());
        }
    }

    /**
     * Hit test against layout bounds, which ignore translation; except leaves out the tile being
     * dragged so the tile under the finger is found.
     */
    private DragImageView tileAt(float x, float y, DragImageView except) {
        for (DragImageView tile : tiles) {
            if (tile != except && x >= tile.getLeft() && x < tile.getRight() && y >= tile.getTop() && y < tile.getBottom()) {
                return tile;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downView = tileAt(event.getX(), event.getY(), null);
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                // Consumes the gesture only when it starts on a tile, so touches in the gaps are
                // left to others.
                return downView != null;
            case MotionEvent.ACTION_MOVE:
                if (downView == null) {
                    break;
                }
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // A drag starts only after moving past the slop, on a tile with a photo, with a
                // listener that agrees.
                if (!dragging && Math.hypot(dx, dy) > touchSlop && downView.getPath() != null
                        && listener != null && listener.allowDrag(downView)) {
                    dragging = true;
                    // Keeps the parent, such as a scrolling container, from taking the gesture
                    // mid-drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Draws the dragged tile above the others; the tiles list, and so the slot
                    // order, is unchanged.
                    downView.bringToFront();
                }
                if (dragging) {
                    downView.setTranslationX(dx);
                    downView.setTranslationY(dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (downView == null) {
                    break;
                }
                if (dragging) {
                    // The dragged tile snaps back to its slot whether or not an exchange follows.
                    downView.setTranslationX(0);
                    downView.setTranslationY(0);
                    DragImageView target = tileAt(event.getX(), event.getY(), downView);
                    // listener cannot be null here, because dragging is only set when a listener
                    // exists.
                    if (target != null && listener.allowExchange(downView, target)) {
                        String path = downView.getPath();
                        downView.setPath(target.getPath());
                        target.setPath(path);
                        // Reloads and packs after the swap: dropping tile 0's photo A on an empty
                        // tile with B in tile 1 gives tile 0 empty, tile 1 B and A further on,
                        // which packs to B, A.
                        setImageList(getPaths());
                    }
                    // Called after every drag, even when no exchange took place.
                    listener.onFinish(tiles);
                } else if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
                    listener.onImageClick(downView);
                }
                downView = null;
                dragging = false;
                break;
        }
        // All later events of a consumed gesture are kept here.
        return true;
    }

    public interface OnDragLayoutListener {
        void onFinish(List<DragImageView> list);

        void onImageClick(DragImageView view);

        boolean allowDrag(DragImageView view);

        boolean allowExchange(DragImageView drag, DragImageView drop);
    }
}
