/*
 * Collects a phone number and, on Generate, prefixes it with "tel:". It then starts
 * QrGeneratorActivity with that string and a mode code, and the back button finishes the screen.
 * The listener reads the EditText when tapped, so the last typed value is the one encoded.
 */
package qrcodegenerate.sinwho.com.qrcodegenerate;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Takes a phone number and hands a tel: URI to QrGeneratorActivity.
 */
public class QrGeneratorPhoneActivity extends AppCompatActivity {

    EditText edtInput;

    ImageButton imgbBack;

    Button btnGenerate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generator_phone);


        //세로화면 고정
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        btnGenerate = findViewById(R.id.btn_generate);
        edtInput = findViewById(R.id.edt_input);
        imgbBack = findViewById(R.id.imgbtn_back);


        //뒤로 가기 클릭
        imgbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //생성 버튼 클릭
        btnGenerate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 입력 안했다면
                if(edtInput.getText().toString().trim().length() <= 0){
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_empty_edittext), Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(getApplicationContext(),QrGeneratorActivity.class);

                Bundle bundle = new Bundle();

                // Only surrounding whitespace is removed, so " +82101234 " becomes
                // "tel:+82101234". Inner spaces, dashes and a leading plus sign stay as typed.
                bundle.putString("data", "tel:" + edtInput.getText().toString().trim());
                // 304 marks phone content. QrGeneratorActivity stores it in mode.
                bundle.putInt("mode",304);

                intent.putExtras(bundle);
                startActivity(intent);


            }
        });


    }


}
