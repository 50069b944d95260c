/*
 * Exercises Server Configuration's company lookup and the master import against a SQL Server
 * reached over jTDS, at an address that SqlServerStandIn starts for each test. setUp clears
 * MainActivity's statics, starts that server from the schema script, points MainActivity.serverid
 * at it and registers one mobile number with code RM01; tearDown stops the server. lookUp reaches
 * Server Configuration from a fresh home screen and triggers the lookup. The tests then cover a
 * successful lookup, a lookup with nothing listening, the first-start import followed by login,
 * and a later import from the home screen.
 */
package in.co.Zenderel.RedMarket;

import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import sqlserverstandin.SqlServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Server Configuration's company lookup and the master import, against the SQL Server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {
    /**
     * A new server for each test, so rows one test inserts never reach another.
     */
    private SqlServerStandIn server;

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        server = SqlServerStandIn.start("stubs/sqlserver/schema.sql");
        MainActivity.serverid = server.getAddress();
        // Registers the mobile number and code that the lookup queries, with the name and area it
        // copies into the form.
        Screens.sql("insert into red_users (mobino,ccode,compname,area) values ('9876543210','RM01','Red Traders','Guntur')");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(ServerConfiguration screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    /** Types a mobile number and company code and leaves the code field, as a user does. */
    private static ServerConfiguration lookUp(String mobile, String code) throws Exception {
        // After reset login_status is 0, so starting the home screen starts Server Configuration,
        // which next builds.
        ServerConfiguration config = Screens.next(Screens.start(MainActivity.class));
        Screens.type(config, R.id.username, mobile);
        EditText ccode = config.findViewById(R.id.ccode);
        ccode.setText(code);
        // Calls the code field's focus listener as if the field lost focus, which is what runs the
        // lookup; setText alone does not.
        ccode.getOnFocusChangeListener().onFocusChange(ccode, false);
        return config;
    }

    @Test
    public void companyLookupFillsNameAndAreaFromTheServer() throws Exception {
        // The code is typed in lower case and still matches; the saved row holds RM01.
        ServerConfiguration config = lookUp("9876543210", "rm01");
        assertEquals("Red Traders", text(config, R.id.servername));
        assertEquals("Guntur", text(config, R.id.instancename));
        config.findViewById(R.id.savedata).performClick();
        ServerModel saved = new DataBaseInfo(config).getServerDetails(1);
        assertEquals("Red Traders", saved.getServerid());
        assertEquals("RM01", saved.getCcode());

        // An unknown code clears name and area again.
        EditText ccode = config.findViewById(R.id.ccode);
        ccode.setText("XX99");
        ccode.getOnFocusChangeListener().onFocusChange(ccode, false);
        assertEquals("", text(config, R.id.servername));
        assertEquals("", text(config, R.id.instancename));
    }

    @Test
    public void companyLookupWithServerUnreachableSaysSo() throws Exception {
        // NO_SERVER names a port where nothing listens, so the lookup's connection fails and a
        // dialog says so.
        MainActivity.serverid = Screens.NO_SERVER;
        ServerConfiguration config = lookUp("9876543210", "RM01");
        assertEquals("Please Check Internet/WIFI Connection", Screens.dialogMessage());
        assertEquals("", text(config, R.id.servername));
    }

    /**
     * Inserts a user for the registered mobile and code, one row in each master table for RM01,
     * and one company under another code; the party name is a parameter.
     */
    private static void putMasters(String party) throws Exception {
        Screens.sql("insert into red_users (ccode,mobino,username,name,password,cpassword,fullname,utype,comptype) values ('RM01','9876543210','ravi','Ravi','secret','secret','Ravi Kumar',2,1)",
                "insert into red_companies values ('RM01',1,'Red Traders','E11')",
                "insert into red_godowns values ('RM01',4,'Main Godown')",
                "insert into red_parties values ('RM01',7,'" + party + "','P7','Guntur')",
                "insert into red_exporters values ('RM01',9,'Exporter One','X9','Delhi')",
                "insert into red_varieties values ('RM01',3,'Teja')",
                "insert into red_companies values ('ZZ99',5,'Other Company','E55')");
    }

    /** First start: Server Configuration, the import on the way to login, login as an imported user. */
    @Test
    public void firstStartImportsUsersAndMastersAndImportedUserLogsIn() throws Exception {
        putMasters("Farmer One");
        ServerConfiguration config = lookUp("9876543210", "RM01");
        config.findViewById(R.id.savedata).performClick();
        // Saving starts a screen that in turn starts Loginpage; the import runs along the way and
        // reports its count as a toast.
        Loginpage login = Screens.next(Screens.next(config));
        assertEquals("6 Records Sucessfully Imported", ShadowToast.getTextOfLatestToast());

        Screens.type(login, R.id.loginusername, "ravi");
        Screens.type(login, R.id.loginpassword, "secret");
        login.findViewById(R.id.loginbtn).performClick();
        assertTrue(Screens.next(login) instanceof MainActivity);
        // These values match the imported user's utype 2 and comptype 1.
        assertEquals(2, MainActivity.isadmin);
        assertEquals(1, MainActivity.isexporter);
        assertEquals("RM01", MainActivity.selected_company_code);
        DataBaseInfo local = new DataBaseInfo(login);
        // Only the RM01 company reaches the local database, not the one under ZZ99.
        assertEquals(1, local.getAllCompanies().size());
        assertEquals("Main Godown", local.getAllStorages("RM01").get(0).getCsname());
        assertEquals("Exporter One", local.getAllExporters().get(0).getAchead());
    }

    /** Home screen import replaces the local masters; with the server unreachable nothing changes. */
    @Test
    public void homeImportRefreshesMastersOrLeavesThemWhenUnreachable() throws Exception {
        putMasters("Farmer One");
        ServerConfiguration config = lookUp("9876543210", "RM01");
        config.findViewById(R.id.savedata).performClick();
        Screens.next(Screens.next(config));
        // Marks the user as logged in, so the home screen opens as itself rather than leading to
        // Server Configuration.
        MainActivity.login_status = 1;
        MainActivity home = Screens.start(MainActivity.class);
        // Replaces the server's only party and adds a second godown before importing from home.
        Screens.sql("delete from red_parties", "insert into red_parties values ('RM01',8,'Farmer Two','P8','Tenali')",
                "insert into red_godowns values ('RM01',6,'Cold Store Two')");

        home.findViewById(R.id.homeimport).performClick();
        assertEquals("7 Records Sucessfully Imported", ShadowToast.getTextOfLatestToast());
        DataBaseInfo local = new DataBaseInfo(home);
        ArrayList<Partymodel> parties = local.getAllAccounts("RM01", 1);
        // Parties are replaced, not added to: only the new one remains locally, while both godowns
        // are there.
        assertEquals(1, parties.size());
        assertEquals("Farmer Two", parties.get(0).getPname());
        assertEquals(2, local.getAllStorages("RM01").size());

        // With no server reachable the import shows a toast, and the local masters keep what the
        // last import stored.
        MainActivity.serverid = Screens.NO_SERVER;
        home.findViewById(R.id.homeimport).performClick();
        assertEquals("Please Check Internet/WIFI Connection", ShadowToast.getTextOfLatestToast());
        assertEquals("Farmer Two", local.getAllAccounts("RM01", 1).get(0).getPname());
    }
}
