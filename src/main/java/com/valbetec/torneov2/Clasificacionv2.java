/*
 * Shows the league table. It reads every row of the clasificacion table, sorted into standing
 * order, and adds one horizontal row of fixed-width bold text cells per team to the vertical
 * layout llv. The query, the cursor walk and the building of the views all happen once in
 * onCreate, which closes the cursor and the database at the end.
 */
package com.valbetec.torneov2;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Clasificacionv2 extends Activity {

	private LinearLayout llv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clasificacionv2);
		
		llv = (LinearLayout)findViewById(R.id.llv);
		
		// Every screen opens the database with the same name "clasificacion" and version 1, so
		// they all read and write the same table.
		AdminSQLiteOpenHelper admin = new AdminSQLiteOpenHelper(this, "clasificacion", null, 1);
    	SQLiteDatabase bd = admin.getWritableDatabase();
    	
    	
    	
    	//seleccionar tabla de clasificacion en orden que debe mostrarse:
		Cursor c = bd.rawQuery("select * from clasificacion order by pts desc, pj desc, pg desc, gf desc, gc asc, equipo asc", null);
		
		
		//saber cuantas lineas tiene tabla:
		int fin = c.getCount();
    	
		
		//crear layouts horizontales con info de datos de cada equipo:
		float scale  = getResources().getDisplayMetrics().density;
		// Converts dp to pixels so the columns keep the same physical width on any screen; adding
		// 0.5 before the int cast rounds to the nearest pixel, e.g. at density 1.5, 50 dp gives
		// (int)(75 + 0.5) = 75 px and 40 dp gives 60 px.
		int cincuentadp = (int) (50 * scale + 0.5f);      //(ancho de casillas en dp, para que se vea igual en todos los dispositivos)
		int cientocincuentadp = (int) (150 * scale + 0.5f);
		int cuarentadp = (int) (40 * scale + 0.5f);
		
		
		// With an empty table fin is 0, the loop never runs and llv gets no rows.
		for (int i = 0; i < fin; i++){  //cada vuelta es un equipo
		
			c.moveToPosition(i);
		
			LinearLayout llh = new LinearLayout(this);
			
			TextView tvPos = new TextView(this);
			// The position is the cursor index plus one, so the ORDER BY alone decides it; teams
			// level on pts, pj, pg, gf and gc still get distinct positions, ordered by team name.
			tvPos.setText("   " + Integer.toString(i+1));
			tvPos.setWidth(cincuentadp);
			tvPos.setTypeface(null, Typeface.BOLD);
			
			llh.addView(tvPos); //guardar elementos de tabla en vista
			
			TextView tvEq = new TextView(this);
			// Columns 0 to 7 are read as equipo, pj, pg, pe, pp, gf, gc and pts, the order in
			// which the table is created when a tournament is saved.
			tvEq.setText(" " + c.getString(0));
			tvEq.setWidth(cientocincuentadp);
			tvEq.setTypeface(null, Typeface.BOLD);
			
			llh.addView(tvEq);
			
			TextView tvPj = new TextView(this);
			tvPj.setText(" " + c.getString(1));
			tvPj.setWidth(cuarentadp);
			tvPj.setTypeface(null, Typeface.BOLD);
			
			llh.addView(tvPj);
			
			TextView tvPg = new TextView(this);
			tvPg.setText(" " + c.getString(2));
			tvPg.setWidth(cuarentadp);
			tvPg.setTypeface(null, Typeface.BOLD);
			
			llh.addView(tvPg);
			
			TextView tvPe = new TextView(this);
			tvPe.setText(" " + c.getString(3));
			tvPe.setWidth(cuarentadp);
			tvPe.setTypeface(null, Typeface.BOLD);
			
			llh.addView(tvPe);
			
			TextView tvPp = new TextView(this);
			tvPp.setText(" " + c.getString(4));
			tvPp.setWidth(cuarentadp);
			tvPp.setTypeface(null, Typeface.BOLD);
			
			llh.addView(tvPp);
			
			TextView tvGf = new TextView(this);
			tvGf.setText(" " + c.getString(5));
			tvGf.setWidth(cuarentadp);
			tvGf.setTypeface(null, Typeface.BOLD);
			
			llh.addView(tvGf);
			
			TextView tvGc = new TextView(this);
			tvGc.setText(" " + c.getString(6));
			tvGc.setWidth(cuarentadp);
			tvGc.setTypeface(null, Typeface.BOLD);
			
			llh.addView(tvGc);
			
			TextView tvPts = new TextView(this);
			tvPts.setText(" " + c.getString(7));
			tvPts.setWidth(cuarentadp);
			tvPts.setTypeface(null, Typeface.BOLD);
			
			llh.addView(tvPts);  
			
			
			// Each team's row goes in below the earlier ones, so the screen keeps the query's
			// order.
			llv.addView(llh);   //añadir al LinearLayout vertical
		
		}
	
		// All values have already been copied into TextViews as text, so nothing needs the cursor
		// after this point.
		c.close();
		bd.close();

}
}
