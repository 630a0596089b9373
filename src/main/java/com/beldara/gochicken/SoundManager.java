package com.beldara.gochicken;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

/**
 * The sound manager
 */
public class SoundManager {

    /**
     * the static SoundManager instance
     */
    private static SoundManager instance;

    /**
     * the game context instance
     */
    private Context context;

    /**
     * background music player instance
     */
    private MediaPlayer backgroundPlayer;

    /**
     * pass music music player instance
     */
    private MediaPlayer passPlayer;

    /**
     * the SoundPool instance
     */
    private SoundPool soundPool;

    /**
     * chicken pass sound id
     */
    private int chickenSoundId;

    /**
     * alternate chicken pass sound id
     */
    private int chickenSoundAltId;

    /**
     * chicken pass beat sound id
     */
    private int beatSoundId;

    /**
     * last chicken pass sound stream id
     */
    private int lastStreamId;

    /**
     * music flag
     */
    private boolean musicOn = true;

    /**
     * sound flag
     */
    private boolean soundOn = true;

    /**
     * the current user account info
     */
    private DatabaseStore userAccount;

    /**
     * Private constructor.
     *
     * @param context the Context instance
     */
    private SoundManager(Context context) {
        this.context = context;

        this.soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        backgroundPlayer = MediaPlayer.create(context, R.raw.bg);
        backgroundPlayer.setLooping(true);
        passPlayer = MediaPlayer.create(context, R.raw.pass);
        passPlayer.setLooping(true);
        this.beatSoundId = soundPool.load(context, R.raw.beat, 1);
        this.chickenSoundId = soundPool.load(context, R.raw.chicken, 1);
        this.chickenSoundAltId = soundPool.load(context, R.raw.chicken, 1);

        try {
            userAccount = AccountManager.load(this.context).getSettings();
        } catch (Exception e) {
            Log.e(SoundManager.class.getName(), "exception", e);
        }
    }

    /**
     * Plays a sound
     *
     * @param soundId the sound ID to play
     * @return the stream id, or -1 if the sound pool is released
     */
    private int playSound(int soundId) {
        int streamId = -1;
        if (this.soundPool == null)
            return streamId;

        streamId = soundPool.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f);

        return streamId;
    }

    /**
     * Get the instance of the sound manager.
     *
     * @return the SoundManager static instance
     */
    public static synchronized SoundManager getInstance(Context context) {
        if (instance == null) {
            instance = new SoundManager(context);
        }
        return instance;
    }

    /**
     * Start to play background music
     */
    public final void playBackgroundMusic() {
        if (backgroundPlayer != null && GameUtils.getBooleanSetting("m", true)) {
            backgroundPlayer.start();
        }
    }

    /**
     * Set the pass music to playing or stop
     *
     * @param playing true, playing; false, otherwise
     */
    public final void setPassMusicPlaying(boolean playing) {
        if (passPlayer == null)
            return;

        if (playing) {
            if (userAccount != null && GameUtils.getBooleanSetting("m", true)) {
                this.passPlayer.start();
            }
        } else if (passPlayer.isPlaying()) {
            this.passPlayer.pause();
            this.passPlayer.seekTo(0);
        }

    }

    /**
     * Start to play chicken pass beat sound
     */
    public final void playBeatSound() {
        boolean on = GameUtils.getBooleanSetting("s", true);
        if (on) {
            playSound(this.beatSoundId);
        }
    }

    /**
     * pause/resume pass music
     *
     * @param resumed true to resume, false to pause
     */
    public final void setPassMusicPaused(boolean resumed) {
        if (passPlayer == null)
            return;
        if (resumed) {
            setPassMusicPlaying(true);
        } else {
            if (passPlayer.isPlaying()) {
                this.passPlayer.pause();
            }
        }
    }

    /**
     * Start to play chicken pass sound
     */
    public final void playChickenSound() {
        boolean on = GameUtils.getBooleanSetting("s", true);
        if (on)
            lastStreamId = playSound(this.chickenSoundId);
    }

    /**
     * Start/Pause the background music
     *
     * @param playing true, playing; false, otherwise
     */
    public final void setBackgroundMusicPlaying(boolean playing) {
        if (backgroundPlayer == null)
            return;
        if (playing) {
            playBackgroundMusic();
        } else {
            if (backgroundPlayer.isPlaying()) {
                this.backgroundPlayer.pause();
            }
        }
    }

    /**
     * Release the sound pool and music players
     */
    public final void release() {
        if (this.soundPool != null) {
            this.soundPool.release();
            this.soundPool = null;
        }
        if (this.backgroundPlayer != null) {
            this.backgroundPlayer.release();
            this.backgroundPlayer = null;
        }
        if (this.passPlayer != null) {
            this.passPlayer.release();
            this.passPlayer = null;
        }
    }

}
