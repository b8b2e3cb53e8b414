/*
 * Holds four lists for top tabs and builds fixed argument bundles for three fragments. The lists
 * are final and start empty, and the getters return the lists themselves, not copies, so callers
 * read and add to the same live lists.
 */
package com.dorvania.android.phone.model;

import android.os.Bundle;

import java.util.ArrayList;

public class HomeMenu {
    // The top tabs, one entry per category, filled by HomeMenuParser
    public final ArrayList<String> topKeys = new ArrayList<String>();
    public final ArrayList<String> topTitles = new ArrayList<String>();
    public final ArrayList<Integer> topIndexs = new ArrayList<Integer>();
    public final ArrayList<Bundle> extraInfos = new ArrayList<Bundle>();

    public ArrayList<String> getTopKeys() {
        return topKeys;
    }

    public ArrayList<String> getTopTitles() {
        return topTitles;
    }

    public ArrayList<Integer> getTopIndexs() {
        return topIndexs;
    }

    public ArrayList<Bundle> getExtraInfos() {
        return extraInfos;
    }

    /**
     * Trace: at i=0 it creates a bundle with cat_id "0" and list show type 1. At i=1 it creates a
     * new bundle with grid show type 2. At i=2 the default case creates nothing and stores the i=1
     * bundle again. Slots 1 and 2 are therefore one object, and a key put into either appears in
     * both.
     */
    public Bundle[] getFragmentExtra() {
        Bundle bundle = null;
        Bundle[] bundles = new Bundle[3];
        for (int i = 0; i < bundles.length; i++) {
            switch (i) {
                case 0:
                    bundle = new Bundle();
                    bundle.putString("extra_string_cat_id", "0");
                    bundle.putInt("extra_list_show_type", 1);
                    break;
                case 1:
                    bundle = new Bundle();
                    bundle.putInt("extra_grid_show_type", 2);
                    break;

                default:
                    break;
            }
            // the last slot reuses the bundle built for the previous index
            bundles[i] = bundle;
        }
        return bundles;
    }
}
