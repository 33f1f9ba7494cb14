/*
 * Shows adapter items as a centered stack of cards that the user drags. The last child is drawn on
 * top, and each newly loaded card goes in at index 0, beneath the others. onInterceptTouchEvent
 * decides whether a gesture is a drag, onTouchEvent and scroll move and tilt the top card, and
 * isRemove on release either swipes it off or bounces it back. deleteNum counts consumed adapter
 * positions, so childCount + deleteNum is the next position to load; each swipe calls
 * notifyDataSetChanged, whose observer refills the bottom and asks needMore for data when few
 * remain. Left swipes are kept so recovery can put the latest one back on top.
 */
package com.calriro.knowshow.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.calriro.knowshow.R;
import com.calriro.knowshow.adapter.CardBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MyViewGroup extends ViewGroup {

    private boolean isReleased;
    private int centerX;
    private int centerY;
    private View topView;
    private int transY = 0;
    /**
     * Upper limit on cards getMore keeps in the stack, and the number of unloaded items below
     * which needMore is asked for more.
     */
    private int showCards = 6;
    private CardBaseAdapter adapter;
    /**
     * Largest tilt in degrees, reached when the top card's center is centerX or more away from the
     * middle.
     */
    private int ROTATION = 22;
    private needMore more;
    /**
     * Views swiped left, newest last; recovery restores them newest first.
     */
    private List<View> recoveryList;
    /**
     * Adapter positions already swiped off; added to the child count it gives the position of the
     * next card to load under the stack.
     */
    private int deleteNum;
    private boolean swipeLeft = false;
    /**
     * Cleared by recovery so the data-change callback it triggers adds no bottom card; set again
     * by the next swipe.
     */
    private boolean isAdd = true;
    private float mx = 0, my = 0;
    private float startX;
    private float x;
    private ImageView heart;
    private ImageView clean;
    private AddLike addLike;
    private Map<View, String> stringsId;
    private float y;
    private boolean isFirst = false;

    /**
     * Pointer position of the last event seen by onInterceptTouchEvent; onTouchEvent measures drag
     * offsets from it.
     */
    public float DownY = 0;  //触摸事件Y数据
    public float DownX = 0;  //触摸事件X数据

    /**
     * Total path length along each axis since ACTION_DOWN, summed from per-event steps.
     */
    private float moveX = 0;
    private float moveY = 0;
    /**
     * Time of ACTION_DOWN, used to tell drags from taps.
     */
    private long currentMS = 0;
    /**
     * Size of the first child including its margins, measured in onMeasure and used for every
     * child in onLayout.
     */
    int childWidth, childHeight;

    /**
     * Each constructor registers with EventBus so updateIndexData receives posts tagged
     * updateIndexData.
     */
    public MyViewGroup(Context context) {
        super(context);
        init();
        EventBus.getDefault().register(this);

    }

    public MyViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        EventBus.getDefault().register(this);

    }

    public MyViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        EventBus.getDefault().register(this);

    }

    /**
     * Affects only cards loaded afterwards; cards already in the stack are not trimmed.
     */
    public MyViewGroup setShowCards(int show) {
        showCards = show;
        return this;
    }

    public MyViewGroup setTransY(int transY) {
        this.transY = transY;
        return this;
    }

    private void init() {
        recoveryList = new ArrayList<>();
        stringsId = new HashMap<>();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The last child is drawn last, so it is the top card that touch events move.
        topView = getChildAt(getChildCount() - 1);
        // Every child gets the same rectangle centered in the group; for example centerX 540 and
        // childWidth 900 give left 90 and right 990.
        if (this.getChildCount() > 1) {
            for (int i = 0; i <= this.getChildCount() - 1; i++) {
                View view = this.getChildAt(i);
                view.layout(centerX - childWidth / 2,
                        centerY - childHeight / 2,
                        centerX + childWidth / 2,
                        centerY + childHeight / 2);
            }
        } else {
            if (this.getChildCount() > 0) {
                View view = this.getChildAt(0);
                view.layout(centerX - childWidth / 2,
                        centerY - childHeight / 2,
                        centerX + childWidth / 2,
                        centerY + childHeight / 2);
            }
        }

    }

    /**
     * Returns the horizontal distance between the card's center and the group's center as a
     * fraction of centerX, clamped to 1, and records in swipeLeft whether the card is left of
     * center. Example: centerX 540 and a card center at 810 give 270 / 540 = 0.5.
     */
    private float getCenterX(View view) {
        if (view.getWidth() / 2 + view.getX() - centerX < 0) {
            swipeLeft = true;
        } else {
            swipeLeft = false;
        }
        float x = Math.abs(view.getWidth() / 2 + view.getX() - centerX);
        x = Math.abs(x) > centerX ? centerX : Math.abs(x);

        return x / centerX;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The group takes the full spec sizes as its own, so its center is half of each.
        int width = MeasureSpec.getSize(widthMeasureSpec);

        int height = MeasureSpec.getSize(heightMeasureSpec);
        centerX = width / 2;
        centerY = height / 2;
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {
            // The card size comes from the first child alone; the cast needs its layout params to
            // be MarginLayoutParams, which generateLayoutParams supplies for params built from XML
            // attributes.
            View view = getChildAt(0);
            measureChild(view, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
            childWidth = view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            childHeight = view.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }

        setMeasuredDimension(width, height);
    }


    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Builds the initial stack first, then watches the adapter so later data changes refill the
     * stack.
     */
    public void setAdapter(CardBaseAdapter cardAdapter) {
        if (cardAdapter == null) {
            throw new NullPointerException("Adapter不能为空");
        }
        adapter = cardAdapter;
        changeViews();
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // isAdd is false right after recovery, so that change adds no bottom card.
                if (isAdd) getMore();
                //动态添加数据
                if (adapter.getCount() - (getChildCount() + deleteNum) < showCards && adapter.getCount() > 0) {
                    // Example: 10 items, 5 cards showing and 2 swiped off leave 3 unloaded, fewer
                    // than showCards 6, so more() is asked to fetch data; more must be set through
                    // getneedMore before data changes.
                    more.more();
                }

            }

            @Override
            public void onInvalidated() {
                // Invalidation only tries to add one bottom card and never asks for more data.
                getMore();
            }
        });
    }


    /**
     * Loads positions deleteNum through deleteNum + showCards, so up to showCards + 1 cards,
     * stopping at the adapter's end.
     */
    private void changeViews() {
        // Each next position goes under the cards already placed, as getMore does, so the lowest
        // position is the top card.
        for (int i = 0; i <= showCards; i++) {
            if (deleteNum + i < adapter.getCount()) {
                //布局顺序是从底向上的
                View v = adapter.getView(deleteNum + i, getChildAt(i), this);
                // The key text joins the item's id, portrait and name with "@@@".
                stringsId.put(v, adapter.dataSource.get(deleteNum + i).getId() + "@@@" + adapter.dataSource.get(deleteNum + i).getPortrait() + "@@@" + adapter.dataSource.get(deleteNum + i).getName());
                addView(v, 0);
            }
        }
    }

    //得到更多布局给上面
    public void getMore() {
        //为防止数组越界
        if (this.getChildCount() + deleteNum < adapter.getCount() && this.getChildCount() < showCards) {
            // Loads the single position just past the stack and places it at index 0, under every
            // other card. It does nothing when the adapter has no item past the stack or showCards
            // cards are already present.
            View v = adapter.getView(this.getChildCount() + deleteNum, getChildAt(this.getChildCount()), this);
            stringsId.put(v, adapter.dataSource.get(this.getChildCount() + deleteNum).getId() + "@@@" + adapter.dataSource.get(this.getChildCount() + deleteNum).getPortrait() + "@@@" + adapter.dataSource.get(this.getChildCount() + deleteNum).getName());
            addView(v, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a top card the event is not consumed.
        if (topView != null) {
            switch (event.getAction()) {
                // ACTION_DOWN has no break and falls into ACTION_MOVE, so the card follows the
                // finger from the first event; offsets are measured from DownX/DownY recorded in
                // onInterceptTouchEvent.
                case MotionEvent.ACTION_DOWN:
                    x = event.getX();
                    y = event.getY();
                case MotionEvent.ACTION_MOVE:
                    mx = event.getX();
                    my = event.getY();
                    scroll((int) (mx - DownX), (int) (my - DownY));
                    break;
                case MotionEvent.ACTION_UP:
                    // The offset at release decides whether the card leaves or returns.
                    isRemove((int) ((int) event.getX() - DownX), (int) ((int) event.getY() - DownY));
                    break;
            }
            return true;
        }
        return false;
    }

    /**
     * heart and clean must have been looked up by onInterceptTouchEvent on ACTION_DOWN before this
     * runs.
     */
    private void scroll(int dx, int dy) {
        topView.setTranslationX(dx);
        topView.setTranslationY(dy);
        if (isReleased) {
            isReleased = false;
        }
        // Past 200 px to the right the heart marker shows, past 200 px to the left the clean
        // marker shows; between them both are hidden.
        if (dx > 200) {
            heart.setVisibility(View.VISIBLE);
        } else {
            heart.setVisibility(View.INVISIBLE);
        }
        if (dx < -200) {
            clean.setVisibility(View.VISIBLE);
        } else {
            clean.setVisibility(View.INVISIBLE);
        }

        //操作view
        if (topView != null) {
            // swipeLeft is tested before getCenterX refreshes it, so the tilt direction uses the
            // side found on the previous move. With ROTATION 22, a card halfway to the edge tilts
            // 11 degrees.
            if (swipeLeft) {
                topView.setRotation(-getCenterX(topView) * ROTATION);
            } else {
                topView.setRotation(getCenterX(topView) * ROTATION);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (topView != null) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Stops any running bounce so the new drag starts from the card's current
                    // state.
                    topView.clearAnimation();
                    // The markers are looked up on the current top card for each gesture.
                    heart = topView.findViewById(R.id.heart);
                    clean = topView.findViewById(R.id.clean);
                    DownX = event.getX();
                    DownY = event.getY();
                    moveX = 0;
                    moveY = 0;
                    currentMS = System.currentTimeMillis();//记录系统时间
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Each move adds the distance since the previous event and then moves the
                    // reference point, so moveX and moveY are total path lengths, not net
                    // displacement.
                    moveX += Math.abs(event.getX() - DownX);//X轴距离
                    moveY += Math.abs(event.getY() - DownY);//y轴距离
                    DownX = event.getX();
                    DownY = event.getY();

                    //移动距离超过阈值时判定为拖动操作
                    if (System.currentTimeMillis() - currentMS > 40) {
                        // After 40 ms, a path over 40 px on either axis takes the gesture from the
                        // children, and later events go to onTouchEvent.
                        if (moveX > 40 || moveY > 40) {
                            return true;  //禁止向下传递
                        }
                    }

                    break;

                // A release after 200 ms with a path over 20 px is kept from the children; a
                // quicker or shorter touch reaches them as a click.
                case MotionEvent.ACTION_UP:
                    //区分拖动和点击事件
                    if (System.currentTimeMillis() - currentMS > 200) {
                        if (moveX > 20 || moveY > 20)
                            return true;   //禁止向下传递，但是可以向上传递
                    }

            }
        }

        return false;
    }

    /**
     * Integer halving sets the thresholds: dx of 142 or more swipes right, and dx of -142 or less
     * swipes left (-141 / 2 truncates to -70). Anything between bounces back.
     */
    private void isRemove(int dx, int dy) {
        // A right swipe passes the card's stringsId text to AddLike, which is set through
        // getAddLike.
        if (dx / 2 > 70) {
            //右移
            addLike.add(stringsId.get(topView));
            TranslateAnimation animation = new TranslateAnimation(0, 1000, 0, dy);
            animation.setDuration(200);
            topView.setAnimation(animation);
            animation.start();
            isAdd = true;
            heart.setVisibility(View.INVISIBLE);
            clean.setVisibility(View.INVISIBLE);

            // The card leaves the group right after its animation is attached. deleteNum++ then
            // moves childCount + deleteNum past the stack, and notifyDataSetChanged lets the
            // observer load the next bottom card.
            removeView(topView);
            deleteNum++;
            adapter.notifyDataSetChanged();
        } else if (dx / 2 < -70) {
            //左移
            TranslateAnimation animation = new TranslateAnimation(0, -1000, 0, dy);
            animation.setDuration(200);
            topView.setAnimation(animation);
            animation.start();

            // Only left-swiped cards are kept for recovery.
            recoveryList.add(topView);
            isAdd = true;
            heart.setVisibility(View.INVISIBLE);
            clean.setVisibility(View.INVISIBLE);
            removeView(topView);
            deleteNum++;
            adapter.notifyDataSetChanged();
        } else {
            //回弹
            heart.setVisibility(View.INVISIBLE);
            clean.setVisibility(View.INVISIBLE);
            // Animates from the drag position back by the release offset and keeps the end state
            // until onAnimationEnd clears the animation and zeroes the translation, leaving the
            // card at its laid-out place.
            TranslateAnimation animation = new TranslateAnimation(0, -dx, 0, -dy);
            animation.setDuration(500);
            animation.start();
            animation.setInterpolator(new BounceInterpolator());
            animation.setFillAfter(true);
            topView.setAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    topView.clearAnimation();

                    topView.setTranslationX(0);
                    topView.setTranslationY(0);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // The tilt is removed at once, not animated.
            topView.setRotation(0);
            isReleased = true;
            invalidate();
        }

    }

    //撤回
    public void recovery() {
        // The most recent left swipe comes back first.
        if (recoveryList.size() > 0) {
            View view = recoveryList.get(recoveryList.size() - 1);
            // Stops the data-change callback below from adding a bottom card, because this card is
            // re-added on top instead.
            isAdd = false;
            float y = view.getY();
            float x = view.getX();
            TranslateAnimation animation = new TranslateAnimation(0, -x, 0, -y);
            animation.setDuration(300);
            animation.start();
            animation.setFillAfter(true);
            view.setAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.clearAnimation();
                    view.setTranslationX(0);
                    view.setTranslationY(0);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // addView without an index appends, so the card becomes the top child again;
            // deleteNum-- moves the next-load position back by one.
            addView(view);
            deleteNum--;
            recoveryList.remove(recoveryList.size() - 1);
            view.setRotation(0);
            adapter.notifyDataSetChanged();

            // Drops the bottom card so the stack keeps its size after the restore.
            getRemove();
        }
    }

    //移掉最底下的卡
    public void getRemove() {
        // With two or fewer cards nothing is removed.
        if (getChildCount() <= 2) {
            return;
        }
        // Index 0 is the bottom card.
        removeViewAt(0);
        invalidate();

    }

    public void getneedMore(needMore more) {
        this.more = more;
    }

    //滑动之后添加喜欢
    public void getAddLike(AddLike addLike) {
        this.addLike = addLike;
    }

    /**
     * Removes the top two cards without changing deleteNum or notifying the adapter.
     */
    @Subscriber(tag = "updateIndexData")
    public void updateIndexData(String position) {
        View top = getChildAt(getChildCount() - 1);
        View second = getChildAt(getChildCount() - 2);
        removeView(top); // 注意这里是 viewparent.removeView(view) 而不是 view.removeView(view)
        removeView(second); // 注意这里是 viewparent.removeView(view) 而不是 view.removeView(view)
        invalidate();
    }

    /**
     * Called from the data observer when fewer than showCards adapter items lie beyond the shown
     * and swiped cards.
     */
    public interface needMore {
        void more();
    }

    public interface AddLike {
        void add(String id);
    }

}
