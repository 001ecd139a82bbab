/*
 * Robolectric tests drive the contacts tab of the main screen. The first walks the grouped list,
 * jumps with the letter index, opens a contact's card and checks the dial intent. The second types
 * into the search box and checks which of the two lists is visible and what it holds. The list
 * fills asynchronously, so each check waits through AppHost.waitFor, and the @After hook hands
 * cleanup to Screens so one test's screens do not reach the next.
 */
package com.belralin.constructer2;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.belralin.constructer2.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: contacts grouped by letter, the letter index, search, the contact card and dialling. */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest {

    @After
    public void stop() {
        Screens.stop();
    }

    /** The user touches a letter of the index (27 cells: "#", A-Z). */
    private static void touchLetter(View indexer, char letter) {
        // The index is split into 27 equal cells, with '#' at cell 0 and A to Z at cells 1 to 26,
        // and the touch lands mid-cell. For example, on an index 540 pixels tall, 'Z' is cell 26,
        // so y = 540 × 26.5 / 27 = 530.
        float y = indexer.getHeight() * ((letter == '#' ? 0 : letter - 'A' + 1) + 0.5f) / 27;
        // A down and then an up at the horizontal centre, both with zero times, make one whole
        // touch on that letter.
        indexer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, indexer.getWidth() / 2f, y, 0));
        indexer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, indexer.getWidth() / 2f, y, 0));
    }

    /**
     * The tapped row opens the card as a new activity, and AppHost.next() hands back the activity
     * that tap started.
     */
    private static Activity card(View list, String name) {
        tap(list, name);
        return AppHost.next();
    }

    @Test
    public void browseByLetterOpenTheCardAndDial() throws Exception {
        // Tab 3 is the contacts tab, the fourth tab counting from zero.
        Activity main = home(3);
        View list = main.findViewById(R.id.elv_project_list);
        AppHost.waitFor(() -> shows(list, "Alice Wang"));
        // Group headers sit between the contacts, each letter just before its first entry. A name
        // written in Chinese is filed under the Latin initial of its reading, as the third group
        // shows.
        assertEquals(Arrays.asList("A", "Alice Wang", "B", "Bob Smith", "C", "陈刚"), texts(list).subList(0, 6));

        touchLetter(main.findViewById(R.id.mFancyIndexer), 'Z');
        AppHost.waitFor(() -> shows(list, "张伟"));
        // The row just above the target is its group header, so this checks that the jump landed
        // in the right group.
        assertEquals("Z", texts(list).get(texts(list).indexOf("张伟") - 1));

        Activity card = card(list, "张伟");
        // The card shows its title, the name, department, post, company and phone number.
        assertTrue(texts(screen(card)).containsAll(
                Arrays.asList("通讯录", "张伟", "工程部", "项目经理", "华业建设集团", "13800000001")));
        // getCreatedFromResId tells which drawable the gender icon was built from, here the male
        // one.
        assertEquals(R.drawable.ic_boy, shadowOf(((ImageView) card.findViewById(R.id.im_gendor)).getDrawable()).getCreatedFromResId());
        card.findViewById(R.id.linearLayout_phone).performClick();
        // Dialling uses ACTION_DIAL, which opens the dialler with the number filled in rather than
        // placing the call.
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
    }

    @Test
    public void searchShowsMatchesAndEmptyTextRestoresTheGroups() throws Exception {
        Activity main = home(3);
        // There are two views: the grouped list and a flat list of search results. Only one of
        // them is visible at a time.
        View list = main.findViewById(R.id.elv_project_list), found = main.findViewById(R.id.mListSearch);
        EditText search = main.findViewById(R.id.mSearchWordEt);
        AppHost.waitFor(() -> shows(list, "Alice Wang"));

        search.setText("WANG"); // any case, anywhere in the name
        AppHost.waitFor(() -> shows(found, "Alice Wang"));
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(Arrays.asList("Alice Wang"), texts(found));

        search.setText("李");
        AppHost.waitFor(() -> shows(found, "李娜"));
        assertEquals(Arrays.asList("李娜"), texts(found));
        Activity card = card(found, "李娜");
        assertTrue(texts(screen(card)).containsAll(Arrays.asList("财务部", "会计", "13800000002")));
        // This contact's card shows the female icon.
        assertEquals(R.drawable.ic_girl, shadowOf(((ImageView) card.findViewById(R.id.im_gendor)).getDrawable()).getCreatedFromResId());

        search.setText("xyz"); // no match: an empty result, not the last one
        AppHost.waitFor(() -> !shows(found, "李娜"));
        // Even when empty, the result list stays visible and the grouped list stays hidden.
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        // Clearing the text swaps the views back: the grouped list returns and the result list
        // goes GONE.
        search.setText("");
        AppHost.waitFor(() -> shows(list, "Alice Wang"));
        assertEquals(View.GONE, found.getVisibility());
    }
}
