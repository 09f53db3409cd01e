package fenvevik;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** Opens the office's pages, and the helpers that the pages share. */
public class ControlMetodos {
    EntornoOvt Entorno;

    public ControlMetodos(EntornoOvt entorno) {
        Entorno = entorno;
    }

    /** Opens the first page; reiniciar makes it the root of a new back stack. */
    public void ShowPageInicial(Activity actividad, int idRegion, int idPoi, boolean reiniciar) {
        Intent intent = new Intent(actividad, Entorno.ClaseMenu);
        intent.putExtra("Id_Region", idRegion);
        intent.putExtra("IDPOI", idPoi);
        if (reiniciar) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        actividad.startActivity(intent);
    }

    public void ShowGenerica(Activity actividad, String accion, Uri uri) {
        actividad.startActivity(new Intent(accion, uri));
    }

    /** Opens an info page of the region; info says which text it shows. */
    public void ShowPageInfoUso(Activity actividad, Class<?> clase, int idRegion, String info) {
        Intent intent = new Intent(actividad, clase);
        intent.putExtra("Id_Region", idRegion);
        intent.putExtra("Info", info);
        actividad.startActivity(intent);
    }

    /** The area ids of a filter text such as "3,5"; null or empty text gives an empty list. */
    public List<Integer> GetFiltrosSelected(String filtros) {
        List<Integer> ids = new ArrayList<Integer>();
        if (filtros != null && !filtros.isEmpty()) {
            for (String id : filtros.split(",")) {
                ids.add(Integer.parseInt(id.trim()));
            }
        }
        return ids;
    }
}
