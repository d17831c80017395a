/*
 * Tests MediaPlayerActivity and the shared MusicPlayer under Robolectric. Three asset files are
 * given fake lengths and titles, so playback, completion and metadata all run without real audio.
 * Each test fills the sound table, builds the activity and works it through list taps, button
 * clicks, broadcasts of the notification's actions and advancing looper time. Because
 * MusicPlayerHelper holds the player statically, teardown clears it as well as releasing the
 * database helper.
 */
package melbedor.mcpe.minecraft.sword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import melbedor.mcpe.minecraft.sword.activities.MediaPlayerActivity;
import melbedor.mcpe.minecraft.sword.db.factory.HelperFactory;
import melbedor.mcpe.minecraft.sword.db.tables.items.Sound;
import melbedor.mcpe.minecraft.sword.mediaplayer.MusicPlayer;
import melbedor.mcpe.minecraft.sword.mediaplayer.MusicPlayerHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.util.DataSource;

import java.io.FileDescriptor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerActivityTest {

    /**
     * Rows are created in this order, so list positions 0, 1 and 2 are one, two and three, and
     * next and back move along that order.
     */
    private static final List<String> FILES = Arrays.asList("one.mp3", "two.mp3", "three.mp3");

    private final Context context = RuntimeEnvironment.getApplication();
    private MediaPlayerActivity activity;
    /**
     * The transform in setUp records every descriptor the player opens, so the last test can check
     * that each one was closed.
     */
    private final List<FileDescriptor> descriptors = new ArrayList<FileDescriptor>();

    @Before
    public void setUp() throws Exception {
        // Each asset gets a one-second length and its file name as title.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Turns a descriptor into the same asset@offset key used for the metadata below, which is
        // how the player's retriever finds each title.
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            descriptors.add(fd);
            return "asset@" + offset;
        });
        for (String file : FILES) {
            // openFd gives the asset's start offset in the package, which is the part of the key
            // that tells the files apart.
            long offset = context.getAssets().openFd(file).getStartOffset();
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource("asset@" + offset),
                    MediaMetadataRetriever.METADATA_KEY_TITLE, file);
            // The file name serves as the sound id, the file value and the title key.
            HelperFactory.getHelper().getSoundDao().create(new Sound(file, file, file));
        }
        // Built after the rows exist, because onCreate reads the sound list only once.
        activity = Robolectric.buildActivity(MediaPlayerActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        OpenHelperManager.releaseHelper();
        // The next test has a new application, so it starts without this test's player.
        Field player = MusicPlayerHelper.class.getDeclaredField("musicPlayer");
        player.setAccessible(true);
        player.set(null, null);
    }

    private void tapSound(int position) {
        ((ListView) activity.findViewById(R.id.playerSounds)).performItemClick(null, position, position);
    }

    private void press(int button) {
        activity.findViewById(button).performClick();
    }

    private static String playing() {
        return MusicPlayerHelper.getMusicPlayer().getMediaMetadataRetriever()
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
    }

    private static void broadcast(String action) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        // Receivers run on the main looper, so it is drained before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void playToTheEnd() {
        // One second matches the fake length from setUp, so the current track completes once per
        // call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void tappingASoundPlaysItAndReopeningFollowsIt() {
        tapSound(1);
        MusicPlayer player = MusicPlayerHelper.getMusicPlayer();
        assertTrue(player.isPlaying());
        assertEquals("Unknown artist - two.mp3", ((TextView) activity.findViewById(R.id.playerTrack)).getText().toString());
        // Starting playback posts exactly one notification.
        assertEquals(1, notifications().size());

        // Pressing play while playing pauses, and the label changes to name the next action.
        press(R.id.playerPlay);
        assertFalse(player.isPlaying());
        assertEquals("Play", ((Button) activity.findViewById(R.id.playerPlay)).getText().toString());
        press(R.id.playerPlay);
        assertTrue(player.isPlaying());

        // Reopened through the notification's content intent.
        Intent reopen = shadowOf(notifications().getAllNotifications().get(0).contentIntent).getSavedIntent();
        MediaPlayerActivity reopened = Robolectric.buildActivity(MediaPlayerActivity.class, reopen).setup().get();
        // The reopened screen attaches to the existing player instead of making one. It shows that
        // player's track and a Pause label straight away.
        assertSame(player, MusicPlayerHelper.getMusicPlayer());
        assertTrue(player.isPlaying());
        assertEquals("Unknown artist - two.mp3", ((TextView) reopened.findViewById(R.id.playerTrack)).getText().toString());
        assertEquals("Pause", ((Button) reopened.findViewById(R.id.playerPlay)).getText().toString());
    }

    @Test
    public void aSoundWithoutItsFileLeavesThePlayerStopped() throws Exception {
        // A fourth sound whose file is not among the assets, so opening it fails.
        HelperFactory.getHelper().getSoundDao().create(new Sound("gone", "gone.mp3", "gone"));
        activity = Robolectric.buildActivity(MediaPlayerActivity.class).setup().get();
        // Position 3 is the missing file. Play then does nothing, and a later tap on a valid sound
        // still works, so the failed player is replaced.
        tapSound(3);
        press(R.id.playerPlay);
        assertFalse(MusicPlayerHelper.getMusicPlayer().isPlaying());
        tapSound(0);
        assertEquals("one.mp3", playing());
    }

    @Test
    public void nextAndBackWrapAndShuffleStaysInTheList() {
        // From the last track, next wraps to the first and back wraps to the last.
        tapSound(2);
        press(R.id.playerNext);
        assertEquals("one.mp3", playing());
        press(R.id.playerBack);
        assertEquals("three.mp3", playing());

        press(R.id.playerShuffle);
        assertEquals("Shuffle: on", ((Button) activity.findViewById(R.id.playerShuffle)).getText().toString());
        // With shuffle on, ten presses check only that every pick comes from the list, not any
        // particular order.
        for (int i = 0; i < 10; i++) {
            press(R.id.playerNext);
            assertTrue(FILES.contains(playing()));
        }
    }

    @Test
    public void completionFollowsTheRepeatMode() {
        // With repeat off, completing two moves to three and keeps playing. Completing the last
        // track moves to the first and stops.
        tapSound(1);
        playToTheEnd();
        assertEquals("three.mp3", playing());
        assertTrue(MusicPlayerHelper.getMusicPlayer().isPlaying());
        playToTheEnd();
        assertEquals("one.mp3", playing());
        assertFalse(MusicPlayerHelper.getMusicPlayer().isPlaying());

        MusicPlayer player = MusicPlayerHelper.getMusicPlayer();
        // One press from off gives single-track repeat. After Play, finishing one.mp3 starts it
        // again and playback continues.
        press(R.id.playerRepeat);
        assertEquals(MusicPlayer.SINGLE_TRACK_REPEATE, player.getRepeateMode());
        press(R.id.playerPlay);
        playToTheEnd();
        assertEquals("one.mp3", playing());
        assertTrue(player.isPlaying());

        // A second press gives repeat all. Back from one goes to three, whose completion now wraps
        // to one and keeps playing.
        press(R.id.playerRepeat);
        assertEquals("Repeat: all", ((Button) activity.findViewById(R.id.playerRepeat)).getText().toString());
        press(R.id.playerBack);
        playToTheEnd();
        assertEquals("one.mp3", playing());
        assertTrue(player.isPlaying());
    }

    @Test
    public void notificationButtonsReachThePlayer() {
        tapSound(0);
        MusicPlayer player = MusicPlayerHelper.getMusicPlayer();
        // Sending the action strings as broadcasts exercises the same path as the notification's
        // buttons.
        broadcast(MusicPlayer.WIDGET_BUTTON_NEXT);
        assertEquals("two.mp3", playing());
        broadcast(MusicPlayer.WIDGET_BUTTON_BACK);
        assertEquals("one.mp3", playing());
        broadcast(MusicPlayer.WIDGET_BUTTON);
        assertFalse(player.isPlaying());
        // Pausing keeps the notification; only the close action removes it and stops playback.
        assertEquals(1, notifications().size());
        broadcast(MusicPlayer.WIDGET_BUTTON);
        assertTrue(player.isPlaying());
        broadcast(MusicPlayer.WIDGET_BUTTON_CLOSE);
        assertFalse(player.isPlaying());
        assertEquals(0, notifications().size());
    }

    @Test
    public void aTrackOrPlayerThatIsLeftClosesWhatItOpened() {
        // Counted before any player exists, as the baseline.
        int receivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
        tapSound(0);
        press(R.id.playerNext);
        tapSound(2);
        // Every recorded descriptor must already be closed, including the one behind the playing
        // track. The second tap also replaces the player, so only one player receiver may remain.
        for (FileDescriptor descriptor : descriptors) {
            assertFalse(descriptor.valid());
        }
        // Only the playing player's own receiver is added.
        assertEquals(receivers + 1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
    }
}
