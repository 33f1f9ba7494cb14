/*
 * Builds the feedback form around a presenter. Feedback types come back through showResult and
 * become radio buttons in rgTitle, with the first one checked. The submit button gathers four
 * values into one map for presenter.commit: the signed-in user's id and token, the typed text, and
 * the checked type's label. The presenter answers through fail, commitSuccess or commitFail, and
 * only success closes the screen.
 */
package com.calriro.knowshow.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.calriro.knowshow.R;
import com.calriro.knowshow.base.BaseActivity;
import com.calriro.knowshow.entity.FeedBackTitle;
import com.calriro.knowshow.model.Feedback.FeedBackModel;
import com.calriro.knowshow.presenter.Feedback.FeedBackPresenter;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.view.FeedBackView;

import java.util.HashMap;
import java.util.Map;

/**
 * Feedback from Settings: the feedback types load from getproduct, and the chosen one is sent
 * with the text by content_to_us.
 */
public class FeedbackActivity extends BaseActivity implements FeedBackView {
    private EditText etContent;
    private Button btSubmit;
    private RadioGroup rgTitle;
    private FeedBackPresenter presenter;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void initUI() {
        showTitleBack();
        setTitleText("意见反馈");
        etContent = findViewById(R.id.etContent);
        btSubmit = findViewById(R.id.btSubmit);
        rgTitle = findViewById(R.id.rgTitle);
        // The presenter must be attached here because BaseActivity runs initUI before initData,
        // and initData calls getData straight away.
        presenter = new FeedBackPresenter(new FeedBackModel());
        presenter.attachView(this);
    }

    @Override
    protected void initData() {
        presenter.getData();
    }

    @Override
    protected void initEvent() {
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("userid", Conten.getInstance().getUserId());
                map.put("usertoken", Conten.getInstance().getUserToken());
                map.put("content", etContent.getText().toString());
                // With nothing checked, getCheckedRadioButtonId gives -1. The lookup then finds no
                // view, so title is null and the "title" entry is put as null rather than left
                // out.
                RadioButton title = rgTitle.findViewById(rgTitle.getCheckedRadioButtonId());
                map.put("title", title == null ? null : title.getText().toString());
                presenter.commit(map);
            }
        });
    }

    @Override
    protected void startFunction() {
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void showResult(FeedBackTitle feedBackResult) {
        for (FeedBackTitle.ResponseBean.ContentBean bean : feedBackResult.getResponse().getContent()) {
            RadioButton button = new RadioButton(this);
            // Each button needs its own id because RadioGroup.check and getCheckedRadioButtonId
            // both work by view id.
            button.setId(View.generateViewId());
            button.setText(bean.getName());
            rgTitle.addView(button);
        }
        // Checking the first type means a submit normally carries a title; it will not when the
        // reply held no types.
        if (rgTitle.getChildCount() > 0) {
            rgTitle.check(rgTitle.getChildAt(0).getId());
        }
    }

    @Override
    public void fail() {
        Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void commitSuccess() {
        Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void commitFail() {
        Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
    }
}
