/*
 * Shows one article's HTML in a WebView and passes page and link events to an ArticlePresenter.
 * newInstance stores the link in the arguments, and createPresenter reads it back to build and
 * inject the presenter. onViewCreated binds the layout, installs a WebViewClient that reports page
 * completion and intercepts link navigation, then asks the presenter to load. The presenter calls
 * back through the ArticleView methods to toggle the loading state, set the toolbar title, load
 * HTML, run the width script, open links, share, or report an error and leave. The WebView is
 * paused and resumed in onStart/onStop from N on, and in onResume/onPause before that.
 */
package com.quavaren.satori.article;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ShareCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.quavaren.satori.MainView2;
import com.quavaren.satori.R;
import com.quavaren.satori.SatoriApplication;
import com.quavaren.satori.databinding.WebContentFragmentBinding;

import java.util.Locale;

public class ArticleFragment extends com.hannesdorfmann.mosby.mvp.MvpFragment<ArticleView, ArticlePresenter> implements ArticleView {

    /**
     * Bundle key shared by newInstance, which writes the link, and createPresenter, which reads
     * it.
     */
    private static final String ARG_LINK = "ARG_LINK";
    /**
     * Assigned in onViewCreated. Every ArticleView method and lifecycle override that touches the
     * WebView assumes the view already exists.
     */
    private WebContentFragmentBinding binding;
    private String title;

    /**
     * The link goes into the fragment arguments rather than a field, because the arguments are the
     * only place createPresenter looks for it.
     */
    public static ArticleFragment newInstance(String link) {
        ArticleFragment fragment = new ArticleFragment();
        Bundle args = new Bundle(1);
        args.putString(ARG_LINK, link);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here; onViewCreated does the data binding on the returned view.
        return inflater.inflate(R.layout.fragment_web_content, container, false);
    }

    public ArticlePresenter createPresenter() {
        // getArguments() is null unless the fragment came from newInstance, so other construction
        // paths fail here.
        String link = getArguments().getString(ARG_LINK);
        ArticlePresenterImpl presenter = new ArticlePresenterImpl(link);
        ((SatoriApplication)getActivity().getApplication()).getAppComponent().injectArticlePresenterImpl(presenter);
        return presenter;
    }

    @Override
    public void openLink(Uri link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, link);
        // If no installed app handles the URI, the link is dropped silently rather than letting
        // startActivity throw.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The lines below use presenter, so they follow the base call.
        super.onViewCreated(view, savedInstanceState);
        binding = WebContentFragmentBinding.bind(view);
        binding.setViewModel(presenter);

        // Needed because loadContent defines fixWidths in page script and reloadContent calls it.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                view.setBackgroundColor(Color.TRANSPARENT);
                // Leads to setLoading(false) and then reloadContent in the presenter.
                presenter.onPageLoaded();
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.d("WebContentFragment", "shouldOverrideUrlLoading: " + request.getUrl());
                presenter.onLinkClicked(request.getUrl());
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("WebContentFragment", "shouldOverrideUrlLoading: " + url);
                presenter.onLinkClicked(Uri.parse(url));
                return true;
            }
        });

        // The presenter responds with setLoading(true), showTitle and loadContent, or with
        // showError if no item matches the link.
        presenter.loadArticle();
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            // INVISIBLE keeps the share button's space, while GONE frees the progress bar's space.
            binding.shareButton.setVisibility(View.INVISIBLE);
            binding.progressBar.setVisibility(View.VISIBLE);
        } else {
            binding.shareButton.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void reloadContent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // evaluateJavascript exists from KitKat; older versions run the same call through a
            // javascript: URL. fixWidths has already run once from the page's trailing script, and
            // this runs it again after the page finishes.
            binding.webView.evaluateJavascript("fixWidths();", null);
        } else {
            binding.webView.loadUrl("javascript:fixWidths();");
        }
    }

    @Override
    public void showError() {
        Toast.makeText(getContext(), R.string.web_content_error, Toast.LENGTH_LONG).show();
        // Leaves the screen after the toast, since there is no article to show.
        getActivity().onBackPressed();
    }

    @Override
    public void showTitle(String title) {
        // The title is kept so that onStart can pass it back here later.
        this.title = title;
        // The title is only stored when it is null, the fragment is detached, or the host is not a
        // MainView2.
        if (title != null && isAdded() && getActivity() instanceof MainView2) {
            MainView2 main = (MainView2)getActivity();
            main.setBackButtonVisible(true);
            main.setToolbarTitle(title);
        }
    }

    @Override
    public void loadContent(String html) {
        // The article HTML is the format argument that fills %s, so only the template's own
        // percent signs need escaping: '100%%' reaches the page as 100%. The script widens
        // iframes, except those whose id starts with a fixed prefix, and all images to full width
        // with auto height, and sets figures to 80%. The base URL is used to resolve relative
        // references in the article.
        binding.webView.loadDataWithBaseURL("http://instagram.com", String.format(Locale.US, "<head><link href=\"https://fonts.googleapis.com/css?family=Catamaran\" rel=\"stylesheet\"><style type=\"text/css\">A:link {color:#3aa684 } A:visited {color:#3aa684 } figcaption {font-size:10px;line-height:12px}</style></head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\" /><body style=\"background-color: #242121;font-family: 'Catamaran', sans-serif;color:white;line-height:24px;\">%s<script type=\"text/javascript\">\n" +
                "function fixWidths() {\n" +
                "var iframes = document.body.getElementsByTagName('iframe');\n" +
                "for (var i=0; i < iframes.length; i++) {\n" +
                "    if (!iframes[i].id.startsWith('instagram')) {\n" +
                "        iframes[i].style.width = '100%%';\n" +
                "        iframes[i].style.height = 'auto';\n" +
                "    }\n" +
                "}\n" +
                "var imgs = document.body.getElementsByTagName('img');\n" +
                "for (var i=0; i < imgs.length; i++) {\n" +
                "    imgs[i].style.width = '100%%';\n" +
                "    imgs[i].style.height = 'auto';\n" +
                "}\n" +
                "var figs = document.body.getElementsByTagName('figure');\n" +
                "for (var i=0; i < figs.length; i++) {\n" +
                "    figs[i].style.width = '80%%';\n" +
                "    figs[i].style.height = 'auto';\n" +
                "}\n" +
                "}\n" +
                "</script></body><script type=\"text/javascript\">fixWidths();</script>\n", html), "text/html", "UTF-8", null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applies the stored title again each time the fragment starts. Before loadArticle has
        // supplied a title it is null, and showTitle only stores it.
        showTitle(title);
        // From N on, the WebView is resumed here and paused in onStop. Before N, onResume and onPause do this
        // instead, so only one pair applies on any version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.webView.onResume();
        }
    }

    @Override
    public void shareText(String shareLink) {
        // Opens the system chooser with the text built by the presenter's onShare.
        ShareCompat.IntentBuilder.from(getActivity())
                .setType("text/plain")
                .setText(shareLink)
                .startChooser();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            binding.webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            binding.webView.onPause();
        }
    }
}
