// Stand-in for FlycoTabLayout's CustomTabEntity (com.flyco.tablayout.listener), written from this project's callers.
package com.flyco.tablayout.listener;

/** One tab of a CommonTabLayout: its title and its selected and unselected icon resources. */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
