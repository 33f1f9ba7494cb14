/*
 * Hosts two child pages, a recommend list and a nearby list, in a pager with a row of radio-button
 * tabs above it, and keeps the two in step. lastSeleted holds the index of the tab styled as
 * selected. Picking a tab shrinks the old one and moves the pager, while swiping the pager checks
 * and enlarges the matching tab. The bullet-chat icon forwards each tap to two callbacks that the
 * owner installs through the two setters.
 */
package com.calriro.knowshow.fragment;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.calriro.knowshow.Interface.SonNeardyCallBack;
import com.calriro.knowshow.Interface.Test;
import com.calriro.knowshow.R;
import com.calriro.knowshow.base.BaseFragment;
import com.calriro.knowshow.entity.SwipeBean;
import com.calriro.knowshow.utils.DpUtils;
import com.calriro.knowshow.utils.LayoutUtil;
import com.calriro.knowshow.utils.NoPreloadViewPager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NearbyFragment extends BaseFragment implements View.OnClickListener {

    private FloatingActionButton floating;
    private List<SwipeBean> list;
    private View view;
    private ImageView imageBulletChat;
    private NoPreloadViewPager mContentVp;
    /**
     * Index of the tab currently shown large and bold; checkedChanged reads it to restyle the old
     * tab before replacing it.
     */
    private int lastSeleted = 0;
    private RadioGroup radioGroup;

    @Override
    protected View setContentView() {
        view = setContentView(R.layout.fragment_nearby_layout);
        return view;
    }

    @Override
    protected void initUI() {
        imageBulletChat = view.findViewById(R.id.imageBulletChats);
        mContentVp = view.findViewById(R.id.content_homevp);
        // This value is replaced in initViewPager, which initLabels calls next and which sets the
        // limit to the label count.
        mContentVp.setOffscreenPageLimit(0);
        radioGroup = view.findViewById(R.id.home_one_labels_ll);
        floating = view.findViewById(R.id.floating);
        initLabels();//设置切换
        // Must follow initLabels, because it checks child 0 of the group and moves the pager, and
        // those exist only once the buttons and the adapter are added.
        initRadioGroup();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        floating.setOnClickListener(this);
        imageBulletChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nearby list sets the first callback and MainActivity the second.
                sonNeardyCallBack.success();
                test.onBulletChatClick();
            }
        });
    }

    @Override
    protected void startFunction() {
    }


    private void initLabels(){
        List<FragLabel> labels = new ArrayList<>();
        labels.addAll(Arrays.asList(
                new FragLabel(new RecommendFagment(), "推荐"),
                new FragLabel(new SonNearbyFragment(), "附近")
        ));
        RadioButton radioButton;
        for (int i = 0; i < labels.size(); i++) {
            FragLabel labelsBean = labels.get(i);
            // Each button's tag is its index, which checkedChanged uses as the pager position.
            // Buttons are added in label order, so child index, tag and page index all match.
            radioButton = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_one_label_item, null);
            radioButton.setTag(i);
            radioButton.setText(labelsBean.name);
            radioGroup.addView(radioButton);
            // Gives each tab 15dp margins on the left and right and none on the top or bottom.
            LayoutUtil.setMargins(radioButton,DpUtils.Dp2Px(getContext(),15f),0, DpUtils.Dp2Px(getContext(),15f),0);
        }
        initViewPager(labels);
    }

    private void initViewPager(final List<FragLabel> labels) {
        // Returns the same fragment instances held in labels, so tabs and pages match in count and
        // order.
        mContentVp.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return labels.get(position).fragment;
            }

            @Override
            public int getCount() {
                return labels.size();
            }
        });
        mContentVp.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tabs in step when the user swipes; checking the button also fires the
                // group listener.
                setRadioChecked(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Sets the limit to the label count, which is 2 here.
        mContentVp.setOffscreenPageLimit(labels.size());
    }

    private void initRadioGroup() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                checkedChanged(group);
            }
        });
        // The listener is set before the first check, so the initial selection also runs
        // checkedChanged and moves the pager to page 0.
        setRadioChecked(lastSeleted);
        mContentVp.setCurrentItem(lastSeleted);
    }

    /**
     * Size and typeface are set after setChecked because checking fires checkedChanged, which
     * shrinks the tab at lastSeleted. That can be this same tab, as at start-up when both indices
     * are 0.
     */
    private void setRadioChecked(int index) {
        RadioButton radioButton = (RadioButton) radioGroup.getChildAt(index);
        radioButton.setChecked(true);
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        radioButton.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Finds the checked child, returns the previously selected tab to 15sp normal, then records
     * the new index and shows the page stored in the tag. For example, tapping the second tab
     * while lastSeleted is 0 shrinks tab 0, sets lastSeleted to 1 and moves the pager to page 1.
     * Enlarging the new tab is left to setRadioChecked.
     */
    private void checkedChanged(RadioGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) group.getChildAt(i);
            if (radioButton.isChecked()) {
                ((RadioButton) group.getChildAt(lastSeleted)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                ((RadioButton) group.getChildAt(lastSeleted)).setTypeface(Typeface.DEFAULT);
                lastSeleted = i;
                int position = (int) radioButton.getTag();
                mContentVp.setCurrentItem(position);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.floating:


                break;
            default:
                break;
        }
    }


    /**
     * Pairs a page fragment with the text shown on its tab.
     */
    private class FragLabel {
        Fragment fragment;
        String name;

        public FragLabel(Fragment fragment, String name) {
            this.fragment = fragment;
            this.name = name;
        }
    }

    private Test test;
    /**
     * Its onBulletChatClick is called on every tap of the bullet-chat icon.
     */
    public  void setCallBackListener(Test test) {
        this.test = test;
    }

    SonNeardyCallBack sonNeardyCallBack;
    /**
     * Its success is called on every tap of the bullet-chat icon, before the other callback.
     */
    public  void setCallTitleBack(SonNeardyCallBack sonNeardyCallBack) {
        this.sonNeardyCallBack = sonNeardyCallBack;
    }


}
