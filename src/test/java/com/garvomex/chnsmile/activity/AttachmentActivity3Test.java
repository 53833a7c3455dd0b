package com.garvomex.chnsmile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.garvomex.chnsmile.R;
import com.garvomex.chnsmile.ServerTestBase;
import com.garvomex.chnsmile.ui.TitleView;
import com.garvomex.chnsmile.uils.SystemUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AttachmentActivity3Test extends ServerTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    private AttachmentActivity3 open(String url) {
        shadowOf(app).clearNextStartedActivities();
        return Robolectric.buildActivity(AttachmentActivity3.class, new Intent().putExtra("url", url)).setup().get();
    }

    @Test
    public void pdfIsDownloadedIntoDocumentsOnce() throws Exception {
        String url = server.baseUrl() + "files/notice.pdf";
        AttachmentActivity3 activity = open(url);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pdfView).getVisibility());
        File local = SystemUtils.getDocumentPath2(url, "notice.pdf");
        waitFor(local::exists);
        assertTrue(new String(Files.readAllBytes(local.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));

        Files.write(local.toPath(), "local copy".getBytes(StandardCharsets.UTF_8));
        open(url);
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals("local copy", new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void imageOpensThePictureScreenWithItsUrl() {
        String url = server.baseUrl() + "files/photo.png";
        AttachmentActivity3 activity = open(url);
        assertTrue(activity.isFinishing());
        Intent picture = shadowOf(app).getNextStartedActivity();
        assertEquals(PictureActivity.class.getName(), app.getPackageManager().resolveActivity(picture, 0).activityInfo.name);
        assertEquals(url, picture.getStringExtra("url"));
        Robolectric.buildActivity(PictureActivity.class, picture).setup();
    }

    @Test
    public void exportUploadsFirstThenShowsTheReturnedFile() throws Exception {
        AttachmentActivity3 activity = open(server.baseUrl() + "app-api/schoolMessageAnswerDetail/export?id=7@fileName=notes.txt");
        WebView webview = activity.findViewById(R.id.webview);
        waitFor(() -> (server.baseUrl() + "files/notes.txt").equals(shadowOf(webview).getLastLoadedUrl()));
        assertEquals(View.VISIBLE, webview.getVisibility());
    }

    @Test
    public void shareDownloadsAMissingFileThenSharesIt() throws Exception {
        String url = server.baseUrl() + "files/notes.txt";
        AttachmentActivity3 activity = open(url);
        File local = SystemUtils.getDocumentPath2(url, "notes.txt");
        assertFalse(local.exists());
        ((TitleView) activity.findViewById(R.id.title_view)).getChildAt(1).performClick();
        waitFor(local::exists);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.garvomex.chnsmile.fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/notes.txt"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
