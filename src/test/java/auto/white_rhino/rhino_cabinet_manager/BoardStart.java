/*
 * Sets the properties that EnjoySdkSupportController reads, along with the CPU serial, and builds
 * MainActivity through its full start. It then lets the main looper run past the delayed work and
 * prints each watched view's state. The platform and serial can be overridden with the JVM
 * properties board.platform and board.cpuSerial.
 */
package auto.white_rhino.rhino_cabinet_manager;

import android.graphics.drawable.BitmapDrawable;
import android.os.SystemProperties;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app as the board's launcher would, on the stand-in Enjoy board, and prints what the
 * main screen shows: mvn -q test -Dtest=BoardStart (see README). Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BoardStart {
    @Test
    public void start() throws InterruptedException {
        SystemProperties.set("ro.enjoysdk.support", "true");
        // The default platform is listed in every support annotation, and version 1 meets their
        // minimum, so the checks return 0 unless board.platform names another board.
        SystemProperties.set("ro.enjoysdk.platform", System.getProperty("board.platform", "A133_ANDROID10.1"));
        SystemProperties.set("ro.enjoysdk.version", "1");
        SystemProperties.set("ro.mc.cpu_serial", System.getProperty("board.cpuSerial", "a133c0ffee0042"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The push registration answers after 2 s; the screen's own timer checks again at 3 s.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Thread.sleep(3500);
        // Runs whatever became due on the main looper during the sleep, so the views are current
        // before printing.
        ShadowLooper.idleMainLooper();
        for (int id : new int[]{R.id.version_text, R.id.tip_text, R.id.cpu_serial_text, R.id.cpu_serial_qr, R.id.rid_text, R.id.rid_qr}) {
            print(activity.getResources().getResourceEntryName(id), activity.findViewById(id));
        }
        // The rows are found through the exit button's parent, so every sibling in that row is
        // printed, including the exit button.
        ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.exit_btn).getParent();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            print("button", buttons.getChildAt(i));
        }
    }

    private static void print(String name, View view) {
        // The branches are tried in order: hidden views, then tagged views (the app buttons carry
        // their package as tag), then text, then an ImageView's bitmap width. A visible QR view
        // with a 300 px bitmap prints "QR image 300 px". A view reaching the last branch must be
        // an ImageView.
        String shows = view.getVisibility() != View.VISIBLE ? "(hidden)"
                : view.getTag() != null ? "image button " + view.getTag()
                : view instanceof TextView ? ((TextView) view).getText().toString().replace("\n", " | ")
                : ((ImageView) view).getDrawable() instanceof BitmapDrawable
                ? "QR image " + ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().getWidth() + " px"
                : "(empty)";
        System.out.println(name + ": " + shows);
    }
}
