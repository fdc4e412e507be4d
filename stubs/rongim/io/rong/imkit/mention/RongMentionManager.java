// Stand-in for the RongCloud IMKit class io.rong.imkit.mention.RongMentionManager: hands over the
// members picked with "@" in the input when the send button is pressed. This input has no member
// picker, so nothing is ever mentioned and the answer is null (as the SDK's is when nobody is).
package io.rong.imkit.mention;

import io.rong.imlib.model.MentionedInfo;

public class RongMentionManager {
    private static final RongMentionManager INSTANCE = new RongMentionManager();

    public static RongMentionManager getInstance() {
        return INSTANCE;
    }

    public MentionedInfo onSendButtonClick() {
        return null;
    }
}
