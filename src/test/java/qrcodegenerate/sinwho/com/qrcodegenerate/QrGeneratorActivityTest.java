/*
 * Starts QrGeneratorActivity directly with a text payload and checks the QR it shows, saves and
 * shares by decoding each image back and comparing it with the input. Saving is tested on both
 * storage paths: MediaStore from Android 10 up, and below that a Downloads file plus a media-scan
 * broadcast. The older path is chosen by overwriting Build.VERSION.SDK_INT. The failure cases
 * either make the write target unusable or give data too long to encode. They then check that only
 * the failure toast appears and that nothing is stored, broadcast or started.
 */
package qrcodegenerate.sinwho.com.qrcodegenerate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The QR screen, started with a "data" and "mode" Bundle as the forms start it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrGeneratorActivityTest {

    /**
     * The non-ASCII characters check that the encoding round-trips text beyond plain ASCII.
     */
    private static final String DATA = "Grüße, 안녕하세요 QR";
    /**
     * Matches the saved file names: eight digits, an underscore, six digits, then .jpg, the same
     * shape as the yyyyMMdd_HHmmss pattern used further down.
     */
    private static final String NAME = "\\d{8}_\\d{6}\\.jpg";

    @Test
    public void showsCodeOfData() throws Exception {
        ImageView view = start(DATA).findViewById(R.id.imgv_view);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The shown image is 250 pixels wide, and decoding it must give DATA back exactly.
        assertEquals(250, shown.getWidth());
        assertEquals(DATA, decode(shown));
    }

    @Test
    public void saveInsertsJpegUnderPictures() throws Exception {
        Activity qr = start(DATA);
        qr.findViewById(R.id.btn_save).performClick();

        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Each Robolectric test starts with an empty MediaStore, so the first row is the image
        // this save inserted.
        try (Cursor row = qr.getContentResolver().query(images, new String[]{MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null)) {
            assertTrue(row.moveToFirst());
            String name = row.getString(1);
            assertTrue(name, name.matches(NAME));
            // The success toast names the folder and file: "Pictures/", the saved name, a space,
            // then the success text.
            assertEquals("Pictures/" + name + " " + qr.getString(R.string.toast_save_success),
                    ShadowToast.getTextOfLatestToast());
            // Appending the row id to the collection URI gives the image's own content URI, whose
            // bytes must decode to DATA.
            try (InputStream in = qr.getContentResolver().openInputStream(ContentUris.withAppendedId(images, row.getLong(0)))) {
                assertEquals(DATA, decode(BitmapFactory.decodeStream(in)));
            }
        }
    }

    @Test
    public void belowAndroid10AsksPermissionAndSavesToDownloads() throws Exception {
        // Setting SDK_INT to 28 before the activity is created sends it down the older storage
        // path.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        QrGeneratorActivity qr = start(DATA);

        // On that path, onCreate requests both external storage permissions with the activity's
        // own request code.
        ShadowActivity.PermissionsRequest request = shadowOf(qr).getLastRequestedPermission();
        assertEquals(qr.MY_PERMISSION_REQUEST_STORAGE, request.requestCode);
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(storage, request.requestedPermissions);
        // Denying both must show the permission toast, and the save below still goes ahead in this
        // environment.
        qr.onRequestPermissionsResult(qr.MY_PERMISSION_REQUEST_STORAGE, storage, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(qr.getString(R.string.toast_permission), ShadowToast.getTextOfLatestToast());

        qr.findViewById(R.id.btn_save).performClick();
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches(NAME));
        try (InputStream in = new FileInputStream(saved[0])) {
            assertEquals(DATA, decode(BitmapFactory.decodeStream(in)));
        }
        // After writing, the app broadcasts a media-scanner request whose URI path ends with the
        // saved file name.
        Intent scan = shadowOf(qr.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(scan.getData().getPath().endsWith("/" + saved[0].getName()));
    }

    @Test
    public void failedSaveShowsOnlyTheFailure() throws Exception {
        Activity qr = start(DATA);
        String failed = qr.getString(R.string.toast_save_failed);
        // A plain file in place of the folder that MediaStore writes into makes the write fail.
        File pictures = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        // Deleting any existing Pictures entry first lets createNewFile succeed.
        pictures.delete();
        assertTrue(pictures.createNewFile());

        qr.findViewById(R.id.btn_save).performClick();
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        try (Cursor rows = qr.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(0, rows.getCount());
        }

        // Below Android 10, a folder under each name that fileSave may pick in the next minute.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        SimpleDateFormat name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        long now = System.currentTimeMillis();
        // This blocks offsets 0 to 59 seconds from now, so a save run within that minute finds no
        // free name.
        for (int second = 0; second < 60; second++) {
            assertTrue(new File(downloads, name.format(new Date(now + second * 1000L)) + ".jpg").mkdir());
        }
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        ShadowToast.reset();
        qr.findViewById(R.id.btn_save).performClick();
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        // A failed write sends no media-scanner broadcast.
        assertTrue(shadowOf(qr.getApplication()).getBroadcastIntents().isEmpty());
    }

    @Test
    public void shareSendsJpegThroughFileProvider() throws Exception {
        Activity qr = start(DATA);
        qr.findViewById(R.id.btn_share).performClick();

        Intent chooser = shadowOf(qr).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real ACTION_SEND intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The authority is the package name plus ".fileprovider", and openInputStream below only
        // resolves if a provider with that authority serves the file.
        assertEquals(qr.getPackageName() + ".fileprovider", stream.getAuthority());
        try (InputStream in = qr.getContentResolver().openInputStream(stream)) {
            assertEquals(DATA, decode(BitmapFactory.decodeStream(in)));
        }
    }

    @Test
    public void dataTooLongForQrSavesAndSharesNothing() {
        // 3000 single-byte characters exceed the 2953 bytes that even the largest QR version holds
        // in byte mode, so generating the code fails.
        Activity qr = start("x".repeat(3000));
        String toast = qr.getString(R.string.toast_qr_generate);

        qr.findViewById(R.id.btn_save).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        try (Cursor rows = qr.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(0, rows.getCount());
        }

        ShadowToast.reset();
        qr.findViewById(R.id.btn_share).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // Share starts no chooser and leaves no temporary JPEG in the external cache.
        assertNull(shadowOf(qr).getNextStartedActivity());
        assertFalse(new File(qr.getExternalCacheDir(), "sinwhotemp.jpg").exists());
    }

    /**
     * Mode 302 is the text code, so the data is encoded as given. setup runs create, start and
     * resume, so the image is ready when a test reads it.
     */
    private static QrGeneratorActivity start(String data) {
        Intent intent = new Intent();
        intent.putExtra("data", data);
        intent.putExtra("mode", 302);
        return Robolectric.buildActivity(QrGeneratorActivity.class, intent).setup().get();
    }

    /**
     * Copies the bitmap's ARGB pixels into a luminance source, binarizes them and runs the QR
     * reader. decode throws when no code is found, which fails the test.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels)))).getText();
    }
}
