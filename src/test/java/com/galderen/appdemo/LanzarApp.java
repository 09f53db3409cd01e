package com.galderen.appdemo;

import android.content.Intent;

import fenvevik.ControlClasesGenerales;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part of a start by hand (README): Robolectric stands in for the device and launches
 * the start screen as the launcher does, with the IDPOI of -DIDPOI when given, then prints the page
 * that the app opened and the office data that it loaded. Not a test: Surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner.class)
public class LanzarApp {

    @Test
    public void lanzar() {
        Intent pagina = Arranque.IniciarApp(System.getProperty("IDPOI"));
        EntornoApp entorno = OVirtual_PreCargaApp.Entorno;
        System.out.println("Page opened: " + pagina.getComponent().getClassName() + " " + pagina.getExtras());
        System.out.println("Office server answered: " + entorno.ConexionServidor);
        ControlClasesGenerales.OficinasVirtuales oficina = entorno.oficina;
        if (oficina == null) {
            System.out.println("No office data: the server did not answer and nothing was downloaded before.");
            return;
        }
        System.out.println("Office " + oficina.Id_Oficina + ": " + oficina.Nombre + "; sponsor image: " + oficina.ImagePatrocinador
                + "; team: " + oficina.Equipo + "; acknowledgements: " + oficina.Agradecimientos + "; AnalyticsATM: " + oficina.AnalyticsATM);
        for (ControlClasesGenerales.Region region : entorno.RegionesApp) {
            System.out.println("Region " + region.Id_Region + ": " + region.Nombre);
        }
    }
}
