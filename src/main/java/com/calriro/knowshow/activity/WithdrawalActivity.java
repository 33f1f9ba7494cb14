/*
 * Lets the user request a withdrawal of up to the amount passed in by the caller. That amount is
 * shown with its figure coloured, can be copied into the input with one tap, and is the upper
 * bound that submitWithdrawal checks. A request with an amount, a name and an ID number goes to
 * the presenter, which answers through showResult or fail. The right-hand title text opens a rules
 * dialog.
 */
package com.calriro.knowshow.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calriro.knowshow.R;
import com.calriro.knowshow.base.BaseActivity;
import com.calriro.knowshow.dialog.ExplainPictureDialog;
import com.calriro.knowshow.model.Withdrawal.WithdrawalModel;
import com.calriro.knowshow.presenter.Withdrawal.WithdrawalPresenter;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.view.WithdrawalView;

import java.util.HashMap;
import java.util.Map;

public class WithdrawalActivity extends BaseActivity implements View.OnClickListener, WithdrawalView {

    private TextView tvWithdrawAble;
    private TextView tvAllWithdrawal;
    private EditText edWithdrawal;
    private EditText realUserName;
    private EditText realIdCard;
    private Button btSure;
    /**
     * Kept as the caller's string: it is shown, copied into the input, and parsed only when the
     * user submits.
     */
    private String allprice;
    private WithdrawalPresenter withdrawalPresenter;
    private Conten instance;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_withdrawal);

    }


    @Override
    protected void initUI() {
        Bundle bundle = getIntent().getExtras();
        // "allprice" has to be an integer string: submitWithdrawal parses it, and a missing or non-numeric
        // value throws there.
        allprice = bundle.getString("allprice");
        showTitleBack(R.mipmap.icon_back);
        setTitleText("提现", Color.parseColor("#FFFFFF"));
        setRightTitleText("规则说明", Color.parseColor("#FFFFFF"), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ExplainPictureDialog(WithdrawalActivity.this, R.style.dialog, R.layout.dialog_withdrawal_explain).show();
            }
        });
        setTitleBackGround(Color.parseColor("#1EDCD0"));
        tvWithdrawAble = findViewById(R.id.tvWithdrawAble);

        // The prefix before the amount is five characters, so a span from index 5 colours the
        // amount and the trailing unit; for "50" it covers "50元".
        String text = "可提现金额" + allprice + "元";
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan ss = new ForegroundColorSpan(Color.parseColor("#1EDCD0"));
        // SPAN_EXCLUSIVE_INCLUSIVE also colours any text later inserted at the end of the span.
        builder.setSpan(ss, 5, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvWithdrawAble.setText(builder);


        tvAllWithdrawal = findViewById(R.id.tvAllWithdrawal);
        edWithdrawal = findViewById(R.id.edWithdrawal);
        realUserName = findViewById(R.id.realUserName);
        realIdCard = findViewById(R.id.realIdCard);
        btSure = findViewById(R.id.btSure);
        // Presenter results come back to this activity through showResult and fail.
        withdrawalPresenter = initPresenter();
        withdrawalPresenter.attachView(this);
        instance = Conten.getInstance();
    }

    public WithdrawalPresenter initPresenter() {
        return new WithdrawalPresenter(new WithdrawalModel());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void startFunction() {

    }

    @Override
    protected void initEvent() {
        tvAllWithdrawal.setOnClickListener(this);
        btSure.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btSure:

                submitWithdrawal();

                break;
            case R.id.tvAllWithdrawal:
                // Fills the input with the full available amount; the user still has to press the
                // confirm button.
                edWithdrawal.setText(allprice);

                break;
        }
    }

    /**
     * 提现
     */
    private void submitWithdrawal() {
        String ed_Withdrawal_String = edWithdrawal.getText().toString();

        int withdrawalGold;
        try {
            // parseInt does not trim, so input with spaces around the number is rejected the same
            // way as empty input.
            withdrawalGold = Integer.parseInt(ed_Withdrawal_String);
        } catch (NumberFormatException e) {
            // 金额为空或不是数字时不提交
            return;
        }

        int zdzw = Integer.parseInt(allprice);
        // With allprice "50", an input of 60 only shows the limit toast, while 50 goes on to the
        // name and ID checks.
        if (withdrawalGold > zdzw) {
            Toast.makeText(this, "提现金额不能超过最大上限", Toast.LENGTH_SHORT).show();
        } else {
            String realUserNameString = realUserName.getText().toString().trim();
            String realIdCardString = realIdCard.getText().toString().trim();
            // If the name or the ID number is blank after trimming, the click does nothing and
            // shows no message.
            if (!realUserNameString.equals("") && !realIdCardString.equals("")) {

                Map<String, String> map = new HashMap<>();
                map.put("userid", instance.getUserId());
                map.put("usertoken", instance.getUserToken());
                // The gold value is ten times the amount, so 30 is sent as "300"; price carries
                // the typed text unchanged.
                map.put("gold", String.valueOf(withdrawalGold * 10));
                map.put("price", ed_Withdrawal_String);
                map.put("name", realUserNameString);
                // The ID number field is sent under the "phone" key.
                map.put("phone", realIdCardString);
                withdrawalPresenter.withdrawal(map);

            }
        }

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showResult(String entity) {
        Toast.makeText(this, "提现申请成功", Toast.LENGTH_SHORT).show();
        // The caller receives result code 10055 with an empty intent before the activity closes.
        setResult(10055, new Intent());
        finish();
    }

    @Override
    public void fail() {
        // On failure the activity stays open with the form as it was, so the user can submit
        // again.
        Toast.makeText(this, "提现失败", Toast.LENGTH_SHORT).show();
    }
}
