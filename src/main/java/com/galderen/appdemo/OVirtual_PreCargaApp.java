/*
 * Preload screen that prepares the shared app environment and then hands off to the first real
 * page. It reads an optional point id from the launching intent and builds the static Entorno from
 * the database path, the database name and the map file name. It then registers the screen classes
 * and initializes the local database. A background thread opens the server connection and loads
 * the main data, and only after both finish does it switch to the UI thread to open the initial
 * page and close itself.
 */
package com.galderen.appdemo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import elrito.OVirtual_PreCargaBase;

public class OVirtual_PreCargaApp extends AppCompatActivity {
    Context Contexto = null;
    Activity actividad;
    OVirtual_PreCargaBase PreCarga;

    /**
     * Static, so other screens reach the same environment; it is replaced on each onCreate.
     */
    public static EntornoApp Entorno;

    /**
     * Stays 0 when the IDPOI extra is missing or empty; it is passed on to ShowPageInicial.
     */
    int IdPoi=0;

    protected  Handler innerHandler;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.pg_precarga);

        Bundle extras = this.getIntent().getExtras();
        if (extras != null)
            if (extras.containsKey("IDPOI")) {
                // A non-numeric id makes parseInt throw here, and nothing in this method catches
                // it.
                String Id = extras.getString("IDPOI");
                if (!Id.isEmpty())
                    IdPoi = Integer.parseInt(Id);
            }
        
        Contexto = this.getApplicationContext();
        // Must be assigned before the next line, because GetNameMap reads actividad.
        actividad=this;

        Entorno =new EntornoApp(Contexto,GetPathBD(),GetNameBD(),actividad.getString(R.string.nameapp_internno),GetNameMap());
        PreCarga=new OVirtual_PreCargaBase(  Entorno);

        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The status bar color API exists only from Lollipop; a malformed color string
                // throws here and is caught below, so startup continues with the default color.
                getWindow().setStatusBarColor( Color.parseColor(Entorno.BackColorApp));
            }
        }
        catch (Exception ee) {
            ee.printStackTrace();
        }


        Entorno.SetClasesOficina(OVirtual_Menu.class, OVirtual_Settings.class, OVirtual_WebBrowser.class, OVirtual_About.class, OVirtual_InfoUso.class, OVirtual_Opcion.class, OVirtual_MasInfo.class, OVirtual_Mapa.class, OVirtual_Promocion.class, OVirtual_Login.class, OVirtual_FullScreen.class,OVirtual_Incidencias.class, OVirtual_Filtros.class,    OVirtual_MapaOffLine.class);




        // Passes the build's version code (101) to the local database setup.
        Entorno.IniciarBDLocal(BuildConfig.VERSION_CODE);




        // Network work runs off the main thread; anything touching views is posted back with
        // runOnUiThread.
        new Thread() {
        @Override
        public void run(){

                // The connection must be set up before GetDatosPrincipalesOficina runs.
                Entorno.InicializacionConexionServidor();//de primero la conexion
                PreCarga.GetDatosPrincipalesOficina();
                actividad.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Entorno.ControlMetodos.ShowPageInicial(actividad,0, IdPoi,false);
                        // Finishing removes the preload screen, so Back from the initial page does
                        // not return here.
                        actividad.finish();


                    }
                });
            }
        }.start();


    }//oncreate


   @Override
    protected void onDestroy() {
        super.onDestroy();
    }






    String GetNameBD()

    {
        return getString(R.string.nameapp_internno) + ".db";
    }


    String GetNameMap()

    {

        return actividad.getString(R.string.nameapp_internno) + ".map";
    }


    String GetPathBD()
    {

        // For the package com.turismoverde this gives "/data/data/com.turismoverde/"; the trailing
        // slash lets the database name be appended directly.
        return "/data/data/" + this.getPackageName() + "/";
    }




}
