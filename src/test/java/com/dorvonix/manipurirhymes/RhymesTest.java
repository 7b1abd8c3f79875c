/*
 * Tests the selector, both rhyme menus and all six rhyme pages under Robolectric. PAGES and
 * PICTURES share one index: PAGES row i gives the host class, menu row number, fragment key,
 * English and Manipuri text ids, rhyme file, and the time in ms before a new tap plays again.
 * PICTURES row i lists pairs of view id and sound file for the same page. The helpers start a host
 * the way a menu row does and read the current key from the fragment in R.id.container. The
 * language is written to RHYMES_TEXT before an activity is built.
 */
package com.dorvonix.manipurirhymes;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvonix.manipurirhymes.RhymesVolumeOne.MasiPoliceKiHuini;
import com.dorvonix.manipurirhymes.RhymesVolumeOne.VolumeOneEngLishLaunchActivity;
import com.dorvonix.manipurirhymes.RhymesVolumeOne.VolumeOneLaunchActivity;
import com.dorvonix.manipurirhymes.utils.CommonMethod;
import com.dorvonix.manipurirhymes.utils.VolumeOneHelperFragment;
import com.dorvonix.manipurirhymes.utils.VolumeOneHelperFragmentFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The selector, the rhyme menus, the rhyme pages and their fonts. */
public class RhymesTest extends RobolectricHelper {

    /** A rhyme page: host, row number, key, text and title ids, sound, guard time. */
    private static final Object[][] PAGES = {
            {VolumeOneEngLishLaunchActivity.class, 1, "BAA_BAA", R.id.baa_baa_eng, R.id.baa_baa_man,
                    "baa_baa_black_sheep.mp3", 110_000},
            {VolumeOneEngLishLaunchActivity.class, 2, "JACK_JILL", R.id.jack_and_jill_eng,
                    R.id.jack_and_jill_man, "jack_and_jill.mp3", 126_000},
            {VolumeOneEngLishLaunchActivity.class, 3, "HICKERY_DICKERY", R.id.hdd_eng, R.id.hdd_man,
                    "hickory_dickory_dock.mp3", 75_000},
            {VolumeOneLaunchActivity.class, 1, "MASI_POLICE", R.id.masi_policeki_huini,
                    R.id.masi_policeki_huini_man, "masi_policeki_huini.mp3", 36_000},
            {VolumeOneLaunchActivity.class, 2, "AMAMBA_AHING", R.id.amamba_ahing_eng,
                    R.id.amamba_ahing_man, "amamba_ahing.mp3", 40_000},
            {VolumeOneLaunchActivity.class, 3, "MAIREN_MAIREN", R.id.mairel_mairel_eng,
                    R.id.mairel_mairel_man, "mairel_mairel.mp3", 52_000},
    };

    /** Each page's pictures and the sound a tap on it plays. */
    private static final Object[][] PICTURES = {
            {R.id.sun, "sunshine.mp3", R.id.sheep1, "sheep.mp3", R.id.sheep2, "sheep.mp3",
                    R.id.bags, "bag.mp3", R.id.boy_bbbs, "hello_boy.mp3"},
            {R.id.jack, "jj_boy_sound.mp3", R.id.jill, "jj_girl_sound.mp3", R.id.bird,
                    "bird_chirp_version_2.mp3", R.id.bird1, "bird_chirp_version_4.mp3", R.id.bird2,
                    "bird_chirp_version_2.mp3", R.id.bucket, "water_splash.mp3"},
            {R.id.mouse, "mouse.mp3", R.id.clock, "hdd_clock.mp3", R.id.window, "window_open.mp3"},
            {R.id.owl, "owl_hooting.mp3", R.id.moon, "moon.mp3", R.id.police_dog,
                    "dog_man_sound.mp3", R.id.thief, "dog_man_sound.mp3"},
            {},
            {R.id.boy_mm, "boy_sound.mp3", R.id.girl_mm, "girl_laugh.mp3"},
    };

    /**
     * Commits synchronously so the next activity that is built reads the new language.
     */
    private static void language(String language) {
        MainApplication.getinstance().getSharedprefEditor()
                .putString(MainApplication.RHYMES_TEXT, language).commit();
    }

    /**
     * The unchecked cast holds because column 0 of every PAGES row is an activity class.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends AppCompatActivity> host(Object[] page) {
        return (Class<? extends AppCompatActivity>) page[0];
    }

    /** The page's host, started as its menu row starts it. */
    private static ActivityController<? extends AppCompatActivity> open(Object[] page) {
        // The number is sent as a String, as VolumeOne sends it. The Manipuri host parses it and
        // subtracts one.
        Intent intent = new Intent().putExtra("RhymesNumber", String.valueOf(page[1]));
        return Robolectric.buildActivity(host(page), intent).setup();
    }

    /**
     * The key sits in the arguments of the fragment in R.id.container, so it follows forward and
     * back steps.
     */
    private static String key(AppCompatActivity host) {
        return host.getSupportFragmentManager().findFragmentById(R.id.container)
                .getArguments().getString("FRAGMENT_ID");
    }

    private static String startedClass(AppCompatActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(AppCompatActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void selectorOpensEachMenuOnlyOnReleaseInside() {
        MainActivity home = launch().get();
        // The selector is reached through the intent from the home play button.
        touch(home.findViewById(R.id.play_button));
        AppCompatActivity selector = Robolectric.buildActivity(Selector.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        statusBar(selector);
        // A touch that ends far off the image starts nothing.
        touch(selector.findViewById(R.id.iv_english), 10_000);
        assertNull(shadowOf(selector).getNextStartedActivity());
        touch(selector.findViewById(R.id.iv_english));
        assertEquals(VolumeOneEnglish.class.getName(), startedClass(selector));
        touch(selector.findViewById(R.id.iv_manipuri));
        assertEquals(VolumeOne.class.getName(), startedClass(selector));

        // With "man" saved, a new selector shows the _mm images on both choices.
        language("man");
        selector = Robolectric.buildActivity(Selector.class).setup().get();
        ImageView english = (ImageView) selector.findViewById(R.id.iv_english);
        ImageView manipuri = (ImageView) selector.findViewById(R.id.iv_manipuri);
        assertEquals(R.drawable.english_selection_mm, shadowOf(english.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.manipur_selection_mm, shadowOf(manipuri.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void menusListTheirRhymesInTheChosenLanguageAndOpenThem() {
        String[][] titles = {{"Baa Baa Black Sheep", "Jack and Jill", "Hickory Dickory Dock"},
                {"Masi Police-ki Huini", "Amamba Ahing", "Mairen Mairen"}};
        // These are the ARGB forms of the colour strings in VolumeOneEnglish.menu; for example
        // "#212121" becomes 0xFF212121. They are checked only for the English menu.
        int[] colours = {0xFF212121, 0xFF0277BD, 0xFF5D4037};
        for (String language : new String[]{"eng", "man"}) {
            language(language);
            int shown = language.equals("eng") ? R.id.title_eng : R.id.title_man;
            int hidden = language.equals("eng") ? R.id.title_man : R.id.title_eng;
            for (int menu = 0; menu < 2; menu++) {
                Class<? extends VolumeOne> menuClass = menu == 0 ? VolumeOneEnglish.class : VolumeOne.class;
                AppCompatActivity activity = Robolectric.buildActivity(menuClass).setup().get();
                RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_volume_one);
                assertEquals(3, list.getChildCount());
                for (int row = 0; row < 3; row++) {
                    View item = list.getChildAt(row);
                    TextView title = (TextView) item.findViewById(shown);
                    assertEquals(titles[menu][row], title.getText().toString());
                    assertFalse(item.findViewById(hidden).isShown());
                    if (menu == 0) {
                        assertEquals(colours[row], title.getCurrentTextColor());
                    }
                    item.performClick();
                    Intent opened = shadowOf(activity).getNextStartedActivity();
                    assertEquals(String.valueOf(row + 1), opened.getStringExtra("RhymesNumber"));
                    // menu * 3 + row maps menu 0 to PAGES 0 to 2 and menu 1 to PAGES 3 to 5. For
                    // example, menu 1 row 2 gives PAGES[5], MAIREN_MAIREN.
                    Object[] page = PAGES[menu * 3 + row];
                    assertEquals(host(page).getName(), opened.getComponent().getClassName());
                    // Builds the host from the same intent the row sent, to confirm which page it
                    // opens.
                    assertEquals(page[2], key(Robolectric.buildActivity(host(page), opened).setup().get()));
                }
            }
        }
    }

    @Test
    public void eachPageShowsItsRhymePlaysItOnceAndAnimatesItsPictures() {
        for (int i = 0; i < PAGES.length; i++) {
            Object[] page = PAGES[i];
            AppCompatActivity activity = open(page).get();
            View verse = activity.findViewById((Integer) page[3]);
            View title = activity.findViewById(R.id.rhyme_title);
            // With no language saved, the English verse and title show and the Manipuri pair is
            // hidden.
            assertTrue(verse.isShown() && title.isShown());
            assertFalse(activity.findViewById((Integer) page[4]).isShown());
            assertFalse(activity.findViewById(R.id.rhyme_title_man).isShown());

            // The title tap comes within the guard time of the verse tap, so the rhyme starts only
            // once.
            verse.performClick();
            title.performClick();
            assertEquals(1, plays((String) page[5]));
            assertTrue(playing((String) page[5]));
            // Worked example for AMAMBA_AHING (40_000): at 39_000 a tap adds nothing, and one
            // second later a tap starts a second play.
            idle((Integer) page[6] - 1_000);
            title.performClick();
            assertEquals(1, plays((String) page[5]));
            idle(1_000);
            title.performClick();
            assertEquals(2, plays((String) page[5]));

            Object[] pictures = PICTURES[i];
            // Steps through the id and sound pairs. AMAMBA_AHING's row is empty, so its loop does
            // not run.
            for (int p = 0; p < pictures.length; p += 2) {
                int before = plays((String) pictures[p + 1]);
                activity.findViewById((Integer) pictures[p]).performClick();
                // Every picture except the window starts an animation.
                assertEquals(!pictures[p].equals(R.id.window), ValueAnimator.getCurrentAnimationsCount() > 0);
                idle(1_000);
                assertEquals(before + 1, plays((String) pictures[p + 1]));
            }
        }
    }

    /**
     * The pumpkin is tapped at 0 ms and again at 1 s, is checked at 2 s, and is tapped again at 5
     * s. A tap while it is bouncing is ignored, and the sound comes later than the first tap.
     */
    @Test
    public void pumpkinBouncesOnceUntilItsReset() {
        AppCompatActivity activity = open(PAGES[5]).get();
        View pumpkin = activity.findViewById(R.id.pumkin);
        pumpkin.performClick();
        assertTrue(ValueAnimator.getCurrentAnimationsCount() > 0);
        idle(1_000);
        pumpkin.performClick();
        assertEquals(0, ValueAnimator.getCurrentAnimationsCount());
        idle(1_000);
        assertEquals(1, plays("pew_pew.mp3"));
        idle(3_000);
        pumpkin.performClick();
        assertTrue(ValueAnimator.getCurrentAnimationsCount() > 0);
        idle(0);
        assertEquals(2, plays("pew_pew.mp3"));
    }

    @Test
    public void manipuriShowsTheOtherViewsAndPagesTheirVerses() {
        language("man");
        for (Object[] page : PAGES) {
            AppCompatActivity activity = open(page).get();
            assertFalse(activity.findViewById((Integer) page[3]).isShown());
            assertFalse(activity.findViewById(R.id.rhyme_title).isShown());
            assertTrue(activity.findViewById((Integer) page[4]).isShown());
            activity.findViewById(R.id.rhyme_title_man).performClick();
            assertEquals(1, plays((String) page[5]));
        }
        // Hickory's Manipuri text changes to hdd_man2 at 17_000, hdd_man3 at 36_000 and hdd_man4
        // at 54_000, then back to hdd_man at 75_000, which equals its guard time.
        AppCompatActivity hickory = open(PAGES[2]).get();
        hickory.findViewById(R.id.hdd_man).performClick();
        int[] verses = {R.string.hdd_man2, R.string.hdd_man3, R.string.hdd_man4, R.string.hdd_man};
        int[] times = {17_000, 36_000, 54_000, 75_000};
        for (int v = 0; v < 4; v++) {
            // idle gets the gap since the last check. For example, the second verse waits 36_000 -
            // 17_000 = 19_000.
            idle(times[v] - (v == 0 ? 0 : times[v - 1]));
            assertEquals(hickory.getString(verses[v]), text(hickory, R.id.hdd_man));
        }
    }

    @Test
    public void mairenMairenPagesItsVerseAndReturns() {
        AppCompatActivity activity = open(PAGES[5]).get();
        activity.findViewById(R.id.mairel_mairel_eng).performClick();
        // The second verse shows at 25 s. After 27 s more, at 52 s, the first verse is back, which
        // matches the page's 52_000 guard.
        idle(25_000);
        assertEquals(activity.getString(R.string.mairel_mairel_eng2), text(activity, R.id.mairel_mairel_eng));
        idle(27_000);
        assertEquals(activity.getString(R.string.mairel_mairel_eng), text(activity, R.id.mairel_mairel_eng));
    }

    @Test
    public void forwardAndBackOpenTheNeighbourOrCloseAtAnEnd() {
        for (int volume = 0; volume < 2; volume++) {
            ActivityController<? extends AppCompatActivity> controller = open(PAGES[volume * 3]);
            AppCompatActivity activity = controller.get();
            statusBar(activity);
            // Starts the rhyme so the lifecycle checks below have a player to watch.
            activity.findViewById((Integer) PAGES[volume * 3][3]).performClick();
            ShadowMediaPlayer rhyme = player((String) PAGES[volume * 3][5]);
            controller.pause();
            assertEquals(ShadowMediaPlayer.State.PAUSED, rhyme.getState());
            controller.resume();
            assertEquals(ShadowMediaPlayer.State.STARTED, rhyme.getState());
            // If the sound is stopped while paused, resume cannot bring it back, so the player
            // stays ended.
            controller.pause();
            MainApplication.getinstance().stopRhymeSound();
            controller.resume();
            assertEquals(ShadowMediaPlayer.State.END, rhyme.getState());

            // Two forward touches reach rows 1 and 2 of the same volume without a new activity.
            for (int step = 1; step < 3; step++) {
                touch(activity.findViewById(R.id.btn_forward));
                assertEquals(PAGES[volume * 3 + step][2], key(activity));
            }
            assertEquals(ShadowMediaPlayer.State.END, rhyme.getState());
            touch(activity.findViewById(R.id.btn_backward));
            assertEquals(PAGES[volume * 3 + 1][2], key(activity));
            // A touch that ends far off the button leaves the page unchanged.
            touch(activity.findViewById(R.id.btn_forward), 10_000);
            assertEquals(PAGES[volume * 3 + 1][2], key(activity));
            // From the middle page, one forward touch reaches the last page. The next one passes
            // the end and finishes the host.
            touch(activity.findViewById(R.id.btn_forward));
            touch(activity.findViewById(R.id.btn_forward));
            assertTrue(activity.isFinishing());
        }
        // Back on the first English page also finishes the host.
        AppCompatActivity first = open(PAGES[0]).get();
        touch(first.findViewById(R.id.btn_backward));
        assertTrue(first.isFinishing());
    }

    /**
     * A key with no case of its own falls back to MasiPoliceKiHuini.
     */
    @Test
    public void keysWithoutACaseGetTheFirstManipuriPage() {
        assertTrue(VolumeOneHelperFragmentFactory.getHelperFragment(
                VolumeOneHelperFragment.THA_THA_THABUNGTON) instanceof MasiPoliceKiHuini);
    }

    /**
     * Each view's Typeface is checked by the asset path it was loaded from.
     */
    @Test
    public void fontViewsLoadTheirAssetFont() {
        language("man");
        AppCompatActivity activity = open(PAGES[0]).get();
        assertEquals("fonts/EPAOMAYEK.TTF", font(activity, R.id.baa_baa_man));
        assertEquals("fonts/EPAOMAYEK.TTF", font(activity, R.id.rhyme_title_man));
        assertEquals("fonts/COOPBL.TTF", font(activity, R.id.rhyme_title));
        assertEquals("fonts/KGCorneroftheSky.ttf", font(activity, R.id.baa_baa_eng));
    }

    private static String font(AppCompatActivity activity, int id) {
        Typeface typeface = ((TextView) activity.findViewById(id)).getTypeface();
        // Under Robolectric the family name of an asset font holds its asset path.
        return shadowOf(typeface).getFontDescription().getFamilyName();
    }

    @Test
    public void soundPlayerOpensTheSavedVoiceAndLanguageAndLogsAMissingOne() {
        MainApplication app = MainApplication.getinstance();
        // The first call has no saved voice or language, and the log shows "abcfemale_eng.mp3".
        // Saving "male" and "man" gives "abcmale_man.mp3": name, voice, "_", language, ".mp3".
        CommonMethod.SoundPlayer(app, "abc");
        app.getSharedprefEditor().putString("voice", "male").putString("language", "man").commit();
        CommonMethod.SoundPlayer(app, "abc");
        // Joins every message under this tag, one for each file that failed to open.
        String logged = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Exception media player")) {
            logged += item.msg;
        }
        assertTrue(logged, logged.contains("abcfemale_eng.mp3") && logged.contains("abcmale_man.mp3"));
    }
}
