/*
 * Launches the app as Android would and prints a plain outline of its first screen, then of the
 * latest dialog if one is showing. start() asks the package manager for the launcher intent, loads
 * the activity class that intent names, and drives it through create, start, resume and visible.
 * print then walks each window's decor view tree depth first.
 */
package com.dorvonix.manipurirhymes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app under Robolectric as Android does: the manifest's launcher activity through
 * create, start and resume. Prints the visible views of the first screen and of an open dialog.
 * Run: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // The host's part: every sound file plays for a minute.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the launch intent's component, so whatever activity the manifest
        // marks as launcher is started, not a fixed class.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .create().start().resume().visible().get();
        System.out.println("Started " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
    }

    /**
     * An invisible view is skipped together with all its children, and every line keeps the same
     * indent, so the output is flat.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // App resource ids carry the 0x7f package prefix, so this keeps only views the app
        // defined.
        boolean ours = view.getId() > 0x7f000000;
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // text wraps the string in a space and two quotes, so an empty TextView gives ` ""` of
        // length 3; only nonempty text or an app id prints.
        if (ours || text.length() > 3) {
            System.out.println(indent + (ours ? view.getResources().getResourceEntryName(view.getId()) : "")
                    + " (" + view.getClass().getSimpleName() + ")" + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
