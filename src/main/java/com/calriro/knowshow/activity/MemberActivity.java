/*
 * Shows the membership centre as two swipeable tabs, one per membership type, by pairing a list of
 * tab titles with a list of fragments in a ViewPager and linking it to a TabLayout.
 */
package com.calriro.knowshow.activity;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.calriro.knowshow.R;
import com.calriro.knowshow.adapter.MyPagerAdapter;
import com.calriro.knowshow.base.BaseActivity;
import com.calriro.knowshow.base.BaseFragment;
import com.calriro.knowshow.fragment.BasicsMemberFragment;
import com.calriro.knowshow.fragment.HonorableMemberFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

//会员界面
public class MemberActivity extends BaseActivity {
    private ViewPager mbViewPager;
    private TabLayout tabLayout;

    private List<BaseFragment>fragments;//fragment集合
    private List<String> titles;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_member);
    }

    @Override
    protected void initUI() {
        showTitleBack();
        setTitleText("会员中心");
        mbViewPager=findViewById(R.id.mbViewPager);
        tabLayout=findViewById(R.id.tabLayout);

    }

    @Override
    protected void initData() {
     // The titles and fragments lists are matched by index, so the first title labels
     // BasicsMemberFragment and the second labels HonorableMemberFragment; keep both lists the
     // same length and order.
     fragments=new ArrayList<>();
     //tab标题
        titles=new ArrayList<>();
        titles.add("基础会员VIP");
        titles.add("尊享特权卡");
        //fragment
        fragments.add(new BasicsMemberFragment());
        fragments.add(new HonorableMemberFragment());
        //适配器
        FragmentManager manager = getSupportFragmentManager();
        MyPagerAdapter adapter=new MyPagerAdapter(manager,titles,fragments);
        mbViewPager.setAdapter(adapter);
        // Called after setAdapter so the TabLayout can take its tab labels from the adapter's page
        // titles.
        tabLayout.setupWithViewPager(mbViewPager);

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void startFunction() {

    }
}
