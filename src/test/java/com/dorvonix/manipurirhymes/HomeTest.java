/*
 * Tests the home activity under Robolectric. The tests cover the first-run name dialog, the saved
 * name and picture, the title that follows the language, the press animation on buttons, the
 * settings, picture and tip overlays, back handling, and the background music across the activity
 * lifecycle. Each test writes SharedPreferences through MainApplication before it launches,
 * because the activity reads them while it is created. It then checks MainActivity's static views,
 * the latest toast, the intents that were started, and the shadow media players found by file
 * name.
 */
package com.dorvonix.manipurirhymes;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen, its overlays, back and the background music. */
public class HomeTest extends RobolectricHelper {
    /**
     * This is the exact toast text for a name of the wrong length. Both the first-run dialog and
     * the settings editor are checked against it.
     */
    private static final String NAME_TOAST = "Name should Be Between 4-12 character";

    /**
     * These are the preferences the app itself reads, so a write here changes what the next launch
     * sees.
     */
    private SharedPreferences prefs() {
        return MainApplication.getinstance().getSharedPrefs();
    }

    /** A returning user: a saved name and the tip already seen. */
    private MainActivity launchReturning() {
        // commit writes synchronously, so the values are in place before launch() creates the
        // activity. ASSIST false keeps the tip overlay from opening and setting the back-stack
        // flag.
        prefs().edit().putString(MainApplication.USER_NAME, "Tomba")
                .putBoolean(MainApplication.ASSIST, false).commit();
        return launch().get();
    }

    /**
     * Gives the resource id the shown drawable was built from, so images can be compared by id
     * instead of by pixels.
     */
    private static int resId(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void nameDialogSavesOnlyATrimmedNameOfFourToTwelve() {
        MainActivity activity = launch().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = (EditText) dialog.findViewById(R.id.etNameEntryField);
        // " Abc " trims to 3 characters, "Abcdefghijklm" has 13, and the blanks trim to nothing.
        // Each one must keep the dialog open and leave the stored name as the empty string.
        for (String wrong : new String[]{" Abc ", "Abcdefghijklm", "   "}) {
            field.setText(wrong);
            dialog.findViewById(R.id.ok_button).performClick();
            assertEquals(NAME_TOAST, ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
            assertEquals("", prefs().getString(MainApplication.USER_NAME, null));
        }
        // The padded input trims to "Tomba", 5 characters, which is inside 4 to 12. It is saved
        // without the spaces, the dialog closes and the home name view appears.
        field.setText("  Tomba  ");
        dialog.findViewById(R.id.ok_button).performClick();
        assertEquals("Tomba", prefs().getString(MainApplication.USER_NAME, null));
        assertEquals("Tomba", MainActivity.name.getText().toString());
        assertFalse(dialog.isShowing());
        assertTrue(activity.findViewById(R.id.UserName).isShown());
    }

    @Test
    public void savedNameShowsWithoutDialog() {
        launchReturning();
        assertEquals("Tomba", MainActivity.name.getText().toString());
        // When a name is already saved, no dialog is created at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void titleImageFollowsLanguage() {
        launchReturning();
        assertEquals(R.drawable.tittle, resId(MainActivity.title));
        // "man" is written before the second launch, which then shows the Meitei Mayek title
        // image. The first launch is not checked again.
        prefs().edit().putString(MainApplication.RHYMES_TEXT, "man").commit();
        launch();
        assertEquals(R.drawable.tittle_mm, resId(MainActivity.title));
    }

    @Test
    public void savedPictureIsDecodedSmallerOrDefaultWhenGone() throws Exception {
        File picture = File.createTempFile("picture", ".png");
        // Worked example for 1200x900: halving gives 600x450, then 300x225, both at least 150. The
        // next pair, 150x112, fails, so loading stops at 300x225.
        ImageIO.write(new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB), "png", picture);
        prefs().edit().putBoolean(MainApplication.PRO_PIC_FLAG, true)
                .putString(MainApplication.PRO_PIC_PATH, picture.getPath()).commit();
        launchReturning();
        // Halved while both halves stay at least 150: 1200x900 loads at a quarter.
        assertEquals(300, ((BitmapDrawable) MainActivity.proPic.getDrawable()).getBitmap().getWidth());
        assertEquals(225, ((BitmapDrawable) MainActivity.proPic.getDrawable()).getBitmap().getHeight());

        // The flag is still true but the file is gone, so the view falls back to the default
        // drawable.
        assertTrue(picture.delete());
        launch();
        assertEquals(R.drawable.defaut_pic, resId(MainActivity.proPic));
    }

    @Test
    public void titleAndSangaiTapsAnimate() {
        MainActivity activity = launchReturning();
        // No animation runs before the tap, so any count afterwards comes from the title tap.
        assertEquals(0, ValueAnimator.getCurrentAnimationsCount());
        MainActivity.title.performClick();
        assertTrue(ValueAnimator.getCurrentAnimationsCount() > 0);
        View sangai = activity.findViewById(R.id.iv_sangai);
        sangai.performClick();
        // A negative X translation right after the tap shows that the sangai has started moving
        // left.
        assertTrue(sangai.getTranslationX() < 0);
        // Pending work runs before the moon sound is checked.
        idle(0);
        assertTrue(playing("moon.mp3"));
    }

    @Test
    public void buttonsShrinkOnPressSpringBackOffItAndStartOnlyInside() {
        MainActivity activity = launchReturning();
        statusBar(activity);
        View play = activity.findViewById(R.id.play_button);
        // A touch that ends 10_000 away from the button leaves it at full scale and starts no
        // activity.
        touch(play, 10_000);
        assertEquals(1f, play.getScaleX(), 0.001f);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The press shrinks the button to 0.9 once pending work runs. Moving far off springs it
        // back to 1.
        event(play, MotionEvent.ACTION_DOWN, 0);
        idle(0);
        assertEquals(0.9f, play.getScaleY(), 0.001f);
        event(play, MotionEvent.ACTION_MOVE, 10_000);
        idle(0);
        assertEquals(1f, play.getScaleY(), 0.001f);
        event(play, MotionEvent.ACTION_UP, 10_000);

        // A complete touch inside the button opens Selector.
        touch(play);
        assertEquals(Selector.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsOverlayEditsNameLanguageAndSound() {
        MainActivity activity = launchReturning();
        // Lets the home music start before the settings overlay is opened.
        idle(0);
        assertTrue(playing("twinkle2_bg_music.mp3"));
        // Opening the settings sets isBackStack, which marks an overlay as open.
        touch(activity.findViewById(R.id.setting));
        assertTrue(MainActivity.isBackStack);
        TextView shownName = (TextView) activity.findViewById(R.id.tv_name);
        assertEquals("Tomba", shownName.getText().toString());
        assertTrue(((RadioButton) activity.findViewById(R.id.english)).isChecked());
        assertTrue(((RadioButton) activity.findViewById(R.id.sound_on)).isChecked());

        // Tapping the shown name turns it into an editor. "Tom" has only 3 characters, so it is
        // refused and the editor stays.
        shownName.performClick();
        EditText editor = (EditText) activity.findViewById(R.id.et_name);
        editor.setText("Tom");
        activity.findViewById(R.id.btn_name_ok).performClick();
        assertEquals(NAME_TOAST, ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isShown());
        // " Ibomcha " trims to 7 characters. It is saved and shown both in the overlay and on the
        // home screen.
        editor.setText(" Ibomcha ");
        activity.findViewById(R.id.btn_name_ok).performClick();
        assertEquals("Ibomcha", prefs().getString(MainApplication.USER_NAME, null));
        assertEquals("Ibomcha", MainActivity.name.getText().toString());
        assertTrue(shownName.isShown());

        // Choosing Meitei Mayek writes "man" and changes the title right away, without a relaunch.
        // Choosing English writes "eng".
        activity.findViewById(R.id.meitei_mayek).performClick();
        assertEquals("man", prefs().getString(MainApplication.RHYMES_TEXT, null));
        assertEquals(R.drawable.tittle_mm, resId(MainActivity.title));
        assertFalse(((RadioButton) activity.findViewById(R.id.english)).isChecked());
        activity.findViewById(R.id.english).performClick();
        assertEquals("eng", prefs().getString(MainApplication.RHYMES_TEXT, null));
        assertEquals(R.drawable.tittle, resId(MainActivity.title));

        // Sound off clears SOUND_FLAG and stops the music. Sound on sets the flag, and after
        // pending work runs the music plays again.
        activity.findViewById(R.id.sound_off).performClick();
        assertFalse(prefs().getBoolean(MainApplication.SOUND_FLAG, true));
        assertFalse(playing("twinkle2_bg_music.mp3"));
        activity.findViewById(R.id.sound_on).performClick();
        idle(0);
        assertTrue(prefs().getBoolean(MainApplication.SOUND_FLAG, false));
        assertTrue(playing("twinkle2_bg_music.mp3"));

        // A tap on the root outside the panel removes the overlay's views and clears isBackStack.
        activity.findViewById(R.id.root).performClick();
        assertNull(activity.findViewById(R.id.tv_name));
        assertFalse(MainActivity.isBackStack);
    }

    @Test
    public void infoButtonOpensInformationWithMusicWhenSoundIsOn() {
        MainActivity activity = launchReturning();
        touch(activity.findViewById(R.id.btn_info));
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppInfo.class.getName(), info.getComponent().getClassName());
        // Stops the home music so the count below only moves if the info screen starts its own
        // music.
        MainApplication.getinstance().stopBgMusic();
        int started = plays("twinkle2_bg_music.mp3");
        // Left and shown again before the delayed start: still one player.
        Robolectric.buildActivity(AppInfo.class, info).setup().pause().resume();
        // Three seconds is enough time for the info screen's delayed start to run.
        idle(3000);
        assertTrue(playing("twinkle2_bg_music.mp3"));
        // Exactly one more start, even though the screen was paused and resumed before the delayed
        // start ran.
        assertEquals(started + 1, plays("twinkle2_bg_music.mp3"));

        MainApplication.getinstance().stopBgMusic();
        // With SOUND_FLAG false, the info screen starts no music, so the count does not change.
        prefs().edit().putBoolean(MainApplication.SOUND_FLAG, false).commit();
        int before = plays("twinkle2_bg_music.mp3");
        Robolectric.buildActivity(AppInfo.class, info).setup();
        idle(3000);
        assertEquals(before, plays("twinkle2_bg_music.mp3"));
    }

    /** A gallery's answer: one row with one column. */
    private static BaseCursor cursor(final String column, final String value) {
        // A fake gallery cursor that answers only the calls the pick handling makes.
        return new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String name) {
                // Any other column name gets -1. That is how the "_id"-only cursor ends up with no
                // path column.
                return column.equals(name) ? 0 : -1;
            }

            @Override
            public String getString(int index) {
                // Only column 0 exists, and any other index throws the way a real one-column
                // cursor would.
                if (index != 0) {
                    throw new CursorIndexOutOfBoundsException(index, 1);
                }
                return value;
            }

            @Override
            public void close() {
            }
        };
    }

    @Test
    public void pictureOverlayPicksAPictureAndSavesIt() throws Exception {
        MainActivity activity = launchReturning();
        MainActivity.proPic.performClick();
        idle(0);
        assertTrue(MainActivity.isBackStack);
        activity.findViewById(R.id.change_proPic).performClick();
        // The pick is started for a result, with ACTION_PICK and RESULT_LOAD_IMAGE.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MainActivity.RESULT_LOAD_IMAGE, pick.requestCode);

        final File picture = File.createTempFile("picked", ".png");
        ImageIO.write(new BufferedImage(400, 320, BufferedImage.TYPE_INT_RGB), "png", picture);
        Uri picked = Uri.parse("content://gallery/images/7");
        shadowOf(activity.getContentResolver()).setCursor(picked,
                cursor(MediaStore.Images.Media.DATA, picture.getPath()));
        // A cancel that carries data and an OK with no data both leave PRO_PIC_FLAG false.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, new Intent().setData(picked));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, null);
        assertFalse(prefs().getBoolean(MainApplication.PRO_PIC_FLAG, true));
        // A provider with no cursor, no path column or no path: the pick is dropped.
        shadowOf(activity.getContentResolver()).setCursor(Uri.parse("content://gallery/images/8"),
                cursor("_id", "8"));
        shadowOf(activity.getContentResolver()).setCursor(Uri.parse("content://gallery/images/9"),
                cursor(MediaStore.Images.Media.DATA, null));
        // Image 8 has no DATA column, image 9 has a null path, and image 10 has no cursor
        // registered. Each one leaves the flag false.
        for (int image = 8; image <= 10; image++) {
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://gallery/images/" + image)));
            assertFalse(prefs().getBoolean(MainApplication.PRO_PIC_FLAG, true));
        }

        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picture.getPath(), prefs().getString(MainApplication.PRO_PIC_PATH, null));
        assertTrue(prefs().getBoolean(MainApplication.PRO_PIC_FLAG, false));
        // 400x320 halves once to 200x160. The next halving, 100x80, would go below 150, so both
        // the home view and the overlay fragment get a bitmap 200 wide.
        assertEquals(200, ((BitmapDrawable) MainActivity.proPic.getDrawable()).getBitmap().getWidth());
        assertEquals(200, ((BitmapDrawable) LoadImageFragment.proPic.getDrawable()).getBitmap().getWidth());

        // Tapping outside closes the picture overlay the same way it closes the settings.
        activity.findViewById(R.id.root).performClick();
        assertNull(activity.findViewById(R.id.change_proPic));
        assertFalse(MainActivity.isBackStack);
    }

    @Test
    public void tipOverlayShowsOnceAndClosesByGotItOrOutside() {
        MainActivity activity = launch().get();
        // On a first run the tip shows and ASSIST is already false, so the tip will not show
        // again.
        assertFalse(prefs().getBoolean(MainApplication.ASSIST, true));
        assertTrue(MainActivity.isBackStack);
        activity.findViewById(R.id.gotIt).performClick();
        assertNull(activity.findViewById(R.id.gotIt));
        assertFalse(MainActivity.isBackStack);

        // A second launch shows no tip.
        assertNull(launch().get().findViewById(R.id.gotIt));

        // Setting ASSIST back to true brings the tip back. This time a tap outside closes it.
        prefs().edit().putBoolean(MainApplication.ASSIST, true).commit();
        activity = launch().get();
        activity.findViewById(R.id.root).performClick();
        assertNull(activity.findViewById(R.id.gotIt));
        assertFalse(MainActivity.isBackStack);
    }

    @Test
    public void backClosesAnOverlayFirstThenNeedsTwoPressesWithinTwoSeconds() throws Exception {
        MainActivity activity = launchReturning();
        touch(activity.findViewById(R.id.setting));
        // The first back press only closes the open overlay.
        activity.onBackPressed();
        assertNull(activity.findViewById(R.id.tv_name));
        assertFalse(activity.isFinishing());

        // The next press only shows the exit toast.
        activity.onBackPressed();
        assertEquals("Press again to exit!", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100); // the app reads the wall clock
        // More than two seconds have passed, so this press counts as a new first press and only
        // shows the toast. The press right after it finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backgroundMusicPausesResumesAndStopsWithHome() {
        ActivityController<MainActivity> home = launch();
        prefs().edit().putString(MainApplication.USER_NAME, "Tomba").commit();
        idle(0);
        ShadowMediaPlayer music = player("twinkle2_bg_music.mp3");
        assertEquals(ShadowMediaPlayer.State.STARTED, music.getState());
        home.pause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, music.getState());
        // Pausing the home pauses the player and sets bgMusicIsPause.
        assertTrue(MainApplication.bgMusicIsPause);
        home.resume();
        assertEquals(ShadowMediaPlayer.State.STARTED, music.getState());
        // Stopped while paused: the resume builds a new player.
        home.pause();
        MainApplication.getinstance().stopBgMusic();
        home.resume();
        idle(0);
        music = player("twinkle2_bg_music.mp3");
        assertEquals(ShadowMediaPlayer.State.STARTED, music.getState());

        // With sound off, resuming does not restart the music, so the player stays paused.
        prefs().edit().putBoolean(MainApplication.SOUND_FLAG, false).commit();
        home.pause().resume();
        assertEquals(ShadowMediaPlayer.State.PAUSED, music.getState());

        // Destroying the home ends the player and clears the pause flag.
        home.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, music.getState());
        assertFalse(MainApplication.bgMusicIsPause);
    }
}
