/*
 * Launcher activity that routes the user by saved state and then serves as the home menu. onCreate
 * reads server record 1 through DataBaseInfo: with no record it opens ServerConfiguration. While
 * login_status is 0, it imports the master tables if getallusers returns false and then opens
 * Loginpage. Only after a login does it show the home layout, whose buttons open the other
 * screens. The public static fields are process-wide state shared by every screen, so a value
 * keeps its last setting until overwritten or until the process ends. importMasters reads all six
 * master tables into memory before it replaces any local copy.
 */
package in.co.Zenderel.RedMarket;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * Launcher and home screen. Its static fields carry the settings, the signed-in user and the
 * values that one screen hands on to the next.
 */
public class MainActivity extends AppCompatActivity {
    // remote server (MaxDataConnection); serverid is "host" or "host:port"
    public static String serverid = "203.0.113.10";
    /**
     * Like serverid, these are public statics that any class can overwrite; nothing in this class
     * reads them.
     */
    public static String dbname = "";
    public static String userid = "sa";
    public static String password = "";

    // saved company and signed-in user
    public static String companiescode = "";
    /**
     * onCreate fills companiescode and mPhoneNumber from the ccode and dbpwd of server record 1.
     * companiescode is also the single parameter bound into every import query in read.
     */
    public static String mPhoneNumber = "";
    public static String hometitle = "";
    public static String homeusername = "";
    public static String selected_company_code = "";
    /**
     * While this is 0, every start of this activity goes to Loginpage; any other value shows the
     * home menu.
     */
    public static int login_status = 0;
    public static int isadmin = 0;
    public static int isexporter = 0;

    // settings
    public static int rateinkgs = 0;
    public static int halfwt = 0;
    public static double default_gunny_wt = 1;
    public static int tradersreport = 1;
    public static int qtls = 0;
    /**
     * The home party button sets this to 1 and the exporter button sets it to 2, just before
     * PartyMaster starts; the value stays until the next press.
     */
    public static int creationtype = 0;

    // values handed on between the entry screens
    public static String selectedcompany_name = "";
    /**
     * Being static, each of these keeps its last value after its screen closes, so a reader sees
     * whatever was written last, possibly during an earlier visit.
     */
    public static String selectedaccount_name = "";
    public static String partyname = "";
    public static String expname = "";
    public static String pnam = "";
    public static String mark = "";
    public static String lotno = "";
    public static String remarks = "";
    public static String trdate = "";
    public static String transactiondate = "";
    public static int compid = 0;
    public static int pacno = 0;
    public static int selectedpacno = 0;
    public static int csid = 0;
    public static int lane = 0;
    public static int tlano = 0;
    public static int vno = 0;
    public static int purcsid = 0;
    public static int bagtype = 0;
    public static int reditem = 0;
    public static int tot_bags = 0;
    public static int partybags = 0;
    public static int startno = 0;
    public static int endno = 0;
    public static int startingslno = 0;
    public static int endingslno = 0;
    public static double bagrate = 0;
    public static double gunny_wt = 0;
    public static double gunny_rate = 0;
    public static double deduction_wt = 0;

    // found flags and counts set by DataBaseInfo and the screens
    public static int accountfound = 0;
    public static int bwfound = 0;
    public static int oldlots = 0;
    public static int purchaseentryfound = 0;
    public static int purchaseweightsfound = 0;
    public static int red_bags = 0;
    public static int white_bags = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run even when the activity redirects and finishes at once, otherwise
        // Android throws.
        super.onCreate(savedInstanceState);
        DataBaseInfo dataBaseInfo = new DataBaseInfo(this);
        // A null result means no server record is saved. finish drops this activity so Back does
        // not return to a screen without a server.
        ServerModel serverModel = dataBaseInfo.getServerDetails(1);
        if (serverModel == null) {
            startActivity(new Intent(this, ServerConfiguration.class));
            finish();
            return;
        }
        // These statics are set before the login check, so importMasters and the screens started
        // next already see the company code.
        companiescode = serverModel.getCcode();
        mPhoneNumber = serverModel.getDbpwd();
        // A fresh process starts with 0, so a cold launch always takes this branch.
        if (login_status == 0) {
            // Masters are fetched only when getallusers returns false, and this happens before
            // Loginpage opens. A failed import only shows a toast, and Loginpage still opens.
            if (!dataBaseInfo.getallusers())
                importMasters();
            startActivity(new Intent(this, Loginpage.class));
            finish();
            return;
        }
        // The menu layout is inflated only on this path, so findViewById in open and create is
        // safe to call only after this line.
        setContentView(R.layout.activity_main);
        getSupportActionBar().setTitle(hometitle);
        open(R.id.homesignup, SignupForm.class);
        open(R.id.hometransactionsview, TransactionsView.class);
        open(R.id.hometradersdetailed, TransactionsDetailed.class);
        open(R.id.hometradesummary, UserwiseReport.class);
        open(R.id.homemarksummary, MarkSummary.class);
        open(R.id.homepartymarksummary, PartyMarkSummary.class);
        open(R.id.hometradersreport, TradersReport.class);
        open(R.id.homepurchaselots, PurchaseLots.class);
        open(R.id.homesales, importweights.class);
        open(R.id.homepurchase, WeightsActivity.class);
        open(R.id.homelotweights, WeightsActivity1.class);
        // Both account buttons lead to PartyMaster and differ only in the creationtype they set: 1
        // for party, 2 for exporter.
        create(R.id.homeparty, 1);
        create(R.id.homeexporter, 2);
        open(R.id.homeaara, PurchaseAara.class);
        // A manual re-import from the menu replaces all local master tables, using the same rules
        // as the import at first launch.
        findViewById(R.id.homeimport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                importMasters();
            }
        });
    }

    /**
     * Reads the saved company's users, companies, godowns, parties, exporters and varieties from
     * the server and puts them in place of the local copies. Nothing local changes unless every
     * table was read.
     */
    void importMasters() {
        // The whole import runs on the calling thread and waits for the server to answer or fail.
        MaxDataConnection db = new MaxDataConnection();
        // Only a return value of 1 counts as connected. Any other value leaves every local table
        // as it was.
        if (db.establishconnection() != 1) {
            Toast.makeText(this, "Please Check Internet/WIFI Connection", Toast.LENGTH_LONG).show();
            return;
        }
        // Rows are buffered here so that no local table is emptied until all six queries have
        // succeeded.
        ArrayList<UserModel> users = new ArrayList<UserModel>();
        ArrayList<CompanyModel> companies = new ArrayList<CompanyModel>();
        ArrayList<Coldmodel> godowns = new ArrayList<Coldmodel>();
        ArrayList<Partymodel> parties = new ArrayList<Partymodel>();
        ArrayList<ExportersModel> exporters = new ArrayList<ExportersModel>();
        ArrayList<VarietyModel> varieties = new ArrayList<VarietyModel>();
        try {
            // The getString and getInt indices below follow this column order, and rows without a
            // username are skipped. Each query needs exactly one ? for read to bind.
            ResultSet rs = read(db, "select username,name,password,cpassword,mobino,fullname,utype,comptype from red_users where ccode=? and username is not null");
            while (rs.next()) {
                UserModel model = new UserModel();
                model.setUsername(rs.getString(1));
                model.setName(rs.getString(2));
                model.setPassword(rs.getString(3));
                model.setCpassword(rs.getString(4));
                model.setMobileno(rs.getString(5));
                model.setFullname(rs.getString(6));
                model.setUtype(rs.getInt(7));
                model.setComptype(rs.getInt(8));
                // The company code comes from the saved setting, not from a server column.
                model.setCcode(companiescode);
                users.add(model);
            }
            rs = read(db, "select compid,compname,enamno from red_companies where ccode=?");
            while (rs.next()) {
                CompanyModel model = new CompanyModel();
                model.setCompanyid(rs.getInt(1));
                model.setCompanyname(rs.getString(2));
                model.setCompanyenamno(rs.getString(3));
                model.setCompanycode(companiescode);
                companies.add(model);
            }
            rs = read(db, "select csid,csname from red_godowns where ccode=?");
            while (rs.next()) {
                Coldmodel model = new Coldmodel();
                model.setCsid(rs.getInt(1));
                model.setCsname(rs.getString(2));
                model.setCcode(companiescode);
                godowns.add(model);
            }
            rs = read(db, "select pno,pname,pcode,area from red_parties where ccode=?");
            while (rs.next()) {
                Partymodel model = new Partymodel();
                model.setPno(rs.getInt(1));
                model.setPname(rs.getString(2));
                model.setPcode(rs.getString(3));
                model.setArea(rs.getString(4));
                model.setCcode(companiescode);
                parties.add(model);
            }
            rs = read(db, "select acno,achead,dcode,area from red_exporters where ccode=?");
            while (rs.next()) {
                ExportersModel model = new ExportersModel();
                model.setAcno(rs.getInt(1));
                model.setAchead(rs.getString(2));
                model.setDcode(rs.getString(3));
                model.setArea(rs.getString(4));
                model.setCcode(companiescode);
                exporters.add(model);
            }
            rs = read(db, "select vid,vname from red_varieties where ccode=?");
            while (rs.next()) {
                // VarietyModel has no ccode field, so variety rows are stored without a company
                // code.
                VarietyModel model = new VarietyModel();
                model.setVid(rs.getInt(1));
                model.setVname(rs.getString(2));
                varieties.add(model);
            }
        } catch (Exception ex) {
            // Any exception from any query lands here: the connection closes and the method
            // returns before any delete, so the local masters stay intact.
            System.out.println("Import:" + ex.toString());
            db.close();
            Toast.makeText(this, "Import Failed, Try Again", Toast.LENGTH_LONG).show();
            return;
        }
        db.close();

        // Each table is deleted and then refilled, one table at a time. An empty server result
        // still empties its local table.
        DataBaseInfo dataBaseInfo = new DataBaseInfo(this);
        dataBaseInfo.deleteUsers();
        for (UserModel model : users) dataBaseInfo.insertUserData(model);
        dataBaseInfo.deleteCompanies();
        for (CompanyModel model : companies) dataBaseInfo.insertCompanyData(model);
        dataBaseInfo.deleteStockPoints();
        for (Coldmodel model : godowns) dataBaseInfo.insertColdData(model);
        dataBaseInfo.deleteAccounts();
        for (Partymodel model : parties) dataBaseInfo.insertpdata(model);
        dataBaseInfo.deleteExporters();
        for (ExportersModel model : exporters) dataBaseInfo.insertExporterData(model);
        dataBaseInfo.deleteVarietyList();
        for (VarietyModel model : varieties) dataBaseInfo.insertVariety(model);
        // For example, 2 users, 1 company, 3 godowns, 10 parties, 4 exporters and 5 varieties give
        // a toast reading "25 Records Sucessfully Imported".
        int count = users.size() + companies.size() + godowns.size() + parties.size() + exporters.size() + varieties.size();
        Toast.makeText(this, count + " Records Sucessfully Imported", Toast.LENGTH_LONG).show();
    }

    /** Runs a query of the server for the saved company code. */
    private ResultSet read(MaxDataConnection db, String query) throws java.sql.SQLException {
        // Called only after establishconnection returned 1. Parameter 1 is always companiescode,
        // so every query passed in must filter on exactly one placeholder.
        PreparedStatement statement = db.Con.prepareStatement(query);
        statement.setString(1, companiescode);
        return statement.executeQuery();
    }

    /**
     * The screen class is captured as final so that each click starts a new instance of that
     * activity from the home menu.
     */
    private void open(int buttonid, final Class<?> screen) {
        findViewById(buttonid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }

    /**
     * The type is written into the static creationtype before the start, so PartyMaster reads the
     * value for this press.
     */
    private void create(int buttonid, final int type) {
        findViewById(buttonid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                creationtype = type;
                startActivity(new Intent(MainActivity.this, PartyMaster.class));
            }
        });
    }
}
