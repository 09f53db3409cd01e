package servidorovt;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Replacement for the office server, the app's own backend, which can't be had here. It serves a
 * data folder on this machine: a GET answers the file at that path in the folder (404 when there
 * is none), a POST appends its body as a line to the file at that path (the analytics).
 * Start: java -cp target/classes servidorovt.ServidorOficina stubs/datos 8087
 */
public final class ServidorOficina {

    public static HttpServer Iniciar(File carpeta, int puerto) throws IOException {
        HttpServer servidor = HttpServer.create(new InetSocketAddress("localhost", puerto), 0);
        servidor.createContext("/", peticion -> {
            File fichero = new File(carpeta, peticion.getRequestURI().getPath());
            if (peticion.getRequestMethod().equals("POST")) {
                try (OutputStream salida = new FileOutputStream(fichero, true)) {
                    salida.write(peticion.getRequestBody().readAllBytes());
                    salida.write('\n');
                }
                peticion.sendResponseHeaders(204, -1);
            } else if (fichero.isFile()) {
                byte[] datos = Files.readAllBytes(fichero.toPath());
                peticion.sendResponseHeaders(200, datos.length);
                peticion.getResponseBody().write(datos);
            } else {
                peticion.sendResponseHeaders(404, -1);
            }
            peticion.close();
        });
        servidor.start();
        return servidor;
    }

    public static void main(String[] args) throws IOException {
        Iniciar(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Office server on http://localhost:" + args[1] + "/, serving " + args[0]);
    }
}
