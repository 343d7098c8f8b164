/*
 * Robolectric tests drive the dealer certification screen through new, refused and under-review
 * applications, and check the dealer records the server keeps. Each test signs in, builds the
 * screen with `open`, and fills the form through real clicks. `pick` and `submitAndWait` feed
 * results back and poll until the expected toast appears. A submit that uploads images finishes on
 * a background path, so the tests wait on the toast rather than checking right after the click.
 * `refused` seeds a dealer row in the server's `dealers` table and returns the same object, so a
 * test can read the server's later changes from its own reference.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.norvovel.android.tuba40.R;
import com.norvovel.android.tuba40.allActivity.bidInviting.SelectAddressActivity;
import com.norvovel.android.tuba40.allActivity.bidInviting.bean.SelectAddressBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.DealerDetailBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

public class CertificationDealerActivityTest extends MineTest {

    /**
     * Writes a 100x80 PNG into the app's files directory and returns its path, so the picker
     * result points at a real file. A second call with the same name overwrites the file.
     */
    private static String image(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Mimics the image picker for one image view: the click starts the picker, and its recorded
     * intent is answered with RESULT_OK and a one-item LocalMedia list.
     */
    private static void pick(Activity activity, int view, String path) throws InterruptedException {
        // the selector ignores a second opening within 800 ms of real time
        Thread.sleep(850);
        click(activity.findViewById(view));
        // Must follow the click: the picker intent exists only once the click has started it, and
        // receiveResult pairs the result with that request.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // Runs the work the screen posted while handling the result, so the chosen image is in
        // place before the next step.
        idle();
    }

    /**
     * Clicks submit and polls up to 100 times, 50 ms apart (about 5 s), idling the main looper
     * each pass so callbacks from the upload reach the UI. On a timeout, the final assert shows
     * the last toast that was seen.
     */
    private static void submitAndWait(Activity activity, String expectedToast) throws InterruptedException {
        click(activity.findViewById(R.id.submit_tv));
        for (int i = 0; i < 100 && !expectedToast.equals(toast()); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(expectedToast, toast());
    }

    /**
     * A null argument adds no "key" extra and opens a blank, new application. Otherwise the JSON
     * is parsed into a DealerDetailBean and passed in, which starts the screen in resubmit or
     * locked mode. setup() runs create, start and resume.
     */
    private static CertificationDealerActivity open(String dealerJson) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertificationDealerActivity.class);
        if (dealerJson != null) {
            intent.putExtra("key", new Gson().fromJson(dealerJson, DealerDetailBean.class));
        }
        return Robolectric.buildActivity(CertificationDealerActivity.class, intent).setup().get();
    }

    @Test
    public void aNewApplicationIsCheckedAndSubmittedWithBothImages() throws Exception {
        signIn();
        CertificationDealerActivity activity = open(null);
        // Name and ID number are filled in on open without any typing.
        assertEquals("张建国", ((EditText) activity.findViewById(R.id.certification_dealer_name_edit)).getText().toString());
        assertEquals("450802198001011234", ((EditText) activity.findViewById(R.id.certification_dealer_card_number_edit)).getText().toString());

        // Checks run in order (address, ID photo, licence photo, shop name), so each click here
        // shows only the first missing item.
        click(activity.findViewById(R.id.submit_tv));
        assertEquals("地址不能为空", toast());
        click(activity.findViewById(R.id.certification_dealer_address_liner));
        Intent address = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectAddressActivity.class.getName(), address.getComponent().getClassName());
        // Answers the address picker with a full SelectAddressBean. Only its detailed address is
        // shown, but its district later becomes the record's area.
        shadowOf(activity).receiveResult(address, Activity.RESULT_OK, new Intent().putExtra("result_address",
                new SelectAddressBean("广西壮族自治区", "贵港市", "港北区", 23.11, 109.6, "港北区建设路1号")));
        assertEquals("港北区建设路1号", ((TextView) activity.findViewById(R.id.certification_dealer_address)).getText().toString());

        click(activity.findViewById(R.id.submit_tv));
        assertEquals("请选择身份证照片", toast());
        pick(activity, R.id.certification_dealer_identity_card_img, image("id.png"));
        click(activity.findViewById(R.id.submit_tv));
        assertEquals("请选择营业执照照片", toast());
        pick(activity, R.id.certification_dealer_business_license_img, image("license.png"));
        // The shop-name check only runs once both images are chosen, and its toast arrives
        // asynchronously, hence the wait. The empty table proves nothing was saved.
        submitAndWait(activity, "店名不能为空");
        assertTrue(server.table("dealers").isEmpty());

        ((EditText) activity.findViewById(R.id.certification_dealer_shopname_edit)).setText("兴农农资店");
        submitAndWait(activity, "提交成功");
        JsonObject dealer = server.find("dealers", "mid", "101");
        assertEquals("兴农农资店", dealer.get("name").getAsString());
        assertEquals("港北区", dealer.get("area").getAsString());
        assertEquals("AUDITING", dealer.get("status").getAsString());
        // Both URLs end in .jpg although PNGs were picked, which shows both images went through
        // the upload.
        assertTrue(dealer.getAsJsonObject("idFace").get("url").getAsString().endsWith(".jpg"));
        assertTrue(dealer.getAsJsonObject("license").get("url").getAsString().endsWith(".jpg"));
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds an UNPASS dealer row from lenient JSON (single quotes, unquoted keys). When idFace is
     * null, the ID image is left out entirely. The row is added to the server table and returned,
     * so later asserts on it see what the server wrote.
     */
    private JsonObject refused(String mid, String idFace) {
        JsonObject dealer = JsonParser.parseString("{id:'77',mid:'" + mid + "',status:'UNPASS',name:'旧店',realName:'李明',idNumber:'450802199001011111',"
                + "province:'广西壮族自治区',city:'贵港市',area:'港北区',addr:'旧址',lat:23.1,lng:109.6,"
                + (idFace == null ? "" : "idFace:{url:'" + idFace + "'},") + "license:{url:'http://127.0.0.1:18790/files/old-license.jpg'}}").getAsJsonObject();
        server.table("dealers").add(dealer);
        return dealer;
    }

    @Test
    public void aRefusedApplicationIsSentAgainUploadingOnlyTheNewImage() throws Exception {
        signIn();
        JsonObject dealer = refused("101", "http://127.0.0.1:18790/files/old-id.jpg");
        CertificationDealerActivity activity = open(dealer.toString());
        assertEquals("重新提交", ((TextView) activity.findViewById(R.id.submit_tv)).getText().toString());
        assertEquals("旧店", ((EditText) activity.findViewById(R.id.certification_dealer_shopname_edit)).getText().toString());
        assertEquals("旧址", ((TextView) activity.findViewById(R.id.certification_dealer_address)).getText().toString());

        // Only the licence is replaced; the ID image stays the remote URL from the bean.
        pick(activity, R.id.certification_dealer_business_license_img, image("license2.png"));
        submitAndWait(activity, "提交成功");
        assertEquals("AUDITING", dealer.get("status").getAsString());
        // The old ID URL survives unchanged, while the licence URL now points at the new upload.
        assertEquals("http://127.0.0.1:18790/files/old-id.jpg", dealer.getAsJsonObject("idFace").get("url").getAsString());
        assertFalse(dealer.getAsJsonObject("license").get("url").getAsString().contains("old-license"));
    }

    @Test
    public void aResubmitWithOnlyARemoteLicenceSendsNoFiles() throws Exception {
        // A different account and mid than the other tests. The row has no ID image at all, and no
        // image is picked before submitting.
        signIn("13900139000", "654321");
        JsonObject dealer = refused("102", null);
        CertificationDealerActivity activity = open(dealer.toString());
        submitAndWait(activity, "提交成功");
        assertEquals("AUDITING", dealer.get("status").getAsString());
        // A resubmit is accepted without any ID image, and idFace stays absent rather than being
        // filled in.
        assertNull(dealer.get("idFace"));
        assertEquals("http://127.0.0.1:18790/files/old-license.jpg", dealer.getAsJsonObject("license").get("url").getAsString());
    }

    @Test
    public void anApplicationUnderAuditLocksTheForm() {
        signIn();
        JsonObject dealer = refused("101", null);
        // Overwrites the status before the bean is built, so the screen opens in its under-review
        // state.
        dealer.addProperty("status", "AUDITING");
        CertificationDealerActivity activity = open(dealer.toString());
        TextView submit = activity.findViewById(R.id.submit_tv);
        assertEquals("审核中", submit.getText().toString());
        assertFalse(submit.isEnabled());
        assertFalse(activity.findViewById(R.id.certification_dealer_shopname_edit).isEnabled());
        assertFalse(activity.findViewById(R.id.certification_dealer_address_liner).isEnabled());
        assertFalse(activity.findViewById(R.id.certification_dealer_identity_card_img).isEnabled());
    }
}
