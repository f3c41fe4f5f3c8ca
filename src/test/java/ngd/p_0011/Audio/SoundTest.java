/*
 * Robolectric tests of the game's audio, played through GameHost: the clips the controls trigger,
 * the looping stage music with its pause and resume, and how the settings file mutes music or
 * effects. Playback is read from the shadows of the static SoundPool and MediaPlayer in
 * SoundEffects.
 */
package ngd.p_0011.Audio;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.FileOutputStream;
import java.io.IOException;

import ngd.p_0011.GameHost;
import ngd.p_0011.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {

    @Before
    public void everyClipCanBeOpened() {
        // Every data source reports a 1000 ms clip with no preparation delay, so the shadow player
        // can prepare and start the music.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static ShadowSoundPool effects() {
        return Shadow.extract(SoundEffects.mSoundPool);
    }

    private static ShadowMediaPlayer music() {
        return Shadow.extract(SoundEffects.mMediaPlayer);
    }

    private static void writeSettings(String settings) throws IOException {
        // In the tests below, a '1' in the first place of the file mutes effects and a '1' in the
        // second place mutes music.
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("tower_puzzle_00", Context.MODE_PRIVATE)) {
            out.write(settings.getBytes());
        }
    }

    @Test
    public void rotatingMovingAndLockingPlayTheirClips() {
        GameHost host = new GameHost();
        host.startGame();

        host.tapLeftButton();
        host.tapRightButton();
        // 128 px across the 1080 px wide screen turn the tube one column, which is a sideways
        // step.
        host.drag(540, 668);
        host.tapMiddleButton();

        int[] clips = {R.raw.rotate_left, R.raw.rotate_right, R.raw.step_sideways, R.raw.snap};
        // Each clip must have played, and its first playback must be at the effects volume rather
        // than muted.
        for (int clip : clips) {
            assertTrue(effects().wasResourcePlayed(clip));
            assertEquals(SoundEffects.VOLUME_SOUND_EFFECTS, effects().getResourcePlaybacks(clip).get(0).leftVolume, 0.0f);
        }
    }

    @Test
    public void theStageMusicLoopsPausesWithTheAppAndResumesOnPlay() {
        GameHost host = new GameHost();
        host.startGame();

        assertEquals(10, SoundEffects.mCurrentMusicID);
        assertEquals(ShadowMediaPlayer.State.STARTED, music().getState());
        assertTrue(SoundEffects.mMediaPlayer.isLooping());

        host.controller.pause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, music().getState());

        // No resume() is called here: the play button's click alone has to start the music again.
        host.activity.findViewById(R.id.buttonplay).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, music().getState());
    }

    @Test
    public void theSettingsFileMutesMusicOrEffects() throws IOException {
        writeSettings("01");
        GameHost host = new GameHost();
        assertTrue(SoundEffects.isMusicMuted());
        assertFalse(SoundEffects.areSoundEffectsMuted());
        host.startGame();
        // Muted music shows as a left volume of 0 on the player.
        assertEquals(0.0f, music().getLeftVolume(), 0.0f);

        writeSettings("10");
        host = new GameHost();
        assertFalse(SoundEffects.isMusicMuted());
        assertTrue(SoundEffects.areSoundEffectsMuted());
        host.startGame();
        assertEquals(SoundEffects.VOLUME_MUSIC, music().getLeftVolume(), 0.0f);
        host.tapLeftButton();
        // With effects muted the clip is still played, at volume 0.
        assertEquals(0.0f, effects().getResourcePlaybacks(R.raw.rotate_left).get(0).leftVolume, 0.0f);

        // anything but two characters leaves the sound as it is
        writeSettings("0");
        // The flags from the previous file must not carry over to this host.
        new GameHost();
        assertFalse(SoundEffects.isMusicMuted());
        assertFalse(SoundEffects.areSoundEffectsMuted());
    }
}
