/*
 * Activity that shows a pie chart of four fixed slices labelled with years, built entirely from
 * hardcoded values with no database or intent input.
 */
package com.v2.languagelab;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;

public class PieActivity extends AppCompatActivity {
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_pie);

      PieChart mchart=findViewById(R.id.chart);
      ArrayList<PieEntry> pv=new ArrayList<>();
      // Each slice is sized by its share of the total 1132; for example 508 of 1132 is about 45
      // percent.
      pv.add(new PieEntry(508f,"2016"));
      pv.add(new PieEntry(108f,"2017"));
      pv.add(new PieEntry(208f,"2018"));
      pv.add(new PieEntry(308f,"2019"));
      // The data set label and the center text both read PIE CHART, and the description is
      // disabled, so the center text alone titles the chart.
      PieDataSet pds=new PieDataSet(pv,"PIE CHART");
      pds.setColors(ColorTemplate.createColors(ColorTemplate.MATERIAL_COLORS));
      pds.setValueTextColor(Color.BLACK);
      pds.setValueTextSize(16f);
      PieData data=new PieData(pds);
      mchart.setData(data);
      mchart.getDescription().setEnabled(false);
      mchart.setCenterText("PIE CHART");
      mchart.animate();
   }
}
