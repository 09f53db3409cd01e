/*
 * Each DisplayImage call downloads through ConectarServidor on its own thread, decodes the bytes
 * and posts the bitmap to a handler on the main looper, since views may only be changed on that
 * thread.
 */
package fenvevik;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/** Loads images of the office server off the main thread and shows them on the main thread. */
public class ImageLoader {
    EntornoOvt Entorno;
    Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoader(EntornoOvt entorno) {
        Entorno = entorno;
    }

    public void DisplayImage(String url, ImageView imageView) {
        new Thread(() -> {
            try (InputStream entrada = Entorno.ConectarServidor(url).getInputStream()) {
                Bitmap imagen = BitmapFactory.decodeStream(entrada);
                // decodeStream gives null for data that is not an image, which then clears the
                // view.
                handler.post(() -> imageView.setImageBitmap(imagen));
            } catch (IOException e) {
                // On failure the view keeps what it showed.
                e.printStackTrace();
            }
        }).start();
    }
}
