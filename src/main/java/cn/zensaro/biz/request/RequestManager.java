/*
 * Turns chat operations into request objects and hands them to RequestExecutor; the operations
 * cover messages, contacts, blacklists, groups, announcements, login and logout, uploads and sync.
 * Most public methods follow one sequence: read the current uid from AppConfig2, refuse through
 * CallbackHelper.dispatchCallback when it is 0, build the matching request, attach the callback,
 * record it in pendingRequests under its id, then execute it. A Handler on the main looper drives
 * a heartbeat that repeatedly sends a sync notification built from keys stored per uid. Login,
 * logout and clearAll discard queued work, caches and stored credentials, and the order of their
 * steps matters because several of them read the uid before it is zeroed.
 */
package cn.zensaro.biz.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jiguang.api.MultiSpHelper;
import cn.zensaro.base.log.Logger;
import cn.zensaro.base.task.Task;
import cn.zensaro.biz.AppConfig2;
import cn.zensaro.biz.AppContextHolder;
import cn.zensaro.biz.cache.ConversationCache;
import cn.zensaro.biz.cache.GroupManager;
import cn.zensaro.biz.cache.GroupMemberCache;
import cn.zensaro.biz.cache.UserInfoCache;
import cn.zensaro.biz.callback.CacheUtil;
import cn.zensaro.biz.callback.CallbackHelper;
import cn.zensaro.biz.callback.DigestUtil;
import cn.zensaro.biz.config.Config;
import cn.zensaro.biz.conversation.ConversationStore;
import cn.zensaro.biz.data.model.ResourceInfo;
import cn.zensaro.biz.executor.ExecutorHolder;
import cn.zensaro.biz.group.ChatMessage;
import cn.zensaro.biz.group.MessageConversation;
import cn.zensaro.biz.httptask.task.AbstractTask;
import cn.zensaro.biz.httptask.task.GetGroupMembersTask;
import cn.zensaro.biz.httptask.task.GetTokenTask;
import cn.zensaro.biz.notify.MessageNotifier;
import cn.zensaro.biz.request.impl.AddBlacklistRequest;
import cn.zensaro.biz.request.impl.AddFriendRequest;
import cn.zensaro.biz.request.impl.AddGroupAdminsRequest;
import cn.zensaro.biz.request.impl.AddGroupMembersRequest;
import cn.zensaro.biz.request.impl.BaseRequest;
import cn.zensaro.biz.request.impl.ChangePasswordRequest;
import cn.zensaro.biz.request.impl.ContactRequest;
import cn.zensaro.biz.request.impl.CreateGroupRequest;
import cn.zensaro.biz.request.impl.CreateGroupWithNameRequest;
import cn.zensaro.biz.request.impl.DeleteFriendRequest;
import cn.zensaro.biz.request.impl.DeleteGroupMembersRequest;
import cn.zensaro.biz.request.impl.EnterChatRoomRequest;
import cn.zensaro.biz.request.impl.FetchFriendListRequest;
import cn.zensaro.biz.request.impl.FetchGroupInfoRequest;
import cn.zensaro.biz.request.impl.FetchGroupMemberInfoRequest;
import cn.zensaro.biz.request.impl.FetchGroupMembersRequest;
import cn.zensaro.biz.request.impl.FetchUserInfoRequest;
import cn.zensaro.biz.request.impl.HandleGroupApprovalsRequest;
import cn.zensaro.biz.request.impl.InitSessionRequest;
import cn.zensaro.biz.request.impl.InviteGroupMembersRequest;
import cn.zensaro.biz.request.impl.LoginRequest;
import cn.zensaro.biz.request.impl.LogoutRequest;
import cn.zensaro.biz.request.impl.ModifyGroupAdminsRequest;
import cn.zensaro.biz.request.impl.RemoveBlacklistRequest;
import cn.zensaro.biz.request.impl.RemoveFromGroupRequest;
import cn.zensaro.biz.request.impl.RemoveGroupAdminRequest;
import cn.zensaro.biz.request.impl.RemoveGroupMembersRequest;
import cn.zensaro.biz.request.impl.RequestGroupJoinRequest;
import cn.zensaro.biz.request.impl.SendChatRoomMessageRequest;
import cn.zensaro.biz.request.impl.SendContactRequest;
import cn.zensaro.biz.request.impl.SendFriendInvitationRequest;
import cn.zensaro.biz.request.impl.SendGroupMessageRequest;
import cn.zensaro.biz.request.impl.SendGroupRequest;
import cn.zensaro.biz.request.impl.SendMessageRequest;
import cn.zensaro.biz.request.impl.SendMessageToGroupRequest;
import cn.zensaro.biz.request.impl.SendNotificationRequest;
import cn.zensaro.biz.request.impl.SendReadReceiptRequest;
import cn.zensaro.biz.request.impl.SendSingleMessageRequest;
import cn.zensaro.biz.request.impl.SendSyncDeleteRequest;
import cn.zensaro.biz.request.impl.SendSyncEventRequest;
import cn.zensaro.biz.request.impl.SendSyncReadRequest;
import cn.zensaro.biz.request.impl.SetGroupManagersRequest;
import cn.zensaro.biz.request.impl.SetGroupTagsRequest;
import cn.zensaro.biz.request.impl.SetMemberNicknamesRequest;
import cn.zensaro.biz.request.impl.TransferGroupOwnerRequest;
import cn.zensaro.biz.request.impl.UpdateContactRequest;
import cn.zensaro.biz.request.impl.UpdateFriendFlagRequest;
import cn.zensaro.biz.request.impl.UpdateFriendNoteRequest;
import cn.zensaro.biz.request.impl.UpdateGroupInfoRequest;
import cn.zensaro.biz.request.impl.UpdateGroupMembersRequest;
import cn.zensaro.biz.request.impl.UpdateGroupNameRequest;
import cn.zensaro.biz.request.impl.UpdateNicknameRequest;
import cn.zensaro.biz.request.impl.UpdateUserFlagRequest;
import cn.zensaro.biz.request.impl.UpdateUserInfoRequest;
import cn.zensaro.biz.request.impl.UploadBytesRequest;
import cn.zensaro.biz.request.impl.UploadResourceRequest;
import cn.zensaro.biz.request.impl.AddGroupBlacklistRequest;
import cn.zensaro.biz.request.impl.BlockGroupMessageRequest;
import cn.zensaro.biz.request.impl.ChangeGroupAdminRequest;
import cn.zensaro.biz.request.impl.ChangeGroupTypeRequest;
import cn.zensaro.biz.request.impl.DelGroupAnnouncementRequest;
import cn.zensaro.biz.request.impl.DelGroupBlacklistRequest;
import cn.zensaro.biz.request.impl.GroupNoDisturbRequest;
import cn.zensaro.biz.request.impl.PublishGroupAnnouncementRequest;
import cn.zensaro.biz.request.impl.RemoveGroupKeepersRequest;
import cn.zensaro.biz.request.impl.SetGroupMemSilenceRequest;
import cn.zensaro.biz.request.impl.SetMemNicknameRequest;
import cn.zensaro.biz.request.impl.SetTopAnnouncementRequest;
import cn.zensaro.biz.request.support.EventCache;
import cn.zensaro.biz.request.support.SessionChecker;
import cn.zensaro.biz.request.support.SessionStore;
import cn.zensaro.biz.sync.SyncManager;
import cn.zensaro.biz.sync.SyncWorker;
import cn.zensaro.storage.db.DbTransaction;
import com.google.protobuf.ByteString;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.callback.PublishAnnouncementCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.CompoundContent;
import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.GroupApprovalEvent;
import cn.jpush.im.android.api.model.ChatRoomInfo;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Every member is static, so pendingRequests, handler and the string table are shared by all
 * callers in the process, including the Task threads that login and the heartbeat submit work to.
 */
public final class RequestManager {
    /**
     * Table of 75 text entries, filled once by the static initializer below and read by fixed
     * index for Logger arguments, callback messages and Result messages. The code depends on the
     * index and never on the text itself, so inserting or reordering entries would shift every
     * message that refers to a later slot.
     */
    private static final String[] STRINGS;
    /**
     * Registry of requests that have been handed to RequestExecutor. Most methods key it by the
     * caller's rid, but sendFriendRequest keys it by targetID. It is a HashMap, so a put with a
     * key already present replaces that entry: two calls that both use rid 42 leave only the
     * second request reachable. Nothing in this class removes entries, and clearAll does not touch
     * the map.
     */
    public static Map<Long, BaseRequest> pendingRequests;
    /**
     * The what code of the heartbeat message. It must equal the literal 0x01 passed to
     * sendEmptyMessageDelayed and the case 1 in MainHandler.handleMessage; otherwise hasMessages
     * and removeMessages would stop finding the pending heartbeat.
     */
    private static final int SEND_HB = 0x01;
    /**
     * Created in the static initializer on the main looper. startHeartbeat, restartHeartbeat and
     * stopServices schedule and cancel heartbeat messages only through this one instance.
     */
    private static Handler handler;

    // Builds the string table used by this class
    static {
        // The array size of 75 matches the number of slots that the step chain below fills,
        // indices 0 to 74. Adding a slot requires both a larger array and a new case.
        String[] decoded = new String[75];
        int index = 0;
        String encoded = "";
        // Starting step at -1 sends the first finished value to the default branch. That branch
        // stores slot 0 and sets step to 0, which starts the numbered chain.
        int step = -1;
        outer:
        while (true) {
            // Each pass of the outer loop loads the current literal into a char array, and that
            // array is rewritten in place before it becomes a String.
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int phase;
            // A literal of length 0 or 1 starts directly in the rewrite phase. A longer one starts
            // at the completion check, which finds pos still 0 and falls straight through to the
            // rewrite phase, so both routes begin rewriting at position 0.
            if (length <= 1) {
                phase = 0;
            } else {
                phase = 1;
            }
            while (true) {
                // Phase 0 rewrites one character per visit and then hands control back to the
                // completion check. The loop therefore alternates rewrite and check until pos
                // reaches the array length.
                if (phase == 0) {
                    int keyPos = pos;
                    char[] target = chars;
                    while (true) {
                        char current = target[pos];
                        int key;
                        // The constant is chosen by the character's position modulo 5, so
                        // positions 0, 5 and 10 share one constant, positions 1, 6 and 11 share
                        // the next, and so on. Changing any constant changes every entry in the
                        // table.
                        switch (keyPos % 5) {
                            case 0:
                                key = 23;
                                break;
                            case 1:
                                key = 60;
                                break;
                            case 2:
                                key = 120;
                                break;
                            case 3:
                                key = 46;
                                break;
                            default:
                                key = 109;
                                break;
                        }
                        target[pos] = (char) (key ^ current);
                        // pos moves one past the character just rewritten. The break below returns
                        // to phase 1, which decides whether the whole array is done.
                        pos = keyPos + 1;
                        if (length != 0) {
                            break;
                        }
                        target = chars;
                        keyPos = pos;
                        pos = length;
                    }
                    phase = 1;
                    continue;
                }
                // Once every character has been rewritten, the array becomes an interned String,
                // and step decides which slot receives it.
                if (length <= pos) {
                    String value = new String(chars).intern();
                    // Each numbered case k stores the value into slot k+1, sets index to k+2 and
                    // step to k+1, loads the next literal and restarts the outer loop. For
                    // example, step 5 stores slot 6 and the next pass, with step 6, stores slot 7.
                    switch (step) {
                        case 0:
                            decoded[index] = value;
                            index = 2;
                            encoded = "";
                            step = 1;
                            continue outer;
                        case 1:
                            decoded[index] = value;
                            index = 3;
                            encoded = "";
                            step = 2;
                            continue outer;
                        case 2:
                            decoded[index] = value;
                            index = 4;
                            encoded = "";
                            step = 3;
                            continue outer;
                        case 3:
                            decoded[index] = value;
                            index = 5;
                            encoded = "";
                            step = 4;
                            continue outer;
                        case 4:
                            decoded[index] = value;
                            index = 6;
                            encoded = "";
                            step = 5;
                            continue outer;
                        case 5:
                            decoded[index] = value;
                            index = 7;
                            encoded = "";
                            step = 6;
                            continue outer;
                        case 6:
                            decoded[index] = value;
                            index = 8;
                            encoded = "";
                            step = 7;
                            continue outer;
                        case 7:
                            decoded[index] = value;
                            index = 9;
                            encoded = "";
                            step = 8;
                            continue outer;
                        case 8:
                            decoded[index] = value;
                            index = 10;
                            encoded = "";
                            step = 9;
                            continue outer;
                        case 9:
                            decoded[index] = value;
                            index = 11;
                            encoded = "";
                            step = 10;
                            continue outer;
                        case 10:
                            decoded[index] = value;
                            index = 12;
                            encoded = "";
                            step = 11;
                            continue outer;
                        case 11:
                            decoded[index] = value;
                            index = 13;
                            encoded = "";
                            step = 12;
                            continue outer;
                        case 12:
                            decoded[index] = value;
                            index = 14;
                            encoded = "";
                            step = 13;
                            continue outer;
                        case 13:
                            decoded[index] = value;
                            index = 15;
                            encoded = "";
                            step = 14;
                            continue outer;
                        case 14:
                            decoded[index] = value;
                            index = 16;
                            encoded = "";
                            step = 15;
                            continue outer;
                        case 15:
                            decoded[index] = value;
                            index = 17;
                            encoded = "";
                            step = 16;
                            continue outer;
                        case 16:
                            decoded[index] = value;
                            index = 18;
                            encoded = "";
                            step = 17;
                            continue outer;
                        case 17:
                            decoded[index] = value;
                            index = 19;
                            encoded = "";
                            step = 18;
                            continue outer;
                        case 18:
                            decoded[index] = value;
                            index = 20;
                            encoded = "";
                            step = 19;
                            continue outer;
                        case 19:
                            decoded[index] = value;
                            index = 21;
                            encoded = "";
                            step = 20;
                            continue outer;
                        case 20:
                            decoded[index] = value;
                            index = 22;
                            encoded = "";
                            step = 21;
                            continue outer;
                        case 21:
                            decoded[index] = value;
                            index = 23;
                            encoded = "";
                            step = 22;
                            continue outer;
                        case 22:
                            decoded[index] = value;
                            index = 24;
                            encoded = "";
                            step = 23;
                            continue outer;
                        case 23:
                            decoded[index] = value;
                            index = 25;
                            encoded = "";
                            step = 24;
                            continue outer;
                        case 24:
                            decoded[index] = value;
                            index = 26;
                            encoded = "";
                            step = 25;
                            continue outer;
                        case 25:
                            decoded[index] = value;
                            index = 27;
                            encoded = "";
                            step = 26;
                            continue outer;
                        case 26:
                            decoded[index] = value;
                            index = 28;
                            encoded = "";
                            step = 27;
                            continue outer;
                        case 27:
                            decoded[index] = value;
                            index = 29;
                            encoded = "";
                            step = 28;
                            continue outer;
                        case 28:
                            decoded[index] = value;
                            index = 30;
                            encoded = "";
                            step = 29;
                            continue outer;
                        case 29:
                            decoded[index] = value;
                            index = 31;
                            encoded = "";
                            step = 30;
                            continue outer;
                        case 30:
                            decoded[index] = value;
                            index = 32;
                            encoded = "";
                            step = 31;
                            continue outer;
                        case 31:
                            decoded[index] = value;
                            index = 33;
                            encoded = "";
                            step = 32;
                            continue outer;
                        case 32:
                            decoded[index] = value;
                            index = 34;
                            encoded = "";
                            step = 33;
                            continue outer;
                        case 33:
                            decoded[index] = value;
                            index = 35;
                            encoded = "";
                            step = 34;
                            continue outer;
                        case 34:
                            decoded[index] = value;
                            index = 36;
                            encoded = "";
                            step = 35;
                            continue outer;
                        case 35:
                            decoded[index] = value;
                            index = 37;
                            encoded = "";
                            step = 36;
                            continue outer;
                        case 36:
                            decoded[index] = value;
                            index = 38;
                            encoded = "";
                            step = 37;
                            continue outer;
                        case 37:
                            decoded[index] = value;
                            index = 39;
                            encoded = "";
                            step = 38;
                            continue outer;
                        case 38:
                            decoded[index] = value;
                            index = 40;
                            encoded = "";
                            step = 39;
                            continue outer;
                        case 39:
                            decoded[index] = value;
                            index = 41;
                            encoded = "";
                            step = 40;
                            continue outer;
                        case 40:
                            decoded[index] = value;
                            index = 42;
                            encoded = "";
                            step = 41;
                            continue outer;
                        case 41:
                            decoded[index] = value;
                            index = 43;
                            encoded = "";
                            step = 42;
                            continue outer;
                        case 42:
                            decoded[index] = value;
                            index = 44;
                            encoded = "";
                            step = 43;
                            continue outer;
                        case 43:
                            decoded[index] = value;
                            index = 45;
                            encoded = "";
                            step = 44;
                            continue outer;
                        case 44:
                            decoded[index] = value;
                            index = 46;
                            encoded = "";
                            step = 45;
                            continue outer;
                        case 45:
                            decoded[index] = value;
                            index = 47;
                            encoded = "";
                            step = 46;
                            continue outer;
                        case 46:
                            decoded[index] = value;
                            index = 48;
                            encoded = "";
                            step = 47;
                            continue outer;
                        case 47:
                            decoded[index] = value;
                            index = 49;
                            encoded = "";
                            step = 48;
                            continue outer;
                        case 48:
                            decoded[index] = value;
                            index = 50;
                            encoded = "";
                            step = 49;
                            continue outer;
                        case 49:
                            decoded[index] = value;
                            index = 51;
                            encoded = "";
                            step = 50;
                            continue outer;
                        case 50:
                            decoded[index] = value;
                            index = 52;
                            encoded = "";
                            step = 51;
                            continue outer;
                        case 51:
                            decoded[index] = value;
                            index = 53;
                            encoded = "";
                            step = 52;
                            continue outer;
                        case 52:
                            decoded[index] = value;
                            index = 54;
                            encoded = "";
                            step = 53;
                            continue outer;
                        case 53:
                            decoded[index] = value;
                            index = 55;
                            encoded = "";
                            step = 54;
                            continue outer;
                        case 54:
                            decoded[index] = value;
                            index = 56;
                            encoded = "";
                            step = 55;
                            continue outer;
                        case 55:
                            decoded[index] = value;
                            index = 57;
                            encoded = "";
                            step = 56;
                            continue outer;
                        case 56:
                            decoded[index] = value;
                            index = 58;
                            encoded = "";
                            step = 57;
                            continue outer;
                        case 57:
                            decoded[index] = value;
                            index = 59;
                            encoded = "";
                            step = 58;
                            continue outer;
                        case 58:
                            decoded[index] = value;
                            index = 60;
                            encoded = "";
                            step = 59;
                            continue outer;
                        case 59:
                            decoded[index] = value;
                            index = 61;
                            encoded = "";
                            step = 60;
                            continue outer;
                        case 60:
                            decoded[index] = value;
                            index = 62;
                            encoded = "";
                            step = 61;
                            continue outer;
                        case 61:
                            decoded[index] = value;
                            index = 63;
                            encoded = "";
                            step = 62;
                            continue outer;
                        case 62:
                            decoded[index] = value;
                            index = 64;
                            encoded = "";
                            step = 63;
                            continue outer;
                        case 63:
                            decoded[index] = value;
                            index = 65;
                            encoded = "";
                            step = 64;
                            continue outer;
                        case 64:
                            decoded[index] = value;
                            index = 66;
                            encoded = "";
                            step = 65;
                            continue outer;
                        case 65:
                            decoded[index] = value;
                            index = 67;
                            encoded = "";
                            step = 66;
                            continue outer;
                        case 66:
                            decoded[index] = value;
                            index = 68;
                            encoded = "";
                            step = 67;
                            continue outer;
                        case 67:
                            decoded[index] = value;
                            index = 69;
                            encoded = "";
                            step = 68;
                            continue outer;
                        case 68:
                            decoded[index] = value;
                            index = 70;
                            encoded = "";
                            step = 69;
                            continue outer;
                        case 69:
                            decoded[index] = value;
                            index = 71;
                            encoded = "";
                            step = 70;
                            continue outer;
                        case 70:
                            decoded[index] = value;
                            index = 72;
                            encoded = "";
                            step = 71;
                            continue outer;
                        case 71:
                            decoded[index] = value;
                            index = 73;
                            encoded = "";
                            step = 72;
                            continue outer;
                        case 72:
                            decoded[index] = value;
                            index = 74;
                            encoded = "";
                            step = 73;
                            continue outer;
                        // Step 73 fills slot 74, the last one, and leaves the outer loop. Together
                        // with the default branch for slot 0 and cases 0 to 72 for slots 1 to 73,
                        // this writes all 75 slots exactly once.
                        case 73:
                            decoded[index] = value;
                            break outer;
                        // Reached only on the first pass, while step is still -1. It fills slot 0,
                        // points index at slot 1 and moves step to 0.
                        default:
                            decoded[index] = value;
                            index = 1;
                            encoded = "";
                            step = 0;
                            continue outer;
                    }
                }
                phase = 0;
            }
        }
        // Static fields are assigned in this order inside class initialization, and that
        // initialization finishes before any static method of the class can run. As a result,
        // STRINGS, pendingRequests and handler are always set when a public method executes.
        STRINGS = decoded;
        pendingRequests = new HashMap<>();
        // Binding to Looper.getMainLooper runs heartbeat messages on the main thread, whichever
        // thread first loads this class.
        handler = new MainHandler(Looper.getMainLooper());
    }

    /**
     * Sends without sending options. All three overloads delegate to prepareMessage and return its
     * immediate Result, which reports only whether the request was handed off, not whether the
     * server delivered it.
     */
    public static Result sendMessage(long targetID, Message msg, long rid) {
        return prepareMessage(targetID, null, msg, rid);
    }

    /**
     * The options-after-message form. It differs from the next overload only in parameter order,
     * and both forward their arguments to prepareMessage in the same way.
     */
    public static Result sendMessage(long targetID, Message msg, MessageSendingOptions options, long rid) {
        return prepareMessage(targetID, options, msg, rid);
    }

    /**
     * The options-before-message form; it forwards exactly like the previous overload.
     */
    public static Result sendMessage(long targetID, MessageSendingOptions options, Message msg, long rid) {
        return prepareMessage(targetID, options, msg, rid);
    }

    /**
     * Discards per-user state: configuration, notifier state, cached events, conversations, users,
     * groups, group members, session data and the group-members task cache. It then blanks the
     * stored user name, password and token and sets the uid to 0.
     */
    public static void clearAll() {
        Config.reset();
        MessageNotifier.getInstance().reset();
        EventCache.events.clear();
        ConversationCache.getInstance().clearCache();
        UserInfoCache.getInstance().clearCache();
        CacheUtil.clear();
        GroupManager.getInstance().clear();
        // stopServices has to run while the uid is still set, because it does nothing when
        // AppConfig2's current uid is 0. Moved below setCurrentUid(0L), it would leave the
        // heartbeat scheduled and the sync manager and worker running.
        stopServices();
        GetTokenTask.resetFlag();
        GroupMemberCache.getInstance().clear();
        SessionStore.getInstance().clear();
        GetGroupMembersTask.clearGidCache();
        // The credentials are wiped last. Setting the uid to 0 is what the uid == 0 guards in this
        // class test for when they refuse later calls.
        AppConfig2.setCurrentUserName("");
        AppConfig2.setPassword("");
        AppConfig2.setToken("");
        AppConfig2.setCurrentUid(0L);
    }

    /**
     * Checks and serialises one message, then registers and executes the send request that matches
     * the message's target type. It refuses with 871300 when no user is signed in, and with 871318
     * when the JSON lacks the text held in STRINGS[69]. Otherwise it returns code 0 with
     * STRINGS[56] as soon as the request is queued.
     */
    private static Result prepareMessage(long targetID, MessageSendingOptions options, Message msg,
                                 long rid) {
        Result result = new Result();
        long uid = AppConfig2.getCurrentUid();
        // A signed-out refusal always uses code 871300 with STRINGS[2]. Every uid-guarded method
        // in this class reports that same pair, so callers can treat it as one condition.
        if (uid == 0) {
            Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[66])).append(uid).toString());
            return result.setCode(871300).setMessage(STRINGS[2]);
        }
        // The local-path clearing below is applied to the object returned by clone rather than to
        // msg, and only that clone is serialised. The request constructors still receive msg
        // itself. The cast requires msg to be a ChatMessage, and any other Message implementation
        // throws ClassCastException here.
        ChatMessage chatMessage = (ChatMessage) ((ChatMessage) msg).clone();
        // Local file locations are set to null before toJson runs. Image content loses both its
        // thumbnail path and its full local path, while voice and file content each lose their
        // single local path. All other content types are left as they are.
        switch (chatMessage.getContentType()) {
            case image:
                ImageContent imageContent = (ImageContent)chatMessage.getContent();
                imageContent.setLocalThumbnailPath(null);
                imageContent.setLocalPath(null);
                break;

            case voice:
                VoiceContent voiceContent = (VoiceContent)chatMessage.getContent();
                voiceContent.setLocalPath(null);
                break;

            case file:
                FileContent fc = (FileContent)chatMessage.getContent();
                fc.setLocalPath(null);
                break;

            default:
                break;
        }
        // Compound content clears its own local data through clearLocalInfosWhenSend. This runs
        // separately from the content-type switch above, so it applies whatever the content type
        // reports.
        if (chatMessage.getContent() instanceof CompoundContent) {
            CompoundContent compContent = (CompoundContent)chatMessage.getContent();
            compContent.clearLocalInfosWhenSend();
        }

        String msgJson = null;

        if (chatMessage != null) {
            Logger.verbose(STRINGS[68], (new StringBuilder(STRINGS[64])).append(chatMessage.toString()).toString());
            // This JSON is the payload that every request type receives. The verbose log lines
            // before and after it record the clone and the JSON it produced.
            msgJson = chatMessage.toJson();
            Logger.verbose(STRINGS[68], (new StringBuilder(STRINGS[65])).append(msgJson).toString());
        }
        Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[67])).append(msgJson.length()).toString());
        // A payload without STRINGS[69] is refused before anything is registered or executed, so a
        // refusal leaves no pendingRequests entry and starts no request.
        if (!msgJson.contains(STRINGS[69])) {
            return result.setCode(871318).setMessage(STRINGS[63]);
        }

        SendMessageRequest request = null;
        // The request class is chosen from msg's target type, not from the clone's. The chat-room
        // constructor takes uid before rid and accepts no options, unlike the single and group
        // constructors, which take rid before uid.
        ConversationType type = msg.getTargetType();
        switch (type) {
            case single:
                request = new SendSingleMessageRequest(targetID, msgJson, rid, uid, options, msg);
                break;

            case group:
                request = new SendGroupMessageRequest(targetID, msgJson, rid, uid, options, msg);
                break;

            case chatroom:
                request = new SendChatRoomMessageRequest(targetID, msgJson, uid, rid, msg);
                break;

            default:
                break;
        }
        // The request is stored under rid before execute is called, so the entry is already
        // present when the request starts running.
        pendingRequests.put(rid, request);
        Context context = AppContextHolder.appContext;
        RequestExecutor.execute(request);
        // Code 0 only confirms that the request was handed to RequestExecutor; it says nothing
        // about whether the server accepted it.
        return result.setCode(0).setMessage(STRINGS[56]);
    }

    /**
     * Schedules the first heartbeat 2000 ms ahead, but only when no heartbeat message is pending
     * and a user is signed in. The hasMessages check keeps repeated calls from starting a second,
     * parallel heartbeat chain.
     */
    public static void startHeartbeat() {
        if (!handler.hasMessages(SEND_HB) && 0 != AppConfig2.getCurrentUid()) {
            Logger.debug(STRINGS[0], STRINGS[52]);
            handler.sendEmptyMessageDelayed(0x01, 2000);
        }
    }

    /**
     * Cancels any pending heartbeat and schedules the next one 0x7530 ms, that is 30000 ms or 30
     * s, from now, which pushes the beat back. It does nothing while the uid is 0. Once that beat
     * fires, MainHandler continues at its own 300000 ms interval.
     */
    public static void restartHeartbeat() {
        if ( 0 != AppConfig2.getCurrentUid()) {
            handler.removeMessages(SEND_HB);
            Logger.debug(STRINGS[0], STRINGS[34]);
            handler.sendEmptyMessageDelayed(0x01, 0x7530);
        }
    }

    /**
     * Removes the pending heartbeat and stops both SyncManager and SyncWorker, but only while a
     * uid is set. With uid 0 the call does nothing, which is why clearAll calls it before zeroing
     * the uid.
     */
    public static void stopServices() {
        if ( 0 != AppConfig2.getCurrentUid()) {
            Logger.debug(STRINGS[0], STRINGS[53]);
            handler.removeMessages(SEND_HB);
            SyncManager.getInstance().stop();
            SyncWorker.getInstance().stop();
        }
    }

    /**
     * A contactType of 1 builds an AddFriendRequest, and any other value builds a ContactRequest.
     * This method has no rid and keys pendingRequests by targetID instead, so a second call for
     * the same target replaces the first call's entry.
     */
    public static void sendFriendRequest(int contactType, long targetID, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            Logger.warn(STRINGS[0], STRINGS[12]);
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        BaseRequest request;
        if (contactType == 1)
            request = new AddFriendRequest(targetID, uid);
        else
            request = new ContactRequest(targetID, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(targetID), request);
        RequestExecutor.execute(request);
    }

    /**
     * Refuses with 871317 when the list contains the signed-in user's own uid. Both refusal paths
     * log the same STRINGS[44] prefix followed by the uid. The uid is boxed with Long.valueOf so
     * that List.contains compares by Long equality.
     */
    public static void addUserToBlacklist(List<Long> targetIDs, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[44])).append(uid).toString());
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        if (targetIDs.contains(Long.valueOf(uid))) {
            Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[44])).append(uid).toString());
            CallbackHelper.dispatchCallback(callback, 871317, STRINGS[1]);
            return;
        }
        AddBlacklistRequest request = new AddBlacklistRequest(targetIDs, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * Only the signed-in uid is checked here; contactType goes to SendContactRequest unchanged,
     * and the request is keyed by reqID.
     */
    public static void sendContactRequest(long targetID, int contactType, long reqID, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[38])).append(uid).toString());
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        SendContactRequest request = new SendContactRequest(targetID, contactType, reqID, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(reqID), request);
        RequestExecutor.execute(request);
    }

    /**
     * Sending an invitation to oneself, where targetID equals uid, is refused with 871317 before
     * any request is built. reason is forwarded without any check, and so are type and reqID.
     */
    public static void sendFriendInvitation(long targetID, int type, String reason, long reqID, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            Logger.warn(STRINGS[0], STRINGS[47]);
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        if (targetID == uid) {
            Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[48])).append(uid).toString());
            CallbackHelper.dispatchCallback(callback, 871317, STRINGS[1]);
            return;
        }
        SendFriendInvitationRequest request = new SendFriendInvitationRequest(targetID, type, reason, reqID, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(reqID), request);
        RequestExecutor.execute(request);
    }

    /**
     * Removal counterpart of addUserToBlacklist. It applies the same self-membership check with
     * 871317, logs the same way under STRINGS[6] and keys the request by rid.
     */
    public static void deleteUserFromBlacklist(List<Long> users, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[6])).append(uid).toString());
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        if (users.contains(Long.valueOf(uid))) {
            Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[6])).append(uid).toString());
            CallbackHelper.dispatchCallback(callback, 871317, STRINGS[1]);
            return;
        }
        RemoveBlacklistRequest request = new RemoveBlacklistRequest(users, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * reserve and type pass straight into UpdateFriendFlagRequest, so this method enforces only
     * the signed-in check.
     */
    public static void updateFriendFlag(long targetID, int reserve, boolean type, long reqID, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[45])).append(uid).toString());
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        UpdateFriendFlagRequest request = new UpdateFriendFlagRequest(targetID, reserve, type, reqID, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(reqID), request);
        RequestExecutor.execute(request);
    }

    /**
     * Runs with no uid check, no callback and no pendingRequests entry. A uid of 0 is passed into
     * the request as it is, and this method reports no outcome.
     */
    public static void sendSyncEvent(long eventKey, long targetID) {
        long uid = AppConfig2.getCurrentUid();
        SendSyncEventRequest request = new SendSyncEventRequest(eventKey, targetID, uid);
        RequestExecutor.execute(request);
    }

    /**
     * Sends the sync notification built from three keys and an options value. The heartbeat task
     * calls it with keys read from AppConfig2 and a rid taken from the server time. Like
     * sendSyncEvent, it registers nothing and reports nothing.
     */
    public static void sendNotification(long key, long myKey, long lastKey, int options, long rid) {
        long uid = AppConfig2.getCurrentUid();
        SendNotificationRequest request = new SendNotificationRequest(key, myKey, lastKey, options, rid, uid);
        RequestExecutor.execute(request);
    }

    /**
     * Eight-argument form: the numeric fields and the info string go straight through to
     * UpdateGroupInfoRequest. The six-argument updateGroupInfo further down builds the same
     * request class from name, description and avatar media id instead.
     */
    public static void updateGroupInfo(long groupID, long reserve, long type, long type2, int maxMemCnt, String info, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[30])).append(uid).toString());
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        UpdateGroupInfoRequest request = new UpdateGroupInfoRequest(groupID, reserve, type, type2, maxMemCnt, info, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * type is forwarded without a check, and the request is keyed by rid like most operations in
     * this class.
     */
    public static void sendGroupRequest(long targetID, long type, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[26])).append(uid).toString());
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        SendGroupRequest request = new SendGroupRequest(targetID, type, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * Unlike most methods, the signed-out path here logs nothing. msg is cast to ChatMessage, so
     * passing any other Message implementation throws ClassCastException before a request exists.
     */
    public static void sendMessageToGroup(long targetID, long rid, MessageConversation conversation, Message msg, BasicCallback callback) {
        long uid;
        uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        ChatMessage message = (ChatMessage) msg;
        SendMessageToGroupRequest request = new SendMessageToGroupRequest(targetID, uid, rid, conversation, message);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * Follows the shared sequence of uid check, build, attach callback, register under rid and
     * execute; STRINGS[33] prefixes the signed-out log.
     */
    public static void requestGroupJoin(long targetID, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[33])).append(uid).toString());
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        RequestGroupJoinRequest request = new RequestGroupJoinRequest(targetID, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * reserve and name are forwarded without checks; only the signed-in uid gates the call.
     */
    public static void updateGroupName(long groupID, long reserve, String name, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[22])).append(uid).toString());
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        UpdateGroupNameRequest request = new UpdateGroupNameRequest(groupID, reserve, name, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * targetID is not compared with the current uid here, so the nickname target is whatever the
     * caller passes.
     */
    public static void updateNickname(long targetID, String nickname, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[17])).append(uid).toString());
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        UpdateNicknameRequest request = new UpdateNicknameRequest(targetID, nickname, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * key, nickName and value go into UpdateUserInfoRequest together. Nothing in this method ties
     * targetID to the current uid.
     */
    public static void updateUserInfo(long targetID, String key, String nickName, String value, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[11])).append(uid).toString());
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        UpdateUserInfoRequest request = new UpdateUserInfoRequest(targetID, key, nickName, value, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * Boolean counterpart of updateUserInfo: a single key and flag are sent for targetID under
     * rid.
     */
    public static void updateUserFlag(long targetID, String key, boolean flag, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[8])).append(uid).toString());
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        UpdateUserFlagRequest request = new UpdateUserFlagRequest(targetID, key, flag, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * Members are not filtered or sorted here, unlike createGroupWithMembers. The list goes to
     * AddGroupMembersRequest in the order the caller gave.
     */
    public static void addGroupMembers(long targetID, List<Long> memberIDs, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[19])).append(uid).toString());
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        AddGroupMembersRequest request = new AddGroupMembersRequest(targetID, memberIDs, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * Sorts targetIDs in place with CallbackHelper.LongComparator before building the request. The
     * caller's list is therefore reordered, and the same set of members always reaches the request
     * in one order. A list that cannot be modified makes Collections.sort throw
     * UnsupportedOperationException.
     */
    public static void createGroupWithMembers(long key, List<Long> targetIDs, String name,
                                              long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[41])).append(uid).toString());
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        Collections.sort(targetIDs, new CallbackHelper.LongComparator());
        CreateGroupRequest request = new CreateGroupRequest(key, targetIDs, name, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * The boolean type is passed through unchanged next to memberIDs; this layer checks only the
     * uid.
     */
    public static void updateGroupMembers(long targetID, boolean type, List<Long> memberIDs, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[50])).append(uid).toString());
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        UpdateGroupMembersRequest request = new UpdateGroupMembersRequest(targetID, type, memberIDs, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * Does all of its work inside a submitted Task, because checkLoginStatus may sleep for about
     * 30 s. The caller returns at once and learns the result only through callback.
     */
    public static void login(Context context, String userName, String password, long rid, BasicCallback callback) {
        Task.submit(new Callable<Object>() {
            // The text reported with code 0 when the requested user name is already the current
            // one.
            private final String resultMessage;

            {
                // This instance initializer builds resultMessage from a literal with the same
                // position-modulo-5 character rewrite as the static tables, using its own five
                // constants. It runs once for each login call, when the Callable is created.
                char[] chars = "".toCharArray();
                int length = chars.length;
                int pos = 0;
                if (length <= 1 || length > pos) {
                    do {
                        int keyPos = pos;
                        char[] target = chars;
                        while (true) {
                            char current = target[pos];
                            int key;
                            switch (keyPos % 5) {
                                case 0:
                                    key = 43;
                                    break;
                                case 1:
                                    key = 44;
                                    break;
                                case 2:
                                    key = 83;
                                    break;
                                case 3:
                                    key = 104;
                                    break;
                                default:
                                    key = 115;
                                    break;
                            }
                            target[pos] = (char) (key ^ current);
                            pos = keyPos + 1;
                            if (length != 0) {
                                break;
                            }
                            target = chars;
                            keyPos = pos;
                            pos = length;
                        }
                    } while (length > pos);
                }
                resultMessage = new String(chars).intern();
            }

            @Override
            public final Object call() throws Exception {
                // A false result means checkLoginStatus has already dispatched the error to
                // callback, so this method reports nothing further.
                if (checkLoginStatus(context, callback)) {
                    // Logging in as a different name first discards queued tasks and per-user
                    // state through clearTaskQueues and clearAll, so the new session starts from
                    // empty caches. Logging in again with the current name sends nothing and
                    // reports code 0 with resultMessage.
                    if (!userName.equals(AppConfig2.getCurrentUserName())) {
                        clearTaskQueues();
                        clearAll();
                        // Only the DigestUtil digest of the password goes into LoginRequest,
                        // together with the SDK version string from JMessageClient.
                        String digest = DigestUtil.digest(password);
                        LoginRequest request = new LoginRequest(userName, digest, JMessageClient.getSdkVersionString(), rid);
                        request.setCallback(callback);
                        // Registration happens inside the task and after the status check, so a
                        // refused login never creates a pendingRequests entry.
                        pendingRequests.put(rid, request);
                        RequestExecutor.execute(request);
                    } else {
                        CallbackHelper.dispatchCallback(callback, 0, resultMessage);
                    }
                }
                return null;
            }
        });
    }

    /**
     * The uid check runs first, so a signed-out caller gets 871300 even when info is also null.
     * Only a signed-in caller with null info gets 871320.
     */
    public static void uploadResource(ResourceInfo info, BasicCallback callback, long rid) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        if (info == null) {
            Logger.error(STRINGS[0], STRINGS[43]);
            CallbackHelper.dispatchCallback(callback, 871320, STRINGS[42]);
            return;
        }
        UploadResourceRequest request = new UploadResourceRequest(uid, info, rid);
        request.setCallback(callback);
        pendingRequests.put(rid, request);
        Context context = AppContextHolder.appContext;
        RequestExecutor.execute(request);
    }

    /**
     * Generates its own rid from CallbackHelper.getServerTime instead of taking one from the
     * caller. Two calls that receive the same value share one pendingRequests slot, and the later
     * request replaces the earlier one. Null data is refused with 871301, but only after the uid
     * check.
     */
    public static void uploadBytes(ByteString data, boolean flag, RequestCallback<ByteString> callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            Logger.warn(STRINGS[0], STRINGS[14]);
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        if (data == null) {
            Logger.fatal(STRINGS[0], STRINGS[13]);
            CallbackHelper.dispatchCallback(callback, 871301, STRINGS[15]);
            return;
        }
        long rid = CallbackHelper.getServerTime();
        UploadBytesRequest request = new UploadBytesRequest(uid, rid, flag, data);
        request.setCallback(callback);
        pendingRequests.put(rid, request);
        Context context = AppContextHolder.appContext;
        RequestExecutor.execute(request);
    }

    /**
     * Takes a typed RequestCallback<Conversation>, and the signed-out refusal goes through the
     * same CallbackHelper.dispatchCallback call as the BasicCallback methods. The request is keyed
     * by rid.
     */
    public static void enterChatRoom(ChatRoomInfo info, long rid, RequestCallback<Conversation> callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            Logger.warn(STRINGS[0], STRINGS[9]);
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        EnterChatRoomRequest request = new EnterChatRoomRequest(info, uid, rid);
        request.setCallback(callback);
        pendingRequests.put(rid, request);
        Context context = AppContextHolder.appContext;
        RequestExecutor.execute(request);
    }

    /**
     * Sends a receipt only when a user is signed in and count is non-zero. Otherwise it logs the
     * uid and count and returns. No callback is involved, and nothing is registered in
     * pendingRequests.
     */
    public static void sendReadReceipt(Conversation conversation, int count, long rid) {
        long targetID = 0L;
        int targetType = 0;
        long uid = AppConfig2.getCurrentUid();
        if (uid != 0 && count != 0) {
            Object targetInfo = conversation.getTargetInfo();
            // For a single chat the user's ID is sent with type 3, and for a group the group ID
            // with type 4. A chat room logs and returns without sending. Any other conversation
            // type keeps targetID 0 and type 0. The casts require getTargetInfo to return UserInfo
            // or GroupInfo to match the conversation type.
            switch (conversation.getType()) {
                case single:
                    targetID = ((UserInfo) targetInfo).getUserID();
                    targetType = 3;
                    break;
                case group:
                    targetID = ((GroupInfo) targetInfo).getGroupID();
                    targetType = 4;
                    break;
                case chatroom:
                    Logger.info(STRINGS[0], STRINGS[25]);
                    return;
                default:
                    break;
            }
            SendReadReceiptRequest request = new SendReadReceiptRequest(targetID, targetType, count, rid, uid);
            Context context = AppContextHolder.appContext;
            RequestExecutor.execute(request);
        } else {
            Logger.error(STRINGS[0], (new StringBuilder(STRINGS[23])).append(uid).append(STRINGS[24]).append(count).toString());
        }
    }

    /**
     * LogoutRequest is constructed first, while AppConfig2 still holds the uid, because clearAll
     * later sets it to 0. After that, conversations, queued tasks, per-user state and the app
     * context holder are reset in that order. No callback is taken, and the method does not wait
     * for the request.
     */
    public static void logout(String userName, long rid) {
        RequestExecutor.execute(new LogoutRequest(userName, rid, AppConfig2.getCurrentUid()));
        ConversationStore.reset();
        clearTaskQueues();
        clearAll();
        AppContextHolder.reset();
    }

    /**
     * userID names the account whose password changes and is separate from uid, which only gates
     * the call. Both passwords are passed exactly as given; unlike login, no digest is applied
     * here.
     */
    public static void changePassword(String oldPassword, String newPassword, long userID, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            Logger.warn(STRINGS[0], STRINGS[28]);
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        ChangePasswordRequest request = new ChangePasswordRequest(userID, oldPassword, newPassword, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * flag and groupType reach the CreateGroupWithNameRequest constructor in the order groupType,
     * flag, the reverse of this method's parameter order. Both are int, so swapping them by
     * mistake would still compile. groupLevel is a boxed Integer and is forwarded as it is.
     */
    public static void createGroup(String groupName, String groupDesc, Integer groupLevel, int flag, int groupType,
                                   String avatarMediaID, long rid, CreateGroupCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[36])).append(uid).toString());
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }

        CreateGroupWithNameRequest request = new CreateGroupWithNameRequest(groupName, groupDesc, groupLevel, groupType, flag, avatarMediaID, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * All approval events go into one request under a single rid. An empty collection is not
     * refused here.
     */
    public static void handleGroupApprovals(Collection<GroupApprovalEvent> events, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[40])).append(uid).toString());
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        HandleGroupApprovalsRequest request = new HandleGroupApprovalsRequest(events, uid, rid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * type goes to UpdateContactRequest unchanged, and the request is keyed by rid.
     */
    public static void updateContact(long targetID, int type, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[16])).append(uid).toString());
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        UpdateContactRequest request = new UpdateContactRequest(targetID, type, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * note is forwarded without length or null checks; only the signed-in uid is enforced.
     */
    public static void updateFriendNote(long targetID, int type, String note, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[39])).append(uid).toString());
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        UpdateFriendNoteRequest request = new UpdateFriendNoteRequest(targetID, type, note, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * Polls the stored login state under key STRINGS[61], treating -1 as not yet known. With 2000
     * ms sleeps and a 30000 ms cap, temp runs 0, 2000, up to 28000, so the loop sleeps at most 15
     * times before giving up. An interrupted sleep is printed and the loop goes on, and the method
     * blocks its calling thread throughout.
     */
    public static boolean checkLoginStatus(Context context, BasicCallback callback) {
        long temp = 0;
        int loginState = MultiSpHelper.getInt(context, STRINGS[61], -1);
        long timeout = 30 * 1000;
        //if loginState is -1, then should sleep. wait for async update loginState.
        while (-1 == loginState && temp < timeout) {
            try {
                Thread.sleep(2 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            loginState = MultiSpHelper.getInt(context, STRINGS[61], -1);
            temp += 2 * 1000;
        }

        String msg;
        boolean isErr;
        int code;
        // Each known state maps to a fixed code: 0 succeeds; -1 still present after the wait gives
        // 871504; 1005, 1006, 1007, 1008 and 1009 give 871501, 871505, 871506, 871502 and 871503.
        // Any other state is reported with the state itself as the code: a state of 1010
        // dispatches code 1010 with STRINGS[62].
        switch (loginState) {

            case -1:
                msg = STRINGS[54];
                isErr = true;
                code = 871504;
                break;
            case 0:
                msg = STRINGS[56];
                isErr = false;
                code = 0;
                break;
            case 1005:
                msg = STRINGS[57];
                isErr = true;
                code = 871501;
                break;
            case 1006:
                msg = STRINGS[59];
                isErr = true;
                code = 871505;
                break;
            case 1007:
                msg = STRINGS[55];
                isErr = true;
                code = 871506;
                break;
            case 1008:
                msg = STRINGS[58];
                isErr = true;
                code = 871502;
                break;
            case 1009:
                msg = STRINGS[60];
                isErr = true;
                code = 871503;
                break;
            default:
                msg = STRINGS[62];
                isErr = true;
                code = loginState;
                break;
        }
        // Only failures reach callback here. On success the callback is left to the caller, as
        // login does by going on to build a LoginRequest.
        if (isErr) {
            CallbackHelper.dispatchCallback(callback, code, msg);
            return false;
        }

        return true;
    }

    /**
     * Returns false with no side effects when no user is signed in. Otherwise it may run
     * SessionChecker.check, then registers and executes an InitSessionRequest under rid and
     * returns true. The flag under STRINGS[73] defaults to false, so the session check runs when
     * that flag is absent and CallbackHelper.checkConnected(STRINGS[74]) is true.
     */
    public static boolean initSession(Context context, String appKey, long rid) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            //如果没有登陆就不初始化
            return false;
        }
        boolean isLocalStored = MultiSpHelper.getBoolean(context.getApplicationContext(), STRINGS[73], false);
        if (CallbackHelper.checkConnected(STRINGS[74]) && !isLocalStored) {
            SessionChecker.check(context, true);
        }

        InitSessionRequest request = new InitSessionRequest(appKey, rid, uid);

        pendingRequests.put(rid, request);
        RequestExecutor.execute(request);
        return true;
    }

    /**
     * The signed-out log line records targetID rather than uid. The request is keyed by rid.
     */
    public static void fetchUserInfo(long targetID, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[37])).append(targetID).toString());
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }

        FetchUserInfoRequest request = new FetchUserInfoRequest(targetID, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * Like sendSyncEvent, this runs without a uid check, a callback or a pendingRequests entry.
     * The current uid goes in as the third constructor argument even when it is 0.
     */
    public static void sendSyncDelete(long cid, long remoteConversationId) {

        long key = AppConfig2.getCurrentUid();

        SendSyncDeleteRequest request = new SendSyncDeleteRequest(cid, remoteConversationId, key);
        RequestExecutor.execute(request);
    }

    /**
     * Same unguarded, unregistered shape as sendSyncDelete, for marking a conversation read.
     */
    public static void sendSyncRead(long cid, long remoteId) {
        long key = AppConfig2.getCurrentUid();
        SendSyncReadRequest request = new SendSyncReadRequest(cid, remoteId, key);
        RequestExecutor.execute(request);
    }

    /**
     * Drops the tasks still waiting in the queues of the Task executor, the database transaction
     * queue, ExecutorHolder's executor and the HTTP task executor. Clearing a ThreadPoolExecutor's
     * queue does not interrupt tasks that are already running. Each executor must actually be a
     * ThreadPoolExecutor, or the cast throws ClassCastException.
     */
    private static void clearTaskQueues() {
        ((ThreadPoolExecutor) Task.executor).getQueue().clear();
        DbTransaction.clearQueue();
        ((ThreadPoolExecutor)ExecutorHolder.executor).getQueue().clear();
        ((ThreadPoolExecutor) AbstractTask.httpTaskExecutor).getQueue().clear();
    }


    /**
     * Deleting oneself as a friend, where targetID equals uid, is refused with 871317. The
     * signed-out log records targetID.
     */
    public static void deleteFriend(long targetID, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[20])).append(targetID).toString());
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        if (uid == targetID) {
            Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[21])).append(uid).toString());
            CallbackHelper.dispatchCallback(callback, 871317, STRINGS[1]);
            return;
        }
        DeleteFriendRequest request = new DeleteFriendRequest(targetID, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * Keyed by rid, with memberIDs forwarded in the caller's order.
     */
    public static void removeGroupMembers(long targetID, List<Long> memberIDs, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[5])).append(uid).toString());
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }

        RemoveGroupMembersRequest request = new RemoveGroupMembersRequest(targetID, memberIDs, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }


    /**
     * This constructor takes (targetID, memberIDs, uid, rid), the reverse of the rid-then-uid
     * order most request classes in this file use. Both values are long, so swapping them would
     * still compile.
     */
    public static void setGroupManagers(long targetID, List<Long> memberIDs, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[46])).append(uid).toString());
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }

        SetGroupManagersRequest request = new SetGroupManagersRequest(targetID, memberIDs, uid, rid);
        request.setCallback(callback);
        pendingRequests.put(rid, request);
        Context context = AppContextHolder.appContext;
        RequestExecutor.execute(request);
    }

    /**
     * Same uid-before-rid constructor order as SetGroupManagersRequest.
     */
    public static void modifyGroupAdmins(long targetID, List<Long> memberIDs, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[7])).append(uid).toString());
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }

        ModifyGroupAdminsRequest request =
                new ModifyGroupAdminsRequest(targetID, memberIDs, uid, rid);
        request.setCallback(callback);
        pendingRequests.put(rid, request);
        Context context = AppContextHolder.appContext;
        RequestExecutor.execute(request);
    }

    /**
     * Logs the fixed STRINGS[71] message without the uid, and passes uid before rid to the
     * constructor.
     */
    public static void fetchGroupMemberInfo(long targetID, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            Logger.warn(STRINGS[0], STRINGS[71]);
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }

        FetchGroupMemberInfoRequest request =
                new FetchGroupMemberInfoRequest(targetID, uid, rid);
        request.setCallback(callback);
        pendingRequests.put(rid, request);
        Context context = AppContextHolder.appContext;
        RequestExecutor.execute(request);
    }

    /**
     * Uses the rid-then-uid constructor order, unlike the neighbouring admin and tag requests.
     */
    public static void deleteGroupMembers(long targetID, List<Long> memberIDs, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[49])).append(uid).toString());
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }

        DeleteGroupMembersRequest request = new DeleteGroupMembersRequest(targetID, memberIDs, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * Another uid-before-rid constructor; the request is keyed by rid.
     */
    public static void setGroupTags(long targetID, List<Long> memberIDs, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[27])).append(uid).toString());
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }

        SetGroupTagsRequest request = new SetGroupTagsRequest(targetID, memberIDs, uid, rid);
        request.setCallback(callback);
        pendingRequests.put(rid, request);
        Context context = AppContextHolder.appContext;
        RequestExecutor.execute(request);
    }

    /**
     * memberIDs is the only per-member input passed; rid comes before uid here.
     */
    public static void setMemberNicknames(long targetID, List<Long> memberIDs, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[51])).append(uid).toString());
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }

        SetMemberNicknamesRequest request = new SetMemberNicknamesRequest(targetID, memberIDs, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * Standard sequence, with rid before uid; no self check is made on memberIDs.
     */
    public static void addGroupAdmins(long targetID, List<Long> memberIDs, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[29])).append(uid).toString());
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }

        AddGroupAdminsRequest request = new AddGroupAdminsRequest(targetID, memberIDs, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * InviteGroupMembersRequest takes uid before rid, unlike addGroupMembers, which targets the
     * same kind of list.
     */
    public static void inviteGroupMembers(long targetID, List<Long> memberIDs, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[70])).append(uid).toString());
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }

        InviteGroupMembersRequest request = new InviteGroupMembersRequest(targetID, memberIDs, uid, rid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        Context context = AppContextHolder.appContext;
        RequestExecutor.execute(request);
    }

    /**
     * Removing oneself as admin is refused with 871317. The check compares only the single
     * targetID, since this method takes no member list.
     */
    public static void removeGroupAdmin(long targetID, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            Logger.warn(STRINGS[0], STRINGS[32]);
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        if (targetID == uid) {
            Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[31])).append(uid).toString());
            CallbackHelper.dispatchCallback(callback, 871317, STRINGS[1]);
            return;
        }
        RemoveGroupAdminRequest request = new RemoveGroupAdminRequest(targetID, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * Transferring ownership to oneself is refused with 871317 before any request is built. Both
     * log lines here record an id after their prefix: targetID when signed out, uid when
     * self-targeted.
     */
    public static void transferGroupOwner(long targetID, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[3])).append(targetID).toString());
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        if (uid == targetID) {
            Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[4])).append(uid).toString());
            CallbackHelper.dispatchCallback(callback, 871317, STRINGS[1]);
            return;
        }

        TransferGroupOwnerRequest request = new TransferGroupOwnerRequest(targetID, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * Standard sequence keyed by rid; STRINGS[18] prefixes the signed-out log.
     */
    public static void removeFromGroup(long targetID, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[18])).append(uid).toString());
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }

        RemoveFromGroupRequest request = new RemoveFromGroupRequest(targetID, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * The signed-out log records targetID; the request is keyed by rid.
     */
    public static void fetchGroupInfo(long targetID, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[10])).append(targetID).toString());
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }

        FetchGroupInfoRequest request = new FetchGroupInfoRequest(targetID, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * Same shape as fetchGroupInfo, with STRINGS[35] as the log prefix.
     */
    public static void fetchFriendList(long targetID, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[35])).append(targetID).toString());
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }

        FetchFriendListRequest request = new FetchFriendListRequest(targetID, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * Same shape as fetchGroupInfo, with STRINGS[72] as the log prefix.
     */
    public static void fetchGroupMembers(long targetID, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            Logger.warn(STRINGS[0], (new StringBuilder(STRINGS[72])).append(targetID).toString());
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        FetchGroupMembersRequest request = new FetchGroupMembersRequest(targetID, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }


    /**
     * From here down to the six-argument updateGroupInfo, the signed-out path dispatches 871300
     * without logging. The rest follows the shared sequence of build, attach callback, register
     * under rid and execute.
     */
    public static void removeGroupKeepers(long groupID, List<Long> memberIDs, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        RemoveGroupKeepersRequest request = new RemoveGroupKeepersRequest(groupID, memberIDs, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * memberIDs is forwarded without checking whether it contains the current uid.
     */
    public static void addGroupBlacklist(long groupID, List<Long> memberIDs, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        AddGroupBlacklistRequest request = new AddGroupBlacklistRequest(groupID, memberIDs, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * Removal counterpart of addGroupBlacklist, with the same arguments and the same keying.
     */
    public static void delGroupBlacklist(long groupID, List<Long> memberIDs, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        DelGroupBlacklistRequest request = new DelGroupBlacklistRequest(groupID, memberIDs, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * type is an int passed through without a range check.
     */
    public static void changeGroupType(long groupID, int type, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        ChangeGroupTypeRequest request = new ChangeGroupTypeRequest(groupID, type, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * newAdminID is not compared with uid here, unlike transferGroupOwner.
     */
    public static void changeGroupAdmin(long groupID, long newAdminID, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        ChangeGroupAdminRequest request = new ChangeGroupAdminRequest(groupID, newAdminID, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * announcementID is an int that identifies the announcement to delete within groupID.
     */
    public static void delGroupAnnouncement(long groupID, int announcementID, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        DelGroupAnnouncementRequest request = new DelGroupAnnouncementRequest(groupID, announcementID, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * Takes a PublishAnnouncementCallback. sendMessage is a flag forwarded to the request; this
     * method does not send a message itself.
     */
    public static void publishGroupAnnouncement(long groupID, String text, boolean sendMessage, long rid, PublishAnnouncementCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        PublishGroupAnnouncementRequest request = new PublishGroupAnnouncementRequest(groupID, text, sendMessage, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * top is forwarded as given to SetTopAnnouncementRequest.
     */
    public static void setTopAnnouncement(long groupID, int announcementID, boolean top, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        SetTopAnnouncementRequest request = new SetTopAnnouncementRequest(groupID, announcementID, top, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * A single silence flag applies to the whole memberIDs list in one request.
     */
    public static void setGroupMemSilence(long groupID, boolean silence, List<Long> memberIDs, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        SetGroupMemSilenceRequest request = new SetGroupMemSilenceRequest(groupID, silence, memberIDs, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * Targets one memberID at a time, unlike setMemberNicknames, which takes a list.
     */
    public static void setMemNickname(long groupID, long memberID, String nickname, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        SetMemNicknameRequest request = new SetMemNicknameRequest(groupID, memberID, nickname, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * Second overload of updateGroupInfo. It passes the name, description and avatarMediaID
     * strings to a different UpdateGroupInfoRequest constructor than the eight-argument form.
     */
    public static void updateGroupInfo(long groupID, String name, String description, String avatarMediaID, long rid, BasicCallback callback) {
        long uid = AppConfig2.getCurrentUid();
        if (uid == 0) {
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        UpdateGroupInfoRequest request = new UpdateGroupInfoRequest(groupID, name, description, avatarMediaID, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * Takes uid from the caller instead of reading AppConfig2, so the 871300 refusal depends only
     * on the argument. rid comes from CallbackHelper.getServerTime. Block and unblock build the
     * same request class with true and false.
     */
    public static void blockGroupMessage(long groupID, long uid, BasicCallback callback) {
        if (uid == 0) {
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        long rid = CallbackHelper.getServerTime();
        BlockGroupMessageRequest request = new BlockGroupMessageRequest(groupID, true, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * The false counterpart of blockGroupMessage, with the same caller-supplied uid and
     * server-time rid.
     */
    public static void unblockGroupMessage(long groupID, long uid, BasicCallback callback) {
        if (uid == 0) {
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        long rid = CallbackHelper.getServerTime();
        BlockGroupMessageRequest request = new BlockGroupMessageRequest(groupID, false, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * Builds GroupNoDisturbRequest with true and follows the same caller-uid, server-time-rid
     * pattern as blockGroupMessage.
     */
    public static void enableNoDisturb(long groupID, long uid, BasicCallback callback) {
        if (uid == 0) {
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        long rid = CallbackHelper.getServerTime();
        GroupNoDisturbRequest request = new GroupNoDisturbRequest(groupID, true, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * The false counterpart of enableNoDisturb; two calls that receive the same server time share
     * one pendingRequests slot.
     */
    public static void disableNoDisturb(long groupID, long uid, BasicCallback callback) {
        if (uid == 0) {
            CallbackHelper.dispatchCallback(callback, 871300, STRINGS[2]);
            return;
        }
        long rid = CallbackHelper.getServerTime();
        GroupNoDisturbRequest request = new GroupNoDisturbRequest(groupID, false, rid, uid);
        request.setCallback(callback);
        pendingRequests.put(Long.valueOf(rid), request);
        RequestExecutor.execute(request);
    }

    /**
     * Receives heartbeat messages on the main looper and moves the actual send into a submitted
     * Task, so the key reads and the sendNotification call run on a Task thread.
     */
    private static final class MainHandler extends Handler {
        /**
         * Two entries, both passed to the Logger.warn call that runs each time a heartbeat fires.
         */
        private static final String[] STRINGS;

        // Builds the string table used by this handler
        static {
            String[] decoded = new String[2];
            String encoded = "";
            // step -1 fills slot 0 through the default branch, then step 0 fills slot 1 and leaves
            // the loop.
            int step = -1;
            // result and decoded refer to the same array. The default branch's decoded = result
            // leaves both names pointing at the table that STRINGS receives.
            String[] result = decoded;
            int index = 0;
            outer:
            while (true) {
                char[] chars = encoded.toCharArray();
                int length = chars.length;
                int pos;
                int phase;
                if (length <= 1) {
                    pos = 0;
                    phase = 0;
                } else {
                    pos = 0;
                    phase = 1;
                }
                while (true) {
                    if (phase == 0) {
                        int keyPos = pos;
                        char[] target = chars;
                        while (true) {
                            char current = target[pos];
                            int key;
                            // The same position-modulo-5 character rewrite as the outer class's
                            // table, with a different set of five constants.
                            switch (keyPos % 5) {
                                case 0:
                                    key = 75;
                                    break;
                                case 1:
                                    key = 127;
                                    break;
                                case 2:
                                    key = 17;
                                    break;
                                case 3:
                                    key = 64;
                                    break;
                                default:
                                    key = 90;
                                    break;
                            }
                            target[pos] = (char) (key ^ current);
                            pos = keyPos + 1;
                            if (length != 0) {
                                break;
                            }
                            target = chars;
                            keyPos = pos;
                            pos = length;
                        }
                        phase = 1;
                        continue;
                    }
                    if (length <= pos) {
                        String value = new String(chars).intern();
                        switch (step) {
                            case 0:
                                decoded[index] = value;
                                break outer;
                            default:
                                decoded[index] = value;
                                encoded = "";
                                index = 1;
                                decoded = result;
                                step = 0;
                                continue outer;
                        }
                    }
                    phase = 0;
                }
            }
            STRINGS = result;
        }

        MainHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(android.os.Message message) {
            // Only what == 1, the value of SEND_HB, is handled; every message then reaches
            // super.handleMessage.
            switch(message.what) {
                case 1:
                    Logger.warn(STRINGS[0], STRINGS[1]);
                    // The submitted task reads the sync, event and receipt keys for the current
                    // uid, sends the notification, and only then schedules the next beat. Each
                    // beat therefore re-arms the next one itself.
                    Task.submit(new Callable<Object>() {
                        @Override
                        public final Object call() throws Exception {
                            long uid = AppConfig2.getCurrentUid();
                            Context context = AppContextHolder.appContext;
                            long sKey = AppConfig2.getSyncKey(uid);
                            long myKey = AppConfig2.getSyncEventKey(uid);
                            long desKey = AppConfig2.getSyncReceiptKey(uid);
                            int options = AppConfig2.getSyncOptions();
                            // The server time is used as the rid passed to sendNotification.
                            long socketSessionId = CallbackHelper.getServerTime();
                            sendNotification(sKey, myKey, desKey, options, socketSessionId);
                            // Posting through MainHandler.this keeps the chain on the handler that
                            // startHeartbeat, restartHeartbeat and stopServices control by what
                            // code. 300000 ms puts the next beat 5 minutes out.
                            MainHandler.this.sendEmptyMessageDelayed(1, 300000L);
                            return null;
                        }
                    });
                    break;
                default:
                    break;
            }

            super.handleMessage(message);
        }
    }

    /**
     * Mutable outcome returned by prepareMessage. The setters return this so that code and message
     * chain, as in setCode(871300).setMessage(STRINGS[2]). A new Result holds code 0 and a null
     * message until the setters run.
     */
    public static final class Result {

        private int code;
        private String message;

        public final Result setCode(int code) {
            this.code = code;
            return this;
        }

        public final Result setMessage(String message) {
            this.message = message;
            return this;
        }

        public final String getMessage() {
            return this.message;
        }

        public final int getCode() {
            return this.code;
        }

        public Result() {
        }
    }
}
