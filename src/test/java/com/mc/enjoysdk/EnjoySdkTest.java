/*
 * Exercises the SDK's public calls under Robolectric, with the board's identity written as system
 * properties by board() and the board services reached through the application's getSystemService
 * by name. Each test starts from a reset board, sets platform, version and the Enjoy 2 flag, and
 * then checks both the SDK's result codes and the state kept by the managers behind it. Several
 * tests change the properties partway through and keep using the same object, expecting new
 * results, so the support check reads the properties at each call.
 */
package com.mc.enjoysdk;

import static com.mc.enjoysdk.support.EnjoySdkSupportController.METHOD_NOT_FOUND;
import static com.mc.enjoysdk.support.EnjoySdkSupportController.NOT_ENJOY_DEVICE;
import static com.mc.enjoysdk.support.EnjoySdkSupportController.PLATFORM_NOT_SUPPORT;
import static com.mc.enjoysdk.support.EnjoySdkSupportController.VERSION_NOT_SUPPORT;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.os.SystemProperties;

import com.mc.android.mchome.McHomeManager;
import com.mc.android.mcinstall.McInstallManager;
import com.mc.android.mcinstall.McWhiteApp;
import com.mc.android.mcsystemui.McSystemUiManager;
import com.mc.enjoysdk.result.McResultBool;
import com.mc.enjoysdk.support.EnjoySdkSupportController;
import com.mc.enjoysdk.support.controller.McRotationController;
import com.mc.enjoysdk.support.controller.McSecureController;
import com.mc.enjoysdk.util.EnjoyUtil;
import com.mc.enjoysdk.util.NetCoexistUtil;
import com.mc.enjoysdk.util.SystemUtil;

import com.mc.android.board.ShadowEnjoyBoard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Jobs 13 to 21: the SDK's public calls on the stand-in board. */
@RunWith(RobolectricTestRunner.class)
public class EnjoySdkTest {
    /**
     * The Robolectric application; the tests cast what its getSystemService returns for names such
     * as "mcSystemUiManager" to the board managers.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshBoard() {
        // Runs before every test; the first assertions of
        // supportCheckRunsEachCallOnlyWhereItsAnnotationAllows and
        // enjoyFlagsComeFromTheBoardProperties expect it to leave the device reporting no Enjoy
        // support.
        ShadowEnjoyBoard.resetBoard();
    }

    /**
     * Writes the four properties the support check and EnjoyUtil read: version as decimal text and
     * the Enjoy 2 flag as "true" or "false".
     */
    private static void board(String platform, int version, boolean enjoy2) {
        SystemProperties.set("ro.enjoysdk.support", "true");
        SystemProperties.set("ro.enjoysdk.platform", platform);
        SystemProperties.set("ro.enjoysdk.version", String.valueOf(version));
        SystemProperties.set("ro.mc.enjoysdkv2.support", String.valueOf(enjoy2));
    }

    @Test
    public void supportCheckRunsEachCallOnlyWhereItsAnnotationAllows() {
        McRotationController rotation = new McRotationController(app);
        // With no support property, each kind of call reports this its own way: an int call gives
        // NOT_ENJOY_DEVICE, a boolean call DEVICE_NOT_SUPPORT, and the white list comes back
        // empty.
        assertEquals(NOT_ENJOY_DEVICE, rotation.setSystemRotation(90));
        assertEquals(McResultBool.DEVICE_NOT_SUPPORT, McSecure.getInstance(app).checkSafeProgramOfSelf());
        assertTrue(McInstall.getInstance(app).getWhiteList().isEmpty());

        board("A133_ANDROID10.1", 1, false);
        assertEquals(0, rotation.setSystemRotation(90));
        // On A133_ANDROID10.1 setSystemRotation is allowed but setViceRotation is not, and
        // isViceFull reports the same refusal as DEVICE_NOT_SUPPORT.
        assertEquals(PLATFORM_NOT_SUPPORT, rotation.setViceRotation(90));
        assertEquals(McResultBool.DEVICE_NOT_SUPPORT, rotation.isViceFull());
        // The check looks a method up by class name and method name only; the test expects
        // METHOD_NOT_FOUND for both names given here.
        assertEquals(METHOD_NOT_FOUND, EnjoySdkSupportController.enjoySdkSupportCheck(McRotationController.class.getName(), "toString"));
        assertEquals(METHOD_NOT_FOUND, EnjoySdkSupportController.enjoySdkSupportCheck(McRotationController.class.getName(), "setSystemRotation"));
        // Version 0 on an allowed platform gives VERSION_NOT_SUPPORT, so version is judged apart
        // from platform.
        board("A133_ANDROID10.1", 0, false);
        assertEquals(VERSION_NOT_SUPPORT, rotation.getSystemRotation());

        board("A133_ANDROID10.1", 1, false);
        // Its getSystemService gives null for every name, as when the board's services are not
        // running.
        Context noBoardService = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return null;
            }
        };
        // With no service, int calls give -5 and boolean calls SERVICE_NOT_START.
        assertEquals(-5, new McSecureController(noBoardService).getSecurePasswdStatus());
        assertEquals(McResultBool.SERVICE_NOT_START, new McSecureController(noBoardService).checkSafeProgramOfSelf());
    }

    @Test
    public void systemUiSwitchesTheBars() {
        board("A133_ANDROID10.1", 1, false);
        McSystemUi systemUi = McSystemUi.getInstance(app);
        McSystemUiManager manager = (McSystemUiManager) app.getSystemService("mcSystemUiManager");
        // Reads the saved bar settings that the manager's set...ShowStatus calls write to
        // properties.
        SystemUtil saved = new SystemUtil();
        // On Enjoy 1, hiding the status bar leaves the navigation bar shown (1).
        assertEquals(0, systemUi.temporarilySwitchStatusBar(false));
        assertEquals(0, systemUi.getStatusBarShowStatus());
        assertEquals(1, systemUi.getNavigationShowStatus());

        // With the Enjoy 2 flag set, temporary switches change what is shown but leave the saved
        // settings at 1, as the next asserts show.
        board("A133_ANDROID10.1", 1, true);
        systemUi.temporarilySwitchStatusBar(true);
        systemUi.temporarilySwitchNavigation(false);
        assertEquals(1, systemUi.getStatusBarShowStatus());
        assertEquals(0, systemUi.getNavigationShowStatus());
        assertEquals(1, saved.getStatusBarStatus());
        assertEquals(1, saved.getNavigationBarStatus());
        // The overwrite call changes both the shown state and the saved settings, so all three
        // read 0 after it.
        systemUi.switchStatusBarAndNavigationOverwrite(false);
        assertEquals(0, manager.getStatusBarShowStatus());
        assertEquals(0, saved.getStatusBarStatus());
        assertEquals(0, saved.getNavigationBarStatus());

        assertEquals(0, systemUi.disableStatusBarItem(4));
        // The flag passed is stored as given.
        assertEquals(4, manager.getDisabledStatusBarItems());
        assertEquals(0, systemUi.setOutdoorMode(true));
        assertEquals(1, systemUi.getOutdoorModeSwitchStatus());
        // Outdoor mode is refused on RK3288_ANDROID7.1 though accepted on A133 just above.
        board("RK3288_ANDROID7.1", 1, false);
        assertEquals(PLATFORM_NOT_SUPPORT, systemUi.setOutdoorMode(false));
    }

    @Test
    public void securePasswordAndSafeProgram() {
        board("RK3288_ANDROID5.1", 1, false);
        McSecure secure = McSecure.getInstance(app);
        assertEquals(0, secure.getSecurePasswdStatus());
        // With no password set, the old one is not checked; after that a wrong old one gives -1,
        // reset sets the password without it, and the reset value then works as the old one.
        assertEquals(0, secure.setSecurePasswd("", "1234"));
        assertEquals(1, secure.getSecurePasswdStatus());
        assertEquals(-1, secure.setSecurePasswd("4321", "0000"));
        assertEquals(0, secure.resetSecurePasswd("0000"));
        assertEquals(0, secure.setSecurePasswd("0000", "5678"));
        assertEquals(McResultBool.FALSE, secure.checkSafeProgramOfSelf());
        // The safe program counts only when it matches this app's own package name.
        assertEquals(0, secure.registSafeProgram(app.getPackageName()));
        assertEquals(McResultBool.TRUE, secure.checkSafeProgramOfSelf());
        assertEquals(0, secure.unregistSafeProgram());
        assertEquals(McResultBool.FALSE, secure.checkSafeProgramOfSelf());
    }

    @Test
    public void rotation() {
        board("RK3288_ANDROID7.1", 1, false);
        McRotationController rotation = new McRotationController(app);
        rotation.setSystemRotation(90);
        rotation.setViceRotation(180);
        rotation.setViceFull(true);
        rotation.setDisplayRotation(270);
        // On RK3288 the system and display rotations are kept apart (90 and 270).
        assertEquals(90, rotation.getSystemRotation());
        assertEquals(180, rotation.getViceRotation());
        assertEquals(McResultBool.TRUE, rotation.isViceFull());
        assertEquals(270, rotation.getDisplayRotation());

        // On A133P with version 2 and Enjoy 2, setting the display rotation also moves the system
        // rotation to 180.
        board("A133P_ANDROID10.1", 2, true);
        rotation.setDisplayRotation(180);
        assertEquals(180, rotation.getSystemRotation());
        assertEquals(180, rotation.getDisplayRotation());
    }

    @Test
    public void installHomeAndFirmwareInfo() {
        board("A133_ANDROID10.1", 1, false);
        // getCpuSerial reads the serial from this property.
        SystemProperties.set("ro.mc.cpu_serial", "0123abcd");
        McWhiteApp white = new McWhiteApp();
        white.setPackageName("auto.whiterhino.cabinet");
        assertEquals(0, McInstall.getInstance(app).whiteListSwitch(true));
        assertEquals(0, McInstall.getInstance(app).addWhiteList(Collections.singletonList(white)));
        // The SDK's calls must reach the board manager, whose own state is checked here.
        assertTrue(((McInstallManager) app.getSystemService("mcInstallManager")).isWhiteListOn());
        assertEquals("auto.whiterhino.cabinet", McInstall.getInstance(app).getWhiteList().get(0).getPackageName());

        assertEquals(0, McHome.getInstance(app).setHomePackage("auto.whiterhino.cabinet"));
        assertEquals("auto.whiterhino.cabinet", ((McHomeManager) app.getSystemService("mcHomeManager")).getHomePackage());
        // Robolectric records the started intent, read back by getNextStartedActivity.
        assertEquals(0, McHome.getInstance(app).startRawLauncher());
        assertEquals(McHomeManager.RAW_LAUNCHER_CLASS, shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        assertEquals("0123abcd", McFirmwareInfo.getInstance(app).getCpuSerial());
    }

    @Test
    public void networkOrderAndPriority() {
        int mobile = ConnectivityManager.TYPE_MOBILE, wifi = ConnectivityManager.TYPE_WIFI, eth = ConnectivityManager.TYPE_ETHERNET;
        // With no order properties set, the sequence is mobile, ethernet, wifi.
        assertArrayEquals(new int[]{mobile, eth, wifi}, NetCoexistUtil.getNetworkSequence());
        // Each result is the default order [mobile_net, eth0, wifi] with the given type moved to
        // the given index; for example mobile to 2 gives [eth0, wifi, mobile_net]. The calls here
        // do not build on one another.
        assertArrayEquals(new String[]{"wifi", "mobile_net", "eth0"}, NetCoexistUtil.setNetworkPriority(wifi, 0));
        assertArrayEquals(new String[]{"mobile_net", "wifi", "eth0"}, NetCoexistUtil.setNetworkPriority(wifi, 1));
        assertArrayEquals(new String[]{"eth0", "mobile_net", "wifi"}, NetCoexistUtil.setNetworkPriority(mobile, 1));
        assertArrayEquals(new String[]{"eth0", "wifi", "mobile_net"}, NetCoexistUtil.setNetworkPriority(mobile, 2));
        assertArrayEquals(new String[]{"mobile_net", "eth0", "wifi"}, NetCoexistUtil.setNetworkPriority(eth, 1));

        // These three properties set an explicit order: wifi, ethernet, mobile.
        SystemProperties.set(NetCoexistUtil.KEY_DEFAULT_NET, String.valueOf(wifi));
        SystemProperties.set(NetCoexistUtil.KEY_SECOND_NET, String.valueOf(eth));
        SystemProperties.set(NetCoexistUtil.KEY_THIRD_NET, String.valueOf(mobile));
        assertArrayEquals(new int[]{wifi, eth, mobile}, NetCoexistUtil.getNetworkSequence());
        // Making third equal to default (wifi twice) sends the sequence back to the default order.
        SystemProperties.set(NetCoexistUtil.KEY_THIRD_NET, String.valueOf(wifi));
        assertArrayEquals(new int[]{mobile, eth, wifi}, NetCoexistUtil.getNetworkSequence());
    }

    @Test
    public void enjoyFlagsComeFromTheBoardProperties() {
        assertFalse(EnjoyUtil.isEnjoySupport());
        assertFalse(EnjoyUtil.isEnjoy_V2_Support());
        board("A133_ANDROID10.1", 2, true);
        assertTrue(EnjoyUtil.isEnjoySupport());
        assertTrue(EnjoyUtil.isEnjoy_V2_Support());
    }
}
