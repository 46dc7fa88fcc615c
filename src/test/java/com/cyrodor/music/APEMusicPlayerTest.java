/*
 * Runs APEMusicPlayer against ShadowMediaPlayer and records the start, end and error callbacks in
 * order. The shadow of each created player is captured through the create listener, so its volume
 * and state can be read. waitFor sleeps 50 ms and drains the looper up to 200 times, then asserts
 * the condition; it serves the steps that need real time to pass.
 */
package com.cyrodor.music;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Job 22: APEMusicPlayer load, fades, end and error listeners. */
@RunWith(RobolectricTestRunner.class)
public class APEMusicPlayerTest {

	private static final String URL = "http://www.appdata.example/song.mp3";
	private ShadowMediaPlayer shadow;

	private static void waitFor(BooleanSupplier c) throws InterruptedException {
		for (int i = 0; i < 200 && !c.getAsBoolean(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(c.getAsBoolean());
	}

	@Test
	public void loadPlayPauseStopEndAndError() throws Exception {
		// MediaInfo(5000, 10) gives this URL a 5000 ms duration and a 10 ms preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(5000, 10));
		ShadowMediaPlayer.setCreateListener((MediaPlayer mp, ShadowMediaPlayer s) -> shadow = s);
		List<String> events = new ArrayList<>();
		APEMusicPlayer music = new APEMusicPlayer(RuntimeEnvironment.getApplication());
		music.setOnMusicPlayerStartListener(() -> events.add("start"));
		music.setOnMusicPlayerEndedListener(() -> events.add("end"));
		music.setOnMusicPlayerErrorListener((msg, previous) -> events.add(msg + " " + previous));

		music.loadFromUrl(URL, false);
		// Playback starts only after the 10 ms preparation, so start is reported only once the
		// looper has been idled.
		assertFalse(music.isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		assertEquals(List.of("start"), events);
		assertTrue(music.isPlaying());
		assertEquals(1f, shadow.getLeftVolume(), 0f);

		// A faded pause marks the player paused at once, but it keeps playing until the volume has
		// fallen to 0.
		music.pause(APEMusicPlayer.FADE_300);
		assertTrue(music.isPaused());
		waitFor(() -> !music.isPlaying());
		assertEquals(0f, shadow.getLeftVolume(), 0f);
		assertTrue(music.isPaused());

		music.play(APEMusicPlayer.FADE_300);
		assertFalse(music.isPaused());
		assertTrue(music.isPlaying());
		waitFor(() -> shadow.getLeftVolume() == 1f);
		music.pause(APEMusicPlayer.FADE_300);
		// A pause quickly followed by play must leave the player playing 200 ms later.
		music.play(APEMusicPlayer.TIME_1000MS);
		Thread.sleep(200);
		assertTrue(music.isPlaying());

		music.stop(APEMusicPlayer.FADE_300);
		waitFor(() -> shadow.getState() == ShadowMediaPlayer.State.STOPPED);
		assertFalse(music.isPlaying());

		music.loadFromUrl(URL, false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		music.stop(0);
		assertFalse(music.isPlaying());

		music.loadFromUrl(URL, true);
		// Loaded with true, the track plays through its 5000 ms and fires end; the two earlier
		// loads with false were stopped and reported no end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
		assertEquals(List.of("start", "start", "start", "end"), events);

		music.loadFromUrl(URL, true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		// Error 100 (MEDIA_ERROR_SERVER_DIED) with extra -1004 reaches the error listener as the
		// message plus true, followed by end.
		shadow.invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, -1004);
		assertEquals(List.of("start", "start", "start", "end", "start", "MediaPlayer error: 100, -1004 true", "end"), events);

		// Loading a new source must release the previous MediaPlayer, which shows as the END state
		// on its shadow.
		MediaPlayer first = ReflectionHelpers.getField(music, "mediaPlayer");
		music.load("/sdcard/song.mp3", false);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
	}
}
