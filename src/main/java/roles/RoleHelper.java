/*
 * Two thin wrappers over RoleManager for ROLE_CALL_SCREENING. The request intent is meant to be
 * started for a result; the system shows the role dialog and reports the outcome back.
 */
package roles;

import android.app.role.RoleManager;
import android.content.Intent;

/**
 * The role the app asks to be the default for: call screening, which SimpleCallScreeningService
 * serves. Callers check for API 29 before using it.
 */
public final class RoleHelper {

    private RoleHelper() {
    }

    public static boolean isRoleHeld(RoleManager roleManager) {
        return roleManager.isRoleHeld(RoleManager.ROLE_CALL_SCREENING);
    }

    public static Intent createRequestIntent(RoleManager roleManager) {
        return roleManager.createRequestRoleIntent(RoleManager.ROLE_CALL_SCREENING);
    }
}
