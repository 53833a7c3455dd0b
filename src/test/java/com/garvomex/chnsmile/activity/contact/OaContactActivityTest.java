package com.garvomex.chnsmile.activity.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvomex.chnsmile.R;
import com.garvomex.chnsmile.ServerTestBase;
import com.garvomex.chnsmile.activity.contact.utils.SelectPersonUtil;
import com.garvomex.chnsmile.core.network.ApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class OaContactActivityTest extends ServerTestBase {

    static RecyclerView list(Activity activity, int id) throws InterruptedException {
        RecyclerView rv = activity.findViewById(id);
        waitFor(() -> rv.getAdapter().getItemCount() > 0 && rv.findViewHolderForAdapterPosition(0) != null);
        return rv;
    }

    static void tap(RecyclerView rv, int position) {
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void picksPeopleOverTwoLevelsAndConfirmsThroughEveryLevel() throws Exception {
        Activity top = Robolectric.buildActivity(OaContactActivity.class).setup().get();
        RecyclerView people = list(top, R.id.rvContact);
        assertEquals(1, people.getAdapter().getItemCount());
        tap(people, 0);
        assertTrue(people.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivSelect).isActivated());
        assertEquals("已选择（1）人", ((TextView) top.findViewById(R.id.tvCount)).getText().toString());

        RecyclerView depts = list(top, R.id.rvOrg);
        assertEquals(2, depts.getAdapter().getItemCount());
        tap(depts, 0);
        Intent next = shadowOf(top).getNextStartedActivityForResult().intent;
        assertEquals("1", next.getStringExtra(OaContactActivity.EXTRA_PID));

        Activity second = Robolectric.buildActivity(OaContactActivity.class, next).setup().get();
        RecyclerView secondPeople = list(second, R.id.rvContact);
        assertEquals(3, secondPeople.getAdapter().getItemCount());
        tap(secondPeople, 0);
        assertEquals("已选择（2）人", ((TextView) second.findViewById(R.id.tvCount)).getText().toString());
        second.findViewById(R.id.tvConfirm).performClick();
        assertTrue(second.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());

        shadowOf(top).receiveResult(next, Activity.RESULT_OK, shadowOf(second).getResultIntent());
        assertTrue(top.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(top).getResultCode());
        assertEquals("1001", SelectPersonUtil.getUserList().get(0).userId);
        assertEquals("2001", SelectPersonUtil.getUserList().get(1).userId);
    }

    @Test
    public void unreachableServerShowsItsMessage() throws Exception {
        server.stop();
        ApiService.BASE_URL = "http://127.0.0.1:1/";
        Robolectric.buildActivity(OaContactActivity.class).setup();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络连接失败"));
    }

    @Test
    public void recreatedScreenKeepsOneList() {
        ActivityController<OaContactActivity> controller = Robolectric.buildActivity(OaContactActivity.class).setup();
        controller.recreate();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void leavingBeforeTheListArrivesClosesTheDialogWithoutACrash() throws Exception {
        CountDownLatch answer = new CountDownLatch(1);
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/", exchange -> {
            try {
                answer.await();
            } catch (InterruptedException ignored) {
            }
            byte[] body = "{\"code\":200,\"message\":\"成功\",\"body\":{}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        slow.start();
        ApiService.BASE_URL = "http://127.0.0.1:" + slow.getAddress().getPort() + "/";
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            Robolectric.buildActivity(OaContactActivity.class).setup().pause().stop().destroy();
            Dialog loading = ShadowDialog.getLatestDialog();
            answer.countDown();
            waitFor(() -> !loading.isShowing() || !crashes.isEmpty());
            Thread.sleep(300);
            assertEquals("[]", crashes.toString());
            assertFalse(loading.isShowing());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
            slow.stop(0);
        }
    }
}
