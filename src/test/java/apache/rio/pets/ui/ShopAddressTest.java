/*
 * Drives the address editor from a given bean through its validation toasts, the area picker and a
 * save request, checking that a saved address comes back as the activity result. Each step reads
 * the last toast or recorded arguments from TestSupport, whose replies map sets what the
 * editUserAddress call returns.
 */
package apache.rio.pets.ui;

import static apache.rio.pets.TestSupport.idle;
import static apache.rio.pets.TestSupport.lastArgs;
import static apache.rio.pets.TestSupport.lastToast;
import static apache.rio.pets.TestSupport.replies;
import static apache.rio.pets.TestSupport.reply;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import apache.rio.pets.R;
import apache.rio.pets.TestSupport;
import apache.rio.pets.bean.AddressResultBean;
import apache.rio.pets.custom.pickerdialog.DivisionPickerDialog;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopAddressTest {

    @Before
    public void setUp() {
        TestSupport.answer();
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void addressEditorChecksItsFieldsPicksTheAreaAndReturnsTheSavedAddress() {
        // Only the phone and a country id of 9 are given, so the name and area checks fail first
        // and the picker must later overwrite the id.
        AddressResultBean given = new Gson().fromJson("{mobile:'13800000000',country_id:9}", AddressResultBean.class);
        AddressEditActivity editor = Robolectric.buildActivity(AddressEditActivity.class,
                new Intent().putExtra("AddressResultBean", given)).setup().get();
        assertEquals("13800000000", editor.phoneEdit.getText().toString());

        editor.confirmButton.performClick();
        assertEquals("请填写收件人", lastToast());
        editor.nameEdit.setText("Li");
        editor.confirmButton.performClick();
        assertEquals("请选择所在地区", lastToast());

        editor.areaText.performClick();
        idle();
        // The picker is looked up by the tag "view" on the framework fragment manager, not the
        // support one.
        DivisionPickerDialog picker = (DivisionPickerDialog) editor.getFragmentManager().findFragmentByTag("view");
        picker.getView().findViewById(R.id.picker_done).performClick();
        idle();
        // Done is pressed without scrolling, so the default selection fills the area and replaces
        // the given country id 9 with 3.
        assertEquals("浙江省杭州市西湖区", editor.areaText.getText().toString());
        assertEquals(3, editor.countryId);

        editor.areaDetailEdit.setText("Road 1");
        editor.confirmButton.performClick();
        idle();
        // No editUserAddress reply is registered yet, so the save fails and the editor stays open
        // with this toast.
        assertEquals("请检查收件人信息是否正确", lastToast());
        // The arguments hold the phone carried over from the given bean and the picked id 3.
        assertArrayEquals(new Object[]{0, "Li", "13800000000", 3, "Road 1", ""}, lastArgs.get("editUserAddress"));

        replies.put("editUserAddress", reply("{address_id:12,contact:'Li'}", AddressResultBean.class));
        editor.confirmButton.performClick();
        idle();
        assertTrue(editor.isFinishing());
        // The editor sets 200 as its success code, not RESULT_OK.
        assertEquals(200, shadowOf(editor).getResultCode());
        AddressResultBean saved = (AddressResultBean) shadowOf(editor).getResultIntent().getSerializableExtra("AddressResultBean");
        assertEquals(12, saved.getAddress_id());
    }
}
