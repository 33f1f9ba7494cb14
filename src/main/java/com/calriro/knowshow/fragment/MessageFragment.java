/*
 * Hosts a tab strip of radio buttons over a ViewPager of child fragments. At present it has a
 * single "消息" tab that holds a MsgFragment. initLabels inflates one RadioButton per label, tags it
 * with its index and builds the pager. initRadioGroup then links the tabs and pages both ways. A
 * tap moves the pager, and a swipe checks the matching button. The selected tab is shown in 20sp
 * bold. The one selected before it is set back to 16sp normal, and lastSeleted records which index
 * that is.
 */
package com.calriro.knowshow.fragment;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calriro.knowshow.R;
import com.calriro.knowshow.base.BaseFragment;
import com.calriro.knowshow.utils.DpUtils;
import com.calriro.knowshow.utils.LayoutUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MessageFragment extends BaseFragment {
    View view;
    private RadioGroup radioGroup;//标签下的RadioGroup
    ViewPager msgViewPager;//标签fragment所在的viewpager

    /**
     * Index of the tab styled as selected; checkedChanged reads it to restore that tab before
     * moving on.
     */
    private int lastSeleted = 0;

    /**
     * Pairs a page fragment with the title shown on its tab.
     */
    private class FragLabel {
        Fragment fragment;
        String name;

        public FragLabel(Fragment fragment, String name) {
            this.fragment = fragment;
            this.name = name;

        }
    }


    @Override
    protected View setContentView() {
        view = setContentView(R.layout.fragment_message_layout);
        return view;
    }

    @Override
    protected void initUI() {
        msgViewPager = view.findViewById(R.id.msgViewPager);
        radioGroup = view.findViewById(R.id.msg_one_labels_ll);
        initLabels();
        initRadioGroup();

    }

    private void initLabels() {
        List<FragLabel> labels = new ArrayList<>();
        labels.addAll(Arrays.asList(
                new FragLabel(new MsgFragment(), "消息")

        ));
        //初始化标签
        for (int i = 0; i < labels.size(); i++) {
            FragLabel curLabel = labels.get(i);
            RadioButton rb = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_one_label_item, null);
            // The tag holds the label's index, and checkedChanged turns it back into the pager
            // position.
            rb.setTag(i);
            rb.setText(curLabel.name);//标签名称
            radioGroup.addView(rb);
            LayoutUtil.setMargins(rb, DpUtils.Dp2Px(getContext(), 15), 0, DpUtils.Dp2Px(getContext(), 15), 0);
        }
        initViewPager(labels);
    }

    private void initRadioGroup() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                checkedChanged(group);
            }
        });
        // The listener is set before the first check, so the initial selection goes through
        // checkedChanged like any later one.
        setRadioChecked(lastSeleted);
        msgViewPager.setCurrentItem(lastSeleted);
    }


    /**
     * 恢复上一个选中标签的样式，并切换到当前选中标签对应的页面
     */
    private void checkedChanged(RadioGroup radioGroup) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
            if (radioButton.isChecked()) {
                //恢复standard状态
                RadioButton last = (RadioButton) radioGroup.getChildAt(lastSeleted);
                last.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                last.setTypeface(Typeface.DEFAULT);
                //设置选中
                lastSeleted = i;
                msgViewPager.setCurrentItem((Integer) radioButton.getTag());
                break;
            }
        }
    }

    private void initViewPager(final List<FragLabel> labels) {
        msgViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return labels.get(position).fragment;
            }

            @Override
            public int getCount() {
                return labels.size();
            }
        });
        msgViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checking the button fires checkedChanged, which asks the pager for the page it
                // already shows, so the two do not loop.
                setRadioChecked(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps every page in memory, so switching tabs never recreates a child fragment.
        msgViewPager.setOffscreenPageLimit(labels.size());
    }

    private void setRadioChecked(int position) {
        RadioButton rb = (RadioButton) radioGroup.getChildAt(position);
        // The check comes before the styling because setChecked runs checkedChanged, which may
        // reset this same button to 16sp. The 20sp bold set afterwards wins.
        rb.setChecked(true);
        rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);//选中是字体设置成20
        rb.setTypeface(Typeface.DEFAULT_BOLD);//选中是字体设置为粗体
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void startFunction() {

    }
}
