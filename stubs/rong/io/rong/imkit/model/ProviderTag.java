// Stand-in for RongCloud IM (io.rong.imkit.model.ProviderTag): ties a message item provider to its
// MessageContent class and says how the conversation screen frames its items.
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    Class<?> messageContent();

    /** Shows the sent state ("发送中", "已发送", "发送失败") under the current user's own items. */
    boolean showReadState() default false;

    /** Shows the sender's portrait beside the item. */
    boolean showPortrait() default true;
}
