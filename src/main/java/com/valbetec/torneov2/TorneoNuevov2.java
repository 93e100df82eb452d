package com.valbetec.torneov2;

import android.app.Activity;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates a new tournament: asks how many teams there are, shows one name field per team, then
 * rebuilds the table.
 */
public class TorneoNuevov2 extends Activity {
	
	

	private List<EditText> allEts = new ArrayList<EditText>();
	
	private EditText etContador;
	
	private LinearLayout llvacio;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_torneonuevov2);
		
		etContador = (EditText) findViewById(R.id.etContador);
		llvacio = (LinearLayout) findViewById(R.id.llvacio);

	}
	
	
	public void ok(View view)	{
		
	
		
		String contador = etContador.getText().toString();

		int cont;
		try {
			cont = Integer.parseInt(contador);
		} catch (NumberFormatException e) {
			Toast.makeText(this, "Introduce el número de equipos", Toast.LENGTH_SHORT).show();
			return;
		}
		
		

		// Each press replaces the earlier fields, so llvacio and allEts hold one set of fields.
		llvacio.removeAllViews();
		allEts.clear();
		for (int i = 1; i <= cont; i++) {
			
			
			TextView txtEquipo = new TextView(this);
			txtEquipo.setText(" Equipo " + i + ":");
			txtEquipo.setTypeface(null, Typeface.BOLD);

			
			
			EditText etEquipo = new EditText(this);
			
			// Team names are limited to 20 characters.
			int maxLength = 20;
			etEquipo.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
            
			allEts.add(etEquipo);
			llvacio.addView(txtEquipo);
			llvacio.addView(etEquipo);

		}

	}	
		
		
		
		public void guardar(View view) {
			
			if (allEts.isEmpty()) {
				Toast.makeText(this, "Introduce el número de equipos", Toast.LENGTH_SHORT).show();
				return;
			}
			
			AdminSQLiteOpenHelper admin = new AdminSQLiteOpenHelper(this, "clasificacion", null, 1);
			SQLiteDatabase bd = admin.getWritableDatabase();
			
			// Dropping the table erases all previous results, and every team starts again at zero.
			// It is done in one transaction, so the old table stays unless every team goes in.
			bd.beginTransaction();
			try {
				bd.execSQL("drop table if exists clasificacion");

				bd.execSQL("create table clasificacion(equipo text, pj integer, pg integer, pe integer, pp integer, gf integer, gc integer, pts integer, primary key(equipo))");
			

				int cont = allEts.size();
			

				String[] nbres = new String[allEts.size()];
			


				// Names are read from the fields shown, in the order they were added.
				for (int i = 1; i <= cont; i++) {


						nbres[i - 1] = allEts.get(i - 1).getText().toString();

				}

				for (int i = 1; i <= cont; i++) {

			
			

					String nbreeq = nbres[i - 1];

				
					// equipo is the primary key, so a repeated name, including a second empty one,
					// makes this insert throw a constraint exception, which rolls the whole change back.
					bd.execSQL("insert into clasificacion (equipo, pj, pg, pe, pp, gf, gc, pts)" 
							+ " values (?, '0', '0', '0', '0', '0', '0', '0')", new Object[] { nbreeq });

			
				}
			
				bd.setTransactionSuccessful();
			} catch (SQLException e) {
				Toast.makeText(this, "Los equipos deben tener nombres distintos", Toast.LENGTH_SHORT).show();
				return;
			} finally {
				bd.endTransaction();
				bd.close();
			}

			Toast.makeText(this, "Equipos cargados en la tabla", Toast.LENGTH_SHORT).show();
			
			finish();
		
		

		}
}
