/*
 * Records a purchase arrival. onCreate tries to create the dgaara and varietylist tables, shows
 * today's date, and loads the farmer and variety pickers, each with a placeholder at position 0
 * whose id is 0. Farmers come from DataBaseInfo.getAllAccounts for the company code and id held in
 * MainActivity, which PartyMaster's company picker writes. The save button calls saveDigumatiAara,
 * which copies the form into a purchaseaaramodel and passes it to insertAaraData.
 */
package in.co.Zenderel.RedMarket;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Purchase entry screen: it creates its tables if needed, fills the farmer and variety pickers and
 * saves the arrival in dgaara.
 */
public class PurchaseAara extends AppCompatActivity {



    Button savebutton,backbutton,editbutton,totbutton;
    EditText areaname,totbagsf,vehicle,mark,farmer,variety,rbagsf,wbagsf;
    TextView dateview;
    SearchableSpinner farmerspinner,varietyspinner;
    ImageView datebutton;
    String trdate="";
    private DataBaseInfo dataBaseInfo;
    /**
     * Names and ids are parallel lists indexed by spinner position, so index 0 in each holds the
     * placeholder.
     */
    private ArrayList farmerlist = new ArrayList();
    private ArrayList farmerids = new ArrayList();
    private ArrayList varietylist = new ArrayList();
    private ArrayList varietyids = new ArrayList();
    /**
     * Day, month and four-digit year separated by slashes; this string is what gets saved as
     * tdate.
     */
    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_aara);
        getSupportActionBar().setTitle(MainActivity.hometitle);
        getSupportActionBar().setSubtitle("Purchase Aara");
        dataBaseInfo = new DataBaseInfo(this);
        // When the table already exists, execSQL throws and the catch ignores it, so later opens
        // keep the existing table and its rows.
        try {
            SQLiteDatabase sqLiteDatabase = dataBaseInfo.getWritableDatabase();
            // sid is generated by SQLite, so each save adds a new row rather than replacing one.
            String CREATE_DAARA = "create table dgaara (sid INTEGER PRIMARY KEY AUTOINCREMENT,tdate TEXT,village TEXT,bags INTEGER," +
                    "vehicle TEXT,farmer TEXT,fid INTEGER,variety TEXT,mark TEXT,redb INTEGER," +
                    "whiteb INTEGER,userid TEXT)";
            sqLiteDatabase.execSQL(CREATE_DAARA);
        }
        catch(Exception qq)
        {

        }

        try {
            SQLiteDatabase sqLiteDatabase = dataBaseInfo.getWritableDatabase();
            String CREATE_VARIETYLIST = "create table varietylist (vid int PRIMARY KEY,vname TEXT)";
            sqLiteDatabase.execSQL(CREATE_VARIETYLIST);
        }
        catch(Exception qq)
        {

        }
        dateview=(TextView)findViewById(R.id.paaradatef);
        // The date shown is the device's current day; it is text in a TextView and is saved
        // exactly as displayed.
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        format = new SimpleDateFormat("dd/MM/yyyy");
        dateview.setText(format.format(c.getTime()));

        savebutton=(Button)findViewById(R.id.daarasavebtn);
        backbutton=(Button)findViewById(R.id.impaarabackbutton);
        farmerspinner=(SearchableSpinner) findViewById(R.id.impaarafarmerspinner);
        varietyspinner=(SearchableSpinner)findViewById(R.id.impaaravariety);

        editbutton=(Button)findViewById(R.id.impaaraeditbutton);
        totbutton=(Button)findViewById(R.id.impaaratotbutton);
        areaname=(EditText)findViewById(R.id.paaravillage);
        totbagsf=(EditText)findViewById(R.id.paararbags);
        vehicle=(EditText)findViewById(R.id.paararvehicle);
        mark=(EditText)findViewById(R.id.paaramark);
        rbagsf=(EditText)findViewById(R.id.paarafred);
        wbagsf=(EditText)findViewById(R.id.paarafwhite);

        backbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new AlertDialog.Builder(PurchaseAara.this)
                        .setTitle("ZendeRel Alert")
                        .setMessage("Do You Want to Exit Screen?")
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {


finish();

                            }})
                        .setNegativeButton(android.R.string.no, null).show();

            }});
        savebutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                saveDigumatiAara();
            }});
        // Cleared before filling so the placeholder always lands at index 0, even if onCreate runs
        // again on the same lists.
        farmerlist.clear();
        farmerids.clear();

        farmerlist.add("<< Select Farmer >>");
        farmerids.add(0);

        // The farmer list depends on MainActivity.selected_company_code being set before this
        // screen opens.
        ArrayList<Partymodel> aclist=dataBaseInfo.getAllAccounts(MainActivity.selected_company_code,MainActivity.compid);
        int accountssize=aclist.size();
        for (int i = 0; i < accountssize; i++) {
            Partymodel pmodel = aclist.get(i);
            farmerlist.add(pmodel.getPname());
            farmerids.add(pmodel.getPno());
        }
        ArrayAdapter<String> farmersAdapter = new ArrayAdapter<String>(this,  android.R.layout.simple_spinner_dropdown_item, farmerlist);
        farmerspinner.setAdapter(farmersAdapter);

        varietylist.clear();
        varietyids.clear();

        varietylist.add("<< Select Variety >>");
        varietyids.add(0);

        // If loading varieties fails, the adapter is never set and the variety picker stays empty.
        try {
            ArrayList<VarietyModel> varieties = dataBaseInfo.getAllVarietyList();
            int varietiessize = varieties.size();
            for (int i = 0; i < varietiessize; i++) {
                VarietyModel vmodel = varieties.get(i);
                varietylist.add(vmodel.getVname());
                varietyids.add(vmodel.getVid());
            }
            ArrayAdapter<String> varietyAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, varietylist);
            varietyspinner.setAdapter(varietyAdapter);
        }
        catch(Exception ww)
        {

        }

    }

    /**
     * Each count is parsed on its own, and blank or non-numeric text leaves it at 0, so "12a"
     * saves as 0 bags. A picker at position 0 gives an empty name and, for the farmer, fid 0.
     */
    private void saveDigumatiAara() {
        int bags=0,redb=0,whiteb=0;
        try {
            bags=Integer.parseInt(totbagsf.getText().toString().trim());
        } catch (Exception e) {
        }
        try {
            redb=Integer.parseInt(rbagsf.getText().toString().trim());
        } catch (Exception e) {
        }
        try {
            whiteb=Integer.parseInt(wbagsf.getText().toString().trim());
        } catch (Exception e) {
        }
        int fpos=farmerspinner.getSelectedItemPosition();
        int vpos=varietyspinner.getSelectedItemPosition();
        purchaseaaramodel aaramodel=new purchaseaaramodel();
        aaramodel.setTdate(dateview.getText().toString());
        aaramodel.setVillage(areaname.getText().toString().trim());
        aaramodel.setBags(bags);
        aaramodel.setVehicle(vehicle.getText().toString().trim());
        aaramodel.setFarmer(fpos>0?farmerlist.get(fpos).toString():"");
        aaramodel.setFid(fpos>0?(Integer)farmerids.get(fpos):0);
        // Only the variety name is stored; varietyids is not used when saving.
        aaramodel.setVariety(vpos>0?varietylist.get(vpos).toString():"");
        aaramodel.setMark(mark.getText().toString().trim());
        aaramodel.setRedb(redb);
        aaramodel.setWhiteb(whiteb);
        aaramodel.setUserid(MainActivity.homeusername);
        // The form is not cleared after saving, so pressing save again inserts another row with
        // the same values.
        dataBaseInfo.insertAaraData(aaramodel);
        Toast.makeText(PurchaseAara.this, "Aara Details Sucessfully Saved", Toast.LENGTH_SHORT).show();
    }

}
