/*
 * Opens or creates a JMessage single conversation with the target named in the Intent, lists its
 * stored messages in a QuickAdapter, and sends typed text through that conversation. bindData must
 * run before any send, because send uses the conversation and adapter that bindData creates. A
 * message is appended to the list only after the send callback reports success, so failed messages
 * are not added here.
 */
package com.wellenix.merchant.chat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.blankj.utilcode.util.ToastUtils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.wellenix.base.BaseActivityNew;
import com.wellenix.jiaduan.R;
import com.wellenix.widget.ForbidEmojiEditText;

/**
 * 描述: 与商家的单聊：标题为商家名，列出会话里的消息，输入文字发送
 */
public class ChatActivity extends BaseActivityNew {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_chat)
    ListView lvChat;
    @BindView(R.id.et_content)
    ForbidEmojiEditText etContent;
    @BindView(R.id.btn_send)
    Button btnSend;

    private Conversation conversation;
    private String title;
    private QuickAdapter<Message> adapter;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        btnSend.setOnClickListener(this);
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        // 商家的聊天账号（手机号）在商家端的 appkey 下
        String targetId = getIntent().getStringExtra("targetId");
        String targetAppKey = getIntent().getStringExtra("targetAppKey");
        title = getIntent().getStringExtra("conv_title");
        tvTitle.setText(title);
        // Reuses the local conversation when one exists so earlier messages are listed; otherwise
        // it creates a new, empty one.
        conversation = JMessageClient.getSingleConversation(targetId, targetAppKey);
        if (conversation == null) {
            conversation = Conversation.createSingleConversation(targetId, targetAppKey);
        }
        adapter = new QuickAdapter<Message>(this, R.layout.item_chat_message) {
            @Override
            protected void convert(BaseAdapterHelper helper, Message item) {
                // The sender label is chosen by message direction: outgoing messages show 我, and
                // everything else shows the title from the Intent.
                helper.setText(R.id.tv_name, item.getDirect() == MessageDirect.send ? "我" : title);
                // Only text content is rendered; any other content type shows an empty line.
                helper.setText(R.id.tv_content, item.getContent() instanceof TextContent ? ((TextContent) item.getContent()).getText() : "");
            }
        };
        // Messages are loaded once here; this code adds nothing later except messages sent from
        // this screen.
        adapter.addAll(conversation.getAllMessage());
        lvChat.setAdapter(adapter);
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        if (id == R.id.btn_send) {
            send();
        }
    }

    private void send() {
        // Input is trimmed first, so text of only spaces counts as empty and is not sent.
        String text = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showShort("请输入消息内容");
            return;
        }
        // The completion callback is attached before sendMessage, so the result is not missed.
        final Message message = conversation.createSendTextMessage(text);
        message.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                // Code 0 means success. The input is cleared only then, so after a failure the
                // user can retry without retyping.
                if (responseCode == 0) {
                    etContent.setText("");
                    adapter.add(message);
                    lvChat.setSelection(adapter.getCount() - 1);
                } else {
                    ToastUtils.showShort("发送失败：" + responseMessage);
                }
            }
        });
        JMessageClient.sendMessage(message);
    }
}
