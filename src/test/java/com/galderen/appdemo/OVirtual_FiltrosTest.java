/*
 * Tests the OVirtual_Filtros screen under Robolectric. Each test opens the activity with
 * "Id_Region" and "Filtros" extras, then reads the ListaFiltros rows back as checkbox texts. The
 * assertions then check the static state in OVirtual_FiltrosBase (Modificado, FiltroResult), which
 * the screen sets as rows are toggled. Before each test the setup runs BorrarBD, IniciarServidor
 * and IniciarApp on Arranque, in that order, and PararServidor runs after it.
 */
package com.galderen.appdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import elrito.OVirtual_FiltrosBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OVirtual_FiltrosTest {

    @Before
    public void arrancar() throws Exception {
        Arranque.BorrarBD();
        Arranque.IniciarServidor();
        Arranque.IniciarApp(null);
    }

    @After
    public void pararServidor() {
        Arranque.PararServidor();
    }

    OVirtual_Filtros AbrirFiltros(int idRegion, String filtros) {
        Intent intent = new Intent().putExtra("Id_Region", idRegion).putExtra("Filtros", filtros);
        OVirtual_Filtros pagina = Robolectric.buildActivity(OVirtual_Filtros.class, intent).setup().get();
        // Runs the work queued on the main looper so that the list's rows exist before a caller
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return pagina;
    }

    /** Each row's text, marked with * when it is selected. */
    List<String> Filas(OVirtual_Filtros pagina) {
        RecyclerView lista = pagina.findViewById(R.id.ListaFiltros);
        List<String> filas = new ArrayList<String>();
        for (int i = 0; i < lista.getAdapter().getItemCount(); i++) {
            // Each position must already be laid out, because findViewHolderForAdapterPosition
            // returns null for rows that are off screen. The cast assumes each row's item view is
            // a CheckBox.
            CheckBox fila = (CheckBox) lista.findViewHolderForAdapterPosition(i).itemView;
            filas.add(fila.getText() + (fila.isChecked() ? "*" : ""));
        }
        return filas;
    }

    @Test
    public void listaLasAreasDeLaRegionConLasMarcasDelExtra() {
        // With "3" as the Filtros extra, the Beaches row comes out checked.
        OVirtual_Filtros pagina = AbrirFiltros(1, "3");

        assertEquals("Filtrar", ((Toolbar) pagina.findViewById(R.id.toolbar)).getTitle());
        // Region 1's areas with POIs, in the device's language: not Trails (region 2) nor Museums (no POIs).
        assertEquals(Arrays.asList("Beaches*", "Local website"), Filas(pagina));
        // Marks that come from the extra do not count as a change.
        assertFalse(OVirtual_FiltrosBase.Modificado);

        pagina.onOptionsItemSelected(new RoboMenuItem(R.id.AplicarFiltros));
        assertTrue(pagina.isFinishing());
    }

    @Test
    public void unClicAlternaElFiltro() {
        OVirtual_Filtros pagina = AbrirFiltros(0, "3");
        assertEquals(Arrays.asList("Beaches*", "Trails", "Local website"), Filas(pagina));

        RecyclerView lista = pagina.findViewById(R.id.ListaFiltros);
        // Clicking Trails and then Beaches leaves only Trails checked, so FiltroResult ends up
        // holding just 5.
        lista.findViewHolderForAdapterPosition(1).itemView.performClick();
        lista.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertEquals(Arrays.asList(5), OVirtual_FiltrosBase.FiltroResult);
        assertTrue(OVirtual_FiltrosBase.Modificado);
        assertEquals(Arrays.asList("Beaches", "Trails*", "Local website"), Filas(pagina));

        // The toolbar's home button also closes the screen, as AplicarFiltros does.
        pagina.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(pagina.isFinishing());
    }

    @Test
    public void sinRegionesQuedanLasAreasQueNoSonWebNiAgenda() {
        // With RegionesApp emptied and no Filtros extra, Local website drops out, Museums shows up
        // and no row is checked.
        OVirtual_PreCargaApp.Entorno.RegionesApp = new ArrayList<>();

        assertEquals(Arrays.asList("Beaches", "Trails", "Museums"), Filas(AbrirFiltros(1, null)));
    }
}
