/*
 * Types into each form, taps Generate and checks the Intent the click started. The generate helper
 * builds a form, fills (view id, text) pairs, clicks Generate and returns the next started intent,
 * or null when the form refused. assertOpensQr then checks the target class, the "data" string and
 * the "mode" code, from 301 to 307. Together the cases fix each form's trimming, its URI prefix
 * and its empty-input toast.
 */
package qrcodegenerate.sinwho.com.qrcodegenerate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The menu and the seven forms, driven by clicks as a user would. */
@RunWith(RobolectricTestRunner.class)
public class FormsTest {

    @Test
    public void launcherMenuOpensEachForm() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent is read from the manifest, so this fails if the launcher entry stops
        // naming the category menu.
        assertEquals(QrGeneratorCategoryActivity.class.getName(), launch.getComponent().getClassName());
        Activity menu = Robolectric.buildActivity(QrGeneratorCategoryActivity.class, launch).setup().get();

        // rows and forms are parallel arrays: the row at index i must open the form at index i, so
        // the two must be reordered together.
        int[] rows = {R.id.ll_website, R.id.ll_text, R.id.ll_email, R.id.ll_tel, R.id.ll_sms,
                R.id.ll_contact, R.id.ll_location};
        Class<?>[] forms = {QrGeneratorWebsiteActivity.class, QrGeneratorTextActivity.class,
                QrGeneratorEmailActivity.class, QrGeneratorPhoneActivity.class, QrGeneratorSmsActivity.class,
                QrGeneratorContactActivity.class, QrGeneratorLocationActivity.class};
        for (int i = 0; i < rows.length; i++) {
            menu.findViewById(rows[i]).performClick();
            // getNextStartedActivity consumes the intent, so each loop pass sees only what its own
            // click started.
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(forms[i].getName(), started.getComponent().getClassName());
            // Building the form from the intent it was started with checks that its onCreate runs
            // and its layout inflates, not only that the click aimed at it.
            Robolectric.buildActivity(forms[i].asSubclass(Activity.class), started).setup();
        }
    }

    @Test
    public void websiteIsTrimmed() {
        assertOpensQr("https://example.com", 301, generate(QrGeneratorWebsiteActivity.class, R.id.edt_input, " https://example.com "));
    }

    @Test
    public void textIsKeptAsTyped() {
        assertOpensQr(" two\nlines ", 302, generate(QrGeneratorTextActivity.class, R.id.edt_input, " two\nlines "));
    }

    @Test
    public void emailBecomesMailto() {
        assertOpensQr("mailto:a@b.com", 303, generate(QrGeneratorEmailActivity.class, R.id.edt_input, " a@b.com "));
    }

    @Test
    public void phoneBecomesTel() {
        assertOpensQr("tel:+82101234", 304, generate(QrGeneratorPhoneActivity.class, R.id.edt_input, " +82101234 "));
    }

    @Test
    public void smsBecomesSmsto() {
        // The second case leaves the message empty, which still passes validation and keeps the
        // trailing colon.
        assertOpensQr("smsto:0101234:Hi there", 305, generate(QrGeneratorSmsActivity.class,
                R.id.edt_phone_number, " 0101234 ", R.id.edt_message, "Hi there"));
        assertOpensQr("smsto:0101234:", 305, generate(QrGeneratorSmsActivity.class, R.id.edt_phone_number, "0101234"));
    }

    @Test
    public void contactBecomesVcard() {
        // With every field filled, the vCard gives N as last;first, FN as first then last, then
        // TEL and EMAIL lines in that order.
        assertOpensQr("BEGIN:VCARD\nVERSION:3.0\nN:Kim;Min\nFN:Min Kim\nTEL;type=CELL:0101234\n"
                        + "EMAIL:m@k.kr\nEND:VCARD", 306,
                generate(QrGeneratorContactActivity.class, R.id.edt_first_name, "Min", R.id.edt_last_name, "Kim",
                        R.id.edt_phone_number, "0101234", R.id.edt_email, "m@k.kr"));
    }

    @Test
    public void contactWithOneNameAndSecondTap() {
        Activity form = Robolectric.setupActivity(QrGeneratorContactActivity.class);
        ((EditText) form.findViewById(R.id.edt_last_name)).setText("Kim");
        // The two taps start two identical intents, which the loop takes one at a time. With only
        // a last name, N keeps an empty first part after the semicolon, FN is the last name alone,
        // and no TEL or EMAIL line appears.
        form.findViewById(R.id.btn_generate).performClick();
        form.findViewById(R.id.btn_generate).performClick();
        for (int tap = 0; tap < 2; tap++) {
            assertOpensQr("BEGIN:VCARD\nVERSION:3.0\nN:Kim;\nFN:Kim\nEND:VCARD", 306, shadowOf(form).getNextStartedActivity());
        }
    }

    @Test
    public void locationBecomesGeo() {
        assertOpensQr("geo:37.5665,-126.978", 307, generate(QrGeneratorLocationActivity.class,
                R.id.edt_lat, " 37.5665 ", R.id.edt_lng, "-126.978 "));
    }

    @Test
    public void emptyInputShowsToastAndOpensNothing() {
        String toast = RuntimeEnvironment.getApplication().getString(R.string.toast_empty_edittext);
        // With no text typed, nothing is started and generate returns null.
        assertNull(generate(QrGeneratorWebsiteActivity.class));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // The reset clears the recorded toast, so the next assertion cannot pass on the website
        // form's toast.
        ShadowToast.reset();
        assertNull(generate(QrGeneratorLocationActivity.class, R.id.edt_lat, "37.5"));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesForm() {
        Activity form = Robolectric.setupActivity(QrGeneratorSmsActivity.class);
        form.findViewById(R.id.imgbtn_back).performClick();
        assertTrue(form.isFinishing());
    }

    /** Types each (view id, text) pair into the form, taps generate and returns what it started. */
    private static Intent generate(Class<? extends Activity> formClass, Object... fields) {
        Activity form = Robolectric.setupActivity(formClass);
        // fields alternates an Integer view id and a String text, so i steps by two over the
        // pairs.
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) form.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        form.findViewById(R.id.btn_generate).performClick();
        return shadowOf(form).getNextStartedActivity();
    }

    private static void assertOpensQr(String data, int mode, Intent started) {
        assertEquals(QrGeneratorActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(data, started.getStringExtra("data"));
        assertEquals(mode, started.getIntExtra("mode", 0));
    }
}
