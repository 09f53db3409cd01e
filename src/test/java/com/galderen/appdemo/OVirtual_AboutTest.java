/*
 * Tests the About page against the office server running on a fresh copy of the test data. Each
 * test deletes the local database, starts the server and runs the app's start so the office is
 * downloaded, then opens About for region 1. The tests check what the page shows, where each
 * option and toolbar item leads, and how the options and analytics follow the office's fields.
 * Analytics are seen through the analytics file in that data copy.
 */
package com.galderen.appdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import fenvevik.ControlClasesGenerales;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class OVirtual_AboutTest {
    /**
     * The data folder is new for each test, so this file can only exist after an analytics post in
     * the current test.
     */
    File analytics;

    @Before
    public void arrancar() throws Exception {
        // With the database deleted, the start downloads into a new one, so rows left by one test
        // cannot reach the next.
        Arranque.BorrarBD();
        Arranque.IniciarServidor();
        Arranque.IniciarApp(null);
        analytics = new File(Arranque.datos, "analytics");
    }

    @After
    public void pararServidor() {
        Arranque.PararServidor();
    }

    /**
     * Idling the main looper after setup runs the tasks that the page posted while it was created.
     */
    OVirtual_About AbrirAbout() {
        Intent intent = new Intent().putExtra("Id_Region", 1);
        OVirtual_About about = Robolectric.buildActivity(OVirtual_About.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return about;
    }

    RecyclerView Opciones(OVirtual_About about) {
        return about.findViewById(R.id.ListaOpciones);
    }

    @Test
    public void muestraLaOficinaTrasElArranque() throws Exception {
        OVirtual_About about = AbrirAbout();

        Toolbar toolbar = about.findViewById(R.id.toolbar);
        assertEquals("Acerca de", toolbar.getTitle());
        assertNotNull(toolbar.getMenu().findItem(R.id.InicirApp));
        // With the served office's data there are four options; the last test shows the count
        // dropping to two once team and acknowledgements are blank.
        assertEquals(4, Opciones(about).getAdapter().getItemCount());
        ImageView patrocinador = about.findViewById(R.id.Img_Patrocinador);
        // The sponsor image comes from the ImageLoader thread, so the test idles the main looper
        // for up to 10 s until the posted bitmap arrives.
        Arranque.Esperar(() -> patrocinador.getDrawable() != null);
        assertNotNull(patrocinador.getDrawable());
        // AnalyticsATM is Si in the served office: the server records the page.
        Arranque.Esperar(() -> analytics.length() > 0);
        assertTrue(new String(Files.readAllBytes(analytics.toPath())).contains("\"Pagina\":\"About\""));
    }

    @Test
    public void cadaOpcionAbreSuDestino() {
        OVirtual_About about = AbrirAbout();
        RecyclerView opciones = Opciones(about);

        // getNextStartedActivity takes the started intents in order, so each check reads the
        // intent of the click just before it; position 3 opens the web address as ACTION_VIEW.
        opciones.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("http://www.oficina-virtual.example"), web.getData());

        // Position 1 opens InfoUso for the same region, with Info "1".
        opciones.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent equipo = shadowOf(about).getNextStartedActivity();
        assertEquals(OVirtual_InfoUso.class.getName(), equipo.getComponent().getClassName());
        assertEquals(1, equipo.getIntExtra("Id_Region", 0));
        assertEquals("1", equipo.getStringExtra("Info"));

        // Calling onOptionsItemSelected with a RoboMenuItem of that id runs the toolbar handling
        // with no tap on the view.
        about.onOptionsItemSelected(new RoboMenuItem(R.id.InicirApp));
        Intent inicio = shadowOf(about).getNextStartedActivity();
        assertEquals(OVirtual_Menu.class.getName(), inicio.getComponent().getClassName());
        assertEquals(1, inicio.getIntExtra("Id_Region", 0));

        // The home item finishes the page and starts nothing.
        about.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(about.isFinishing());
    }

    @Test
    public void sinEquipoNiAgradecimientosNiAnalytics() throws Exception {
        // Edits the office in memory, after the start has loaded it and before About opens, so the
        // page reads the changed values while the database keeps the served ones.
        ControlClasesGenerales.OficinasVirtuales oficina = OVirtual_PreCargaApp.Entorno.oficina;
        // Blank team covers empty text, and blank acknowledgements covers null.
        oficina.Equipo = "";
        oficina.Agradecimientos = null;
        // With No's code 0 the page must post no analytics.
        oficina.AnalyticsATM = ControlClasesGenerales.SiNo.No.code;

        assertEquals(2, Opciones(AbrirAbout()).getAdapter().getItemCount());
        // An absence cannot be awaited, so a fixed half second gives any analytics thread time to
        // reach the server before the check.
        Thread.sleep(500);
        assertFalse(analytics.exists());
    }
}
