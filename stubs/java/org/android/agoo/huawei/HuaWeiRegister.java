// Stand-in for the Umeng Huawei push channel registrar (not served here; a plain stand-in): no-op.
package org.android.agoo.huawei;

import android.content.Context;

public final class HuaWeiRegister {
    public static void register(Context context) {
    }
}
