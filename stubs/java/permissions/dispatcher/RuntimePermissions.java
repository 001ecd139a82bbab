// Stand-in for PermissionsDispatcher's @RuntimePermissions (its 4.x needs AndroidX, which is not
// served here). A marker only: the app's own helpers in activity/ do the dispatching.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {
}
