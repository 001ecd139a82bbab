// Stand-in for PictureSelector's obfuscated helper j.e (the library is not served here). The
// callers call a(Activity) once storage access is granted; the stand-in picker needs no set-up.
package com.luck.picture.lib.j;

import android.app.Activity;

public final class e {
    public static void a(Activity activity) {
    }
}
