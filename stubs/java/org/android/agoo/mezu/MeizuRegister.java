// Stand-in for the Umeng Meizu push channel registrar (not served here; a plain stand-in): no-op.
package org.android.agoo.mezu;

import android.content.Context;

public final class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
    }
}
