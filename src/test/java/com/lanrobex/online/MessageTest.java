/*
 * Drives the message screens against the server the tests post to: the messages tab of the main
 * screen, the system message list and the list of companies that viewed the resume. Each test
 * signs in, starts a screen, waits for a list adapter to fill, and then checks row texts, the
 * screen that a click launches, and what the server holds after a clear or delete. Most rows are
 * built fresh from the adapter, so they need not be laid out on screen. Only the swipe test uses
 * the ListView's attached children.
 */
package com.lanrobex.online;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.lanrobex.online.activity.MainActivity;
import com.lanrobex.online.activity.SystemMessageActivity;
import com.lanrobex.online.activity.WhoSeeMessageActivity;
import com.lanrobex.online.widget.SwipeItemLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The messages tab, system messages and the companies that viewed the resume. */
public class MessageTest extends AppTestBase {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Asks the adapter for a new row with no recycled view, so any position can be read even when
     * it is not laid out.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Calls signIn again for a token and returns the length of the response's data array, which is
     * how many entries the server still keeps for that list.
     */
    private int count(String path) throws Exception {
        return post(path, "token", signIn().getString("token")).getJSONArray("data").length();
    }

    @Test
    public void messagesTabShowsTheLatestOfEachKindAndTheChatsAndOpensEachList() throws Exception {
        signIn();
        MainActivity main = start(MainActivity.class);
        ((BottomNavigationBar) main.findViewById(R.id.id_activity_main_bottom_bar)).selectTab(1);
        // Idling the main looper lets the tab switch and its fragment run before the two lists are
        // looked up, so findViewById does not return null.
        shadowOf(Looper.getMainLooper()).idle();
        ListView kinds = main.findViewById(R.id.id_fragment_message_list_view1);
        ListView chats = main.findViewById(R.id.id_fragment_message_list_view2);
        // The chat list fills asynchronously, so the test polls for its single row before it reads
        // either list.
        waitFor(() -> chats.getAdapter().getCount() == 1);
        assertEquals("2018-04-22 18:00", text(row(kinds, 0), R.id.id_item_system_message_time));
        assertEquals("在线客服兼职周薪600.00元已到账。", text(row(kinds, 0), R.id.id_item_system_message_content));
        assertEquals("华信物流集团查看了您的简历", text(row(kinds, 1), R.id.id_item_system_message_content));
        assertEquals("华信物流集团", text(row(chats, 0), R.id.id_item_system_message_title));
        assertEquals("您好，面试地点在机场路物流园3号楼。", text(row(chats, 0), R.id.id_item_system_message_content));

        // Row 0 is the system-message kind and row 1 the viewer kind, and each must start its own
        // screen, which is read back from the next started intent.
        kinds.performItemClick(row(kinds, 0), 0, 0);
        assertEquals(SystemMessageActivity.class.getName(), nextStarted().getComponent().getClassName());
        kinds.performItemClick(row(kinds, 1), 1, 1);
        assertEquals(WhoSeeMessageActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void systemMessagesListedAndClearedOnlyAfterConfirming() throws Exception {
        signIn();
        SystemMessageActivity messages = start(SystemMessageActivity.class);
        ListView list = messages.findViewById(R.id.id_activity_system_message_listview);
        // The server begins with three system messages, and row 1 is checked by its title.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("面试通知", text(row(list, 1), R.id.id_item_system_message_list_title));

        // The right-hand title text asks to clear everything, and answering no must leave all
        // three messages on the server.
        click(messages, R.id.id_title_layout_right_text);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, count("/App/Index/users_system_message"));

        // Answering yes clears them. The empty view turning visible marks the end of the clear,
        // and then both the adapter and the server must hold none.
        click(messages, R.id.id_title_layout_right_text);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        waitFor(() -> messages.findViewById(R.id.id_entry_view).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, count("/App/Index/users_system_message"));
    }

    @Test
    public void aViewerIsRemovedBySwipingItsRow() throws Exception {
        signIn();
        WhoSeeMessageActivity viewers = start(WhoSeeMessageActivity.class);
        ListView list = viewers.findViewById(R.id.id_activity_who_see_message_listview);
        // Waits on getChildCount rather than the adapter, because the swipe needs real, laid-out
        // rows to receive touches.
        waitFor(() -> list.getChildCount() == 2);
        SwipeItemLayout row = (SwipeItemLayout) list.getChildAt(0);
        assertEquals("华信物流集团", text(row, R.id.id_item_who_see_message_name));
        // The swipe runs along the row's vertical middle: down at x 300, then moves to 280 and
        // 100, then up, each 10 ms apart, for a 200 px drag to the left.
        float y = row.getTop() + row.getHeight() / 2f;
        float[] xs = {300, 280, 100, 100};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 4; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], xs[i], y, 0));
        }
        // Advancing the clock 300 ms lets the row settle open, and its scroll then equals its menu
        // width, which exposes the delete button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(row.getMenuWidth(), row.getScrollX());

        // The delete must show the success toast and leave one row, the other company, and the
        // server's viewer list drops to one.
        row.findViewById(R.id.item_my_favorites_adapter_delete).performClick();
        waitForToast("删除成功");
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("味道餐饮管理有限公司", text(row(list, 0), R.id.id_item_who_see_message_name));
        assertEquals(1, count("/App/Index/who_see_me"));
    }
}
