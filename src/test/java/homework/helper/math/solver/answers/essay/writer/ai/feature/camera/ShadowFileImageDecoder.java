/*
 * Replaces two ImageDecoder entry points under Robolectric so that pictures kept as files decode
 * with real pixels. decodeBitmap takes the Uri from the source's private mUri field and decodes
 * the file at its path with BitmapFactory. nCreate wraps the descriptor in a stream and hands it
 * to the inherited stream-based creator.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.net.Uri;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's ImageDecoder shadow gives a photo file's Uri (as the camera saves it) no pixels;
 * the file is decoded with BitmapFactory instead. SDK 35's create from a file descriptor (a file Uri
 * that an ImageView shows) has no shadow; the picture is read from the descriptor as from a stream.
 */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false)
public class ShadowFileImageDecoder extends ShadowImageDecoder {

    @Implementation
    protected static Bitmap decodeBitmap(ImageDecoder.Source src) throws IOException {
        Uri uri = ReflectionHelpers.getField(src, "mUri");
        // The Uri's path is opened as a local file, as the camera's saved photo is, and the stream
        // is closed once decoded.
        try (InputStream in = new FileInputStream(uri.getPath())) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
        // The same src is passed on, so the decoder that is created stays tied to its source.
        return ImageDecoder_nCreateInputStream(new FileInputStream(fd), null, src);
    }
}
