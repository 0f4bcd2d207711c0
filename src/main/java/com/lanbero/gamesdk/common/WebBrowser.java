/*
 * Shows a web page in a full-screen activity. onCreate reads the "url" extra, configures a WebView
 * and loads that URL, and the header shows the page title as it arrives. Back presses and the back
 * image both step through page history before closing. Links without an http prefix go to other
 * apps through ACTION_VIEW, downloads are written to the app cache on a worker thread, and a
 * page's file input opens a gallery picker. The picker flow spans openFileChooseImpleForAndroid,
 * onActivityResult and sometimes onRequestPermissionsResult, which share mUploadFile, mResult and
 * noPermission.
 */
package com.lanbero.gamesdk.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.lanbero.gamesdk.common.logs.Log;
import com.lanbero.gamesdk.common.utils.HybridityUtils;
import com.lanbero.gamesdk.common.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 内置网页浏览页面，返回键优先交由网页后退
 */
public class WebBrowser extends Activity  {

    /**
     * Set in onCreate; both back handlers read it to choose between history navigation and
     * closing.
     */
    private WebView webView = null;
    private ImageView backView;
    private TextView titleText;
    /**
     * Request codes let onActivityResult and onRequestPermissionsResult tell the gallery pick, the
     * read-permission prompt and the download-permission prompt apart, so they must stay distinct.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 9977;
    private static final int PICK_IMAGE_PERMISSIONS_REQUEST_CODE = 9978;
    private static final int DOWNLOAD_PERMISSIONS_REQUEST_CODE = 1001;
    /**
     * Callback from the page's file input. It is stored when the chooser opens and answered later
     * with either one picked URI or an empty array.
     */
    private ValueCallback<Uri[]> mUploadFile;
    /**
     * Used only to decide whether a read-storage prompt is needed; the URI handed to the page is
     * mResult.
     */
    private Uri pickImageUri;
    /**
     * URI returned by the picker, or null when the pick was cancelled or returned no data.
     */
    private Uri mResult;
    /**
     * Set when read permission is denied after a prompt. Nothing in this class clears it, so later
     * file inputs only show a toast.
     */
    private boolean noPermission;
    /**
     * Download held while the write-permission prompt is open. There is one slot only, so a second
     * download started before the answer replaces the first.
     */
    private String downloadUrl;
    private String downloadDisposition;

    /**
     * Same rule as onKeyDown: with history, go back one page; on the first page, close the
     * activity.
     */
    private final View.OnClickListener clickListener = view -> {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    };

    /**
     * 将文件下载到指定的缓存目录
     */
    private void downloadFileToCache(String fileUrl, String contentDisposition) {
        // Network and file I/O run on a new thread, and each Toast is posted back through
        // runOnUiThread because it must be shown from the UI thread.
        new Thread(() -> {
            try {
                // 从URL中提取文件名
                String fileName = URLUtil.guessFileName(fileUrl, contentDisposition, null);
                // The file name comes from guessFileName, using the Content-Disposition header or
                // the URL path with no MIME type hint.
                URL url = new URL(fileUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.connect();

                // Any status other than 200 skips the write and shows nothing; only a thrown
                // exception produces the failure toast.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = connection.getInputStream();
                    File cacheDir = getCacheDir(); // 获取缓存目录
                    // A name equal to an earlier download maps to the same path, so the earlier
                    // file is replaced.
                    File file = new File(cacheDir, fileName); // 指定文件保存在缓存目录中

                    // 如果文件已存在，删除文件
                    if (file.isFile()) {
                        file.delete();
                    }

                    // Both the response stream and the file stream are closed when the block ends,
                    // even if a read or write throws.
                    try (inputStream; FileOutputStream outputStream = new FileOutputStream(file)) {
                        byte[] buffer = new byte[1024];
                        int bytesread = 0;
                        while ((bytesread = inputStream.read(buffer)) != -1) {
                            // Only bytesread bytes are written because the last read fills the
                            // buffer only partly; a 2500-byte body arrives as 1024, 1024 and 452.
                            outputStream.write(buffer, 0, bytesread);
                        }
                    }

                    runOnUiThread(() -> {
                        Toast.makeText(WebBrowser.this, "File downloaded to cache: " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                    });
                }
                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    Toast.makeText(WebBrowser.this, "Download failed!", Toast.LENGTH_SHORT).show();
                });
            }
        }).start();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Computed for every request code. It is null when resultCode is not RESULT_OK or when no
        // Intent came back.
        mResult = data != null && resultCode == Activity.RESULT_OK ? data.getData() : null;

        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            pickImageUri = HybridityUtils.getPickImageResultUri(this, data);
            // If reading the picked URI needs READ_EXTERNAL_STORAGE and that is not granted, the
            // answer to the page waits for onRequestPermissionsResult.
            boolean requirePermissions =
                    HybridityUtils.isReadExternalStoragePermissionsRequired(
                            this,
                            pickImageUri);
            if (requirePermissions) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        PICK_IMAGE_PERMISSIONS_REQUEST_CODE);
            } else {
                if (mResult != null) {
                    mUploadFile.onReceiveValue(new Uri[]{mResult});
                } else {
                    // An empty array reports that nothing was chosen, which completes the page's
                    // pending file input.
                    mUploadFile.onReceiveValue(new Uri[]{});
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_browser);
        AppSDK.getInstance().fullScreenForActivityOnCreate(this);

        webView = findViewById(R.id.webView);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Console output from page scripts is logged as JSON, then passed on to the
                // default handling.
                Log.i("message", "onConsoleMessage: " + Utils.objectToJson(consoleMessage));
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                android.util.Log.d("WebBrowser", "newProgress：" + newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                android.util.Log.d("WebBrowser", "标题：" + title);
                // Empty titles are ignored, so the header keeps its previous text; onPageFinished
                // repeats this check with view.getTitle().
                if (!TextUtils.isEmpty(title) && titleText != null) {
                    titleText.setText(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                openFileChooseImpleForAndroid(filePathCallback);
                // Returning true tells the WebView that this activity will answer filePathCallback
                // itself.
                return true;
            }
        });
        webView.getSettings().setAllowFileAccess(false);
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                android.util.Log.d("WebBrowser", "finish");
                String title = view.getTitle();
                if (!TextUtils.isEmpty(title) && titleText != null) {
                    titleText.setText(title);
                }
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                android.util.Log.d("WebBrowser", "start");
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL not starting with "http" goes to another app; http and https pass this
                // test, while tel: and custom schemes do not. For example, "tel:123" opens a
                // dialer if one is installed.
                if (!url.startsWith("http")) {
                    try {

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);

                    } catch (Exception e) {
                        // startActivity throws when no app can handle the URI, which lands here
                        // and shows a not-installed toast.
                        Toast.makeText(WebBrowser.this, "未安装应用", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                } else {
                    // http(s) links load in this same WebView, and returning true stops the
                    // WebView from also loading them by default.
                    view.loadUrl(url);
                    return true;
                }
            }
        });

        // Scripts and DOM storage are enabled, and scripts may open windows without a user
        // gesture.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true); //支持viewport
        webSettings.setLoadWithOverviewMode(true); //适应屏幕
        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setBuiltInZoomControls(true); //启用内置的缩放装置
        webSettings.setDisplayZoomControls(false); //隐藏缩放按钮
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        // Without a "url" extra nothing is loaded and the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
        backView = findViewById(R.id.backImg);
        backView.setVisibility(View.VISIBLE);
        titleText = findViewById(R.id.titleText);
        backView.setOnClickListener(clickListener);

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // 检查是否需要请求存储权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // checkSelfPermission and requestPermissions exist only from API 23, so older
                    // devices download straight away.
                    if (WebBrowser.this.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // 请求权限，有结果后再下载
                        downloadUrl = url;
                        downloadDisposition = contentDisposition;
                        WebBrowser.this.requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, DOWNLOAD_PERMISSIONS_REQUEST_CODE);
                        // Returning here defers the download until onRequestPermissionsResult.
                        return;
                    }
                }
                // 下载文件到缓存目录中
                downloadFileToCache(url,contentDisposition);
            }
        });
    }

    /**
     * 重写onKeyDown处理系统返回键按下事件，后退指令交由WebView处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        if (requestCode == PICK_IMAGE_PERMISSIONS_REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // The denial is remembered in noPermission, so openFileChooseImpleForAndroid
                    // stops opening the picker.
                    noPermission = true;
                    Toast.makeText(this, "没有读取外部存储权限", Toast.LENGTH_SHORT).show();
                } else {
                    // Delivers the URI picked before the prompt, or an empty array if the picker
                    // returned none.
                    mUploadFile.onReceiveValue(mResult == null ? new Uri[]{} : new Uri[]{mResult});
                }
            }
        } else if (requestCode == DOWNLOAD_PERMISSIONS_REQUEST_CODE && downloadUrl != null) {
            // 缓存目录不需要存储权限，无论是否授予都下载
            downloadFileToCache(downloadUrl, downloadDisposition);
            // Clearing the pending URL makes a repeated result for this request code do nothing.
            // downloadDisposition is left as is and is overwritten by the next download.
            downloadUrl = null;
        }
    }

    public void openFileChooseImpleForAndroid(ValueCallback<Uri[]> filePathCallback) {
        if (noPermission) {
            Toast.makeText(this, "请到设置中添加读取外部存储读取权限", Toast.LENGTH_SHORT).show();
        } else {
            // The callback is stored before the picker starts so that onActivityResult can answer
            // it.
            mUploadFile = filePathCallback;
            // The gallery opens only when the app declares READ_EXTERNAL_STORAGE in its manifest;
            // otherwise only a toast is shown.
            if (HybridityUtils.hasPermissionInManifest(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Intent contentSelectionIntent = HybridityUtils.getGalleryIntent();
                startActivityForResult(contentSelectionIntent, FILE_CHOOSER_RESULT_CODE);
            } else {
                Toast.makeText(this, "NO READ_EXTERNAL_STORAGE", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
