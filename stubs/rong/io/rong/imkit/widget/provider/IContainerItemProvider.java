// Stand-in for RongCloud IM (io.rong.imkit.widget.provider.IContainerItemProvider): item views of the
// conversation screen. MessageProvider subclasses, annotated with @ProviderTag, are registered with
// RongIM.registerMessageTemplate and draw one MessageContent class.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider {

    /** The item's view; bindView gets this same view back, for every item of the provider's class. */
    View newView(Context context, ViewGroup group);

    abstract class MessageProvider<T extends MessageContent> implements IContainerItemProvider {

        public abstract void bindView(View view, int position, T content, UIMessage message);

        /** One line for the conversation list. */
        public abstract Spannable getContentSummary(T data);

        public abstract void onItemClick(View view, int position, T content, UIMessage message);

        public void onItemLongClick(View view, int position, T content, UIMessage message) {
        }
    }
}
