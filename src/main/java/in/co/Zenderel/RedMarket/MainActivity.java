package in.co.Zenderel.RedMarket;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Launcher and home screen. Its static fields carry the settings, the signed-in user and the
 * values that one screen hands on to the next.
 */
public class MainActivity extends AppCompatActivity {
    // remote server (MaxDataConnection); serverid is "host" or "host:port"
    public static String serverid = "203.0.113.10";
    public static String dbname = "";
    public static String userid = "";
    public static String password = "";

    // saved company and signed-in user
    public static String companiescode = "";
    public static String mPhoneNumber = "";
    public static String hometitle = "";
    public static String homeusername = "";
    public static String selected_company_code = "";
    public static int login_status = 0;
    public static int isadmin = 0;
    public static int isexporter = 0;

    // settings
    public static int rateinkgs = 0;
    public static int halfwt = 0;
    public static double default_gunny_wt = 1;
    public static int tradersreport = 1;
    public static int qtls = 0;
    public static int creationtype = 0;

    // values handed on between the entry screens
    public static String selectedcompany_name = "";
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
        super.onCreate(savedInstanceState);
        DataBaseInfo dataBaseInfo = new DataBaseInfo(this);
        ServerModel serverModel = dataBaseInfo.getServerDetails(1);
        if (serverModel == null) {
            startActivity(new Intent(this, ServerConfiguration.class));
            finish();
            return;
        }
        companiescode = serverModel.getCcode();
        mPhoneNumber = serverModel.getDbpwd();
        if (login_status == 0) {
            startActivity(new Intent(this, Loginpage.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        getSupportActionBar().setTitle(hometitle);
        open(R.id.homesignup, SignupForm.class);
        open(R.id.hometransactionsview, TransactionsView.class);
        open(R.id.hometradersdetailed, TransactionsDetailed.class);
        open(R.id.hometradesummary, UserwiseReport.class);
        open(R.id.homemarksummary, MarkSummary.class);
        open(R.id.homepartymarksummary, PartyMarkSummary.class);
        open(R.id.hometradersreport, TradersReport.class);
    }

    private void open(int buttonid, final Class<?> screen) {
        findViewById(buttonid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
