// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by any registry here): only the members this app calls.
package net.lucode.hackware.magicindicator.abs;

/** The view a MagicIndicator shows; it follows the pager's page events. */
public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
