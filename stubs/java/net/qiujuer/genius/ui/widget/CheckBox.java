// Stand-in for Genius-Android's CheckBox (net.qiujuer.genius.ui.widget), written from this project's callers:
// the platform CheckBox is all they need.
package net.qiujuer.genius.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CheckBox extends android.widget.CheckBox {

    public CheckBox(Context context) {
        super(context);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
