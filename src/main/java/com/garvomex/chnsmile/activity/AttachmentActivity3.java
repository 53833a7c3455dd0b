/*
 * Shows a document attachment named by the injected url, and picks a viewer from the address's
 * file extension. Images and videos go to other routes, and PDFs are cached locally and drawn in
 * the PDF view. Archives are only cached and named, office files go through an online viewer page,
 * and everything else loads in the WebView. onCreate splits url into realUrl and realFileName,
 * then initView sets up export upload and sharing, and loadUI picks the viewer. Links marked
 * "@fileName=" skip the direct load: initView first posts the file name to the server and calls
 * loadUI only with the returned fileUrl.
 */
package com.garvomex.chnsmile.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.garvomex.chnsmile.R;
import com.garvomex.chnsmile.core.Router;
import com.garvomex.chnsmile.core.network.ApiResponse;
import com.garvomex.chnsmile.core.network.ApiService;
import com.garvomex.chnsmile.core.network.JsonCallback;
import com.garvomex.chnsmile.core.network.PostRequest;
import com.garvomex.chnsmile.interfaces.IDownloadCallback;
import com.garvomex.chnsmile.model.UploadFile;
import com.garvomex.chnsmile.ui.TitleView;
import com.garvomex.chnsmile.uils.MediaFile;
import com.garvomex.chnsmile.uils.SystemUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AttachmentActivity3 extends BaseActivity {

    // Injected from the intent extras by AttachmentActivity3$$ARouter$$Autowired
    String url;

    /**
     * loadUI makes exactly one of pdfView, webview and clZip visible and hides the other two,
     * except for images and videos, which leave this screen.
     */
    PDFView pdfView;

    WebView webview;

    View clZip;

    TextView tvZip;

    /**
     * Bare file name with no directory part, used both as the download's target name and to find
     * the cached copy.
     */
    String realFileName;
    private String[] needDownload = new String[]{
            "app-api/schoolMessageAnswerDetail/export",
            "app-api/schoolPunchExcelDetail/export",
         };

    private String TAG = "AttachmentActivity==";
    String realUrl = "";

    private String description = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachment3);
        Log.d(TAG, "onCreate: hhahaaha " + url);
        pdfView = findViewById(R.id.pdfView);
        webview = findViewById(R.id.webview);
        clZip = findViewById(R.id.clZip);
        tvZip = findViewById(R.id.tvZip);
        Log.d(TAG, "onCreate: ///////////////////////////" + url);
        if (url.contains("@fileName=")) {
            realFileName = SystemUtils.getLocalFileName(url);
            realUrl = url;
            Log.d(TAG, "onCreate: ======================");
        } else if (url.contains("@title=")) {
            realUrl = url.substring(0, url.indexOf("@title="));
            realFileName = SystemUtils.getDocumentName(url);
            Log.d(TAG, "onCreate: ++++++++++++++++");
        } else {
            realUrl = url;
            realFileName = SystemUtils.getDocumentName(realUrl);
            Log.d(TAG, "onCreate: ///////////////////////////" + realUrl);
        }
        // Keeps only the last path segment, so "docs/a.pdf" becomes "a.pdf" and downloads land
        // directly in the document folder.
        realFileName = baseFileName(realFileName);
        LogUtils.d("realUrl= " + realUrl + "  url=" + url + "  realFileName=" + realFileName);
        // initView must run after realUrl and realFileName are set, because it reads both for the
        // export upload and the share button.
        initView();
        // Exports are not loaded here; the upload callback in initView calls loadUI once the
        // server returns a loadable fileUrl.
        if (!url.contains("@fileName=")){
            loadUI();
        }
    }

    private void loadUI() {
        Log.d("AttachmentActivity3", "realUrl: " + realUrl + ", " + MediaFile.isImageType(realUrl));
        // Images and videos open on their own routes and this screen closes; the return keeps the
        // rest of the method from running on a finishing activity.
        if (MediaFile.isImageType(realUrl)) {
            Router.open("smile:///sp/picture?url=" + realUrl);
            finish();
            return;
        }

        if (MediaFile.isVideoType(realUrl)) {
            Router.open("smile:///sp/video2?url=" + realUrl);
            finish();
            return;
        }

        // Extension checks lowercase the address, so ".PDF" matches too, but they test the very
        // end, so a query string after the extension falls through to the WebView branch.
        if (!TextUtils.isEmpty(realUrl) && realUrl.toLowerCase().endsWith(".pdf")) {
            Log.d(TAG, "loadUI: pdfpdfpdfpdfpdfpdfpdfpdfpdfpdfpdfpdfpdfpdfpdfpdfpdfpdfpdfpdf");
            pdfView.setVisibility(View.VISIBLE);
            webview.setVisibility(View.GONE);
            clZip.setVisibility(View.GONE);
            // A file already at the cached path is reused; otherwise it is downloaded first and
            // rendered from the path the download reports.
            File localPath = SystemUtils.getDocumentPath2(realUrl, realFileName);
            Log.d(TAG, "loadUI: localPath =============" + localPath);
            if (!localPath.exists()) {
                downloadFile(realUrl, false, new IDownloadCallback() {
                    @Override
                    public void onDownloadSuccess(String path) {
                        Log.d(TAG, "onDownloadSuccess: " + path);
                        //读取本地文件
                        try {
                            // Rendering failures are only logged and the screen stays open.
                            pdfView.fromFile(new File(path))
                                    .load();
                        } catch (Exception e) {
                            Log.d(TAG, "onDownloadSuccess: " + e.getMessage());
                        }

                    }
                });
            } else {
                //读取本地文件
                try {
                    pdfView.fromFile(localPath)
                            .load();
                } catch (Exception e) {
                    Log.d(TAG, "onDownloadSuccess: " + e.getMessage());
                }
            }

            return;
        }
        // Archives are not opened: the screen shows the file name and downloads a cached copy so a
        // later share finds it locally.
        if (!TextUtils.isEmpty(realUrl) && (realUrl.toLowerCase().endsWith(".zip")
                || realUrl.toLowerCase().endsWith(".rar")
                || realUrl.toLowerCase().endsWith(".7z"))) {
            clZip.setVisibility(View.VISIBLE);
            pdfView.setVisibility(View.GONE);
            webview.setVisibility(View.GONE);
            tvZip.setText(realFileName);
            Log.d(TAG, "loadUI: zipzipzipzipzipzipzipzipzipzipzipzipzip" + realUrl);
            File localPath = SystemUtils.getDocumentPath2(realUrl, realFileName);
            Log.d(TAG, "loadUI: zipzipzipzipzipzipzipzipzipzipzipzipzip" + localPath);
            if (!localPath.exists()) {
                downloadFile(realUrl, false, new IDownloadCallback() {
                    @Override
                    public void onDownloadSuccess(String path) {
                        Log.d(TAG, "onDownloadSuccess: zip==================" + path);
                    }
                });
            }

            return;
        }

        //默认其他文件类型，使用网页加载
        clZip.setVisibility(View.GONE);
        pdfView.setVisibility(View.GONE);
        webview.setVisibility(View.VISIBLE);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setUseWideViewPort(false);
        // The page title is stored in description each time the WebView reports one.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                description = title;
            }
        });
        // Links that start a download are handed to another app through an ACTION_VIEW intent
        // instead of being fetched by the WebView.
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                Log.d(TAG, "开始下载");
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (request != null && request.getUrl() != null && !TextUtils.isEmpty(request.getUrl().toString())) {
                    view.loadUrl(request.getUrl().toString());
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // Office formats are not rendered by the WebView itself, so realUrl is URL-encoded and
        // passed as the src parameter of an online office viewer page.
        if (!TextUtils.isEmpty(realUrl) && (realUrl.toLowerCase().endsWith(".doc")
                || realUrl.toLowerCase().endsWith(".docx")
                || realUrl.toLowerCase().endsWith(".xls")
                || realUrl.toLowerCase().endsWith(".xlsx")
                || realUrl.toLowerCase().endsWith(".ppt")
                || realUrl.toLowerCase().endsWith(".pptx"))) {
            //支持在线预览office
            String result = null;
            try {
                result = URLEncoder.encode(realUrl, "UTF-8");
                Log.d(TAG, "文件地址========：https://view.officeapps.live.com/op/view.aspx?src=" + result);
                webview.loadUrl("https://view.officeapps.live.com/op/view.aspx?src=" + result);
            } catch (UnsupportedEncodingException e) {
                // UTF-8 must be supported by every Java platform, so this branch is not expected
                // to run.
                throw new RuntimeException(e);
            }

        } else {
            Log.d(TAG, "请求网址：" + realUrl);
            webview.loadUrl(realUrl);
        }
    }

    private void initView() {
        TitleView titleView = findViewById(R.id.title_view);
        Log.d(TAG, "url="+realUrl+"  是否是导出明细？"+isExport(realUrl));
        // For exports the file name is posted to the upload endpoint; only code 200 swaps in the
        // returned fileUrl and runs loadUI, while any other code or an error just hides the
        // loading indicator.
        if (isExport(url)) {
            showLoading();
            PostRequest<UploadFile> request = ApiService.post("app-api/sysFileInfo/uploadNew")
                    .addParam("file", realFileName);
            request.execute(new JsonCallback<UploadFile>() {
                @Override
                public void onSuccess(ApiResponse<UploadFile> response) {
                    if (response.code == 200) {
                        dismissLoading();
                        UploadFile body = response.body;
                        realUrl = body.fileUrl;
                        LogUtils.d("上传成功 realUrl="+realUrl+"  body="+response.body);
                        // loadUI changes views, so it is posted to the main thread whichever
                        // thread the callback arrives on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadUI();
                            }
                        });
                    }else {
                        dismissLoading();
                    }
                }

                @Override
                public void onError(ApiResponse<UploadFile> response) {
                    dismissLoading();
                }
            });
        }

        // This runs before any upload finishes, so exports get the share button through isExport
        // rather than through an http address.
        if (realUrl.startsWith("http") || isExport(url)) {
            titleView.setRightText(getResources().getString(R.string.share));
            titleView.setOnRightTextClick(new TitleView.RightTextClickCallBack() {
                @Override
                public void onRightClick() {
                    if (isExport(url)) {
                        // Export shares look the file up by name alone and do nothing if it is
                        // absent; other files are downloaded on demand and shared when the
                        // download finishes.
                        File localPath = SystemUtils.getDocumentPath3(realFileName);
                        if (localPath.exists()) {
                            LogUtils.d("导出明细文件存在 localPath= " + localPath);
                            SystemUtils.shareFile(AttachmentActivity3.this, localPath.getAbsolutePath());
                        } else {
                            LogUtils.d("导出明细文件不存在 localPath= " + localPath);
                        }
                    } else{
                        File localPath = SystemUtils.getDocumentPath2(realUrl, realFileName);
                        if (!localPath.exists()) {
                            LogUtils.d("文件不存在 localPath= " + localPath);
                            showLoading();
                            // Passing true makes downloadFile share on success, which is why no
                            // callback is needed here.
                            downloadFile(realUrl,true,null);
                        }else{
                            LogUtils.d("文件存在 localPath= " + localPath);
                            SystemUtils.shareFile(AttachmentActivity3.this, localPath.getAbsolutePath());
                        }

                    }

                }
            });
        }
    }

    /**
     * Returns null for null input, otherwise the name after the last separator.
     */
    private static String baseFileName(String name) {
        if (name == null) {
            return null;
        }
        return new File(name).getName();
    }

    private boolean isExport(String url) {
        if (url.contains("@fileName=")) {
            return true;
        }
        return false;
    }

    /**
     * Saves url into the document directory under realFileName. With isFromShare true the finished
     * file is shared and callback is never used, so it may be null; otherwise callback must be
     * non-null and gets the saved path.
     */
    private void downloadFile(String url, boolean isFromShare, IDownloadCallback callback) {
        LogUtils.i("downloadFile download: " + url);
        String path = SystemUtils.getDocumentDir();
        LogUtils.i("downloadFile name: " + realFileName);
        GetRequest<File> request = OkGo.get(url);
        // Tagging with this activity groups this screen's requests so OkGo can cancel them by tag.
        request.tag(this);
        request.execute(new FileCallback(path, realFileName) {  //文件下载时，可以指定下载的文件目录和文件名
            @Override
            public void onStart(Request<File, ? extends Request> request) {
                LogUtils.i("正在下载中");
            }
            @Override
            public void onSuccess(Response<File> response) {
                LogUtils.i("下载完成");
                // Runs on both outcomes to close the loading indicator shown before share
                // downloads; PDF and archive downloads never showed it.
                dismissLoading();
                if (isFromShare) {
                    // The shared path is rebuilt with getDocumentPath2, the same lookup the share
                    // button checks.
                    SystemUtils.shareFile(AttachmentActivity3.this, SystemUtils.getDocumentPath2(url, realFileName).getAbsolutePath());
                    LogUtils.d("下载完成 localPath= " + SystemUtils.getDocumentPath2(url, realFileName).getAbsolutePath());
                } else {
                    callback.onDownloadSuccess(path + File.separator + realFileName);
                }
            }
            @Override
            public void onError(Response<File> response) {
                // Failures only log and hide the indicator; no callback is told, so a PDF whose
                // download fails stays unshown.
                LogUtils.e("下载出错");
                dismissLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
