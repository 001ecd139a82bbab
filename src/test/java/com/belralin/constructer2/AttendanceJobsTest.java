/*
 * Drives the attendance screens end to end under Robolectric against a local replacement server.
 * Each test opens the attendance menu and taps its rows to reach the check-in, records, approvals
 * and patch-card screens, then waits on the main looper while requests answer on other threads.
 * @Before starts a server on a free port and stores its address as the company server, along with
 * a signed-in session; @After drains posted work and stops that server. The helpers at the bottom
 * act as the user (taps, dialog answers, location fixes). They reach into the server's data field
 * "d" by reflection to seed rows or working hours before a screen loads them.
 */
package com.belralin.constructer2;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belralin.constructer2.activity.CheckWorkListActivity;
import com.belralin.constructer2.activity.CheckWorkMenuActivity;
import com.belralin.constructer2.activity.MyCheckWorkActivity;
import com.belralin.constructer2.activity.PatchCardAuditDetailActivity;
import com.belralin.constructer2.activity.PatchCardAuditListActivity;
import com.belralin.constructer2.api.ApiService;
import com.belralin.constructer2.b.UserSession;
import com.google.gson.JsonObject;
import com.ixmenex.common.http.RetrofitClient;
import com.ixmenex.common.http.ServerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.text.SimpleDateFormat;

import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10-13: check in, check-in records, patch-card requests and approvals, from the attendance menu. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceJobsTest {
    /**
     * Granted or refused together; the refusal test checks that the screen asks for exactly this
     * many.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private final Application app = RuntimeEnvironment.getApplication();
    private Server server;

    /** A fresh replacement server on a port of its own; the company server is what the login stored. */
    @Before
    public void signIn() throws Exception {
        // Port 0 lets the system pick a free port; server.url() carries that port into the stored
        // company server, which ServerConfig.getCompanyServer reads for every request.
        server = Server.start(0);
        AppHost.signIn(server.url());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");   // the device's id
    }

    @After
    public void stop() {
        shadowOf(Looper.getMainLooper()).idle();   // lets ButterKnife take taps again in the next test
        // Stops the server this test's @Before started, or the one a test restarted in its place.
        server.stop();
    }

    @Test
    public void checkInPostsThePositionAndTheButtonsFollowTheServer() throws Exception {
        // Set before the menu opens, so the hours the check-in screen loads are these.
        schedule("23:59:00", "00:00:00");   // now is neither late nor early
        shadowOf(app).grantPermissions(LOCATION);
        // Row 0 of the attendance menu opens the check-in screen.
        MyCheckWorkActivity a = open(menu(), 0);
        final View in = a.findViewById(R.id.rrl_goon_check_work), out = a.findViewById(R.id.rrl_gooff_check_work);
        // Clock-in becomes enabled only once the screen has loaded from the server; waitFor keeps
        // running the main looper until it is.
        AppHost.waitFor(in::isEnabled);
        assertFalse(out.isEnabled());
        assertTrue(a.findViewById(R.id.rrl_outside_check_work).isEnabled());
        // A position has to be delivered before the tap, otherwise clock-in is refused, as the
        // permission test shows.
        fix(30.5728, 104.0668);
        in.performClick();
        // After a successful clock-in the buttons swap: clock-out is enabled and clock-in
        // disabled.
        AppHost.waitFor(out::isEnabled);
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
        assertFalse(in.isEnabled());
        fix(30.5731, 104.0662);
        out.performClick();
        // Toasts add up over the test, so the second one is the clock-out success.
        AppHost.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
        // Row 1 opens the records list; row 0 is today's record, and each position appears as
        // "lat,lng" exactly as it was posted.
        Activity records = open(menu(), 1);
        AppHost.waitFor(() -> rows(records) > 0);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), row(records, 0, R.id.tv_time));
        assertEquals("30.5728,104.0668", row(records, 0, R.id.tv_check_in_adress));
        assertEquals("30.5731,104.0662", row(records, 0, R.id.tv_check_out_adress));
    }

    @Test
    public void lateAndEarlyCheckInsAskFirstOutsideAlwaysAsks() throws Exception {
        schedule("00:00:00", "23:59:00");   // now is late for clocking in and early for clocking out
        shadowOf(app).grantPermissions(LOCATION);
        MyCheckWorkActivity a = open(menu(), 0);
        final View in = a.findViewById(R.id.rrl_goon_check_work), out = a.findViewById(R.id.rrl_gooff_check_work);
        AppHost.waitFor(in::isEnabled);
        fix(30.5, 104.0);
        in.performClick();
        // answer returns the question the dialog asked; confirming the late warning goes on with
        // the clock-in.
        assertEquals("已过上班打卡时间，现在打卡将被视为迟到哦", answer(a, "goonDialog", R.id.tv_confirm));
        AppHost.waitFor(out::isEnabled);
        out.performClick();
        // Cancelling the early warning sends nothing, so only two toasts come.
        assertEquals("还未到下班打卡时间，现在打卡将被视为早退哦", answer(a, "gooffDialog", R.id.tv_cancel));
        a.findViewById(R.id.rrl_outside_check_work).performClick();
        assertEquals("确定现在外出打卡？", answer(a, "outsideDialog", R.id.tv_confirm));
        AppHost.waitFor(() -> ShadowToast.shownToastCount() == 2);   // clock-in and outside; the early clock-out was cancelled
    }

    @Test
    public void refusedPermissionAndNoFixAreRefusedWithToasts() throws Exception {
        schedule("23:59:00", "00:00:00");
        MyCheckWorkActivity a = open(menu(), 0);
        // The screen asks for the location permissions as soon as it opens; each -1 result is
        // PackageManager.PERMISSION_DENIED.
        assertEquals(LOCATION.length, shadowOf(a).getLastRequestedPermission().requestedPermissions.length);
        a.onRequestPermissionsResult(0, LOCATION, new int[]{-1, -1});
        assertEquals("定位权限已被拒绝，下次不在询问", ShadowToast.getTextOfLatestToast());
        // Once a rationale is expected, locate shows an AlertDialog, and button -2 is
        // DialogInterface.BUTTON_NEGATIVE, which refuses it.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION[0], true);
        a.findViewById(R.id.iv_location_toggle).performClick();   // locate again: the rationale, refused
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(-2).performClick();
        AppHost.waitFor(() -> "定位权限已被拒绝，请到系统设置-应用里开启".equals(ShadowToast.getTextOfLatestToast()));
        View in = a.findViewById(R.id.rrl_goon_check_work);
        AppHost.waitFor(in::isEnabled);
        in.performClick();
        // No fix has arrived, so clock-in is refused on the spot with a toast instead of a
        // request.
        assertEquals("未获取到当前位置，请先定位", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordsArePagedNewestFirstOwnOnly() throws Exception {
        // Adds 25 records of U1 to the two the server already holds for U1; with pages of 20 the
        // first load shows 20 rows.
        for (int i = 1; i <= 25; i++) {
            JsonObject r = new JsonObject();
            r.addProperty("userId", "U1");
            r.addProperty("punchCardDate", String.format("2024-03-%02d", i));
            data().getAsJsonArray("checkRecords").add(r);
        }
        final Activity a = open(menu(), 1);
        AppHost.waitFor(() -> rows(a) == 20);
        assertEquals("2024-05-10", row(a, 0, R.id.tv_time));
        assertEquals("18:20:41", row(a, 0, R.id.tv_check_out_time));
        // Showing the last row of the first page makes the adapter ask for the next one.
        list(a).scrollToPosition(19);
        // 27 is the two seeded records plus the 25 added, so the next page carried the remaining
        // 7.
        AppHost.waitFor(() -> rows(a) == 27);   // the seeded 2 and 25 of U1, none of another user's
        list(a).scrollToPosition(26);
        // The row has to be bound before its text can be read.
        AppHost.waitFor(() -> list(a).findViewHolderForAdapterPosition(26) != null);
        assertEquals("2024-03-01", row(a, 26, R.id.tv_time));
    }

    /** A next page that came back without rows is asked for again: records, then approvals. */
    @Test
    public void failedNextPageIsAskedForAgain() throws Exception {
        // 25 more records, as in the paging test, plus 25 pending requests from U2 with U1 as
        // approver, ids A101 to A125.
        for (int i = 1; i <= 25; i++) {
            JsonObject r = new JsonObject();
            r.addProperty("userId", "U1");
            r.addProperty("punchCardDate", String.format("2024-03-%02d", i));
            data().getAsJsonArray("checkRecords").add(r);
            JsonObject p = new JsonObject();   // a request of 李娜's waiting for 张伟
            p.addProperty("userId", "U2");
            p.addProperty("status", "2");
            p.addProperty("approver", "U1");
            p.addProperty("approvalId", "A" + (100 + i));
            data().getAsJsonArray("repairs").add(p);
        }
        final CheckWorkListActivity records = open(menu(), 1);
        AppHost.waitFor(() -> rows(records) == 20);
        // The next page is sent to a stub that answers {}, so it fails; the company server is then
        // restored and the page is asked for again.
        AppHost.failNextPageThenRetry(list(records), records);
        AppHost.waitFor(() -> rows(records) == 27);
        final PatchCardAuditListActivity approvals = open(menu(), 2);
        AppHost.waitFor(() -> rows(approvals) == 20);
        AppHost.failNextPageThenRetry(list(approvals), approvals);
        // 26 is the one pending request the approvals list already shows plus the 25 added.
        AppHost.waitFor(() -> rows(approvals) == 26);
    }

    @Test
    public void recordsShowTheErrorThenTheEmptyLayout() throws Exception {
        // Kept so the server can come back at the same address the stored company server names.
        int port = server.getPort();
        // With the server down, the first load of the records fails and the error layout replaces
        // the list.
        server.stop();
        final Activity a = open(menu(), 1);
        AppHost.waitFor(() -> find(a, "加载失败，点击重试") != null);
        // The restarted server is fresh; the login that follows switches to a user with no
        // check-ins, so retrying shows the empty layout.
        server = Server.start(port);
        signInAs("13800000003");   // no check-ins
        find(a, "加载失败，点击重试").performClick();
        AppHost.waitFor(() -> find(a, "暂无数据") != null);
    }

    @Test
    public void patchCardRequestIsSentAndTheListRefreshes() throws Exception {
        // Row 3 opens the patch-card list, which has four rows for the signed-in user, each
        // coloured by its status.
        final Activity list = open(menu(), 3);
        AppHost.waitFor(() -> rows(list) == 4);
        assertEquals("2024-05-06 上班未打卡", row(list, 0, R.id.tv_name));
        assertEquals(color(R.color.default_text_color), rowView(list, 0, R.id.tv_name).getCurrentTextColor());
        assertEquals(color(R.color.green), rowView(list, 2, R.id.tv_name).getCurrentTextColor());
        // Row 0 is a day the user may still apply for, so the send button appears once details
        // load.
        final Activity apply = open(list, 0);
        AppHost.waitFor(() -> apply.findViewById(R.id.tv_send_patch_card).getVisibility() == View.VISIBLE);
        ((EditText) apply.findViewById(R.id.et_patch_card_cause)).setText("路上堵车");
        apply.findViewById(R.id.tv_send_patch_card).performClick();
        // The screen finishes after a successful send.
        AppHost.waitFor(apply::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Handing the result back makes the list load again, and row 0 then takes the pending
        // colour.
        back(list, apply);
        AppHost.waitFor(() -> rows(list) == 4 && rowView(list, 0, R.id.tv_name).getCurrentTextColor() == color(R.color.common_light_blue));
    }

    @Test
    public void requestScreenFollowsItsStatusEmptyReasonIsRefused() throws Exception {
        final Activity list = open(menu(), 3);
        AppHost.waitFor(() -> rows(list) == 4);
        Activity may = state(list, 1, true, false);                     // "3" may apply
        may.findViewById(R.id.tv_send_patch_card).performClick();
        assertEquals("请填写空卡原因", ShadowToast.getTextOfLatestToast());
        assertFalse(may.isFinishing());
        Activity agreed = state(list, 2, false, true);                  // "1" agreed
        assertEquals("同意", text(agreed, R.id.tv_audit_result));
        assertEquals("张伟", text(agreed, R.id.tv_auditor));
        Activity refused = state(list, 3, false, true);                 // "4" refused
        assertEquals("不同意", text(refused, R.id.tv_audit_result));
        assertEquals("理由不充分", text(refused, R.id.tv_audit_opinion));
        signInAs("13800000002");                                        // 李娜, whose request is pending
        final Activity hers = open(menu(), 3);
        AppHost.waitFor(() -> rows(hers) == 1);
        assertEquals(color(R.color.common_light_blue), rowView(hers, 0, R.id.tv_name).getCurrentTextColor());
        state(hers, 0, false, false);                                   // "2" pending
    }

    @Test
    public void approvalDecidesTheRequestAndTheListRefreshes() throws Exception {
        // Row 2 opens the approvals list, which holds one pending request for the signed-in user.
        final Activity list = open(menu(), 2);
        AppHost.waitFor(() -> rows(list) == 1);
        assertEquals("财务部", row(list, 0, R.id.tv_title));
        assertEquals("李娜 2024-05-07 上班未打卡", row(list, 0, R.id.tv_content));
        final AppCompatActivity detail = open(list, 0);
        AppHost.waitFor(() -> "李娜的补卡申请".equals(text(detail, R.id.tv_name)));
        assertEquals("外出拜访客户", text(detail, R.id.tv_patch_card_cause));
        // The picked result is shown on the screen before it is submitted.
        pick(detail, "同意");
        assertEquals("同意", text(detail, R.id.tv_audit_result));
        ((EditText) detail.findViewById(R.id.et_audit_opinion)).setText("情况属实");
        detail.findViewById(R.id.tv_confirm).performClick();
        AppHost.waitFor(detail::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        back(list, detail);
        // Once its only request is decided, the list reloads and shows the empty layout.
        AppHost.waitFor(() -> find(list, "暂无数据") != null);
        signInAs("13800000002");                                        // the applicant sees the decision
        final Activity hers = open(menu(), 3);
        AppHost.waitFor(() -> rows(hers) == 1);
        Activity decided = state(hers, 0, false, true);
        assertEquals("同意", text(decided, R.id.tv_audit_result));
        assertEquals("情况属实", text(decided, R.id.tv_audit_opinion));
    }

    /** A result ticked in the bottom dialog stays ticked when the screen pauses and resumes before 确定. */
    @Test
    public void resultTickedBeforeAPauseIsKept() {
        final Activity list = open(menu(), 2);
        AppHost.waitFor(() -> rows(list) == 1);
        // This screen is built by hand rather than through open, so the test keeps its controller
        // to pause and resume it.
        list(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        ActivityController<PatchCardAuditDetailActivity> screen =
                Robolectric.buildActivity(PatchCardAuditDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        final PatchCardAuditDetailActivity detail = screen.get();
        AppHost.waitFor(() -> "李娜的补卡申请".equals(text(detail, R.id.tv_name)));
        // The pause and resume happen while the dialog is open, after the tick and before 确定.
        pick(detail, "同意", () -> {
            screen.pause().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));   // the dialog's list is laid out again
        });
        assertEquals("同意", text(detail, R.id.tv_audit_result));
    }

    @Test
    public void approvalWithoutResultOrDataIsRefused() throws Exception {
        final Activity list = open(menu(), 2);
        AppHost.waitFor(() -> rows(list) == 1);
        final AppCompatActivity detail = open(list, 0);
        AppHost.waitFor(() -> !text(detail, R.id.tv_name).isEmpty());
        // Confirming the select dialog with nothing ticked is refused.
        detail.findViewById(R.id.ll_audit_layout).performClick();
        AppHost.waitFor(() -> dialog(detail, "SelectFragmentDialog") != null);
        dialog(detail, "SelectFragmentDialog").getView().findViewById(R.id.tv_sure).performClick();
        assertEquals("请选择至少一个条目", ShadowToast.getTextOfLatestToast());
        // Submitting with no result picked is refused, and the screen stays open.
        detail.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择审核结果", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        // With the server down, a newly opened detail fails to load with the no-network message
        // RxSubscriber gives a refused connection, and its submit is then refused.
        server.stop();
        final Activity failed = open(list, 0);
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("网络不可用"));
        failed.findViewById(R.id.tv_confirm).performClick();
        assertEquals("数据加载失败时,无法提交数据,请退出重进", ShadowToast.getTextOfLatestToast());
    }

    // ---- the user's hands and eyes ------------------------------------------------------------

    private Activity menu() {
        // setup runs the menu through create, start and resume.
        return Robolectric.buildActivity(CheckWorkMenuActivity.class).setup().get();
    }

    /** Taps row i of the screen's list and returns the screen it opens. */
    @SuppressWarnings("unchecked")
    private <A extends Activity> A open(Activity from, int i) {
        // The list may not exist yet while a status layout stands in its place, and row i may not
        // be bound yet; both are awaited so the tap does not hit null.
        AppHost.waitFor(() -> list(from) != null && list(from).findViewHolderForAdapterPosition(i) != null);
        list(from).findViewHolderForAdapterPosition(i).itemView.performClick();
        // The tap has only queued the intent; next builds that activity and casts it, unchecked,
        // to the caller's type.
        return (A) AppHost.next();
    }

    /** The result of a screen that finished, handed to the screen that started it. */
    private void back(Activity parent, Activity child) {
        ShadowActivity c = shadowOf(child);
        // Calls the parent's onActivityResult with the child's starting intent and the result code
        // and data the child set.
        shadowOf(parent).receiveResult(child.getIntent(), c.getResultCode(), c.getResultIntent());
    }

    /**
     * Opens row i of the patch-card list and waits for the type to load, then checks it matches
     * the row title. The send button and reason field must follow mayApply, and the audit block
     * must follow audited.
     */
    private Activity state(Activity list, int i, boolean mayApply, boolean audited) {
        final Activity a = open(list, i);
        AppHost.waitFor(() -> !text(a, R.id.tv_patch_card_type).isEmpty());
        assertEquals(row(list, i, R.id.tv_name), text(a, R.id.tv_patch_card_type));
        assertEquals(mayApply, a.findViewById(R.id.tv_send_patch_card).getVisibility() == View.VISIBLE);
        assertEquals(mayApply, a.findViewById(R.id.et_patch_card_cause).isEnabled());
        assertEquals(audited, a.findViewById(R.id.ll_audit_layout).getVisibility() == View.VISIBLE);
        return a;
    }

    /** Answers the confirmation dialog by its button and returns the question it asked. */
    private String answer(AppCompatActivity a, String tag, int button) {
        // The fragment exists before its view is created, so the wait covers both.
        AppHost.waitFor(() -> dialog(a, tag) != null && dialog(a, tag).getView() != null);
        View v = dialog(a, tag).getView();
        String question = ((TextView) v.findViewById(R.id.tv_content)).getText().toString();
        v.findViewById(button).performClick();
        return question;
    }

    /** Picks the named result in the bottom dialog and confirms it. */
    private void pick(AppCompatActivity a, String name) {
        pick(a, name, () -> { });
    }

    /** Picks the named result in the bottom dialog, lets something happen, and confirms it. */
    private void pick(AppCompatActivity a, String name, Runnable meanwhile) {
        a.findViewById(R.id.ll_audit_layout).performClick();
        // Waits until the dialog is up and the option's text has been laid out.
        AppHost.waitFor(() -> dialog(a, "SelectFragmentDialog") != null && find(dialog(a, "SelectFragmentDialog").getView(), name) != null);
        View v = dialog(a, "SelectFragmentDialog").getView();
        ((View) find(v, name).getParent()).performClick();
        meanwhile.run();
        v.findViewById(R.id.tv_sure).performClick();
        // The dialog closes after 确定; it is no longer found by its tag.
        AppHost.waitFor(() -> dialog(a, "SelectFragmentDialog") == null);
    }

    private static DialogFragment dialog(AppCompatActivity a, String tag) {
        // null when no fragment carries that tag.
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private void fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // the client asks every 2 s
        // Timestamps are set after the clock moves on, so the fix counts as current.
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The simulated fix goes to the location listeners; the idle then runs whatever they
        // posted to the main thread.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView list(Activity a) {
        return (RecyclerView) a.findViewById(R.id.rcv_view);
    }

    /** Rows in the list; -1 while a status layout stands in its place. */
    private static int rows(Activity a) {
        // Counts all the adapter's items, not only the rows on screen.
        return list(a) == null ? -1 : list(a).getAdapter().getItemCount();
    }

    private static TextView rowView(Activity a, int i, int id) {
        return (TextView) list(a).findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    private static String row(Activity a, int i, int id) {
        // Works only for a row that is bound; an unbound one gives a null view holder.
        return rowView(a, i, id).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View find(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text);
    }

    /** The shown view whose text is exactly this. */
    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText also matches text that only contains the string, ignoring case, so the
        // loop keeps only exact matches.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (text.equals(((TextView) v).getText().toString())) return v;
        return null;
    }

    private int color(int id) {
        // Resolved without a theme, matching the text colours the rows set.
        return app.getResources().getColor(id);
    }

    // ---- the server's side ----------------------------------------------------------------------

    /** Another staff member signs in (the server serves the last login), as the login screen would. */
    private void signInAs(String phone) {
        // Logs in through the real API against the current company server and blocks for the
        // single reply. The reply is saved as the session, as the login screen would save it.
        UserSession.saveUser(RetrofitClient.create(ServerConfig.getCompanyServer(), ApiService.class)
                .loginByMobile(phone, "123456", "").toBlocking().single());
    }

    /** The company's working hours as the server hands them out. */
    private void schedule(String workTime, String closeTime) throws Exception {
        // The hours sit in the server data under "workTime", with the keys WorkTime and ClosTime.
        JsonObject t = data().getAsJsonObject("workTime");
        t.addProperty("WorkTime", workTime);
        t.addProperty("ClosTime", closeTime);
    }

    private JsonObject data() throws Exception {
        // Field.get hands back the object the private field "d" holds, so the tests add to and
        // change that same object.
        java.lang.reflect.Field f = Server.class.getDeclaredField("d");
        f.setAccessible(true);
        return (JsonObject) f.get(server);
    }
}
