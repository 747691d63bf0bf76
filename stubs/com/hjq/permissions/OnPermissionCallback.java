// Stand-in for XXPermissions: result of XXPermissions.request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** The permissions that are granted; all is true when every one asked for is. */
    void onGranted(List<String> permissions, boolean all);

    /** The permissions that are not granted; never is true when the system will no longer ask. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
