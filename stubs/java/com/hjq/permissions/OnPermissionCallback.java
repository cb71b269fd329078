// Stand-in for the XXPermissions library (com.hjq.permissions.OnPermissionCallback), which no
// package registry serves. The answer to one XXPermissions request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /**
     * @param permissions the permissions granted
     * @param all         true when every requested permission was granted
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * @param permissions the permissions denied
     * @param never       true when the system will not ask again for at least one of them
     *                    (denied with "don't ask again"): only the settings page can grant it
     */
    void onDenied(List<String> permissions, boolean never);
}
