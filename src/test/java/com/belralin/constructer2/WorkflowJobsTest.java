/*
 * Covers the workflow screens: starting a flow from a package, handling a to-do item, looking up
 * workflows, and the checks and write-backs of forms, choice lists and child tables. Tests act
 * only through the views, finding rows and texts by their shown text, while the server's state is
 * read, or edited before a screen loads, through AppHost.state. Screens started for a result get
 * their result handed back by hand through back, and every click idles the main looper so
 * debounced clicks and posted dialogs go through. openFlows sets the shared flows field, which
 * list, tab, startForm and submitAndOpen depend on, so it must run before any of them.
 */
package com.belralin.constructer2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belralin.constructer2.activity.ChoiceListActivity;
import com.belralin.constructer2.activity.FlowManagerActivity;
import com.belralin.constructer2.activity.LoginActivity;
import com.belralin.constructer2.activity.MainActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import server.Server;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 14-16 (start a workflow, handle a to-do item, look up workflows), driven through the screens. */
@RunWith(RobolectricTestRunner.class)
public class WorkflowJobsTest {

    /**
     * The server of the running test, whose maps of items, rows and flows the tests read and
     * change.
     */
    private Server server;

    @Before
    public void signIn() throws Exception {
        server = AppHost.startServer();
        // Each test begins signed in against the server just started.
        AppHost.signIn("http://127.0.0.1:8089/");
    }

    @After
    public void stop() {
        AppHost.stopServer();
    }

    /** Job 14: packages and flows, the form filled by type, a photo, submit, the next participant. */
    @Test
    public void startFlow() throws IOException {
        openFlows();
        // The left list holds workflow packages, the right list the flows of the package chosen.
        RecyclerView left = flows.findViewById(R.id.rcv_view_left), right = flows.findViewById(R.id.rcv_view_right);
        AppHost.waitFor(() -> shows(right, "采购申请"));
        assertEquals(Arrays.asList("行政办公", "财务管理"), texts(left));
        // Choosing the second package swaps the right list for its single flow.
        tapRow(left, 1);
        AppHost.waitFor(() -> texts(right).equals(Arrays.asList("费用报销")));
        tapRow(left, 0);
        // The first package, chosen again, brings back its two flows in order.
        assertEquals(Arrays.asList("请假申请", "采购申请"), texts(right));
        tap(right, "请假申请");
        // Tapping a flow opens its new form.
        FragmentActivity form = AppHost.next();
        // The form is built from rows after loading, so the first row's title shows that it is
        // ready.
        AppHost.waitFor(() -> row(form, "标题") != null);
        assertTrue(shows(form.findViewById(R.id.titlebar), "新建请假申请"));

        type(form, "标题", "我的请假");
        choose(form, "请假类型");
        pick(form, "病假");
        choose(form, "开始日期");
        // The date picker is a dialog fragment tagged YEAR_MONTH_DAY; 确定 keeps the date it opens
        // with.
        tap(dialog(form, "YEAR_MONTH_DAY"), "确定");
        type(form, "天数", "1.5");
        // A choice-list field opens its own screen; choice picks in it and hands the result back.
        choice(form, "审批人", "李娜");
        assertEquals("李娜", text(row(form, "审批人"), R.id.tv_choice_name));
        // The photo is added through the row's grid and the album picker.
        addPhoto(form, row(form, "照片"));

        // Submitting routes the item into the to-do list, from which it is opened again to read
        // back what was stored.
        Activity item = submitAndOpen(form, "我的请假", "标题");
        assertEquals("病假", text(row(item, "请假类型"), R.id.et_name));
        assertEquals("1.5", text(row(item, "天数"), R.id.et_name));
        assertEquals("李娜", text(row(item, "审批人"), R.id.et_name));
        // The grid's adapter holds one photo.
        assertEquals(1, ((RecyclerView) row(item, "照片").findViewById(R.id.rcv_view)).getAdapter().getItemCount());
    }

    /** Job 15: search the to-do list, open the item, approve it and pass it on; it leaves the list. */
    @Test
    public void handleToDo() {
        openFlows();
        // Tab 1 of the flow manager is the to-do list.
        View todo = list(flows, 1);
        AppHost.waitFor(() -> shows(todo, "李娜请假两天"));
        EditText search = todo.findViewById(R.id.et_search);
        search.setText("报销");
        // A search that matches nothing shows the empty text.
        AppHost.waitFor(() -> shows(todo, "暂无数据"));
        // The clear icon empties the search and brings the full list back.
        click(todo.findViewById(R.id.iv_delete));
        AppHost.waitFor(() -> shows(todo, "李娜请假两天"));
        tap(todo, "李娜请假两天");
        FragmentActivity item = AppHost.next();
        AppHost.waitFor(() -> row(item, "标题") != null);
        assertTrue(shows(item.findViewById(R.id.titlebar), "流程待办"));
        // A to-do item is read-only for whoever handles it: the title cannot be edited.
        assertFalse(row(item, "标题").findViewById(R.id.et_name).isEnabled());
        assertEquals("家中有事", text(row(item, "请假事由"), R.id.et_name));
        choose(item, "审批结论");
        pick(item, "同意");
        ((EditText) row(item, "审批意见").findViewById(R.id.et_comment)).setText("准假");

        // 确定 in the bottom bar opens the select dialog for the next participant.
        tap(item.findViewById(R.id.ll_bottom_layout), "确定");
        pick(item, "李娜");
        AppHost.waitFor(item::isFinishing);
        // The to-do list does not reload by itself, so it is pulled to refresh.
        pull(todo.findViewById(R.id.mEasylayout));
        AppHost.waitFor(() -> shows(todo, "暂无数据"));
        View query = list(flows, 2);
        // Tab 2, the look-up, still finds the item after it left the to-do list.
        pull(query.findViewById(R.id.mEasylayout));
        AppHost.waitFor(() -> shows(query, "李娜请假两天"));
    }

    /** Job 16: search the user's workflows; the detail is read-only and has no buttons. */
    @Test
    public void lookUp() {
        // openFlows returns the flow manager, so the look-up tab can be taken from it straight
        // away.
        View query = list(openFlows(), 2);
        AppHost.waitFor(() -> shows(query, "工地办公用品采购"));
        ((EditText) query.findViewById(R.id.et_search)).setText("请假");
        // The two search words split the user's workflows, so one lists nothing and the other
        // lists the purchase.
        AppHost.waitFor(() -> shows(query, "暂无数据"));
        ((EditText) query.findViewById(R.id.et_search)).setText("采购");
        AppHost.waitFor(() -> shows(query, "工地办公用品采购"));
        tap(query, "工地办公用品采购");
        Activity item = AppHost.next();
        AppHost.waitFor(() -> row(item, "标题") != null);
        assertTrue(shows(item.findViewById(R.id.titlebar), "流程查询"));
        // The look-up detail has no action bar at all.
        assertEquals(View.GONE, item.findViewById(R.id.ll_bottom_layout).getVisibility());
        EditText amount = row(item, "金额").findViewById(R.id.et_name);
        // The amount is shown with two decimals and cannot be edited.
        assertEquals("860.00", amount.getText().toString());
        assertFalse(amount.isEnabled());
    }

    /** A required field left empty is refused by name; so are an empty pick and an empty child-table row (checkbox picks join on the way). */
    @Test
    public void refusals() {
        FragmentActivity form = startForm(0, "采购申请");
        // Required fields are checked in row order and one refusal shows at a time: first the
        // title, then, once it is filled, the amount.
        tap(form.findViewById(R.id.tv_confirm), "提交");
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        type(form, "标题", "办公桌");
        tap(form.findViewById(R.id.tv_confirm), "提交");
        assertEquals("请填写金额", ShadowToast.getTextOfLatestToast());
        choose(form, "采购类别");
        pick(form, "办公用品", "家具");
        // Checkbox picks are joined with commas in the order they were tapped.
        assertEquals("办公用品,家具", text(row(form, "采购类别"), R.id.tv_choice_name));

        choose(form, "所属项目");
        Activity choice = AppHost.next();
        AppHost.waitFor(() -> shows(choice.findViewById(R.id.rcv_view), "滨江大桥"));
        // Confirming a choice list with nothing chosen is refused, and the list stays open.
        tap(choice.findViewById(R.id.titlebar), "确定");
        assertEquals("请至少选择一个条目", ShadowToast.getTextOfLatestToast());
        assertFalse(choice.isFinishing());

        tap(row(form, "采购明细"), "添加");
        Activity table = AppHost.next();
        AppHost.waitFor(() -> row(table, "物品名称") != null);
        type(table, "物品名称", "螺丝");
        tap(table.findViewById(R.id.tv_confirm), "确定");
        // A child-table row needs its quantity; the row screen stays open when it is missing.
        assertEquals("数量不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(table.isFinishing());
    }

    /** The picks of a multiple choice list and the saved child-table rows are written back into the form. */
    @Test
    public void choiceAndChildTableWrittenBack() {
        FragmentActivity form = startForm(1, "费用报销");
        choose(form, "同行人员");
        Activity choice = AppHost.next();
        RecyclerView users = choice.findViewById(R.id.rcv_view);
        AppHost.waitFor(() -> shows(users, "张伟"));
        ((EditText) choice.findViewById(R.id.et_search)).setText("李");
        // The search filters as it is typed, so one name drops out while the other stays.
        AppHost.waitFor(() -> !shows(users, "张伟"));
        assertTrue(shows(users, "李娜"));
        ((EditText) choice.findViewById(R.id.et_search)).setText("");
        // Clearing the search brings back the full list before the picks are made.
        AppHost.waitFor(() -> shows(users, "张伟"));
        tap(users, "张伟");
        tap(users, "李娜");
        tap(choice.findViewById(R.id.titlebar), "确定");
        // The choice list finishes with its result, which back hands to the form.
        back(form, choice);
        assertEquals("张伟,李娜", text(row(form, "同行人员"), R.id.tv_choice_name));

        // The child table's rows are shown inside the form's row as a RecyclerView of their own.
        RecyclerView rows = row(form, "报销明细").findViewById(R.id.rcv_child_table);
        for (String subject : new String[]{"交通", "住宿"}) {
            tap(row(form, "报销明细"), "添加");
            // Each 添加 starts a new row screen, which is finished and handed back before the next
            // one starts.
            FragmentActivity table = AppHost.next();
            AppHost.waitFor(() -> row(table, "费用科目") != null);
            choose(table, "费用科目");
            pick(table, subject);
            type(table, "金额", "120");
            tap(table.findViewById(R.id.tv_confirm), "确定");
            AppHost.waitFor(table::isFinishing);
            back(form, table);
        }
        // find matches by containment, so the row's label text with its subject is found as part
        // of a longer text.
        AppHost.waitFor(() -> rows.getAdapter().getItemCount() == 2 && shows(rows, "费用科目   住宿"));
        // The first row, 交通, is deleted through its own 删除 text.
        tap(rows.findViewHolderForAdapterPosition(0).itemView, "删除");
        AppHost.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(shows(rows, "费用科目   住宿"));
        assertFalse(shows(rows, "交通"));

        type(form, "标题", "出差报销");
        type(form, "报销金额", "120");
        Activity item = submitAndOpen(form, "出差报销", "同行人员");
        assertEquals("张伟,李娜", text(row(item, "同行人员"), R.id.et_name));
        Map<String, JsonObject> saved = AppHost.state(server, "rows");
        // With one row left, the key set of the saved rows prints as "[id]"; it equals the
        // bracketed items value only when the server keeps exactly the row that was not deleted.
        assertEquals(saved.keySet().toString(), "[" + submitted("出差报销").get("items").getAsString() + "]");   // the deleted row's id is gone
    }

    /** A next page that came back without rows is asked for again: to-do, look-up, a choice list, where a chosen row stays chosen while the list scrolls. */
    @Test
    public void failedNextPagesAreAskedForAgain() throws IOException {
        // The server's items and its projects choice list are extended before any screen loads
        // them.
        Map<String, JsonObject> items = AppHost.state(server, "items");
        JsonArray projects = AppHost.<JsonObject>state(server, "d").getAsJsonObject("choices").getAsJsonArray("projects");
        for (int i = 101; i <= 125; i++) {
            // deepCopy keeps W1 itself unchanged while each copy gets its own id, applicant and
            // title.
            JsonObject it = items.get("W1").deepCopy();   // 张伟's own leave, waiting for him
            it.addProperty("id", "W" + i);
            it.addProperty("applicant", "U1");
            it.getAsJsonObject("values").addProperty("title", "年假" + i);
            items.put("W" + i, it);
            JsonObject p = new JsonObject();
            p.addProperty("id", "P" + i);
            // Each project carries its values and display names as comma-separated strings, one
            // entry per column.
            p.addProperty("values", "安置房" + i + "期,在建");
            p.addProperty("displayNames", "项目,状态");
            projects.add(p);
        }
        // startForm also opens the flow manager and sets flows, which the tab loop below uses.
        FragmentActivity form = startForm(0, "采购申请");
        for (int tab = 1; tab <= 2; tab++) {
            Fragment f = tab(flows, tab);
            // Each tab must be laid out with its first page of 20 rows; the 25 items added make a
            // next page possible.
            AppHost.waitFor(() -> f.getView().findViewById(R.id.rcv_view) != null && rows(f.getView()) == 20);
            // The fragment itself is the adapter's load-more listener, which is why it can be
            // passed as one.
            AppHost.failNextPageThenRetry(f.getView().findViewById(R.id.rcv_view), (BaseQuickAdapter.RequestLoadMoreListener) f);
            // Once the failed page is asked for again, the list holds 26 rows.
            AppHost.waitFor(() -> rows(f.getView()) == 26);
        }
        choose(form, "所属项目");
        ChoiceListActivity choice = AppHost.next();
        AppHost.waitFor(() -> choice.findViewById(R.id.rcv_view) != null && rows(choice.getWindow().getDecorView()) == 20);
        RecyclerView list = choice.findViewById(R.id.rcv_view);
        // A row on the first page is chosen before the failing page, so the check after the scroll
        // shows the pick survived both the reload and the scroll.
        tap(list, "城南安置房");
        AppHost.failNextPageThenRetry(list, choice);
        // The choice list reaches 33 rows after its retried next page.
        AppHost.waitFor(() -> rows(list) == 33);
        list.scrollToPosition(32);
        // Scrolling to the last row and letting a frame pass rebinds rows, which is where a pick
        // could be lost.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        tap(choice.findViewById(R.id.titlebar), "确定");
        back(form, choice);
        // The pick made before the scroll is the one written back into the form.
        assertEquals("城南安置房", text(row(form, "所属项目"), R.id.tv_choice_name));
    }

    static int rows(View screen) {
        // Counts the adapter's items in the screen's rcv_view; the list must be in the tree, or
        // this throws.
        return ((RecyclerView) screen.findViewById(R.id.rcv_view)).getAdapter().getItemCount();
    }

    /** Two choice-list fields of one type keep their own picks: in the new form, a child-table row and the returned item. */
    @Test
    public void twoChoiceFieldsKeepTheirOwnPicks() {
        // The purchase flow definition is changed in the server before the form is opened, so the
        // new fields show in it.
        JsonObject purchase = (JsonObject) AppHost.<Map<String, JsonObject>>state(server, "flows").get("purchase");
        // Each visible name field is followed by a hidden id field, and the choice writes both.
        purchase.getAsJsonArray("fields").add(choiceField("checker", "验收人", "users"));
        purchase.getAsJsonArray("fields").add(idField("checkerId"));
        JsonArray table = purchase.getAsJsonObject("childTables").getAsJsonArray("ChildTable1");
        // Two choice fields of different lists are also added to the child table, to check that
        // picks do not cross between fields.
        table.add(choiceField("supplier", "供应商", "projects"));
        table.add(idField("supplierId"));
        table.add(choiceField("buyer", "经办人", "users"));
        table.add(idField("buyerId"));

        FragmentActivity form = startForm(0, "采购申请");
        type(form, "标题", "钢筋采购");
        type(form, "金额", "900");
        choice(form, "所属项目", "滨江大桥");
        choice(form, "验收人", "李娜");
        assertEquals("滨江大桥", text(row(form, "所属项目"), R.id.tv_choice_name));
        tap(row(form, "采购明细"), "添加");
        FragmentActivity table1 = AppHost.next();
        AppHost.waitFor(() -> row(table1, "物品名称") != null);
        type(table1, "物品名称", "钢筋");
        type(table1, "数量", "3");
        choice(table1, "供应商", "城南安置房");
        choice(table1, "经办人", "李娜");
        tap(table1.findViewById(R.id.tv_confirm), "确定");
        back(form, table1);
        JsonObject line = AppHost.<Map<String, JsonObject>>state(server, "rows").values().iterator().next().getAsJsonObject("values");
        // The stored row has each name next to the id of the entry picked.
        assertEquals("城南安置房 P1 李娜 U2", line.get("supplier").getAsString() + " " + line.get("supplierId").getAsString()
                + " " + line.get("buyer").getAsString() + " " + line.get("buyerId").getAsString());

        Activity item = submitAndOpen(form, "钢筋采购", "标题");
        // The form's own choices are saved with their ids, apart from the child table's.
        assertEquals("滨江大桥 P2 李娜 U2", picks(submitted("钢筋采购")));
        // Rejecting sends the item back to the applicant, who can edit it again.
        tap(item.findViewById(R.id.ll_bottom_layout), "驳回");   // back to 张伟, who applied: editable again
        AppHost.waitFor(item::isFinishing);
        View todo = list(flows, 1);
        pull(todo.findViewById(R.id.mEasylayout));
        AppHost.waitFor(() -> shows(todo, "钢筋采购"));
        tap(todo, "钢筋采购");
        FragmentActivity again = AppHost.next();
        // The form is editable only once the choice view exists inside the row, so that is waited
        // for as well.
        AppHost.waitFor(() -> row(again, "验收人") != null && row(again, "验收人").findViewById(R.id.tv_choice_name) != null);
        // The rejected item's pick is replaced with a new one before it is finished.
        choice(again, "验收人", "Alice Wang");
        RecyclerView lines = row(again, "采购明细").findViewById(R.id.rcv_child_table);
        addRow(again, "采购明细", "物品名称", "螺丝", "数量", "1");
        addRow(again, "采购明细", "物品名称", "螺母", "数量", "1");
        // Two rows are added so that deleting the first one leaves only the second.
        AppHost.waitFor(() -> lines.getAdapter().getItemCount() == 2);
        tap(lines.findViewHolderForAdapterPosition(0).itemView, "删除");
        AppHost.waitFor(() -> lines.getAdapter().getItemCount() == 1);
        tap(again.findViewById(R.id.ll_bottom_layout), "完成");
        AppHost.waitFor(again::isFinishing);
        JsonObject values = submitted("钢筋采购");
        assertEquals("滨江大桥 P2 Alice Wang U3", picks(values));
        // The details value names the child-table row that was kept, and that row holds the second
        // item.
        JsonObject kept = AppHost.<Map<String, JsonObject>>state(server, "rows").get(values.get("details").getAsString());
        assertEquals("螺母", kept.getAsJsonObject("values").get("name").getAsString());   // the deleted row's id is gone
    }

    /** Reject sends the item back to its applicant ("填写申请"), who finishes it ("结束"); each time it leaves the to-do list. */
    @Test
    public void rejectAndFinishDestinations() {
        openFlows();
        View todo = list(flows, 1);
        AppHost.waitFor(() -> shows(todo, "李娜请假两天"));
        tap(todo, "李娜请假两天");
        Activity item = AppHost.next();
        AppHost.waitFor(() -> row(item, "标题") != null);
        // Rejecting the item takes it out of this user's to-do list.
        tap(item.findViewById(R.id.ll_bottom_layout), "驳回");
        AppHost.waitFor(item::isFinishing);
        pull(todo.findViewById(R.id.mEasylayout));
        AppHost.waitFor(() -> shows(todo, "暂无数据"));

        // A second user signs in through the login screen to see where the rejected item went.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mCorperationEt)).setText("HY001");
        click(login.findViewById(R.id.mVetifyBtn));
        AppHost.waitFor(() -> shows(login.getWindow().getDecorView(), "验证通过"));
        ((EditText) login.findViewById(R.id.mMobileEt)).setText("13800000002");
        ((EditText) login.findViewById(R.id.mPwdEt)).setText("123456");
        click(login.findViewById(R.id.mLoginBtn));
        AppHost.waitFor(login::isFinishing);
        // A finished login leads to the main screen.
        assertTrue(AppHost.next() instanceof MainActivity);
        openFlows();
        View back = list(flows, 1);
        AppHost.waitFor(() -> shows(back, "李娜请假两天"));
        tap(back, "李娜请假两天");
        Activity again = AppHost.next();
        AppHost.waitFor(() -> row(again, "标题") != null);
        // For the applicant the rejected item is editable again.
        assertTrue(row(again, "标题").findViewById(R.id.et_name).isEnabled());
        // 完成 ends the flow, and the item leaves this to-do list too.
        tap(again.findViewById(R.id.ll_bottom_layout), "完成");
        AppHost.waitFor(again::isFinishing);
        pull(back.findViewById(R.id.mEasylayout));
        AppHost.waitFor(() -> shows(back, "暂无数据"));
    }

    // ---- the user's hands ----

    /** Picks the names in the choice list of the row and confirms; the list's result goes back to the form. */
    static void choice(Activity form, String title, String... names) {
        // Picks follow the order of names, and the list's result is handed back to the form
        // through back.
        choose(form, title);
        Activity choice = AppHost.next();
        AppHost.waitFor(() -> choice.findViewById(R.id.rcv_view) != null && shows(choice.findViewById(R.id.rcv_view), names[0]));   // the list is out of the tree while 加载中 shows
        // Each name is tapped once in the list; checkbox lists collect them all.
        for (String n : names) tap(choice.findViewById(R.id.rcv_view), n);
        tap(choice.findViewById(R.id.titlebar), "确定");
        back(form, choice);
    }

    /** 添加 under the child-table row, the fields typed (title, text, ...), 确定, and back to the form. */
    static void addRow(FragmentActivity form, String table, String... typed) {
        // The table's 添加 starts a row screen, which this step fills in and hands back.
        tap(row(form, table), "添加");
        FragmentActivity t = AppHost.next();
        AppHost.waitFor(() -> row(t, typed[0]) != null);
        // typed holds title and text pairs; an odd count runs past the end of the array.
        for (int i = 0; i < typed.length; i += 2) type(t, typed[i], typed[i + 1]);
        tap(t.findViewById(R.id.tv_confirm), "确定");
        back(form, t);
    }

    static JsonObject choiceField(String name, String title, String list) {
        JsonObject f = new JsonObject();
        // The keys follow the server's flow field format: a field name, the shown title, a
        // single-select name type and the choice list path used as default value.
        f.addProperty("DataFieldName", name);
        f.addProperty("DisplayName", title);
        f.addProperty("Type", "SingleSelectName");
        f.addProperty("DefaultValue", "Platform/HY/Choice/" + list);
        return f;
    }

    static JsonObject idField(String name) {
        JsonObject f = new JsonObject();
        f.addProperty("DataFieldName", name);
        // The id half of a single-select pair is hidden, so it shows no row in the form.
        f.addProperty("Type", "SingleSelectId");
        f.addProperty("Visible", false);
        return f;
    }

    /** The values the server keeps for the item of this title. */
    JsonObject submitted(String title) {
        // The first item whose values carry this title wins; items with no title are skipped.
        for (JsonObject it : AppHost.<Map<String, JsonObject>>state(server, "items").values())
            if (it.getAsJsonObject("values").has("title") && title.equals(it.getAsJsonObject("values").get("title").getAsString()))
                return it.getAsJsonObject("values");
        // A title no item carries fails the test with its name.
        throw new AssertionError("no item " + title);
    }

    static String picks(JsonObject values) {
        // Name and id of the project, then name and id of the checker, separated by spaces.
        return values.get("project").getAsString() + " " + values.get("projectId").getAsString() + " "
                + values.get("checker").getAsString() + " " + values.get("checkerId").getAsString();
    }

    /**
     * Set by openFlows; list, tab, startForm and submitAndOpen read it, so openFlows has to run
     * first.
     */
    private FlowManagerActivity flows;

    /** Home → menu tab → 流程管理. */
    FlowManagerActivity openFlows() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The third tab, index 2, holds the 流程管理 entry.
        click(((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(2));
        View home = main.getWindow().getDecorView();
        AppHost.waitFor(() -> shows(home, "流程管理"));
        tap(home, "流程管理");
        flows = AppHost.next();
        // The left list is missing from the tree while 加载中 shows, so its presence marks the end of
        // the load.
        AppHost.waitFor(() -> flows.findViewById(R.id.rcv_view_left) != null);   // out of the tree while 加载中 shows
        return flows;
    }

    /** The new form of a flow in the given package. */
    FragmentActivity startForm(int pkg, String flow) {
        RecyclerView left = openFlows().findViewById(R.id.rcv_view_left), right = flows.findViewById(R.id.rcv_view_right);
        // Two packages must be loaded before a row is tapped by position.
        AppHost.waitFor(() -> left.getAdapter().getItemCount() == 2);
        tapRow(left, pkg);
        AppHost.waitFor(() -> shows(right, flow));
        tap(right, flow);
        FragmentActivity form = AppHost.next();
        AppHost.waitFor(() -> row(form, "标题") != null);
        return form;
    }

    /** The list of a tab of the flow manager (1 to-do, 2 look-up). */
    static View list(FlowManagerActivity flows, int tab) {
        // Tab 1 gives the to-do list and any other number gives the look-up.
        return tab(flows, tab).getView();
    }

    /**
     * Moving the pager first lets its fragment be created; the fragment is then found by simple
     * class name.
     */
    static Fragment tab(FlowManagerActivity flows, int tab) {
        ((ViewPager) flows.findViewById(R.id.view_pager)).setCurrentItem(tab);
        for (Fragment f : flows.getSupportFragmentManager().getFragments())
            if (f.getClass().getSimpleName().equals(tab == 1 ? "FlowWaitFragment" : "FlowQuerysFragment")) return f;
        // Only reached when no fragment of the expected class is in the manager.
        throw new AssertionError("no tab " + tab);
    }

    /** The form row titled so (ll_layout holds one row per field). */
    /** Submits the form to 张伟, then opens the new item from the to-do list once its row shows. */
    Activity submitAndOpen(FragmentActivity form, String title, String rowTitle) {
        // 提交 opens the select dialog for the next participant, and the form finishes after the
        // pick.
        tap(form.findViewById(R.id.tv_confirm), "提交");
        pick(form, "张伟");
        AppHost.waitFor(form::isFinishing);
        View todo = list(flows, 1);
        // The to-do list is pulled to refresh, since the new item shows there only after a reload.
        pull(todo.findViewById(R.id.mEasylayout));
        AppHost.waitFor(() -> shows(todo, title));
        tap(todo, title);
        Activity item = AppHost.next();
        // The item is ready once the row with the given title has been built.
        AppHost.waitFor(() -> row(item, rowTitle) != null);
        return item;
    }

    static View row(Activity a, String title) {
        // ll_layout holds one child per field; the first one whose tv_title equals the title is
        // returned, and rows with no title view are skipped.
        ViewGroup rows = a.findViewById(R.id.ll_layout);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView t = rows.getChildAt(i).findViewById(R.id.tv_title);
            if (t != null && t.getText().toString().equals(title)) return rows.getChildAt(i);
        }
        return null;
    }

    /**
     * The title must name a row with an et_name, or this throws.
     */
    static void type(Activity a, String title, String text) {
        ((EditText) row(a, title).findViewById(R.id.et_name)).setText(text);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the choice of a row (dates, radio, checkbox, choice lists). */
    static void choose(Activity a, String title) {
        // A choice row is opened through its tv_choice_name view, whatever the kind of choice.
        click(row(a, title).findViewById(R.id.tv_choice_name));
    }

    static View dialog(FragmentActivity a, String tag) {
        // Waits for the dialog fragment to be added, then returns its window's views, where find
        // can search.
        AppHost.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /** Picks the names in the bottom select dialog and confirms. */
    static void pick(FragmentActivity a, String... names) {
        View d = dialog(a, "SelectFragmentDialog");
        // The dialog loads its options, so the first name has to show before any is tapped.
        AppHost.waitFor(() -> shows(d, names[0]));
        for (String n : names) tap(d, n);
        tap(d, "确定");
        // The dialog has closed once its tag is gone from the manager.
        AppHost.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("SelectFragmentDialog") == null);
    }

    /** The album gives one picture to the grid's add cell. */
    static void addPhoto(Activity a, View grid) throws IOException {
        tap(grid, "+");
        // The latest dialog is the add menu, whose album item starts the system picker.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.album_layout));
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The same start is also taken off the application's queue of started intents, so a later
        // look at that queue does not see it.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picture = new File(a.getExternalFilesDir(null), "IMG_0007.jpg");
        // A 640 by 480 black JPEG stands as the album's picture, saved in the app's external files
        // directory.
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        Uri uri = Uri.fromFile(picture);
        // The picker's result carries the file Uri in its data, as the album would return it.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Hands the result of a finished screen back to the one that started it. */
    static void back(Activity caller, Activity started) {
        AppHost.waitFor(started::isFinishing);
        // The started screen's own intent, result code and result data are handed back, and the
        // idle lets the caller act on them.
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the list down and lets go. */
    static void pull(View layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        // A drag from y 10 to 640 in 40-pixel steps; all events share one time t.
        for (int y = 40; y <= 640; y += 40) layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 640, 0));
    }

    static void tapRow(RecyclerView list, int position) {
        // A row has a view holder only once it is bound, so it is waited for first.
        AppHost.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Taps the shown text, or the nearest clickable view holding it. */
    static void tap(View root, String text) {
        // find matches by containment, so a text that holds the given text also counts.
        View v = find(root, text);
        // The text is used as the failure message.
        assertNotNull(text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        // With no listener anywhere up the tree, the climb stops at the top view, which is clicked
        // anyway.
        click(v);
    }

    /** A tap, then the frame passes (ButterKnife's click debounce lets the next tap through only then). */
    static void click(View v) {
        v.performClick();
        // Idling after each click lets the next click through the debounce.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    static View find(View root, String text) {
        List<View> views = new ArrayList<>();
        collect(root, new ArrayList<>(), views);
        // The first shown text that contains the given one wins, in tree order; for example, a
        // shorter name matches a longer title that holds it.
        for (View v : views) if (((TextView) v).getText().toString().contains(text)) return v;
        return null;
    }

    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // The collected views are dropped; only their texts are kept, in tree order.
        collect(root, out, new ArrayList<>());
        return out;
    }

    private static void collect(View v, List<String> out, List<View> views) {
        // An invisible or gone view hides its whole subtree, so nothing below it is collected.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty TextViews are skipped; texts and views are added together, so both lists stay in
        // the same order.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
            views.add(v);
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out, views);
    }
}
