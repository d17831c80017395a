/*
 * A MediaPlayer that plays a list of Sound assets in order, looping or shuffled, and mirrors the
 * current title, artist and cover art into an ongoing notification. Track changes go through
 * loadTrack, which reads metadata with a MediaMetadataRetriever, re-prepares the player and
 * refreshes the shared RemoteViews. Notification buttons send broadcasts that SwitchButtonListener
 * turns into OnButtonsClickListener calls on the player. The static started flag is shared by both
 * classes: it decides whether the play button pauses or resumes, and whether a newly loaded track
 * starts by itself. setSounds and init must run before next, back or completion, and a
 * MusicPlayerListener must be set first, because those paths call it without a null check.
 */
package melbedor.mcpe.minecraft.sword.mediaplayer;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import melbedor.mcpe.minecraft.sword.R;
import melbedor.mcpe.minecraft.sword.activities.MediaPlayerActivity;
import melbedor.mcpe.minecraft.sword.db.tables.items.Sound;
import melbedor.mcpe.minecraft.sword.interfaces.OnButtonsClickListener;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MusicPlayer extends MediaPlayer implements
		MediaPlayer.OnCompletionListener, OnButtonsClickListener {

	public static final int NO_REPEATE = 0;
	public static final int SINGLE_TRACK_REPEATE = 1;
	public static final int REPEATE_ALL = 2;

	/**
	 * Playlist; currentSound is an index into it, so any change of list should keep that index in
	 * range.
	 */
	private List<Sound> sounds;
	private int currentSound;

	private String track;
	private String artist;
	private String name;

	private PendingIntent resultPendingIntent;
	private NotificationManager mNotificationManager;
	private Notification musicNotification;
	/**
	 * Custom notification layout, filled by init and loadTrack and attached to the notification on
	 * Jelly Bean and later.
	 */
	private RemoteViews view;

	private MusicPlayerListener musicPlayerListener;
	private MediaMetadataRetriever mmr;
	private Random random;
	private SwitchButtonListener switchButtonListener;

	private int repeateMode = NO_REPEATE;
	public boolean shuffleEnabled = false;

	public static final String WIDGET_BUTTON = "melbedor.mcpe.minecraft.sword.WIDGET_BUTTON";
	public static final String WIDGET_BUTTON_NEXT = "melbedor.mcpe.minecraft.sword.WIDGET_BUTTON_NEXT";
	public static final String WIDGET_BUTTON_BACK = "melbedor.mcpe.minecraft.sword.WIDGET_BUTTON_BACK";
	public static final String WIDGET_BUTTON_CLOSE = "melbedor.mcpe.minecraft.sword.WIDGET_BUTTON_CLOSE";

	private final Context context;
	/**
	 * Static, so the receiver can read it and all instances share it; true while playback is meant
	 * to be running.
	 */
	private static boolean started;

	public MusicPlayer(Context context) {
		super();
		this.random = new Random();
		this.currentSound = 0;
		this.context = context;
		mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		sounds = new ArrayList<Sound>();
		setLooping(false);
		setOnCompletionListener(this);

		// The static listener slot points at the newest player, so only the most recently built
		// instance gets button callbacks.
		switchButtonListener = new SwitchButtonListener();
		SwitchButtonListener.setListener(this);
		context.registerReceiver(switchButtonListener, new IntentFilter());
		Intent resultIntent = new Intent(context, MediaPlayerActivity.class);
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		stackBuilder.addParentStack(MediaPlayerActivity.class);
		stackBuilder.addNextIntent(resultIntent);
		// Tapping the notification opens MediaPlayerActivity over its parent stack.
		resultPendingIntent = stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT);
		view = new RemoteViews(context.getPackageName(),
				R.layout.player_notification);
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		// Single-track mode relies on setLooping(true), so nothing is done here; shuffle takes
		// precedence over the other two modes.
		if (repeateMode != SINGLE_TRACK_REPEATE) {
			if (shuffleEnabled) {
				// Requires a non-empty list: nextInt(0) throws IllegalArgumentException.
				currentSound = random.nextInt(sounds.size());
				try {
					loadTrack();
					musicPlayerListener.onTrackChanged();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				switch (repeateMode) {
				case NO_REPEATE:
					// With 3 sounds, indexes 0 and 1 advance, and index 2 (size - 1) falls to the
					// else branch.
					if (currentSound < sounds.size() - 1) {
						currentSound++;
						try {
							loadTrack();
							musicPlayerListener.onTrackChanged();
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else {
						// Last track: rewind to the first one without resuming playback
						currentSound = 0;
						started = false;
						try {
							loadTrack();
							musicPlayerListener.onTrackChanged();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					break;
				case REPEATE_ALL:
					if (currentSound < sounds.size() - 1) {
						currentSound++;
						try {
							loadTrack();
							musicPlayerListener.onTrackChanged();
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else {
						// Wraps to the first track; started is left as is, so loadTrack keeps
						// playing.
						currentSound = 0;
						try {
							loadTrack();
							musicPlayerListener.onTrackChanged();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					break;
				}
			}
		}
	}

	public void setSounds(List<Sound> sounds) {
		this.sounds = sounds;
	}

	public boolean isEmpty() {
		return sounds.size() == 0;
	}

	/**
	 * Linear search by sound id; the first match wins, and with no match currentSound stays
	 * unchanged.
	 */
	private void selectSound(String id) {
		for (int i = 0; i < sounds.size(); i++) {
			if (sounds.get(i).getSoundId().equals(id)) {
				currentSound = i;
				break;
			}
		}
	}

	/**
	 * Loads sounds[currentSound] into this player and the notification view, then resumes only if
	 * started was true, so callers pick the index first.
	 */
	private void loadTrack() throws IOException {
		AssetFileDescriptor afd = context.getAssets().openFd(
				sounds.get(currentSound).getValue());
		if (mmr != null) {
			// Frees the retriever for the previous track before a new one replaces it.
			mmr.release();
		}
		mmr = new MediaMetadataRetriever();
		mmr.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
				afd.getLength());
		track = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
		artist = mmr
				.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
		// reset returns the player to idle so that setDataSource is allowed even while a track is
		// playing.
		reset();
		setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
				afd.getLength());
		afd.close();
		prepare();
		// Runs before the text views are set, so empty metadata shows the fallback labels.
		setName();
		byte[] artBytes = mmr.getEmbeddedPicture();
		if (artBytes != null) {
			InputStream is = new ByteArrayInputStream(
					mmr.getEmbeddedPicture());
			Bitmap bm = BitmapFactory.decodeStream(is);
			view.setImageViewBitmap(R.id.notificationCover, bm);
		} else {
			view.setImageViewResource(R.id.notificationCover,
					R.drawable.music_disk);
		}
		view.setTextViewText(R.id.notificationTitle, track);
		view.setTextViewText(R.id.notificationArtist, artist);

		if (started) {
			start();
		}
	}

	/**
	 * Picks the track by id (an empty id keeps the current index, 0 on a fresh player), loads it
	 * and always starts playback, which posts the notification.
	 */
	public void init(String id) throws IOException {
		if (!TextUtils.isEmpty(id)) {
			selectSound(id);
		}
		AssetFileDescriptor afd = context.getAssets().openFd(
				sounds.get(currentSound).getValue());
		mmr = new MediaMetadataRetriever();
		mmr.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
				afd.getLength());
		track = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
		artist = mmr
				.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
		byte[] artBytes = mmr.getEmbeddedPicture();
		if (artBytes != null) {
			InputStream is = new ByteArrayInputStream(
					mmr.getEmbeddedPicture());
			Bitmap bm = BitmapFactory.decodeStream(is);
			view.setImageViewBitmap(R.id.notificationCover, bm);
		} else {
			view.setImageViewResource(R.id.notificationCover,
					R.drawable.music_disk);
		}
		view.setTextViewText(R.id.notificationTitle, track);
		view.setTextViewText(R.id.notificationArtist, artist);
		setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
				afd.getLength());
		afd.close();
		prepare();
		// Full volume on both channels.
		setVolume(1, 1);
		setName();
		start();
	}

	public MediaMetadataRetriever getMediaMetadataRetriever() {
		return mmr;
	}

	public void setMusicPlayerListener(
			MusicPlayerListener musicPlayerListener) {
		this.musicPlayerListener = musicPlayerListener;
	}

	/**
	 * Replaces empty metadata in the fields themselves, e.g. artist null and track "Song" give
	 * "Unknown artist - Song".
	 */
	public void setName() {
		if (TextUtils.isEmpty(artist)) {
			artist = "Unknown artist";
		}
		if (TextUtils.isEmpty(track)) {
			track = "Unknown track";
		}
		name = artist + " - " + track;
	}

	/**
	 * Only SINGLE_TRACK_REPEATE turns on MediaPlayer looping; any other value, unknown ones
	 * included, turns it off.
	 */
	public void setRepeateMode(int repeateMode) {
		this.repeateMode = repeateMode;
		switch (repeateMode) {
		case SINGLE_TRACK_REPEATE:
			setLooping(true);
			break;
		default:
			setLooping(false);
			break;
		}
	}

	public void enableShuffleRepeate(boolean enabled) {
		this.shuffleEnabled = enabled;
	}

	public boolean isShuffleEnabled() {
		return shuffleEnabled;
	}

	public int getRepeateMode() {
		return repeateMode;
	}

	/**
	 * Also called from loadTrack when started is set, so each auto-played track rebuilds the
	 * notification with the new name.
	 */
	@Override
	public void start() {
		super.start();

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			addNotification();
		} else {
			addNotification16();
		}
		started = true;
	}

	/**
	 * Posts the expandable notification whose big view carries play, next, back and close buttons.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void addNotification16() {
		Intent intent = new Intent(WIDGET_BUTTON);
		// Each button gets a broadcast with its own action, so the PendingIntents stay distinct
		// despite sharing request code 0.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intent, 0);
		view.setOnClickPendingIntent(R.id.notificationPlay, pendingIntent);

		intent = new Intent(WIDGET_BUTTON_NEXT);
		pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		view.setOnClickPendingIntent(R.id.notificationNext, pendingIntent);
		intent = new Intent(WIDGET_BUTTON_CLOSE);
		pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		view.setOnClickPendingIntent(R.id.notificationClose, pendingIntent);
		intent = new Intent(WIDGET_BUTTON_BACK);
		pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		view.setOnClickPendingIntent(R.id.notificationBack, pendingIntent);

		musicNotification = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.player).setContentTitle("Now playing:")
				.setTicker(name).setContentText(name)
				.setContentIntent(resultPendingIntent).setOngoing(true).build();
		// The player is running at this point, so the toggle shows the pause image.
		view.setImageViewResource(R.id.notificationPlay,
				R.drawable.pause_button_bg);
		musicNotification.bigContentView = view;
		// Id 0 is used for every notify, so each post replaces the previous notification.
		mNotificationManager.notify(0, musicNotification);
	}

	/**
	 * Pre-Jelly Bean variant: a plain ongoing notification with no buttons, which only opens the
	 * activity.
	 */
	private void addNotification() {
		mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context).setSmallIcon(R.drawable.player)
				.setContentTitle("Now playing:").setContentText(name)
				.setOngoing(true);
		mBuilder.setContentIntent(resultPendingIntent);
		mNotificationManager.notify(0, mBuilder.build());
	}

	@Override
	public void stop() {
		// Removes the notification; the play image is reset so the next post starts in the paused
		// look.
		mNotificationManager.cancelAll();
		super.stop();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.setImageViewResource(R.id.notificationPlay,
					R.drawable.play_button_bg);
		}
		started = false;
	}

	@Override
	public void release() {
		context.unregisterReceiver(switchButtonListener);
		if (mmr != null) {
			try {
				mmr.release();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		super.release();
	}

	/**
	 * Handles the close button: unlike stopPlay, it removes the notification entirely instead of
	 * updating it.
	 */
	@Override
	public void pause() {
		mNotificationManager.cancelAll();
		super.pause();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.setImageViewResource(R.id.notificationPlay,
					R.drawable.play_button_bg);
		}
		// true means paused.
		musicPlayerListener.onStateChanged(true);
		started = false;
	}

	/**
	 * Advances with wraparound, e.g. with 4 sounds index 3 goes to 0; shuffle may pick the same
	 * index again.
	 */
	@Override
	public void next() {
		if (shuffleEnabled) {
			currentSound = random.nextInt(sounds.size());
		} else {
			if (currentSound < sounds.size() - 1) {
				currentSound++;
			} else {
				currentSound = 0;
			}
		}
		try {
			loadTrack();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Called even when loading failed, so the listener then sees the new index with old
		// metadata.
		musicPlayerListener.onTrackChanged();
	}

	@Override
	public void back() {
		if (shuffleEnabled) {
			currentSound = random.nextInt(sounds.size());
		} else {
			// Steps back with wraparound, e.g. index 0 goes to the last index, size - 1.
			if (currentSound > 0) {
				currentSound--;
			} else {
				currentSound = sounds.size() - 1;
			}
		}
		try {
			loadTrack();
		} catch (IOException e) {
			e.printStackTrace();
		}
		musicPlayerListener.onTrackChanged();
	}

	/**
	 * Calls super.start rather than the overridden start, so the existing notification is
	 * re-posted with a new icon instead of being rebuilt.
	 */
	@Override
	public void startPlay() {
		super.start();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.setImageViewResource(R.id.notificationPlay,
					R.drawable.pause_button_bg);
			mNotificationManager.notify(0, musicNotification);
		}
		musicPlayerListener.onStateChanged(false);
		started = true;
	}

	/**
	 * Calls super.pause rather than the overridden pause, so the notification stays visible,
	 * showing the play image.
	 */
	@Override
	public void stopPlay() {
		super.pause();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.setImageViewResource(R.id.notificationPlay,
					R.drawable.play_button_bg);
			mNotificationManager.notify(0, musicNotification);
		}
		musicPlayerListener.onStateChanged(true);
		started = false;
	}

	/**
	 * Maps notification button actions to the player's commands; the play button toggles according
	 * to the static started flag.
	 */
	public static class SwitchButtonListener extends BroadcastReceiver {
		private static OnButtonsClickListener clickListener;

		private static void setListener(
				OnButtonsClickListener onButtonsClickListener) {
			clickListener = onButtonsClickListener;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(MusicPlayer.WIDGET_BUTTON)) {
				if (started) {
					if (clickListener != null) {
						clickListener.stopPlay();
					}
				} else {
					if (clickListener != null) {
						clickListener.startPlay();
					}
				}
			} else if (intent.getAction()
					.equals(MusicPlayer.WIDGET_BUTTON_NEXT)) {
				if (clickListener != null) {
					clickListener.next();
				}
			} else if (intent.getAction()
					.equals(MusicPlayer.WIDGET_BUTTON_BACK)) {
				if (clickListener != null) {
					clickListener.back();
				}
			} else if (intent.getAction()
					.equals(MusicPlayer.WIDGET_BUTTON_CLOSE)) {
				if (clickListener != null) {
					clickListener.pause();
				}
			}
			Log.d("BUTTON_INTENT", intent.getAction());
		}
	}

	/**
	 * Implemented by the UI to follow the player; onStateChanged gets true when playback paused
	 * and false when it resumed.
	 */
	public interface MusicPlayerListener {
		void onStateChanged(boolean isPaused);

		void onTrackChanged();
	}
}
