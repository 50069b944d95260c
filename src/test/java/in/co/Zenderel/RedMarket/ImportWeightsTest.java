/*
 * Robolectric tests that drive the importweights screen from the home menu as a user would. They
 * check both the widgets and the rows written to the local bagwts table. setUp seeds one company,
 * two exporters (101, 102) and two parties (201, 202); spinner positions 1 and 2 then pick the
 * first and second, while position 0 selects none. open must run first, because the other helpers
 * act on the screen it returns, and rows reads only voucher 1. The tests cover entry, refusal,
 * reload and edit, update and delete, and printer connection.
 */
package in.co.Zenderel.RedMarket;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImportWeightsTest {

    /**
     * The local database is used both to seed masters and to read back stored weight rows.
     */
    private DataBaseInfo db;

    @Before
    public void setUp() {
        // MainActivity's statics survive between tests in the same process, so the values this
        // class relies on are set again before each test.
        Screens.reset();
        // A non-zero login_status makes MainActivity.onCreate show the menu instead of redirecting
        // to Loginpage.
        MainActivity.login_status = 1;
        MainActivity.reditem = 0;
        // A saved server record is required, otherwise onCreate would open ServerConfiguration
        // instead of the menu.
        db = Screens.serverSaved();
        Screens.company(db, "RM01", 1, "Red Traders", null);
        Screens.exporter(db, 101, "Exim");
        Screens.exporter(db, 102, "Globe");
        Screens.party(db, "RM01", 201, "Anand", null, "North");
        Screens.party(db, "RM01", 202, "Bala", null, "North");
    }

    // ---- helpers: drive the screen as a user would ----

    private static importweights open() throws Exception {
        // The homesales button is bound by MainActivity to importweights. idle lets work the
        // screen posted during start-up finish before the test acts.
        MainActivity home = Screens.start(MainActivity.class);
        home.findViewById(R.id.homesales).performClick();
        importweights screen = Screens.next(home);
        Screens.idle();
        return screen;
    }

    /** Types into a field and leaves it, as the user moving on to the next field. */
    private static void enter(importweights screen, int field, String text) {
        // assertTrue fails the test if the field cannot take focus, since the typed value would
        // then never be left. Moving focus to impbagscount is what makes the screen act on the
        // entry.
        EditText edit = screen.findViewById(field);
        assertTrue(edit.requestFocus());
        edit.setText(text);
        screen.findViewById(R.id.impbagscount).requestFocus();
        Screens.idle();
    }

    private static int listed(importweights screen) {
        // The count of adapter rows is what the user sees listed for the current voucher.
        return ((RecyclerView) screen.findViewById(R.id.importsalerv)).getAdapter().getItemCount();
    }

    /** Company, exporter, farmer, bags and rate for a new voucher. */
    private static importweights header() throws Exception {
        // Every header test starts with 3 bags at rate 1500, using the first company, exporter and
        // farmer.
        importweights screen = open();
        Screens.select(screen, R.id.importercompany, 1);
        Screens.select(screen, R.id.impexpspinner, 1);
        Screens.select(screen, R.id.impfarspinner, 1);
        Screens.type(screen, R.id.impbagscount, "3");
        Screens.type(screen, R.id.imprate, "1500");
        return screen;
    }

    /** One column of each stored row of voucher 1, in serial order, joined with commas. */
    private String rows(String column) {
        // For example, rows with bagnwt 51.5 and 40 give "51.5,40". No rows give "", which the
        // tests use to check that nothing was stored.
        Cursor cursor = db.getReadableDatabase().rawQuery(
                "select " + column + " from bagwts where ordno=1 order by sno", null);
        StringBuilder out = new StringBuilder();
        while (cursor.moveToNext()) {
            out.append(out.length() > 0 ? "," : "").append(cursor.getString(0));
        }
        cursor.close();
        return out.toString();
    }

    // ---- job 1: sales entry ----

    @Test
    public void weightsTypedOneAfterAnotherAreStoredListedAndTotalled() throws Exception {
        importweights screen = header();
        // A new voucher and its first serial both start at 1.
        assertEquals("1", Screens.text(screen, R.id.imppvnot));
        assertEquals("1", Screens.text(screen, R.id.rwsno));

        // Each stored net weight is the typed weight less 1: 52.5 gives 51.5 and 41 gives 40. The
        // total 91.50 is their sum, shown with two decimals.
        enter(screen, R.id.rweight, "52.5");
        assertEquals("2", Screens.text(screen, R.id.rwsno));
        assertEquals("", Screens.text(screen, R.id.rweight));
        enter(screen, R.id.rweight, "41");
        assertEquals("3", Screens.text(screen, R.id.rwsno));
        assertEquals("1,2", rows("sno"));
        assertEquals("51.5,40", rows("bagnwt"));
        assertEquals(2, listed(screen));
        assertEquals("91.50", Screens.text(screen, R.id.weighttotal));
        assertEquals("91.50", Screens.text(screen, R.id.gweighttotal));

        // a later row with another exporter and farmer carries them onto every row of the voucher
        Screens.select(screen, R.id.impexpspinner, 2);
        Screens.select(screen, R.id.impfarspinner, 2);
        // The per-bag value 2 is stored as expbag on every row of the voucher.
        Screens.type(screen, R.id.expperbag, "2");
        enter(screen, R.id.rweight, "30");
        assertEquals("102,102,102", rows("pacno"));
        assertEquals("202,202,202", rows("facno"));
        assertEquals("2,2,2", rows("expbag"));
        assertEquals(3, listed(screen));
    }

    @Test
    public void weightIsRefusedWhenTooHeavyOrWithoutExporterOrFarmer() throws Exception {
        // The checks run in order: exporter missing, then farmer missing, then weight out of
        // range. 80.5 is refused, while other tests accept 52.5.
        importweights screen = open();
        Screens.select(screen, R.id.importercompany, 1);
        Screens.select(screen, R.id.impfarspinner, 1);
        Screens.type(screen, R.id.impbagscount, "3");
        enter(screen, R.id.rweight, "50");
        assertEquals("Select Exporter & Try Again", Screens.dialogMessage());

        Screens.select(screen, R.id.impexpspinner, 1);
        Screens.select(screen, R.id.impfarspinner, 0);
        enter(screen, R.id.rweight, "50");
        assertEquals("Select Farmer & Try Again", Screens.dialogMessage());

        Screens.select(screen, R.id.impfarspinner, 1);
        enter(screen, R.id.rweight, "80.5");
        assertEquals("Invalid Bag Weight & Try Again", Screens.dialogMessage());
        // A refused weight writes no row and does not advance the serial.
        assertEquals("", rows("sno"));
        assertEquals("1", Screens.text(screen, R.id.rwsno));
    }

    // ---- job 2: reload and edit ----

    @Test
    public void storedVoucherReloadsAndStoredRowTakesNewWeight() throws Exception {
        // Saving stores the voucher, advances the voucher number to 2 and clears the list. Typing
        // 1 back into the voucher field then reloads rate, bags, spinners and bag type from the
        // stored rows.
        importweights screen = header();
        Screens.click(screen, R.id.impwhitebagbtn);
        enter(screen, R.id.rweight, "52.5");
        enter(screen, R.id.rweight, "41");
        Screens.click(screen, R.id.impsave_btn);
        assertEquals("2", Screens.text(screen, R.id.imppvnot));
        assertEquals(0, listed(screen));

        enter(screen, R.id.imppvnot, "1");
        assertEquals("1500", Screens.text(screen, R.id.imprate));
        assertEquals("3", Screens.text(screen, R.id.impbagscount));
        assertEquals(1, ((Spinner) screen.findViewById(R.id.impexpspinner)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) screen.findViewById(R.id.impfarspinner)).getSelectedItemPosition());
        assertTrue(((android.widget.RadioButton) screen.findViewById(R.id.impwhitebagbtn)).isChecked());
        assertEquals(2, listed(screen));
        // After reload, the next serial follows the last stored row: two rows give 3. Delete
        // voucher is enabled only for a loaded voucher.
        assertEquals("3", Screens.text(screen, R.id.rwsno));
        assertTrue(screen.findViewById(R.id.impdelvoucher).isEnabled());

        // Typing an existing serial loads its weight with three decimals. Entering 45 replaces row
        // 1, so nets become 44 and 40, the total becomes 84.00, and the serial returns to 3.
        enter(screen, R.id.rwsno, "1");
        assertEquals("52.500", Screens.text(screen, R.id.rweight));
        enter(screen, R.id.rweight, "45");
        assertEquals("45,41", rows("bagwt"));
        assertEquals("44,40", rows("bagnwt"));
        assertEquals("84.00", Screens.text(screen, R.id.weighttotal));
        assertEquals("3", Screens.text(screen, R.id.rwsno));
    }

    // ---- job 3: update, delete row, delete voucher ----

    @Test
    public void updateWritesHeaderAndDeductionThenRowAndVoucherAreDeleted() throws Exception {
        // The update button writes the header onto every stored row: farmer Bala, 5 bags,
        // commission 2, white bag as bagtype 2, and deduction 0.5. bagfwt is the net less 0.5, so
        // 51.5 gives 51 and 40 gives 39.5, totalling 90.50.
        importweights screen = header();
        enter(screen, R.id.rweight, "52.5");
        enter(screen, R.id.rweight, "41");

        Screens.select(screen, R.id.impfarspinner, 2);
        Screens.click(screen, R.id.impwhitebagbtn);
        Screens.type(screen, R.id.impbagscount, "5");
        Screens.type(screen, R.id.commpercent, "2");
        Screens.type(screen, R.id.mweight, "0.5");
        Screens.click(screen, R.id.imppurcdelbutton);
        assertEquals("Names/Bags/Lot/Bag Type Updated", Screens.dialogMessage());
        assertEquals("202,202", rows("facno"));
        assertEquals("Bala,Bala", rows("frmrname"));
        assertEquals("5,5", rows("bags"));
        assertEquals("2,2", rows("commp"));
        assertEquals("2,2", rows("bagtype"));
        assertEquals("0.5,0.5", rows("dedwt"));
        assertEquals("51,39.5", rows("bagfwt"));
        assertEquals("90.50", Screens.text(screen, R.id.weighttotal));

        enter(screen, R.id.rwsno, "1");
        // Deleting a row zeroes its weights rather than removing it, so serial 1 stays in place
        // and the total drops to 39.50.
        Screens.click(screen, R.id.impdelrow);
        assertEquals("0,41", rows("bagwt"));
        assertEquals("0,39.5", rows("bagfwt"));
        assertEquals("39.50", Screens.text(screen, R.id.weighttotal));
        // weighing goes on after the deleted row: the next weight is a new row, not lost
        enter(screen, R.id.rweight, "30");
        assertEquals("1,2,3", rows("sno"));

        View delete = screen.findViewById(R.id.impdelvoucher);
        // Delete voucher stays disabled until a stored voucher is loaded by number. After deletion
        // no rows remain and the number resets to 1.
        assertFalse(delete.isEnabled());
        enter(screen, R.id.imppvnot, "1");
        assertTrue(delete.isEnabled());
        Screens.click(screen, R.id.impdelvoucher);
        assertEquals("Voucher Sucessfully Deleted", Screens.dialogMessage());
        assertEquals("", rows("sno"));
        assertEquals("1", Screens.text(screen, R.id.imppvnot));
    }

    // ---- job 4: printer ----

    @Test
    public void printButtonConnectsThePairedPrinterAndFifthPressShowsRates() throws Exception {
        // Without BLUETOOTH_CONNECT granted, the screen could not use the bonded device. The first
        // press, with nothing paired, reports disconnected and keeps the rate field hidden.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        importweights screen = open();
        Screens.click(screen, R.id.imppntbutton);
        assertEquals("PRINTER DISCONNECTED", Screens.text(screen, R.id.pstatusbutton));
        assertEquals(View.GONE, screen.findViewById(R.id.imprate).getVisibility());

        // The second press finds this bonded device, connects a socket and sets outputstream.
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("BTP-F09F1A");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        Screens.click(screen, R.id.imppntbutton);
        assertEquals("PRINTER CONNECTED", Screens.text(screen, R.id.pstatusbutton));
        assertTrue(screen.bluetoothSocket.isConnected());
        assertNotNull(screen.outputstream);

        // Presses 3 and 4 still leave the rate fields hidden. The fifth press shows all four rate
        // views.
        for (int press = 3; press <= 4; press++) {
            Screens.click(screen, R.id.imppntbutton);
        }
        assertEquals(View.GONE, screen.findViewById(R.id.pcrate).getVisibility());
        Screens.click(screen, R.id.imppntbutton);
        for (int id : new int[]{R.id.imprate, R.id.pcrate, R.id.prrate, R.id.rate1title}) {
            assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
        }
    }
}
