// Stand-in for PermissionsDispatcher's PermissionRequest (its 4.x needs AndroidX, which is not
// served here): handed to a rationale, which either asks the system again or gives up.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
