/*
 * Drives the app under Robolectric and checks it from the outside: what the application's start
 * sets up on the board, what MainActivity shows, starts and refuses, and how a downloaded APK is
 * handed to the installer. With lazy loading, the application and its start code are created only
 * on the first getApplication call. Tests that want Enjoy support therefore set the board
 * properties through startOnBoard first, while startOnPlainDevice fetches the application with
 * none set. The main looper is paused, so idleMainLooper with a duration is what moves the clock
 * and fires delayed work such as push registration and the cabinet auto-start.
 */
package auto.white_rhino.rhino_cabinet_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import auto.white_rhino.rhino_cabinet_manager.services.OKHttpUpdateHttpService;

import cn.jpush.android.api.JPushInterface;

import com.lkp.numbercodeview.bottomsheet.BottomSheetNumberCodeViewActivity;
import com.mc.android.mchome.McHomeManager;
import com.mc.android.mcinstall.McInstallManager;
import com.mc.android.mcsecure.McSecureManager;
import com.mc.android.mcsystemui.McSystemUiManager;
import com.mc.enjoysdk.McSystemUi;
import com.mc.enjoysdk.support.EnjoySdkSupportController;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.entity.DownloadEntity;
import com.xuexiang.xupdate.utils.ApkInstallUtils;

import com.mc.android.board.ShadowEnjoyBoard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** Jobs 1 to 11: the app as MainApplication and MainActivity join it, on the stand-in board. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CabinetAppTest {
    /**
     * This app's own package. After the start it is white-listed and is the home package, and its
     * button refuses both opening and uninstalling.
     */
    private static final String PKG = "auto.white_rhino.rhino_cabinet_manager";
    /**
     * The cabinet app's package. It is admitted by the white list's auto.whiterhino.* fuzzy entry,
     * and the app launches its .MainActivity.
     */
    private static final String CABINET = "auto.whiterhino.cabinet";

    @Before
    public void freshBoard() {
        // Runs before every test, so each one starts from the board's reset state rather than from
        // what an earlier test left.
        ShadowEnjoyBoard.resetBoard();
    }

    /**
     * Must run before anything fetches the application, because this getApplication call creates
     * it and the start code reads these properties then. Platform A133_ANDROID10.1 at version 1
     * passes every support check, and the serial c0ffee42 is what the screen and the push alias
     * show later.
     */
    private static Application startOnBoard() {
        SystemProperties.set("ro.enjoysdk.support", "true");
        SystemProperties.set("ro.enjoysdk.platform", "A133_ANDROID10.1");
        SystemProperties.set("ro.enjoysdk.version", "1");
        SystemProperties.set("ro.mc.cpu_serial", "c0ffee42");
        return RuntimeEnvironment.getApplication();
    }

    private static McSystemUiManager systemUi() {
        return (McSystemUiManager) RuntimeEnvironment.getApplication().getSystemService("mcSystemUiManager");
    }

    /**
     * Adds a package with only its name set to the shadow package manager, so lookups by package
     * name find it.
     */
    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean hasImage(Activity activity, int id) {
        // A null drawable means no QR image was drawn.
        return ((ImageView) activity.findViewById(id)).getDrawable() != null;
    }

    @Test
    public void startOnEnjoyBoard() {
        Application app = startOnBoard();
        McSecureManager secure = (McSecureManager) app.getSystemService("mcSecureManager");
        assertEquals(1, secure.getSecurePasswdStatus());
        assertTrue(secure.checkSafeProgramOfSelf());
        // The start turns the white list on with two entries: this package exactly, and
        // auto.whiterhino.* with fuzzy install.
        McInstallManager install = (McInstallManager) app.getSystemService("mcInstallManager");
        assertTrue(install.isWhiteListOn());
        assertEquals(2, install.getWhiteList().size());
        assertEquals(PKG, install.getWhiteList().get(0).getPackageName());
        assertEquals("auto.whiterhino.*", install.getWhiteList().get(1).getPackageName());
        assertTrue(install.getWhiteList().get(1).isOpenFuzzyInstall());
        assertEquals(PKG, ((McHomeManager) app.getSystemService("mcHomeManager")).getHomePackage());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "cabinet_setting").isDirectory());
        XUpdate update = XUpdate.get();
        // On the board, silent install is off, unlike startOnPlainDevice. The updater gets the
        // application, an install listener, this HTTP service, and versionCode 3 and appKey as
        // request params.
        assertEquals(app, update.context);
        assertFalse(update.isSilentInstall);
        assertNotNull(update.onInstallListener);
        assertTrue(update.updateHttpService instanceof OKHttpUpdateHttpService);
        assertEquals(3, update.params.get("versionCode"));
        assertEquals(PKG, update.params.get("appKey"));
        // Advances the clock by the push SDK's registration delay so that a registration ID
        // exists.
        ShadowLooper.idleMainLooper(JPushInterface.REGISTER_DELAY_MS, TimeUnit.MILLISECONDS);
        assertFalse(JPushInterface.getRegistrationID(app).isEmpty());
        // Both bars read 0 while the cabinet app is absent. cabinetAutoStart shows them at 1 once
        // it is launched.
        assertEquals(0, systemUi().getStatusBarShowStatus());
        assertEquals(0, systemUi().getNavigationShowStatus());
    }

    @Test
    public void startOnPlainDevice() {
        Application app = RuntimeEnvironment.getApplication();
        // Without the board properties, the updater installs silently.
        assertTrue(XUpdate.get().isSilentInstall);
        assertEquals(app, XUpdate.get().context);
        assertEquals(PKG, XUpdate.get().params.get("appKey"));
        // The support check fails at its first step, so the controller returns NOT_ENJOY_DEVICE
        // and never reaches a service.
        assertEquals(EnjoySdkSupportController.NOT_ENJOY_DEVICE, McSystemUi.getInstance(app).temporarilySwitchStatusBar(false));
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("版本号1.2.3", text(activity, R.id.version_text));
        // With the check failing, the serial is empty, and the screen shows neither the serial nor
        // its label.
        assertEquals("", text(activity, R.id.cpu_serial_text));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(JPushInterface.getRegistrationID(app).isEmpty());
        // The cabinet app is missing, so the auto-start starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void cabinetAutoStart() {
        Application app = startOnBoard();
        install(CABINET);
        // One second is enough for the auto-start to launch the cabinet's MainActivity and set
        // both bars to 1.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(CABINET, CABINET + ".MainActivity"), started.getComponent());
        assertEquals(1, systemUi().getStatusBarShowStatus());
        assertEquals(1, systemUi().getNavigationShowStatus());
    }

    @Test
    public void mainScreenShowsVersionAndCpuSerial() {
        Application app = startOnBoard();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("版本号1.2.3", text(activity, R.id.version_text));
        assertEquals("cpu_serial_no:\n c0ffee42", text(activity, R.id.cpu_serial_text));
        assertTrue(hasImage(activity, R.id.cpu_serial_qr));
        // The CPU serial also becomes the push alias, stored in the jpush shared preferences.
        assertEquals("c0ffee42", app.getSharedPreferences("jpush", 0).getString("alias", null));
    }

    @Test
    public void mainScreenShowsPushIdOnceRegistered() {
        Application app = startOnBoard();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Before registration, the label ends with an empty ID and no QR image is drawn.
        assertEquals("rid:\n ", text(activity, R.id.rid_text));
        assertFalse(hasImage(activity, R.id.rid_qr));
        ShadowLooper.idleMainLooper(JPushInterface.REGISTER_DELAY_MS, TimeUnit.MILLISECONDS);
        // Calls check directly instead of waiting for the screen's own timer.
        activity.check();
        assertEquals("rid:\n " + JPushInterface.getRegistrationID(app), text(activity, R.id.rid_text));
        assertTrue(hasImage(activity, R.id.rid_qr));
    }

    @Test
    public void cabinetTipShowsWhileTheCabinetAppIsMissing() {
        startOnBoard();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tip_text).getVisibility());
        install(CABINET);
        // The tip hides as soon as check finds the package installed.
        activity.check();
        assertEquals(View.GONE, activity.findViewById(R.id.tip_text).getVisibility());
    }

    /** The main screen with the cabinet app installed, white-listed by the start's auto.whiterhino.* entry. */
    private static MainActivity screenWithCabinetButton() {
        startOnBoard();
        install(CABINET);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static View button(Activity activity, String pkg) {
        // Buttons are found by their package tag anywhere in the window's view tree.
        return activity.getWindow().getDecorView().findViewWithTag(pkg);
    }

    @Test
    public void appButtonsShowWhileTheirAppsAreInstalled() {
        MainActivity activity = screenWithCabinetButton();
        assertEquals(View.VISIBLE, button(activity, PKG).getVisibility());
        assertEquals(View.VISIBLE, button(activity, CABINET).getVisibility());
        // After removal, check hides the button with GONE, and the button stays in the layout.
        shadowOf(activity.getPackageManager()).removePackage(CABINET);
        activity.check();
        assertEquals(View.GONE, button(activity, CABINET).getVisibility());
    }

    @Test
    public void clickOnAppButtonStartsTheApp() {
        MainActivity activity = screenWithCabinetButton();
        Application app = activity.getApplication();
        button(activity, CABINET).performClick();
        assertEquals(new ComponentName(CABINET, CABINET + ".MainActivity"), shadowOf(app).getNextStartedActivity().getComponent());
        // The app's own button starts nothing and toasts that this software is already open.
        button(activity, PKG).performClick();
        assertEquals("此软件已经打开", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(app.getPackageManager()).removePackage(CABINET);
        // With checkActivities on, starting an activity that does not resolve throws, so the click
        // on the removed app ends in the not-installed toast asking the user to contact the
        // administrator.
        shadowOf(app).checkActivities(true);
        button(activity, CABINET).performClick();
        assertEquals("您可能还未安装此程序,请联系管理员", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longClickOnAppButtonAsksToUninstall() {
        MainActivity activity = screenWithCabinetButton();
        // A held press: the long click takes it, so the release starts no app.
        View cabinet = button(activity, CABINET);
        // The auto-start fires within this second. Clearing afterwards keeps its launch out of the
        // checks below.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the cabinet's auto-start
        shadowOf(activity.getApplication()).clearNextStartedActivities();
        long down = SystemClock.uptimeMillis();
        // Down and up land at the same point one second apart, which exceeds the long-press
        // timeout, so the long click takes the gesture.
        cabinet.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        cabinet.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
        Intent delete = shadowOf(activity.getApplication()).getNextStartedActivity();
        // The long click asks the system to uninstall through ACTION_DELETE with a package: URI,
        // and the following assertNull shows that exactly one intent was started.
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:" + CABINET, delete.getDataString());
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        // The app's own button refuses uninstalling with a toast and starts nothing.
        button(activity, PKG).performLongClick();
        assertEquals("此软件不可卸载", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void exitButtonAsksForTheExitCode() {
        Application app = startOnBoard();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity main = shadowOf(activity);
        // A long click and a plain click both open the number pad for a result with request code
        // 1001.
        activity.findViewById(R.id.exit_btn).performLongClick();
        assertEquals(1001, main.getNextStartedActivityForResult().requestCode);
        activity.findViewById(R.id.exit_btn).performClick();
        ShadowActivity.IntentForResult pad = main.getNextStartedActivityForResult();
        assertEquals(1001, pad.requestCode);
        shadowOf(app).clearNextStartedActivities();

        // The pad is built from the intent it was started with, and its keys are found by their
        // tags.
        Activity padActivity = Robolectric.buildActivity(BottomSheetNumberCodeViewActivity.class, pad.intent).setup().get();
        // Pressing 1, 2, 4, delete, 3 and confirm enters 123, because delete removes the 4.
        for (String key : new String[]{"1", "2", "4", "删除", "3", "确定"}) {
            padActivity.getWindow().getDecorView().findViewWithTag(key).performClick();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(padActivity).getResultCode());
        main.receiveResult(pad.intent, Activity.RESULT_OK, shadowOf(padActivity).getResultIntent());
        // The toast masks the code with one asterisk per character. This code is rejected: the
        // status bar stays at 0 and nothing starts.
        assertEquals("***", ShadowToast.getTextOfLatestToast());
        assertEquals(0, systemUi().getStatusBarShowStatus());
        assertNull(shadowOf(app).getNextStartedActivity());

        // A result carrying KeyDataNumber directly bypasses the pad. This 14-character code is
        // accepted: it shows 14 asterisks, sets both bars back to 1 and starts the board's own
        // launcher.
        main.receiveResult(pad.intent, Activity.RESULT_OK, new Intent().putExtra("KeyDataNumber", "YOUR_EXIT_CODE"));
        assertEquals("**************", ShadowToast.getTextOfLatestToast());
        assertEquals(1, systemUi().getStatusBarShowStatus());
        assertEquals(1, systemUi().getNavigationShowStatus());
        assertEquals(McHomeManager.RAW_LAUNCHER_PACKAGE, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void downloadedApkGoesToTheSystemInstaller() {
        Application app = startOnBoard();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File apk = new File(app.getCacheDir(), "update.apk");
        // With nothing resolving the install intent, the hand-over reports failure.
        assertFalse(_XUpdate.startInstallApk(activity, apk, new DownloadEntity()));

        ResolveInfo installer = new ResolveInfo();
        installer.activityInfo = new ActivityInfo();
        installer.activityInfo.packageName = "com.android.packageinstaller";
        installer.activityInfo.name = "InstallStart";
        // Registers an installer for exactly the intent that ApkInstallUtils builds, so that this
        // intent now resolves.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(ApkInstallUtils.getInstallAppIntent(apk), installer);
        assertTrue(_XUpdate.startInstallApk(activity, apk, new DownloadEntity()));
        // From an Activity, the installer is started for a result with request code 999, and the
        // APK's path is the intent data.
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(999, forResult.requestCode);
        assertEquals(apk.getPath(), forResult.intent.getData().getPath());
        // From a plain Context, it is started without a result, as an ACTION_VIEW intent.
        assertTrue(_XUpdate.startInstallApk(app, apk, new DownloadEntity()));
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());

        // A null file fails, and the failure is the first line logged under the updater's tag.
        assertFalse(_XUpdate.startInstallApk(activity, null, new DownloadEntity()));
        assertTrue(ShadowLog.getLogsForTag(_XUpdate.TAG).get(0).msg.startsWith("[5000]"));
    }
}
