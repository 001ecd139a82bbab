// Stand-in for MagicIndicator's CommonNavigator (net.lucode.hackware.magicindicator.buildins.commonnavigator),
// written from this project's callers: a row of titles from its adapter with the adapter's indicator over it.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends FrameLayout {

    private final LinearLayout titleContainer;
    private IPagerIndicator indicator;
    private boolean adjustMode;

    public CommonNavigator(Context context) {
        super(context);
        titleContainer = new LinearLayout(context);
        addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** true: the titles share the whole width. */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        titleContainer.removeAllViews();
        if (indicator != null) {
            removeView((View) indicator);
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // The titles sit in a plain row that never scrolls in this stub, unlike
            // MagicIndicator's CommonNavigator, which puts them in a horizontal scroll view when
            // adjust mode is off.
            titleContainer.addView((View) adapter.getTitleView(getContext(), i), adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        onPageScrolled(0, 0);
    }

    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    public void onPageScrolled(int position, float positionOffset) {
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            float fraction = i == position ? 1 - positionOffset : i == position + 1 ? positionOffset : 0;
            ((IPagerTitleView) titleContainer.getChildAt(i)).onSelectFraction(fraction);
        }
        if (indicator != null) {
            indicator.onPageScrolled(titleContainer, position, positionOffset);
        }
    }
}
