package com.devspark.sidenavigation;

/**
 * Replacement of the side navigation library's callback (the library is served by no registry),
 * written from its callers. It is told the id of each menu item that is tapped.
 */
public interface ISideNavigationCallback {

	void onSideNavigationItemClick(int itemId);
}
