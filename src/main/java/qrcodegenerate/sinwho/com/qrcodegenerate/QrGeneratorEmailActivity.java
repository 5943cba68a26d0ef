/*
 * Takes one email address, rejects input that is blank after trimming, and starts
 * QrGeneratorActivity with "mailto:" plus the trimmed address as "data" and mode 303. A
 * medium-rectangle banner is built in code and added to the ad_view_container layout. getAdSize
 * turns the screen width into density-independent pixels and asks for an anchored adaptive banner
 * of that width.
 */
package qrcodegenerate.sinwho.com.qrcodegenerate;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class QrGeneratorEmailActivity extends AppCompatActivity {

    EditText edtInput;

    ImageButton imgbBack;

    public AdView mAdView;
    public FrameLayout adContainerView;

    Button btnGenerate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generator_email);


        //세로화면 고정
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        btnGenerate = findViewById(R.id.btn_generate);
        edtInput = findViewById(R.id.edt_input);
        imgbBack = findViewById(R.id.imgbtn_back);


        // 구글 애드몹 초기화
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // 구글 애드몹 광고 설정
        adContainerView = findViewById(R.id.ad_view_container);
        // The AdView is created in code rather than in the layout, so the ad unit id and size must
        // be set on it before loadAd runs.
        mAdView = new AdView(this);


        // 가운데 광고일 경우
        mAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        // Attached to the container before loading, so the ad shows as soon as it arrives.
        adContainerView.addView(mAdView);
        loadMiddleBanner();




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

                bundle.putString("data", "mailto:" + edtInput.getText().toString().trim() );
                // 303 marks this payload as an email for QrGeneratorActivity.
                bundle.putInt("mode",303);

                intent.putExtras(bundle);
                startActivity(intent);


            }
        });



    }



    // 중간 배너 광고 로드
    public void loadMiddleBanner() {


        AdRequest adRequest = new AdRequest.Builder().build();
        // MEDIUM_RECTANGLE is a fixed 300 by 250 dp size. An AdView must have its size set before
        // loadAd is called.
        mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        mAdView.loadAd(adRequest);
    }

    // 화면 너비에 맞춘 적응형 배너 크기
    public AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Held as a float so the division below keeps its fraction until the final cast.
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp. For example, 1080 pixels at density 2.75 gives 392.7, which the
        // cast truncates to 392.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

}
