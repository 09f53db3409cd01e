package elrito;

import android.content.ContentValues;

import fenvevik.ControlClasesGenerales;
import fenvevik.EntornoOvt;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

/**
 * Loads the office's main data for the start screen: the server's copy into the local database,
 * then the office and its regions from the database.
 */
public class OVirtual_PreCargaBase {
    public EntornoOvt Entorno;

    public OVirtual_PreCargaBase(EntornoOvt entornoApp) {
        Entorno = entornoApp;
    }

    public void GetDatosPrincipalesOficina() {
        if (Entorno.ConexionServidor) {
            try {
                GuardarDatosOficina(DescargarDatosOficina());
            } catch (Exception e) {
                // The local copy stays as it was.
                e.printStackTrace();
            }
        }
        List<ControlClasesGenerales.OficinasVirtuales> oficinas = Entorno.LeerBD(ControlClasesGenerales.OficinasVirtuales.class,
                "SELECT * FROM Oficina WHERE Id_Oficina=?", String.valueOf(Entorno.ID_Oficina));
        Entorno.oficina = oficinas.isEmpty() ? null : oficinas.get(0);
        Entorno.RegionesApp = Entorno.LeerBD(ControlClasesGenerales.Region.class, "SELECT * FROM Region");
    }

    /** The office, its regions and its areas in every language: one array of rows per table. */
    JSONObject DescargarDatosOficina() throws Exception {
        try (InputStream entrada = Entorno.ConectarServidor("oficina/" + Entorno.ID_Oficina + ".json").getInputStream()) {
            return new JSONObject(new Scanner(entrada, "UTF-8").useDelimiter("\\A").next());
        }
    }

    /** Replaces the local copy in one transaction. */
    void GuardarDatosOficina(JSONObject datos) throws Exception {
        Entorno.BDLocal.beginTransaction();
        try {
            for (String tabla : new String[]{"Oficina", "Region", "Area"}) {
                Entorno.BDLocal.delete(tabla, null, null);
                JSONArray filas = datos.getJSONArray(tabla);
                for (int i = 0; i < filas.length(); i++) {
                    JSONObject fila = filas.getJSONObject(i);
                    ContentValues valores = new ContentValues();
                    for (Iterator<String> columnas = fila.keys(); columnas.hasNext(); ) {
                        String columna = columnas.next();
                        valores.put(columna, fila.getString(columna));
                    }
                    Entorno.BDLocal.insertOrThrow(tabla, null, valores);
                }
            }
            Entorno.BDLocal.setTransactionSuccessful();
        } finally {
            Entorno.BDLocal.endTransaction();
        }
    }
}
