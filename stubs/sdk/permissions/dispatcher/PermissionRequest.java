package permissions.dispatcher;

/**
 * Stand-in for PermissionsDispatcher's PermissionRequest: a pending permission request that a
 * rationale dialog either lets go ahead or drops.
 */
public interface PermissionRequest {

    void proceed();

    void cancel();
}
