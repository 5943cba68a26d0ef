/*
 * Reads the "data" and "mode" extras in onCreate and encodes data into a 250 by 250 QR bitmap with
 * ZXing, using a UTF-8 hint. The bitmap is shown in the image view and kept in the bitmap field,
 * which both button handlers read. Save goes through a MediaStore insert into Pictures on API 29
 * and above, and below that writes straight into the public Downloads folder and asks the media
 * scanner to index the file. Share writes a JPEG into the external cache and hands a FileProvider
 * URI to a chooser. Below API 29, storage permission is requested before the code is generated.
 */
package qrcodegenerate.sinwho.com.qrcodegenerate;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Shows the QR code for the "data" extra and lets the user save it to shared storage or share it
 * as an image. Callers also pass an int "mode" (301 to 307, one per form in the menu's order),
 * which is kept in mode.
 */
public class QrGeneratorActivity extends AppCompatActivity {


    EditText edtInput;

    ImageView imgvView;
    LinearLayout llFocus;

    Button btnGenerate;
    Button btnPaste;
    Button btnClear;
    Button btnSave;
    Button btnShare;


    /**
     * Stays "" when the activity starts with no extras at all. If extras exist but lack "data",
     * Bundle.getString gives null and replaces this default.
     */
    String data = "";
    int mode = 0;


    String qrString = "";
    String phoneNumber = "";
    String message = "";

    String lat;
    String lng = "";


    /**
     * Null until generateQr succeeds. The save and share handlers check it first and show a toast
     * instead of writing anything.
     */
    Bitmap bitmap;


    // 권한 변수 로컬용
    public final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;
    public final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 2;
    /**
     * Request code passed by checkPermission and matched again in onRequestPermissionsResult. Both
     * places must use the same value.
     */
    public final int MY_PERMISSION_REQUEST_STORAGE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generator);

        // getExtras returns null when the launching intent carried no extras, so the defaults
        // above are kept.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // Bundle.getInt yields 0 when the key is absent, the same as the field's default.
            mode = bundle.getInt("mode");
            data = bundle.getString("data");
        }

        Log.i("sinwhod", "data = " + data);

        // Must be bound before generateQr runs below, because generateQr puts the bitmap straight
        // into this view.
        imgvView = findViewById(R.id.imgv_view);
        btnShare = findViewById(R.id.btn_share);
        btnSave = findViewById(R.id.btn_save);



        //세로화면 고정
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        //애드몹 초기화
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // Left empty. The banner request below is sent right away without waiting for
            // initialization to finish.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //권한 체크
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Needed only below API 29, where fileSave writes a raw file into shared storage. The
            // request is asynchronous, so generateQr runs without waiting for the user's answer.
            checkPermission();
        }
        generateQr();


        //저장 버튼 클릭
        btnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (bitmap == null) {
                    Log.i("sinwhod", "bitmap null");
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_qr_generate), Toast.LENGTH_SHORT).show();
                    return;
                }

                // API 29 and above use scoped storage, so the save goes through MediaStore rather
                // than a direct file path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    fileSaveApi29();

                } else {
                    fileSave();

                }


            }
        });


        //공유하기 클릭
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (bitmap == null) {
                    Log.i("sinwhod", "bitmap null");
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_qr_generate), Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent share = new Intent(Intent.ACTION_SEND);
                try {

                    // A fixed name, so each share overwrites the previous temporary image in the
                    // app's external cache.
                    File file = new File(getExternalCacheDir(), "sinwhotemp.jpg");
                    FileOutputStream fOut = new FileOutputStream(file);
                    // Quality 100 is the highest JPEG setting. The QR image is black and white
                    // only, so this keeps module edges sharp.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                    fOut.close();
                    file.setReadable(true, false);
                    share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The authority must match a FileProvider declared for this package whose
                    // paths cover the external cache directory. Otherwise getUriForFile throws and
                    // the catch below only logs the error.
                    share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", file));
                    share.setType("image/*");
                    startActivity(Intent.createChooser(share, "Share image via"));

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("sinwhod", "ex = " + e);
                }


            }
        });
    }

    /**
     * Encodes the current data into a 250 by 250 pixel QR image, stores it in bitmap and shows it.
     * On a WriterException, bitmap keeps its previous value, which is null on the first run, so
     * save and share keep showing their toast.
     */
    public void generateQr() {

        Hashtable<EncodeHintType, String> hintMap = new Hashtable<EncodeHintType, String>();
        // Without this hint, characters outside the writer's default charset, such as Korean text,
        // would not be encoded as UTF-8.
        hintMap.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();


        try {
            BitMatrix bitMatrix = multiFormatWriter.encode(data, BarcodeFormat.QR_CODE, 250, 250, hintMap);


            // BarcodeEncoder paints each set cell of the matrix black and each clear cell white.
            bitmap = new BarcodeEncoder().createBitmap(bitMatrix);
            imgvView.setImageBitmap(bitmap);


        } catch (WriterException e) {
            e.printStackTrace();
        }

    }


    //29버전 이상 파일 저장
    @RequiresApi(api = Build.VERSION_CODES.Q)
    void fileSaveApi29() {

        Uri uri = null;
        Date date = new Date();
        // The name has one-second resolution. A save made at 14:05:09 gets a name ending in
        // "_140509.jpg", so two saves within the same second share a name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String filename = dateFormat.format(date) + ".jpg";

        final ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        // A relative path under the shared volume, so the image appears in the device's Pictures
        // folder with no storage permission.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        ContentResolver contentResolver = getContentResolver();
        try {
            uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                // Thrown here so that a failed insert takes the same toast-and-return path as a
                // write failure.
                throw new IOException("Failed to create new MediaStore record.");
            }
            // The try-with-resources block closes the stream even when compress fails.
            try (OutputStream stream = contentResolver.openOutputStream(uri)) {
                if (stream == null) {
                    throw new IOException("Failed to open output stream.");
                }
                // compress returns false rather than throwing when it cannot encode, so the result
                // is turned into an IOException.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)) {
                    throw new IOException("Failed to save bitmap.");
                }
            }
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_save_failed), Toast.LENGTH_SHORT).show();
            if (uri != null) {
                Log.i("sinwhod", "file save exception = " + e);

                // Removes the half-made MediaStore row so no empty image entry stays behind in the
                // gallery.
                contentResolver.delete(uri, null, null);

            }
            Log.i("sinwhod", "api29 e = " + e);
            return;
        }

        Toast.makeText(getApplicationContext(), "Pictures/" + filename +" "+ getResources().getString(R.string.toast_save_success), Toast.LENGTH_LONG).show();
    }


    //그외 버전 파일저장
    void fileSave() {


        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String filename = dateFormat.format(date) + ".jpg";

        Log.i("sinwhod", "filename = " + filename);

        // Below API 29 the file goes straight into the public Downloads folder. That needs the
        // storage permission requested in onCreate.
        File mFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String mFile = mFolder.toString();
        File f = new File(mFile, filename);

        try {

            // If a file of that name already exists, createNewFile returns false and the stream
            // below overwrites it.
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fo);
            fo.flush();
            fo.close();


        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_save_failed), Toast.LENGTH_SHORT).show();
            Log.i("sinwhod", "file save exception = " + e);
            return;
        }

        Toast.makeText(getApplicationContext(), mFile + "/" + filename + " " + getResources().getString(R.string.toast_save_success), Toast.LENGTH_LONG).show();
        // Asks the media scanner to index the new file so gallery apps can list it.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + mFile + "//" + filename)));

    }



    //권한 체크
    private void checkPermission() {

        //저장 권한 설정.
        if (ContextCompat.checkSelfPermission(QrGeneratorActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(QrGeneratorActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Log.i("sinwhod", "권한 있음");

        } else {
            // Its result is not used. Execution always goes on to the request below.
            ActivityCompat.shouldShowRequestPermissionRationale(QrGeneratorActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Asks for both read and write permission together. The answer arrives in
            // onRequestPermissionsResult with code 3.
            ActivityCompat.requestPermissions(QrGeneratorActivity.this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSION_REQUEST_STORAGE);
        }

    }

    //권한 결과 처리
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i("sinwhod", "퍼미션결과 = " + requestCode);
        switch (requestCode) {
            case MY_PERMISSION_REQUEST_STORAGE:
                // Only the first result is checked, which belongs to READ_EXTERNAL_STORAGE because
                // of the order in the request. An empty array, as when the dialog is cancelled,
                // also leads to the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_permission), Toast.LENGTH_SHORT).show();
                }
                return;

        }
    }


}
