/*
 * Main menu. onCreate places a banner ad in llAnuncioMenu and requests it. Four public methods,
 * each taking the clicked View, open the new-tournament, new-result, statistics and standings
 * screens with explicit intents.
 */
package com.valbetec.torneov2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Menuv2 extends Activity {

	private String pubCodeMenu = "YOUR_AD_UNIT_ID";
	private AdView adViewMenu;

	private LinearLayout llAnuncio;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menuv2);
		
		llAnuncio = (LinearLayout) findViewById(R.id.llAnuncioMenu);

		// The banner is built in code, and its size and ad unit are set before loadAd, which the
		// ads library needs before it can load a request.
		adViewMenu = new AdView(this);
        adViewMenu.setAdSize(AdSize.BANNER);
        adViewMenu.setAdUnitId(pubCodeMenu);
        
        llAnuncio.addView(adViewMenu);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        
        adViewMenu.loadAd(adRequestBuilder.build());
		
		
	}

	
	//Botones para cambiar de pantalla;
	
	public void torneoNuevo(View view) {//Boton para crear un torneo nuevo.

		// Public with a single View parameter, the signature a layout's android:onClick attribute
		// needs; the new screen is stacked on top of the menu, which stays open underneath.
		Intent i = new Intent(this, TorneoNuevov2.class);

		startActivity(i);

	}

	public void partidoNuevo(View view) {//Boton para introducir un resultado nuevo.

		Intent i = new Intent(this, PartidoNuevov2.class);

		startActivity(i);

	}

	public void estadisticas(View view) {//Boton para ver estadisticas.

		Intent i = new Intent(this, Estadisticasv2.class);

		startActivity(i);

	}

	public void clasificacion(View view) {//Boton para ver la tabla de clasificacion.

		Intent i = new Intent(this, Clasificacionv2.class);

		startActivity(i);

	}

}
