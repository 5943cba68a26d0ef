/*
 * Builds a vCard 3.0 text from the filled form fields, leaving out each empty field, and starts
 * QrGeneratorActivity with that text as "data" and mode 306. The text is rebuilt from scratch in a
 * single StringBuilder on each Generate tap, in a fixed order: name, formatted name, organization,
 * phone numbers, email, fax, address, URL and note. Empty checks use the raw field length, so a
 * field holding only spaces still counts as filled. With every field empty, the payload holds only
 * the BEGIN, VERSION and END lines.
 */
package qrcodegenerate.sinwho.com.qrcodegenerate;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

public class QrGeneratorContactActivity extends AppCompatActivity {


    public AdView mAdView;
    public FrameLayout adContainerView;


    ImageButton imgbBack;

    Button btnGenerate;

    EditText edtFirstName;
    EditText edtLastName;
    EditText edtCompany;

    EditText edtPhoneNumber;
    EditText edtHomePhoneNumber;
    EditText edtCompanyNumber;

    EditText edtEmail;
    EditText edtFax;
    EditText edtAddress;
    EditText edtWebsite;
    EditText edtMemo;


    /**
     * Created once in onCreate and reused by every tap. The setLength(0) call in the click handler
     * keeps earlier cards from building up in it.
     */
    StringBuilder contact;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generator_contact);


        //세로화면 고정
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        btnGenerate = findViewById(R.id.btn_generate);

        edtFirstName = findViewById(R.id.edt_first_name);
        edtLastName = findViewById(R.id.edt_last_name);
        edtCompany = findViewById(R.id.edt_company);

        edtPhoneNumber = findViewById(R.id.edt_phone_number);
        edtHomePhoneNumber = findViewById(R.id.edt_home_phone_number);
        edtCompanyNumber = findViewById(R.id.edt_company_number);


        edtEmail = findViewById(R.id.edt_email);
        edtFax = findViewById(R.id.edt_fax);
        edtAddress = findViewById(R.id.edt_address);
        edtWebsite = findViewById(R.id.edt_website);
        edtMemo = findViewById(R.id.edt_memo);


        imgbBack = findViewById(R.id.imgbtn_back);

        contact = new StringBuilder();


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

                // Clears the text of the previous tap before the header is written again.
                contact.setLength(0);
                contact.append("BEGIN:VCARD").append('\n');
                contact.append("VERSION:3.0").append('\n');



                //이름 성
                if(edtFirstName.length() > 0 && edtLastName.length() > 0){
                    // N puts the family name first and then the given name. For first "Jin" and
                    // last "Kim" this writes "N:Kim;Jin".
                    contact.append("N:").append(edtLastName.getText()).append(";").append(edtFirstName.getText()).append('\n');
                }else if(edtFirstName.length() > 0 || edtLastName.length() > 0){
                    contact.append("N:");
                    if(edtFirstName.length() > 0){
                        // With only one name filled, that name is written before the semicolon.
                        // First name "Jin" alone gives "N:Jin;".
                        contact.append(edtFirstName.getText()).append(";").append('\n');
                    }else{
                        contact.append(edtLastName.getText()).append(";").append('\n');
                    }

                }

                //풀네임
                if(edtFirstName.length() > 0 && edtLastName.length() > 0){
                    // FN is the display name in given-then-family order. The same input gives
                    // "FN:Jin Kim".
                    contact.append("FN:").append(edtFirstName.getText()).append(" ").append(edtLastName.getText()).append('\n');
                }else if(edtFirstName.length() > 0 || edtLastName.length() > 0){
                    contact.append("FN:");
                    if(edtFirstName.length() > 0){
                        contact.append(edtFirstName.getText()).append('\n');
                    }else{
                        contact.append(edtLastName.getText()).append('\n');
                    }

                }



                if(edtCompany.length() > 0){
                    contact.append("ORG:").append(edtCompany.getText()).append('\n');
                }



                if(edtPhoneNumber.length() > 0){
                    // Each phone kind is a TEL line with its own type, so mobile, home and work
                    // numbers can all appear at once.
                    contact.append("TEL;type=CELL:").append(edtPhoneNumber.getText()).append('\n');
                }


                if(edtHomePhoneNumber.length() > 0){
                    contact.append("TEL;type=HOME:").append(edtHomePhoneNumber.getText()).append('\n');
                }


                if(edtCompanyNumber.length() > 0){
                    contact.append("TEL;type=WORK:").append(edtCompanyNumber.getText()).append('\n');
                }




                if(edtEmail.length() >0){
                    contact.append("EMAIL:").append(edtEmail.getText()).append('\n');
                }


                if(edtFax.length() >0){
                    // Fax is written as one more TEL line, typed FAX, and placed after EMAIL.
                    contact.append("TEL;type=FAX:").append(edtFax.getText()).append('\n');
                }


                if(edtAddress.length() >0){
                    // The address is written as typed, in one piece, with no splitting into parts.
                    contact.append("ADR:").append(edtAddress.getText()).append('\n');
                }


                if(edtWebsite.length() >0){
                    contact.append("URL:").append(edtWebsite.getText()).append('\n');
                }


                if(edtMemo.length() >0){
                    contact.append("NOTE:").append(edtMemo.getText()).append('\n');
                }






                // The last line has no trailing newline, so the payload ends exactly at END:VCARD.
                contact.append("END:VCARD");



                Intent intent = new Intent(getApplicationContext(),QrGeneratorActivity.class);

                Bundle bundle = new Bundle();

                bundle.putString("data", contact.toString());
                // 306 marks this payload as a contact for QrGeneratorActivity.
                bundle.putInt("mode",306);

                intent.putExtras(bundle);
                startActivity(intent);


            }
        });


    }


}
