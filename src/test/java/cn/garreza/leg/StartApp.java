/*
 * Finds the launcher activity through the package manager rather than by class name and builds it.
 * It then polls: each round sleeps 10 ms and drains the main looper, stopping once myProgressBar
 * is no longer visible or after 1000 rounds, about ten seconds. The window title and a depth-first
 * dump of the visible view tree then go to standard output.
 */
package cn.garreza.leg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric from the manifest's launcher activity, lets its loopers run
 * until the first picture is shown, and prints what the screen shows. Run by the README's start
 * command (mvn -q test -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Reflection on the launch intent's component lets the start screen be changed in the
        // manifest without touching this class.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        View progress = activity.findViewById(R$id.myProgressBar);
        for (int i = 0; i < 1000 && progress.getVisibility() == View.VISIBLE; i++) {
            // Sleeping gives work off the main thread time to finish, and idle() then runs
            // whatever it posted back to the main looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Window title: " + activity.getTitle());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id (NO_ID is -1) print "-" instead of a resource name.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // An image view with a drawable reports the picture's intrinsic size, replacing any text
        // label.
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            Drawable picture = ((ImageView) view).getDrawable();
            text = " picture " + picture.getIntrinsicWidth() + "x" + picture.getIntrinsicHeight();
        }
        System.out.println(indent + view.getClass().getSimpleName() + " id=" + id + " "
                + view.getWidth() + "x" + view.getHeight() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level of depth adds two spaces of indent.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
