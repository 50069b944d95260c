/*
 * Robolectric tests for the purchase lots entry screen and the weightsentry2 bag weights screen it
 * opens. setUp resets the static MainActivity fields that carry selections between screens, then
 * seeds one company, one godown and two parties with codes R21 and S22. openWeights fills a valid
 * entry and saves through to the weights screen, and weigh types a bag weight and moves focus away
 * so it is stored. row reads one stored bag of voucher 1 straight from bagwts. The tests cover
 * validation messages, stored weights and totals, editing, deleting and reloading a voucher.
 */
package in.co.Zenderel.RedMarket;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PurchaseLotsTest {

    private MainActivity home;

    @Before
    public void setUp() {
        Screens.reset();
        // These static fields outlive a test, so each gets a known value before the home screen
        // starts; default_gunny_wt 1 is the per-bag deduction behind the net weights checked
        // below.
        MainActivity.login_status = 1;
        MainActivity.selectedcompany_name = "";
        MainActivity.selectedaccount_name = "";
        MainActivity.selectedpacno = 0;
        MainActivity.mark = "";
        MainActivity.remarks = "";
        MainActivity.csid = 0;
        MainActivity.tlano = 0;
        MainActivity.qtls = 0;
        MainActivity.rateinkgs = 0;
        MainActivity.halfwt = 0;
        MainActivity.default_gunny_wt = 1;
        MainActivity.oldlots = 0;
        DataBaseInfo db = Screens.serverSaved();
        Screens.company(db, "RM01", 7, "RED TRADERS", "313");
        Screens.godown(db, "RM01", 3, "MAIN GODOWN");
        Screens.party(db, "RM01", 21, "RAMU", "R21", null);
        Screens.party(db, "RM01", 22, "SITA", "S22", null);
        home = Screens.start(MainActivity.class);
    }

    /** Puts the cursor in a field and types, as a user moving from field to field. */
    private static void type(Activity screen, int id, String text) {
        EditText field = screen.findViewById(id);
        field.requestFocus();
        // Unlike the Screens helper this does not run queued work; callers do that when they need
        // it.
        field.setText(text);
    }

    private static String save(Activity screen, int id) {
        // Clears the dialogs recorded so far, so the message read afterwards comes from this
        // click.
        ShadowDialog.reset();
        screen.findViewById(id).performClick();
        Screens.idle();
        return Screens.dialogMessage();
    }

    private PurchaseLots openLots() throws Exception {
        home.findViewById(R.id.homepurchaselots).performClick();
        PurchaseLots lots = Screens.next(home);
        Screens.idle();
        return lots;
    }

    /** Fills a valid entry (10 bags of mark AB at 05000) and saves it into the weights screen. */
    private weightsentry2 openWeights() throws Exception {
        PurchaseLots lots = openLots();
        Screens.select(lots, R.id.e2complist, 1);
        Screens.select(lots, R.id.e2csspinner, 1);
        type(lots, R.id.e2partycode, "R21");
        type(lots, R.id.e2mark, "ab");
        // Types the prefilled start serial back in, so the field gets focus and input as it would
        // from a user.
        type(lots, R.id.startnof, Screens.text(lots, R.id.startnof));
        Screens.select(lots, R.id.e2lane, 3);
        type(lots, R.id.e2bagcount, "10");
        // The leading zero stays on screen, but the rate is stored as bagrate 5000.
        type(lots, R.id.e2rate, "05000");
        type(lots, R.id.e2lotno, "10");
        // Moves focus off the lot field so its input is taken before the save.
        lots.findViewById(R.id.e2remark).requestFocus();
        save(lots, R.id.e2savebtn);
        return Screens.next(lots);
    }

    private static void weigh(weightsentry2 screen, String weight) {
        type(screen, R.id.sn_bagwt, weight);
        // Moving focus to the mark field is what stores the typed weight.
        screen.findViewById(R.id.marktf2).requestFocus();
        Screens.idle();
    }

    private static double[] row(Activity screen, int sno) {
        SQLiteDatabase db = new DataBaseInfo(screen).getReadableDatabase();
        Cursor c = db.rawQuery("select bagwt,bagwtw,bagnwt,bagtype from bagwts where ordno=1 and sno=?",
                new String[]{String.valueOf(sno)});
        // Returns bagwt, bagwtw, bagnwt and bagtype for serial sno of voucher 1, or null when that
        // bag has no row.
        double[] r = c.moveToFirst() ? new double[]{c.getDouble(0), c.getDouble(1), c.getDouble(2), c.getInt(3)} : null;
        c.close();
        return r;
    }

    @Test
    public void saveRefusesEachMissingItemThenOpensBagWeights() throws Exception {
        PurchaseLots lots = openLots();
        assertEquals("1", Screens.text(lots, R.id.e2pvnot));
        // Choosing the tax paid bill asks for confirmation, and declining puts the URN radio
        // button back.
        lots.findViewById(R.id.e2gstbillradiobtn).performClick();
        Screens.idle();
        assertEquals("Continue With Tax Paid Bill", Screens.dialogMessage());
        Screens.answer(android.content.DialogInterface.BUTTON_NEGATIVE);
        assertTrue(((RadioButton) lots.findViewById(R.id.e2urnbillradiobtn)).isChecked());
        // Messages are in the order the save checks run; the second "Invalid Rate" comes from the
        // 00050 typed along with the bag count, and the next fix restores 05000.
        String[] messages = {"Invalid Rate", "Select Lane & Try Again", "Select Company & Try Again",
                "Enter Bags & Try Again", "Invalid Rate", "Enter Mark & Try Again", "Enter Lot Details & Try Again",
                "Select Party Name & Try Again"};
        for (int i = 0; i < messages.length; i++) {
            assertEquals(messages[i], save(lots, R.id.e2savebtn));
            switch (i) {
                case 0: type(lots, R.id.e2rate, "05000"); break;
                case 1: Screens.select(lots, R.id.e2lane, 3); break;
                case 2: Screens.select(lots, R.id.e2complist, 1); break;
                case 3: type(lots, R.id.e2bagcount, "10"); type(lots, R.id.e2rate, "00050"); break;
                case 4: type(lots, R.id.e2rate, "05000"); break;
                // The mark gets a space and the lot is cleared, so the lot check is the one hit
                // next.
                case 5: type(lots, R.id.e2mark, "a b"); type(lots, R.id.e2lotno, ""); break;
                case 6: type(lots, R.id.e2lotno, "10"); break;
                default: break;
            }
        }
        // An unknown code is reported once focus leaves the party code field.
        type(lots, R.id.e2partycode, "ZZ9");
        type(lots, R.id.e2remark, "");
        assertEquals("Party Code NOT Found", Screens.dialogMessage());
        type(lots, R.id.e2partycode, "S22");
        type(lots, R.id.e2remark, "");
        assertEquals("SITA", ((Spinner) lots.findViewById(R.id.e2namespinner)).getSelectedItem());

        save(lots, R.id.e2savebtn);
        weightsentry2 weights = Screens.next(lots);
        assertTrue(lots.isFinishing());
        // The new screen's title carries the voucher number, and the mark was upper-cased from
        // "ab".
        assertEquals("Purchase Weights [ V.No: 1 ]", weights.getSupportActionBar().getSubtitle().toString());
        assertEquals("AB", Screens.text(weights, R.id.marktf2));
        assertEquals("SITA", MainActivity.partyname);
        assertEquals(MainActivity.trdate, MainActivity.transactiondate);
    }

    @Test
    public void bagWeightsAreStoredInTheRedColumnTotalledEditedAndSaved() throws Exception {
        weightsentry2 weights = openWeights();
        assertEquals("1", Screens.text(weights, R.id.we_snotf));
        weigh(weights, "50");
        weigh(weights, "40.5");
        // The weight goes into bagwt with bagwtw left at 0, and bagnwt is gross less the default
        // gunny weight: 50 - 1 = 49.
        assertEquals(50.0, row(weights, 1)[0], 0.001);
        assertEquals(0.0, row(weights, 1)[1], 0.001);
        assertEquals(49.0, row(weights, 1)[2], 0.001);
        assertEquals(40.5, row(weights, 2)[0], 0.001);
        assertEquals("2", Screens.text(weights, R.id.we_bags));
        // Gross is 50 + 40.5 = 90.50 and net is 90.50 - 2 × 1 = 88.50; the serial field moves on
        // to 3.
        assertEquals("90.50", Screens.text(weights, R.id.we_gw));
        assertEquals("/88.50", Screens.text(weights, R.id.we_nw));
        assertEquals(2, ((RecyclerView) weights.findViewById(R.id.acledgerrv)).getAdapter().getItemCount());
        assertEquals("3", Screens.text(weights, R.id.we_snotf));

        weigh(weights, "85");
        // Both 85 and 9 are refused, and no row is written for serial 3.
        assertEquals("Bag Weight NOT Accept", Screens.dialogMessage());
        weigh(weights, "9");
        assertEquals("Bag Weight NOT Accept", Screens.dialogMessage());
        assertEquals(null, row(weights, 3));

        // In edit mode, typing serial 1 and leaving the next field loads its stored weight,
        // 50.000, so it can be replaced.
        weights.findViewById(R.id.pw2_editvoucher).performClick();
        type(weights, R.id.we_snotf, "1");
        type(weights, R.id.sn_bagwt1, "");
        assertEquals("50.000", Screens.text(weights, R.id.sn_bagwt));
        weigh(weights, "45");
        assertEquals(45.0, row(weights, 1)[0], 0.001);
        // Gross drops by the change: 45 + 40.5 = 85.50.
        assertEquals("85.50", Screens.text(weights, R.id.we_gw));

        weights.findViewById(R.id.pw2_editvoucher).performClick();
        type(weights, R.id.we_snotf, "2");
        for (int i = 0; i < 6; i++) weights.findViewById(R.id.pw2_delvoucher).performClick();
        // Serial 2's row stays, but its weight becomes 0, so only one bag is counted.
        assertEquals(0.0, row(weights, 2)[0], 0.001);
        assertEquals("1", Screens.text(weights, R.id.we_bags));

        // Both rows of voucher 1 remain after the save, each with bags 1 and the lot's party,
        // mark, lot, pacno, company, lane and rate.
        assertEquals("Weights Sucessfully Saved", save(weights, R.id.pw2savebutton));
        SQLiteDatabase db = new DataBaseInfo(weights).getReadableDatabase();
        Cursor c = db.rawQuery("select count(*) from bagwts where ordno=1 and bags=1 and frmrname='RAMU' and mark='AB'"
                + " and lotno='10' and pacno=21 and compid=7 and lane=3 and bagrate=5000", null);
        c.moveToFirst();
        assertEquals(2, c.getInt(0));
        c.close();
    }

    @Test
    public void saveStoresTheMarkAndRateTypedWithoutLeavingTheField() throws Exception {
        weightsentry2 weights = openWeights();
        weigh(weights, "50");
        // Screens.type changes the text without moving focus, yet the saved row still gets CD and
        // 6000.
        Screens.type(weights, R.id.marktf2, "CD");
        Screens.type(weights, R.id.ratef2, "6000");
        assertEquals("Weights Sucessfully Saved", save(weights, R.id.pw2savebutton));
        Cursor c = new DataBaseInfo(weights).getReadableDatabase().rawQuery(
                "select mark,bagrate from bagwts where ordno=1", null);
        assertTrue(c.moveToFirst());
        assertEquals("CD", c.getString(0));
        assertEquals(6000.0, c.getDouble(1), 0.001);
        c.close();
    }

    @Test
    public void deleteVoucherRemovesItsRowsAndClosesTheScreen() throws Exception {
        weightsentry2 weights = openWeights();
        weigh(weights, "50");
        for (int i = 0; i < 6; i++) weights.findViewById(R.id.pw2_delfvoucher).performClick();
        Screens.idle();
        assertEquals("Do You Want to Delete Complete Voucher?", Screens.dialogMessage());
        // Confirming removes the stored bag and closes the screen.
        Screens.answer(android.content.DialogInterface.BUTTON_POSITIVE);
        assertEquals(null, row(weights, 1));
        assertTrue(weights.isFinishing());
    }

    @Test
    public void existingVoucherNumberReloadsItsHeader() throws Exception {
        weightsentry2 weights = openWeights();
        weigh(weights, "50");
        save(weights, R.id.pw2savebutton);
        // Confirming the dialog shown after the save closes the weights screen.
        Screens.answer(android.content.DialogInterface.BUTTON_POSITIVE);
        assertTrue(weights.isFinishing());

        PurchaseLots lots = openLots();
        Screens.click(lots, R.id.e2clrButton);
        // After clearing, the form offers voucher 2, the next free number.
        assertEquals("2", Screens.text(lots, R.id.e2pvnot));
        // Typing 1 and then moving focus to the remark field reloads voucher 1's header.
        type(lots, R.id.e2pvnot, "1");
        type(lots, R.id.e2remark, "");
        Screens.idle();
        assertEquals("AB", Screens.text(lots, R.id.e2mark));
        assertEquals("10", Screens.text(lots, R.id.e2lotno));
        assertEquals("05000", Screens.text(lots, R.id.e2rate));
        // Shows the stored bag count of one weighed bag, not the 10 typed when the voucher was
        // created.
        assertEquals("1", Screens.text(lots, R.id.e2bagcount));
        assertEquals("RAMU", ((Spinner) lots.findViewById(R.id.e2namespinner)).getSelectedItem());
        assertEquals("3", ((Spinner) lots.findViewById(R.id.e2lane)).getSelectedItem());
        assertTrue(((RadioButton) lots.findViewById(R.id.e2redbagbtn)).isChecked());
        assertEquals("MAIN GODOWN", ((Spinner) lots.findViewById(R.id.e2csspinner)).getSelectedItem());

        save(lots, R.id.e2savebtn);
        weightsentry2 again = Screens.next(lots);
        save(again, R.id.pw2savebutton);
        // Saving the reloaded voucher keeps godown csid 3.
        Cursor c = new DataBaseInfo(again).getReadableDatabase().rawQuery("select csid from bagwts where ordno=1", null);
        assertTrue(c.moveToFirst());
        assertEquals(3, c.getInt(0));
        c.close();
    }
}
