/*
 * Tests what OVirtual_PreCargaApp leaves behind at startup: the Intent it sends to OVirtual_Menu
 * and the shared EntornoApp in OVirtual_PreCargaApp.Entorno. The first test starts the server
 * before starting the app. The second test starts the app once while the server is up and again
 * after stopping it, then checks that the stored office and regions remain.
 */
package com.galderen.appdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import elrito.OVirtual_PreCargaBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OVirtual_PreCargaAppTest {

    @Before
    public void nuevaInstalacion() {
        Arranque.BorrarBD();
    }

    @After
    public void pararServidor() {
        Arranque.PararServidor();
    }

    @Test
    public void abreElMenuConLosDatosDelServidor() throws Exception {
        Arranque.IniciarServidor();
        // The "7" argument comes back as IDPOI 7, and Id_Region is 0.
        Intent menu = Arranque.IniciarApp("7");

        assertEquals(OVirtual_Menu.class.getName(), menu.getComponent().getClassName());
        assertEquals(0, menu.getIntExtra("Id_Region", -1));
        assertEquals(7, menu.getIntExtra("IDPOI", -1));
        EntornoApp entorno = OVirtual_PreCargaApp.Entorno;
        assertEquals("Turismo Verde", entorno.oficina.Nombre);
        assertEquals("img/patrocinador.png", entorno.oficina.ImagePatrocinador);
        assertEquals(2, entorno.RegionesApp.size());
    }

    @Test
    public void sinServidorUsaLaUltimaDescarga() throws Exception {
        Arranque.IniciarServidor();
        Arranque.IniciarApp(null);
        // Stopping the server here makes the next start run without it.
        Arranque.PararServidor();

        // An empty string gives IDPOI 0.
        Intent menu = Arranque.IniciarApp("");
        assertEquals(0, menu.getIntExtra("IDPOI", -1));
        EntornoApp entorno = OVirtual_PreCargaApp.Entorno;
        assertFalse(entorno.ConexionServidor);
        assertEquals("Turismo Verde", entorno.oficina.Nombre);
        assertEquals(2, entorno.RegionesApp.size());

        // A database of another version is rebuilt empty: with no server, no office.
        entorno.IniciarBDLocal(BuildConfig.VERSION_CODE + 1);
        // Loads the office straight through OVirtual_PreCargaBase on the same entorno, so the
        // result shows only what the rebuilt database holds.
        new OVirtual_PreCargaBase(entorno).GetDatosPrincipalesOficina();
        assertNull(entorno.oficina);
    }
}
