/*
 * Turns a batch of group approval events into app events on EventBus2. handleMessages gathers
 * every sender and target user id into userIds. fetchUserInfos then looks those users up, and in
 * the lookup callback it walks the entries in order. For each entry it skips event ids already
 * recorded in GroupMemberCache, posts an event chosen by event type, and records the event id.
 * fetchUserInfos relies on userIds having been filled by earlier handleMessages calls on the same
 * instance.
 */
package cn.zensaro.biz.sync;

import android.text.TextUtils;

import cn.zensaro.biz.cache.GroupMemberCache;
import cn.zensaro.biz.callback.CacheUtil;
import cn.zensaro.biz.callback.CallbackHelper;
import cn.zensaro.biz.protocol.request.event.GroupEventEntry;
import cn.zensaro.storage.event.EventBus2;
import cn.zensaro.storage.log.Logger;
import cn.zensaro.storage.util.JsonUtils;
import com.google.gson.JsonObject;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.event.GroupApprovalEvent;
import cn.jpush.im.android.api.event.GroupApprovalRefuseEvent;
import cn.jpush.im.android.api.event.GroupApprovedNotificationEvent;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GroupApprovalSync extends BaseSyncTask {

    /**
     * Log and lookup text, read by position: 0 for the unknown-type warning, 1 for the per-entry
     * check, 2 as the JSON key for the new group id, and 3 to 5 as log text.
     */
    private static final String[] STRINGS;

    private static final String TAG;

    // message handed to the callback once every entry is processed
    private static final String RESULT_MESSAGE;

    static {
        STRINGS = new String[] {
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode("")
        };
        TAG = GroupApprovalSync.class.getSimpleName();
        RESULT_MESSAGE = decodeResultMessage("");
    }

    /**
     * Ids are deduplicated and kept in insertion order, and they build up over every
     * handleMessages call on this instance.
     */
    private final Set<Long> userIds = new LinkedHashSet<Long>();

    // stored strings are XOR-ed with a repeating five-value sequence
    private static String decode(String encoded) {
        // Each char is XOR-ed with the mask picked by its position modulo 5. For example, index 7
        // gives 7 % 5 = 2, so mask 87 applies. Because XOR undoes itself, applying the same mask
        // sequence twice restores the input.
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 5) {
            case 0:
                mask = 97;
                break;
            case 1:
                mask = 100;
                break;
            case 2:
                mask = 87;
                break;
            case 3:
                mask = 103;
                break;
            default:
                mask = 56;
                break;
            }
            chars[index] = (char) (mask ^ chars[index]);
            index++;
        } while (index < chars.length);
        // Interning returns the shared canonical instance of the text.
        return new String(chars).intern();
    }

    /**
     * Uses the same position-modulo-5 XOR loop as decode, but with its own mask sequence (58, 69,
     * 34, 46, 34), so it cannot be swapped for decode.
     */
    private static String decodeResultMessage(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 5) {
            case 0:
                mask = 58;
                break;
            case 1:
                mask = 69;
                break;
            case 2:
                mask = 34;
                break;
            case 3:
                mask = 46;
                break;
            default:
                mask = 34;
                break;
            }
            chars[index] = (char) (mask ^ chars[index]);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    /**
     * True for 56, 57 and 58, the three types that fetchUserInfos turns into events. Any other
     * type reaches only its warning branch.
     */
    static boolean isApprovalEvent(int eventType) {
        switch (eventType) {
        case 56:
        case 57:
        case 58:
            return true;
        default:
            return false;
        }
    }

    @Override
    protected final void handleMessages(String lastMessageId, List<GroupEventEntry> entries,
                                        int count) {
        // Only collects ids here; no events are built until fetchUserInfos runs. The sender and
        // every target of each entry are added.
        for (GroupEventEntry entry : entries) {
            userIds.add(entry.getFromUid());
            userIds.addAll(entry.getToUidList());
        }
    }

    @Override
    protected final void fetchUserInfos(final List<GroupEventEntry> entries,
                                        final BasicCallback callback) {
        // The loop runs whatever status the list lookup reports, so entries are handled even if
        // the user lookup fails.
        CacheUtil.getUserInfoList(userIds, new GetUserInfoListCallback(false) {
            @Override
            public final void gotResult(final int status, String desc, List<UserInfo> userInfoList) {
                // Entries are handled in list order, and each one posts at most one event.
                for (final GroupEventEntry entry : entries) {
                    if (!CallbackHelper.checkUserIdSet(STRINGS[1])) {
                        // A failed check skips the entry before addMember, so its event id is not
                        // recorded as handled.
                        Logger.warn(TAG, STRINGS[5]);
                        continue;
                    }
                    Logger.info(TAG, STRINGS[3] + entry.getEventId());

                    // check for memberShip cache
                    if (GroupMemberCache.getInstance().isMember(0L, entry.getEventId())) {
                        Logger.debug(TAG, STRINGS[4] + entry.getEventId());
                        continue;
                    }

                    // The same creation time feeds the event builders and the membership record
                    // written after the switch.
                    long cTime = entry.getCTime();
                    switch (entry.getEventType()) {
                    case 56:
                        // A type-56 entry with a null or empty target list posts nothing, but its
                        // event id is still recorded below.
                        if (entry.getToUidList() != null && !entry.getToUidList().isEmpty()) {
                            final GroupApprovalEvent.Builder builder = new GroupApprovalEvent.Builder()
                                    .setcTime(cTime)
                                    .setDesc(entry.getDesc().toStringUtf8())
                                    .setEventId(entry.getEventId())
                                    .setEventType(entry.getEventType())
                                    .setExtra(entry.getExtra())
                                    .setGid(entry.getGid())
                                    .setFromUid(entry.getFromUid())
                                    .setToUidList(entry.getToUidList())
                                    .setFromGid(entry.getFromGid())
                                    .setReturnCode(entry.getReturnCode());
                            // The approval event is built and posted only when the sender lookup
                            // calls back, so it reaches the bus later than this loop finishes.
                            CacheUtil.getUserInfo(entry.getFromUid(), new ApprovalCallback(builder));
                        }
                        break;

                    case 57:
                        // Unlike type 56, no target list check is made here, so the refuse event
                        // is posted even with no targets.
                        final GroupApprovalRefuseEvent.Builder builder = new GroupApprovalRefuseEvent.Builder()
                                .setcTime(cTime)
                                .setDesc(entry.getDesc().toStringUtf8())
                                .setEventId(entry.getEventId())
                                .setEventType(entry.getEventType())
                                .setExtra(entry.getExtra())
                                .setGid(entry.getGid())
                                .setFromUid(entry.getFromUid())
                                .setToUidList(entry.getToUidList())
                                .setFromGid(entry.getFromGid())
                                .setReturnCode(entry.getReturnCode());
                        CacheUtil.getUserInfo(entry.getFromUid(), new RefuseCallback(builder));
                        break;

                    case 58:
                        String dataJson = entry.getDesc().toStringUtf8();
                        // newGid stays 0 when the desc is empty or the JSON has no key STRINGS[2].
                        // For example, desc "{}" posts the notification with group id 0.
                        long newGid = 0;
                        if (!TextUtils.isEmpty(dataJson)) {
                            JsonObject jo = JsonUtils.fromJson(dataJson, JsonObject.class);
                            if (jo.has(STRINGS[2])) {
                                newGid = jo.getAsJsonPrimitive(STRINGS[2]).getAsLong();
                            }
                        }
                        // Posted at once, with no user lookup, unlike types 56 and 57.
                        EventBus2.getInstance().post(new GroupApprovedNotificationEvent(false, newGid,
                                entry.getFromGid(), entry.getFromUid(), entry.getToUidList()));
                        break;

                    default:
                        // Unknown types are still recorded below, so they are not logged again for
                        // the same event id.
                        Logger.warn(TAG, STRINGS[0] + entry.getEventType());
                        break;
                    }

                    // Recording the event id here makes the isMember check above drop the same
                    // event if it arrives again.
                    GroupMemberCache.getInstance().addMember(0L, entry.getEventId(), cTime);
                }

                // Called once after the whole batch, with status 0, before the per-entry sender
                // lookups for types 56 and 57 have necessarily returned.
                CallbackHelper.dispatchCallback(callback, 0, RESULT_MESSAGE);
            }
        });
    }

    /**
     * Holds the approval builder until the sender lookup returns, then posts whatever status or
     * user came back.
     */
    private final class ApprovalCallback extends GetUserInfoCallback {

        private final GroupApprovalEvent.Builder builder;

        ApprovalCallback(GroupApprovalEvent.Builder builder) {
            this.builder = builder;
        }

        @Override
        public void gotResult(int status, String desc, UserInfo userInfo) {
            EventBus2.getInstance().post(builder.build());
        }
    }

    /**
     * Same as ApprovalCallback, but for refuse events.
     */
    private final class RefuseCallback extends GetUserInfoCallback {

        private final GroupApprovalRefuseEvent.Builder builder;

        RefuseCallback(GroupApprovalRefuseEvent.Builder builder) {
            this.builder = builder;
        }

        @Override
        public void gotResult(int status, String desc, UserInfo userInfo) {
            EventBus2.getInstance().post(builder.build());
        }
    }

}
