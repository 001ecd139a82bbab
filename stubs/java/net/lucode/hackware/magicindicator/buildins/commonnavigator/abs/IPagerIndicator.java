// Stand-in for MagicIndicator's IPagerIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs),
// written from this project's callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.widget.LinearLayout;

/** The mark under the titles; it follows the scroll position over the given title row. */
public interface IPagerIndicator {
    void onPageScrolled(LinearLayout titles, int position, float positionOffset);
}
