/*
 * Holds app-wide state for the rhymes app: a static instance reachable through getinstance, shared
 * preferences seeded with defaults on first launch, and three MediaPlayers for background music,
 * rhyme narration and short sound effects, each read from the assets folder. Effects and
 * background music start through Handlers after a delay, while a rhyme starts at once. Each pause
 * method stores the player's position and sets a flag, and the matching resume method reads both.
 * The stop methods cancel queued starts and release players. The two press animations give touch
 * listeners an instant shrink and restore.
 */
package com.dorvonix.manipurirhymes;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;

public class MainApplication extends Application {
    /**
     * The players are static, so pause, resume and stop act on whichever player the last play call
     * built, whatever screen called it.
     */
    private static MediaPlayer bgSoundPlayer, rhymeSoundPlayer,effectSoundPlayer;
    /**
     * Both press animations start a fresh AnimatorSet with zero duration, so the view jumps
     * straight to the target scale. A set reused across calls would keep the earlier animators,
     * and on a quick tap, when press and release fall in one frame, the press target won.
     */
    private  AnimatorSet mAnimatorSet = new AnimatorSet();
    /**
     * Set in onCreate, so getinstance returns null until the application has been created.
     */
    private static MainApplication mainApplication;
    public static SharedPreferences sharedPrefs;
    /**
     * Name of the private preferences file opened in onCreate.
     */
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    /**
     * Keys into sharedPrefs. On first launch onCreate writes a default for each one, for example
     * true for SOUND_FLAG, LOCK and ASSIST and "eng" for RHYMES_TEXT.
     */
    public static String PRO_PIC_PATH ="profile_pic_path";
    public static String PRO_PIC_FLAG ="profile_pic_flag";
    public static String SOUND_FLAG ="sound_flag";
    public static String RHYMES_TEXT ="RHYMES_TEXT";
    public static String USER_NAME ="user_name";
    public static String LOCK ="Lock";
    public static String ASSIST ="tip";

    /**
     * Set by pauseRhymeSound and cleared by resumeRhymeSound and stopRhymeSound. Only while it is
     * true does resume touch the player.
     */
    public static boolean isPause = false;
    /**
     * Handler() binds to the looper of the thread that builds the application, so queued effect
     * starts run on that thread.
     */
    Handler handler =new Handler();
    /**
     * Kept apart from handler so that stopBgMusic clears only queued music starts and
     * stopSoundEffect clears only queued effects.
     */
    Handler bg_music_handler =new Handler();
    /**
     * One editor shared by every caller through getSharedprefEditor. A put from any screen stays
     * pending until someone calls commit on it.
     */
    SharedPreferences.Editor ed;
    public static boolean bgMusicIsPause = false;
    private static String voice;
    private static String language;
    /**
     * Milliseconds from getCurrentPosition, saved at pause time and passed to seekTo on resume.
     */
    private int rhymePosition;
    private int bgMusicPosition;


    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before anything else so that getinstance works for all code that runs after
        // this method.
        mainApplication = this;
        sharedPrefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        ed =sharedPrefs.edit();

        // Only the presence of "FirstTime" is tested, so the defaults below are written once and
        // are never written over later.
        if (!sharedPrefs.contains("FirstTime")) {
            ed.putBoolean("FirstTime", true);
            ed.putString("voice","female");
            ed.putString("language","eng");
            ed.putBoolean(SOUND_FLAG, true);
            ed.putString(RHYMES_TEXT, "eng");
            ed.putBoolean(PRO_PIC_FLAG, false);
            ed.putString(PRO_PIC_PATH, null);
            ed.putString(USER_NAME, "");
            ed.putBoolean(LOCK, true);
            ed.putBoolean(ASSIST, true);
            // commit writes before returning, so the defaults are in place before any screen reads
            // them.
            ed.commit();
        }
    }

    /**
     * Both the start and end values are 0.9, so with zero duration the view is set straight to 90
     * percent. For example, a 200 px button shows at 180 px, scaled about its pivot.
     */
    public void buttonActionDownAnimation(ImageView targetImage){
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(targetImage, "scaleX", 0.9f, 0.9f),
                ObjectAnimator.ofFloat(targetImage, "scaleY", 0.9f, 0.9f));
        mAnimatorSet.setDuration(0);
        mAnimatorSet.start();
    }

    /**
     * Sets the scale straight back to 1.0 in the same way, undoing buttonActionDownAnimation.
     */
    public void buttonActionUpAnimation(ImageView targetImage){
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(targetImage, "scaleX", 1.0f, 1.0f),
                ObjectAnimator.ofFloat(targetImage, "scaleY", 1.0f, 1.0f));
        mAnimatorSet.setDuration(0);
        mAnimatorSet.start();
    }

    public SharedPreferences getSharedPrefs(){
        return sharedPrefs;
    }
    public SharedPreferences.Editor getSharedprefEditor(){
        return ed;
    }




    /**
     * After delay milliseconds the asset fileName is played on the effect player. The previous
     * effect is released first, so only one effect plays at a time. Two calls made inside one
     * delay each queue their own start.
     */
    public void playSoundEffect(final String fileName, int delay) {
       Runnable runnable =new Runnable() {
            @Override
            public void run() {
                try {
                    // The asset is opened before the old player is released, so if opening fails
                    // the current effect keeps playing.
                    AssetFileDescriptor afd = getAssets().openFd(fileName);
                    if (effectSoundPlayer != null) {
                        effectSoundPlayer.release();
                    }

                    effectSoundPlayer = new MediaPlayer();
                    effectSoundPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // The descriptor covers the whole package file. The start offset and length
                    // select this asset inside it.
                    effectSoundPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
                    afd.close();
                    // prepare is synchronous, so the handler's thread blocks until the file is
                    // ready.
                    effectSoundPlayer.prepare();
                    effectSoundPlayer.start();

                } catch (IOException e) {
                    // A missing or unreadable asset only prints a stack trace. Nothing plays and
                    // there is no retry.
                    e.printStackTrace();
                }
            }
        };
        handler.postDelayed(runnable,delay);

    }

    /**
     * Plays at once with no delay and no looping, building a new player on every call.
     */
    public void  playRhymeSound(String fileName) {
        Log.e("File name",fileName);
        try {

            AssetFileDescriptor afd = getAssets().openFd(fileName);
            rhymeSoundPlayer = new MediaPlayer();
            rhymeSoundPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            rhymeSoundPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
            afd.close();
            rhymeSoundPlayer.prepare();
            rhymeSoundPlayer.start();


        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the position in rhymePosition and sets isPause so resumeRhymeSound can seek back.
     * Exceptions from a player in the wrong state are only logged.
     */
    public void pauseRhymeSound(){

        try {
            // A player that is neither playing nor looping is left alone and isPause keeps its
            // value. A second pause therefore keeps the first saved position.
            if (rhymeSoundPlayer != null && (rhymeSoundPlayer.isPlaying()||rhymeSoundPlayer.isLooping())) {
                rhymeSoundPlayer.pause();
                rhymePosition = rhymeSoundPlayer.getCurrentPosition();
                Log.e("LENGTH ", String.valueOf(rhymePosition));
                isPause = true;
            }
        }catch (Exception e) {

            Log.d("TAG_ILLEGAL_STATE", "Media player not initialized yet");
        }

    }

    /**
     * Acts only after a recorded pause. It seeks to the saved position, for example 12500 ms, and
     * starts from there.
     */
    public void resumeRhymeSound(){

        Log.e("LENGTH ", String.valueOf(rhymePosition));
        if (isPause) {
            isPause = false;
            Log.e("LENGTH ", String.valueOf(rhymePosition));
            rhymeSoundPlayer.seekTo(rhymePosition);
            rhymeSoundPlayer.start();
        }

    }


    /**
     * Queues a looping start of fileName after delay milliseconds, unless the current player is
     * playing or looping. A paused music player still has looping set, so this call returns and
     * resumeBgMusic is the way to continue it.
     */
    public void playBgMusic(final String fileName, int delay) {
        try {
            if (bgSoundPlayer != null ) {
                if (bgSoundPlayer.isPlaying()) {
                    return;
                } else if (bgSoundPlayer.isLooping()) {
                    return;
                }
            }
        }catch (Exception e){
            Log.d("TAG_ILLEGAL_STATE", "Media player not initialized yet");
        }

        Runnable runnable =new Runnable() {
            @Override
            public void run() {
                try {
                    AssetFileDescriptor afd = getAssets().openFd(fileName);
                    bgSoundPlayer = new MediaPlayer();
                    bgSoundPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    bgSoundPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
                    afd.close();
                    bgSoundPlayer.prepare();
                    // Looping is set before start so the track repeats with no gap handling in
                    // this class.
                    bgSoundPlayer.setLooping(true);
                    bgSoundPlayer.start();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };

        // A start still queued from an earlier call is dropped, so only one player is built.
        bg_music_handler.removeCallbacksAndMessages(null);
        bg_music_handler.postDelayed(runnable,delay);

    }



    /**
     * Saves the position and sets bgMusicIsPause so that resumeBgMusic seeks back instead of
     * starting over.
     */
    public void pauseBgMusic(){

        try {
            if (bgSoundPlayer != null && (bgSoundPlayer.isPlaying()|| bgSoundPlayer.isLooping())) {
                bgSoundPlayer.pause();
                bgMusicPosition = bgSoundPlayer.getCurrentPosition();
                bgMusicIsPause = true;
            }
        }catch (Exception e) {
            Log.d("TAG_ILLEGAL_STATE", "Media player not initialized yet");
        }

    }

    /**
     * After a pause it continues from the saved position. Otherwise, if the sound setting is on (a
     * missing key counts as on), it starts the track fresh with no delay.
     */
    public void resumeBgMusic(){
        if (bgMusicIsPause){
            bgMusicIsPause = false;
            bgSoundPlayer.seekTo(bgMusicPosition);
            bgSoundPlayer.start();
        }else
         if (getinstance().getSharedPrefs().getBoolean(SOUND_FLAG, true)) {
            playBgMusic("twinkle2_bg_music.mp3",0);
        }

    }

    /**
     * Builds a new Typeface from the asset on every call.
     */
    public Typeface getKGCorneroftheSkyFont(){
        return Typeface.createFromAsset( getAssets(), "fonts/KGCorneroftheSky.ttf" );
    }

    public void stopSoundEffect(){
        // Queued starts are dropped before the release, so an effect waiting on its delay cannot
        // start after a stop.
        handler.removeCallbacksAndMessages(null);
        if (effectSoundPlayer!=null){
            effectSoundPlayer.release();
        }

    }



    public void stopRhymeSound(){
        if (rhymeSoundPlayer!=null){
            rhymeSoundPlayer.release();
        }
        // A released player cannot be resumed, so a pause recorded before is dropped.
        isPause = false;


    }

    public void stopBgMusic(){
        // Cleared first, so a music start still waiting on its delay cannot build a player after
        // the stop.
        bg_music_handler.removeCallbacksAndMessages(null);
        // A released player cannot be resumed, so a pause recorded before is dropped.
        bgMusicIsPause = false;
        if (bgSoundPlayer!=null){
            bgSoundPlayer.release();
            // A released player still answers isLooping on some hosts, which would stop
            // playBgMusic from building a new one.
            bgSoundPlayer = null;
        }
    }


    public static MainApplication getinstance() {
        return mainApplication;
    }



}
