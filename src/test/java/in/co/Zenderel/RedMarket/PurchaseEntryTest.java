/*
 * Robolectric tests for the purchase entry screen and the lot weights screen, both reached from
 * the home screen. Each test fills the form through fillForm or field by field and saves it. It
 * then reads the purcm and bagwts tables directly and follows the chain of started activities with
 * Screens.next. setUp seeds one company, one godown and one party, and zeroes static counters on
 * WeightsActivity because static fields survive between tests. Stored purchases are found by
 * today's date in the MM/dd/yyyy form the queries use.
 */
package in.co.Zenderel.RedMarket;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PurchaseEntryTest {

    /**
     * Computed once when the class loads; purcm rows and getallbagwts lookups are matched on this
     * MM/dd/yyyy text.
     */
    private static final String TODAY = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
    private MainActivity home;
    private DataBaseInfo db;

    @Before
    public void setUp() {
        Screens.reset();
        MainActivity.login_status = 1;
        // Static counters on the entry screen class, zeroed so values left by an earlier test do
        // not leak in.
        WeightsActivity.bagcount = 0;
        WeightsActivity.endingbno = 0;
        db = Screens.serverSaved();
        Screens.company(db, "RM01", 7, "Red Market", "313");
        Screens.godown(db, null, 4, "Main Godown");
        Screens.party(db, "RM01", 21, "Ravi Traders", "RT", null);
        home = Screens.start(MainActivity.class);
    }

    /** Moves the focus to the field and types into it, as a user going down the form. */
    private static void type(Activity screen, int id, String text) {
        EditText field = screen.findViewById(id);
        // Focus moves first, so the field being left loses focus and any handler tied to leaving
        // it runs, as on a real form; the voucher reload below depends on this.
        field.requestFocus();
        field.setText(text);
        Screens.idle();
    }

    private WeightsActivity openPurchaseEntry() throws Exception {
        Screens.click(home, R.id.homepurchase);
        return Screens.next(home);
    }

    /** Company, godown and party picked; mark, lot, serials, bags and rates typed. */
    private WeightsActivity fillForm(String mark, int start, int bags) throws Exception {
        WeightsActivity entry = openPurchaseEntry();
        // Position 1 in each spinner is the only seeded company and godown, as the stored compid 7
        // and csid 4 confirm.
        Screens.select(entry, R.id.complist, 1);
        Screens.select(entry, R.id.csspinner, 1);
        // The party is picked by typing its code RT, and the stored pacno 21 shows the code lookup
        // worked.
        type(entry, R.id.partycode, "RT");
        type(entry, R.id.mark, mark);
        // Typed with a space and in lower case to check normalisation: "l 9" is stored as L9, just
        // as "ab 1" becomes AB1.
        type(entry, R.id.lotno, "l 9");
        type(entry, R.id.startbagscount, String.valueOf(start));
        type(entry, R.id.bagscount, String.valueOf(bags));
        type(entry, R.id.rate, "2500");
        type(entry, R.id.gunnyrate, "30");
        type(entry, R.id.gunnyweight, "1.5");
        type(entry, R.id.remark, "DRY");
        return entry;
    }

    /**
     * The column order here fixes the indexes the tests read: 6 is stno, 7 endno, 8 bags, 12 lane
     * and 13 btype.
     */
    private Cursor purchases() {
        return db.getReadableDatabase().rawQuery(
                "select ordno,pacno,csid,compid,mark,lotno,stno,endno,bags,rate,grate,gwt,lane,btype from purcm where tdate=? order by ordno",
                new String[]{TODAY});
    }

    @Test
    public void saveStoresLotAndOpensWeightsEntryForVoucherDateAndParty() throws Exception {
        WeightsActivity entry = fillForm("ab 1", 101, 5);
        // The day's first voucher is 1, and the end serial is start plus bags minus one: 101 + 5 -
        // 1 = 105.
        assertEquals("1", Screens.text(entry, R.id.pvnot));
        assertEquals("105", Screens.text(entry, R.id.endbagno));
        Screens.click(entry, R.id.savebtn);

        Cursor row = purchases();
        assertTrue(row.moveToFirst());
        assertEquals(1, row.getInt(0));
        assertEquals(21, row.getInt(1));
        assertEquals(4, row.getInt(2));
        assertEquals(7, row.getInt(3));
        assertEquals("AB1", row.getString(4));
        assertEquals("L9", row.getString(5));
        assertEquals(101, row.getInt(6));
        assertEquals(105, row.getInt(7));
        assertEquals(5, row.getInt(8));
        assertEquals(2500, row.getDouble(9), 0);
        assertEquals(30, row.getDouble(10), 0);
        assertEquals(1.5, row.getDouble(11), 0);
        // With no lane button pressed lane is 1, and with no GST bill chosen btype is 0.
        assertEquals(1, row.getInt(12));
        assertEquals(0, row.getInt(13));
        row.close();

        // savebtn closes this screen and starts the weights screen; the voucher number, date and
        // party reach it through static MainActivity fields.
        assertTrue(entry.isFinishing());
        weightsentry2 weights = Screens.next(entry);
        assertEquals(1, MainActivity.vno);
        // trdate uses yyyy-MM-dd, unlike the MM/dd/yyyy tdate stored in purcm.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), MainActivity.trdate);
        assertEquals("Ravi Traders", MainActivity.partyname);
        assertEquals("/ 5", Screens.text(weights, R.id.we_totbags));
        assertEquals("2500", Screens.text(weights, R.id.ratef2));
        assertEquals("101", Screens.text(weights, R.id.we_snotf));
        // Typing a weight and then moving focus to the mark field stores the first bag row with
        // serial 101, carrying the lot's rate, godown, company, gunny values, remark, lane and bag
        // count.
        type(weights, R.id.sn_bagwt, "50");
        type(weights, R.id.marktf2, "AB1");
        Cursor bag = db.getReadableDatabase().rawQuery(
                "select sno,bagtype,bagrate,csid,compid,gunnywt,gunnyrate,remarks,lane,bags from bagwts", null);
        assertTrue(bag.moveToFirst());
        assertEquals(Arrays.asList("101", "1", "2500", "4", "7", "1.5", "30", "DRY", "1", "5"), Arrays.asList(
                bag.getString(0), bag.getString(1), bag.getString(2), bag.getString(3), bag.getString(4),
                bag.getString(5), bag.getString(6), bag.getString(7), bag.getString(8), bag.getString(9)));
        bag.close();
    }

    @Test
    public void saveRefusesEachMissingItemThenWarnsOfUsedSerial() throws Exception {
        WeightsActivity entry = openPurchaseEntry();
        // Messages are in the order the save checks run; each fix below clears only its own item,
        // so the next press shows the next message.
        String[] messages = {"Select Company & Try Again", "Enter Bags & Try Again", "Enter Rate & Try Again",
                "Invalid From Serial No", "Enter Mark & Try Again", "Enter Lot Details & Try Again",
                "Select Party Name & Try Again", "Select Storage Name & Try Again"};
        Runnable[] fixes = {
                () -> Screens.select(entry, R.id.complist, 1),
                () -> type(entry, R.id.bagscount, "5"),
                () -> type(entry, R.id.rate, "2500"),
                () -> type(entry, R.id.startbagscount, "101"),
                () -> type(entry, R.id.mark, "AB1"),
                () -> type(entry, R.id.lotno, "L9"),
                () -> Screens.select(entry, R.id.namespinner, 1),
                () -> Screens.select(entry, R.id.csspinner, 1)};
        for (int i = 0; i < messages.length; i++) {
            Screens.click(entry, R.id.savebtn);
            assertEquals(messages[i], Screens.dialogMessage());
            fixes[i].run();
        }
        // Once all eight items are fixed the save goes through and the screen closes.
        Screens.click(entry, R.id.savebtn);
        assertTrue(entry.isFinishing());

        WeightsActivity next = openPurchaseEntry();
        // The voucher number moves past the one just saved.
        assertEquals("2", Screens.text(next, R.id.pvnot));
        type(next, R.id.mark, "AB1");
        type(next, R.id.startbagscount, "101");
        type(next, R.id.bagscount, "5");
        // The clash with the stored 101–105 range under mark AB1 is flagged while typing, before
        // save is pressed.
        assertEquals("Same Serial No Found", Screens.dialogMessage());
    }

    @Test
    public void saveOnlyStoresAndClosesThenVoucherReloadsAndDeleteRemovesIt() throws Exception {
        WeightsActivity entry = fillForm("AB1", 101, 5);
        // btn6 sets lane 6, and the GST radio button, once confirmed, sets btype 1.
        Screens.click(entry, R.id.btn6);
        Screens.click(entry, R.id.gstbillradiobtn);
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        // save_btn stores the lot and closes the screen without starting the weights screen, as
        // the null next activity shows; with GST chosen it asks once more before storing.
        Screens.click(entry, R.id.save_btn);
        assertEquals("Continue With GST Dealer Bill", Screens.dialogMessage());
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(entry.isFinishing());
        assertNull(shadowOf(entry).getNextStartedActivity());
        Cursor row = purchases();
        assertTrue(row.moveToFirst());
        assertEquals(6, row.getInt(12));
        assertEquals(1, row.getInt(13));
        row.close();

        WeightsActivity again = openPurchaseEntry();
        assertEquals("2", Screens.text(again, R.id.pvnot));
        // Typing an existing voucher number and then moving focus off the field loads that voucher
        // back into the form.
        type(again, R.id.pvnot, "1");
        again.findViewById(R.id.partycode).requestFocus();
        Screens.idle();
        assertEquals("AB1", Screens.text(again, R.id.mark));
        assertEquals("L9", Screens.text(again, R.id.lotno));
        assertEquals("101", Screens.text(again, R.id.startbagscount));
        assertEquals("105", Screens.text(again, R.id.endbagno));
        // Gunny weight is shown with two decimals, so 1.5 appears as 1.50.
        assertEquals("1.50", Screens.text(again, R.id.gunnyweight));
        assertEquals("Ravi Traders", ((Spinner) again.findViewById(R.id.namespinner)).getSelectedItem());
        assertTrue(((RadioButton) again.findViewById(R.id.btn6)).isChecked());
        assertFalse(((RadioButton) again.findViewById(R.id.btn1)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.gstbillradiobtn)).isChecked());

        Screens.click(again, R.id.purcdelbutton);
        assertEquals("Do You Want To Delete Purchase Entry", Screens.dialogMessage());
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        row = purchases();
        assertFalse(row.moveToFirst());
        row.close();
        // After the delete the voucher number falls back to 1, the next free number.
        assertEquals("1", Screens.text(again, R.id.pvnot));
    }

    @Test
    public void startSerialInsideAStoredRangeIsWarned() throws Exception {
        // 103 lies inside the stored 101–105 range, so an overlapping start is warned as well as
        // an equal one.
        Screens.click(fillForm("AB1", 101, 5), R.id.save_btn);
        WeightsActivity next = openPurchaseEntry();
        type(next, R.id.mark, "AB1");
        type(next, R.id.startbagscount, "103");
        type(next, R.id.bagscount, "5");
        assertEquals("Same Serial No Found", Screens.dialogMessage());
    }

    @Test
    public void amountsKeepTheirPointInACommaLocale() throws Exception {
        Locale locale = Locale.getDefault();
        // German formatting writes decimals with a comma; these checks show that the amounts still
        // use a point.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("1.50", MaxFuns.twoDecimals(1.5));
            // Pads the text to the given number of decimals: "49.25" with 3 gives "49.250".
            assertEquals("49.250", MaxFuns.ReturnQuantity("49.25", 3));
            Screens.click(fillForm("AB1", 101, 3), R.id.save_btn);
            WeightsActivity1 weights = openLotWeights();
            weigh(weights, 0, "50.5");
            assertEquals("50.500", Screens.text(weights, R.id.totalwt));
        } finally {
            // The default locale applies to the whole JVM, so it is restored even when a check
            // fails, to keep later tests unaffected.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void gstSaveWaitsForConfirmAndCancelStoresNothing() throws Exception {
        WeightsActivity entry = fillForm("AB1", 101, 5);
        type(entry, R.id.startbagscount, "101");
        type(entry, R.id.remark, "DRY");
        assertEquals("105", Screens.text(entry, R.id.endbagno));
        Screens.click(entry, R.id.gstbillradiobtn);
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        Screens.click(entry, R.id.savebtn);
        assertEquals("Continue With GST Dealer Bill", Screens.dialogMessage());
        // Read while the confirmation is still open: nothing has been stored before an answer is
        // given.
        Cursor row = purchases();
        assertFalse(row.moveToFirst());
        // Declining switches back to the URN bill, keeps the screen open and stores nothing.
        Screens.answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(((RadioButton) entry.findViewById(R.id.urnbillradiobtn)).isChecked());
        assertFalse(entry.isFinishing());
        row.close();
        row = purchases();
        assertFalse(row.moveToFirst());
        row.close();
    }

    private WeightsActivity1 openLotWeights() throws Exception {
        Screens.click(home, R.id.homelotweights);
        WeightsActivity1 weights = Screens.next(home);
        // Runs queued work so the rows exist before a test looks them up.
        Screens.idle();
        return weights;
    }

    private static void weigh(WeightsActivity1 weights, int position, String weight) {
        RecyclerView rows = weights.findViewById(R.id.rv);
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, so
        // position must be a row already on screen.
        View row = rows.findViewHolderForAdapterPosition(position).itemView;
        ((EditText) row.findViewById(R.id.rowwt)).setText(weight);
        Screens.idle();
    }

    @Test
    public void lotWeightsTotalUpAndSaveShorteningTheLot() throws Exception {
        Screens.click(fillForm("AB1", 101, 5), R.id.save_btn);
        WeightsActivity1 weights = openLotWeights();
        RecyclerView rows = weights.findViewById(R.id.rv);
        assertEquals(8, rows.getAdapter().getItemCount());
        assertEquals("Ravi Traders", ((Spinner) weights.findViewById(R.id.weights1spinner)).getSelectedItem());

        weigh(weights, 0, "50.5");
        weigh(weights, 1, "49");
        weigh(weights, 2, "50.25");
        // The total sums the typed weights to three decimals, 50.5 + 49 + 50.25 = 149.750, and the
        // bag count follows the number of weighed rows.
        assertEquals("149.750", Screens.text(weights, R.id.totalwt));
        assertEquals("3", Screens.text(weights, R.id.wt1bagscount));
        Screens.click(weights, R.id.savetotalbagwtsbtn);
        assertEquals("3 Weights Sucessfully Saved!", Screens.dialogMessage());

        Cursor row = purchases();
        assertTrue(row.moveToFirst());
        // Saving three of five bags shortens the lot: endno becomes 101 + 3 - 1 = 103 and bags
        // becomes 3.
        assertEquals(103, row.getInt(7));
        assertEquals(3, row.getInt(8));
        row.close();
        // The arguments are pacno 21, the date and the serial range 101 to 103.
        ArrayList<BagWtModel> saved = db.getallbagwts(21, TODAY, 101, 103);
        assertEquals(3, saved.size());
        assertEquals(Arrays.asList(101, 102, 103),
                Arrays.asList(saved.get(0).getSno(), saved.get(1).getSno(), saved.get(2).getSno()));
        // The last row's snoto is 103, the lot's new end serial.
        assertEquals(103, saved.get(2).getSnoto());
        assertEquals(49, saved.get(1).getBagwt(), 0.001);
    }

    @Test
    public void lotWeightsRefuseNoWeightsAndKeepRowsWhenWeightsAreStored() throws Exception {
        Screens.click(fillForm("AB1", 101, 3), R.id.save_btn);
        WeightsActivity1 weights = openLotWeights();
        Screens.click(weights, R.id.savetotalbagwtsbtn);
        // A save with no weights typed is refused.
        assertEquals("Enter Weights & Try Again", Screens.dialogMessage());

        weigh(weights, 0, "50");
        weigh(weights, 1, "51");
        weigh(weights, 2, "52");
        Screens.click(weights, R.id.savetotalbagwtsbtn);
        assertEquals("3 Weights Sucessfully Saved!", Screens.dialogMessage());

        WeightsActivity1 reopened = openLotWeights();
        RecyclerView rows = reopened.findViewById(R.id.rv);
        // After three weights are stored, the reopened list has six rows.
        assertEquals(6, rows.getAdapter().getItemCount());

        // Swaps in an adapter built from an empty list and serials 101 and 102; the check is that
        // typing into its first row raises nothing.
        rows.setAdapter(new RVAdaptar(reopened, new ArrayList(), Arrays.asList(101, 102)));
        Screens.idle();
        weigh(reopened, 0, "50");
    }

    @Test
    public void lotWeightsComeBackOnReopenAndSaveAgainWithoutDuplicates() throws Exception {
        Screens.click(fillForm("AB1", 101, 3), R.id.save_btn);
        WeightsActivity1 weights = openLotWeights();
        weigh(weights, 0, "50");
        weigh(weights, 1, "51");
        weigh(weights, 2, "52");
        Screens.click(weights, R.id.savetotalbagwtsbtn);

        WeightsActivity1 reopened = openLotWeights();
        RecyclerView rows = reopened.findViewById(R.id.rv);
        View row = rows.findViewHolderForAdapterPosition(1).itemView;
        // Stored weights come back with three decimals, and the total 50 + 51 + 52 = 153.000 is
        // shown again on reopen.
        assertEquals("51.000", ((EditText) row.findViewById(R.id.rowwt)).getText().toString());
        assertEquals("153.000", Screens.text(reopened, R.id.totalwt));
        // Weighing a fourth row extends the lot: the save gives four rows with no repeated serial,
        // and endno and bags grow to 104 and 4.
        weigh(reopened, 3, "53");
        Screens.click(reopened, R.id.savetotalbagwtsbtn);
        assertEquals("4 Weights Sucessfully Saved!", Screens.dialogMessage());
        ArrayList<BagWtModel> saved = db.getallbagwts(21, TODAY, 101, 104);
        assertEquals(4, saved.size());
        assertEquals(104, saved.get(3).getSno());
        Cursor lot = purchases();
        assertTrue(lot.moveToFirst());
        assertEquals(104, lot.getInt(7));
        assertEquals(4, lot.getInt(8));
        lot.close();
    }

    @Test
    public void lotWeightsWithBlankBagCountKeepTheLotRange() throws Exception {
        Screens.click(fillForm("AB1", 101, 5), R.id.save_btn);
        WeightsActivity1 weights = openLotWeights();
        weigh(weights, 0, "50");
        weigh(weights, 1, "51");
        // With the bag count left blank the weights are still saved, but the lot keeps its 101–105
        // range and its five bags.
        Screens.type(weights, R.id.wt1bagscount, "");
        Screens.click(weights, R.id.savetotalbagwtsbtn);
        assertEquals("2 Weights Sucessfully Saved!", Screens.dialogMessage());
        Cursor row = purchases();
        assertTrue(row.moveToFirst());
        assertEquals(105, row.getInt(7));
        assertEquals(5, row.getInt(8));
        row.close();
        assertEquals(2, db.getallbagwts(21, TODAY, 101, 105).size());
    }
}
