/*
 * Shows a full-screen update prompt that downloads a file from address into the external storage
 * root and hands the result to OnupdataClickListner. The first tap on the update label starts
 * DownloadUtil. Each progress report stores the percentage and posts an empty Message to handler,
 * which updates the bar and the label and re-enables the label at 100. On success the file is kept
 * and passed to onItemLongClick, and a later tap with the file present calls onClick(true, file)
 * instead of downloading again. downloadProgress doubles as a state flag: 0 means no download was
 * started.
 */
package com.calriro.knowshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calriro.knowshow.Interface.OnupdataClickListner;
import com.calriro.knowshow.R;
import com.calriro.knowshow.utils.DownloadUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class UpdateDialog extends Dialog implements View.OnClickListener {
   TextView imagedismss,textupdata,texttetle;
   OnupdataClickListner onItemClickListner;
   ProgressBar progressbar;
   String address;
    /**
     * Stays 0 until download() sets it to 1, then follows the reported percentage.
     */
    private int downloadProgress = 0;
   String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    Calendar now = new GregorianCalendar();
    SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
    /**
     * The name is built from the construction time in yyyyMMddHHmmss form, so every download from
     * this dialog instance, retries included, uses the same file name.
     */
    String fileName = simpleDate.format(now.getTime());
    public UpdateDialog(Context context, int style, String title, String address, OnupdataClickListner onItemClickListner){
        super(context,style);
        this.onItemClickListner =onItemClickListner;
        this.address = address;
        View view = LayoutInflater.from(context).inflate(R.layout.updatedialog_layout,null);
        setContentView(view);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window covers the whole display in both directions.
        lp.width = size.x*1;
        lp.height = size.y*1;
        window.setAttributes(lp);
        imagedismss = view.findViewById(R.id.imagedismss);
        imagedismss.setOnClickListener(this);
        progressbar = findViewById(R.id.progressbar);
        textupdata = view.findViewById(R.id.textupdata);
        texttetle = view.findViewById(R.id.texttetle);
        textupdata.setOnClickListener(this);
        texttetle.setText(title);

    }
  /**
   * Set only in onDownloadSuccess; a non-null value means a finished file is ready to hand over.
   */
  File downloadedFile;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.textupdata:
                progressbar.setVisibility(View.VISIBLE);
                // A first tap always downloads. After that, a finished file goes to the listener,
                // and a missing one means the earlier attempt failed, so the download is tried
                // again.
                if (downloadProgress == 0){
                  download();
                }else {
                    if (downloadedFile!=null){
                       onItemClickListner.onClick(true,downloadedFile);
                    }else {
                        download();
                    }
                }
                break;
            case R.id.imagedismss:
                dismiss();
                break;
        }
    }
    private void download(){
        // The label stays unclickable until the download fails or the handler sees 100, which
        // stops a second tap from starting a parallel download.
        textupdata.setClickable(false);
        downloadProgress = 1;
        DownloadUtil.get().download(address, downloadDir, fileName,
                new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        downloadedFile = file;
                        onItemClickListner.onItemLongClick(file);
                    }

                    @Override
                    public void onDownloading(int progress) {
                        // The message carries no payload; the handler reads this field when it
                        // runs.
                        downloadProgress = progress;
                        Message message = new Message();
                        handler.sendMessage(message);
                    }


                    @Override
                    public void onDownloadFailed(Exception e) {
                        textupdata.setText("下载失败");
                        textupdata.setClickable(true);
                    }
                });
    }
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the dialog, so
     * progress updates from DownloadUtil are applied on that thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressbar.setProgress(downloadProgress);
            // A progress of 42 gives the label "下载(42%)"; at exactly 100 the install text replaces
            // it and the label becomes clickable again.
            String text = "下载(" + downloadProgress + "%" + ")";
            if (downloadProgress==100){
                textupdata.setText("点击安装");
                textupdata.setClickable(true);
            }else {
                textupdata.setText(text);
            }
        }
    };
}
