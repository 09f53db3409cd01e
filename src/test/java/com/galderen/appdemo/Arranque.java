package com.galderen.appdemo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import servidorovt.ServidorOficina;

/** Test helper: the office server on a copy of stubs/datos, and the app's start as its launcher runs it. */
final class Arranque {
    static HttpServer servidor;
    static File datos;

    /** Starts the office server, at the app's address, on a fresh copy of the data folder. */
    static void IniciarServidor() throws IOException {
        Path origen = Paths.get("stubs/datos");
        datos = Files.createTempDirectory("datos").toFile();
        for (Path fichero : (Iterable<Path>) Files.walk(origen)::iterator) {
            Path copia = datos.toPath().resolve(origen.relativize(fichero).toString());
            if (Files.isDirectory(fichero)) Files.createDirectories(copia); else Files.copy(fichero, copia);
        }
        int puerto = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.ServidorOvt)).getPort();
        servidor = ServidorOficina.Iniciar(datos, puerto);
    }

    static void PararServidor() {
        if (servidor != null) servidor.stop(0);
        servidor = null;
    }

    /** Starts with no local database, as a new install does. */
    static void BorrarBD() {
        new File("/data/data/com.turismoverde/turismoverde.db").delete();
    }

    /** Launches the start screen, waits until it finishes, and gives the page that it opened. */
    static Intent IniciarApp(String idPoi) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OVirtual_PreCargaApp.class);
        if (idPoi != null) intent.putExtra("IDPOI", idPoi);
        OVirtual_PreCargaApp precarga = Robolectric.buildActivity(OVirtual_PreCargaApp.class, intent).setup().get();
        Esperar(precarga::isFinishing);
        return shadowOf(precarga).getNextStartedActivity();
    }

    /** Runs the main thread's tasks until the condition holds, for at most 10 s. */
    static void Esperar(BooleanSupplier condicion) {
        long fin = System.currentTimeMillis() + 10000;
        while (!condicion.getAsBoolean() && System.currentTimeMillis() < fin) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
