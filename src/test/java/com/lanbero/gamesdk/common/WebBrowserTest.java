/*
 * Tests the WebBrowser activity alone, with no game and no SDK server. Each test opens it on a URL
 * and drives its WebView callbacks through the Robolectric shadow. The tests cover titles, link
 * handling, the back button, app links, downloads behind the storage permission and the file
 * chooser.
 */
package com.lanbero.gamesdk.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanbero.GameHarness;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Does not extend GameHarness; only its static waitFor is borrowed.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBrowserTest {
    private WebBrowser browser;
    private WebView webView;
    private ShadowWebView web;

    @Before
    public void open() {
        // WebBrowser reads the url extra at creation, and the first test checks that this URL was
        // loaded.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowser.class).putExtra("url", "https://example.com/a");
        browser = Robolectric.buildActivity(WebBrowser.class, intent).setup().get();
        webView = browser.findViewById(R.id.webView);
        web = shadowOf(webView);
    }

    @Test
    public void loadsUrlShowsTitleAndBackGoesBackThenCloses() {
        assertEquals("https://example.com/a", web.getLastLoadedUrl());
        web.getWebChromeClient().onReceivedTitle(webView, "活动");
        assertEquals("活动", ((TextView) browser.findViewById(R.id.titleText)).getText().toString());
        // Returning true means the browser loads the link itself in the same view, so it becomes
        // the last loaded URL.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.com/b"));
        assertEquals("https://example.com/b", web.getLastLoadedUrl());
        // With history [a, b], the first back click calls goBack; after that nothing lies behind,
        // so the second click finishes the activity.
        web.pushEntryToHistory("https://example.com/a");
        web.pushEntryToHistory("https://example.com/b");
        browser.findViewById(R.id.backImg).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(browser.isFinishing());
        browser.findViewById(R.id.backImg).performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void nonHttpLinkOpensAnAppOrToastsWhenNoneIsInstalled() {
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://dl/business"));
        assertEquals(Uri.parse("weixin://dl/business"), shadowOf(browser).getNextStartedActivity().getData());
        // From here Robolectric rejects intents that no activity handles, as on a phone without
        // the app, and the browser must answer with a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        web.getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://dl/business");
        assertEquals("未安装应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadAsksForStorageThenLandsInCacheEvenWhenRefused() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/files/gift.txt", exchange -> {
            exchange.sendResponseHeaders(200, 5);
            exchange.getResponseBody().write("hello".getBytes());
            exchange.close();
        });
        files.start();
        String url = "http://127.0.0.1:" + files.getAddress().getPort() + "/files/gift.txt";
        // No content disposition is given; the test expects the file to be named after the last
        // path segment.
        web.getDownloadListener().onDownloadStart(url, "", null, "text/plain", 5);
        // The download first asks for storage permission under request code 1001.
        assertEquals(1001, shadowOf(browser).getLastRequestedPermission().requestCode);
        // A refusal still downloads the file, but into the app's cache directory.
        browser.onRequestPermissionsResult(1001, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        File file = new File(browser.getCacheDir(), "gift.txt");
        // The download finishes off the main thread; waitFor idles the looper so the toast posted
        // afterwards shows, and only then is the file server stopped.
        GameHarness.waitFor(() -> ShadowToast.getLatestToast() != null);
        files.stop(0);
        assertEquals("File downloaded to cache: " + file.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        assertEquals("hello", Files.readString(file.toPath()));
    }

    @Test
    public void fileChooserHandsBackThePickedImageAlsoAfterThePermission() {
        Uri[][] picked = new Uri[1][];
        Uri readable = Uri.parse("content://media/external/images/1");
        // A registered stream makes this content URI openable, so it is handed back without any
        // permission.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(readable, new ByteArrayInputStream(new byte[1]));
        web.getWebChromeClient().onShowFileChooser(webView, uris -> picked[0] = uris, null);
        ShadowActivity.IntentForResult chooser = shadowOf(browser).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        shadowOf(browser).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(readable));
        assertArrayEquals(new Uri[]{readable}, picked[0]);

        // A file under external storage is not handed back at once: the browser asks for
        // READ_EXTERNAL_STORAGE and the callback stays empty.
        Uri external = Uri.fromFile(new File("/sdcard/DCIM/photo.jpg"));
        picked[0] = null;
        web.getWebChromeClient().onShowFileChooser(webView, uris -> picked[0] = uris, null);
        chooser = shadowOf(browser).getNextStartedActivityForResult();
        shadowOf(browser).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(external));
        assertEquals(null, picked[0]);
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
        assertArrayEquals(permissions, shadowOf(browser).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // Granting the permission and then reporting the result under the browser's own request
        // code releases the held URI.
        browser.onRequestPermissionsResult(shadowOf(browser).getLastRequestedPermission().requestCode, permissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(new Uri[]{external}, picked[0]);
    }
}
