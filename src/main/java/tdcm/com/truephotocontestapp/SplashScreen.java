package tdcm.com.truephotocontestapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;

import tdcm.com.truephotocontestapp.Helper.Preference;

/**
 * The launcher. It shows the splash for a moment, starts the background music unless the saved
 * "soundstate" is 0 (mute), then opens HomeActivity. It also owns the one music player that every
 * screen starts and stops.
 */
public class SplashScreen extends Activity {

    private static final int SPLASH_TIME = 2000;
    private static MediaPlayer bgm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        if (Preference.getInstance(getApplicationContext()).getInt("soundstate", 99) != 0) {
            playBGM(this);
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashScreen.this, HomeActivity.class));
                finish();
            }
        }, SPLASH_TIME);
    }

    /**
     * Starts the looping tune, or leaves it playing when it already is.
     */
    public static void playBGM(Context context) {
        if (bgm == null) {
            // null when the device cannot open the tune
            bgm = MediaPlayer.create(context.getApplicationContext(), R.raw.bgm);
            if (bgm == null) return;
            bgm.setLooping(true);
        }
        if (!bgm.isPlaying()) {
            bgm.start();
        }
    }

    public static void stopBGM() {
        if (bgm != null) {
            bgm.stop();
            bgm.release();
            bgm = null;
        }
    }
}
