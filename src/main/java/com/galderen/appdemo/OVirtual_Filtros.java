/*
 * Shows the filters page by handing each lifecycle step and each toolbar click to an
 * OVirtual_FiltrosBase. onCreate builds it from the shared environment, sets up the current
 * filters on it, and only then lets onStart reach it.
 */
package com.galderen.appdemo;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import elrito.OVirtual_FiltrosBase;

/** The filters page; its logic is in OVirtual_FiltrosBase. */
public class OVirtual_Filtros extends AppCompatActivity {
    OVirtual_FiltrosBase Filtros;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pg_filtros);
        Filtros = new OVirtual_FiltrosBase(OVirtual_PreCargaApp.Entorno, this, OVirtual_Filtros.class, getIntent().getExtras());
        // Runs once per creation, right after the helper exists and before onStart.
        Filtros.MontarFiltrosActual();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Filtros.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Filtros.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filtros, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return Filtros.ClickOpcionToolBar(item);
    }
}
