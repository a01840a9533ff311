/*
 * Shows a web page for the URL passed in the arguments, or a no-connection message when AdGate
 * reports the device offline. onCreate reads the URL, and onCreateView shows the action bar and
 * asks the host activity to hide its ads. onViewCreated then either shows the message or loads the
 * page with JavaScript on, and hides the progress bar once loading reaches 100.
 */
package com.BribeNor.BeautyCamera_ShowYourSelfie.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.BribeNor.BeautyCamera_ShowYourSelfie.util.AdGate;
import com.practical.truth.expression.R;

public class WebviewFrag extends Fragment {
    private String url;

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.tvNoInternet)
    TextView tvNoInternet;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;


    public static Bundle createArguments(String url) {
        Bundle b = new Bundle();
        b.putString("url", url);
        return b;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();

        // Ads are hidden on this screen, the reverse of the texture screen.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).updateAdVisibilityStrict(false);
        }
        else if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).setAdVisible(false);
        }

        View v = inflater.inflate(R.layout.fragment_webview,
                container, false);
        ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Connectivity is checked once, when the view is made; when offline, the page is never
        // requested and the web view stays empty.
        if (!AdGate.getInstance().isOnline(getActivity())) {
            tvNoInternet.setVisibility(View.VISIBLE);
        }
        else {
            tvNoInternet.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            // Only a value of exactly 100 hides the bar, so it stays visible if loading never
            // finishes.
            webView.setWebChromeClient(new WebChromeClient(){
                public void onProgressChanged(WebView view, int progress){
                    if(progress == 100)
                        progressBar.setVisibility(View.GONE);
                }
            });

            // A plain WebViewClient keeps link navigation inside this view instead of handing it
            // to another app.
            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(url);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key "url" matches createArguments.
        url = getArguments().getString("url");
    }
}
