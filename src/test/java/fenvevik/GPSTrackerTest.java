/*
 * Tests GPSTracker against Robolectric's shadow LocationManager and a geocoder shadow that returns
 * a shared address list. preparar builds an OVirtual_Menu activity and grants both location
 * permissions. It then resets GPSTracker's static flags and the address list, and only after that
 * creates the tracker. Fix puts a last known location into the shadow for a provider and enables
 * that provider, so each test sets out which providers the tracker can see. The tests cover which
 * fix wins, the network-only mode, having no provider, and the settings dialog.
 */
package fenvevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.galderen.appdemo.OVirtual_Menu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GPSTrackerTest.GeocoderDePrueba.class)
public class GPSTrackerTest {

    /** Robolectric's geocoder keeps its addresses per instance; GPSTracker makes its own, so the test's are shared. */
    @Implements(Geocoder.class)
    public static class GeocoderDePrueba {
        static List<Address> direcciones = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and maxResults, so every lookup gets the same list.
            return direcciones;
        }
    }

    Activity actividad;
    ShadowLocationManager ubicaciones;
    GPSTracker gps;

    @Before
    public void preparar() {
        actividad = Robolectric.buildActivity(OVirtual_Menu.class).setup().get();
        shadowOf(actividad.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ubicaciones = shadowOf((LocationManager) actividad.getSystemService(Context.LOCATION_SERVICE));
        // These flags are static, so they are reset here to keep one test's values out of the
        // next.
        GPSTracker.SoloRedActivado = false;
        GPSTracker.IndicadoSinGps = false;
        GeocoderDePrueba.direcciones.clear();
        // Built last, once permissions and flags are in place.
        gps = new GPSTracker(actividad);
    }

    Location Fix(String proveedor, long hora, double lat, double lon) {
        Location fix = new Location(proveedor);
        fix.setTime(hora);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        // The provider is enabled together with its fix, since a fix from a disabled provider is
        // not expected to be used.
        ubicaciones.setProviderEnabled(proveedor, true);
        ubicaciones.setLastKnownLocation(proveedor, fix);
        return fix;
    }

    Address Direccion(String... lineas) {
        Address direccion = new Address(Locale.getDefault());
        for (int i = 0; i < lineas.length; i++) direccion.setAddressLine(i, lineas[i]);
        return direccion;
    }

    @Test
    public void daElFixMasNuevoYSuDireccion() {
        Fix(LocationManager.NETWORK_PROVIDER, 1000, 43.26, -2.93);
        // This fix has time 2000 against the network's 1000, so getLocation returns this exact
        // object.
        Location gpsFix = Fix(LocationManager.GPS_PROVIDER, 2000, 43.31, -1.98);
        GeocoderDePrueba.direcciones.add(Direccion("Calle Mayor 1", "20003 Donostia"));

        assertSame(gpsFix, gps.getLocation());
        assertTrue(gps.canGetLocation());
        assertTrue(gps.HayGeoPoscionNow());
        assertEquals(43.31, gps.getLatitude(), 0);
        assertEquals(-1.98, gps.getLongitude(), 0);
        // The address lines are joined with one space: "Calle Mayor 1" and "20003 Donostia" give
        // "Calle Mayor 1 20003 Donostia".
        assertEquals("Calle Mayor 1 20003 Donostia", gps.GetDireccionLocalizacion());

        // Replacing the entry changes the next answer, so the address is looked up on every call.
        GeocoderDePrueba.direcciones.set(0, Direccion("Plaza Nueva, Bilbao"));
        assertEquals("Plaza Nueva, Bilbao", gps.GetDireccionLocalizacion());
        assertEquals("Plaza Nueva, Bilbao", gps.GetDireccionLocalizacion(43.26, -2.93));
    }

    @Test
    public void soloRedHastaQueSeRestablecenLosModos() {
        Location red = Fix(LocationManager.NETWORK_PROVIDER, 1000, 43.26, -2.93);
        Location gpsFix = Fix(LocationManager.GPS_PROVIDER, 2000, 43.31, -1.98);
        // With this flag set, the older network fix at 43.26 is returned even though the GPS fix
        // is newer.
        GPSTracker.SoloRedActivado = true;

        assertSame(red, gps.getLocation());
        // Clears the flag, after which the cached position is the GPS fix's 43.31.
        gps.SetModosGeoPosicionamiento();
        assertFalse(GPSTracker.SoloRedActivado);
        assertEquals(43.31, gps.getLatitude(), 0);

        // Registered, a new fix replaces the cached one; once stopped, it no longer does.
        ubicaciones.simulateLocation(red);
        // Delivers the simulated location to the registered listener.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(43.26, gps.getLatitude(), 0);
        gps.stopUsingGPS();
        ubicaciones.simulateLocation(gpsFix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(43.26, gps.getLatitude(), 0);
    }

    @Test
    public void sinProveedoresNiDireccion() {
        ubicaciones.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With both providers off, getLocation gives null and sets IndicadoSinGps.
        ubicaciones.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

        assertNull(gps.getLocation());
        assertFalse(gps.canGetLocation());
        assertTrue(GPSTracker.IndicadoSinGps);
        assertFalse(gps.HayGeoPoscionNow());
        // The address list was cleared in preparar, so the lookup finds nothing and the fallback
        // text comes back.
        assertEquals("Ubicacion Desconocida", gps.GetDireccionLocalizacion(43.26, -2.93));
    }

    @Test
    public void elBotonSettingsAbreLosAjustesDeUbicacion() {
        gps.showSettingsAlert();
        AlertDialog alerta = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button is expected to start the location settings activity, which appears
        // once the looper has run.
        alerta.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(actividad).getNextStartedActivity().getAction());
    }
}
