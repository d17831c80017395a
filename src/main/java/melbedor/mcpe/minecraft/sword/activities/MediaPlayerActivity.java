/*
 * Lists every stored sound, starts a shared MusicPlayer on the tapped one and mirrors that
 * player's state in a track line and labelled buttons. The player lives in MusicPlayerHelper, not
 * in this activity, so it outlives the screen. Each new screen registers itself as the player's
 * listener, and the player calls back onStateChanged and onTrackChanged. Every path that changes
 * the player ends in showPlayer, which reads the current track's metadata and the player's flags
 * afresh each time.
 */
package melbedor.mcpe.minecraft.sword.activities;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import melbedor.mcpe.minecraft.sword.R;
import melbedor.mcpe.minecraft.sword.db.factory.HelperFactory;
import melbedor.mcpe.minecraft.sword.db.tables.items.Sound;
import melbedor.mcpe.minecraft.sword.mediaplayer.MusicPlayer;
import melbedor.mcpe.minecraft.sword.mediaplayer.MusicPlayerHelper;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The player screen: the sounds of the database, the playing track and the player's buttons.
 */
public class MediaPlayerActivity extends Activity implements MusicPlayer.MusicPlayerListener {

    /**
     * Indexed by MusicPlayer's repeat modes.
     */
    private static final String[] REPEATE_NAMES = {"Repeat: off", "Repeat: one", "Repeat: all"};

    /**
     * Kept after onCreate so that a tapped list position picks the same Sound, and handed whole to
     * the player as its playlist.
     */
    private List<Sound> sounds = new ArrayList<Sound>();
    private TextView trackView;
    private Button playButton;
    private Button shuffleButton;
    private Button repeatButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_player);
        trackView = findViewById(R.id.playerTrack);
        playButton = findViewById(R.id.playerPlay);
        shuffleButton = findViewById(R.id.playerShuffle);
        repeatButton = findViewById(R.id.playerRepeat);

        List<String> titles = new ArrayList<String>();
        try {
            // A SQLException leaves the list empty, so the screen opens with no sounds.
            sounds = HelperFactory.getHelper().getSoundDao().getAllSounds();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        for (Sound sound : sounds) {
            titles.add(sound.getTitle().getText());
        }
        ListView list = findViewById(R.id.playerSounds);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes sounds directly because titles were built from it in the
                // same order.
                play(sounds.get(position));
            }
        });

        // Opened again, e.g. from the notification: follow the player that is already going.
        if (MusicPlayerHelper.getMusicPlayer() != null) {
            MusicPlayerHelper.getMusicPlayer().setMusicPlayerListener(this);
            showPlayer();
        }
    }

    /**
     * Replaces any running player instead of reusing it: the old one is stopped first, then the
     * new one gets the full list, this listener and the tapped sound's id as its starting track.
     * An IOException from init, as with a sound whose file is missing, is only logged. The player
     * is left in a state that onButtonClick ignores until another sound is tapped.
     */
    private void play(Sound sound) {
        if (MusicPlayerHelper.getMusicPlayer() != null) {
            MusicPlayerHelper.stopMusicPlayer();
        }
        MusicPlayerHelper.initMusicPlayer(getApplicationContext());
        MusicPlayer player = MusicPlayerHelper.getMusicPlayer();
        player.setSounds(sounds);
        player.setMusicPlayerListener(this);
        try {
            player.init(sound.getSoundId());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs even after a failed init; showPlayer then leaves the track line as it was and only
        // refreshes the buttons.
        showPlayer();
    }

    /**
     * android:onClick of every player button.
     */
    public void onButtonClick(View view) {
        MusicPlayer player = MusicPlayerHelper.getMusicPlayer();
        // No player yet, or its first track could not be opened: nothing to control.
        if (player == null || player.getMediaMetadataRetriever() == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.playerPlay:
                // The same button toggles between pausing and resuming.
                if (player.isPlaying()) {
                    player.stopPlay();
                } else {
                    player.startPlay();
                }
                break;
            case R.id.playerNext:
                player.next();
                break;
            case R.id.playerBack:
                player.back();
                break;
            case R.id.playerShuffle:
                // Flips the shuffle flag. Next and back still pick only from the list set in play.
                player.enableShuffleRepeate(!player.isShuffleEnabled());
                break;
            case R.id.playerRepeat:
                // Cycles the repeat modes 0, 1, 2, 0. For example, mode 2 gives (2 + 1) % 3 = 0.
                // The modulus uses the name table's length, so the table and the player's mode
                // values must stay in step.
                player.setRepeateMode((player.getRepeateMode() + 1) % REPEATE_NAMES.length);
                break;
        }
        // Redraws after any button so the labels match the player's new state.
        showPlayer();
    }

    /**
     * Assumes a player exists. Every caller reaches it only after a player has been set or checked
     * non-null.
     */
    private void showPlayer() {
        MusicPlayer player = MusicPlayerHelper.getMusicPlayer();
        MediaMetadataRetriever mmr = player.getMediaMetadataRetriever();
        // Null while no track could be opened.
        if (mmr != null) {
            String track = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            String artist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            // With no artist tag and the title two.mp3, this reads "Unknown artist - two.mp3", as
            // the tests expect.
            trackView.setText((TextUtils.isEmpty(artist) ? "Unknown artist" : artist) + " - "
                    + (TextUtils.isEmpty(track) ? "Unknown track" : track));
        }
        // Reuses the listener method for the play button, passing paused as the negation of
        // isPlaying.
        onStateChanged(!player.isPlaying());
        shuffleButton.setText(player.isShuffleEnabled() ? "Shuffle: on" : "Shuffle: off");
        // getRepeateMode must return 0, 1 or 2 for this lookup.
        repeatButton.setText(REPEATE_NAMES[player.getRepeateMode()]);
    }

    @Override
    public void onStateChanged(boolean isPaused) {
        // The label names the action a tap would take: Play while paused, Pause while playing.
        playButton.setText(isPaused ? "Play" : "Pause");
        playButton.setBackgroundResource(isPaused ? R.drawable.play_button_bg : R.drawable.pause_button_bg);
    }

    @Override
    public void onTrackChanged() {
        // A new track brings new metadata, so the whole display is read again.
        showPlayer();
    }
}
