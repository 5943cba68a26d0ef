/*
 * A menu screen locked to portrait. Each of its seven layout rows opens its own form activity when
 * tapped. Every click starts the target with a plain explicit intent and no extras, so each form
 * starts empty. The activity holds no state beyond the bound row views.
 */
package qrcodegenerate.sinwho.com.qrcodegenerate;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The click listeners capture the row fields only while onCreate runs. Later reassignment of those
 * fields does not affect listeners already set.
 */
public class QrGeneratorCategoryActivity extends AppCompatActivity {


    LinearLayout llWebsite;
    LinearLayout llText;

    LinearLayout llEmail;
    LinearLayout llPhone;
    LinearLayout llSms;
    LinearLayout llContact;
    LinearLayout llLocation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generator_category);


        //세로화면 고정
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //리소스 관리
        llWebsite = findViewById(R.id.ll_website);
        llText = findViewById(R.id.ll_text);

        llEmail = findViewById(R.id.ll_email);
        // The layout id ll_tel is bound to the phone row.
        llPhone = findViewById(R.id.ll_tel);
        llSms = findViewById(R.id.ll_sms);
        llContact = findViewById(R.id.ll_contact);
        llLocation = findViewById(R.id.ll_location);



        //웹사이트 클릭
        llWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Activities started this way stack on top of this menu, so Back on a form returns
                // here.
                Intent intent = new Intent(QrGeneratorCategoryActivity.this, QrGeneratorWebsiteActivity.class);
                startActivity(intent);
            }
        });

        //텍스트 클릭
        llText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(QrGeneratorCategoryActivity.this, QrGeneratorTextActivity.class);
                startActivity(intent);
            }
        });


        //이메일 클릭
        llEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(QrGeneratorCategoryActivity.this, QrGeneratorEmailActivity.class);
                startActivity(intent);
            }
        });


        //전화 클릭
        llPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(QrGeneratorCategoryActivity.this, QrGeneratorPhoneActivity.class);
                startActivity(intent);
            }
        });

        //sms 클릭
        llSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(QrGeneratorCategoryActivity.this, QrGeneratorSmsActivity.class);
                startActivity(intent);
            }
        });


        // 연락처 클릭
        llContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(QrGeneratorCategoryActivity.this, QrGeneratorContactActivity.class);
                startActivity(intent);
            }
        });


        //위치 클릭
        llLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(QrGeneratorCategoryActivity.this, QrGeneratorLocationActivity.class);
                startActivity(intent);
            }
        });


    }


}
