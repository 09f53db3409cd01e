/*
 * Everything the pages share lives here, and the helper objects get a reference back to it. A
 * start needs an order: settings and page classes set, IniciarBDLocal before any LeerBD, and
 * InicializacionConexionServidor before downloads or EnviarAnalyticsATM, which sends nothing while
 * ConexionServidor is false. LeerBD maps query rows onto row classes by field name, and
 * ConectarServidor resolves every server path against ServidorOvt.
 */
package fenvevik;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The office's environment, shared by every page: its settings, its data, the local database,
 * the office server and the page classes.
 */
public class EntornoOvt {
    public Context Contexto;
    /**
     * PathBD is joined to NameBD with no separator, so it must end with one, such as a folder path
     * ending in '/'.
     */
    public String PathBD, NameBD, NameInterno, NameMap;

    // The app's settings, which the app's own environment sets.
    public int ID_Oficina;
    public String BackColorApp, DarkBackColorApp;
    /**
     * Relative paths follow java.net.URL rules: with a base ending in "/ovt/", "oficina/7.json"
     * becomes ".../ovt/oficina/7.json", but with a base ending in "/ovt" the last segment is
     * dropped.
     */
    public String ServidorOvt;

    /**
     * While false, EnviarAnalyticsATM returns at once and the start screen skips the download.
     */
    public boolean ConexionServidor = false;
    /**
     * Null until IniciarBDLocal runs.
     */
    public SQLiteDatabase BDLocal;

    /**
     * The start screen sets this, or null when the local Oficina table has no row for ID_Oficina.
     */
    public ControlClasesGenerales.OficinasVirtuales oficina;
    public List<ControlClasesGenerales.Area> AreasApp;
    public List<ControlClasesGenerales.Region> RegionesApp;

    public ControlMetodos ControlMetodos;
    public ControlOficina ControlOfi;
    public ControlIdioma ControlIdioma;
    public ImageLoader imageLoader;

    /**
     * ShowPageInicial opens ClaseMenu, so SetClasesOficina must run before it.
     */
    public Class<?> ClaseMenu, ClaseSettings, ClaseWebBrowser, ClaseAbout, ClaseInfoUso, ClaseOpcion, ClaseMasInfo,
            ClaseMapa, ClasePromocion, ClaseLogin, ClaseFullScreen, ClaseIncidencias, ClaseFiltros, ClaseMapaOffLine;

    /**
     * IniciarBDLocal takes each statement's third word as the table name to drop: "CREATE TABLE
     * Region (..." split on spaces gives "Region" at index 2, so new statements must keep that
     * form.
     */
    static final String[] TablasBD = {
            "CREATE TABLE Oficina (Id_Oficina INTEGER PRIMARY KEY, Nombre TEXT, ImagePatrocinador TEXT, Equipo TEXT, Agradecimientos TEXT, AnalyticsATM INTEGER)",
            "CREATE TABLE Region (Id_Region INTEGER, Nombre TEXT)",
            "CREATE TABLE Area (Id_Area INTEGER, Idioma TEXT, Id_Region INTEGER, TipoArea INTEGER, NumPois INTEGER, Cod_Area TEXT)"};

    /**
     * The helpers are built last and receive this environment; the settings fields stay at their
     * defaults until a subclass sets them.
     */
    public EntornoOvt(Context context, String pathBD, String nameBD, String nameInterno, String nameMap) {
        Contexto = context;
        PathBD = pathBD;
        NameBD = nameBD;
        NameInterno = nameInterno;
        NameMap = nameMap;
        ControlMetodos = new ControlMetodos(this);
        ControlOfi = new ControlOficina(this);
        ControlIdioma = new ControlIdioma();
        imageLoader = new ImageLoader(this);
    }

    public void SetClasesOficina(Class<?> menu, Class<?> settings, Class<?> webBrowser, Class<?> about, Class<?> infoUso,
                                 Class<?> opcion, Class<?> masInfo, Class<?> mapa, Class<?> promocion, Class<?> login,
                                 Class<?> fullScreen, Class<?> incidencias, Class<?> filtros, Class<?> mapaOffLine) {
        ClaseMenu = menu;
        ClaseSettings = settings;
        ClaseWebBrowser = webBrowser;
        ClaseAbout = about;
        ClaseInfoUso = infoUso;
        ClaseOpcion = opcion;
        ClaseMasInfo = masInfo;
        ClaseMapa = mapa;
        ClasePromocion = promocion;
        ClaseLogin = login;
        ClaseFullScreen = fullScreen;
        ClaseIncidencias = incidencias;
        ClaseFiltros = filtros;
        ClaseMapaOffLine = mapaOffLine;
    }

    /**
     * Opens the local database, creating it and its folder when missing. A database of another
     * version is rebuilt empty, to be filled by the next download.
     */
    public void IniciarBDLocal(int version) {
        new File(PathBD).mkdirs();
        BDLocal = SQLiteDatabase.openOrCreateDatabase(PathBD + NameBD, null);
        // A new SQLite file reports version 0, so any positive version builds the tables on the
        // first run, and passing a different version later drops every table and its downloaded
        // rows.
        if (BDLocal.getVersion() != version) {
            // One transaction, so a failure leaves neither half-built tables nor a new version
            // number.
            BDLocal.beginTransaction();
            try {
                for (String tabla : TablasBD) {
                    BDLocal.execSQL("DROP TABLE IF EXISTS " + tabla.split(" ")[2]);
                    BDLocal.execSQL(tabla);
                }
                BDLocal.setVersion(version);
                BDLocal.setTransactionSuccessful();
            } finally {
                BDLocal.endTransaction();
            }
        }
    }

    /** Rows of a query as objects of the class, each public field read from its column. */
    public <T> List<T> LeerBD(Class<T> clase, String sql, String... args) {
        // A NULL column gives 0 for an int field and null for text; reflection failures, such as a
        // class with no public no-argument constructor, come out as IllegalStateException.
        List<T> filas = new ArrayList<T>();
        // try-with-resources closes the cursor even when a row fails.
        try (Cursor cursor = BDLocal.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                T fila = clase.getDeclaredConstructor().newInstance();
                for (Field campo : clase.getFields()) {
                    // getColumnIndex gives -1 for a column the query does not return, and the
                    // field then keeps its default.
                    int col = cursor.getColumnIndex(campo.getName());
                    if (col >= 0) {
                        // Any field that is not an int receives the column as a String, so a row
                        // class can only use int and String fields.
                        campo.set(fila, campo.getType() == int.class ? (Object) cursor.getInt(col) : cursor.getString(col));
                    }
                }
                filas.add(fila);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return filas;
    }

    /** A connection to the path on the office server; a full address is used as it is. */
    public HttpURLConnection ConectarServidor(String ruta) throws IOException {
        HttpURLConnection conexion = (HttpURLConnection) new URL(new URL(ServidorOvt), ruta).openConnection();
        // Timeouts are in milliseconds: 3 s to connect, 10 s to read.
        conexion.setConnectTimeout(3000);
        conexion.setReadTimeout(10000);
        return conexion;
    }

    /** Records whether the office server answers; the downloads and analytics need it. */
    public void InicializacionConexionServidor() {
        try {
            // Any HTTP status counts as an answer, even 404 or 500; only an I/O failure such as a
            // refused connection or the connect timeout gives false.
            ConectarServidor("").getResponseCode();
            ConexionServidor = true;
        } catch (IOException e) {
            ConexionServidor = false;
        }
    }

    /** Posts the six values to the office server, off the main thread, when it answered. */
    public void EnviarAnalyticsATM(int idOficina, ControlClasesGenerales.TipoAnalitycs tipo, ControlClasesGenerales.EstadoAnalitycs estado,
                                   String pagina, int id, String texto) {
        if (!ConexionServidor) return;
        // A new thread per call, so the caller is never held by the network; failures are only
        // printed.
        new Thread(() -> {
            try {
                // For the About page this gives a body such as
                // {"Id_Oficina":7,"Tipo":1,"Estado":1,"Pagina":"About",...}; a null pagina or
                // texto leaves its key out.
                String cuerpo = new JSONObject().put("Id_Oficina", idOficina).put("Tipo", tipo.code).put("Estado", estado.code)
                        .put("Pagina", pagina).put("Id", id).put("Texto", texto).toString();
                HttpURLConnection conexion = ConectarServidor("analytics");
                conexion.setDoOutput(true);
                try (OutputStream salida = conexion.getOutputStream()) {
                    salida.write(cuerpo.getBytes(StandardCharsets.UTF_8));
                }
                // Reading the status completes the exchange; the status itself is not used.
                conexion.getResponseCode();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
