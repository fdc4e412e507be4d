// Stand-in for the RongCloud IMKit class io.rong.imkit.RongContext: the IMKit context made by
// RongIM.init; keeps the user and group info caches, the current user's info and the message
// templates. getInstance() is null before RongIM.init.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongContext extends ContextWrapper {
    private static RongContext instance;
    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> templates = new HashMap<>();
    private UserInfo currentUserInfo;

    private RongContext(Context base) {
        super(base);
    }

    /** Made once per Application; a new Application gets new caches. */
    static void init(Context context) {
        if (instance == null || instance.getBaseContext() != context.getApplicationContext()) {
            instance = new RongContext(context.getApplicationContext());
        }
    }

    public static RongContext getInstance() {
        return instance;
    }

    /** The info set with RongIM.setCurrentUserInfo, else the cached info of the connected user. */
    public UserInfo getCurrentUserInfo() {
        if (currentUserInfo != null) {
            return currentUserInfo;
        }
        String userId = RongIMClient.getInstance().getCurrentUserId();
        return userId == null ? null : users.get(userId);
    }

    void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
    }

    public UserInfo getUserInfoFromCache(String userId) {
        return userId == null ? null : users.get(userId);
    }

    void putUserInfo(UserInfo userInfo) {
        users.put(userInfo.getUserId(), userInfo);
    }

    public Group getGroupInfoFromCache(String groupId) {
        return groupId == null ? null : groups.get(groupId);
    }

    void putGroupInfo(Group group) {
        groups.put(group.getId(), group);
    }

    public void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass().getName() + " has no @ProviderTag");
        }
        templates.put(tag.messageContent(), provider);
    }

    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        return templates.get(type);
    }
}
