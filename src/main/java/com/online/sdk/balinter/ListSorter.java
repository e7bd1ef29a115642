/*
 * Sorts AdOffer lists in place by estimated value, highest first, with a recursive quicksort over
 * inclusive index bounds, so a whole list is sorted by sort(list, 0, size - 1).
 */
package com.online.sdk.balinter;

import com.online.sdk.ad2.AdOffer;

import java.util.List;

public final class ListSorter {
    public static void sort(List<AdOffer> adList, int start, int end) {
        if (start < end) {
            int pos = partition(adList, start, end);
            // A negative position means partition failed, and that range and both its halves are
            // left as they are.
            if (pos < 0) {
                return;
            }
            sort(adList, start, pos - 1);
            sort(adList, pos + 1, end);
        }
    }

    /**
     * Hole-filling partition with the first element as pivot: larger values move left, smaller
     * ones move right, and the pivot lands in the last hole. Example: [3, 5, 1] becomes [5, 3, 1]
     * and returns 1.
     */
    private static int partition(List<AdOffer> dataSrc, int start, int end) {
        int pos = -1;
        try {
            AdOffer pivotItem = dataSrc.get(start);
            double pivotBid = pivotItem.getEstimatedValue();
            double bidItem = 0.0;
            while (start < end) {
                bidItem = dataSrc.get(end).getEstimatedValue();
                while (start < end && bidItem <= pivotBid) {
                    end--;
                    bidItem = dataSrc.get(end).getEstimatedValue();
                }
                if (start < end) {
                    dataSrc.set(start, dataSrc.get(end));
                    start++;
                }
                bidItem = dataSrc.get(start).getEstimatedValue();
                while (start < end && bidItem >= pivotBid) {
                    start++;
                    bidItem = dataSrc.get(start).getEstimatedValue();
                }
                if (start < end) {
                    dataSrc.set(end, dataSrc.get(start));
                    end--;
                }
            }
            dataSrc.set(start, pivotItem);
            pos = start;
        } catch (Exception e) {
            pos = -1;
        }
        return pos;
    }
}
