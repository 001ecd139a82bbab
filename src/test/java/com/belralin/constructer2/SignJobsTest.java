/*
 * Exercises the signature feature end to end under Robolectric with native graphics, so drawing on
 * the pad and saving a JPEG produce real bitmaps. A signature is drawn with synthetic touch events
 * on NewSignActivity, saved after the storage permission and a CommonDialog confirmation,
 * uploaded, and its result is passed back to SignListActivity, which reloads. Setting a default
 * and deleting go through the same confirmation dialog, and a separate test walks every branch of
 * the permission request. All helpers idle the main looper after acting, because clicks are
 * debounced and dialogs appear only when posted work runs.
 */
package com.belralin.constructer2;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belralin.constructer2.activity.MainActivity;
import com.belralin.constructer2.activity.NewSignActivity;
import com.belralin.constructer2.activity.SignListActivity;
import com.belralin.constructer2.adapter.SignAdapter;
import com.google.gson.JsonArray;
import com.github.gcacace.signaturepad.views.SignaturePad;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J17: the user's signatures (me tab → 签名): draw and upload, list, set default, delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignJobsTest {
    /**
     * The order matters: answer sends one result per permission in this order, and the request is
     * compared to this array element by element.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Kept so that a test can read what the server stored through AppHost.state.
     */
    private server.Server server;

    @Before
    public void signIn() throws Exception {
        // Each test gets its own server; stop() tears it down after the test.
        server = AppHost.startServer();
        AppHost.signIn("http://127.0.0.1:8089/");
    }

    @After
    public void stop() {
        AppHost.stopServer();
    }

    @Test
    public void drawnSignatureIsUploadedListedMadeDefaultAndDeleted() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fifth tab, index 4, is the "me" tab that holds the 签名 entry.
        tap(((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(4));
        tap(main.findViewById(R.id.ll_sign));
        // AppHost.next is called right after the tap that started the list, and the assignment
        // types the result as the list screen.
        final SignListActivity list = AppHost.next();
        // The progress dialog is up while the list loads, so rows are counted only after it has
        // closed.
        AppHost.waitFor(() -> !loading());
        // A new server holds no signatures, so the list starts empty.
        assertEquals(0, rows(list).getAdapter().getItemCount());

        // Granting storage up front lets drawAndSave go straight from 保存 to the confirm dialog;
        // without it a permission request comes first and confirm finds no dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        drawAndSave(list);
        drawAndSave(list);
        // getChildCount counts laid-out rows, and each row must also show a loaded bitmap before
        // the checks below.
        AppHost.waitFor(() -> rows(list).getChildCount() == 2 && image(list, 0) && image(list, 1));
        // The first signature saved becomes the default.
        assertTrue(checked(list, 0));
        assertFalse(checked(list, 1));

        // A plain click on a row asks whether to make that signature the default.
        rows(list).getChildAt(1).performClick();
        confirm(list, "确定将该签名设为默认签名？", true);
        // Both the new default and the end of the request are waited for, so the toast and the
        // cleared first row can be checked.
        AppHost.waitFor(() -> checked(list, 1) && !loading());
        assertEquals("设置默认签名成功", ShadowToast.getTextOfLatestToast());
        assertFalse(checked(list, 0));

        // A long click on a row asks whether to delete it.
        rows(list).getChildAt(0).performLongClick();
        confirm(list, "确定删除该签名？", true);
        AppHost.waitFor(() -> "删除签名成功".equals(ShadowToast.getTextOfLatestToast()) && rows(list).getChildCount() == 1);

        // A fresh list loads from the server again, showing that the deletion and the new default
        // were stored there and not only on screen.
        final SignListActivity again = Robolectric.buildActivity(SignListActivity.class).setup().get();
        AppHost.waitFor(() -> rows(again).getChildCount() == 1 && image(again, 0));
        assertTrue(checked(again, 0));
    }

    /** 保存 goes through the storage permission: asked, refused (with and without the rationale), granted; a failed write. */
    @Test
    public void storagePermissionRoutesTheSave() throws Exception {
        NewSignActivity pad = Robolectric.buildActivity(NewSignActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(pad);
        draw(pad);
        tap(pad.findViewById(R.id.rtv_save));
        // The storage request uses request code 1.
        assertEquals(1, shadow.getLastRequestedPermission().requestCode);
        assertArrayEquals(STORAGE, shadow.getLastRequestedPermission().requestedPermissions);
        // Denied with no rationale to show, the save ends with the "do not ask again" toast.
        answer(pad, PackageManager.PERMISSION_DENIED);
        assertEquals("读写权限已被拒绝，下次不在询问", ShadowToast.getTextOfLatestToast());

        // The request is kept so that a later assertSame can prove no new request was made.
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        PackageManager pm = pad.getPackageManager();
        // Marking both permissions as needing a rationale makes the next 保存 show an AlertDialog
        // instead of asking directly.
        for (String p : STORAGE) shadowOf(pm).setShouldShowRequestPermissionRationale(p, true);
        tap(pad.findViewById(R.id.rtv_save));
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否申请读取权限？", ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        tap(rationale.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("读写权限已被拒绝，请到系统设置-应用里开启", ShadowToast.getTextOfLatestToast());
        // Refusing the rationale must not start another permission request.
        assertSame(asked, shadow.getLastRequestedPermission());

        tap(pad.findViewById(R.id.rtv_save));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Accepting the rationale starts a new request object.
        assertNotSame(asked, shadow.getLastRequestedPermission());
        answer(pad, PackageManager.PERMISSION_DENIED);
        assertEquals("读写权限已被拒绝，请到系统设置-应用里开启", ShadowToast.getTextOfLatestToast());
        // After a denial no confirm dialog is opened.
        assertNull(pad.getSupportFragmentManager().findFragmentByTag("CommonDialog"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // With the permissions granted in the shadow and a granted answer, the save goes ahead and
        // writes the picture.
        answer(pad, PackageManager.PERMISSION_GRANTED);
        // The picture is expected under the public Pictures directory in a SignaturePad folder.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SignaturePad").listFiles();
        assertEquals(1, saved.length);
        byte[] jpeg = java.nio.file.Files.readAllBytes(saved[0].toPath());
        // A file name of the form Signature_<digits>.jpg and the JPEG start-of-image bytes 0xFF
        // 0xD8 at the head of the file.
        assertTrue(saved[0].getName().matches("Signature_\\d+\\.jpg") && jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);
        // Cancelling the confirm leaves the pad open.
        confirm(pad, "确定保存该签名吗？", false);
        assertFalse(pad.isFinishing());

        File dir = saved[0].getParentFile();
        saved[0].delete();
        // The folder has to be emptied first, because delete on a directory only works once it has
        // no files.
        dir.delete();
        try {
            // A plain file now takes the folder's name, so the pad cannot create the picture
            // inside it and reports the failure.
            assertTrue(dir.createNewFile());
            tap(pad.findViewById(R.id.rtv_save));
            assertEquals("创建签名图片失败", ShadowToast.getTextOfLatestToast());
            // A failed write leads to the toast only, with no confirm dialog.
            assertNull(pad.getSupportFragmentManager().findFragmentByTag("CommonDialog"));
        } finally {
            // The blocking file is removed even if an assertion fails, so it does not outlast the
            // test.
            dir.delete();
        }
    }

    /** Default and delete happen only on confirm; a cancelled delete keeps the row on the server. */
    @Test
    public void defaultAndDeleteAskFirst() {
        // The list is opened directly, without going through the home screen.
        final SignListActivity list = Robolectric.buildActivity(SignListActivity.class).setup().get();
        AppHost.waitFor(() -> !loading());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        drawAndSave(list);
        AppHost.waitFor(() -> rows(list).getChildCount() == 1);
        // The upload's own toasts are cleared, so the later null check sees only what the
        // cancelled dialogs cause.
        ShadowToast.reset();

        rows(list).getChildAt(0).performClick();
        confirm(list, "确定将该签名设为默认签名？", false);
        rows(list).getChildAt(0).performLongClick();
        confirm(list, "确定删除该签名？", false);
        AppHost.waitFor(() -> !loading());
        // No toast means neither the default request nor the delete request ran.
        assertNull(ShadowToast.getTextOfLatestToast());

        final SignListActivity again = Robolectric.buildActivity(SignListActivity.class).setup().get();
        // A list that reloads from the server still shows the one signature.
        AppHost.waitFor(() -> rows(again).getChildCount() == 1 && !loading());
    }

    /** A delete asked for before the list changed removes the signature that was pressed. */
    @Test
    public void deleteConfirmedAfterTheListChangedRemovesThePressedSignature() {
        final SignListActivity list = Robolectric.buildActivity(SignListActivity.class).setup().get();
        AppHost.waitFor(() -> !loading());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        for (int i = 0; i < 3; i++) drawAndSave(list);
        AppHost.waitFor(() -> rows(list).getChildCount() == 3);
        // The id of the third signature is taken from the adapter's data, which is the row
        // expected to survive.
        String third = ((SignAdapter) rows(list).getAdapter()).getData().get(2).id;
        rows(list).getChildAt(1).performLongClick();   // asked for the second one, not yet answered
        // The idle lets the first delete dialog be added before the second long click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        rows(list).getChildAt(0).performLongClick();
        // confirm answers the last dialog fragment added, which is row 0's, while row 1's dialog
        // stays open underneath.
        confirm(list, "确定删除该签名？", true);   // the first one goes
        AppHost.waitFor(() -> rows(list).getAdapter().getItemCount() == 2 && !loading());
        // This answers the dialog opened first, for row 1, after the list has already lost a row;
        // it must still delete the signature that was pressed and not whatever row now sits at
        // position 1.
        confirm(list, "确定删除该签名？", true);   // the second one goes
        AppHost.waitFor(() -> rows(list).getAdapter().getItemCount() == 1 && !loading());
        JsonArray left = AppHost.state(server, "signs");
        // Three saved and two deleted leaves one, and its id must be the third signature's.
        assertEquals(1, left.size());
        assertEquals(third, left.get(0).getAsJsonObject().get("id").getAsString());
    }

    /** "+" → draw → 保存 → confirm; the upload's RESULT_OK goes back to the list, which reloads. */
    static void drawAndSave(SignListActivity list) {
        ViewGroup bar = list.findViewById(R.id.titlebar);
        // The last child of the title bar is the "+" button.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        // The pad is started for a result with request code 1.
        assertEquals(1, request.requestCode);
        final NewSignActivity pad = AppHost.next();
        draw(pad);
        tap(pad.findViewById(R.id.rtv_clear));
        // Clearing is checked between two drawings, so the upload uses the second stroke.
        assertTrue(((SignaturePad) pad.findViewById(R.id.sp_signaturePad)).isEmpty());
        draw(pad);
        tap(pad.findViewById(R.id.rtv_save));
        confirm(pad, "确定保存该签名吗？", true);
        AppHost.waitFor(pad::isFinishing);
        // Robolectric does not carry the result back by itself, so the pad's result code is handed
        // to the list by hand; no data intent comes with it.
        shadowOf(list).receiveResult(request.intent, shadowOf(pad).getResultCode(), null);
        // The result makes the list reload, and its progress dialog has to close before the next
        // step.
        AppHost.waitFor(() -> !loading());
    }

    /** A stroke across the pad, as a finger would make it. */
    static void draw(Activity pad) {
        View view = pad.findViewById(R.id.sp_signaturePad);
        // The idle lets the pad lay out; a pad of size 0 would get the whole stroke on one point,
        // hence the size check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        int w = view.getWidth(), h = view.getHeight();
        assertTrue(w > 0 && h > 0);
        // The stroke starts at one fifth of the width, at half the height.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w / 5f, h / 2f, 0));
        for (int i = 1; i <= 10; i++) {
            // Between samples time moves forward, in step with the 10 ms gaps in the event times.
            SystemClock.sleep(10);
            // x moves w/20 per step and y swings by i % 3 - 1, giving 0, +h/8 and -h/8 for i = 1,
            // 2, 3; at w = 400 the tenth step reaches x = 80 + 200 = 280, which is 0.7w, where the
            // up event ends.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, w / 5f + i * w / 20f, h / 2f + (i % 3 - 1) * h / 8f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, w * 0.7f, h / 2f, 0));
    }

    /** A tap; idling lets ButterKnife's click debounce (shared by all views) open again. */
    static void tap(View v) {
        // performClick runs the listener directly, with no touch events.
        v.performClick();
        // Idling lets the click's posted work run, and with it the debounce clears.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The system's answer to the last permission request. */
    static void answer(Activity a, int result) {
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        // Two results go back because STORAGE asks for two permissions; both carry the same
        // answer.
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{result, result});
    }

    /** The CommonDialog on screen shows the question; taps 确定 or 取消. */
    static void confirm(FragmentActivity a, String question, boolean yes) {
        // Idling first lets a dialog that was just requested be added to the fragment manager.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment dialog = null;
        // The last added DialogFragment in the manager's list wins, so with two dialogs open the
        // newest one is answered.
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof DialogFragment && f.isAdded()) dialog = (DialogFragment) f;
        assertNotNull(dialog);
        View v = dialog.getView();
        // The question and the buttons come from the shared common library's layout, so its R
        // class is used.
        assertEquals(question, ((TextView) v.findViewById(com.ixmenex.common.R.id.tv_content)).getText().toString());
        v.findViewById(yes ? com.ixmenex.common.R.id.tv_confirm : com.ixmenex.common.R.id.tv_cancel).performClick();
        // Idling after the tap lets the dismissal and any request that follows start.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static RecyclerView rows(Activity list) {
        return list.findViewById(R.id.rcv_view);
    }

    static boolean checked(Activity list, int row) {
        // The index counts laid-out child views, which matches the adapter position only while
        // every row fits on screen.
        return ((CheckBox) rows(list).getChildAt(row).findViewById(R.id.cb_state)).isChecked();
    }

    static boolean image(Activity list, int row) {
        ImageView iv = rows(list).getChildAt(row).findViewById(R.id.iv_sign_image);
        // A row counts as loaded only when its ImageView holds a BitmapDrawable whose bitmap has a
        // width.
        return iv.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth() > 0;
    }

    /** The request's 加载中... dialog is up. */
    static boolean loading() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // Only the most recent dialog is looked at; an older ProgressDialog still showing under a
        // newer dialog would not count.
        return d != null && d.isShowing() && d instanceof android.app.ProgressDialog;
    }
}
