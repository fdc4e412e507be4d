// Part of the stand-in for the coach app's backend (see BackendServer): sends the RongCloud system
// and chat-room messages the real backend pushes when calls start, change and end, when a call is
// to be evaluated, and when the live-room mic queue changes, and tells the IM service each group's
// members. It goes through the in-process IM stand-in (stubs/rongim) as the sender "system"; system
// messages are addressed to one user each, chat-room messages to the live room's chat room (its id
// is the live id).
package stubserver;

import com.alvolio.heritage.ui.live.message.CallAudio;
import com.alvolio.heritage.ui.live.message.CallOver;
import com.alvolio.heritage.ui.live.message.CallRefresh;
import com.alvolio.heritage.ui.live.message.CallStart;
import com.alvolio.heritage.ui.live.message.ChatroomApplyNotify;
import com.alvolio.heritage.ui.live.message.ChatroomOut;
import com.alvolio.heritage.ui.live.message.ChatroomSay;
import com.alvolio.heritage.ui.live.message.ChatroomUnSay;
import com.alvolio.heritage.ui.live.message.ChatroomUpMic;
import com.alvolio.heritage.ui.live.message.ChatroomdownMic;
import com.alvolio.heritage.ui.live.message.ConsultAudio;
import com.alvolio.heritage.ui.live.message.ConsultCallEvalute;
import com.alvolio.heritage.ui.live.message.ConsultCallOver;
import com.alvolio.heritage.ui.live.message.ConsultCallRefresh;
import com.alvolio.heritage.ui.live.message.ConsultCallStart;
import com.alvolio.heritage.ui.live.message.GuardAudio;
import com.alvolio.heritage.ui.live.message.GuardCallEvalute;
import com.alvolio.heritage.ui.live.message.GuardCallOver;
import com.alvolio.heritage.ui.live.message.GuardCallRefresh;
import com.alvolio.heritage.ui.live.message.GuardCallStart;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

final class ImSignals {
    static final String SENDER = "system";

    private ImSignals() {
    }

    private static void send(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(SENDER);
        RongIMClient.getInstance().sendMessage(message, null, null, null);
    }

    private static void toUsers(List<String> userIds, MessageContent content) {
        for (String id : userIds) {
            send(id, Conversation.ConversationType.SYSTEM, content);
        }
    }

    /** An incoming call for each callee. */
    static void callStart(String family, String callId, List<String> to) {
        long now = System.currentTimeMillis();
        if ("consult".equals(family)) {
            ConsultCallStart m = new ConsultCallStart();
            m.setCallId(callId);
            m.setMsgTime(now);
            toUsers(to, m);
        } else if ("guard".equals(family)) {
            GuardCallStart m = new GuardCallStart();
            m.setCallId(callId);
            m.setMsgTime(now);
            toUsers(to, m);
        } else {
            CallStart m = new CallStart();
            m.setCallId(callId);
            m.setMsgTime(now);
            toUsers(to, m);
        }
    }

    /** Someone joined or left: participants reload the call. */
    static void callRefresh(String family, String callId, List<String> to) {
        if ("consult".equals(family)) {
            ConsultCallRefresh m = new ConsultCallRefresh();
            m.setCallId(callId);
            toUsers(to, m);
        } else if ("guard".equals(family)) {
            GuardCallRefresh m = new GuardCallRefresh();
            m.setCallId(callId);
            toUsers(to, m);
        } else {
            CallRefresh m = new CallRefresh();
            m.setCallId(callId);
            toUsers(to, m);
        }
    }

    /** The call ended. */
    static void callOver(String family, String callId, List<String> to) {
        if ("consult".equals(family)) {
            ConsultCallOver m = new ConsultCallOver();
            m.setCallId(callId);
            toUsers(to, m);
        } else if ("guard".equals(family)) {
            GuardCallOver m = new GuardCallOver();
            m.setCallId(callId);
            toUsers(to, m);
        } else {
            CallOver m = new CallOver();
            m.setCallId(callId);
            toUsers(to, m);
        }
    }

    /** A participant's mic changed. */
    static void callAudio(String family, String callId, String userId, int status, List<String> to) {
        if ("consult".equals(family)) {
            ConsultAudio m = new ConsultAudio();
            m.setCallId(callId);
            m.setUserId(userId);
            m.setAudioStatus(status);
            toUsers(to, m);
        } else if ("guard".equals(family)) {
            GuardAudio m = new GuardAudio();
            m.setCallId(callId);
            m.setUserId(userId);
            m.setAudioStatus(status);
            toUsers(to, m);
        } else {
            CallAudio m = new CallAudio();
            m.setCallId(callId);
            m.setUserId(userId);
            m.setAudioStatus(status);
            toUsers(to, m);
        }
    }

    /** Asks the call's coach to evaluate the finished call. */
    static void callEvaluate(String family, String callId, String coachId) {
        if ("consult".equals(family)) {
            ConsultCallEvalute m = new ConsultCallEvalute();
            m.setCallId(callId);
            send(coachId, Conversation.ConversationType.SYSTEM, m);
        } else if ("guard".equals(family)) {
            GuardCallEvalute m = new GuardCallEvalute();
            m.setCallId(callId);
            send(coachId, Conversation.ConversationType.SYSTEM, m);
        }
    }

    /** Tells the host that a user applied for the mic. */
    static void micApply(String liveId, String coachId, String userId) {
        ChatroomApplyNotify m = new ChatroomApplyNotify();
        m.setSendCount(2);
        m.setSendUserId(coachId);
        m.setExtra(userId);
        send(liveId, Conversation.ConversationType.CHATROOM, m);
    }

    static void micUp(String liveId, String senderId, String userId) {
        ChatroomUpMic m = new ChatroomUpMic();
        m.setUserId(userId);
        m.setSendCount(1);
        m.setSendUserId(senderId);
        send(liveId, Conversation.ConversationType.CHATROOM, m);
    }

    static void micDown(String liveId, String senderId, String userId) {
        ChatroomdownMic m = new ChatroomdownMic();
        m.setUserId(userId);
        m.setSendCount(1);
        m.setSendUserId(senderId);
        send(liveId, Conversation.ConversationType.CHATROOM, m);
    }

    /** Room muted: ChatroomUnSay. Unmuted: ChatroomSay. */
    static void roomSay(String liveId, String senderId, boolean locked) {
        if (locked) {
            ChatroomUnSay m = new ChatroomUnSay();
            m.setSendCount(1);
            m.setSendUserId(senderId);
            send(liveId, Conversation.ConversationType.CHATROOM, m);
        } else {
            ChatroomSay m = new ChatroomSay();
            m.setSendCount(1);
            m.setSendUserId(senderId);
            send(liveId, Conversation.ConversationType.CHATROOM, m);
        }
    }

    /** Tells the IM service a group's members, as the server does when a group is made. */
    static void groupMembers(String groupId, List<String> memberIds) {
        RongIMClient.syncGroup(groupId, memberIds);
    }

    /** Tells a kicked user to leave the room. */
    static void roomOut(String liveId, String senderId, String userId) {
        ChatroomOut m = new ChatroomOut();
        m.setSendCount(1);
        m.setSendUserId(senderId);
        m.setUserId(userId);
        send(liveId, Conversation.ConversationType.CHATROOM, m);
    }
}
