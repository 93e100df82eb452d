package com.valbetec.torneov2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the tournament's database. A fresh install gets an empty clasificacion table, defined as
 * TorneoNuevov2.guardar makes it, so the other screens open before any tournament.
 */
public class AdminSQLiteOpenHelper extends SQLiteOpenHelper {

	public AdminSQLiteOpenHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table clasificacion(equipo text, pj integer, pg integer, pe integer, pp integer, gf integer, gc integer, pts integer, primary key(equipo))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
