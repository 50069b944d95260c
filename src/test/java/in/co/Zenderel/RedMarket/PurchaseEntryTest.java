package in.co.Zenderel.RedMarket;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PurchaseEntryTest {

    private static final String TODAY = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
    private MainActivity home;
    private DataBaseInfo db;

    @Before
    public void setUp() {
        Screens.reset();
        MainActivity.login_status = 1;
        WeightsActivity.bagcount = 0;
        WeightsActivity.endingbno = 0;
        db = new DataBaseInfo(RuntimeEnvironment.getApplication());
        ServerModel server = new ServerModel();
        server.setServerid("Red Traders");
        server.setDbpwd("9876543210");
        server.setCcode("RM01");
        db.insertServerData(server);
        CompanyModel company = new CompanyModel();
        company.setCompanycode("RM01");
        company.setCompanyid(7);
        company.setCompanyname("Red Market");
        company.setCompanyenamno("313");
        db.insertCompanyData(company);
        Coldmodel godown = new Coldmodel();
        godown.setCsid(4);
        godown.setCsname("Main Godown");
        db.insertColdData(godown);
        Partymodel party = new Partymodel();
        party.setPno(21);
        party.setPname("Ravi Traders");
        party.setPcode("RT");
        db.insertpdata(party);
        home = Screens.start(MainActivity.class);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the focus to the field and types into it, as a user going down the form. */
    private static void type(Activity screen, int id, String text) {
        EditText field = screen.findViewById(id);
        field.requestFocus();
        field.setText(text);
        idle();
    }

    private static void pick(Activity screen, int id, int position) {
        ((Spinner) screen.findViewById(id)).setSelection(position);
        idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    private static void answerYes() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private WeightsActivity openPurchaseEntry() throws Exception {
        click(home, R.id.homepurchase);
        return Screens.next(home);
    }

    /** Company, godown and party picked; mark, lot, serials, bags and rates typed. */
    private WeightsActivity fillForm(String mark, int start, int bags) throws Exception {
        WeightsActivity entry = openPurchaseEntry();
        pick(entry, R.id.complist, 1);
        pick(entry, R.id.csspinner, 1);
        pick(entry, R.id.namespinner, 1);
        type(entry, R.id.mark, mark);
        type(entry, R.id.lotno, "l 9");
        type(entry, R.id.startbagscount, String.valueOf(start));
        type(entry, R.id.bagscount, String.valueOf(bags));
        type(entry, R.id.rate, "2500");
        type(entry, R.id.gunnyrate, "30");
        type(entry, R.id.gunnyweight, "1.5");
        return entry;
    }

    private Cursor purchases() {
        return db.getReadableDatabase().rawQuery(
                "select ordno,pacno,csid,compid,mark,lotno,stno,endno,bags,rate,grate,gwt,lane from purcm where tdate=? order by ordno",
                new String[]{TODAY});
    }

    @Test
    public void saveStoresLotAndOpensWeightsEntryForVoucherDateAndParty() throws Exception {
        WeightsActivity entry = fillForm("ab 1", 101, 5);
        assertEquals("1", text(entry, R.id.pvnot));
        assertEquals("105", text(entry, R.id.endbagno));
        click(entry, R.id.savebtn);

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
        assertEquals(1, row.getInt(12));
        row.close();

        assertTrue(entry.isFinishing());
        assertTrue(Screens.next(entry) instanceof weightsentry2);
        assertEquals(1, MainActivity.vno);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), MainActivity.trdate);
        assertEquals("Ravi Traders", MainActivity.partyname);
    }

    @Test
    public void saveRefusesEachMissingItemThenWarnsOfUsedSerial() throws Exception {
        WeightsActivity entry = openPurchaseEntry();
        String[] messages = {"Select Company & Try Again", "Enter Bags & Try Again", "Enter Rate & Try Again",
                "Invalid From Serial No", "Enter Mark & Try Again", "Enter Lot Details & Try Again",
                "Select Party Name & Try Again", "Select Storage Name & Try Again"};
        Runnable[] fixes = {
                () -> pick(entry, R.id.complist, 1),
                () -> type(entry, R.id.bagscount, "5"),
                () -> type(entry, R.id.rate, "2500"),
                () -> type(entry, R.id.startbagscount, "101"),
                () -> type(entry, R.id.mark, "AB1"),
                () -> type(entry, R.id.lotno, "L9"),
                () -> pick(entry, R.id.namespinner, 1),
                () -> pick(entry, R.id.csspinner, 1)};
        for (int i = 0; i < messages.length; i++) {
            click(entry, R.id.savebtn);
            assertEquals(messages[i], Screens.dialogMessage());
            fixes[i].run();
        }
        click(entry, R.id.savebtn);
        assertTrue(entry.isFinishing());

        WeightsActivity next = openPurchaseEntry();
        assertEquals("2", text(next, R.id.pvnot));
        type(next, R.id.mark, "AB1");
        type(next, R.id.startbagscount, "101");
        type(next, R.id.bagscount, "5");
        assertEquals("Same Serial No Found", Screens.dialogMessage());
    }

    @Test
    public void saveOnlyStoresAndClosesThenVoucherReloadsAndDeleteRemovesIt() throws Exception {
        WeightsActivity entry = fillForm("AB1", 101, 5);
        click(entry, R.id.btn6);
        click(entry, R.id.save_btn);
        assertTrue(entry.isFinishing());
        assertNull(shadowOf(entry).getNextStartedActivity());
        Cursor row = purchases();
        assertTrue(row.moveToFirst());
        assertEquals(6, row.getInt(12));
        row.close();

        WeightsActivity again = openPurchaseEntry();
        assertEquals("2", text(again, R.id.pvnot));
        type(again, R.id.pvnot, "1");
        again.findViewById(R.id.partycode).requestFocus();
        idle();
        assertEquals("AB1", text(again, R.id.mark));
        assertEquals("L9", text(again, R.id.lotno));
        assertEquals("101", text(again, R.id.startbagscount));
        assertEquals("105", text(again, R.id.endbagno));
        assertEquals("1.50", text(again, R.id.gunnyweight));
        assertEquals("Ravi Traders", ((Spinner) again.findViewById(R.id.namespinner)).getSelectedItem());
        assertTrue(((RadioButton) again.findViewById(R.id.btn6)).isChecked());
        assertFalse(((RadioButton) again.findViewById(R.id.btn1)).isChecked());

        click(again, R.id.purcdelbutton);
        assertEquals("Do You Want To Delete Purchase Entry", Screens.dialogMessage());
        answerYes();
        row = purchases();
        assertFalse(row.moveToFirst());
        row.close();
        assertEquals("1", text(again, R.id.pvnot));
    }

    private WeightsActivity1 openLotWeights() throws Exception {
        click(home, R.id.homelotweights);
        WeightsActivity1 weights = Screens.next(home);
        idle();
        return weights;
    }

    private static void weigh(WeightsActivity1 weights, int position, String weight) {
        RecyclerView rows = weights.findViewById(R.id.rv);
        View row = rows.findViewHolderForAdapterPosition(position).itemView;
        ((EditText) row.findViewById(R.id.rowwt)).setText(weight);
        idle();
    }

    @Test
    public void lotWeightsTotalUpAndSaveShorteningTheLot() throws Exception {
        click(fillForm("AB1", 101, 5), R.id.save_btn);
        WeightsActivity1 weights = openLotWeights();
        RecyclerView rows = weights.findViewById(R.id.rv);
        assertEquals(8, rows.getAdapter().getItemCount());
        assertEquals("Ravi Traders", ((Spinner) weights.findViewById(R.id.weights1spinner)).getSelectedItem());

        weigh(weights, 0, "50.5");
        weigh(weights, 1, "49");
        weigh(weights, 2, "50.25");
        assertEquals("149.750", text(weights, R.id.totalwt));
        assertEquals("3", text(weights, R.id.wt1bagscount));
        click(weights, R.id.savetotalbagwtsbtn);
        assertEquals("3 Weights Sucessfully Saved!", Screens.dialogMessage());

        Cursor row = purchases();
        assertTrue(row.moveToFirst());
        assertEquals(103, row.getInt(7));
        assertEquals(3, row.getInt(8));
        row.close();
        ArrayList<BagWtModel> saved = db.getallbagwts(21, TODAY, 101, 103);
        assertEquals(3, saved.size());
        assertEquals(Arrays.asList(101, 102, 103),
                Arrays.asList(saved.get(0).getSno(), saved.get(1).getSno(), saved.get(2).getSno()));
        assertEquals(103, saved.get(2).getSnoto());
        assertEquals(49, saved.get(1).getBagwt(), 0.001);
    }

    @Test
    public void lotWeightsRefuseNoWeightsAndKeepRowsWhenWeightsAreStored() throws Exception {
        click(fillForm("AB1", 101, 3), R.id.save_btn);
        WeightsActivity1 weights = openLotWeights();
        click(weights, R.id.savetotalbagwtsbtn);
        assertEquals("Enter Weights & Try Again", Screens.dialogMessage());

        weigh(weights, 0, "50");
        weigh(weights, 1, "51");
        weigh(weights, 2, "52");
        click(weights, R.id.savetotalbagwtsbtn);
        assertEquals("3 Weights Sucessfully Saved!", Screens.dialogMessage());

        WeightsActivity1 reopened = openLotWeights();
        RecyclerView rows = reopened.findViewById(R.id.rv);
        assertEquals(6, rows.getAdapter().getItemCount());

        rows.setAdapter(new RVAdaptar(reopened, new ArrayList(), Arrays.asList(101, 102)));
        idle();
        weigh(reopened, 0, "50");
    }
}
