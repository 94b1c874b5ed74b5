/*
 * Checks that the messages screen and the FAQ screen both lead to MsgDetailActivity. The logged-in
 * user's single unread message opens its detail and afterwards counts as read. A FAQ row opens the
 * same detail screen with its answer loaded. Each test waits for the list adapter before touching
 * rows, then launches the next activity from the intent the tap queued.
 */
package com.midator.app.view.Account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.app.common.bean.MsgNumBean;
import com.app.common.http.HttpApi;
import com.app.common.http.IResponseCallback;

import org.junit.Test;

import lgdd.lgdd.cn.R;
import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 27 (read messages) and 28 (contact us / FAQ): both end in MsgDetailActivity.
 */
public class MessageJobsTest extends AppTest {

    private static String shown(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void tappedMessageOpensItsDetailAndIsRead() throws Exception {
        login(PHONE);
        MsgActivity messages = start(MsgActivity.class);
        ListView list = messages.findViewById(R.id.msg_list_listview);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The row is built straight from the adapter, so it exists whether or not the ListView has
        // laid out its children.
        View row = list.getAdapter().getView(0, null, list);
        // While the message is unread, its status marker is visible.
        assertEquals(View.VISIBLE, row.findViewById(R.id.msg_list_status).getVisibility());
        String time = text(row, R.id.msg_list_time_tv);

        list.performItemClick(row, 0, 0);
        // peek leaves the intent queued, so startNext can still launch it afterwards.
        Intent next = shadowOf(messages).peekNextStartedActivity();
        assertEquals(MsgDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = startNext(messages);
        assertEquals("欢迎加入", shown(detail, R.id.msg_detail_title));
        assertTrue(shown(detail, R.id.msg_detail_info).startsWith("注册成功，欢迎您！"));
        assertEquals(time, shown(detail, R.id.msg_detail_time));

        // The read mark reaches the backend asynchronously, so the test polls the unread count
        // until it reads "0".
        await(() -> "0".equals(unreadCount()));
    }

    /** The unread count the replacement now holds, asked as the Account tab asks it. */
    private String unreadCount() {
        // A one-element array lets the anonymous callback hand the response to the polling lambda
        // and to the return.
        MsgNumBean[] got = new MsgNumBean[1];
        // Uses userId 10001, the account that login(PHONE) signs in, as ProfileJobsTest also
        // shows.
        HttpApi.lgMsgNum(this, "{\"userId\":\"10001\"}", new IResponseCallback<MsgNumBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(MsgNumBean response) {
                got[0] = response;
            }

            @Override
            public boolean onError(Exception e) {
                // Any request error fails the test at once instead of leaving await to time out.
                throw new AssertionError(e);
            }
        });
        await(() -> got[0] != null);
        return got[0].getMessageNum();
    }

    @Test
    public void tappedQuestionOpensItsAnswer() throws Exception {
        AboutActivity about = start(AboutActivity.class);
        assertEquals("联系我们", shown(about, R.id.title_text));
        ListView list = about.findViewById(R.id.question_listview);
        // Seven questions must have loaded; index 1 is the second question.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 7);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("硬币可以提现吗？多久到账？", text(row, R.id.question_list_title));

        list.performItemClick(row, 1, 1);
        // The tapped question's id travels as the q_id extra; position 1 carries id "2".
        assertEquals("2", shadowOf(about).peekNextStartedActivity().getStringExtra("q_id"));
        Activity answer = startNext(about);
        assertEquals(MsgDetailActivity.class, answer.getClass());
        assertEquals("硬币可以提现吗？多久到账？", shown(answer, R.id.msg_detail_title));
        // The answer text arrives after the title is shown, so only the answer is awaited.
        await(() -> shown(answer, R.id.msg_detail_info).startsWith("可以。在“我的”页面进入提现"));
    }
}
