/*
 * Runs the app under Robolectric the way a user would, checking the menu, the new-tournament,
 * new-match, standings and statistics screens. All of them share the clasificacion table, which
 * the helpers reach through AdminSQLiteOpenHelper. Each test first seeds rows with equipo, then
 * opens a screen through abrir, which starts a fresh menu, clicks one of its buttons and builds
 * the activity that the click started. It then drives that screen's views and reads the table back
 * with fila or tabla. Seeding has to come before abrir, because the screens show the table's rows
 * as soon as they are set up.
 */
package com.valbetec.torneov2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's jobs as a user runs them: started from the manifest's launcher, screens opened from
 * the menu, values typed into the views and the bound buttons clicked.
 */
@RunWith(RobolectricTestRunner.class)
public class TorneoTest {

	@Test
	public void startsAtTheMenuWithBannerAndFourButtons() throws Exception {
		// arrancar resolves the launcher intent, so this also checks that the manifest launches
		// Menuv2.
		Activity menu = arrancar();

		assertTrue(menu instanceof Menuv2);
		LinearLayout llAnuncio = menu.findViewById(R.id.llAnuncioMenu);
		assertTrue(llAnuncio.getChildAt(0) instanceof AdView);
		for (int boton : new int[] { R.string.torneo_nuevo, R.string.partido_nuevo,
				R.string.estadisticas, R.string.clasificacion }) {
			// boton asserts that exactly one view shows each label, so a missing or duplicated
			// button fails before isShown is checked.
			assertTrue(boton(menu, boton).isShown());
		}
	}

	@Test
	public void menuButtonsOpenTheirScreens() throws Exception {
		// Each abrir call starts its own menu, so the four checks share no activity.
		assertTrue(abrir(R.string.torneo_nuevo) instanceof TorneoNuevov2);
		assertTrue(abrir(R.string.partido_nuevo) instanceof PartidoNuevov2);
		assertTrue(abrir(R.string.estadisticas) instanceof Estadisticasv2);
		assertTrue(abrir(R.string.clasificacion) instanceof Clasificacionv2);
	}

	@Test
	public void newTournamentReplacesTheTableWithTheTypedTeams() throws Exception {
		// This row has to vanish: at the end the table holds only the two typed teams.
		equipo("Viejo", 1, 1, 0, 0, 3, 0, 3);
		Activity torneo = abrir(R.string.torneo_nuevo);

		((EditText) torneo.findViewById(R.id.etContador)).setText("2");
		boton(torneo, R.string.ok).performClick();
		LinearLayout llvacio = torneo.findViewById(R.id.llvacio);
		// Two teams give four children, each a label followed by its EditText, so indexes 1 and 3
		// are the name fields and index 2 is the second label.
		assertEquals(4, llvacio.getChildCount());
		assertEquals(" Equipo 2:", ((TextView) llvacio.getChildAt(2)).getText().toString());
		((EditText) llvacio.getChildAt(1)).setText("Leones");
		((EditText) llvacio.getChildAt(3)).setText("Deportivo Universitario");
		boton(torneo, R.string.guardar).performClick();

		assertEquals("Equipos cargados en la tabla", ShadowToast.getTextOfLatestToast());
		assertTrue(torneo.isFinishing());
		// The long name is stored cut to 20 characters, "Deportivo Universita"; tabla sorts by
		// name, so it is listed first.
		assertEquals("[Deportivo Universita, Leones]", tabla().toString());
		// A zero array: a new team starts with nothing played and no points.
		assertArrayEquals(new int[7], fila("Leones"));
		assertArrayEquals(new int[7], fila("Deportivo Universita"));
	}

	@Test
	public void newTournamentKeepsTheOldTableUntilItsShownNamesCanBeSaved() throws Exception {
		equipo("Viejo", 1, 1, 0, 0, 3, 0, 3);
		Activity torneo = abrir(R.string.torneo_nuevo);
		EditText etContador = torneo.findViewById(R.id.etContador);
		LinearLayout llvacio = torneo.findViewById(R.id.llvacio);

		// With the counter empty, OK only warns, and a save after that writes nothing, so the old
		// row survives.
		boton(torneo, R.string.ok).performClick();
		assertEquals("Introduce el número de equipos", ShadowToast.getTextOfLatestToast());
		boton(torneo, R.string.guardar).performClick();
		assertEquals("[Viejo]", tabla().toString());

		// Typing 3 and then 2 checks that OK rebuilds the fields instead of adding to them: the
		// count ends at 4, not 10.
		etContador.setText("3");
		boton(torneo, R.string.ok).performClick();
		etContador.setText("2");
		boton(torneo, R.string.ok).performClick();
		assertEquals(4, llvacio.getChildCount());
		((EditText) llvacio.getChildAt(1)).setText("Leones");
		((EditText) llvacio.getChildAt(3)).setText("Leones");
		boton(torneo, R.string.guardar).performClick();
		// Duplicate names are refused before the old table is touched.
		assertEquals("Los equipos deben tener nombres distintos", ShadowToast.getTextOfLatestToast());
		assertEquals("[Viejo]", tabla().toString());

		// The counter now reads 5, yet the save uses the two fields on screen, so the counter's
		// current text does not decide what is saved.
		etContador.setText("5");
		((EditText) llvacio.getChildAt(3)).setText("Tigres");
		boton(torneo, R.string.guardar).performClick();
		assertTrue(torneo.isFinishing());
		assertEquals("[Leones, Tigres]", tabla().toString());
	}

	@Test
	public void newMatchUpdatesBothTeams() throws Exception {
		equipo("Azul", 0, 0, 0, 0, 0, 0, 0);
		equipo("Blanco", 1, 1, 0, 0, 2, 0, 3);
		equipo("Rojo", 1, 0, 1, 0, 1, 1, 1);
		Activity partido = abrir(R.string.partido_nuevo);

		assertTrue(((LinearLayout) partido.findViewById(R.id.llAnuncioPN)).getChildAt(0) instanceof AdView);
		// The order Blanco 3 points, Rojo 1, Azul 0 differs from insertion order and follows
		// points, highest first.
		assertEquals("[Blanco, Rojo, Azul]", opciones(partido, R.id.spinner1).toString());
		assertEquals("[Blanco, Rojo, Azul]", opciones(partido, R.id.spinner2).toString());
		// Index 2 is Azul with 2 goals and index 0 is Blanco with 1, so Azul wins.
		jugar(partido, 2, "2", 0, "1");

		assertEquals("Resultados guardados", ShadowToast.getTextOfLatestToast());
		assertTrue(partido.isFinishing());
		// Azul goes from zeros to pj 1, pg 1, gf 2, gc 1, pts 3; Blanco adds a played match and a
		// loss, gf 2+1=3, gc 0+2=2, and keeps its 3 points.
		assertArrayEquals(new int[] { 1, 1, 0, 0, 2, 1, 3 }, fila("Azul"));
		assertArrayEquals(new int[] { 2, 1, 0, 1, 3, 2, 3 }, fila("Blanco"));
	}

	@Test
	public void drawsAndSecondTeamWinsScoreForTheRightSide() throws Exception {
		equipo("Azul", 0, 0, 0, 0, 0, 0, 0);
		equipo("Blanco", 0, 0, 0, 0, 0, 0, 0);

		// The expected rows show that index 0 is Azul and index 1 is Blanco in both matches.
		jugar(abrir(R.string.partido_nuevo), 0, "1", 1, "1");
		// A 1-1 draw gives each team pj 1, pe 1, gf 1, gc 1 and pts 1.
		assertArrayEquals(new int[] { 1, 0, 1, 0, 1, 1, 1 }, fila("Azul"));
		assertArrayEquals(new int[] { 1, 0, 1, 0, 1, 1, 1 }, fila("Blanco"));

		jugar(abrir(R.string.partido_nuevo), 0, "0", 1, "3");
		// A 0-3 loss adds a pp to Azul and raises its gc from 1 to 4; Blanco gets a pg, gf 1+3=4
		// and pts 1+3=4.
		assertArrayEquals(new int[] { 2, 0, 1, 1, 1, 4, 1 }, fila("Azul"));
		assertArrayEquals(new int[] { 2, 1, 1, 0, 4, 1, 4 }, fila("Blanco"));
	}

	@Test
	public void badMatchInputLeavesTheTableUntouched() throws Exception {
		equipo("Azul", 0, 0, 0, 0, 0, 0, 0);
		equipo("Blanco", 0, 0, 0, 0, 0, 0, 0);
		Activity partido = abrir(R.string.partido_nuevo);

		// An empty score is refused with a toast before any row is written.
		jugar(partido, 0, "2", 1, "");
		assertEquals("Introduce resultado", ShadowToast.getTextOfLatestToast());
		// The same index on both spinners is refused.
		jugar(partido, 1, "2", 1, "1");
		assertEquals("Selecciona dos equipos distintos", ShadowToast.getTextOfLatestToast());

		// After these refusals the screen stays open.
		assertFalse(partido.isFinishing());
		assertArrayEquals(new int[7], fila("Azul"));
		assertArrayEquals(new int[7], fila("Blanco"));
	}

	@Test
	public void standingsFollowEveryTieBreak() throws Exception {
		equipo("F", 2, 1, 0, 1, 4, 2, 3);
		equipo("E", 2, 1, 0, 1, 4, 1, 3);
		equipo("D", 2, 1, 0, 1, 4, 2, 3);
		equipo("C", 2, 1, 0, 1, 5, 9, 3);
		equipo("B", 3, 1, 0, 2, 1, 1, 3);
		equipo("G", 3, 0, 3, 0, 9, 9, 3);
		equipo("A", 2, 1, 1, 0, 1, 0, 4);
		Activity clasificacion = abrir(R.string.clasificacion);

		LinearLayout llv = clasificacion.findViewById(R.id.llv);
		// From the seeded rows: A leads with 4 points. Among the 3-point teams, B and G come first
		// with 3 played against 2. C beats E on goals for, 5 to 4, though its difference is worse.
		// E beats D on fewer goals against, 1 to 2. D and F tie on every number and come in name
		// order.
		String[] orden = { "A", "B", "G", "C", "E", "D", "F" };
		assertEquals(orden.length, llv.getChildCount());
		for (int i = 0; i < orden.length; i++) {
			assertEquals(" " + orden[i], textos((ViewGroup) llv.getChildAt(i)).get(1));
		}
		// Each row shows its position, then the name, then pj to pts as stored.
		assertEquals("[   4,  C,  2,  1,  0,  1,  5,  9,  3]",
				textos((ViewGroup) llv.getChildAt(3)).toString());
	}

	@Test
	public void statisticsShowAveragesAndPercentages() throws Exception {
		equipo("Nuevo", 0, 0, 0, 0, 0, 0, 0);
		// Veterano gives 7/3=2.33, 9/3=3.0, 7-9=-2, wins 2/3=66.67 % and losses 1/3=33.33 %;
		// Nuevo, with pj 0, shows a plain 0 everywhere instead of a quotient.
		equipo("Veterano", 3, 2, 0, 1, 7, 9, 6);
		Activity estadisticas = abrir(R.string.estadisticas);

		assertEquals("[  1° Veterano,  » Goles marcados por partido: 2.33,"
				+ "  » Goles encajados por partido: 3.0,  » Diferencia de goles: -2,"
				+ "  » Porcentaje de victorias: 66.67 %,  » Porcentaje de empates: 0.0 %,"
				+ "  » Porcentaje de derrotas: 33.33 %,  ,"
				+ "   2° Nuevo,  » Goles marcados por partido: 0,"
				+ "  » Goles encajados por partido: 0,  » Diferencia de goles: 0,"
				+ "  » Porcentaje de victorias: 0 %,  » Porcentaje de empates: 0 %,"
				+ "  » Porcentaje de derrotas: 0 %,  ]",
				textos((ViewGroup) estadisticas.findViewById(R.id.llesatdisticas)).toString());
	}

	@Test
	public void freshInstallShowsNoTeams() throws Exception {
		// On a fresh install AdminSQLiteOpenHelper.onCreate makes an empty table, so both screens
		// build no rows.
		assertEquals(0, ((ViewGroup) abrir(R.string.clasificacion).findViewById(R.id.llv)).getChildCount());
		assertEquals(0, ((ViewGroup) abrir(R.string.estadisticas).findViewById(R.id.llesatdisticas)).getChildCount());
		Activity partido = abrir(R.string.partido_nuevo);
		assertEquals(0, opciones(partido, R.id.spinner1).size());
		// With no teams, both spinners sit at index 0, which triggers the same-team warning.
		jugar(partido, 0, "1", 0, "0");
		assertEquals("Selecciona dos equipos distintos", ShadowToast.getTextOfLatestToast());
	}

	/** Starts the app as the launcher does: the package's launch intent, resolved from the manifest. */
	private static Activity arrancar() throws Exception {
		return lanzar(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.valbetec.torneov2"));
	}

	/** Clicks a menu button and opens the screen that it starts. */
	private static Activity abrir(int boton) throws Exception {
		Activity menu = arrancar();
		boton(menu, boton).performClick();
		// The click only records its intent under Robolectric, so the started screen has to be
		// built from that intent here.
		return lanzar(shadowOf(menu).getNextStartedActivity());
	}

	private static Activity lanzar(Intent intent) throws Exception {
		// The class comes from the intent's component; setup carries it through create, start and
		// resume, so its views are ready when it is returned.
		Class<? extends Activity> clase = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(clase, intent).setup().get();
	}

	/** The one view that shows a string's text. */
	private static View boton(Activity activity, int texto) {
		ArrayList<View> vistas = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(vistas, activity.getString(texto),
				View.FIND_VIEWS_WITH_TEXT);
		// Two views sharing a label would fail here instead of clicking the wrong one.
		assertEquals(1, vistas.size());
		return vistas.get(0);
	}

	private static void jugar(Activity partido, int equipo1, String res1, int equipo2, String res2) {
		((Spinner) partido.findViewById(R.id.spinner1)).setSelection(equipo1);
		((Spinner) partido.findViewById(R.id.spinner2)).setSelection(equipo2);
		((EditText) partido.findViewById(R.id.etRes1)).setText(res1);
		((EditText) partido.findViewById(R.id.etRes2)).setText(res2);
		// The spinners and scores are set before the click that reads them.
		boton(partido, R.string.fin_del_partido).performClick();
	}

	private static ArrayList<Object> opciones(Activity partido, int spinner) {
		Spinner s = partido.findViewById(spinner);
		ArrayList<Object> opciones = new ArrayList<Object>();
		for (int i = 0; i < s.getCount(); i++) {
			opciones.add(s.getItemAtPosition(i));
		}
		return opciones;
	}

	private static ArrayList<String> textos(ViewGroup grupo) {
		ArrayList<String> textos = new ArrayList<String>();
		for (int i = 0; i < grupo.getChildCount(); i++) {
			textos.add(((TextView) grupo.getChildAt(i)).getText().toString());
		}
		return textos;
	}

	private static SQLiteDatabase bd() {
		// Opens the database named clasificacion at version 1; callers close it after each use.
		return new AdminSQLiteOpenHelper(RuntimeEnvironment.getApplication(), "clasificacion", null, 1)
				.getWritableDatabase();
	}

	private static void equipo(String nombre, int pj, int pg, int pe, int pp, int gf, int gc, int pts) {
		SQLiteDatabase bd = bd();
		// equipo is the primary key, so seeding a name twice would fail.
		bd.execSQL("insert into clasificacion values (?, ?, ?, ?, ?, ?, ?, ?)",
				new Object[] { nombre, pj, pg, pe, pp, gf, gc, pts });
		bd.close();
	}

	/** pj, pg, pe, pp, gf, gc and pts of one team. */
	private static int[] fila(String nombre) {
		SQLiteDatabase bd = bd();
		Cursor c = bd.rawQuery("select pj, pg, pe, pp, gf, gc, pts from clasificacion where equipo = ?",
				new String[] { nombre });
		// Fails if the team has no row.
		assertTrue(c.moveToFirst());
		int[] fila = new int[7];
		for (int i = 0; i < 7; i++) {
			fila[i] = c.getInt(i);
		}
		c.close();
		bd.close();
		return fila;
	}

	private static ArrayList<String> tabla() {
		SQLiteDatabase bd = bd();
		// Sorting by name keeps these checks independent of insertion order.
		Cursor c = bd.rawQuery("select equipo from clasificacion order by equipo", null);
		ArrayList<String> equipos = new ArrayList<String>();
		while (c.moveToNext()) {
			equipos.add(c.getString(0));
		}
		c.close();
		bd.close();
		return equipos;
	}
}
