// Stand-in for the chart library (a renderer): it keeps what it is given and draws nothing. A colour palette.
package com.github.mikephil.charting.utils;

import java.util.ArrayList;
import java.util.List;

public class ColorTemplate {
    public static final int[] MATERIAL_COLORS = {0xFF2E7D32, 0xFFC62828, 0xFF1565C0, 0xFFF9A825, 0xFF6A1B9A};

    /** Turns colours into a list. */
    public static List<Integer> createColors(int[] colours) {
        List<Integer> list = new ArrayList<>();
        for (int colour : colours) {
            list.add(colour);
        }
        return list;
    }
}
