/*
 * Shows the image at the launching intent's data URI, loaded by the injected Picasso instance, and
 * reports the outcome through the activity result. Once the image is drawn the result is
 * RESULT_OK; when the URI is absent or loading fails, the result is RESULT_FIRST_USER and the
 * activity finishes.
 */
package com.quavaren.satori.preview;

import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.quavaren.satori.R;
import com.quavaren.satori.SatoriApplication;
import com.quavaren.satori.databinding.ImageViewerActivityBinding;

public class ImageViewerActivity extends AppCompatActivity {

    Picasso picasso;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((SatoriApplication)getApplication()).getAppComponent().injectImageViewer(this);

        final ImageViewerActivityBinding binding =
                DataBindingUtil.setContentView(this, R.layout.activity_image_viewer);

        Uri uri = getIntent().getData();
        if (uri != null) {
            // picasso is only set by the injection call at the top of onCreate, so that call has
            // to come before this load.
            picasso.load(uri).into(binding.imageViewer, new Callback() {
                @Override
                public void onSuccess() {
                    binding.progressBar.setVisibility(View.GONE);
                    // The activity stays open to show the image, so only the result code is set
                    // here.
                    setResult(RESULT_OK);
                }

                @Override
                public void onError() {
                    setResult(RESULT_FIRST_USER);
                    finish();
                }
            });
        } else {
            setResult(RESULT_FIRST_USER);
            finish();
        }
    }
}
