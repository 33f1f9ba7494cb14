/*
 * Lets the user report another user by choosing one reason from a fixed list and sending it to the
 * server. initUI reads the reported user's id from the intent extras. initData builds the list and
 * a position-to-checked map that the adapter reads on every bind, and row clicks keep that map and
 * the chosen reason in step. The submit button sends the reason, the current user's id and token
 * under the report action, and closes the screen once a response arrives.
 */
package com.calriro.knowshow.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calriro.knowshow.R;
import com.calriro.knowshow.adapter.BaseRecyclerAdapter;
import com.calriro.knowshow.base.BaseActivity;
import com.calriro.knowshow.http.AllCallback;
import com.calriro.knowshow.http.HttpUtils;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.JsonDataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import org.json.JSONObject;

public class ReportActivity extends BaseActivity {


    private RecyclerView stateRecycler;
    private Button btReport;
    /**
     * Keyed by list position. After any row click, at most one entry is true.
     */
    private Map<Integer, Boolean> checkedRows;
    /**
     * Defaults to the first reason, so submitting without tapping a row reports that reason even
     * though no row is shown checked.
     */
    private String state = "政治敏感";
    private String id;
    private List<String> strings;
    private Conten instance;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_report);
    }

    @Override
    protected void initUI() {
        instance = Conten.getInstance();
        // The launching intent must carry extras, because a null result from getExtras() throws
        // here.
        id = getIntent().getExtras().getString("id");
        showTitleBack();
        setTitleText("举报");
        stateRecycler = findViewById(R.id.stateRecycler);
        btReport = findViewById(R.id.btReport);
    }

    @Override
    protected void initData() {
        strings = new ArrayList<>();
        strings.add("政治敏感");
        strings.add("低俗色情");
        strings.add("诽谤辱骂");
        strings.add("血腥暴力");
        strings.add("违法行为");
        strings.add("涉嫌诈骗");
        strings.add("垃圾广告");


        checkedRows = new HashMap<>();
        // Every position starts unchecked, so checkedRows.get never returns null for a shown row.
        for (int i = 0; i < strings.size(); i++) {
            checkedRows.put(i, false);
        }
        BaseRecyclerAdapter<String> baseRecyclerAdapter = new BaseRecyclerAdapter<String>(strings) {
            @Override
            protected void bindData(BaseViewHolder holder, int position) {
                CheckBox checkBox = holder.getView(R.id.scheckbox);
                TextView tvState = holder.getView(R.id.tvState);
                tvState.setText(strings.get(position));
                if (checkedRows.get( position)) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single choice: clear every row, mark this one, record its reason, then
                        // rebind all rows so the old check disappears. The captured position stays
                        // valid because the list never changes.
                        uncheckAll();
                        checkedRows.put(position, true);
                        state = strings.get(position);
                        notifyDataSetChanged();
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_item_state_recycler_layout;
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        stateRecycler.setLayoutManager(linearLayoutManager);
        stateRecycler.setAdapter(baseRecyclerAdapter);
    }

    /**
     * Clears true values in place through setValue, so the map keeps all seven keys.
     */
    private void uncheckAll() {
        Set<Map.Entry<Integer, Boolean>> entries = checkedRows.entrySet();
        for (Map.Entry<Integer, Boolean> entry : entries) {
            if (entry.getValue()) {
                entry.setValue(false);
            }
        }
    }

    @Override
    protected void initEvent() {
        btReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("name", state);
                map.put("userid", instance.getUserId());
                map.put("reuserid", id);
                map.put("usertoken", instance.getUserToken());
                // JsonDataUtils wraps the map under the report action name, and the same name is
                // used as the post target.
                JSONObject json = JsonDataUtils.toJson("report", map);
                HttpUtils.getInstance().post(json, "report", new AllCallback<String>(String.class) {

                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        Toast.makeText(ReportActivity.this,"举报成功",Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void startFunction() {

    }
}
