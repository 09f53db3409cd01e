/*
 * Builds and drives the About screen for a host AppCompatActivity, which passes itself, the shared
 * EntornoOvt environment and its launch extras to the constructor. Construction does all the work
 * in order: it reads the region id, tints the status bar, logs the visit to analytics, and then
 * fills the toolbar, the sponsor image and a two-column grid of option tiles. Tile clicks come
 * back through onOpcionItemSimpleClick, where the tile id chooses between an external web page and
 * an info page. Toolbar menu selections are handled by ClickOpcionToolBar when it is given a
 * MenuItem.
 */
package elrito;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fenvevik.ControlClasesGenerales;
import fenvevik.EntornoOvt;
import fenvevik.ItemOpcionSimpleInterface;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ovtbase.R;

import guicontrol.ItemOpcionSimpleAdapter;
import guicontrol.Item_OpcionSimple;

import java.util.ArrayList;

public class OVirtual_AboutBase  implements ItemOpcionSimpleInterface.OnOpcionItemSimpleClickListener {
    public EntornoOvt Entorno=null;
    public AppCompatActivity actividad;
    public Class<?> clase;
    int ID_RegionSelected;
    private Toolbar toolbar;


    private ArrayList<Item_OpcionSimple> ItemsOpcionesListaSimple;
    private RecyclerView recycler;

    public OVirtual_AboutBase(EntornoOvt entornoApp, AppCompatActivity act, Class<?> c, Bundle extras){
        Entorno = entornoApp;
        actividad = act;
        clase = c;
        // Bundle.getInt returns 0 when "Id_Region" is absent. The id is kept and later passed to
        // the initial page and to the info pages.
        ID_RegionSelected = extras.getInt("Id_Region");
        // Status bar colouring needs API 21 or later. Any failure, such as a colour string that
        // Color.parseColor rejects, is swallowed so construction goes on.
        try {
            //Android 5.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {actividad.getWindow().setStatusBarColor( Color.parseColor(entornoApp.DarkBackColorApp));}
        } catch (Exception ex) {}
        // Analytics runs before the UI is built. Because EnviarTrackAnalitycs catches every
        // exception, a logging failure cannot stop MontarAboutBase.
        EnviarTrackAnalitycs();
        MontarAboutBase();
    }
    //region ONSTART
    public void onStart() {
    }
    //end region

    //region ONSTOP
    public void onStop(){
    }
    //end region

    private void EnviarTrackAnalitycs() {
        // Every visit logs a Firebase "About" event carrying the app name and office id. The
        // second, environment-specific report is sent only when an office is loaded and its
        // AnalyticsATM flag equals the Si code.
        try{
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(actividad);
            Bundle evtBundle = new Bundle();
            evtBundle.putString("App", actividad.getString(R.string.app_name));
            evtBundle.putString("Id_Oficina", String.valueOf(Entorno.ID_Oficina));
            mFirebaseAnalytics.logEvent("About", evtBundle);
            if(Entorno.oficina!=null) {
                if (Entorno.oficina.AnalyticsATM == ControlClasesGenerales.SiNo.Si.code) {
                    Entorno.EnviarAnalyticsATM(Entorno.ID_Oficina, ControlClasesGenerales.TipoAnalitycs.Oficina, ControlClasesGenerales.EstadoAnalitycs.Abierto, "About", 0, "");
                }
            }
        }catch (Exception ex){
        }
    }
    //region CLICK OPCIONES MENÚ TOOLBAR
    public boolean ClickOpcionToolBar(MenuItem menuItem) {
        // The back arrow closes the screen, and the InicirApp item jumps to the initial page for
        // the selected region. Any item, handled or not, returns true, so the selection is treated
        // as consumed.
        if(menuItem.getItemId()==android.R.id.home){
            actividad.finish();
        }else if (menuItem.getItemId() == R.id.InicirApp) {
            Entorno.ControlMetodos.ShowPageInicial(actividad,ID_RegionSelected,0,true);
        }
        return true;
    }

    void MontarAboutBase(){
        // Entorno.oficina must be set before this runs, since its fields are read with no null
        // check. BackColorApp must also be a colour string that Color.parseColor accepts.
        toolbar = actividad.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.parseColor(Entorno.BackColorApp));

        // setSupportActionBar must come first, so that getSupportActionBar returns the action bar
        // backed by this toolbar.
        actividad.setSupportActionBar(toolbar);
        actividad.getSupportActionBar().setTitle(R.string.AcercaDe);
        actividad.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ImageView imgPatrocinador = actividad.findViewById(R.id.Img_Patrocinador);
        ControlClasesGenerales.OficinasVirtuales oficina = Entorno.oficina;
        // The sponsor image is requested only for a non-empty path; otherwise the ImageView keeps
        // what the layout gives it.
        if(oficina.ImagePatrocinador!=null && !oficina.ImagePatrocinador.isEmpty()){
            Entorno.imageLoader.DisplayImage(oficina.ImagePatrocinador,imgPatrocinador);
        }
        MontarOpcionesAbout(oficina);
    }
    private void MontarOpcionesAbout(ControlClasesGenerales.OficinasVirtuales oficina){
        recycler = actividad.findViewById(R.id.ListaOpciones);
        // If the layout has no ListaOpciones view, no options are built and no tile can be
        // clicked.
        if (recycler != null) {
            ItemsOpcionesListaSimple = new ArrayList<Item_OpcionSimple>();
            // Tile ids double as actions. The legal notice (0) and the web link (-1) are always
            // added, while team (1) and thanks (2) appear only when the office has text for them.
            // An office with neither shows two tiles in one grid row; with both it shows four
            // tiles in two rows.
            ItemsOpcionesListaSimple.add(new Item_OpcionSimple(0, R.mipmap.ic_assignment_white_48dp,actividad.getString(R.string.avisolegal), ControlClasesGenerales.TiposListaShowed.SinDifinir.code));
            if(oficina.Equipo!=null && !oficina.Equipo.isEmpty()) {ItemsOpcionesListaSimple.add(new Item_OpcionSimple(1, R.mipmap.ic_supervisor_account_white_36dp,actividad.getString(R.string.Equipo), ControlClasesGenerales.TiposListaShowed.SinDifinir.code));}
            if(oficina.Agradecimientos!=null && !oficina.Agradecimientos.isEmpty()) {ItemsOpcionesListaSimple.add(new Item_OpcionSimple(2, R.mipmap.ic_mood_white_48dp,actividad.getString(R.string.Agradecimientos), ControlClasesGenerales.TiposListaShowed.SinDifinir.code));}
            ItemsOpcionesListaSimple.add(new Item_OpcionSimple(-1, R.mipmap.icon_web,actividad.getString(R.string.web), ControlClasesGenerales.TiposListaShowed.SinDifinir.code));
            // The adapter gets this object as its listener, which is how tile clicks reach
            // onOpcionItemSimpleClick.
            ItemOpcionSimpleAdapter adapter = new ItemOpcionSimpleAdapter(actividad, ItemsOpcionesListaSimple,Entorno,this, ControlClasesGenerales.TipoItemOpcionSimple.simple);
            recycler.setHasFixedSize(true);
            recycler.setItemAnimator(new DefaultItemAnimator());
            recycler.setLayoutManager(new GridLayoutManager(actividad,2));
            recycler.setAdapter(adapter);
        }
    }


    @Override
    public void onOpcionItemSimpleClick(Item_OpcionSimple item) {
        // A negative id marks the web tile and opens an external page through ACTION_VIEW. Any
        // other id is passed as a string together with the region id; for example, tile 2 sends
        // "2".
        if(item.id<0){
            Entorno.ControlMetodos.ShowGenerica(actividad, Intent.ACTION_VIEW, Uri.parse("http://www.oficina-virtual.example"));
        }else {
            Entorno.ControlMetodos.ShowPageInfoUso(actividad, Entorno.ClaseInfoUso, ID_RegionSelected, String.valueOf(item.id));
        }
    }
}
