package permissions.dispatcher;

/**
 * Stand-in for PermissionsDispatcher's GrantableRequest: a request that also carries the call to
 * run once the permission is granted.
 */
public interface GrantableRequest extends PermissionRequest {

    void grant();
}
