/*
 * Tracks the device position by registering itself with the system LocationManager for network and
 * GPS updates and keeping the newest fix in one field. getLocation must run first: it checks
 * permissions, marks whether a location can be obtained, subscribes to the enabled providers and
 * picks the more recent last-known fix. After that, onLocationChanged keeps the fix current, and
 * the getters, reverse geocoding and the zero-position check read it. stopUsingGPS unsubscribes;
 * the manager and two flags are static, so they are shared by every instance.
 */
package fenvevik;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class GPSTracker implements LocationListener {

    /**
     * When true, getLocation subscribes to the network provider only; SetModosGeoPosicionamiento
     * sets it back to false.
     */
    public static boolean SoloRedActivado = false;
    /**
     * Set to true once getLocation finds both providers disabled; being static, it stays set for
     * later instances.
     */
    public static boolean IndicadoSinGps = false;

    // The minimum distance to change Updates in meters
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // 10 meters

    /**
     * An Activity rather than a plain Context is needed for requestPermissions and for the alert
     * dialog.
     */
    private final Activity mContext;

    // flag for GPS status
    public boolean  isGPSEnabled = false;

    // flag for network status
    boolean isNetworkEnabled = false;

    // flag for location availability
    public boolean canGetLocation = false;

    // Declaring a Location Manager
    protected static LocationManager locationManager;
    // Location listener
    protected static LocationListener locationListener;
    // The minimum time between updates in milliseconds
    private static final long MIN_TIME_BW_UPDATES = 6000L;
    /**
     * Newest fix from getLocation or onLocationChanged; it can remain null when no provider has
     * reported.
     */
    Location location; // location
    /**
     * Last values read from location; they are kept when location is null and start at 0.
     */
    double latitude; // latitude
    double longitude; // longitude


    public GPSTracker(Activity context) {
        mContext = context;
    }

    public Location getLocation() {
        try {
            // The manager is stored statically and overwritten on each call, so stopUsingGPS on
            // any instance acts on the one stored last.
            locationManager = (LocationManager) mContext
                    .getSystemService(Context.LOCATION_SERVICE);

            // getting GPS status
            isGPSEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
            isNetworkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);


            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (mContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                        mContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // The permission request is asynchronous and the method goes on at once;
                    // without the grant, requestLocationUpdates throws and the inner catch leaves
                    // the fix variables null.
                    ActivityCompat.requestPermissions(mContext,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
                }
            }

            Location locationGPS = null;
            Location locationNetwork = null;

            // With both providers off, canGetLocation keeps its previous value and the previously
            // stored location is returned.
            if (!isGPSEnabled && !isNetworkEnabled) {
                // no network provider is enabled
                if (!IndicadoSinGps) {
                    IndicadoSinGps = true;
                }

            } else {
                // Set as soon as one provider is enabled, even if no fix is obtained afterwards.
                this.canGetLocation = true;

                // si se habilita el proveedor de red hacer obtener la latitud / longitud
                // usando servicios basados en la red

                if (isNetworkEnabled) {
                    try {

                        // Asks for updates at most every 6000 ms and after at least 10 m of
                        // movement, delivered to onLocationChanged.
                        locationManager.requestLocationUpdates(
                                LocationManager.NETWORK_PROVIDER,
                                MIN_TIME_BW_UPDATES,
                                MIN_DISTANCE_CHANGE_FOR_UPDATES, this);

                        if (locationManager != null) {

                            locationNetwork = locationManager
                                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        }
                    } catch (
                            Exception e) {
                        e.printStackTrace();
                    }
                }

                // si el proveedor de gps está habilitado
                    if (isGPSEnabled && !SoloRedActivado) {
                    try {

                            // GPS is skipped while SoloRedActivado is true, even when the GPS
                            // provider is enabled.
                            locationManager.requestLocationUpdates(
                                    LocationManager.GPS_PROVIDER,
                                    MIN_TIME_BW_UPDATES,
                                    MIN_DISTANCE_CHANGE_FOR_UPDATES, this);

                            if (locationManager != null) {
                                locationGPS = locationManager
                                        .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        }
                     } catch (Exception e) {
                    e.printStackTrace();
                    }
                }

            }




                // keep the most recent of the two fixes
                if (locationGPS != null && locationNetwork != null ) {
                    // The newer timestamp wins; for example, a GPS time of 1000 against a network
                    // time of 900 picks GPS, and equal times pick network.
                    if (locationGPS.getTime() > locationNetwork.getTime()) {
                        location = locationGPS;
                    } else {
                        location = locationNetwork;
                    }
                } else {
                    if (locationGPS != null) {
                        location = locationGPS;
                    } else {
                        // If both last-known fixes are null, location keeps whatever value it
                        // already had.
                        if (locationNetwork != null) {
                            location = locationNetwork;
                        }
                    }
                }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Can be null when no fix has ever been received.
        return location;
    }



    public void stopUsingGPS(){
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.M) {
            // From Android M, updates are removed only if either permission is granted; below M,
            // removal always runs when a manager is stored.
            if ((mContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) ||
                    (mContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                if (locationManager != null) {
                    locationManager.removeUpdates(GPSTracker.this);
                }
            }
        }
        else
            if (locationManager != null) {
                locationManager.removeUpdates(GPSTracker.this);
            }
    }





    public void SetModosGeoPosicionamiento()
    {
        try
        {
            SoloRedActivado=false;
            // Unsubscribes before getLocation subscribes again, so the listener is registered
            // under the new mode.
            stopUsingGPS();
            getLocation();
        }catch (Exception e){}
    }





    /**
     * Function to get latitude
     * */
    public double getLatitude(){
        // Without a fix, this returns the last cached latitude, or 0 if none was ever read.
        if(location != null){
            latitude = location.getLatitude();
        }

        return latitude;
    }

    /**
     * Function to get longitude
     * */
    public double getLongitude(){
        if(location != null){
            longitude = location.getLongitude();
        }
        return longitude;
    }


    /**
     * Function to get a tag location
     * */
    public String GetDireccionLocalizacion() {
        try {
            Geocoder geocoder;
            List<Address> addresses;
            geocoder = new Geocoder(mContext, Locale.getDefault());
            // Before any fix, this asks the geocoder for position 0,0.
            addresses = geocoder.getFromLocation(this.getLatitude(), this.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return "Ubicacion Desconocida";
            }
            // If any additional address line present than only, check with max available address lines by getMaxAddressLineIndex()
            String addres1 = addresses.get(0).getAddressLine(0);
            String addres2 =  addresses.get(0).getAddressLine(1);
            // Address lines "A" and "B" give "A B"; if there is no second line, only "A" is
            // returned.
            return addres2 == null ? addres1 : addres1+" "+addres2;
        }
        catch(IOException e)
        {
            e.printStackTrace();
            return "Ubicacion Desconocida";
        }

    }



    /**
     * Same lookup and fallback text as the method above, but for caller-supplied coordinates
     * instead of the current fix.
     */
    public String GetDireccionLocalizacion(double lat, double lon) {
        try {
            Geocoder geocoder;
            List<Address> addresses;
            geocoder = new Geocoder(mContext, Locale.getDefault());
            addresses = geocoder.getFromLocation(lat, lon, 1);
            if (addresses == null || addresses.isEmpty()) {
                return "Ubicacion Desconocida";
            }
            // If any additional address line present than only, check with max available address lines by getMaxAddressLineIndex()
            String addres1 = addresses.get(0).getAddressLine(0);
            String addres2 =  addresses.get(0).getAddressLine(1);
            return addres2 == null ? addres1 : addres1+" "+addres2;
        }
        catch(IOException e)
        {
            e.printStackTrace();
            return "Ubicacion Desconocida";
        }

    }



    /**
     * Function to check whether a location can be obtained
     * */
    public boolean canGetLocation(){
        return this.canGetLocation;
    }


    /**
     * Returns true when both latitude and longitude are non-zero
     * */
    public boolean HayGeoPoscionNow(){
        // A coordinate that is exactly 0, such as a point on the equator, counts as no position;
        // before any fix this returns false.
        return (this.getLatitude()!=0 && this.getLongitude()!=0);

    }
    /**
     * Function to show settings alert dialog
     * On pressing Settings button will lauch Settings Options
     * */
    public void showSettingsAlert(){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        // Setting Dialog Title
        builder.setTitle("GPS is settings");

        // Setting Dialog Message
        builder.setMessage("GPS is not enabled. Do you want to go to settings menu?");

        // On pressing Settings button
        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            // Opens the system location settings; the user must come back to the app on their own.
            public void onClick(DialogInterface dialog,int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mContext.startActivity(intent);
            }
        });

        // on pressing cancel button
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // Showing Alert Message
        builder.show();
    }





    @Override
    public void onLocationChanged(Location location) {
        // The parameter shadows the field, so the explicit this stores each new fix for the
        // getters.
        this.location = location;
    }

    /**
     * Provider changes are ignored, so isGPSEnabled and isNetworkEnabled refresh only on the next
     * getLocation call.
     */
    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

}
