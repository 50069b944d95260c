package in.co.Zenderel.RedMarket;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PurchaseLotsTest {

    private MainActivity home;

    @Before
    public void setUp() {
        Screens.reset();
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
        DataBaseInfo db = new DataBaseInfo(org.robolectric.RuntimeEnvironment.getApplication());
        ServerModel server = new ServerModel();
        server.setServerid("Red Traders");
        server.setDbpwd("9876543210");
        server.setCcode("RM01");
        db.insertServerData(server);
        CompanyModel company = new CompanyModel();
        company.setCompanycode("RM01");
        company.setCompanyid(7);
        company.setCompanyname("RED TRADERS");
        company.setCompanyenamno("313");
        db.insertCompanyData(company);
        Coldmodel godown = new Coldmodel();
        godown.setCsid(3);
        godown.setCsname("MAIN GODOWN");
        godown.setCcode("RM01");
        db.insertColdData(godown);
        String[][] parties = {{"21", "RAMU", "R21"}, {"22", "SITA", "S22"}};
        for (String[] p : parties) {
            Partymodel party = new Partymodel();
            party.setPno(Integer.parseInt(p[0]));
            party.setPname(p[1]);
            party.setPcode(p[2]);
            party.setCcode("RM01");
            db.insertpdata(party);
        }
        home = Screens.start(MainActivity.class);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Puts the cursor in a field and types, as a user moving from field to field. */
    private static void type(Activity screen, int id, String text) {
        EditText field = screen.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    private static void select(Activity screen, int id, int position) {
        ((Spinner) screen.findViewById(id)).setSelection(position);
        idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String save(Activity screen, int id) {
        ShadowDialog.reset();
        screen.findViewById(id).performClick();
        idle();
        return Screens.dialogMessage();
    }

    private PurchaseLots openLots() throws Exception {
        home.findViewById(R.id.homepurchaselots).performClick();
        PurchaseLots lots = Screens.next(home);
        idle();
        return lots;
    }

    /** Fills a valid entry (10 bags of mark AB at 05000) and saves it into the weights screen. */
    private weightsentry2 openWeights() throws Exception {
        PurchaseLots lots = openLots();
        select(lots, R.id.e2complist, 1);
        type(lots, R.id.e2partycode, "R21");
        type(lots, R.id.e2mark, "ab");
        type(lots, R.id.startnof, text(lots, R.id.startnof));
        select(lots, R.id.e2lane, 3);
        type(lots, R.id.e2bagcount, "10");
        type(lots, R.id.e2rate, "05000");
        type(lots, R.id.e2lotno, "10");
        lots.findViewById(R.id.e2remark).requestFocus();
        save(lots, R.id.e2savebtn);
        return Screens.next(lots);
    }

    private static void weigh(weightsentry2 screen, String weight) {
        type(screen, R.id.sn_bagwt, weight);
        screen.findViewById(R.id.marktf2).requestFocus();
        idle();
    }

    private static double[] row(Activity screen, int sno) {
        SQLiteDatabase db = new DataBaseInfo(screen).getReadableDatabase();
        Cursor c = db.rawQuery("select bagwt,bagwtw,bagnwt,bagtype from bagwts where ordno=1 and sno=?",
                new String[]{String.valueOf(sno)});
        double[] r = c.moveToFirst() ? new double[]{c.getDouble(0), c.getDouble(1), c.getDouble(2), c.getInt(3)} : null;
        c.close();
        return r;
    }

    @Test
    public void saveRefusesEachMissingItemThenOpensBagWeights() throws Exception {
        PurchaseLots lots = openLots();
        assertEquals("1", text(lots, R.id.e2pvnot));
        String[] messages = {"Invalid Rate", "Select Lane & Try Again", "Select Company & Try Again",
                "Enter Bags & Try Again", "Invalid Rate", "Enter Mark & Try Again", "Enter Lot Details & Try Again",
                "Select Party Name & Try Again"};
        for (int i = 0; i < messages.length; i++) {
            assertEquals(messages[i], save(lots, R.id.e2savebtn));
            switch (i) {
                case 0: type(lots, R.id.e2rate, "05000"); break;
                case 1: select(lots, R.id.e2lane, 3); break;
                case 2: select(lots, R.id.e2complist, 1); break;
                case 3: type(lots, R.id.e2bagcount, "10"); type(lots, R.id.e2rate, "00050"); break;
                case 4: type(lots, R.id.e2rate, "05000"); break;
                case 5: type(lots, R.id.e2mark, "a b"); type(lots, R.id.e2lotno, ""); break;
                case 6: type(lots, R.id.e2lotno, "10"); break;
                default: break;
            }
        }
        type(lots, R.id.e2partycode, "ZZ9");
        type(lots, R.id.e2remark, "");
        assertEquals("Party Code NOT Found", Screens.dialogMessage());
        type(lots, R.id.e2partycode, "S22");
        type(lots, R.id.e2remark, "");
        assertEquals("SITA", ((Spinner) lots.findViewById(R.id.e2namespinner)).getSelectedItem());

        save(lots, R.id.e2savebtn);
        weightsentry2 weights = Screens.next(lots);
        assertTrue(lots.isFinishing());
        assertEquals("Purchase Weights [ V.No: 1 ]", weights.getSupportActionBar().getSubtitle().toString());
        assertEquals("AB", text(weights, R.id.marktf2));
        assertEquals("SITA", MainActivity.partyname);
        assertEquals(MainActivity.trdate, MainActivity.transactiondate);
    }
}
