package com.garvomex.chnsmile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.garvomex.chnsmile.R;
import com.garvomex.chnsmile.core.Router;
import com.garvomex.chnsmile.core.network.ApiService;

/**
 * OA tab: once permitted, the OA page of the API server; its smile:// links open the app's
 * screens.
 */
public class OAFragment extends BasePermissionFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_oa, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        OAFragmentPermissionsDispatcher.initPermissionWithPermissionCheck(this);
    }

    @Override
    void initPermission() {
        WebView webview = requireView().findViewById(R.id.webview);
        webview.setVisibility(View.VISIBLE);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels the WebView's own load of the link; returning false lets
                // it follow ordinary links itself.
                if (url.startsWith("smile://")) {
                    Router.open(url);
                    return true;
                }
                return false;
            }
        });
        webview.loadUrl(ApiService.BASE_URL + "oa");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        OAFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
