/*
 * Tests AudioPlayerManager against Robolectric's ShadowMediaPlayer, whose MediaInfo entries give
 * each URL a duration and a preparation delay. Each test sets a source with setArgument and calls
 * play. It then advances the main looper's clock with QuizTest.idleFor and checks isInPlayState.
 * The MediaPlayer underneath is reached through getMMediaPlayer by reflection, so the test can
 * read its data source.
 */
package com.tool.componentbase.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.tool.supertalent.QuizTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerManagerTest {

    @Test
    public void aNewArgumentAfterPauseDropsTheOldSourceAndPlaysTheNewOne() {
        // Registers each URL as 5000 ms long with no preparation delay, so the shadow player can
        // load it.
        for (String url : new String[] {"http://a/1.mp3", "http://a/2.mp3"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        }
        AudioPlayerManager audio = new AudioPlayerManager().setArgument("http://a/1.mp3", null, -1, -1);
        audio.play();
        QuizTest.idleFor(100);
        assertTrue(audio.isInPlayState());
        audio.pause();

        audio.setArgument("http://a/2.mp3", null, -1, -1).play();
        QuizTest.idleFor(100);
        assertTrue(audio.isInPlayState());
        // The player must now hold the second URL, not the first one paused earlier.
        MediaPlayer player = ReflectionHelpers.callInstanceMethod(audio, "getMMediaPlayer");
        assertEquals(DataSource.toDataSource("http://a/2.mp3"), shadowOf(player).getDataSource());
    }

    @Test
    public void aNewArgumentWhilePreparingDropsTheOldSource() {
        // The 300 ms preparation delay means that after 50 ms the first source is still preparing
        // and not yet in play state.
        ShadowMediaPlayer.MediaInfo slow = new ShadowMediaPlayer.MediaInfo(5000, 300);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://a/1.mp3"), slow);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://a/2.mp3"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        AudioPlayerManager audio = new AudioPlayerManager().setArgument("http://a/1.mp3", null, -1, -1);
        audio.play();
        QuizTest.idleFor(50);
        assertFalse(audio.isInPlayState());
        audio.setArgument("http://a/2.mp3", null, -1, -1).play();
        // 600 ms is longer than the first source's 300 ms delay, so a late prepare from it would
        // have run before the check.
        QuizTest.idleFor(600);
        assertTrue(audio.isInPlayState());
        MediaPlayer player = ReflectionHelpers.callInstanceMethod(audio, "getMMediaPlayer");
        assertEquals(DataSource.toDataSource("http://a/2.mp3"), shadowOf(player).getDataSource());
    }

    @Test
    public void aMediaErrorStopsPlaybackSoPlayStartsAgain() {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(5000, 0);
        // Schedules an error 500 ms into playback, so the 1000 ms idle below reaches it and
        // playback stops.
        info.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://a/bad.mp3"), info);
        AudioPlayerManager audio = new AudioPlayerManager().setArgument("http://a/bad.mp3", null, -1, -1);
        audio.play();
        QuizTest.idleFor(1000);
        assertFalse(audio.isInPlayState());

        // A second play after the error must start playback again.
        audio.play();
        QuizTest.idleFor(100);
        assertTrue(audio.isInPlayState());
    }

    @Test
    public void playAfterReleaseStartsAgain() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://a/1.mp3"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        AudioPlayerManager audio = new AudioPlayerManager().setArgument("http://a/1.mp3", null, -1, -1);
        MediaPlayer player = ReflectionHelpers.callInstanceMethod(audio, "getMMediaPlayer");
        // EMULATE makes calls made in a wrong state act as on a real player instead of being
        // ignored silently.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        audio.play();
        QuizTest.idleFor(100);
        audio.release();
        assertFalse(audio.isInPlayState());

        // After release, play must bring the player back to a playing state.
        audio.play();
        QuizTest.idleFor(100);
        assertTrue(audio.isInPlayState());
    }
}
