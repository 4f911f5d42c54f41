package com.v2.languagelab;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import c.b.a.a.e.j;
import c.b.a.a.e.k;
import c.b.a.a.e.l;

import com.github.mikephil.charting.charts.PieChart;

import java.util.ArrayList;

/**
 * Shows a sample pie chart. The four values and their year labels are fixed in code, and nothing
 * is read from the database.
 */
public class PieActivity extends AppCompatActivity {
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_pie);

      PieChart mchart=findViewById(R.id.chart);
      ArrayList<l> pv=new ArrayList<>();
      pv.add(new l(508f,"2016"));
      pv.add(new l(108f,"2017"));
      pv.add(new l(208f,"2018"));
      pv.add(new l(308f,"2019"));
      k pds=new k(pv,"PIE CHART");
      pds.a= c.b.a.a.l.a_2.b(c.b.a.a.l.a_2.a);
      pds.d.clear();
      pds.d.add(Color.BLACK);
      pds.T(16f);
      j data=new j(pds);
      mchart.setData(data);
      mchart.getDescription().a=false;
      mchart.setCenterText("PIE CHART");
      mchart.animate();
   }
}
