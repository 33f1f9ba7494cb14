/*
 * Displays a list of photo URLs as a full-screen, immersive, swipeable pager with a back button
 * and a "current/total" counter. Each page is a zoomable PhotoView loaded by Glide, which shows a
 * fallback image on an error or a null URL. When paidFlag is false, photos from the fourth on load
 * blurred. Page changes reach the counter through a Handler message, and tapping a photo calls
 * callkback.get(true).
 */
package com.calriro.knowshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calriro.knowshow.Interface.Callkback;
import com.calriro.knowshow.R;
import com.calriro.knowshow.utils.BlurTransformation;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看相册弹窗
 */
public class LookalikeDialog extends Dialog {
    ViewPager pager;
    TextView tvNumber;

    /**
     * The caller's list object itself is kept, not copied, when one is given. With null the list
     * stays empty and the pager has no pages.
     */
    List<String> photostringList = new ArrayList<>();

    public LookalikeDialog(Context context, int themeResId, Callkback callkback, List<String> photoList, int position) {
        super(context, themeResId);
        // Hides the status and navigation bars in immersive mode so the photos fill the screen.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
        if (photoList != null) {
            photostringList = photoList;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.lookpcierlayout, null);
        setContentView(view);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        final Window window = this.getWindow();
        tvNumber = view.findViewById(R.id.app_title);
        // The counter starts at position+1, e.g. position 0 of 5 shows "1/5"; an empty list shows
        // "1/1" even though there is no page.
        if (photostringList.size() > 0) {
            tvNumber.setText((position + 1) + "/" + photostringList.size());
        } else
            tvNumber.setText("1/1");
        tvNumber.setTextColor(Color.parseColor("#FFFFFF"));
        tvNumber.setTextSize(18);
        ImageView returnImage = view.findViewById(R.id.img_title_left);
        returnImage.setVisibility(View.VISIBLE);
        returnImage.setImageResource(R.mipmap.icon_back);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window takes the full display size, matching the immersive flags above.
        lp.width = point.x * 1;
        lp.height = point.y * 1;
        window.setAttributes(lp);
        // 点击关闭
        returnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LookalikeDialog.this.dismiss();
            }
        });

        pager = view.findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photostringList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup viewGroup, final int i) {
                // Each page is built on demand and paidFlag is read here, so isPay only affects
                // pages created after it is called.
                PhotoView photoView = new PhotoView(context);
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                photoView.enable();
                if (paidFlag) {
                    Glide.with(context).load(photostringList.get(i))
                            .error(R.mipmap.b_picture_fila).fallback(R.mipmap.b_picture_fila).into(photoView);
                } else {
                    // Without payment, indices 0–2 load normally and every later photo goes
                    // through BlurTransformation(90, 1).
                    if (i <= 2) {
                        Glide.with(context).load(photostringList.get(i))
                                .error(R.mipmap.b_picture_fila).fallback(R.mipmap.b_picture_fila).into(photoView);
                    } else {
                        Glide.with(context).load(photostringList.get(i))
                                .error(R.mipmap.b_picture_fila).fallback(R.mipmap.b_picture_fila).transform(new BlurTransformation(90, 1)).into(photoView);
                    }
                }
                viewGroup.addView(photoView);
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callkback.get(true);
                    }
                });
                return photoView;
            }


            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages that leave the offscreen window are removed. isViewFromObject works by
                // identity because instantiateItem returns the view itself.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        pager.setCurrentItem(position);
        // Keeps up to ten pages built on each side of the current one, so nearby photos stay
        // loaded while swiping.
        pager.setOffscreenPageLimit(10);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The counter is updated through the handler rather than directly.
                showPageNumber(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void showPageNumber(int position) {
        Message message = new Message();
        message.obj = position;
        handler.sendMessage(message);
    }

    /**
     * Created on the looper of the constructing thread. It unboxes the page index from msg.obj and
     * rewrites the counter, e.g. index 2 of 5 shows "3/5".
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int position = (int) msg.obj;
            tvNumber.setText((position + 1) + "/" + photostringList.size());
        }
    };

    /**
     * Defaults to true, so every photo shows unblurred unless isPay(false) is called.
     */
    private boolean paidFlag = true;

    public void isPay(boolean pays) {
        paidFlag = pays;
    }

}
