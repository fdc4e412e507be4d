// Stand-in for the RongCloud IMLib class io.rong.imlib.model.MentionedInfo: who a message @-mentions.
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

public class MentionedInfo {
    private MentionedType type;
    private List<String> mentionedUserIdList;

    public enum MentionedType {
        NONE, ALL, PART
    }

    /**
     * IMLib's MentionedInfo also carries the mention text. This stub keeps only the type and the
     * user ids.
     */
    public MentionedInfo(MentionedType type, List<String> userIdList) {
        this.type = type;
        this.mentionedUserIdList = userIdList == null ? new ArrayList<String>() : userIdList;
    }

    public MentionedType getType() {
        return type;
    }

    public void setType(MentionedType type) {
        this.type = type;
    }

    public List<String> getMentionedUserIdList() {
        return mentionedUserIdList;
    }
}
