/*
 * Turns the device into a kiosk home screen. On creation it hides the navigation and status bars,
 * shows the app version and the CPU serial, and adds an icon button for each installed package
 * that matches the installer whitelist. A timer posts check() to the UI thread, and onResume calls
 * it too, to refresh the push registration ID, the missing-cabinet tip and each button's
 * visibility. Clicks are routed by the view's tag: a package name launches that package, a long
 * press asks to uninstall it, and "exit_btn" opens a number-code sheet whose result in
 * onActivityResult can restore the bars and the stock launcher.
 */
package auto.white_rhino.rhino_cabinet_manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import auto.white_rhino.rhino_cabinet_manager.entity.InstalledApp;

import cn.jpush.android.api.JPushInterface;

import com.github.sumimakito.awesomeqr.AwesomeQrRenderer;
import com.github.sumimakito.awesomeqr.RenderResult;
import com.github.sumimakito.awesomeqr.option.RenderOption;
import com.lkp.numbercodeview.bottomsheet.BottomSheetNumberCodeViewActivity;
import com.mc.android.mcinstall.McWhiteApp;
import com.mc.enjoysdk.McFirmwareInfo;
import com.mc.enjoysdk.McHome;
import com.mc.enjoysdk.McInstall;
import com.mc.enjoysdk.McSystemUi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the click and long-click listener for the exit button and for every generated app
 * button, so both handlers branch on the view's tag rather than its id.
 */
public class MainActivity extends Activity implements View.OnClickListener, View.OnLongClickListener {
    /**
     * The timer runs its own background thread until onDestroy cancels it.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Whitelist entries read in onCreate; a name ending in "*" is matched as a package prefix.
     */
    ArrayList<McWhiteApp> whiteApps;

    /**
     * Maps each package name to its generated button; filled once in onCreate and read by check()
     * to toggle visibility.
     */
    HashMap<String, ImageButton> imageButtonMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores this instance in the static field declared below; a later instance replaces it.
        activity = this;

        //设置布局文件
        setContentView(R.layout.activity_main);

        //"关闭按钮"的点击监听
        ImageButton exitBtn = findViewById(R.id.exit_btn);
        // The exit button shares the activity's listeners, so its tag must be "exit_btn" for
        // either handler to open the code sheet.
        exitBtn.setOnClickListener(this);
        exitBtn.setOnLongClickListener(this);

        //既然是个cabinet的控制程序,还是把所有的导航和状态栏都做去除了
        McSystemUi.getInstance(this).temporarilySwitchNavigation(false);
        McSystemUi.getInstance(this).temporarilySwitchStatusBar(false);

        //显示版本信息
        TextView versionText = findViewById(R.id.version_text);
        PackageManager pm = getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(getPackageName(), 0);
            // Joins name and code with a dot, e.g. versionName 1.2 and versionCode 3 give
            // "版本号1.2.3".
            String version = pi.versionName + "." + pi.versionCode;
            versionText.setText("版本号" + version);

        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup throws, the version text keeps its layout value and startup continues.
            e.printStackTrace();
        }

        timer = new Timer();
        // TimerTask.run executes on the timer thread, so check() is posted to the UI thread
        // because it touches views.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        check();

                    }
                });
            }
        };
        // The first check runs after 3 s, then every 10 s at a fixed rate.
        timer.scheduleAtFixedRate(timerTask, 3000, 10000);





        //显示 cpu serial
        TextView cpuSerialText = findViewById(R.id.cpu_serial_text);
        String cpuSerial = McFirmwareInfo.getInstance(this).getCpuSerial();
        // Without a serial, no alias is set and the serial QR view stays empty.
        if (cpuSerial != null && !cpuSerial.isEmpty()) {
            cpuSerialText.setText(String.format("cpu_serial_no:\n %s", cpuSerial));
            JPushInterface.setAlias(this, 123, cpuSerial);//注册serial_no
            buildQrcodeAndDisplay(cpuSerial, findViewById(R.id.cpu_serial_qr));//显示二维码
        }

        whiteApps = McInstall.getInstance(this).getWhiteList();
        PackageManager pckMan = getPackageManager();
        List<PackageInfo> packageInfos = pckMan.getInstalledPackages(0);
        installedApps = new ArrayList<>();

        for (PackageInfo pInfo : packageInfos) {
            for (McWhiteApp whiteApp : whiteApps) {
                //以*结尾的白名单(如auto.whiterhino.*)按前缀匹配
                String whiteName = whiteApp.getPackageName();
                // Keeps a package when an entry equals its name, or when the entry ends in "*" and
                // the package starts with the rest, e.g. "auto.whiterhino.*" gives prefix
                // "auto.whiterhino.", which matches "auto.whiterhino.cabinet" but not
                // "auto.whiterhinox".
                if (whiteName.equals(pInfo.packageName)
                        || (whiteName.endsWith("*") && pInfo.packageName.startsWith(whiteName.substring(0, whiteName.length() - 1)))) {
                    InstalledApp installedApp = new InstalledApp();

                    Drawable icon = pInfo.applicationInfo.loadIcon(pckMan);
                    installedApp.setIcon(icon);
                    installedApp.setName(pInfo.applicationInfo.loadLabel(pckMan).toString());
                    installedApp.setPackageName(pInfo.packageName);
                    installedApps.add(installedApp);
                    // Stops at the first matching entry, so a package that several entries match
                    // is added only once.
                    break;
                }
            }
        }
        Log.e("---", installedApps.toString());
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Button size scales with scaledDensity, e.g. 2.0 gives 80 * 2.0 = 160 px on each side.
        float density = dm.scaledDensity;

        imageButtonMap = new HashMap<>();
        for (InstalledApp installedApp : installedApps) {
            // Buttons are appended to the LinearLayout that holds the exit button, in
            // installedApps order.
            LinearLayout parentLayout = (LinearLayout) findViewById(R.id.exit_btn).getParent();
            ImageButton imageButton = new ImageButton(this);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.height = (int) (80 * density);
            params.width = (int) (80 * density);
            imageButton.setLayoutParams(params);
            // Padding is in raw pixels and does not scale with density.
            imageButton.setPadding(20, 20, 20, 20);
            imageButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageButton.setImageDrawable(installedApp.getIcon());
            // The package name in the tag is what onClick and onLongClick switch on.
            imageButton.setTag(installedApp.getPackageName());
            imageButton.setOnClickListener(this);
            imageButton.setOnLongClickListener(this);
            parentLayout.addView(imageButton);
            if (!imageButtonMap.containsKey(installedApp.getPackageName())) {
                imageButtonMap.put(installedApp.getPackageName(), imageButton);

            }


            // Each entry was just read from the installed packages, so this normally shows the
            // button; check() reapplies the same rule later.
            if (MainApplication.checkInstalled(this, installedApp.getPackageName())) {
                imageButton.setVisibility(View.VISIBLE);

            } else {
                imageButton.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Renders the text as an 800 px QR code with a 20 px border and rounded pattern dots. If the
     * bitmap is null or rendering throws, the view keeps its previous image.
     */
    public void buildQrcodeAndDisplay(String url, ImageView view) {
        RenderOption renderOption = new RenderOption();
        renderOption.setContent(url);
        renderOption.setSize(800);
        renderOption.setBorderWidth(20);
        renderOption.setPatternScale(0.35f);
        renderOption.setRoundedPatterns(true);
        renderOption.setClearBorder(true);
        try {
            RenderResult render = AwesomeQrRenderer.render(renderOption);
            if (render.getBitmap() != null) {
                view.setImageBitmap(render.getBitmap());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //既然是个cabinet的控制程序,还是把所有的导航和状态栏都做去除了
        McSystemUi.getInstance(this).temporarilySwitchNavigation(false);
        McSystemUi.getInstance(this).temporarilySwitchStatusBar(false);
        // MainApplication switches the bars on before it starts the cabinet app, so they are
        // hidden again here. check() then refreshes at once rather than waiting up to 10 s for the
        // timer.
        check();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the timer would keep posting check() to a destroyed activity.
        timer.cancel();
    }

    /**
     * Runs on the UI thread from onResume and from each timer tick. It redraws the registration ID
     * and its QR code, shows the tip only while "auto.whiterhino.cabinet" is missing, and hides
     * the buttons of packages that are no longer installed.
     */
    public void check(){

        //显示极光推送的rid
        TextView ridText = findViewById(R.id.rid_text);
        //获取极光推送的rid
        String rid = JPushInterface.getRegistrationID(this);
        // A null ID prints as "null". The QR code below is rebuilt only for a non-empty ID, so
        // otherwise the old image stays.
        ridText.setText(String.format("rid:\n %s", rid));

        if (rid != null && !rid.isEmpty()) {
            buildQrcodeAndDisplay(rid, findViewById(R.id.rid_qr));//显示二维码
        }

        //检查是否有cabinet软件,没有的话提示,有的话不显示
        TextView tipText = findViewById(R.id.tip_text);
        if (MainApplication.checkInstalled(this, "auto.whiterhino.cabinet")) {
            tipText.setVisibility(View.GONE);

        } else {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText("此设备未安装货箱App,使用前请将本界面拍照\n并告诉研发人员车辆编号,以便配置信息");

        }



        for (InstalledApp installedApp : installedApps) {

            // Every package in installedApps got a button in onCreate, so this lookup finds one.
            ImageButton imageButton = imageButtonMap.get(installedApp.getPackageName());
            if (MainApplication.checkInstalled(this, installedApp.getPackageName())) {
                imageButton.setVisibility(View.VISIBLE);
            } else {
                imageButton.setVisibility(View.GONE);
            }

        }

    }
    /**
     * Filled once in onCreate, so apps installed later get no button until the activity is created
     * again.
     */
    ArrayList<InstalledApp> installedApps;
    /**
     * Static handle to the latest instance created, assigned in onCreate.
     */
    static Activity activity;

    // 从密码输入界面返回数据时调用此函数
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request code 1001 with RESULT_OK are handled; the rest are ignored.
        if ((RESULT_OK == resultCode) && (1001 == requestCode)) {
            String password = data.getStringExtra("KeyDataNumber");
            // Echoes the code masked: the regex "." replaces every character, so a 4-digit code
            // shows as "****".
            Toast.makeText(this, password.replaceAll(".", "*"), Toast.LENGTH_SHORT).show();
            // Only a matching code shows the system bars again and starts the stock launcher;
            // otherwise the user stays on this screen.
            if (password.equals("YOUR_EXIT_CODE")) {
                McSystemUi.getInstance(this).temporarilySwitchNavigation(true);
                McSystemUi.getInstance(this).temporarilySwitchStatusBar(true);
                McHome.getInstance(this).startRawLauncher();
            }
        }

    }

    //短按监听
    @Override
    public void onClick(View view) {
        switch (view.getTag().toString()) {
            case "auto.white_rhino.rhino_cabinet_manager":
                // This app's own package only gets a toast instead of a relaunch.
                Toast.makeText(this, "此软件已经打开", Toast.LENGTH_LONG).show();
                break;
            case "exit_btn":
                //跳转到密码输入界面,密码不对回不去
                BottomSheetNumberCodeViewActivity.show(this, true);
                break;
            default:
                try {
                    Intent intent = new Intent();
                    // Assumes the target's entry class is <package>.MainActivity, e.g. tag
                    // "auto.whiterhino.cabinet" starts "auto.whiterhino.cabinet.MainActivity". Any
                    // exception, such as a missing class, shows the toast below.
                    intent.setClassName(view.getTag().toString(), view.getTag().toString() + ".MainActivity");
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this,"您可能还未安装此程序,请联系管理员",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    //长按监听
    @Override
    public boolean onLongClick(View view) {
        switch (view.getTag().toString()) {
            case "exit_btn":
                //跳转到密码输入界面,密码不对回不去
                BottomSheetNumberCodeViewActivity.show(this, true);
                break;
            case "auto.white_rhino.rhino_cabinet_manager":
                Toast.makeText(this, "此软件不可卸载", Toast.LENGTH_LONG).show();
                break;
            default:
                // Any other tag is treated as a package name to uninstall.
                uninstallApp(this, view.getTag().toString());
        }

        // Returning true in every case consumes the long press, so onClick does not also fire.
        return true;
    }
    /**
     * Opens the system uninstall prompt with ACTION_DELETE and a "package:" URI. NEW_TASK allows a
     * start from a non-activity context.
     */
    public static void uninstallApp(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE);
        intent.setData(Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
