package com.quavaren.satori.preview;

import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.d.a.e_2;
import com.d.a.t;
import com.quavaren.satori.R;
import com.quavaren.satori.SatoriApplication;
import com.quavaren.satori.databinding.ImageViewerActivityBinding;

/**
 * Shows the image at the intent's data URI. It finishes with RESULT_FIRST_USER when there is no
 * URI or the image fails, and reports RESULT_OK once the image shows.
 */
public class ImageViewerActivity extends AppCompatActivity {

    t picasso;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((SatoriApplication)getApplication()).getAppComponent().injectImageViewer(this);

        final ImageViewerActivityBinding binding =
                (ImageViewerActivityBinding) DataBindingUtil.setContentView(this, R.layout.activity_image_viewer);

        Uri uri = getIntent().getData();
        if (uri != null) {
            picasso.a(uri).a(binding.imageViewer, new e_2() {
                @Override
                public void a() {
                    binding.progressBar.setVisibility(View.GONE);
                    setResult(RESULT_OK);
                }

                @Override
                public void b() {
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
