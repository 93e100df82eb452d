/*
 * Records one match result. onCreate shows a banner ad and fills both spinners with the team names
 * from clasificacion in standing order, and the two spinners share one adapter. finDelPartido
 * checks the two score fields and the selections. It then walks every table row, and for each of
 * the two chosen teams it rewrites games played, win, draw or loss, goals for and against, and
 * points under a 3-1-0 points rule. At the end it closes the screen.
 */
package com.valbetec.torneov2;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class PartidoNuevov2 extends Activity {

	private String pubCode = "YOUR_AD_UNIT_ID";

	private AdView adv;

	private EditText etRes1, etRes2;

	private Spinner spinner1, spinner2;

	private LinearLayout llAnuncioPN;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_partidonuevov2);

		etRes1 = (EditText) findViewById(R.id.etRes1);

		etRes2 = (EditText) findViewById(R.id.etRes2);

		spinner1 = (Spinner) findViewById(R.id.spinner1);

		spinner2 = (Spinner) findViewById(R.id.spinner2);

		llAnuncioPN = (LinearLayout) findViewById(R.id.llAnuncioPN);

		adv = new AdView(this);
		adv.setAdSize(AdSize.BANNER);
		adv.setAdUnitId(pubCode);

		llAnuncioPN.addView(adv);
		AdRequest.Builder arb = new AdRequest.Builder();

		// The emulator is registered as a test device, so requests made from it get test ads.
		arb.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
		adv.loadAd(arb.build());

		AdminSQLiteOpenHelper admin = new AdminSQLiteOpenHelper(this,"clasificacion", null, 1);
		SQLiteDatabase bd = admin.getWritableDatabase();

		Cursor c = bd.rawQuery("select equipo from clasificacion"
			+ " order by pts desc, pj desc, pg desc, gf desc, gc asc, equipo asc", null);

		int fin = c.getCount();

		// The array is sized to the row count; with no teams both spinners end up empty.
		String[] opciones = new String[fin];

		for (int i = 0; i < fin; i++) {

			c.moveToPosition(i);
			opciones[i] = c.getString(0);

		}

		c.close();
		bd.close();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, opciones);

		// Both spinners use the same adapter, so they list the same names in the same order.
		spinner1.setAdapter(adapter);

		spinner2.setAdapter(adapter);

	}

	
	
	public void finDelPartido(View view) {

		String valor1 = etRes1.getText().toString();

		String valor2 = etRes2.getText().toString();

		// A score left blank stops the save here, before the database is opened.
		if (valor1.equals("") | valor2.equals("")) {

			Toast.makeText(this, "Introduce resultado", Toast.LENGTH_SHORT)
					.show();

		} else if (spinner1.getSelectedItem() == null | spinner2.getSelectedItem() == null) {

			// With no tournament yet both spinners are empty, so there are no two teams to pick.
			Toast.makeText(this, "Selecciona dos equipos distintos", Toast.LENGTH_SHORT)
					.show();

		} else {

			// nro1 is the score of the team chosen in spinner1 and nro2 that of spinner2.
			int nro1 = Integer.parseInt(valor1);

			int nro2 = Integer.parseInt(valor2);

			String selec1 = spinner1.getSelectedItem().toString();

			String selec2 = spinner2.getSelectedItem().toString();

			AdminSQLiteOpenHelper admin = new AdminSQLiteOpenHelper(this,"clasificacion", null, 1);
			SQLiteDatabase bd = admin.getWritableDatabase();

			// Whole rows are read again here, so each update starts from the totals stored at this
			// moment.
			Cursor c = bd.rawQuery("select * from clasificacion", null);

			int fin = c.getCount();

			if (selec1 == selec2) {

				Toast.makeText(this, "Selecciona dos equipos distintos",
						Toast.LENGTH_SHORT).show();
				c.close();
				bd.close();
			} else {

				for (int i = 0; i < fin; i++) {

					c.moveToPosition(i);

					String eqtabla = c.getString(0);

					// The two name checks are separate ifs, so a single pass over the table finds
					// both teams; rows matching neither name are left unchanged.
					if (selec1.equals(eqtabla)) {

						int pjv = c.getInt(1);

						int pgv = c.getInt(2);

						int pev = c.getInt(3);

						int ppv = c.getInt(4);

						int gfv = c.getInt(5);

						int gcv = c.getInt(6);

						int ptsv = c.getInt(7);

						// Worked example: if selec1 has pj 2, pg 1, gf 3, gc 2 and pts 3 and the
						// result is 2-1, the values become pj 3, pg 2, gf 5, gc 3 and pts 6.
						int pjn = pjv + 1;

						int pgn = 0;

						int pen = 0;

						int ppn = 0;

						int gfn = gfv + nro1;

						int gcn = gcv + nro2;

						int ptsn = 0;

						// Exactly one of the three comparisons holds, so each team gets one
						// update; that update writes only the counter that changes (pg, pp or pe),
						// so the other two keep their stored values.
						if (nro1 > nro2) { // gana selec1

							pgn = pgv + 1;

							ptsn = ptsv + 3;

							// The numbers are quoted into the SQL text and stored in integer
							// columns, where SQLite converts them back to integers; the team name
							// is passed as a bound ? argument.
							bd.execSQL("update clasificacion set pj='" + pjn
									+ "', " + "pg='" + pgn + "', " + "gf='"
									+ gfn + "', " + "gc='" + gcn + "', "
									+ "pts='" + ptsn + "' " + "where equipo=?",
									new Object[] { eqtabla });

						}

						if (nro1 < nro2) { // gana selec2

							ppn = ppv + 1;

							ptsn = ptsv + 0;

							bd.execSQL("update clasificacion set pj='" + pjn
									+ "', " + "pp='" + ppn + "', " + "gf='"
									+ gfn + "', " + "gc='" + gcn + "', "
									+ "pts='" + ptsn + "' " + "where equipo=?",
									new Object[] { eqtabla });

						}

						if (nro1 == nro2) { // empate

							pen = pev + 1;

							ptsn = ptsv + 1;

							bd.execSQL("update clasificacion set pj='" + pjn
									+ "', " + "pe='" + pen + "', " + "gf='"
									+ gfn + "', " + "gc='" + gcn + "', "
									+ "pts='" + ptsn + "' " + "where equipo=?",
									new Object[] { eqtabla });

						}

					}

					if (selec2.equals(eqtabla)) {

						int pjv = c.getInt(1);

						int pgv = c.getInt(2);

						int pev = c.getInt(3);

						int ppv = c.getInt(4);

						int gfv = c.getInt(5);

						int gcv = c.getInt(6);

						int ptsv = c.getInt(7);

						int pjn = pjv + 1;

						int pgn = 0;

						int pen = 0;

						int ppn = 0;

						// Mirrors the selec1 branch with the goals swapped, because for this team
						// nro2 counts as scored and nro1 as conceded.
						int gfn = gfv + nro2;

						int gcn = gcv + nro1;

						int ptsn = 0;

						if (nro1 > nro2) { // gana selec1

							// When selec1 wins, this team gets a loss and its points stay the
							// same.
							ppn = ppv + 1;

							ptsn = ptsv + 0;

							bd.execSQL("update clasificacion set pj='" + pjn
									+ "', " + "pp='" + ppn + "', " + "gf='"
									+ gfn + "', " + "gc='" + gcn + "', "
									+ "pts='" + ptsn + "' " + "where equipo=?",
									new Object[] { eqtabla });

						}

						if (nro1 < nro2) { // gana selec2

							pgn = pgv + 1;

							ptsn = ptsv + 3;

							bd.execSQL("update clasificacion set pj='" + pjn
									+ "', " + "pg='" + pgn + "', " + "gf='"
									+ gfn + "', " + "gc='" + gcn + "', "
									+ "pts='" + ptsn + "' " + "where equipo=?",
									new Object[] { eqtabla });

						}

						if (nro1 == nro2) { // empate

							pen = pev + 1;

							ptsn = ptsv + 1;

							bd.execSQL("update clasificacion set pj='" + pjn
									+ "', " + "pe='" + pen + "', " + "gf='"
									+ gfn + "', " + "gc='" + gcn + "', "
									+ "pts='" + ptsn + "' " + "where equipo=?",
									new Object[] { eqtabla });

						}

					}
				}

				// The cursor and database are closed before finishing, after both teams have been
				// updated.
				c.close();
				bd.close();

				Toast.makeText(this, "Resultados guardados",
						Toast.LENGTH_SHORT).show();

				// Closing the activity brings back the screen that opened it.
				finish();

			}
		}

	}

}
