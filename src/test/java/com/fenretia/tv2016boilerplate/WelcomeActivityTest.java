/*
 * Checks the launcher flow. launch starts whatever activity the manifest names as launcher, waits
 * for it to finish, and requires that it started MainActivity. The config served beforehand
 * decides the stored type: android_live_enable 1 gives 1. A 0, another key, text that is not JSON,
 * or no active network all give 0, and no network also shows a toast.
 */
package com.fenretia.tv2016boilerplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class WelcomeActivityTest {
    static final String CONFIG = "files.example/config/europe_config.txt";

    /** Starts the launcher activity as the manifest names it; returns what it started. */
    static Intent launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // 5 is neither 0 nor 1, so each later assertion proves that the launcher wrote the type
        // itself.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("key_tv_type", 5).commit();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the launch intent's component, so the test follows the manifest
        // instead of naming the launcher class.
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity welcome = Robolectric.buildActivity(type, launcher).setup().get();
        // The first child of the content frame is expected to be a TextView, or the cast fails;
        // its text is only printed.
        TextView shown = (TextView) ((ViewGroup) welcome.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println(type.getSimpleName() + " shows \"" + shown.getText() + "\"");
        // The launcher finishes only after its config answer, so this polls rather than checking
        // once.
        AppTestRunner.until(welcome::isFinishing);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        System.out.println("then starts " + next.getComponent().getShortClassName() + " with key_tv_type " + storedTvType());
        return next;
    }

    static int storedTvType() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("key_tv_type", -1);
    }

    @Test
    public void liveConfigStoresTypeOneAndOpensMainActivity() throws Exception {
        AppTestRunner.serve(CONFIG, "{\"android_live_enable\":1}");
        launch();
        assertEquals(1, storedTvType());
    }

    @Test
    public void anyOtherAnswerOrNoNetworkGivesTypeZero() throws Exception {
        for (String config : new String[] {"{\"android_live_enable\":0}", "{\"other\":1}", "not json"}) {
            AppTestRunner.serve(CONFIG, config);
            launch();
            assertEquals(config, 0, storedTvType());
        }
        AppTestRunner.serve(CONFIG, "{\"android_live_enable\":1}");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network is expected to win over a config that would otherwise give type 1.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch();
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
        assertEquals(0, storedTvType());
    }
}
