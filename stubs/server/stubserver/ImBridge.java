// Part of the stand-in for the coach app's backend (see BackendServer): the IM signals the real
// backend pushes through RongCloud. Endpoints queue them here while they hold the state lock; the
// server sends them after answering (flush), through ImSignals and the in-process IM stand-in.
// Run alone, outside an Android host, the IM stand-in has no main looper to deliver on: each signal
// fails to send, and flush logs it as not sent.
package stubserver;

import java.util.ArrayList;
import java.util.List;

final class ImBridge {
    private static final ThreadLocal<List<Runnable>> QUEUE = ThreadLocal.withInitial(ArrayList::new);

    private ImBridge() {
    }

    static void callStart(String family, String callId, List<String> to) {
        QUEUE.get().add(() -> ImSignals.callStart(family, callId, to));
    }

    static void callRefresh(String family, String callId, List<String> to) {
        QUEUE.get().add(() -> ImSignals.callRefresh(family, callId, to));
    }

    static void callOver(String family, String callId, List<String> to) {
        QUEUE.get().add(() -> ImSignals.callOver(family, callId, to));
    }

    static void callAudio(String family, String callId, String userId, int status, List<String> to) {
        QUEUE.get().add(() -> ImSignals.callAudio(family, callId, userId, status, to));
    }

    static void callEvaluate(String family, String callId, String coachId) {
        QUEUE.get().add(() -> ImSignals.callEvaluate(family, callId, coachId));
    }

    static void micApply(String liveId, String coachId, String userId) {
        QUEUE.get().add(() -> ImSignals.micApply(liveId, coachId, userId));
    }

    static void micUp(String liveId, String senderId, String userId) {
        QUEUE.get().add(() -> ImSignals.micUp(liveId, senderId, userId));
    }

    static void micDown(String liveId, String senderId, String userId) {
        QUEUE.get().add(() -> ImSignals.micDown(liveId, senderId, userId));
    }

    static void roomSay(String liveId, String senderId, boolean locked) {
        QUEUE.get().add(() -> ImSignals.roomSay(liveId, senderId, locked));
    }

    static void roomOut(String liveId, String senderId, String userId) {
        QUEUE.get().add(() -> ImSignals.roomOut(liveId, senderId, userId));
    }

    static void groupMembers(String groupId, List<String> memberIds) {
        QUEUE.get().add(() -> ImSignals.groupMembers(groupId, memberIds));
    }

    /** Drops what a failed request queued. */
    static void clear() {
        QUEUE.get().clear();
    }

    /** Sends what this thread's request queued. */
    static void flush() {
        List<Runnable> jobs = new ArrayList<>(QUEUE.get());
        QUEUE.get().clear();
        for (Runnable job : jobs) {
            try {
                job.run();
            } catch (LinkageError | RuntimeException e) {
                System.out.println("[stub backend] IM signal not sent: " + e);
            }
        }
    }
}
