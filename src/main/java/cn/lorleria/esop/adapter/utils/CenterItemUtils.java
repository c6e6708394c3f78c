/*
 * Pairs a position with a difference and picks the pair whose difference is smallest.
 */
package cn.lorleria.esop.adapter.utils;

import java.util.List;

public class CenterItemUtils {

    public static class CenterViewItem {
        public int position;
        public int differ;

        public CenterViewItem(int position, int differ) {
            this.position = position;
            this.differ = differ;
        }
    }

    public static CenterViewItem getMinDifferItem(List<CenterViewItem> items) {
        CenterViewItem minItem = items.get(0);
        for (int i = 0; i < items.size(); i++) {
            // Because of <=, a later equal differ replaces an earlier one, so ties return the
            // last; an empty list fails at get(0).
            if (items.get(i).differ <= minItem.differ)
                minItem = items.get(i);
        }
        return minItem;
    }
}
