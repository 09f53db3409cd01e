/*
 * Backs the filter screen, where the user picks which areas to show. The constructor only reads
 * the region id and the Filtros string from the extras, logs the visit and tints the status bar;
 * the UI is not built until MontarFiltrosActual is called. That call sets up the toolbar, turns
 * Filtros into the static FiltroResult id list, and lists each area that passes a region check,
 * with a selected flag taken from that list. Each tile click toggles its area id in FiltroResult
 * and sets the static Modificado flag. Because both are static, the selection stays readable after
 * the screen closes and is shared by every instance.
 */
package elrito;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fenvevik.ControlClasesGenerales;
import fenvevik.EntornoOvt;
import fenvevik.ItemFiltroInterface;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ovtbase.R;

import guicontrol.ItemFiltroAdapter;
import guicontrol.Item_Filtro;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class OVirtual_FiltrosBase implements ItemFiltroInterface.OnFiltroItemClickListener {
    public EntornoOvt Entorno=null;
    public AppCompatActivity actividad;
    public Class<?> clase;
    int ID_RegionSelected;
    String Filtros;
    private Toolbar toolbar;

    /**
     * Static list of the chosen area ids. MontarListaFiltros replaces it, and clicks either append
     * to it in place or swap in a new list.
     */
    public static List<Integer> FiltroResult;
    /**
     * Reset to false each time the list is built and set to true on any click, even one that
     * undoes an earlier click.
     */
    public static boolean Modificado;

    public OVirtual_FiltrosBase(EntornoOvt entornoApp, AppCompatActivity act,Class<?> c,Bundle extras){
        Entorno = entornoApp;
        actividad=act;
        clase = c;
        // When a key is missing, the region id becomes 0, which later means no region restriction,
        // and Filtros becomes null.
        ID_RegionSelected = extras.getInt("Id_Region");
        Filtros = extras.getString("Filtros");
        // Analytics is logged before the status bar is tinted; the two steps do not depend on each
        // other.
        EnviarTrackAnalitycs();
        try {
            //Android 5.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {actividad.getWindow().setStatusBarColor( Color.parseColor(entornoApp.DarkBackColorApp));}
        } catch (Exception ex) {}
    }
    //region ONSTART
    public void onStart(){
    }
    //region end ONSTART

    //region ONSTOP
    public void onStop(){
    }
    //region end ONSTOP

    private void EnviarTrackAnalitycs() {
        // Logs a Firebase "Filtros" event with the app name and office id. The extra environment
        // report is sent only when an office is loaded and its AnalyticsATM flag equals the Si
        // code. Any exception is swallowed.
        try{
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(actividad);
            Bundle evtBundle = new Bundle();
            evtBundle.putString("App", actividad.getString(R.string.app_name));
            evtBundle.putString("Id_Oficina", String.valueOf(Entorno.ID_Oficina));
            mFirebaseAnalytics.logEvent("Filtros", evtBundle);
            if(Entorno.oficina!=null) {
                if (Entorno.oficina.AnalyticsATM == ControlClasesGenerales.SiNo.Si.code) {
                    Entorno.EnviarAnalyticsATM(Entorno.ID_Oficina, ControlClasesGenerales.TipoAnalitycs.Oficina, ControlClasesGenerales.EstadoAnalitycs.Abierto, "Filtros", 0, "");
                }
            }
        }catch (Exception ex){
        }
    }

    //region CLICK OPCIONES MENÚ TOOLBAR
    public boolean ClickOpcionToolBar(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Both the back arrow and the apply item just finish the activity. The selection is
        // already stored in the static FiltroResult as the user clicks, so nothing else needs
        // saving. Every item returns true.
        if (itemId == android.R.id.home) {
            actividad.finish();
        } else if (itemId == R.id.AplicarFiltros) {
            actividad.finish();
        }
        return true;
    }
    //region end CLICK OPCIONES MENÚ TOOLBAR

    //region MONTAR FILTROS
    public void  MontarFiltrosActual(){
        toolbar = actividad.findViewById(R.id.toolbar);
        // The toolbar colour is applied only when a non-empty colour string exists; otherwise the
        // layout's colour stays.
        if(Entorno!=null && Entorno.BackColorApp!=null && !Entorno.BackColorApp.isEmpty()) {toolbar.setBackgroundColor(Color.parseColor(Entorno.BackColorApp));}
        actividad.setSupportActionBar(toolbar);
        actividad.getSupportActionBar().setTitle(actividad.getString(R.string.Filtrar));
        actividad.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        MontarListaFiltros();
    }

    private void MontarListaFiltros(){
        try {
            // Building the list starts a fresh session: Modificado goes back to false, and
            // FiltroResult is rebuilt from the Filtros extra, replacing any earlier static
            // selection.
            Modificado=false;
            FiltroResult = Entorno.ControlMetodos.GetFiltrosSelected(Filtros);
            // The return value of GetAreas is not kept; the areas are read next from
            // Entorno.AreasApp.
            Entorno.ControlOfi.GetAreas(Entorno.ControlIdioma.IdiomaActual, 0);
            RecyclerView recycler = actividad.findViewById(R.id.ListaFiltros);
            if (recycler != null) {
                List<Item_Filtro> listFiltro = new ArrayList<Item_Filtro>();

                if (Entorno.AreasApp != null && Entorno.AreasApp.size() > 0){
                    for (ControlClasesGenerales.Area area : Entorno.AreasApp) {
                        boolean enc = true;
                        // By Java precedence this reads (regions loaded) || Web || Agenda. When
                        // that holds, the area survives only if regions are loaded, it has POIs
                        // and its region matches. So with no regions loaded, Web and Agenda areas
                        // are dropped and every other area is kept.
                        if (Entorno.RegionesApp != null && Entorno.RegionesApp.size() != 0 || area.TipoArea == ControlClasesGenerales.TiposArea.Web.code || area.TipoArea == ControlClasesGenerales.TiposArea.Agenda.code) {
                            // Only areas with POIs in the selected region (or any region when none is selected)
                            if(!(Entorno.RegionesApp != null && Entorno.RegionesApp.size() > 0 && area.NumPois>0 && (area.Id_Region==ID_RegionSelected || ID_RegionSelected==0))){
                                // For example, with regions loaded and ID_RegionSelected 3, an
                                // area of region 3 with 5 POIs is kept, while one of region 4 or
                                // one with 0 POIs is dropped. With ID_RegionSelected 0, an area of
                                // any region with POIs passes.
                                enc = false;
                            }
                        }
                        if(enc){
                            // The selected flag is 1 when the area id is already in FiltroResult,
                            // otherwise 0.
                            listFiltro.add(new Item_Filtro(area.Id_Area, ExisteFiltroEnLista(FiltroResult, area.Id_Area), area.Cod_Area));
                        }
                    }
                }
                // Passing this object as the listener routes tile clicks to onFiltroItemClick. An
                // empty list still gets an adapter, so the view simply shows no rows.
                ItemFiltroAdapter adapter = new ItemFiltroAdapter(actividad, listFiltro,Entorno,this);
                recycler.setHasFixedSize(true);
                recycler.setLayoutManager(new LinearLayoutManager(actividad));
                recycler.setAdapter(adapter);
            }
        } catch (SQLException e) {
            // If a call in the block throws SQLException, the trace is printed and the list is not
            // attached. FiltroResult may already have been filled by then.
            e.printStackTrace();
        }
    }
    //endregion MONTAR FILTROS

    private Integer ExisteFiltroEnLista(List<Integer> listIds, int id) {
        // Returns 1 on the first match and 0 otherwise, including for a null or empty list.
        // Comparing an Integer with an int unboxes it, so the values compare by number.
        Integer ret = 0;
        if (listIds != null && listIds.size() > 0) {
            for (Integer id_area : listIds) {
                if (id_area == id) {
                    ret = 1;
                    break;
                }
            }
        }
        return ret;
    }

    @Override
    public void onFiltroItemClick(Item_Filtro item) {
        // Toggle: an absent id is appended to the current list in place; for example, [2,5] plus 7
        // gives [2,5,7].
        if (ExisteFiltroEnLista(FiltroResult, item.id)==0) {
            FiltroResult.add(item.id);
        } else {
            // A present id is removed by copying every other id into a new list, so all duplicates
            // of it go too; for example, [2,5] minus 5 gives [2].
            List<Integer> listFiltroNew = new ArrayList<Integer>();
            if (FiltroResult != null && FiltroResult.size() > 0) {
                for (Integer id_filtro : FiltroResult) {
                    if (id_filtro != item.id) {
                        listFiltroNew.add(id_filtro);
                    }
                }
            }
            FiltroResult = listFiltroNew;
        }
        // Set on every click, so a selection toggled back to where it started still counts as
        // modified.
        Modificado=true;
    }
}
