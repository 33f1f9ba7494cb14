/*
 * Builds an action sheet about another user identified by id. Report opens ReportActivity with
 * that id in the extras, block posts an "addblacklist" request, and cancel just closes. The user
 * id and token come from the Conten instance captured at construction, but they are read from it
 * only when block is tapped. Every action dismisses the dialog right after starting its work, so a
 * reply to the block request is shown as a toast on the stored context rather than on the dialog.
 */
package com.calriro.knowshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.calriro.knowshow.R;
import com.calriro.knowshow.activity.ReportActivity;
import com.calriro.knowshow.http.AllCallback;
import com.calriro.knowshow.http.HttpUtils;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.JsonDataUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class ShowReportDialog extends Dialog implements View.OnClickListener {
    private final LinearLayout llReport;
    private final LinearLayout llBlock;
    /**
     * The target user's id, passed unchanged both to the report screen and to the blacklist
     * request.
     */
    private String id;
    private Context context;

    public ShowReportDialog(Context context, int style,String id) {
        super(context, style);
        this.id = id;
        this.context = context;
        // instance is a final field declared below the constructor; it must be assigned here
        // because a final field needs its value before the constructor finishes.
        instance = Conten.getInstance();
        setContentView(R.layout.show_report_dialog);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full display width, and 80% of the height truncated to int.
        lp.width = size.x * 1;
        lp.height = (int) (size.y * 0.8);
        window.setAttributes(lp);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        llReport = findViewById(R.id.llReport);
        llReport.setOnClickListener(this);
        llBlock = findViewById(R.id.llBlock);

        llBlock.setOnClickListener(this);

    }

    private final Conten instance;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                dismiss();
                break;
            case R.id.llReport:
                Intent intent = new Intent(context, ReportActivity.class);
                Bundle bundle = new Bundle();
                // The target id travels to ReportActivity under the bundle key "id".
                bundle.putString("id",id);
                intent.putExtras(bundle);
                context.startActivity(intent);
                dismiss();
                break;
            case R.id.llBlock:
                addToBlacklist();
                // dismiss() is called as soon as the request has been handed to HttpUtils, without
                // waiting for the reply.
                dismiss();
                break;
        }

    }

    /**
     * Puts blacklistid (the target), userid and usertoken into a map. JsonDataUtils.toJson wraps
     * the map under the action name "addblacklist", and the result is posted for that same action.
     * AllCallback is given String.class as the response type.
     */
    private void addToBlacklist() {
        Map<String, String> map = new HashMap<>();
        map.put("blacklistid", id);
        map.put("userid", instance.getUserId());
        map.put("usertoken", instance.getUserToken());
        JSONObject json = JsonDataUtils.toJson("addblacklist", map);
        HttpUtils.getInstance().post(json, "addblacklist", new AllCallback(String.class) {
            @Override
            public void onResponse(Object response) {
                // The toast uses the stored context, not the dialog, because onClick dismisses the
                // dialog right after this request is sent.
                Toast.makeText(ShowReportDialog.this.context, "拉黑", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Call call, Exception e) {

            }
        });

    }
}
