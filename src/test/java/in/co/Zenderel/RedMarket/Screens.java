package in.co.Zenderel.RedMarket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: drives the app from one screen to the next as Android would. */
final class Screens {
    private Screens() {}

    /** A port of this machine where nothing listens: the server setting of tests that need no server. */
    static final String NO_SERVER = "127.0.0.1:1";

    /** Clears what the app keeps in MainActivity's statics between runs of one JVM. */
    static void reset() {
        // Tests that start no server then fail to connect instead of using an address left by an
        // earlier test. tradersreport, rateinkgs and homeusername are not reset here; tests that
        // rely on them set them after this.
        MainActivity.serverid = NO_SERVER;
        MainActivity.login_status = 0;
        MainActivity.hometitle = "";
        MainActivity.companiescode = "";
        MainActivity.selected_company_code = "";
        MainActivity.isadmin = 0;
        MainActivity.isexporter = 0;
    }

    /** The activity that the given one started last, created and resumed. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity takes the intent off the queue, so a second call returns the next
        // start, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) return null;
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // The intent is passed along so the activity sees its extras. setup runs it through create
        // and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs SQL on the server that MainActivity.serverid names, as the company's office would. */
    static void sql(String... statements) throws Exception {
        // serverid is used as host:port in the jTDS URL.
        try (Connection connection = DriverManager.getConnection("jdbc:jtds:sqlserver://" + MainActivity.serverid, "sa", "");
             Statement statement = connection.createStatement()) {
            // Statements run in order, and the first that fails stops the rest.
            for (String sql : statements) statement.executeUpdate(sql);
        }
    }

    static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The message of the dialog shown last (framework or support AlertDialog). */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null) return null;
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Presses the given button (DialogInterface.BUTTON_...) of the support AlertDialog shown last. */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs what the button press posted.
        idle();
    }

    /** Runs what is waiting on the main looper. */
    static void idle() {
        // Runs only what is due now, with no clock advance.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets a field's text without moving the focus. */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void select(Activity screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        idle();
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Waits for no background thread.
        idle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    // ---- master data, as Server Configuration and the import store it ----

    /** The app's database after server details (company Red Traders, mobile 9876543210, code RM01) are saved. */
    static DataBaseInfo serverSaved() {
        DataBaseInfo db = new DataBaseInfo(RuntimeEnvironment.getApplication());
        ServerModel server = new ServerModel();
        // The model's serverid field carries the company name and dbpwd the mobile number.
        server.setServerid("Red Traders");
        server.setDbpwd("9876543210");
        server.setCcode("RM01");
        db.insertServerData(server);
        return db;
    }

    /** A company; enam may be null. */
    static void company(DataBaseInfo db, String ccode, int id, String name, String enam) {
        CompanyModel company = new CompanyModel();
        company.setCompanycode(ccode);
        company.setCompanyid(id);
        company.setCompanyname(name);
        company.setCompanyenamno(enam);
        db.insertCompanyData(company);
    }

    /** A cold storage; ccode may be null. */
    static void godown(DataBaseInfo db, String ccode, int csid, String name) {
        Coldmodel godown = new Coldmodel();
        godown.setCsid(csid);
        godown.setCsname(name);
        godown.setCcode(ccode);
        db.insertColdData(godown);
    }

    /** A party (farmer); ccode, pcode and area may be null. */
    static void party(DataBaseInfo db, String ccode, int pno, String name, String pcode, String area) {
        Partymodel party = new Partymodel();
        party.setPno(pno);
        party.setPname(name);
        party.setPcode(pcode);
        party.setArea(area);
        party.setCcode(ccode);
        db.insertpdata(party);
    }

    static void exporter(DataBaseInfo db, int acno, String name) {
        ExportersModel exporter = new ExportersModel();
        exporter.setAcno(acno);
        exporter.setAchead(name);
        db.insertExporterData(exporter);
    }

    static void variety(DataBaseInfo db, int vid, String name) {
        VarietyModel variety = new VarietyModel();
        variety.setVid(vid);
        variety.setVname(name);
        db.insertVariety(variety);
    }
}
