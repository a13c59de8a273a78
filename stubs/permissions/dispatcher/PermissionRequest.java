// Stand-in for PermissionsDispatcher 2.x (not served by any registry; 4.x needs androidx): the request handed to
// an @OnShowRationale method, to ask again or give up.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
