/*
 * Runs the entry form for one purchase lot header and checks it before passing it to the weight
 * entry screen. The header covers company, godown, ledger account, lane, bag count, mark, lot,
 * rate and gunny values. onCreate loads companies, godowns and accounts from DataBaseInfo into
 * searchable spinners. Their listeners copy the chosen name and id into fields here and into
 * static fields of MainActivity, which carry values between this screen, later visits and
 * weightsentry2. Focus listeners tidy text and fill related fields: leaving the voucher number
 * reloads a stored bagwts row, leaving the mark fetches the next serial, and leaving the start
 * number fills the end number. Saving runs doSave, getaction and senddata in that order; each
 * failed check shows a dialog and returns, and only a fully passed save copies the values into
 * MainActivity and opens weightsentry2.
 */
package in.co.Zenderel.RedMarket;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Many fields are static, so they keep their values across instances of this screen in the same
 * process. onCreate reads selectedenam and selectedcompanycode before any listener has set them in
 * the new instance, so both start with whatever the last instance left.
 */
public class PurchaseLots extends AppCompatActivity {
    TextView pvno;
    Button savebtn, clearButton, backButton;
    ImageButton datebtn;
    RadioButton red, white, urn, gst, others;
    TextView datetv;
    EditText remrk, partycode, prate, mark, enumlot, enumlotno, lotno, gunnyrate, gunnyweight,endingno,startingno,bagcountfield;
    RadioGroup itemradioGroup, radioGrop1, radioGroup, billtyperadiogroup;
    SearchableSpinner csspinner, complistspinner, namespinner, lanespinner;
    /**
     * acheads and acnos are parallel lists, so the account spinner's position i stands for account
     * number acnos.get(i). Index 0 is always the "Select" placeholder with id 0. Some methods
     * clear them in place and others replace them with new lists; the listeners read them through
     * these fields, so either way they match the adapter last set.
     */
    private ArrayList<String> acheads = new ArrayList<>();
    private ArrayList<Integer> acnos = new ArrayList<>();
    /**
     * These are raw lists kept in parallel groups by position: coldlist with coldids, complist
     * with compids, enamids and companycodes, and laneslist with laneids. Each group has a
     * placeholder at index 0 whose id is 0 or "". Ids are read back with hashCode(), which for an
     * Integer is its int value.
     */
    private ArrayList coldlist, complist, laneslist, coldids, compids, enamids, companycodes,laneids;
    private ArrayList<String> totacheads = new ArrayList<>();
    private ArrayList<Integer> totacnos = new ArrayList<>();
    private ArrayList<String> totccodes = new ArrayList<>();
    public static int zw_entries = 0;
    DataBaseInfo dataBaseInfo;
    public static int startno;
    public static int latestentryfound = 0;
    public static int bagcount = 0;
    /**
     * oldentry and efound become 1 only when leaving the voucher field finds a stored row.
     * onCreate checks efound before clearing the form.
     */
    int oldentry = 0;
    public int efound = 0;
    /**
     * calendar changes with every date picked, but year, month and day are read once when the
     * activity is built. The date picker therefore always opens at that first day.
     */
    final Calendar calendar = Calendar.getInstance();
    final int year = calendar.get(Calendar.YEAR);
    final int month = calendar.get(Calendar.MONTH);
    final int day = calendar.get(Calendar.DAY_OF_MONTH);
    /**
     * Several methods cut the shown date with substring(6,10), substring(3,5) and substring(0,2)
     * to get year, month and day. They depend on this exact dd/MM/yyyy layout, so changing the
     * pattern breaks the lot prefix.
     */
    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
    public static String selectedlane="";
    public static int selectedlaneid=0;
    public static String spinnerselectedString = "";
    public static String name = "";
    public static String selectedachead = "", selectedcsname = "", selectedcompname = "", selectedenam = "",selectedcompanycode="";
    /**
     * These hold the ids behind the current spinner choices. Choosing a placeholder sets them to
     * 0, and senddata treats 0 as "not chosen".
     */
    public int selectedcsid = 0, selectedcompid = 0, selectedacno = 0;
    public static String itemselectedString = "",billtypeselectedString="";
    public PreparedStatement pstmt1;
    public static String gunyrate, gunyweight;
    /**
     * getaction fills these from the text fields on each save. senddata then checks mrk and
     * baglotno and passes mrk, enam2 and baglotno on to MainActivity.
     */
    public static String radioGroupSelection, date, baglotno, enam, enam2, remark, mrk, counttext, startnotext;
    /**
     * Two places write b_type: the item radio listener sets 0 for red and 1 for white, and
     * senddata sets 0 for URN and 1 for a confirmed GST bill.
     */
    public int b_type = 0;
    /**
     * gstconfirmed is 1 only during the second senddata call made from the GST dialog's Confirm
     * button, so that call skips the question.
     */
    int gstconfirmed = 0;
    public static int endingbno = 0;
    int isstart = 0;

    @Override
    public void onBackPressed() {
        // Back key is ignored; the screen's back button asks before leaving
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_lots);
        // getSupportActionBar is used without a null check, so the activity theme must supply an
        // action bar.
        getSupportActionBar().setTitle(MainActivity.hometitle);
        getSupportActionBar().setSubtitle("Purchase Lots Entry");
        dataBaseInfo = new DataBaseInfo(this);
        // Resets the flag that marks a reloaded voucher; only a successful voucher lookup sets it
        // back to 1.
        MainActivity.oldlots = 0;
        startingno = (EditText) findViewById(R.id.startnof);
        endingno = (EditText) findViewById(R.id.endfno);
        bagcountfield = (EditText) findViewById(R.id.e2bagcount);
        lanespinner = (SearchableSpinner) findViewById(R.id.e2lane);
        backButton = (Button) findViewById(R.id.e2pecbackbutton);
        savebtn = (Button) findViewById(R.id.e2savebtn);
        clearButton = (Button) findViewById(R.id.e2clrButton);
        remrk = (EditText) findViewById(R.id.e2remark);
        prate = (EditText) findViewById(R.id.e2rate);
        datebtn = (ImageButton) findViewById(R.id.e2datebtn);
        datetv = (TextView) findViewById(R.id.e2date);
        datetv.setText(format.format(calendar.getTime()));
        csspinner = (SearchableSpinner) findViewById(R.id.e2csspinner);
        complistspinner = (SearchableSpinner) findViewById(R.id.e2complist);
        namespinner = (SearchableSpinner) findViewById(R.id.e2namespinner);
        lotno = (EditText) findViewById(R.id.e2lotno);
        partycode = (EditText) findViewById(R.id.e2partycode);
        pvno = (TextView) findViewById(R.id.e2pvnot);
        mark = (EditText) findViewById(R.id.e2mark);
        enumlot = (EditText) findViewById(R.id.e2enamlot);
        enumlotno = (EditText) findViewById(R.id.e2enamlotno);
        gunnyrate = (EditText) findViewById(R.id.e2gunnyrate);
        gunnyweight = (EditText) findViewById(R.id.e2gunnyweight);
        itemradioGroup = (RadioGroup) findViewById(R.id.e2itemsradiogroup);
        billtyperadiogroup = (RadioGroup) findViewById(R.id.e2billtyperadiogroup);
        white = (RadioButton) findViewById(R.id.e2whitebagbtn);
        red = (RadioButton) findViewById(R.id.e2redbagbtn);
        urn = (RadioButton) findViewById(R.id.e2urnbillradiobtn);
        gst = (RadioButton) findViewById(R.id.e2gstbillradiobtn);
        // These buttons are checked before any listener is attached, so the two selection strings
        // below are set by hand to match them.
        red.setChecked(true);
        urn.setChecked(true);
        billtypeselectedString="URN";
        itemselectedString="Red";
        String sysdate = datetv.getText().toString().trim();
        // Builds the lot prefix as selectedenam, a dash, the date as yyyyMMdd, and a trailing
        // dash. The company listener and both clear methods rebuild it the same way.
        String defno = selectedenam + "-" + sysdate.substring(6, 10) + sysdate.substring(3, 5) + sysdate.substring(0, 2) + "-";
        enumlot.setText(defno);
        zw_entries=0;
        // Keeps itemselectedString and b_type in step with the red or white bag choice.
        itemradioGroup.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.e2redbagbtn:
                                b_type = 0;
                                itemselectedString = "Red";
                                break;
                            case R.id.e2whitebagbtn:
                                itemselectedString = "White";
                                b_type = 1;
                                break;
                        }
                    }
                });
        // Picking GST does not take effect at once. A dialog asks first: Confirm sets the string
        // to GST, and Cancel checks URN again, which runs this listener's URN case.
        billtyperadiogroup.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.e2urnbillradiobtn:
                                billtypeselectedString = "URN";
                                break;
                            case R.id.e2gstbillradiobtn:
                                AlertDialog.Builder builder = new AlertDialog.Builder(PurchaseLots.this);
                                builder.setCancelable(true);
                                builder.setTitle("ZendeRel Diagnostics");
                                builder.setMessage("Continue With Tax Paid Bill");
                                builder.setPositiveButton("Confirm",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                billtypeselectedString = "GST";
                                                gst.setChecked(true);
                                            }
                                        });

                                builder.setNegativeButton(android.R.string.cancel,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                billtypeselectedString = "URN";
                                                urn.setChecked(true);
                                            }
                                        });
                                AlertDialog dialog = builder.create();
                                dialog.show();
                                break;

                        }
                    }
                });
        prate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    System.out.println("FocusGained");
                }else{
                    String terate= prate.getText().toString();
                    terate=terate.trim();
                }
            }
        });
        // When the bag count field loses focus, a non-zero count is copied into an empty lot
        // number field. For example, 40 bags with no lot gives lot "40". Text that is not a number
        // throws inside the try, and nothing changes.
        bagcountfield.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    System.out.println("FocusGained");
                }else{
                    int bcnt=0;
                    try{
                        String tmpv=bagcountfield.getText().toString().trim();
                        String lotval= lotno.getText().toString().trim();
                        bcnt=Integer.parseInt(tmpv);
                        if(bcnt!=0 && lotval.length()==0){
                            lotno.setText(String.valueOf(bcnt));
                        }
                    }catch (Exception ex){}

                }
            }
        });
        // Leaving the party code field rebuilds the account list, filtered by that code when it is
        // not empty.
        partycode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    System.out.println("FocusGained");
                }else{
                    searchParty();
                    System.out.println("FocusLost");
                }
            }
        });
        // Leaving the mark field uppercases it and removes spaces, so "ab 12" becomes "AB12". If
        // any text is left and MainActivity.rateinkgs is not 1, the next free serial for this mark
        // is put into the start field.
        mark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    System.out.println("FocusGained");
                } else {
                    String tmpt = mark.getText().toString().trim().toUpperCase();
                    tmpt = tmpt.replace(" ", "");
                    String abc = tmpt;
                    abc = abc.toUpperCase();
                    boolean itchanged = false;
                    String newmark = abc.trim();
                    if (newmark.length() > 0) {
                        mark.setText(newmark.toUpperCase());
                    } else {
                        mark.setText("");
                    }
                    if (itchanged != false) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(PurchaseLots.this);
                        builder.setTitle("Alert")
                                .setMessage("Special Characters Removed From Mark")
                                .setCancelable(false)
                                .setIcon(R.drawable.ic_error_outline_black_24dp)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                        builder.show();
                    }
                    if (tmpt.length() != 0) {
                        if (MainActivity.rateinkgs != 1) {
                            getMaximumSerialNumber();
                        }
                    }
                }
            }
        });
        // On focus the whole remark is selected so typing replaces it. On leaving it is uppercased
        // and the soft keyboard is hidden.
        remrk.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    System.out.println("FocusGained");
                    EditText temp=(EditText)v;
                    temp.selectAll();
                }else{
                    String tmpt= remrk.getText().toString().trim().toUpperCase();
                    remrk.setText(tmpt);
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
        // This runs on both gaining and losing focus, so the field is uppercased either way.
        enumlotno.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                String tmpt= enumlotno.getText().toString().trim().toUpperCase();
                enumlotno.setText(tmpt);
            }
        });
        // The lot number is uppercased and all its spaces removed on each focus change, so "a 7"
        // becomes "A7".
        lotno.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                String tmpt= lotno.getText().toString().trim().toUpperCase();
                tmpt= tmpt.replace(" ","");
                lotno.setText(tmpt);
            }
        });
        // The godown list starts with the placeholder so that spinner positions line up with
        // coldids. It is built for the static selectedcompanycode as it stands when onCreate runs.
        coldlist = new ArrayList<String>();
        coldids = new ArrayList<>();
        coldlist.add("== Select Godown ==");
        coldids.add(0);
        ArrayList<Coldmodel> cslist = dataBaseInfo.getAllStorages(selectedcompanycode);
        int cssize = cslist.size();
        for (int i = 0; i < cssize; i++) {
            Coldmodel coldmodel = cslist.get(i);
            coldlist.add(coldmodel.getCsname());
            coldids.add(coldmodel.getCsid());
            System.out.println("Cold No   : " + coldmodel.getCsid());
            System.out.println("Cold Name : " + coldmodel.getCsname());
        }
        final ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(PurchaseLots.this, android.R.layout.simple_spinner_dropdown_item, coldlist);
        csspinner.setAdapter(spinnerAdapter);
        complist = new ArrayList<String>();
        compids = new ArrayList<>();
        enamids = new ArrayList<>();
        companycodes=new ArrayList<>();
        complist.add("== Select Company ==");
        compids.add(0);
        enamids.add("");
        companycodes.add("");
        ArrayList<CompanyModel> cmplist = dataBaseInfo.getAllCompanies();
        final int cmpsize = cmplist.size();
        for (int i = 0; i < cmpsize; i++) {
            CompanyModel companyModel = cmplist.get(i);
            complist.add(companyModel.getCompanyname());
            compids.add(companyModel.getCompanyid());
            enamids.add(companyModel.getCompanyenamno());
            companycodes.add(companyModel.getCompanycode());
            System.out.println("Company No   : " + companyModel.getCompanyid());
            System.out.println("Company Name : " + companyModel.getCompanyname());
        }
        // The godown listener records the chosen name and id; the placeholder gives an id of 0.
        csspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                spinnerselectedString = coldlist.get(arg2).toString();
                selectedcsname = coldlist.get(arg2).toString();
                selectedcsid = coldids.get(arg2).hashCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // When any godown exists, the first real one is preselected instead of the placeholder.
        if (cssize>0){
            csspinner.setSelection(1);
        }
        // There are thirteen lane entries and each id equals its position: 0 for the placeholder,
        // then 1 to 12. Id 8 is the "4th PLOT" entry, the one lane for which senddata requires a
        // godown.
        laneslist = new ArrayList<String>();
        laneids=new ArrayList<>();
        laneslist.add("<< Select Tolakam Lane >>");
        laneids.add(0);
        laneslist.add("1");
        laneids.add(1);
        laneslist.add("2");
        laneids.add(2);
        laneslist.add("3");
        laneids.add(3);
        laneslist.add("4");
        laneids.add(4);
        laneslist.add("5");
        laneids.add(5);
        laneslist.add("2nd PLOT");
        laneids.add(6);
        laneslist.add("3rd PLOT");
        laneids.add(7);
        laneslist.add("4th PLOT");
        laneids.add(8);
        laneslist.add("TOPI TANK");
        laneids.add(9);
        laneslist.add("VISRANTI BHAVAN");
        laneids.add(10);
        laneslist.add("OTHERS");
        laneids.add(11);
        laneslist.add("Cold Storage");
        laneids.add(12);
        final ArrayAdapter<String> lanesAdapter = new ArrayAdapter<String>(PurchaseLots.this, android.R.layout.simple_spinner_dropdown_item, laneslist);
        lanespinner.setAdapter(lanesAdapter);
        // A lane's id goes into selectedlaneid, and senddata copies it into MainActivity.tlano.
        // The placeholder or no selection gives 0, and senddata refuses that with "Select Lane".
        lanespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                selectedlane = laneslist.get(arg2).toString();
                selectedlaneid = laneids.get(arg2).hashCode();
                switch (selectedlaneid){
                    case 8:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                selectedlane = "";
                selectedlaneid = 0;
            }
        });

        final ArrayAdapter<String> compspinnerAdapter = new ArrayAdapter<String>(PurchaseLots.this, android.R.layout.simple_spinner_dropdown_item, complist);
        complistspinner.setAdapter(compspinnerAdapter);
        complistspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Choosing a company updates this screen and the MainActivity copies of its name and
            // code. It then rebuilds the lot prefix from a fixed selectedenam code and the shown
            // date, and reloads that company's accounts and godowns.
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                MainActivity.selectedcompany_name = "";
                spinnerselectedString = complist.get(arg2).toString();
                selectedcompname = complist.get(arg2).toString();
                MainActivity.selectedcompany_name = selectedcompname;
                selectedcompid = compids.get(arg2).hashCode();
                selectedcompanycode= companycodes.get(arg2).toString();
                MainActivity.selected_company_code=selectedcompanycode;
                selectedenam = "313";
                String sysdate = datetv.getText().toString().trim();
                String defno = selectedenam + "-" + sysdate.substring(6, 10) + sysdate.substring(3, 5) + sysdate.substring(0, 2) + "-";
                enumlot.setText(defno);
                try {
                    acheads.clear();
                    acnos.clear();
                    acheads.add("== Select Ledger A/c ==");
                    acnos.add(0);
                    // Accounts are fetched for the new company code and id. If
                    // MainActivity.selectedpacno is set, that account is reselected by its number
                    // through acnos.indexOf. Any failure is caught and leaves the lists as far as
                    // they got.
                    ArrayList<Partymodel> aclist = dataBaseInfo.getAllAccounts(selectedcompanycode,selectedcompid);
                    int accountssize = aclist.size();
                    for (int i = 0; i < accountssize; i++) {
                        Partymodel pmodel = aclist.get(i);
                        acheads.add(pmodel.getPname());
                        acnos.add(pmodel.getPno());
                        System.out.println("Party No   : " + pmodel.getPno());
                        System.out.println("Party Name : " + pmodel.getPname());
                    }
                    final ArrayAdapter<String> namespinnerAdapter = new ArrayAdapter<String>(PurchaseLots.this, android.R.layout.simple_spinner_dropdown_item, acheads);
                    namespinner.setAdapter(namespinnerAdapter);
                    if (MainActivity.selectedpacno != 0) {
                        int position = acnos.indexOf(MainActivity.selectedpacno);
                        namespinner.setSelection(position, true);
                    }
                } catch (Exception ex) {
                }
                //Coldstorage Details
                try {
                    // Changing company reloads the godowns for that company code. This replaces
                    // the adapter, so the remembered godown (MainActivity.csid, from the last save
                    // or a reloaded voucher) is reselected by its id.
                    coldlist.clear();
                    coldids.clear();
                    coldlist.add("== Select Godown ==");
                    coldids.add(0);
                    ArrayList<Coldmodel> cslist = dataBaseInfo.getAllStorages(selectedcompanycode);
                    int cssize = cslist.size();
                    for (int i = 0; i < cssize; i++) {
                        Coldmodel coldmodel = cslist.get(i);
                        coldlist.add(coldmodel.getCsname());
                        coldids.add(coldmodel.getCsid());
                        System.out.println("Cold No   : " + coldmodel.getCsid());
                        System.out.println("Cold Name : " + coldmodel.getCsname());
                    }
                    final ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(PurchaseLots.this, android.R.layout.simple_spinner_dropdown_item, coldlist);
                    csspinner.setAdapter(spinnerAdapter);
                    if (MainActivity.csid != 0) {
                        csspinner.setSelection(coldids.indexOf(MainActivity.csid), true);
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // With nothing selected, the name falls back to the first real company entry at
                // index 1.
                selectedcompname = complist.get(1).toString();
            }
        });
        // This first account load uses the static company code as it stands. selectedcompid is
        // still 0 in a new instance, and the company selection further down loads the list again.
        try {
            acheads.clear();
            acnos.clear();
            acheads.add("== Select Ledger A/c ==");
            acnos.add(0);
            ArrayList<Partymodel> aclist = dataBaseInfo.getAllAccounts(selectedcompanycode,selectedcompid);
            int accountssize = aclist.size();
            for (int i = 0; i < accountssize; i++) {
                Partymodel pmodel = aclist.get(i);
                acheads.add(pmodel.getPname());
                acnos.add(pmodel.getPno());
                System.out.println("Party No   : " + pmodel.getPno());
                System.out.println("Party Name : " + pmodel.getPname());
            }
            final ArrayAdapter<String> namespinnerAdapter = new ArrayAdapter<String>(PurchaseLots.this, android.R.layout.simple_spinner_dropdown_item, acheads);
            namespinner.setAdapter(namespinnerAdapter);
        } catch (Exception e) {
        }
        // Records the chosen account's name, both here and in MainActivity.selectedaccount_name,
        // along with its number. The placeholder gives number 0, which senddata refuses with
        // "Select Party Name".
        namespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                MainActivity.selectedaccount_name = "";
                MainActivity.selectedaccount_name = acheads.get(arg2).toString();
                selectedachead = acheads.get(arg2).toString();
                selectedacno = acnos.get(arg2).hashCode();
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Only when MainActivity.isadmin is 2 can the date be changed. After a pick, the next
        // voucher number is fetched again, because voucher numbers are counted per date.
        datebtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (MainActivity.isadmin == 2) {
                    new DatePickerDialog(PurchaseLots.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            calendar.set(Calendar.MONTH, monthOfYear);
                            calendar.set(Calendar.YEAR, year);
                            datetv.setText(format.format(calendar.getTime()));
                            getMaximumVoucherNumber();
                        }
                    }, year, month, day).show();
                }
            }
        });
        // Passing 1 runs the full checks in senddata; any other value would skip them and open
        // weightsentry2 directly.
        savebtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                doSave(1);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                new AlertDialog.Builder(PurchaseLots.this)
                        .setTitle("ZendeRel Alert")
                        .setMessage("Do You Want to Exit Screen?")
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                finish();
                            }
                        })
                        .setNegativeButton(android.R.string.no, null).show();
            }
        });
        // Unlike clearForm, this also drops the lane, godown, company and remarks remembered in
        // MainActivity.
        clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clearForm1();
            }
        });

        // When the voucher number field loses focus, it looks up bagwts rows with that ordno on
        // the shown date, ordered by sno. If one is found, the first row is loaded back into the
        // form. A number that is not positive or not numeric shows "Invalid Voucher Number" and
        // loads nothing.
        pvno.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    oldentry = 0;
                } else {
                    efound=0;
                    oldentry = 0;
                    String tdate = datetv.getText().toString();
                    // The shown dd/MM/yyyy date is turned by MaxFuns.getSQLiteDate into the form
                    // compared with the tdate column, and is also stored in MainActivity.trdate.
                    tdate = MaxFuns.getSQLiteDate(tdate);
                    MainActivity.trdate = tdate;
                    String stmt = "";
                    int ordno=0;
                    try {
                        String tmpv = pvno.getText().toString();
                        ordno= Integer.parseInt(tmpv);
                    } catch (Exception ex) {
                        System.out.println("Getting Order No:" + ex.toString());
                    }
                    if (ordno<=0) {
                        try {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(PurchaseLots.this);
                            builder1.setTitle("ZendeRel Diagnostics")
                                    .setMessage("Invalid Voucher Number")
                                    .setCancelable(false)
                                    .setIcon(R.drawable.ic_error_outline_black_24dp)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    });
                            builder1.show();
                        } catch (Exception ex) {
                        }
                        return;
                    }

                    try {
                        stmt = "select pacno,csid,compid,bagtype,lotno,bagrate,mark,gunnywt,gunnyrate,snofrom,snoto,lane,bags,remarks,enam from bagwts where ordno=" + ordno + " and tdate='" + tdate + "' order by sno";
                        System.out.println("Existing:"+stmt);
                        SQLiteOpenHelper dbHelper = new DataBaseInfo(PurchaseLots.this);
                        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
                        Cursor cursor = sqLiteDatabase.rawQuery(stmt, null);
                        // Finding a row marks the form as showing an existing voucher: efound,
                        // oldentry and MainActivity.oldlots all become 1.
                        if (cursor != null && cursor.moveToFirst()) {
                            efound=1;
                            oldentry = 1;
                            MainActivity.oldlots = 1;
                            int pacno = cursor.getInt(cursor.getColumnIndexOrThrow("pacno"));
                            int csid = cursor.getInt(cursor.getColumnIndexOrThrow("csid"));
                            // Storing csid in MainActivity lets the company listener reselect this
                            // godown when it reloads the godown list.
                            MainActivity.csid = csid;
                            try {
                                dataBaseInfo.getStorageDetails(csid);
                                int spinnerPosition = coldids.indexOf(csid);
                                csspinner.setSelection(spinnerPosition);
                            } catch (Exception ex) {
                            }
                            int compid = cursor.getInt(cursor.getColumnIndexOrThrow("compid"));
                            try {
                                dataBaseInfo.getCompanyDetails(compid);
                                int spinnerPosition = compids.indexOf(compid);
                                // Selecting the stored company also triggers the company listener,
                                // which reloads godowns and accounts for it.
                                complistspinner.setSelection(spinnerPosition);
                                complistspinner.requestFocus();
                            } catch (Exception ex) {
                            }
                            try {
                                acheads.clear();
                                acnos.clear();
                                acheads.add("== Select Ledger A/c ==");
                                acnos.add(0);
                                ArrayList<Partymodel> aclist = dataBaseInfo.getAllAccounts(MainActivity.selected_company_code,compid);
                                int accountssize = aclist.size();
                                for (int i = 0; i < accountssize; i++) {
                                    Partymodel pmodel = aclist.get(i);
                                    acheads.add(pmodel.getPname());
                                    acnos.add(pmodel.getPno());
                                    System.out.println("Party No   : " + pmodel.getPno());
                                    System.out.println("Party Name : " + pmodel.getPname());
                                    int ppno=pmodel.getPno();
                                }
                                final ArrayAdapter<String> namespinnerAdapter = new ArrayAdapter<String>(PurchaseLots.this, android.R.layout.simple_spinner_dropdown_item, acheads);
                                // MainActivity.selectedpacno is set to the stored account so that
                                // the company listener's reload also reselects it.
                                MainActivity.selectedpacno = pacno;
                                namespinner.setAdapter(namespinnerAdapter);
                                int position = acnos.indexOf(pacno);
                                namespinner.setSelection(position);
                            } catch (Exception rx) {
                            }
                            int btype = cursor.getInt(cursor.getColumnIndexOrThrow("bagtype"));
                            String elotno = cursor.getString(cursor.getColumnIndexOrThrow("lotno"));
                            lotno.setText(elotno);
                            // The stored rate is padded with leading zeros to five characters, so
                            // "2500" from MaxFuns.noDecimals becomes "02500". That matches the
                            // five-character rate that getaction and senddata require when
                            // MainActivity.rateinkgs is not 1.
                            double ebagrate = cursor.getDouble(cursor.getColumnIndexOrThrow("bagrate"));
                            String bratet= MaxFuns.noDecimals(ebagrate);
                            for(int rr=bratet.length();rr<5;rr++){
                                bratet="0"+bratet;
                            }
                            prate.setText(bratet);
                            String emark = cursor.getString(cursor.getColumnIndexOrThrow("mark"));
                            mark.setText(emark);
                            // A stored bagtype of 1 checks red; any other value checks white.
                            if(btype==1){
                                red.setChecked(true);
                            }else{
                                white.setChecked(true);
                            }
                            int snfrom = cursor.getInt(cursor.getColumnIndexOrThrow("snofrom"));
                            int snto = cursor.getInt(cursor.getColumnIndexOrThrow("snoto"));
                            startingno.setText(String.valueOf(snfrom));
                            endingno.setText(String.valueOf(snto));
                            // The stored lane id is turned into a spinner position with
                            // laneids.indexOf.
                            int lno = cursor.getInt(cursor.getColumnIndexOrThrow("lane"));
                            int bags = cursor.getInt(cursor.getColumnIndexOrThrow("bags"));
                            String rm_rks = cursor.getString(cursor.getColumnIndexOrThrow("remarks"));
                            remrk.setText(rm_rks);
                            String eenam = cursor.getString(cursor.getColumnIndexOrThrow("enam"));
                            enumlotno.setText(eenam);
                            bagcountfield.setText(String.valueOf(bags));
                            try{
                                int spinnerPosition = laneids.indexOf(lno);
                                lanespinner.setSelection(spinnerPosition);
                            }catch (Exception cx){}
                        }
                        cursor.close();
                        sqLiteDatabase.close();
                        dbHelper.close();
                    } catch (Exception ex) {
                        System.out.println("Loading Existing:"+ex.toString());
                    }
                }
            }
        });


        // On focus the start number is selected. On leaving, the end number becomes start plus
        // bags minus one when both are non-zero: start 101 with 40 bags gives 140. If either is
        // missing or not a number, the end field is left as it was.
        startingno.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    System.out.println("FocusGained");
                    EditText temp=(EditText)v;
                    temp.selectAll();
                }else {
                    int bcnt=0;
                    int tono = 0;
                    try{
                        String tmpv=bagcountfield.getText().toString().trim();
                        bcnt=Integer.parseInt(tmpv);
                    }catch (Exception ex){}
                    System.out.println("bagscount:"+bcnt);
                    int stno=0;
                    try{
                        String tmpv=startingno.getText().toString().trim();
                        stno=Integer.parseInt(tmpv);
                    }catch (Exception ex){}
                    System.out.println("Stno:"+stno);
                    if (stno != 0 && bcnt != 0) {
                        tono = stno + bcnt - 1;
                        endingno.setText(String.valueOf(tono));
                    }

                }
            }
        });



        // Unless a voucher reload has already set efound, the form is reset and the next voucher
        // number for today is fetched.
        if(efound==0){
            clearForm();
        }

        //Selecting default company
        try {
            // Finds the id of the company whose name equals MainActivity.selectedcompany_name. If
            // several names match, the last one wins.
            ArrayList<CompanyModel> cplist = dataBaseInfo.getAllCompanies();
            int cpsize = cplist.size();
            for (int i = 0; i < cpsize; i++) {
                CompanyModel cmpmodel = cplist.get(i);
                String tcname=cmpmodel.getCompanyname();
                if(tcname.equals(MainActivity.selectedcompany_name)==true){
                    selectedcompid=cmpmodel.getCompanyid();
                }
            }
        } catch (Exception cx) {
        }
        // Selects the remembered company by name in the spinner and takes its id from compids at
        // the selected position. If the name is not found, the exception is swallowed and
        // selectedcompid keeps the value from the loop above.
        try {
            if(MainActivity.selectedcompany_name.length()!=0){
                int spinnerPosition = compspinnerAdapter.getPosition(MainActivity.selectedcompany_name);
                complistspinner.setSelection(spinnerPosition);
                int selectedcompindx= complistspinner.getSelectedItemPosition();
                selectedcompid=compids.get(selectedcompindx).hashCode();
            }
        } catch (Exception ex) {
        }
        // Reloads accounts for the remembered company and reselects the remembered account number,
        // if there is one.
        if(MainActivity.selectedcompany_name.length()!=0){
            try {
                acheads.clear();
                acnos.clear();
                acheads.add("== Select Ledger A/c ==");
                acnos.add(0);
                ArrayList<Partymodel> aclist = dataBaseInfo.getAllAccounts(MainActivity.selected_company_code,selectedcompid);
                int accountssize = aclist.size();
                for (int i = 0; i < accountssize; i++) {
                    Partymodel pmodel = aclist.get(i);
                    acheads.add(pmodel.getPname());
                    acnos.add(pmodel.getPno());
                }
                final ArrayAdapter<String> namespinnerAdapter = new ArrayAdapter<String>(PurchaseLots.this, android.R.layout.simple_spinner_dropdown_item, acheads);
                namespinner.setAdapter(namespinnerAdapter);
                if (MainActivity.selectedpacno != 0) {
                    int position = acnos.indexOf(MainActivity.selectedpacno);
                    namespinner.setSelection(position, true);
                }
            } catch (Exception e) {
            }
        }
        oldentry = 0;
        // With no account remembered, focus starts at the company spinner; otherwise it goes
        // straight to the bag count for the next lot.
        if(MainActivity.selectedpacno==0){
            complistspinner.requestFocus();
        }else{
            bagcountfield.requestFocus();
        }
    }

    /**
     * Rebuilds the account list and returns 1 if the code matched any account. A non-empty code
     * lists only the accounts returned by getAllAccountsCodeWise: exactly one match is selected at
     * position 1, just after the placeholder, no match shows "Party Code NOT Found", and several
     * matches stay at the placeholder for the user to pick. An empty code lists every account of
     * the current company and reselects the previous one by its name.
     */
    private int searchParty() {
        int partyfound = 0;
        String spcode = partycode.getText().toString().trim();
        int length = spcode.length();
        if (length != 0) {
            acheads.clear();
            acnos.clear();
            acheads.add("== Select Ledger A/c ==");
            acnos.add(0);
            ArrayList<Partymodel> aclist = dataBaseInfo.getAllAccountsCodeWise(spcode,selectedcompanycode,selectedcompid);
            int accountssize = aclist.size();
            for (int i = 0; i < accountssize; i++) {
                partyfound = 1;
                Partymodel pmodel = aclist.get(i);
                acheads.add(pmodel.getPname());
                acnos.add(pmodel.getPno());
                System.out.println("Party No   : " + pmodel.getPno());
                System.out.println("Party Name : " + pmodel.getPname());
            }
            final ArrayAdapter<String> namespinnerAdapter = new ArrayAdapter<String>(PurchaseLots.this, android.R.layout.simple_spinner_dropdown_item, acheads);
            namespinner.setAdapter(namespinnerAdapter);
            System.out.println("namespinner count:" + String.valueOf(accountssize));
            if (accountssize == 1) {
                namespinner.setSelection(1);
            } else if (accountssize == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PurchaseLots.this);
                builder.setTitle("ZendeRel Alert")
                        .setMessage("Party Code NOT Found")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                builder.show();
            }
        } else {
            // New lists replace the fields here; the account listener reads acheads and acnos
            // through the fields, so it follows the new adapter.
            acheads = new ArrayList<>();
            acnos = new ArrayList<>();
            acheads.add("== Select Ledger A/c ==");
            acnos.add(0);
            ArrayList<Partymodel> aclist = dataBaseInfo.getAllAccounts(selectedcompanycode,selectedcompid);
            int accountssize = aclist.size();
            for (int i = 0; i < accountssize; i++) {
                Partymodel pmodel = aclist.get(i);
                acheads.add(pmodel.getPname());
                acnos.add(pmodel.getPno());
                System.out.println("Party No   : " + pmodel.getPno());
                System.out.println("Party Name : " + pmodel.getPname());
            }
            final ArrayAdapter<String> namespinnerAdapter = new ArrayAdapter<String>(PurchaseLots.this, android.R.layout.simple_spinner_dropdown_item, acheads);
            namespinner.setAdapter(namespinnerAdapter);
            if (selectedachead.length() != 0) {
                int spinnerPosition = namespinnerAdapter.getPosition(selectedachead);
                namespinner.setSelection(spinnerPosition);
            }
        }
        return partyfound;
    }

    /**
     * Prepares the form for the next lot of the same session. It gets a fresh voucher number and
     * clears lot-level fields, but restores the godown, lane, remarks and mark kept in
     * MainActivity. When a mark is restored and MainActivity.rateinkgs is not 1, it also refreshes
     * the start serial for that mark.
     */
    private void clearForm() {
        int tcmps = complist.size();
        selectedacno = 0;
        selectedcsid = 0;

        efound=0;
        pvno.setText("");
        // getMaximumVoucherNumber reads the date from datetv, so that field must already hold a
        // date.
        getMaximumVoucherNumber();
        partycode.setText("");
        remrk.setText("");
        String sysdate = datetv.getText().toString().trim();
        String defno = selectedenam + "-" + sysdate.substring(6, 10) + sysdate.substring(3, 5) + sysdate.substring(0, 2) + "-";
        String ccode = MaxFuns.getSQLiteDate(sysdate);
        enumlot.setText(defno);
        enumlotno.setText("");
        prate.setText("");
        lotno.setText("");
        // Gunny rate defaults to 25. Gunny weight ends up as MainActivity.default_gunny_wt
        // formatted by MaxFuns.ReturnQuantity to three places when that value is non-zero, and 25
        // otherwise.
        gunnyrate.setText("25");
        gunnyweight.setText("1");
        if(MainActivity.default_gunny_wt!=0){
            gunnyweight.setText(MaxFuns.ReturnQuantity(String.valueOf(MainActivity.default_gunny_wt),3));
        }else{
            gunnyweight.setText("25");
        }
        red.setChecked(true);
        urn.setChecked(true);
        // The account spinner is reset to the placeholder alone before the remembered account name
        // is looked up.
        acheads = new ArrayList<>();
        acnos = new ArrayList<>();
        acheads.add("== Select Ledger A/c ==");
        acnos.add(0);
        final ArrayAdapter<String> namespinnerAdapter = new ArrayAdapter<String>(PurchaseLots.this, android.R.layout.simple_spinner_dropdown_item, acheads);
        namespinner.setAdapter(namespinnerAdapter);
        try{
            String lparty= MainActivity.selectedaccount_name;
            if(lparty.length()!=0){
                int partyposition = namespinnerAdapter.getPosition(lparty);
                namespinner.setSelection(partyposition);
            }

        }catch(Exception ex){}
        try{
            // The godown is looked up by its id MainActivity.csid; tlano is used as the lane
            // position, which equals the lane id in the lane list.
            csspinner.setSelection(coldids.indexOf(MainActivity.csid));
        }catch(Exception ex){}
        try{
            lanespinner.setSelection(MainActivity.tlano);
        }catch(Exception ex){}
        // Remarks and mark from the last save are put back so repeated lots need not retype them.
        if(MainActivity.remarks.length()!=0 ){
            remrk.setText(MainActivity.remarks);
        }
        if(MainActivity.mark.length()!=0){
            mark.setText(MainActivity.mark);
            if (MainActivity.rateinkgs != 1) {
                getMaximumSerialNumber();
            }

        }else{
            mark.setText("");
        }
        partycode.requestFocus();
    }
    /**
     * Full reset: it clears every field and the values remembered in MainActivity, then reloads
     * all accounts for the current company.
     */
    private void clearForm1() {
        startingno.setText("");
        MainActivity.lane=0;
        MainActivity.csid=0;
        MainActivity.compid=0;
        MainActivity.remarks="";
        // The spinners go back to their placeholders, and their listeners then report id 0.
        csspinner.setSelection(0);
        namespinner.setSelection(0);
        complist.size();
        lanespinner.setSelection(0);
        selectedacno = 0;
        selectedcsid = 0;

        efound=0;
        pvno.setText("");
        getMaximumVoucherNumber();
        partycode.setText("");
        remrk.setText("");
        String sysdate = datetv.getText().toString().trim();
        String defno = selectedenam + "-" + sysdate.substring(6, 10) + sysdate.substring(3, 5) + sysdate.substring(0, 2) + "-";
        String ccode = MaxFuns.getSQLiteDate(sysdate);
        enumlot.setText(defno);
        enumlotno.setText("");
        prate.setText("");
        mark.setText("");
        lotno.setText("");
        gunnyrate.setText("25");
        gunnyweight.setText("1");
        red.setChecked(true);
        urn.setChecked(true);
        bagcountfield.setText("");

        acheads = new ArrayList<>();
        acnos = new ArrayList<>();
        acheads.add("== Select Ledger A/c ==");
        acnos.add(0);
        ArrayList<Partymodel> aclist = dataBaseInfo.getAllAccounts(selectedcompanycode,selectedcompid);
        int accountssize = aclist.size();
        for (int i = 0; i < accountssize; i++) {
            Partymodel pmodel = aclist.get(i);
            acheads.add(pmodel.getPname());
            acnos.add(pmodel.getPno());
            System.out.println("Party No   : " + pmodel.getPno());
            System.out.println("Party Name : " + pmodel.getPname());
        }
        final ArrayAdapter<String> namespinnerAdapter = new ArrayAdapter<String>(PurchaseLots.this, android.R.layout.simple_spinner_dropdown_item, acheads);
        namespinner.setAdapter(namespinnerAdapter);
        mark.setText("");
        partycode.requestFocus();
    }
    /**
     * Puts the next free serial for the current company code, date and mark into the start field.
     * That serial is the highest snoto stored plus one. For example, stored ranges ending at 40
     * and 85 give 86, and with no rows ifnull gives 0 + 1 = 1. Errors are printed and leave the
     * field unchanged.
     */
    private void getMaximumSerialNumber() {
        try {
            String tdate = datetv.getText().toString();
            tdate = MaxFuns.getSQLiteDate(tdate);
            MainActivity.trdate =tdate;
            String edate = tdate;
            String tmark =mark.getText().toString().trim();
            String stmt = "select ifnull(max(snoto),0)+1 as snofrm from bagwts where ccode=? and tdate=? and mark=?";
            System.out.println(stmt);
            SQLiteOpenHelper dbHelper = new DataBaseInfo(PurchaseLots.this);
            SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
            // The company code, date and mark are bound to the ? placeholders in that order.
            Cursor cursor = sqLiteDatabase.rawQuery(stmt, new String[]{String.valueOf(MainActivity.selected_company_code), String.valueOf(edate), tmark});
            if (cursor != null && cursor.moveToFirst()) {
                int itsno = cursor.getInt(cursor.getColumnIndexOrThrow("snofrm"));
                startingno.setText(String.valueOf(itsno));
            }
            cursor.close();
            sqLiteDatabase.close();
            dbHelper.close();
        } catch (Exception ex) {
            System.out.println("getting maximum number:" + ex.toString());
        }
    }
    /**
     * Puts the next voucher number for the shown date into the voucher field: the highest ordno on
     * that date across all companies, plus one, or 1 when there are none.
     */
    private void getMaximumVoucherNumber() {
        try {
            String tdate = datetv.getText().toString();
            tdate = MaxFuns.getSQLiteDate(tdate);
            MainActivity.trdate = tdate;
            String edate = tdate;
            String stmt = "select ifnull(max(ordno),0)+1 as sno from bagwts where tdate='" + edate + "'";
            System.out.println(stmt);
            SQLiteOpenHelper dbHelper = new DataBaseInfo(PurchaseLots.this);
            SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
            System.out.println("ITEMSNO:"+stmt);
            Cursor cursor = sqLiteDatabase.rawQuery(stmt, null);
            if (cursor != null && cursor.moveToFirst()) {
                int itsno = cursor.getInt(cursor.getColumnIndexOrThrow("sno"));
                System.out.println("Maximum Number:"+String.valueOf(itsno));
                pvno.setText(String.valueOf(itsno));
            }
            cursor.close();
            sqLiteDatabase.close();
            dbHelper.close();
        } catch (Exception ex) {
            System.out.println("getting maximum number:" + ex.toString());
        }

    }
    /**
     * When an account, start serial, mark and lot number are all present, it asks
     * DataBaseInfo.getPurchaseDetails for a matching purchase. A match, reported through
     * MainActivity.purchaseentryfound being 1, copies its values into the form and shows "Purchase
     * Entry Found".
     */
    private void checkPurchaseEntry() {
        int tpacno=selectedacno;
        String sysdatet = datetv.getText().toString().trim();

        sysdatet =  MaxFuns.getSQLiteDate(sysdatet);
        MainActivity.trdate = sysdatet;
        int st_slno =0;
        int to_slno=0;
        String lot_no =lotno.getText().toString().trim();
        String entered_mark =mark.getText().toString().trim();
        System.out.println("Selected acno :"+String.valueOf(selectedacno));
        System.out.println("Selected Date :"+String.valueOf(sysdatet));
        System.out.println("Entered Mark  :"+String.valueOf(entered_mark));
        System.out.println("Serial From   :"+String.valueOf(st_slno));
        if(tpacno != 0 && st_slno != 0 && entered_mark.length() != 0 && lot_no.length()!=0) {
            PurchaseMasterModel purchaseMasterModel = dataBaseInfo.getPurchaseDetails( selectedacno,sysdatet,entered_mark,st_slno,to_slno,lot_no);
            System.out.println("PURCHASE ENTRY FOUND:" + String.valueOf(MainActivity.purchaseentryfound));
            if (MainActivity.purchaseentryfound == 1) {
                enumlot.setText(purchaseMasterModel.getEnam());
                enumlotno.setText(purchaseMasterModel.getEnam2());
                mark.setText(purchaseMasterModel.getMark());
                remrk.setText(purchaseMasterModel.getRemarks());
                lotno.setText(purchaseMasterModel.getLotno());
                gunnyweight.setText(MaxFuns.twoDecimals(purchaseMasterModel.getGwt()));
                gunnyrate.setText(MaxFuns.twoDecimals(purchaseMasterModel.getGrate()));
                gunnyrate.setText(MaxFuns.noDecimals(purchaseMasterModel.getRate()));
                prate.setText(MaxFuns.twoDecimals(purchaseMasterModel.getRate()));
                int lano_no = purchaseMasterModel.getLane();
                System.out.println("LaneNo : " + String.valueOf(lano_no));
                int i_tem = purchaseMasterModel.getItem();
                System.out.println("ItemNo : " + String.valueOf(i_tem));
                // An item of 0 checks red and 1 checks white; other values leave the choice
                // unchanged.
                if (i_tem==0){
                    red.setChecked(true);
                }else if (i_tem==1){
                    white.setChecked(true);
                }
                System.out.println("Bill Type : " + String.valueOf(b_type));
                int b_type = purchaseMasterModel.getBtype();

                if (b_type==0){
                    urn.setChecked(true);
                }else {
                    gst.setChecked(true);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(PurchaseLots.this);
                builder.setTitle("ZendeRel Diagnostics")
                        .setMessage("Purchase Entry Found")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                builder.show();
                // show() does not block, so clearForm runs while the dialog is still open.
                clearForm();
            }
        }
    }

    private void doSave(int dv) {
        getaction(dv);
    }

    /**
     * First step of a save. It reads the form into static fields and MainActivity, and checks the
     * rate range when MainActivity.qtls is 1, then the gunny rate and gunny weight. It calls
     * senddata only if every check passes. Any exception is printed and the save just stops.
     */
    private void getaction(int stype) {
        try {
            // startno is reset to 1 on every save; the start field's own value reaches
            // MainActivity.startingslno in senddata instead.
            startno = 1;
            try{
                String tmp=bagcountfield.getText().toString().trim();
                // bagcount is parsed from the bag count field; text that is not a number gives 0.
                bagcount =Integer.parseInt(tmp);
            } catch (Exception cx){
                bagcount=0;
            }
            // The "to" value is startno plus the bag count minus one, as the start field computes
            // it. For example 40 bags give 1 + 40 - 1 = 40. The senddata check only requires it to
            // be above zero.
            endingbno = startno + bagcount - 1;

            // Remarks are kept in MainActivity so that clearForm can put them back for the next
            // lot.
            MainActivity.remarks = remrk.getText().toString().trim().toUpperCase();
            remark = remrk.getText().toString().trim().toUpperCase();
            baglotno = lotno.getText().toString();
            enam = enumlot.getText().toString().trim();
            enam2 = enumlotno.getText().toString().trim();
            mrk = mark.getText().toString().trim();
            double gny_rate = 0.0;
            double gny_wt = 0.0;
            double qtrate = 0.0;
            try {
                String terate = prate.getText().toString();
                terate = terate.trim();
                qtrate = Double.parseDouble(terate);
            } catch (Exception ex) {
            }
            try {
                String tmp = gunnyrate.getText().toString().trim();
                gny_rate = Double.parseDouble(tmp);
                MainActivity.gunny_rate = gny_rate;
            } catch (Exception e) {
            }
            try {
                String tmp = gunnyweight.getText().toString().trim();
                gny_wt = Double.parseDouble(tmp);
                MainActivity.gunny_wt = gny_wt;
            } catch (Exception e) {
            }
            if(red.isChecked()){
                MainActivity.bagtype = 1;
            }else{
                MainActivity.bagtype = 2;
            }
            // When MainActivity.qtls is 1 and rateinkgs is not 1, the rate text needs at least
            // five characters and a value from 1000 to 60000. For example, "2500" is refused as
            // too short, "02500" passes, and "00500" is refused as below 1000.
            if(MainActivity.qtls==1) {
                String terate = prate.getText().toString().trim();
                if(MainActivity.rateinkgs!=1){
                    if (terate.length() < 5) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(PurchaseLots.this);
                        builder.setTitle("Alert")
                                .setMessage("Invalid Rate! Try Again")
                                .setCancelable(false)
                                .setIcon(R.drawable.ic_error_outline_black_24dp)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                        builder.show();
                        return;

                    }
                }
                if(MainActivity.rateinkgs!=1){
                    if (qtrate < 1000) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(PurchaseLots.this);
                        builder.setTitle("Alert")
                                .setMessage("Enter Quinta Rate")
                                .setCancelable(false)
                                .setIcon(R.drawable.ic_error_outline_black_24dp)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                        builder.show();
                        return;
                    }
                    if (qtrate > 60000) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(PurchaseLots.this);
                        builder.setTitle("Alert")
                                .setMessage("Invalid Quinta Rate")
                                .setCancelable(false)
                                .setIcon(R.drawable.ic_error_outline_black_24dp)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                        builder.show();
                        return;
                    }
                }
            }
            // A gunny rate or weight that is not a number stays 0.0 and is refused here.
            if (gny_rate <= 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PurchaseLots.this);
                builder.setTitle("Alert")
                        .setMessage("Invalid Gunny Rate")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                builder.show();
                return;
            }
            if (gny_wt <= 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PurchaseLots.this);
                builder.setTitle("Alert")
                        .setMessage("Invalid Gunny Weight")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                builder.show();
                return;
            }
            senddata(stype);
        } catch (Exception ex) {
            System.out.println("Save Data Offline : " + ex.toString());
        }
    }

    /**
     * Asks for confirmation; Yes calls deletedayPurchase, and No only closes the dialog.
     */
    private void purcDelete() {
        new AlertDialog.Builder(PurchaseLots.this)
                .setTitle("ZendeRel Alert")
                .setMessage("Do You Want To Delete Purchase Entry")
                .setIcon(R.drawable.ic_error_outline_black_24dp)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        deletedayPurchase();
                    }
                })
                    .setNegativeButton(android.R.string.no, null).show();
    }

    private long deletedayPurchase() {
        return 0;
    }

    /**
     * Last step of a save. It rechecks the rate format and reads the start and end serials, then
     * requires a lane and a voucher number. With stype 1 it goes on to check company, bags, rate
     * range, bill type, serials, mark, lot, party and, for lane id 8, the godown. When all pass,
     * it copies everything into MainActivity and opens weightsentry2.
     */
    private void senddata(int stype) {
        int vno=0;
        try{
            String tmpv=pvno.getText().toString();
            vno=Integer.parseInt(tmpv);
        }catch (Exception e){

        }
        String terate= prate.getText().toString();
        String terate1=terate.trim();
        // When MainActivity.rateinkgs is not 1, the rate text must be exactly five characters, as
        // with "02500". Both "2500" and "125000" are refused.
        if(MainActivity.rateinkgs!=1){
            if (MainActivity.rateinkgs==1){
            }else if(terate1.length()!=5){
                AlertDialog.Builder builder = new AlertDialog.Builder(PurchaseLots.this);
                builder.setTitle("Alert")
                        .setMessage("Invalid Rate")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                builder.show();
                return;
            }
        }
        // These are reset first, so a start or end field that is not a number leaves 0.
        MainActivity.startingslno=0;
        MainActivity.endingslno=0;
        MainActivity.tlano=0;
        try{
            String tmpv=startingno.getText().toString().trim();
            MainActivity.startingslno=Integer.parseInt(tmpv);
        }catch (Exception ex){}
        try{
            String tmpv=endingno.getText().toString().trim();
            MainActivity.endingslno=Integer.parseInt(tmpv);
        }catch (Exception ex){}
        // Lane id comes from the spinner; the placeholder's 0 stops the save.
        MainActivity.tlano=selectedlaneid;
        if(MainActivity.tlano<=0){
            AlertDialog.Builder builder = new AlertDialog.Builder(PurchaseLots.this);
            builder.setTitle("ZendeRel Alert")
                    .setMessage("Select Lane & Try Again")
                    .setCancelable(false)
                    .setIcon(R.drawable.ic_error_outline_black_24dp)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
            builder.show();
            return;
        }
        // A voucher field that is empty or not a number leaves vno at 0 and is refused.
        if (vno<=0){
            AlertDialog.Builder builder = new AlertDialog.Builder(PurchaseLots.this);
            builder.setTitle("ZendeRel Alert")
                    .setMessage("Invalid Voucher number")
                    .setCancelable(false)
                    .setIcon(R.drawable.ic_error_outline_black_24dp)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
            builder.show();
            return;
        }
        int itno=0;
        int lane=0,bags=0;
        double gunny_rate = 0.0;
        double gunny_wt = 0.0;
        double rate=0.0;
        try{
            String tmpv=bagcountfield.getText().toString().trim();
            // The bag count field is read again here, as getaction read it for endingbno.
            bagcount=Integer.parseInt(tmpv);
        }catch (Exception cx){bagcount=0;}
        if(stype==1) {
            String tdate = datetv.getText().toString();
            tdate = MaxFuns.getSQLiteDate(tdate);
            MainActivity.trdate = tdate;
            if(selectedcompid<=0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PurchaseLots.this);
                builder.setTitle("ZendeRel Alert")
                        .setMessage("Select Company & Try Again")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                builder.show();
                return;
            }
            // bagcount was read again just above, so an empty or non-numeric bag field stops the
            // save here.
            if (bagcount<=0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PurchaseLots.this);
                builder.setTitle("ZendeRel Alert")
                        .setMessage("Enter Bags & Try Again")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                builder.show();
                return;
            }
            try {
                String tmpv = bagcountfield.getText().toString().trim();
                bags = Integer.parseInt(tmpv);
            } catch (Exception e) {
            }
            try {
                String tmp = gunnyrate.getText().toString().trim();
                gunny_rate = Double.parseDouble(tmp);
            } catch (Exception e) {
            }
            try {
                String tmp = gunnyweight.getText().toString().trim();
                gunny_wt = Double.parseDouble(tmp);
            } catch (Exception e) {
            }
            try{
                String tmp = prate.getText().toString().trim();
                rate = Double.parseDouble(tmp);
            }catch (Exception ex){}
            if(rate<=0){
                AlertDialog.Builder builder = new AlertDialog.Builder(PurchaseLots.this);
                builder.setTitle("ZendeRel Alert")
                        .setMessage("Enter Rate & Try Again")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                builder.show();
                return;
            }

            // Accepted rates: when MainActivity.rateinkgs is not 1, from above 99 up to 99999, so
            // 100 passes and 99 fails. When it is 1, from 40 up to 99999.
            if (MainActivity.rateinkgs != 1) {
                if (rate <= 99) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PurchaseLots.this);
                    builder.setTitle("ZendeRel Alert")
                            .setMessage("Invalid Rate")
                            .setCancelable(false)
                            .setIcon(R.drawable.ic_error_outline_black_24dp)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                    builder.show();
                    return;
                }
            } else {
                if (rate < 40) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PurchaseLots.this);
                    builder.setTitle("ZendeRel Alert")
                            .setMessage("Invalid Rate")
                            .setCancelable(false)
                            .setIcon(R.drawable.ic_error_outline_black_24dp)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                    builder.show();
                    return;
                }
            }
            if (rate > 99999) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PurchaseLots.this);
                builder.setTitle("ZendeRel Alert")
                        .setMessage("Invalid Rate")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                builder.show();
                return;
            }
            System.out.println("Entered Rate : " + rate);

            // show() on the GST dialog returns at once, so the save stops here and runs again from
            // Confirm, with gstconfirmed set so that the dialog is not asked again.
            if (urn.isChecked()) {
                b_type = 0;
            } else if (gstconfirmed == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PurchaseLots.this);
                builder.setCancelable(true);
                builder.setTitle("ZendeRel Diagnostics");
                builder.setMessage("Continue With GST Dealer Bill");
                builder.setPositiveButton("Confirm",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                b_type = 1;
                                gst.setChecked(true);
                                gstconfirmed = 1;
                                // gstconfirmed goes back to 0 once the nested call returns, so a
                                // later save asks again.
                                senddata(stype);
                                gstconfirmed = 0;
                            }
                        });
                // Cancel returns to URN but does not resume the save; the user must press save
                // again.
                builder.setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                billtypeselectedString = "URN";
                                b_type = 0;
                                urn.setChecked(true);
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
                return;
            }

            // itno is 0 for red and 1 for white, the coding weightsentry2 reads from
            // MainActivity.reditem (MainActivity.bagtype keeps 1 for red and 2 for white).
            if (red.isChecked()) {
                itno = 0;
            } else if (white.isChecked()) {
                itno = 1;
            }
            MainActivity.reditem = itno;
            // endingbno was computed by getaction from startno and the bag count, so zero bags
            // make it 0 and stop the save.
            if (endingbno <= 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PurchaseLots.this);
                builder.setTitle("ZendeRel Alert")
                        .setMessage("Invalid To Serial No")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                builder.show();
                return;
            }
            if (startno <= 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PurchaseLots.this);
                builder.setTitle("ZendeRel Alert")
                        .setMessage("Invalid From Serial No")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                builder.show();
                return;
            }
            // mrk and baglotno are the trimmed field values read by getaction; the lot number must
            // not be empty.
            if (mrk.length() == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PurchaseLots.this);
                builder.setTitle("ZendeRel Alert")
                        .setMessage("Enter Mark & Try Again")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                builder.show();
                return;
            }
            if (baglotno.length() == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PurchaseLots.this);
                builder.setTitle("ZendeRel Alert")
                        .setMessage("Enter Lot Details & Try Again")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                builder.show();
                return;
            }

            Calendar now = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            int pacno = selectedacno;
            MainActivity.selectedpacno = pacno;
            int csid = selectedcsid;
            // The account number is stored in MainActivity before this check, so it keeps even a
            // refused 0.
            if (pacno <= 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PurchaseLots.this);
                builder.setTitle("ZendeRel Alert")
                        .setMessage("Select Party Name & Try Again")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                builder.show();
                return;
            }
            // Only lane id 8 requires a godown; for other lanes a godown id of 0 is passed on.
            if (selectedlaneid== 8) {
                if (csid <= 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PurchaseLots.this);
                    builder.setTitle("ZendeRel Alert")
                            .setMessage("Select Storage Name & Try Again")
                            .setCancelable(false)
                            .setIcon(R.drawable.ic_error_outline_black_24dp)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                    builder.show();
                    return;
                }
            }
            PurchaseMasterModel purchaseMasterModel = new PurchaseMasterModel();
            int sst = 1;
            if (sst >= 1) {
                // Values reach the next screen through MainActivity static fields, not Intent
                // extras. The mark is stored uppercased and the remarks were stored by getaction,
                // which lets clearForm restore both on the next visit.
                MainActivity.transactiondate= tdate;
                MainActivity.partyname=selectedachead;
                MainActivity.expname=selectedcompname;
                MainActivity.pacno=pacno;
                MainActivity.partybags=bagcount;
                MainActivity.startno =startno;
                MainActivity.endno =endingbno;
                MainActivity.mark =mrk.toUpperCase();
                MainActivity.pnam =enam2;
                MainActivity.lotno =baglotno;
                MainActivity.vno=vno;
                MainActivity.lane=lane;
                MainActivity.csid=selectedcsid;
                MainActivity.compid=selectedcompid;
                MainActivity.bagrate=rate;
                MainActivity.gunny_rate = gunny_rate;
                MainActivity.gunny_wt = gunny_wt;
                MainActivity.tot_bags=bags;
                System.out.println("partyname :"+MainActivity.partyname);
                System.out.println("pacno :"+MainActivity.pacno);
                // finish() only schedules this screen to close, so startActivity after it still
                // opens weightsentry2, and the form does not stay on the back stack.
                finish();
                Intent intent = new Intent(PurchaseLots.this, weightsentry2.class);
                startActivity(intent);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(PurchaseLots.this);
                builder.setTitle("ZendeRel Alert")
                        .setMessage("Verify Data!")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                builder.show();
            }
        }else{
            // Any stype other than 1 skips every check and opens weightsentry2 with whatever
            // MainActivity already holds.
            Intent intent = new Intent(PurchaseLots.this, weightsentry2.class);
            finish();
            startActivity(intent);
        }

    }
}
