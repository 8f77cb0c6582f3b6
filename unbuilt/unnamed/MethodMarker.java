/*
 * Method annotation kept at run time, carrying one ComponentLifecycle.Event that reflection can
 * read.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MethodMarker {
    ComponentLifecycle.Event value();
}
