/*
 * Tests the merchant chat screen against JMessageClient. setUp signs in to the app and then to the
 * chat kit with the same phone and password, idling the looper so the login completes. open builds
 * the screen with the target phone, the merchant app key and a title, the way the product detail
 * does, and send types text, taps send and idles. The tests check that a sent message appears in
 * the list and stays in the conversation, and that empty or signed-out sends store nothing.
 */
package com.wellenix.merchant.chat.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.wellenix.StandIn;
import com.wellenix.jiaduan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.api.BasicCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    /**
     * Read from resources, this key is used both in the intent and in the getSingleConversation
     * lookups, so the two always name the same conversation.
     */
    private String merchantKey;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.signIn();
        merchantKey = RuntimeEnvironment.getApplication().getString(R.string.merchant_jg_appkey);
        // the app's login signs in to the chat kit too, with the login password
        JMessageClient.login(StandIn.PHONE, StandIn.PASSWORD, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
            }
        });
        // Idling lets the chat login's callback run before any test opens a screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The chat with a merchant as the product detail opens it: its phone under the merchant app key, its name as title. */
    private ChatActivity open(String phone, String name) {
        Intent intent = new Intent().putExtra("targetId", phone).putExtra("targetAppKey", merchantKey).putExtra("conv_title", name);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    private static void send(ChatActivity chat, String text) {
        ((TextView) chat.findViewById(R.id.et_content)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sendsATextMessageThatStaysInTheConversation() {
        // No conversation with this phone exists until the screen is opened.
        assertNull(JMessageClient.getSingleConversation("13900000011", merchantKey));
        ChatActivity chat = open("13900000011", "鲜果时光水果店");
        assertEquals("鲜果时光水果店", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        send(chat, "苹果今天能送到翠湖苑吗？");
        // The list shows the sender label 我 and then the text, and the input is cleared after a
        // successful send.
        assertEquals(Arrays.asList("我", "苹果今天能送到翠湖苑吗？"), StandIn.rowTexts(chat.findViewById(R.id.lv_chat)));
        assertEquals("", ((TextView) chat.findViewById(R.id.et_content)).getText().toString());

        Conversation conversation = JMessageClient.getSingleConversation("13900000011", merchantKey);
        assertEquals("苹果今天能送到翠湖苑吗？", ((TextContent) conversation.getAllMessage().get(0).getContent()).getText());
        ListView again = open("13900000011", "鲜果时光水果店").findViewById(R.id.lv_chat); // opened again later
        assertTrue(StandIn.rowTexts(again).contains("苹果今天能送到翠湖苑吗？"));
    }

    @Test
    public void refusesAnEmptyMessageAndSendsNothingWhileSignedOutOfTheChat() {
        ChatActivity chat = open("13900000022", "邻里便利店");
        // Text made only of spaces counts as empty and gets 请输入消息内容.
        send(chat, "   ");
        assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());
        JMessageClient.logout();
        send(chat, "花生油还有货吗？");
        // After logout the send fails with a toast and the input keeps its text.
        assertEquals("发送失败：未登录聊天账号", ShadowToast.getTextOfLatestToast());
        // Opening the screen created the conversation, but it holds no message.
        assertTrue(JMessageClient.getSingleConversation("13900000022", merchantKey).getAllMessage().isEmpty());
        assertEquals("花生油还有货吗？", ((TextView) chat.findViewById(R.id.et_content)).getText().toString());
    }
}
