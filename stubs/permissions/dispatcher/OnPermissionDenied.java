// Stand-in for PermissionsDispatcher 2.x (not served by any registry; 4.x needs androidx): the annotation only.
// No processor runs; the *PermissionsDispatcher classes beside the annotated activities are checked in.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnPermissionDenied {
    String[] value();
}
