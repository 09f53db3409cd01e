/*
 * Shows the About page by handing each lifecycle step and each toolbar click to an
 * OVirtual_AboutBase. That helper is built in onCreate from the shared environment that
 * OVirtual_PreCargaApp holds, so onStart, onStop and a menu click rely on onCreate having run
 * first.
 */
package com.galderen.appdemo;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import elrito.OVirtual_AboutBase;

/** The About page; its logic is in OVirtual_AboutBase. */
public class OVirtual_About extends AppCompatActivity {
    OVirtual_AboutBase About;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pg_about);
        // The intent's extras go to the helper as they are; the About test opens the page with
        // only Id_Region 1 in them.
        About = new OVirtual_AboutBase(OVirtual_PreCargaApp.Entorno, this, OVirtual_About.class, getIntent().getExtras());
    }

    @Override
    protected void onStart() {
        super.onStart();
        About.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        About.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_about, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The helper's answer is returned as it is; in the test, the home item finishes the page
        // and InicirApp opens the menu page.
        return About.ClickOpcionToolBar(item);
    }
}
