/*
 * Puts a VideoView in a real activity and plays a URL that the shadow media player knows as 3000
 * ms long with a 10 ms preparation delay. It checks playback, the attached MediaController, the
 * end and error listeners, and that the player's locks are not left held. The shadow of the
 * created player is captured so its position and state can be read and changed.
 */
package com.cyrodor.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Job 23: APEVideoPlayer plays a URL in a VideoView with a controller; end and error listeners. */
@RunWith(RobolectricTestRunner.class)
public class APEVideoPlayerTest {

	private static final String URL = "http://www.appdata.example/movie.mp4";
	private ShadowMediaPlayer shadow;

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void playEndAndError() {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(3000, 10));
		ShadowMediaPlayer.setCreateListener((MediaPlayer mp, ShadowMediaPlayer s) -> shadow = s);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout parent = new FrameLayout(activity);
		VideoView view = new VideoView(activity);
		parent.addView(view);
		activity.setContentView(parent);
		List<String> events = new ArrayList<>();
		APEVideoPlayer player = new APEVideoPlayer(activity, view);
		player.setOnMediaPlayerEndedListener(() -> events.add("end"));
		player.setOnMediaPlayerErrorListener((msg, previous) -> events.add(msg + " " + previous));
		assertTrue(player.initVideoPlayer());

		player.play(null, URL, 0, true, false);
		// Not playing until the 10 ms preparation has passed and the looper has run.
		assertFalse(player.isPlaying());
		idle(10);
		assertTrue(player.isPlaying());
		// Once playback has started, the controller lock must have been released.
		assertFalse(((ReentrantLock) ReflectionHelpers.getField(player, "mMediaControllerLock")).isLocked());
		MediaController controller = ReflectionHelpers.getField(view, "mMediaController");
		assertNotNull(controller);
		MediaController.MediaPlayerControl control = ReflectionHelpers.getField(controller, "mPlayer");
		assertEquals(3000, control.getDuration());
		// Pausing through the controller's control stops the player; after resume it runs to its
		// 3000 ms end and fires end exactly once.
		control.pause();
		assertFalse(player.isPlaying());
		player.resume();
		idle(3000);
		assertEquals(List.of("end"), events);

		// Started at 1000 with both flags flipped, the player stays paused at position 1000; a
		// server-died error then reaches the listener as its message plus true.
		player.play(null, URL, 1000, false, true);
		idle(10);
		assertFalse(player.isPlaying());
		assertEquals(1000, shadow.getCurrentPositionRaw());
		shadow.invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
		assertEquals(List.of("end", "Media server died true"), events);

		// Calls that a released player refuses leave the locks free.
		shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		// EMULATE with state END makes the following calls behave as they would on a real released
		// player.
		shadow.setState(ShadowMediaPlayer.State.END);
		player.resume();
		control.start();
		control.seekTo(500);
		assertFalse(((ReentrantLock) ReflectionHelpers.getField(player, "mMediaPlayerLock")).isLocked());
	}
}
