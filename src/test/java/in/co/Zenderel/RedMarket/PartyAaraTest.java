/*
 * Robolectric tests that open the party, exporter and arrival screens from the home screen's
 * buttons and check both what those screens show and what they store. setUp seeds one database
 * with two companies, one party in each, an exporter and two varieties. It also sets the static
 * MainActivity fields the screens read, so each test starts from the same signed-in state. listed
 * reads the list back as its rows render it, and one reads stored values back by raw SQL.
 */
package in.co.Zenderel.RedMarket;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PartyAaraTest {

    private DataBaseInfo db;

    /** Server saved, user signed in to company RM01, companies, parties, exporters and varieties imported. */
    @Before
    public void setUp() {
        Screens.reset();
        db = Screens.serverSaved();
        Screens.company(db, "RM01", 1, "Red Traders", null);
        Screens.company(db, "RM02", 2, "Blue Traders", null);
        Screens.party(db, "RM01", 3, "GOPAL", null, null);
        Screens.party(db, "RM02", 7, "ANIL", null, null);
        Screens.exporter(db, 4, "SHAH EXPORTS");
        Screens.variety(db, 1, "TEJA");
        Screens.variety(db, 2, "BYADGI");
        // These are static fields, so they carry over between tests and must be set here before
        // any screen starts.
        MainActivity.login_status = 1;
        MainActivity.hometitle = "Red Traders";
        MainActivity.homeusername = "ravi";
        MainActivity.selected_company_code = "RM01";
        MainActivity.creationtype = 0;
    }

    /**
     * Starts a fresh home screen, presses the given button and returns whichever activity that
     * press launched.
     */
    private static <T extends android.app.Activity> T open(int homeButton) throws Exception {
        MainActivity home = Screens.start(MainActivity.class);
        home.findViewById(homeButton).performClick();
        return Screens.next(home);
    }

    private static void save(PartyMaster screen, String name) {
        Screens.type(screen, R.id.partyname, name);
        screen.findViewById(R.id.partysavebutton).performClick();
        // Runs what the click queued, so the test reads the dialog only after the save has run.
        Screens.idle();
    }

    /** Names shown in the list, as the rows display them. */
    private static String listed(PartyMaster screen) {
        RecyclerView rv = (RecyclerView) screen.findViewById(R.id.partydatarv);
        // Without a measure and layout pass the RecyclerView creates no child rows and the loop
        // below would find none; only rows that fit the 480 by 2000 area are read.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 2000);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Each row gives "serial.name", for example "1.ANIL"; the serial is the row's place in
            // the list, not its pno, since ANIL has pno 7.
            names.append(((TextView) rv.getChildAt(i).findViewById(R.id.partycreationsno)).getText()).append('.')
                    .append(((TextView) rv.getChildAt(i).findViewById(R.id.partycreationname)).getText()).append(' ');
        }
        return names.toString().trim();
    }

    /**
     * Joins every column of every row with '|', so a multi-row result runs together, an empty
     * result gives "" and a null column appears as the text "null".
     */
    private String one(String sql, String... args) {
        Cursor c = db.getReadableDatabase().rawQuery(sql, args);
        StringBuilder row = new StringBuilder();
        while (c.moveToNext()) {
            for (int i = 0; i < c.getColumnCount(); i++) {
                if (row.length() > 0) row.append('|');
                row.append(c.getString(i));
            }
        }
        c.close();
        return row.toString();
    }

    @Test
    public void partyCreationNumbersPerCompanyAndListsTheNewParty() throws Exception {
        PartyMaster screen = open(R.id.homeparty);
        assertEquals("Party/Farmer Creation", screen.getSupportActionBar().getSubtitle());
        // Parties of both companies are listed, sorted by name, even though RM01 is the selected
        // company.
        assertEquals("1.ANIL 2.GOPAL", listed(screen));
        // Position 1 picks RM01 and position 2 picks RM02, as the ccode in the queries below
        // confirms.
        Screens.select(screen, R.id.pccomplist, 1);
        // Leading and trailing spaces are dropped and the name is upper-cased, so "  ramesh " is
        // stored as RAMESH.
        save(screen, "  ramesh ");
        assertEquals("Party Details Sucessfully Created", Screens.dialogMessage());
        // Numbering runs per company: RM01's highest pno is 3, so RAMESH gets 4, and below RM02's
        // highest is 7, so SURESH gets 8.
        assertEquals("4", one("select pno from partydetails where partyname=? and ccode=?", "RAMESH", "RM01"));
        assertEquals("1.ANIL 2.GOPAL 3.RAMESH", listed(screen));

        Screens.select(screen, R.id.pccomplist, 2);
        save(screen, "suresh");
        assertEquals("8", one("select pno from partydetails where partyname=? and ccode=?", "SURESH", "RM02"));
    }

    @Test
    public void partyCreationRefusesEmptyAndDuplicateNames() throws Exception {
        PartyMaster screen = open(R.id.homeparty);
        Screens.select(screen, R.id.pccomplist, 1);
        save(screen, "   ");
        assertEquals("Enter Party Name & Try Again", Screens.dialogMessage());
        save(screen, "gopal");
        assertEquals("Duplicate Party Name", Screens.dialogMessage());
        // group_concat returns only "3", so the duplicate GOPAL was not inserted.
        assertEquals("3", one("select group_concat(pno) from partydetails where partyname=?", "GOPAL"));

        // The duplicate check is per company, so GOPAL can still be created under RM02.
        Screens.select(screen, R.id.pccomplist, 2);
        save(screen, "gopal");
        assertEquals("Party Details Sucessfully Created", Screens.dialogMessage());
    }

    @Test
    public void exporterCreationNumbersAcrossAllExportersAndRefusesDuplicates() throws Exception {
        // Exporters have no company: the seeded exporter has pno 4, so the next one gets 5, and
        // duplicates are checked across all exporters.
        PartyMaster screen = open(R.id.homeexporter);
        assertEquals("Exporter Creation", screen.getSupportActionBar().getSubtitle());
        save(screen, "");
        assertEquals("Enter Party Name & Try Again", Screens.dialogMessage());
        save(screen, "Kumar Traders");
        assertEquals("Exporter Details Sucessfully Created", Screens.dialogMessage());
        assertEquals("5", one("select pno from exporters where partyname=?", "KUMAR TRADERS"));
        assertEquals("1.KUMAR TRADERS 2.SHAH EXPORTS", listed(screen));
        // Lower-case input still matches SHAH EXPORTS, because the name is upper-cased before it
        // is compared.
        save(screen, "shah exports");
        assertEquals("Duplicate Party Name", Screens.dialogMessage());
        assertEquals("2", one("select count(*) from exporters"));
    }

    @Test
    public void purchaseAaraListsCompanyFarmersAndVarietiesAndSavesTheArrival() throws Exception {
        Screens.party(db, "RM01", 5, "BHEEM", null, null);
        PurchaseAara screen = open(R.id.homeaara);
        Spinner farmers = (Spinner) screen.findViewById(R.id.impaarafarmerspinner);
        Spinner varieties = (Spinner) screen.findViewById(R.id.impaaravariety);
        // Three entries: position 0, then BHEEM and GOPAL in name order; ANIL belongs to RM02 and
        // is left out.
        assertEquals(3, farmers.getCount());
        assertEquals("BHEEM", farmers.getItemAtPosition(1));
        assertEquals("GOPAL", farmers.getItemAtPosition(2));
        assertEquals(3, varieties.getCount());
        assertEquals("BYADGI", varieties.getItemAtPosition(2));

        // Position 2 is GOPAL, whose pno 3 is stored as fid; userid comes from
        // MainActivity.homeusername set in setUp.
        Screens.select(screen, R.id.impaarafarmerspinner, 2);
        Screens.select(screen, R.id.impaaravariety, 2);
        Screens.type(screen, R.id.paaravillage, "Guntur");
        Screens.type(screen, R.id.paararbags, "40");
        Screens.type(screen, R.id.paararvehicle, "AP07 1234");
        Screens.type(screen, R.id.paaramark, "GT");
        Screens.type(screen, R.id.paarafred, "30");
        Screens.type(screen, R.id.paarafwhite, "10");
        screen.findViewById(R.id.daarasavebtn).performClick();
        Screens.idle();
        // Compares the stored tdate with the date the screen shows, so the check does not depend
        // on the date format.
        String today = Screens.text(screen, R.id.paaradatef);
        assertEquals(today + "|Guntur|40|AP07 1234|GOPAL|3|BYADGI|GT|30|10|ravi",
                one("select tdate,village,bags,vehicle,farmer,fid,variety,mark,redb,whiteb,userid from dgaara"));
        assertEquals("Aara Details Sucessfully Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void singlePartyIsFoundByName() {
        assertEquals("GOPAL", db.getsinglepdata("2024-01-05", "GOPAL").getPname());
    }
}
