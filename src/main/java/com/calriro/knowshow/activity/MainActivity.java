/*
 * Hosts the app's main screen: four radio-button tabs switch between lazily created fragments
 * inside one container, and the screen also runs several background tasks at start-up. During
 * initUI it loads the user's membership and privilege flags into the shared Conten singleton,
 * clears per-period local data, and connects to the RongIM messaging service. It also starts and
 * binds LiveService and asks the server whether a newer build exists. Unread-message counts arrive
 * through an IUnReadMessageObserver and are shown as a badge on msgButton. An EventBus subscriber
 * lets other screens switch back to the home tab.
 */
package com.calriro.knowshow.activity;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;

import com.calriro.knowshow.Interface.OnupdataClickListner;
import com.calriro.knowshow.Interface.Test;
import com.calriro.knowshow.R;
import com.calriro.knowshow.base.BaseActivity;
import com.calriro.knowshow.dialog.UpdateDialog;
import com.calriro.knowshow.entity.ImEntity;
import com.calriro.knowshow.entity.PersonalEntity;
import com.calriro.knowshow.entity.VersionEntry;
import com.calriro.knowshow.fragment.HomePageFragment;
import com.calriro.knowshow.fragment.MessageFragment;
import com.calriro.knowshow.fragment.MyFragment;
import com.calriro.knowshow.fragment.NearbyFragment;
import com.calriro.knowshow.http.AllCallback;
import com.calriro.knowshow.http.HttpUtils;
import com.calriro.knowshow.receiver.RNotificationReceiver;
import com.calriro.knowshow.service.LiveService;
import com.calriro.knowshow.utils.AddessLocation;
import com.calriro.knowshow.utils.AppShortCutUtil;
import com.calriro.knowshow.utils.BadgeView;
import com.calriro.knowshow.utils.Conten;
import com.calriro.knowshow.utils.DateFormatUtils;
import com.calriro.knowshow.utils.GetDataTime;
import com.calriro.knowshow.utils.JsonDataUtils;
import com.calriro.knowshow.utils.MyDatabaseHelper;
import com.calriro.knowshow.utils.SpUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

//主界面
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared session holder; the user id, user token and RongIM token read from it below must
     * already have been set by the login flow, otherwise init() sends the user back to the login
     * screen.
     */
    Conten instance = Conten.getInstance();
    private RadioButton rbHomePage;
    private RadioButton rbNearby;
    private RadioButton rbMy;
    private RadioButton rbMessage;
    private HomePageFragment homePageFragment;
    private NearbyFragment nearbyFragment;
    private MessageFragment messageFragment;
    private MyFragment myFragment;
    private BadgeView unreadBadge;
    private FrameLayout mFramelayout;
    private Button msgButton;


    /**
     * Set only after the bind in initUI succeeds, so it stays null until onServiceConnected runs.
     */
    private LiveService.DownloadBinder downloadBinder;
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast assumes LiveService returns its DownloadBinder from onBind; the download is
            // started as soon as the binding completes.
            downloadBinder = (LiveService.DownloadBinder) iBinder;
            downloadBinder.startDownload();
            downloadBinder.getProgress();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    @Override
    protected void setContentView() {
        // Runs before the layout is inflated; it only needs a Context to read the last known
        // location and post it.
        updateUserLocation();//请求数据接口
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initUI() {
        rbHomePage = findViewById(R.id.rbHomePage);
        rbNearby = findViewById(R.id.rbNearby);
        rbMessage = findViewById(R.id.rbMessage);
        rbMy = findViewById(R.id.rbMy);
        mFramelayout = findViewById(R.id.mFramelayout);
        msgButton = findViewById(R.id.btn_msg);
        // The request is asynchronous, so the pay and privilege flags in Conten are not yet
        // updated when the steps below run.
        getUserIf();//获取用户信息

        init();
        Intent intent = new Intent(this, LiveService.class);
        startService(intent);//启动LiveService
        // The service is both started and bound, so it keeps running after this activity unbinds.
        bindService(intent, connection, BIND_AUTO_CREATE);//绑定LiveService

        getVersion();
        // Registration is required for the @Subscriber method home() to receive events tagged
        // "home".
        EventBus.getDefault().register(this);
    }

    /**
     * 更新数据库部分
     */
    private void init() {

        // The "data" preferences file stores the time of the last reset under the key "data"; a
        // fixed default timestamp is used the first time, so the reset below runs on first launch.
        SharedPreferences sp=getSharedPreferences("data",MODE_PRIVATE);
        final String lastReset=sp.getString("data","20200619171854");
        String now= GetDataTime.getTime();//得到当前时间
        // The unit of this difference is whatever Conten.get_time_difference returns; any value of
        // 1 or more triggers the reset.
        long timeDifference =Conten.get_time_difference(lastReset,now);//求出当前时间与更新前时间差
        if (timeDifference>=1){
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("data", now);
            // commit() writes synchronously, so the new reset time is saved before the table is
            // cleared.
            editor.commit();
            SpUtils.upSP(0,instance.getUserId());
            //清空targetId数据库
            MyDatabaseHelper database = new MyDatabaseHelper(this, "targetId", null, 1);
            // Removes every row from the targetId table; the table must already exist, because
            // MyDatabaseHelper is expected to create it.
            database.getWritableDatabase().execSQL("delete  from targetId");

        }


        String token =instance.getToken();//融云的token
        String userToken =instance.getUserToken();//获取到服务器的token
        String uid =instance.getUserId();//获取到服务的器uid
        // Any one missing token means there is no usable session, so the user is sent to password
        // login instead of connecting.
        if (token==null||userToken==null||uid==null){
            mystartActivity(PassWordLoginActivity.class);//跳转login界面
            finish();//关闭当前Activity
            return;
        }
        //建立与融云服务器的连接
        RongIM.connect(token, new RongIMClient.ConnectCallbackEx() {
            @Override
            public void OnDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                Log.i("dsadsa","");
            }

            @Override
            public void onTokenIncorrect() {
                Log.i("dsadsa","");
            }

            @Override
            public void onSuccess(String userId) {
                //保存用户的uid
                ImEntity im =new ImEntity();
                im.setUserId(userId);
                // Stored in a static field so other screens can read the RongIM user id after the
                // connection succeeds.
                ImEntity.imEntity=im;
                //设置当前用户信息
                UserInfo userInfo = new UserInfo(userId, instance.getUsername(), Uri.parse(instance.getUserphont()));
                RongIM.getInstance().refreshUserInfoCache(userInfo);
                RongIM.getInstance().setCurrentUserInfo(userInfo);
                // Attaches the current user's info to each outgoing message, so receivers can show
                // the name and avatar without a lookup.
                RongIM.getInstance().setMessageAttachedUserInfo(true);


                //客服用户
                Uri challengerIconUri = getMipmapToUri(R.drawable.rc_ic_def_coversation_portrait);

                // Registers a fixed sender id with a display name and the default portrait, so
                // conversations from that id show a name and an avatar.
                UserInfo startUser = new UserInfo("zhixiu_system","官方小助手",challengerIconUri);
                //刷新缓存
                RongIM.getInstance().refreshUserInfoCache(startUser);
                RongIM.getInstance().setMessageAttachedUserInfo(true);

                // Joins the fixed chat room "10001" only after a successful connection; the result
                // is only logged.
                RongIMClient.getInstance().joinChatRoom("10001", 0, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        Log.i("聊天室加入成功","");

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Log.i("聊天室加入失败",errorCode.getMessage()+"+======================"+errorCode.getValue());
                    }
                });



            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.i("dsadsa","");
            }
        });
        // The observer field is initialised when the activity is constructed, so it is non-null
        // here; only PRIVATE conversations are counted.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(observer, Conversation.ConversationType.PRIVATE);//展示未读消息
    }


    @Override
    protected void initData() {
        // Shows the home tab first; the later tabs are created the first time they are selected.
        showFragment(0);


    }

    @Override
    protected void initEvent() {
        rbHomePage.setOnClickListener(this);
        rbNearby.setOnClickListener(this);
        rbMessage.setOnClickListener(this);
        rbMy.setOnClickListener(this);

    }

    @Override
    protected void startFunction() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rbHomePage:
                showFragment(0);
                break;
            case R.id.rbNearby:
                showFragment(1);
                break;
            case R.id.rbMessage:
                // The badge exists only after the first unread count above zero, hence the null
                // check.
                if (unreadBadge!=null){
                    unreadBadge.hide();//消除未读消息
                }
                showFragment(2);
                break;
            case R.id.rbMy:
                showFragment(3);
                break;
        }
    }

    /**
     * Hides every fragment created so far, so that exactly one fragment is visible after
     * showFragment commits.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (homePageFragment != null) {
            fragmentTransaction.hide(homePageFragment);
        }
        if (nearbyFragment != null) {
            fragmentTransaction.hide(nearbyFragment);
        }
        if (messageFragment != null) {
            fragmentTransaction.hide(messageFragment);
        }
        if (myFragment != null) {
            fragmentTransaction.hide(myFragment);
        }
    }

    /**
     * Maps 0 home, 1 nearby, 2 messages, 3 mine. Each fragment is added on first use and only
     * shown or hidden after that, so it keeps its state between tab switches. Any other position
     * just hides everything.
     */
    private void showFragment(int position) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();//开启一个fragment"事务
        hideFragments(fragmentTransaction);
        switch (position) {
            case 0:
                if (homePageFragment == null) {
                    homePageFragment = new HomePageFragment();

                    // Lets the home fragment jump to the nearby tab; checking rbNearby keeps the
                    // radio group in line with the visible fragment.
                    homePageFragment.setFind(new HomePageFragment.gotoFind() {
                        @Override
                        public void go() {
                            showFragment(1);
                            rbNearby.setChecked(true);
                        }
                    });
                    fragmentTransaction.add(R.id.mFramelayout, homePageFragment);
                } else {
                    fragmentTransaction.show(homePageFragment);
                }
                break;
            case 1:
                if (nearbyFragment == null) {
                    nearbyFragment = new NearbyFragment();
                    // The listener is given an empty body, so bullet-chat clicks from this
                    // fragment cause no action here.
                    nearbyFragment.setCallBackListener(new Test() {
                        @Override
                        public void onBulletChatClick() {

                        }
                    });
                    fragmentTransaction.add(R.id.mFramelayout, nearbyFragment);
                } else {
                    fragmentTransaction.show(nearbyFragment);
                }
                break;
            case 2:
                if (messageFragment == null) {
                    messageFragment = new MessageFragment();
                    fragmentTransaction.add(R.id.mFramelayout, messageFragment);
                } else {
                    fragmentTransaction.show(messageFragment);
                }
                break;
            case 3:
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    fragmentTransaction.add(R.id.mFramelayout, myFragment);
                } else {
                    fragmentTransaction.show(myFragment);
                }
                break;
        }
        fragmentTransaction.commit();
    }

    //在控件上显示未读消息数角标
    private void remind(View v, int number) {
        if (unreadBadge==null){
            unreadBadge = new BadgeView(this, v);
            unreadBadge.setText(String.valueOf(number));
            unreadBadge.setBadgePosition(2);
            unreadBadge.setTextColor(Color.WHITE);

            unreadBadge.setBadgeBackgroundColor(Color.RED);
            unreadBadge.setTextSize(9);
            unreadBadge.show();

        }else {
            unreadBadge.setText(String.valueOf(number));
            unreadBadge.show();
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts the current user id to "getusermessbyid". On code 100000 it sets two flags in Conten:
     * membership is true when ispay is 1 or the expiry date has not passed. For example, ispay 0
     * with a future expiry still gives true. Privilege follows the same rule. If the expiry date
     * fails to parse, that flag is left as it was, and errors are ignored.
     */
    private void getUserIf() {
        Map<String, String> map = new HashMap<>();
        map.put("id", instance.getUserId());
        map.put("userid", instance.getUserId());
        map.put("usertoken", instance.getUserToken());

        JSONObject jsonObject = JsonDataUtils.toJson("getusermessbyid", map);

        HttpUtils.getInstance().post(jsonObject, "getusermessbyid", new AllCallback<PersonalEntity>(PersonalEntity.class) {
            @Override
            public void onResponse(PersonalEntity response) {
                PersonalEntity entry = response;
                if (entry.getResponse().getInfo().getCode() == 100000) {
                    PersonalEntity.ResponseBean.ContentBean.UsermessBean messBean = entry.getResponse().getContent().getUsermess();
                    //判断会员状态是否有效
                    int ispay = messBean.getIspay();//0:失效 1：有效
                    DateFormatUtils df = new DateFormatUtils();
                    if (messBean.getIspayEfftime() != null) {
                        try {
                            boolean pas = df.compare(messBean.getIspayEfftime());//true未过期 false过期
                            if (ispay == 1 || pas == true) {
                                instance.setIspay(true);
                            } else {
                                instance.setIspay(false);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (ispay == 1) {
                            instance.setIspay(true);
                        } else {
                            instance.setIspay(false);
                        }

                    }

                    //判断特权状态是否有效
                    int isprivilege = messBean.getIsprivilege();//0：失效 1：有效
                    if (messBean.getIsprivilegeEfftime() != null) {
                        try {
                            boolean pas = df.compare(messBean.getIsprivilegeEfftime());//true未过期  false过期
                            if (isprivilege == 1 || pas == true) {
                                instance.setIsprivilege(true);
                            } else {

                                instance.setIsprivilege(false);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (isprivilege == 1) {
                            instance.setIsprivilege(true);
                        } else {

                            instance.setIsprivilege(false);
                        }
                    }

                }

            }

            @Override
            public void onError(Call call, Exception e) {

            }
        });
    }

    /**
     * For a count of 0 nothing is done, so a badge that is already shown stays until the message
     * tab is tapped.
     */
    private IUnReadMessageObserver observer = new IUnReadMessageObserver() {
        @Override
        public void onCountChanged(int count) {
            //count 为未读消息数目
            if (count > 0) {
                remind(msgButton, count);
            }

        }
    };

    /**
     * Always sends the id and token; lng and lat are added only when AddessLocation returns a
     * location, so the server may receive an update without coordinates.
     */
    private void updateUserLocation() {
        Map<String, String> map = new HashMap<>();
        map.put("id", instance.getUserId());
        map.put("usertoken", instance.getUserToken());
        Location location = AddessLocation.beginLocation(this);
        if (location != null) {
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            map.put("lng", String.valueOf(longitude));
            map.put("lat", String.valueOf(latitude));
        }

        JSONObject jsonObject = JsonDataUtils.toJson("updateusermess", map);
        HttpUtils.getInstance().post(jsonObject, "updateusermess", new AllCallback<String>(String.class) {
            @Override
            public void onResponse(String response) {
                Log.d("dasadas", "dassssssss");
            }

            @Override
            public void onError(Call call, Exception e) {

            }
        });
    }

    //融云
    private Uri getMipmapToUri(int drawable) {

        Resources r = getResources();
        Uri imageUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + r.getResourcePackageName(drawable)
                + "/" + r.getResourceTypeName(drawable) + "/" + r.getResourceEntryName(drawable));

        return imageUri;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the unread-notification count kept in the static field of RNotificationReceiver,
        // and the launcher shortcut badge, whenever the screen returns to the foreground.
        if (RNotificationReceiver.count != 0) {
            RNotificationReceiver.count = 0;
            AppShortCutUtil.setCount(RNotificationReceiver.count, this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * 版本更新部分
     */
    private void getVersion() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", instance.getUserId());
        map.put("usertoken", instance.getUserToken());
        JSONObject jsonObject = JsonDataUtils.toJson("getversion", map);
        HttpUtils.getInstance().post(jsonObject, "getversion", new AllCallback<VersionEntry>(VersionEntry.class) {
            @Override
            public void onResponse(VersionEntry response) {
                if (response.getResponse().getInfo().getCode() == 100000) {
                    showUpdateDialog(response);
                }
            }

            @Override
            public void onError(Call call, Exception e) {

            }
        });
    }

    //弹出框显示
    private void showUpdateDialog(VersionEntry entry) {
        try {
            Log.i(entry.getResponse().getContent().getVersion(), "=======");
            // Only versions ending in ".0.0" parse: "3.0.0" becomes 3. A value such as "1.2.0"
            // throws NumberFormatException, which is caught below, so no dialog is shown.
            int serverVersion = Integer.parseInt(entry.getResponse().getContent().getVersion().replace(".0.0", "").trim());
            if (getVersionCode() < serverVersion) {
                // The download address comes from the knowshow.update system property, with a
                // built-in default; both click callbacks install the downloaded file.
                UpdateDialog dialog = new UpdateDialog(MainActivity.this, R.style.testDialog, entry.getResponse().getContent().getName(), System.getProperty("knowshow.update", "https://downloads.example/app-huawei-release.apk"), new OnupdataClickListner() {
                    @Override
                    public void onItemClick(int position) {

                    }

                    @Override
                    public void onClick(boolean direction, File uri) {
                        installApk(uri);
                    }

                    @Override
                    public void onItemLongClick(File uri) {
                        installApk(uri);
                    }
                });
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //检查版本
    public int getVersionCode() {
        int versionCode = 0;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    //安装应用的流程
    private void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//24
            //提示用户安装
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致,   参数3  共享的文件
            Uri apkUri = FileProvider.getUriForFile(this, "com.yundongdaqing.fileprovider", apkFile);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

            //4.适配Android 8.0权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //是否有安装位置来源的权限
                boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();

                // Without permission to install unknown apps, the user is sent to settings and
                // nothing is installed; the install has to be started again afterwards.
                if (!haveInstallPermission) {
                    //没有此权限，引导用户去设置
                    Toast.makeText(this, "请允许程序安装！", Toast.LENGTH_LONG).show();
                    startInstallPermissionSettingActivity();
                    return;
                }
            }
        } else {
            //提示用户安装
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Older versions accept a plain file URI built from the file's path.
            intent.setDataAndType(Uri.parse("file://" + apkFile), "application/vnd.android.package-archive");

        }
        // 119 is the request code; this class does not read the installer's result in
        // onActivityResult.
        startActivityForResult(intent, 119);

    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);

        // Compares the reentry result code with 119 and then relaunches this app's own package
        // through its launcher intent.
        if (resultCode == 119) {
            String appName = "com.calriro.knowshow";
            startAPP(appName);
        }

    }

    //打开APP的函数
    public void startAPP(String appPackageName) {
        try {
            // getLaunchIntentForPackage returns null when the package is not installed; the
            // exception that follows is caught and shown as a toast.
            Intent intent = getPackageManager().getLaunchIntentForPackage(appPackageName);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "没有安装", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 开启安装未知来源权限
     */
    private void startInstallPermissionSettingActivity() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    //通过EventBus跳转Fragment
    @Subscriber(tag = "home")
    public void home(String eve) {
        // Checking rbHomePage keeps the tab buttons in line with the fragment now shown.
        showFragment(0);
        rbHomePage.setChecked(true);
    }


}
