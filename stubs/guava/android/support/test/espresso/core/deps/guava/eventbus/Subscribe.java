// Stand-in for Guava's EventBus annotation (espresso's copy): marks an event handler method; nothing reads it here.
package android.support.test.espresso.core.deps.guava.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
}
