// Stand-in for the Umeng Xiaomi push channel registrar (not served here; a plain stand-in): no-op.
package org.android.agoo.xiaomi;

import android.content.Context;

public final class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }
}
