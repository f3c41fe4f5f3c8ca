/*
 * Plays the game's short sound effects through a shared SoundPool and loops background music
 * through a single MediaPlayer, with all state held in static fields. Constructing an instance
 * stores the Context, resets volumes and the effect table, and loads the effects once through
 * initSounds. After that any caller uses the static play, mute and music methods. Muting only
 * stores a volume of zero, and every later play or music start uses that stored volume.
 */
package ngd.p_0011.Audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import ngd.p_0011.R;

public final class SoundEffects {

	/**
	 * Default volume restored by the unmute methods; muting sets the matching live field to 0.
	 */
	public static final float VOLUME_SOUND_EFFECTS = 0.9f;
	public static final float VOLUME_MUSIC = 0.9f;

	public static Context mContext;

	public static MediaPlayer mMediaPlayer;

	public static SoundPool mSoundPool;
	/**
	 * Slots hold SoundPool sample IDs returned by load; the index passed to playSound selects the
	 * slot.
	 */
	public static int mSoundEffectIDs[];
	public static int mLength;

	public static boolean mInitialized;

	/**
	 * -1 means no track is current; stopMusic resets it to this value.
	 */
	public static int mCurrentMusicID = -1;
	public static int[] mMusicIDs;

	public static float mVolumeSoundEffects = VOLUME_SOUND_EFFECTS;
	public static float mVolumeMusic = VOLUME_MUSIC;

	public SoundEffects(Context context) {

		// The constructor also resets mInitialized, so each new instance builds a fresh SoundPool
		// and reloads the samples.
		mSoundEffectIDs = new int[12];
		mInitialized = false;
		mCurrentMusicID = -1;

		mContext = context;

		mVolumeSoundEffects = VOLUME_SOUND_EFFECTS;
		mVolumeMusic = VOLUME_MUSIC;

		mLength = 0;

		initSounds();
	}

	/**
	 * Needs mContext and mSoundEffectIDs, so it must run after the constructor has set them;
	 * repeated calls return early.
	 */
	public static void initSounds() {

		if (mInitialized) {
			return;
		}

		// At most 4 effects sound at once, on the music stream.
		mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		mSoundEffectIDs[0] = mSoundPool.load(mContext, R.raw.rotate_left, 1);
		mSoundEffectIDs[1] = mSoundPool.load(mContext, R.raw.rotate_right, 1);
		mSoundEffectIDs[2] = mSoundPool.load(mContext, R.raw.step_sideways, 1);
		mSoundEffectIDs[3] = mSoundPool.load(mContext, R.raw.snap, 1);

		// Indexed by the numbers GameLogic passes: 10 + stage, and 15 for the congratulations.
		mMusicIDs = new int[25];
		for (int i = 0; i < mMusicIDs.length; i++) {
			mMusicIDs[i] = R.raw.music;
		}

		mInitialized = true;
	}

	public static void playSoundEffectRotate() {
	}

	public static void playSoundEffectRotateLeft() {
		playSound(0, mVolumeSoundEffects);
	}

	public static void playSoundEffectRotateRight() {
		playSound(1, mVolumeSoundEffects);
	}

	public static void playSoundEffectStartGame() {
		playSound(4, mVolumeSoundEffects);
	}
	
	
	public static void playSoundEffectStepSideWays() {
		playSound(2, mVolumeSoundEffects);
	}

	
	public static void playSoundEffectCountDownLow() {
		playSound(5, mVolumeSoundEffects);
	}

	public static void playSoundEffectCountDownHigh() {
		playSound(6, mVolumeSoundEffects);
	}

	public static void playSoundEffectSnap() {
		playSound(3, mVolumeSoundEffects);
	}
	
	public static void playSoundEffectZuSchlecht() {
		playSound(11, mVolumeSoundEffects);
	}

	/**
	 * Both channels get the same volume, priority 1, no loop and normal rate. mSoundPool must
	 * exist, so initSounds has to have run first.
	 */
	public static void playSound(int id, float volume) {
		mSoundPool.play(mSoundEffectIDs[id], volume, volume, 1, 0, 1.0f);
	}

	public static void muteSoundEffects() {
		mVolumeSoundEffects = 0.f;
	}

	public static void unMuteSoundEffects() {
		mVolumeSoundEffects = VOLUME_SOUND_EFFECTS;
	}

	public static boolean areSoundEffectsMuted() {
		return mVolumeSoundEffects == 0.f;
	}

	public static boolean isMusicMuted() {
		return mVolumeMusic == 0.f;
	}

	/**
	 * Like the effects, muted music keeps playing at volume zero.
	 */
	public static void muteMusic() {
		mVolumeMusic = 0.f;
		if (mMediaPlayer != null)
			mMediaPlayer.setVolume(mVolumeMusic, mVolumeMusic);
	}

	public static void unMuteMusic() {
		mVolumeMusic = VOLUME_MUSIC;
		if (mMediaPlayer != null)
			mMediaPlayer.setVolume(mVolumeMusic, mVolumeMusic);
	}

	/**
	 * Stops what plays and loops the given track. MediaPlayer.create returns null for media it
	 * cannot open; nothing plays then.
	 */
	public static void playMusic(int resourceID) {
		// stopMusic resets mCurrentMusicID to -1, so it has to run before the new ID is stored
		// below.
		stopMusic();

		mCurrentMusicID = resourceID;
		// resourceID indexes mMusicIDs, so it must lie in 0..24.
		mMediaPlayer = MediaPlayer.create(mContext, mMusicIDs[resourceID]);
		if (mMediaPlayer == null)
			return;

		mMediaPlayer.setLooping(true);
		mMediaPlayer.setVolume(mVolumeMusic, mVolumeMusic);
		mMediaPlayer.start();
	}

	public static void stopMusic() {
		mCurrentMusicID = -1;
		if (mMediaPlayer == null)
			return;

		// The player is released and nulled so that pause, resume and volume changes skip it until
		// the next playMusic.
		mMediaPlayer.stop();
		mMediaPlayer.release();
		mMediaPlayer = null;
	}

	public static void pauseMusic() {
		if (mMediaPlayer != null && mMediaPlayer.isPlaying())
			mMediaPlayer.pause();
	}

	public static void resumeMusic() {
		if (mMediaPlayer != null && !mMediaPlayer.isPlaying())
			mMediaPlayer.start();
	}

}
