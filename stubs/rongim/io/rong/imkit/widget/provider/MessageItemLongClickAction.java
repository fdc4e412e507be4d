// Stand-in for the RongCloud IMKit class io.rong.imkit.widget.provider.MessageItemLongClickAction: one
// entry of the menu a long press on a message opens (title, when it shows, what it does).
package io.rong.imkit.widget.provider;

import android.content.Context;

import io.rong.imkit.model.UIMessage;

public class MessageItemLongClickAction {
    private final String title;
    private final Filter filter;
    private final MessageItemLongClickListener listener;

    public interface Filter {
        boolean filter(UIMessage message);
    }

    public interface MessageItemLongClickListener {
        boolean onMessageItemLongClick(Context context, UIMessage message);
    }

    private MessageItemLongClickAction(Builder builder) {
        title = builder.title;
        filter = builder.filter;
        listener = builder.listener;
    }

    public String getTitle(Context context) {
        return title;
    }

    public boolean filter(UIMessage message) {
        return filter == null || filter.filter(message);
    }

    public MessageItemLongClickListener getListener() {
        return listener;
    }

    public static class Builder {
        private String title;
        private Filter filter;
        private MessageItemLongClickListener listener;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder showFilter(Filter filter) {
            this.filter = filter;
            return this;
        }

        public Builder actionListener(MessageItemLongClickListener listener) {
            this.listener = listener;
            return this;
        }

        public MessageItemLongClickAction build() {
            return new MessageItemLongClickAction(this);
        }
    }
}
