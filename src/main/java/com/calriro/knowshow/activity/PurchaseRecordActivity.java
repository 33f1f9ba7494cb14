/*
 * Lists purchase records in a vertical RecyclerView under a white title bar with a back button.
 * The rows come from a fixed list of 20 strings built in initData rather than from loaded data,
 * and each row only sets its badge image.
 */
package com.calriro.knowshow.activity;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calriro.knowshow.R;
import com.calriro.knowshow.adapter.BaseRecyclerAdapter;
import com.calriro.knowshow.base.BaseActivity;
import com.calriro.knowshow.utils.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class PurchaseRecordActivity extends BaseActivity {
    private RecyclerView phRecycler;
    private List<String> strings;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_purchase_record);
    }

    @Override
    protected void initUI() {
        showTitleBack();
        setTitleText("购买记录");
        setTitleBackGround(Color.parseColor("#ffffff"));
        phRecycler = findViewById(R.id.phRecycler);
    }

    @Override
    protected void initData() {
        strings = new ArrayList<>();
        // Items are "0" to "19". bindData never reads them and uses only the row position.
        for (int i =0;i<20;i++){
            strings.add(String.valueOf(i));
        }
        BaseRecyclerAdapter<String> adapter = new BaseRecyclerAdapter<String>(strings) {
            @Override
            public int getLayoutId() {
                return R.layout.item_purchaserecord_recycler;
            }

            @Override
            protected void bindData(BaseViewHolder holder, int position) {
                ImageView imVipHZ = holder.getView(R.id.imVipHZ);
                // Only the row at position 1 sets its badge to tq_privilege.
                if (position == 1){
                    imVipHZ.setImageResource(R.mipmap.tq_privilege);
                }
            }
        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        phRecycler.setLayoutManager(linearLayoutManager);
        phRecycler.setAdapter(adapter);
        // Adds a SpacesItemDecoration built with 40 to the list.
        phRecycler.addItemDecoration(new SpacesItemDecoration(40));
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void startFunction() {

    }
}
