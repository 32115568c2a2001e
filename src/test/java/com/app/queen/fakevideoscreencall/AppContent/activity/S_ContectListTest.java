/*
 * Opens the caller list from the main screen and checks it against the saved callers. Rows appear
 * in saved order, and a tap passes the row's position to S_SetTime through the static
 * S_ContectList.selectedPosition. When nothing is saved, the empty label shows in place of the
 * list.
 */
package com.app.queen.fakevideoscreencall.AppContent.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.app.queen.fakevideoscreencall.R;

import org.junit.Test;

public class S_ContectListTest extends AppTest {

    static S_ContectList openFromTheMainScreen() {
        S_MainActivity main = startApp();
        main.findViewById(R.id.call_list).performClick();
        return opened(main, S_ContectList.class);
    }

    @Test
    public void listsTheSavedCallersAndOpensTheTappedOne() {
        saveCallers(ANNA, BORIS);
        S_ContectList list = openFromTheMainScreen();
        ListView listView = list.findViewById(R.id.listview);
        assertEquals(View.VISIBLE, listView.getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.tv_no_contact).getVisibility());
        assertEquals(2, listView.getAdapter().getCount());
        // A fresh row is built for position 1, with no recycled view to reuse.
        View second = listView.getAdapter().getView(1, null, listView);
        assertEquals("Boris", text(second.findViewById(R.id.name)));
        assertEquals("2222222222", text(second.findViewById(R.id.number)));

        listView.performItemClick(second, 1, 1);
        opened(list, S_SetTime.class);
        // The tapped position travels in a static field that the next screen reads, not in the
        // intent.
        assertEquals(1, S_ContectList.selectedPosition);
    }

    @Test
    public void showsTheEmptyViewWithNoCallersAndReloadsOnResume() {
        S_ContectList list = openFromTheMainScreen();
        assertEquals(View.GONE, list.findViewById(R.id.listview).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_no_contact).getVisibility());

        saveCallers(ANNA);
        // onResume is called directly to show that the list reads the preferences again on resume,
        // not only on create.
        list.onResume();
        assertEquals(View.VISIBLE, list.findViewById(R.id.listview).getVisibility());
        assertEquals(1, ((ListView) list.findViewById(R.id.listview)).getAdapter().getCount());
    }
}
