/*
 * Holds the custom permission names as compile-time constants, so code can refer to them by field
 * instead of repeating the literal strings.
 */
package com.belralin.constructer2;

public final class AppPermissions {
    public static final class PermissionNames {
        public static final String c2dMessagePermission = "com.belralin.constructer2.permission.C2D_MESSAGE";
        public static final String messagePermission = "com.belralin.constructer2.push.permission.MESSAGE";
        public static final String mipushReceivePermission = "com.belralin.constructer2.permission.MIPUSH_RECEIVE";
    }
}
