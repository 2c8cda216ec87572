/*
 * A screen for recording a voice message, playing it or a sample source back, attaching a gallery
 * or camera photo or video, and sending a file by e-mail. Each PlayerView method here updates the
 * bound layout, shows a snackbar, dialog or picker, or launches an activity. Activity results come
 * back in onActivityResult, matched by request code, and are passed to the presenter. Permission
 * answers are stored and delivered in onResume. onViewCreated gives the presenter an
 * UpstreamAudioRecorder, and onStart and onStop bind and unbind a media session connector.
 */
package com.quavaren.satori.player;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavaren.satori.HandlerScheduler;
import com.quavaren.satori.MainView2;
import com.quavaren.satori.MediaSessionController;
import com.quavaren.satori.R;
import com.quavaren.satori.SatoriApplication;
import com.quavaren.satori.databinding.UpstreamFragmentBinding;
import com.quavaren.satori.preview.ImageViewerActivity;
import com.quavaren.satori.preview.VideoViewerActivity;
import com.jacobsmedia.view.Alert;
import com.jacobsmedia.view.ListPicker;

import java.io.File;
import java.io.IOException;

public class UpstreamFragment extends com.hannesdorfmann.mosby.mvp.MvpFragment<PlayerView, UpstreamPresenter>
        implements PlayerView {
    private static final String logTag = UpstreamFragment.class.getSimpleName();

    /**
     * Set in onCreateView. Every view method uses it, so none of them may run before the view
     * exists.
     */
    private UpstreamFragmentBinding binding;
    private MediaSessionController.ServiceConnector serviceConnector;
    /**
     * The temp file a photo capture writes into. It is set only from saveMedia until the capture
     * result is handled. It also tells onActivityResult whether a 1984 result is a photo in this
     * file or a video returned by URI.
     */
    private File cameraFile;

    // Transient state for permission request results
    private int[] recordPermissionResults;
    /**
     * Held from onRequestPermissionsResult until onResume consumes them, then reset to null.
     */
    private int[] writePermissionResults;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = UpstreamFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * The presenter learns whether the device has a microphone and gets a scheduler that posts to
     * a Handler on the calling thread. The app component then injects it before it is returned.
     */
    public UpstreamPresenter createPresenter() {
        PlayerPresenter presenter = new PlayerPresenter(
                new HandlerScheduler(new Handler()),
                getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE));
        ((SatoriApplication) getActivity().getApplication()).getAppComponent().injectPlayerPresenter(presenter);
        return presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These request codes must match the ones passed to startActivityForResult: 1943 from
        // pickMedia, 1984 from saveMedia and seekBy, and 1992 from showImage and playVideo.
        switch (requestCode) {
            case 1943: // gallery pick
                // A cancelled pick is silent. An OK result without data, or any other non-cancel
                // result, reports onPickFailed.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String type = getContext().getContentResolver().getType(data.getData());
                    Log.d(logTag, "onGalleryItemPicked: " + data.getData() + " (" + type + ")");
                    presenter.loadMedia(data.getData(), type);
                } else if (resultCode != Activity.RESULT_CANCELED) {
                    presenter.onPickFailed();
                }
                break;

            case 1984: // photo or video capture
                // A non-null cameraFile means a photo from saveMedia was written into it. A null
                // one means a video from seekBy, returned as a URI in data.
                if (cameraFile != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        // Scanning adds the file to the media store. The callback may arrive off
                        // the UI thread, so the work hops back with runOnUiThread. cameraFile must
                        // stay set until that runnable reads it.
                        MediaScannerConnection.scanFile(getContext(), new String[]{cameraFile.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, final Uri uri) {
                                Log.d(logTag, "scanFile: " + path + " = " + (uri == null ? "null" : uri.toString()));
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Uri attachment;
                                        String type;

                                        // With no media store URI, it falls back to a FileProvider
                                        // URI for the file and assumes JPEG. Only the
                                        // ACTION_IMAGE_CAPTURE path in saveMedia writes into
                                        // cameraFile.
                                        if (uri == null) {
                                            try {
                                                attachment = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", cameraFile);
                                                type = "image/jpeg";
                                            } catch (IllegalArgumentException e) {
                                                Log.w(logTag, "Unable to get attachment URI: " + e.getMessage(), e);
                                                if (cameraFile != null) {
                                                    cameraFile.delete();
                                                    cameraFile = null;
                                                }
                                                presenter.onCameraError();
                                                return;
                                            }
                                        } else {
                                            attachment = uri;
                                            type = getContext().getContentResolver().getType(uri);
                                        }
                                        presenter.loadMedia(attachment, type);
                                        // Cleared only after the media is handed to the presenter.
                                        // The file itself is not deleted here.
                                        cameraFile = null;
                                    }
                                });
                            }
                        });
                    } else {
                        // The temp file is removed on a failed or cancelled photo. Only a
                        // non-cancel result counts as a camera error.
                        cameraFile.delete();
                        cameraFile = null;
                        if (resultCode != Activity.RESULT_CANCELED) {
                            presenter.onCameraError();
                        }
                    }
                } else {
                    // On the video path, a missing data intent or any non-OK result, cancel
                    // included, reports onCaptureEmpty.
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        Uri uri = data.getData();
                        String type = getContext().getContentResolver().getType(uri);
                        presenter.loadMedia(uri, type);
                    } else {
                        presenter.onCaptureEmpty();
                    }
                }
                break;

            case 1992: // preview
                // RESULT_FIRST_USER means the viewer could not show the item. Any other result
                // changes nothing.
                if (resultCode == Activity.RESULT_FIRST_USER) {
                    presenter.onPreviewFailed();
                }
                break;
        }
    }

    /**
     * Results are only stored here, and the presenter hears about them in onResume. Code 245 comes
     * from showEmpty and 246 from showReady. Any other code is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Store for later processing
        switch (requestCode) {
            case 245:
                recordPermissionResults = grantResults;
                break;
            case 246:
                writePermissionResults = grantResults;
                break;
        }
    }

    /**
     * Opens the app's own image viewer under code 1992. A RESULT_FIRST_USER reply reports a
     * preview failure.
     */
    @Override
    public void showImage(Uri uri) {
        Intent viewer = new Intent(Intent.ACTION_VIEW, uri, getContext(), ImageViewerActivity.class);
        startActivityForResult(viewer, 1992);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout binds straight to the presenter as its view model.
        binding.setViewModel(presenter);

        // Create the recorder the presenter uses
        UpstreamAudioRecorder recorder = new UpstreamAudioRecorder(getContext(), presenter,
                getString(R.string.settings_upstream_example_url));
        // A new recorder, with its sample source path from a string resource, is built each time
        // the view is created.
        presenter.setPlayer(recorder);
    }

    /**
     * createTempFile adds random characters between photoName and suffix, so each capture gets a
     * distinct file. It throws IllegalArgumentException when the prefix is shorter than three
     * characters. FileProvider throws the same exception for a path outside its configured roots,
     * and both land in the catch below. The ".fileprovider" authority must match the provider the
     * app declares.
     */
    @Override
    public void saveMedia(File photoDirectory, String photoName, String suffix) {
        // Launch the camera to capture a photo into a temp file in the given directory
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        try {
            cameraFile = File.createTempFile(photoName, suffix, photoDirectory);
            Uri uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", cameraFile);
            Log.d(logTag, "cameraFileUri = " + uri.toString());
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } catch (IOException | IllegalArgumentException e) {
            Log.e(logTag, "Error creating temp file for camera photo: " + e.getMessage(), e);
            if (cameraFile != null) {
                cameraFile.delete();
                cameraFile = null;
            }
            presenter.onCameraError();
            return;
        }

        // When no camera app resolves, the temp file is deleted before reporting, so cameraFile is
        // never left set without a capture pending.
        if (cameraIntent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivityForResult(cameraIntent, 1984);
        } else {
            if (cameraFile != null) {
                cameraFile.delete();
                cameraFile = null;
            }
            presenter.onCameraUnavailable();
        }
    }

    /**
     * The contact address and subject come from string resources, and file goes in as
     * EXTRA_STREAM. A chooser lets the user pick which sending app to use.
     */
    @Override
    public void openMedia(String recipient, Uri file) {
        // Launch an e-mail app with the given file attached
        String contact = getString(R.string.settings_upstream_email_address);
        Intent intent = new Intent(Intent.ACTION_SEND, Uri.fromParts("mailto", contact, null))
                .putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", getActivity().getPackageName())
                .putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", getActivity().getComponentName())
                .putExtra(Intent.EXTRA_EMAIL, new String[]{contact})
                .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.settings_upstream_email_subject))
                .putExtra(Intent.EXTRA_STREAM, file)
                .setType("message/rfc822");

        // Clears the started app from this task when the task is reset from the launcher.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        startActivity(Intent.createChooser(intent, getString(R.string.upstream_choose_sender)));
    }

    /**
     * If the path is outside the provider's roots, the failure is only logged and the user sees
     * nothing.
     */
    @Override
    public void showText(String title, String filePath) {
        // Send the file at the given path by e-mail
        try {
            openMedia(title, FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", new File(filePath)));
        } catch (IllegalArgumentException e) {
            Log.w(logTag, "Unable to get attachment URI: " + e.getMessage(), e);
        }
    }

    /**
     * Same request code as showImage, so a failed video preview is also reported through
     * onPreviewFailed.
     */
    @Override
    public void playVideo(Uri uri) {
        Intent viewer = new Intent(Intent.ACTION_VIEW, uri, getContext(), VideoViewerActivity.class);
        startActivityForResult(viewer, 1992);
    }

    /**
     * True gives the record toggle its selected, stop-recording look. False restores it and hides
     * the countdown that setCountdownText makes visible.
     */
    @Override
    public void setBusy(boolean isBusy) {
        if (isBusy) {
            binding.recordToggle.setSelected(true);
            binding.recordText.setText(R.string.upstream_record_stop_recording);
        } else {
            binding.recordToggle.setSelected(false);
            binding.recordText.setText(R.string.upstream_record_a_message);
            binding.recordTimeText.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCountdownText(String text) {
        binding.recordTimeText.setVisibility(View.VISIBLE);
        binding.recordTimeText.setText(text);
    }

    /**
     * If the upload toggle is not visible yet, it is revealed with a transition. After that, only
     * its selected state follows isPlaying.
     */
    @Override
    public void setPlaying(boolean isPlaying) {
        if (binding.uploadToggle.getVisibility() != View.VISIBLE) {
            android.support.transition.TransitionManager.beginDelayedTransition((ViewGroup) binding.getRoot());
            binding.uploadToggle.setVisibility(View.VISIBLE);
        }
        binding.uploadToggle.setSelected(isPlaying);
    }

    @Override
    public void autoStart() {
        // Hide the record button
        binding.recordToggle.setVisibility(View.GONE);
    }

    /**
     * The confirmation text depends on hasVideo. Only the positive button reaches the presenter,
     * and dismissing does nothing.
     */
    @Override
    public void setRepeat(boolean hasVideo) {
        Alert alert = Alert.newAlert(hasVideo
                ? R.string.upstream_existing_message
                : R.string.upstream_existing_photo, true);
        alert.setOnButtonClickedListener(new Alert.OnButtonClickedListener() {
            @Override
            public void onPositiveButtonClicked(Alert alert) {
                presenter.onReplaceConfirmed();
            }

            @Override
            public void onNegativeButtonClicked(Alert alert) {
                // No-op
            }
        });

        alert.show(getFragmentManager(), "alert");
    }

    @Override
    public void setMuted(boolean hasCamera) {
        // Show a menu/picker of options for capturing photos and video
        String[] choices = getResources().getStringArray(
                R.array.upstream_upload_sources);

        // Drop the last two sources if needed
        if (!hasCamera) {
            // The switch below matches positions in upstream_upload_sources: 0 and 1 choose a photo
            // or video, 2 and later take one. The array order must stay in step with those cases,
            // because trimming keeps only the leading entries.
            String[] newChoices = new String[choices.length - 2];
            // Example: four entries become a two-entry array holding positions 0 and 1, so case 2
            // and the default can no longer be picked.
            System.arraycopy(choices, 0, newChoices, 0, newChoices.length);
            choices = newChoices;
        }

        final ListPicker picker = ListPicker.newList(R.string.upstream_upload_a_photo_or_video, choices, true);
        picker.setOnItemPickedListener(new ListPicker.OnItemPickedListener() {
            @Override
            public void onItemPicked(ListPicker picker, int which) {
                switch (which) {
                    case 0:
                        // Choose a photo
                        presenter.onChoosePhotoSelected();
                        break;
                    case 1:
                        // Choose a video
                        presenter.onChooseVideoSelected();
                        break;
                    case 2:
                        // Take a photo, if there is a camera
                        presenter.onTakePhotoSelected();
                        break;
                    // Any position from 3 upward records a video.
                    default:
                        // Record a video
                        presenter.onRecordVideoSelected();
                        break;
                }
            }
        });
        picker.show(getFragmentManager(), "picker");
    }

    /**
     * Any leftover photo temp file is deleted and cameraFile cleared first, so onActivityResult
     * treats the 1984 result as a video. maxDuration goes in as EXTRA_DURATION_LIMIT, which the
     * capture app reads as seconds.
     */
    @Override
    public void seekBy(int maxDuration) {
        if (cameraFile != null) {
            cameraFile.delete();
            cameraFile = null;
        }

        Intent cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, maxDuration);
        if (cameraIntent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivityForResult(cameraIntent, 1984);
        } else {
            presenter.onCameraUnavailable();
        }
    }

    @Override
    public void showEmpty() {
        // Check for record permission, requesting it if missing
        if (android.support.v4.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives as request 245 and is handled in onResume().
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 245);
        } else {
            // When permission is already granted, the presenter is told at once instead of through
            // onResume.
            presenter.onRecordPermissionGranted();
        }
    }

    /**
     * Both of these messages go through showSettingsSnackbar, which shows nothing if no settings
     * screen resolves.
     */
    @Override
    public void showError() {
        showSettingsSnackbar(R.string.upstream_no_record_permission_info);
    }

    @Override
    public void showPlaceholder() {
        showSettingsSnackbar(R.string.upstream_no_write_files_permission_info);
    }

    @Override
    public void showReady() {
        // Check for write permission
        if (android.support.v4.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives as request 246 and is handled in onResume().
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 246);
        } else {
            // Already granted, so there is no request and no stored result for onResume.
            presenter.onWritePermissionGranted();
        }
    }

    @Override
    public void showControls() {
        // Show the preview button with a transition
        android.support.transition.TransitionManager.beginDelayedTransition((ViewGroup) binding.getRoot());
        binding.previewButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideControls() {
        // Report a recording error
        Snackbar.make(binding.getRoot(), R.string.upstream_recording_error, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Opens this app's details page in system settings. NEW_TASK, NO_HISTORY and
     * EXCLUDE_FROM_RECENTS keep that screen out of this task's back stack and out of recents.
     */
    private void showSettingsSnackbar(int message) {
        // Explain a missing permission and offer to open the app settings
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getContext().getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                .addCategory(Intent.CATEGORY_DEFAULT);

        // On a device where nothing handles the settings intent, no snackbar appears at all.
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_LONG)
                    .setAction(R.string.upstream_change_settings, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(intent);
                        }
                    })
                    .show();
        }
    }

    @Override
    public void showDefaultIcon() {
        showSnackbar(R.string.upstream_preview_error);
    }

    @Override
    public void showPlayIcon() {
        pickMedia("image/*");
    }

    @Override
    public void showPauseIcon() {
        pickMedia("video/*");
    }

    private void pickMedia(String type) {
        Intent fileIntent = new Intent(Intent.ACTION_PICK);
        fileIntent.setType(type);
        if (fileIntent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivityForResult(fileIntent, 1943);
        } else {
            presenter.onPickerUnavailable();
        }
    }

    @Override
    public void showNextIcon() {
        showSnackbar(R.string.upstream_gallery_unavailable);
    }

    @Override
    public void showPreviousIcon() {
        showSnackbar(R.string.upstream_gallery_error);
    }

    @Override
    public void showRewindIcon() {
        showSnackbar(R.string.upstream_camera_unavailable);
    }

    @Override
    public void showForwardIcon() {
        showSnackbar(R.string.upstream_photo_capture_error);
    }

    @Override
    public void showMuteIcon() {
        showSnackbar(R.string.upstream_video_capture_error);
    }

    /**
     * A long snackbar with no action, used by the error and unavailable methods above.
     */
    private void showSnackbar(int message) {
        Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The toolbar is set up only when the host activity implements MainView2. Other hosts are
        // left alone.
        if (getActivity() instanceof MainView2) {
            MainView2 mainView = (MainView2) getActivity();
            mainView.setToolbarTitle(getString(R.string.upstream_title));
            mainView.setBackButtonVisible(false);
            mainView.setMusicSelected(true);
        }

        // The connector is created here and unbound in onStop(). The presenter is also the media session
        // listener.
        serviceConnector = new MediaSessionController.ServiceConnector(getContext(), presenter);
    }

    /**
     * Only one stored result is handled per resume. If both are set, the write result waits for
     * the next onResume. An empty array, from an interrupted request, counts as denied.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Process transient state from the permission request results, if applicable
        if (recordPermissionResults != null) {
            if (recordPermissionResults.length > 0 && recordPermissionResults[0] == PackageManager.PERMISSION_GRANTED) {
                presenter.onRecordPermissionGranted();
            } else {
                presenter.onRecordPermissionDenied();
            }
            recordPermissionResults = null; // Single use
        } else if (writePermissionResults != null) {
            if (writePermissionResults.length > 0 && writePermissionResults[0] == PackageManager.PERMISSION_GRANTED) {
                presenter.onWritePermissionGranted();
            } else {
                presenter.onWritePermissionDenied();
            }
            writePermissionResults = null; // Single use
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Expects the connector created in onStart(). Nulling it lets the next onStart() start a fresh one.
        serviceConnector.unbind();
        serviceConnector = null;
    }
}
