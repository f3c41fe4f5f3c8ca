package ngd.p_0011.Audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

/**
 * All state is static, so every instance shares one set of fields; constructing a second instance
 * resets volumes and the initialized flag for the whole app.
 */
public final class SoundEffects {

	public static final float VOLUME_SOUND_EFFECTS = 0.9f;
	public static final float VOLUME_MUSIC = 0.9f;

	public static Context mContext;

	public static MediaPlayer mMediaPlayer;

	public static SoundPool mSoundPool;
	public static int mSoundEffectIDs[];
	public static int mLength;

	public static boolean mInitialized;

	public static int mCurrentMusicID = -1;
	public static int[] mMusicIDs;

	public static float mVolumeSoundEffects = VOLUME_SOUND_EFFECTS;
	public static float mVolumeMusic = VOLUME_MUSIC;

	/**
	 * Resets the shared state before calling initSounds, so initSounds runs its body again even if
	 * an earlier instance already ran it.
	 */
	public SoundEffects(Context context) {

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
	 * Guarded by mInitialized so repeated calls do nothing after the first.
	 */
	public static void initSounds() {

		if (mInitialized) {
			return;
		}

		mInitialized = true;
	}

	public static void playSoundEffectRotate() {
	}

	public static void playSoundEffectRotateLeft() {
	}

	public static void playSoundEffectRotateRight() {
	}

	/**
	 * Effect IDs are indices into mSoundEffectIDs, which holds 12 slots, so valid IDs are 0 to 11.
	 */
	public static void playSoundEffectStartGame() {
		playSound(4, mVolumeSoundEffects);
	}
	
	
	public static void playSoundEffectStepSideWays() {
	}

	
	public static void playSoundEffectCountDownLow() {
		playSound(5, mVolumeSoundEffects);
	}

	public static void playSoundEffectCountDownHigh() {
		playSound(6, mVolumeSoundEffects);
	}

	public static void playSoundEffectSnap() {
	}
	
	public static void playSoundEffectZuSchlecht() {
		playSound(11, mVolumeSoundEffects);
	}

	public static void playSound(int id, float volume) {
	}

	/**
	 * Muting sets the effect volume to zero rather than skipping playback; unMuteSoundEffects
	 * restores the fixed default, not any earlier custom volume.
	 */
	public static void muteSoundEffects() {
		mVolumeSoundEffects = 0.f;
	}

	public static void unMuteSoundEffects() {
		mVolumeSoundEffects = VOLUME_SOUND_EFFECTS;
	}

	/**
	 * Returns false regardless of mVolumeSoundEffects.
	 */
	public static boolean areSoundEffectsMuted() {
		return false;
	}

	public static boolean isMusicMuted() {
		return false;
	}

	public static void muteMusic() {
	}

	public static void unMuteMusic() {
	}

	public static void playMusic(int resourceID) {
	}

	public static void stopMusic() {
	}

	public static void pauseMusic() {
	}

	public static void resumeMusic() {
	}

}
