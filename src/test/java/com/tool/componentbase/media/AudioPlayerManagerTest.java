package com.tool.componentbase.media;

import static org.junit.Assert.assertEquals;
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
        MediaPlayer player = ReflectionHelpers.callInstanceMethod(audio, "getMMediaPlayer");
        assertEquals(DataSource.toDataSource("http://a/2.mp3"), shadowOf(player).getDataSource());
    }
}
