package com.garvomex.chnsmile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garvomex.chnsmile.R;
import com.garvomex.chnsmile.ServerTestBase;
import com.garvomex.chnsmile.activity.AttachmentActivity3;
import com.garvomex.chnsmile.activity.ChatGroupListActivity;
import com.garvomex.chnsmile.activity.MainActivity;
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIC2CChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TabPermissionsTest extends ServerTestBase {

    private static final String[] ALL = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    private final Application app = RuntimeEnvironment.getApplication();

    private static MainActivity openTab(int tabId) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Answers the tab's last permission request as the system would, granting or denying all.
     */
    private void answer(Activity activity, boolean granted) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (granted) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void rationale(boolean show) {
        for (String permission : ALL) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, show);
        }
    }

    @Test
    public void messageRationaleProceedsToAskAgainAndGrantedShowsMyGroups() {
        rationale(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tvMyGroup = activity.findViewById(R.id.tvMyGroup);
        assertEquals(View.GONE, tvMyGroup.getVisibility());
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(ALL), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        answer(activity, true);
        assertEquals(View.VISIBLE, tvMyGroup.getVisibility());
        shadowOf(app).clearNextStartedActivities();
        tvMyGroup.performClick();
        assertEquals(ChatGroupListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contactsDeniedWithRationaleSaysDenied() {
        MainActivity activity = openTab(R.id.tvTabContacts);
        rationale(true);
        answer(activity, false);
        assertEquals("权限被拒绝，无法使用该功能", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactsGrantedShowsPeopleWhoOpenTheirChat() throws Exception {
        shadowOf(app).grantPermissions(ALL);
        MainActivity activity = openTab(R.id.tvTabContacts);
        RecyclerView people = activity.findViewById(R.id.rvContact);
        waitFor(() -> people.getAdapter().getItemCount() > 0 && people.findViewHolderForAdapterPosition(0) != null);
        assertEquals(View.GONE, people.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.clSelect).getVisibility());
        shadowOf(app).clearNextStartedActivities();
        people.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(TUIC2CChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1001", chat.getStringExtra("chatId"));
        assertEquals("王校长", chat.getStringExtra("chatName"));
    }

    @Test
    public void oaDeniedWithoutRationaleSaysNeverAskThenGrantedLoadsOaPageWhoseLinksOpenAttachments() {
        MainActivity activity = openTab(R.id.tvTabOa);
        answer(activity, false);
        assertEquals("权限被拒绝且不再询问，请到系统设置中开启", ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(ALL);
        activity.findViewById(R.id.tvTabOa).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webview = activity.findViewById(R.id.webview);
        assertEquals(server.baseUrl() + "oa", shadowOf(webview).getLastLoadedUrl());
        String link = "smile:///sp/attachment3?url=" + server.baseUrl() + "files/notes.txt";
        shadowOf(app).clearNextStartedActivities();
        assertTrue(shadowOf(webview).getWebViewClient().shouldOverrideUrlLoading(webview, link));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AttachmentActivity3.class.getName(),
                app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        assertEquals(server.baseUrl() + "files/notes.txt", opened.getStringExtra("url"));
    }
}
