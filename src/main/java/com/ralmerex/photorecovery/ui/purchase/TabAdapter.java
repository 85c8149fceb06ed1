/*
 * Supplies a pager of two purchase pages, each a PurchaseFragment built by newInstance with one of
 * the two type codes declared here.
 */
package com.ralmerex.photorecovery.ui.purchase;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TabAdapter extends FragmentPagerAdapter {
    public static int TYPE_REMOVE_ADS = 0;
    public static int TYPE_FILTER_PRO = 1;

    private int NUM_PAGE = 2;

    public TabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Page 0 gets TYPE_FILTER_PRO and page 1 gets TYPE_REMOVE_ADS, the reverse of their
        // numeric values; any other position falls back to TYPE_FILTER_PRO.
        switch (position) {
            case 0:
                return PurchaseFragment.newInstance(TYPE_FILTER_PRO);
            case 1:
                return PurchaseFragment.newInstance(TYPE_REMOVE_ADS);
        }
        return PurchaseFragment.newInstance(TYPE_FILTER_PRO);
    }

    @Override
    public int getCount() {
        return NUM_PAGE;
    }
}
