/*
 * Tests the Upstream screen, where a member records a short message, plays it back and sends it by
 * email, or attaches a photo or video and previews it. setUp first resets and recreates the app's
 * FileProvider so content URIs resolve inside this test's folders, then signs in and opens
 * UpstreamFragment from the last toolbar button; controls are found by their position in the
 * fragment's first child. Media goes through ShadowMediaPlayer and ShadowMediaRecorder: tests set
 * media info, collect created players through a listener and drive their state. Results the system
 * would deliver, such as permission answers, picked content and viewer results, are handed
 * straight to the fragment's callbacks.
 */
package com.quavaren.satori;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavaren.satori.player.UpstreamFragment;
import com.quavaren.satori.preview.ImageViewerActivity;
import com.quavaren.satori.preview.VideoViewerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpstreamTest {
    @Rule
    public final Host host = new Host();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private Fragment upstream;
    private ViewGroup content;

    @Before
    public void setUp() throws Exception {
        // The system creates the app's file provider. Robolectric gives each test new folders, which the
        // provider's static cache of roots would not see.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field of FileProvider, so reflection is needed to reach it.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Resolving with GET_META_DATA yields provider info carrying the meta-data that names the
        // provider's paths file; creating the provider with that info registers the authority the
        // tests use for getUriForFile and for reading content.
        Robolectric.buildContentProvider(FileProvider.class).create(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveContentProvider("com.quavaren.satori.fileprovider", PackageManager.GET_META_DATA));
        Host.signUp("ann");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ViewGroup toolbar = (ViewGroup) activity.findViewById(R.id.container_main_toolbar);
        // The Upstream button is found by position as the toolbar's last child, so adding a button
        // after it would open a different screen.
        toolbar.getChildAt(toolbar.getChildCount() - 1).performClick();
        Eventually.until(() -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.container_main_content) instanceof UpstreamFragment);
        upstream = activity.getSupportFragmentManager().findFragmentById(R.id.container_main_content);
        // The control accessors below index into this view, so the order of its children is part
        // of what the tests depend on.
        content = (ViewGroup) ((ViewGroup) upstream.getView()).getChildAt(0);
    }

    @After
    public void tearDown() throws Exception {
        // What the screen sent the service before the test ended reaches it first.
        Eventually.until(() -> true);
        controller.pause().stop().destroy();
    }

    // The screen's controls in their order in fragment_upstream.
    private View recordToggle() { return content.getChildAt(1); }
    /**
     * Child 5 has no accessor; these indexes skip it.
     */
    private View example() { return content.getChildAt(2); }
    private View playToggle() { return content.getChildAt(3); }
    private View send() { return content.getChildAt(4); }
    private View chooseSource() { return content.getChildAt(6); }

    private String text(int id) {
        return ((TextView) upstream.getView().findViewById(id)).getText().toString();
    }

    private boolean shows(View view, String text) {
        // Searches depth first for a shown TextView whose text equals the given text exactly; a
        // partial match does not count.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private AlertDialog dialog(String tag) {
        // Throws NullPointerException when no fragment has the tag, which is why callers wait for
        // the tag before calling this.
        return (AlertDialog) ((DialogFragment) upstream.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    @Test
    public void recordsAMessagePlaysItAndSendsItByEmail() throws Exception {
        // With the permission granted beforehand, the first click starts recording without a
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        recordToggle().performClick();
        Eventually.until(() -> recordToggle().isSelected());
        assertEquals(activity.getString(R.string.upstream_record_stop_recording), text(R.id.text_upstream_record));
        assertEquals("30", text(R.id.text_upstream_record_time));

        recordToggle().performClick();
        // Stopping takes effect at once: the toggle loses its selection and the play and send
        // controls show without a wait.
        assertFalse(recordToggle().isSelected());
        assertEquals(View.VISIBLE, playToggle().getVisibility());
        assertEquals(View.VISIBLE, send().getVisibility());

        // Every data source now reports a 2000 ms duration with no preparation delay, so playback
        // starts at once and the selection can be checked without waiting.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        playToggle().performClick();
        assertTrue(playToggle().isSelected());

        send().performClick();
        // Send starts a chooser that wraps the email intent. The wrapped intent must carry the
        // address from the settings string and the recording as a content URI of the app's file
        // provider, named SpeakToSatori.m4a.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.settings_upstream_email_address), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        Uri attached = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.quavaren.satori.fileprovider", attached.getAuthority());
        assertEquals("SpeakToSatori.m4a", attached.getLastPathSegment());
    }

    @Test
    public void sendingAfterAPlaybackErrorLeavesThePlayerIdle() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        recordToggle().performClick();
        recordToggle().performClick();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every player created from here on is recorded in creation order, so index 0 is the
        // player that plays the recording.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            // A call that the player's state does not allow puts it in its error state, as on a device.
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            players.add(shadow);
        });
        playToggle().performClick();
        Eventually.until(() -> players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        // Raising the player's error listener must turn the play toggle off.
        players.get(0).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertFalse(playToggle().isSelected());

        send().performClick();
        // After send, the player must be in IDLE rather than in the error state the simulated
        // failure left it in.
        assertEquals(ShadowMediaPlayer.State.IDLE, players.get(0).getState());
    }

    /** A recorder that has had no audio yet: MediaRecorder.stop() then throws. */
    @Implements(MediaRecorder.class)
    public static class NoAudioYet extends ShadowMediaRecorder {
        @Implementation
        protected void stop() {
            throw new RuntimeException("stop failed.");
        }
    }

    /**
     * Record and stop follow each other directly, so stop() throws at once; the screen must stay
     * and return to its starting state.
     */
    @Test
    @Config(shadows = NoAudioYet.class)
    public void stoppingARecordingAtOnceKeepsTheScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        recordToggle().performClick();
        recordToggle().performClick();
        assertFalse(recordToggle().isSelected());
        // The label must be back to the record-a-message text, as it was before recording.
        assertEquals(activity.getString(R.string.upstream_record_a_message), text(R.id.text_upstream_record));
    }

    @Test
    public void deniedRecordPermissionShowsThePermissionMessage() throws Exception {
        // The device's settings app, which the message offers to open.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.android.settings", "Settings"));
        // The intent filter takes the details-settings action and the package scheme, so the
        // intent the message offers resolves to this activity.
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.android.settings", "Settings"),
                new IntentFilter(Settings.ACTION_APPLICATION_DETAILS_SETTINGS) {{
                    addCategory(Intent.CATEGORY_DEFAULT);
                    addDataScheme("package");
                }});
        recordToggle().performClick();
        // Without a grant, the click must ask for RECORD_AUDIO.
        assertEquals(Manifest.permission.RECORD_AUDIO,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The denial goes straight to the fragment, as the system would deliver it once the
        // request is answered; -1 is PackageManager.PERMISSION_DENIED.
        upstream.onRequestPermissionsResult(245, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{-1});
        // The activity is paused and resumed, as happens around the system's permission dialog,
        // before the message is looked for.
        controller.pause().resume();
        Eventually.until(() -> shows(activity.getWindow().getDecorView(),
                activity.getString(R.string.upstream_no_record_permission_info)));
        assertFalse(recordToggle().isSelected());
    }

    @Test
    public void aPickedPhotoOpensTheImageViewerAndReplacingItAsksFirst() throws Exception {
        // An 8×8 PNG in external storage's Pictures folder serves as the photo to pick.
        File photo = new File(Environment.getExternalStorageDirectory(), "Pictures/photo.png");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // getUriForFile throws IllegalArgumentException for a file outside the provider's
        // configured roots, which is why setUp rebuilt the provider for this test's folders.
        Uri uri = FileProvider.getUriForFile(activity, "com.quavaren.satori.fileprovider", photo);
        // A gallery app that picks images.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName("gallery", "Pick"));
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(new ComponentName("gallery", "Pick"),
                new IntentFilter(Intent.ACTION_PICK, "image/*") {{
                    addCategory(Intent.CATEGORY_DEFAULT);
                }});

        chooseSource().performClick();
        Eventually.until(() -> upstream.getFragmentManager().findFragmentByTag("picker") != null);
        AlertDialog picker = dialog("picker");
        // The first item of the picker list must start a pick for images.
        picker.getListView().performItemClick(null, 0, 0);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        // The picked photo's URI is handed back through onActivityResult as the result of that
        // pick.
        upstream.onActivityResult(1943, Activity.RESULT_OK, new Intent().setData(uri));
        // With a photo attached, the play control shows and opens the preview.
        assertEquals(View.VISIBLE, playToggle().getVisibility());
        playToggle().performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(uri, view.getData());
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, view).setup().get();
        // Loading is done when the progress view is gone; a RESULT_OK result with the activity
        // still open means the image was shown.
        Eventually.until(() -> viewer.findViewById(R.id.progress_image_loader).getVisibility() == View.GONE);
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        assertFalse(viewer.isFinishing());

        // Choosing a source again while a photo is attached must first ask before it replaces it,
        // and the positive button must lead on to the picker.
        chooseSource().performClick();
        Eventually.until(() -> upstream.getFragmentManager().findFragmentByTag("alert") != null);
        assertTrue(shows(dialog("alert").getWindow().getDecorView(), activity.getString(R.string.upstream_existing_photo)));
        dialog("alert").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Eventually.until(() -> upstream.getFragmentManager().findFragmentByTag("picker") != null);
    }

    @Test
    public void aVideoThatFailsToPlayClosesTheViewerWithTheErrorResult() throws Exception {
        Uri video = Uri.parse("content://media/external/video/media/7");
        // addException makes setting this source throw IOException, so the viewer fails to play
        // while it is being created.
        ShadowMediaPlayer.addException(DataSource.toDataSource(activity, video), new IOException("unplayable"));
        Intent intent = new Intent(Intent.ACTION_VIEW, video, activity, VideoViewerActivity.class);
        VideoViewerActivity viewer = Robolectric.buildActivity(VideoViewerActivity.class, intent).create().get();
        // The failing viewer must finish by itself with RESULT_FIRST_USER as its result.
        assertTrue(viewer.isFinishing());
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(viewer).getResultCode());

        // That result, handed back to the fragment, must make the screen show the preview error
        // text.
        upstream.onActivityResult(1992, Activity.RESULT_FIRST_USER, null);
        Eventually.until(() -> shows(activity.getWindow().getDecorView(), activity.getString(R.string.upstream_preview_error)));
    }

    @Test
    public void theExampleClipPlays() throws Exception {
        String example = activity.getString(R.string.settings_upstream_example_url);
        // The example clip's URL comes from the settings string and gets a 3000 ms duration with
        // no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(example), new ShadowMediaPlayer.MediaInfo(3000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        example().performClick();
        Eventually.until(() -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        // The first player created must have been given the example URL as its data source.
        assertEquals(DataSource.toDataSource(example), players.get(0).getDataSource());
    }
}
