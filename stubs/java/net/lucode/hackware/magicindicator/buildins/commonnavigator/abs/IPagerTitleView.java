// Stand-in for MagicIndicator's IPagerTitleView (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs),
// written from this project's callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A title of the navigator; it is told how much it is selected, from 0 (not at all) to 1 (fully). */
public interface IPagerTitleView {
    void onSelectFraction(float fraction);
}
