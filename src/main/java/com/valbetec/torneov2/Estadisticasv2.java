/*
 * Shows per-team statistics in standing order. For each row of clasificacion, sorted the same way
 * as the league table, it appends a title line with position and name to llestadisticas, then six
 * bold statistic lines and a blank spacer. Averages and percentages come from the row's pj, pg,
 * pe, pp, gf and gc. A team with no games played takes a separate branch that prints zeros instead
 * of dividing by pj. All of this happens in onCreate, which closes the cursor and the database
 * when done.
 */
package com.valbetec.torneov2;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Estadisticasv2 extends Activity {

	private LinearLayout llestadisticas;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_estadisticasv2);

		llestadisticas = (LinearLayout) findViewById(R.id.llesatdisticas);
		
		

		AdminSQLiteOpenHelper admin = new AdminSQLiteOpenHelper(this,"clasificacion", null, 1);
		SQLiteDatabase bd = admin.getWritableDatabase();

		Cursor c = bd.rawQuery("select * from clasificacion"
				+ " order by pts desc, pj desc, pg desc, gf desc, gc asc, equipo asc", null);

		int fin = c.getCount();

		
		for (int i = 0; i < fin; i++){
			
			
			c.moveToPosition(i);
			
			
			// pj is column 1; with it at 0 the float divisions below would give NaN or Infinity
			// instead of throwing, so this branch prints literal zeros.
			if(c.getInt(1) == 0) {

			TextView txtEquipo = new TextView(this);
			txtEquipo.setText("  " + Integer.toString(i + 1) + "° "	+ c.getString(0));
			txtEquipo.setTypeface(null, Typeface.BOLD);
			txtEquipo.setTextSize(22);
			


			TextView txtGm = new TextView(this);
			txtGm.setText(" » Goles marcados por partido: "	+ 0);
			txtGm.setTypeface(null, Typeface.BOLD);
		


			TextView txtGe = new TextView(this);
			txtGe.setText(" » Goles encajados por partido: "	+ 0);
			txtGe.setTypeface(null, Typeface.BOLD);


			
			TextView txtDg = new TextView(this);
			txtDg.setText(" » Diferencia de goles: " + 0);
			txtDg.setTypeface(null, Typeface.BOLD);
		


			
			TextView txtVic = new TextView(this);
			txtVic.setText(" » Porcentaje de victorias: " + 0 + " %");
			txtVic.setTypeface(null, Typeface.BOLD);
		



			
			TextView txtEmp = new TextView(this);
			txtEmp.setText(" » Porcentaje de empates: " + 0 + " %");
			txtEmp.setTypeface(null, Typeface.BOLD); 
		



			
			TextView txtDer = new TextView(this);
			txtDer.setText(" » Porcentaje de derrotas: " + 0 + " %");
			txtDer.setTypeface(null, Typeface.BOLD); 
		



			
			// The single-space view works as a blank line that separates one team's block from the
			// next.
			TextView txtVacio = new TextView(this);
			txtVacio.setText(" ");
			
			
			llestadisticas.addView(txtEquipo);

			llestadisticas.addView(txtGm);

			llestadisticas.addView(txtGe);

			llestadisticas.addView(txtDg);

			llestadisticas.addView(txtVic);

			llestadisticas.addView(txtEmp);

			llestadisticas.addView(txtDer);
			
			llestadisticas.addView(txtVacio);

			} 
			
			
		

			
		else {

			// Rounds to two decimals by scaling by 100, rounding and dividing by 100.0: gf 7 over
			// pj 3 gives 2.333…, then 233, then 2.33.
			double gmpp = Math
					.round(c.getFloat(5) / c.getFloat(1) * 100) / 100.0;

			double gcpp = Math
					.round(c.getFloat(6) / c.getFloat(1) * 100) / 100.0;

			// Integer difference, negative when a team has let in more goals than it scored.
			int dg = c.getInt(5) - c.getInt(6);

			// The extra factor of 100 turns the ratio into a percent before the two-decimal
			// rounding: pg 2 over pj 3 gives 0.6667, then 6666.7, which rounds to 6667 and becomes
			// 66.67.
			double vicporc = Math
					.round(c.getFloat(2) / c.getFloat(1) * 100 * 100) / 100.0;

			// Each percentage is rounded on its own, so the three may not add up to exactly 100:
			// one win, one draw and one loss in three games give 33.33 three times, 99.99 in all.
			double empporc = Math
					.round(c.getFloat(3) / c.getFloat(1) * 100 * 100) / 100.0;

			double derporc = Math
					.round(c.getFloat(4) / c.getFloat(1) * 100 * 100) / 100.0;

			TextView txtEquipo = new TextView(this);
			txtEquipo.setText("  " + Integer.toString(i + 1) + "° "	+ c.getString(0));
			txtEquipo.setTypeface(null, Typeface.BOLD);
			txtEquipo.setTextSize(22);
			


			TextView txtGm = new TextView(this);
			txtGm.setText(" » Goles marcados por partido: "	+ Double.toString(gmpp));
			txtGm.setTypeface(null, Typeface.BOLD);
			txtGm.setMaxWidth(20);


			TextView txtGe = new TextView(this);
			txtGe.setText(" » Goles encajados por partido: "	+ Double.toString(gcpp));
			txtGe.setTypeface(null, Typeface.BOLD);
			txtGe.setMaxWidth(20);


			TextView txtDg = new TextView(this);
			txtDg.setText(" » Diferencia de goles: " + String.valueOf(dg));
			txtDg.setTypeface(null, Typeface.BOLD);
		


			TextView txtVic = new TextView(this);
			txtVic.setText(" » Porcentaje de victorias: "	+ Double.toString(vicporc) + " %");
			txtVic.setTypeface(null, Typeface.BOLD);
			txtVic.setMaxWidth(20);


			TextView txtEmp = new TextView(this);
			txtEmp.setText(" » Porcentaje de empates: "	+ Double.toString(empporc) + " %");
			txtEmp.setTypeface(null, Typeface.BOLD);
			txtEmp.setMaxWidth(20);

			TextView txtDer = new TextView(this);
			txtDer.setText(" » Porcentaje de derrotas: "	+ Double.toString(derporc) + " %");
			txtDer.setTypeface(null, Typeface.BOLD);
			txtDer.setMaxWidth(20);

			TextView txtVacio = new TextView(this);
			txtVacio.setText(" ");
			
			

			// The order of these addView calls is the order in which the lines appear under each
			// team.
			llestadisticas.addView(txtEquipo);

			llestadisticas.addView(txtGm);

			llestadisticas.addView(txtGe);

			llestadisticas.addView(txtDg);

			llestadisticas.addView(txtVic);

			llestadisticas.addView(txtEmp);

			llestadisticas.addView(txtDer);
			
			llestadisticas.addView(txtVacio);

		}

		}
		
		// Closed only after the loop, since every iteration moves the same cursor.
		c.close();
		bd.close();
	}

	

}
