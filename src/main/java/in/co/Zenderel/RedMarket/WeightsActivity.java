/*
 * Drives a form for one purchase lot header. The user picks a date, company, storage, ledger
 * party, lane, bag colour and bill type, and types the serial range, mark, lot, rates and remarks.
 * Focus listeners keep fields in step: they derive the end serial from start and count, normalise
 * text, turn a party code into a ledger choice and reload a saved voucher by its number. Spinner
 * listeners copy the chosen row's name and id from parallel lists into the selected* fields. A
 * save runs getaction, which copies form text into static fields, then senddata or saveOnly, which
 * validate, insert a PurchaseMasterModel through DataBaseInfo and publish values in MainActivity
 * statics; senddata then opens weightsentry2, and clearForm resets the form with the next voucher
 * number.
 */
package in.co.Zenderel.RedMarket;

import android.app.DatePickerDialog;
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

public class WeightsActivity extends AppCompatActivity {
    /**
     * The one calendar shared by the date text and the date picker: onDateSet writes the picked
     * day, month and year into it, and datetv is re-rendered from it with the same pattern.
     */
    final Calendar calendar = Calendar.getInstance();
    /**
     * Read once when the activity object is built, so the picker always opens on the creation
     * date, even after another date was picked; the picked date lives only in calendar and in
     * datetv.
     */
    final int year = calendar.get(Calendar.YEAR);
    final int month = calendar.get(Calendar.MONTH);
    final int day = calendar.get(Calendar.DAY_OF_MONTH);
    /**
     * The lot prefix built in onCreate, in the company listener and in clearForm slices datetv by
     * fixed character positions, so it depends on this pattern; a pattern of another length would
     * make those substring calls read the wrong characters or throw.
     */
    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
    TextView datetv;
    ImageButton datebtn;
    RadioButton red, white, urn, gst, rcs, others;
    EditText count, sbno, remrk, mark, lotno, gunnyrate, gunnyweight, endbno, prate, enumlot, enumlotno, partycode;
    RadioButton r1, r2, r3, r4, r5, r6, r7;
    RadioGroup radioGroup, itemradioGroup, billtyperadiogroup, radioGrop1;
    Button savebtn, clearButton, backButton, purcdelbutton, saveonly;
    SearchableSpinner csspinner, namespinner, complistspinner;
    /**
     * Parallel to coldids: the same index names and identifies one storage. Index 0 is the
     * placeholder row with id 0, so a spinner left on it gives selectedcsid 0, which senddata
     * rejects.
     */
    private ArrayList coldlist;
    private ArrayList coldids;
    /**
     * complist, compids and enamids run in parallel, each with a placeholder at index 0 (the
     * prompt text, id 0, empty text), so one company spinner position indexes all three.
     */
    private ArrayList complist;
    private ArrayList compids;
    private ArrayList enamids;

    /**
     * Static fields belong to the class, not to one screen, so values from an earlier visit stay
     * until overwritten. getaction refills the save-related ones (startno, bagcount, endingbno,
     * baglotno, remark, mrk, enam, enam2, gunyrate, gunyweight) just before every save, and
     * saveOnly and senddata read them from there.
     */
    public static String spinnerselectedString = "";
    public static String name= "";
    public static int zw_entries = 0;
    public static String itemselectedString = "";
    public static String billtypeselectedString = "";
    /**
     * Holds "1" to "7" or "CS" after a lane button is picked. The saves do not read it; they work
     * out the lane from which button is checked, coded 1 to 8 with CS as 8.
     */
    public static String radioGroupSelection;
    public static int startno;
    /**
     * Worked out by getaction as start plus count minus one; senddata and saveOnly then overwrite
     * it with the end serial field when that text parses.
     */
    public static int endingbno = 0;
    public static String baglotno;
    public static int bagcount;
    public static String remark, startnotext, counttext;
    public static String date;
    DataBaseInfo dataBaseInfo;
    public PreparedStatement pstmt1;
    public static String mrk, enam, enam2;
    public static String gunyrate, gunyweight;
    /**
     * Compared with 1 in onCreate right after getLatestPurchaseDetails to decide whether the
     * latest entry prefills the form; this activity never assigns it.
     */
    public static int latestentryfound = 0;
    TextView pvno;
    /**
     * acheads and acnos stay index-aligned, with a placeholder name at 0 and id 0. The partycode
     * listener and clearForm replace both with new lists, and the ledger spinner listener reads
     * the fields at pick time, so positions map into whichever pair is current.
     */
    private ArrayList<String> acheads = new ArrayList<>();
    private ArrayList<Integer> acnos = new ArrayList<Integer>();

    /**
     * Bill type written to the record by setBtype: a save sets it to 0 when urn is checked and to
     * 1 on the GST path.
     */
    public int b_type=0;
    /**
     * Becomes 1 after pvno loses focus and a stored row for that voucher, phone and date is
     * loaded; clearForm puts it back to 0.
     */
    public int efound=0;
    // 1 while a save runs again after its GST confirm dialog was answered with Confirm.
    public int gstconfirmed=0;

    /**
     * Name of the row last picked in each spinner, copied in by the spinner listeners;
     * selectedachead is also used to reselect the ledger by name and is handed to
     * MainActivity.partyname after a save.
     */
    public String selectedachead="";
    public String selectedcsname="";
    public String selectedcompname="";
    public String selectedenam="";

    /**
     * Id of the row last picked in each spinner; 0 means the placeholder row. Both saves reject a
     * company id of 0 or less, and senddata also rejects party and storage ids of 0 or less.
     */
    public int selectedacno=0;
    public int selectedcsid=0;
    public int selectedcompid=0;

    /**
     * Not calling super makes the hardware back key do nothing, so the screen closes only through
     * the backButton dialog or a save that finishes it.
     */
    @Override
    public void onBackPressed(){
        return;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weights);
        getSupportActionBar().setTitle(MainActivity.hometitle);
        getSupportActionBar().setSubtitle("Purchase Lots Entry");
        dataBaseInfo = new DataBaseInfo(this);
        purcdelbutton=(Button)findViewById(R.id.purcdelbutton);
        saveonly=(Button)findViewById(R.id.save_btn);
        backButton = (Button) findViewById(R.id.pecbackbutton);
        savebtn = (Button) findViewById(R.id.savebtn);
        clearButton = (Button) findViewById(R.id.clrButton);
        count = (EditText) findViewById(R.id.bagscount);
        sbno = (EditText) findViewById(R.id.startbagscount);
        remrk = (EditText) findViewById(R.id.remark);
        prate=(EditText)findViewById(R.id.rate);

        datetv = (TextView) findViewById(R.id.date);
        datebtn = (ImageButton) findViewById(R.id.datebtn);
        // Shows the creation date; every later step that needs the transaction date reads it back
        // from this text rather than from the calendar.
        datetv.setText(format.format(calendar.getTime()));
        endbno = (EditText) findViewById(R.id.endbagno);
        csspinner = (SearchableSpinner) findViewById(R.id.csspinner);
        complistspinner = (SearchableSpinner) findViewById(R.id.complist);
        namespinner=(SearchableSpinner)findViewById(R.id.namespinner);
        lotno = (EditText) findViewById(R.id.lotno);
        partycode=(EditText)findViewById(R.id.partycode);
        radioGroup = (RadioGroup) findViewById(R.id.radiobtngroup);
        radioGrop1 = (RadioGroup) findViewById(R.id.radiobtngroup1);
        pvno=(TextView)findViewById(R.id.pvnot);
        r1 = (RadioButton) findViewById(R.id.btn1);
        r2 = (RadioButton) findViewById(R.id.btn2);
        r3 = (RadioButton) findViewById(R.id.btn3);
        r4 = (RadioButton) findViewById(R.id.btn4);
        r5 = (RadioButton) findViewById(R.id.btn5);
        r6 = (RadioButton) findViewById(R.id.btn6);
        r7 = (RadioButton) findViewById(R.id.btn7);
        rcs = (RadioButton) findViewById(R.id.btncs);
        mark = (EditText) findViewById(R.id.mark);
        enumlot = (EditText) findViewById(R.id.enamlot);
        enumlotno = (EditText) findViewById(R.id.enamlotno);
        gunnyrate = (EditText) findViewById(R.id.gunnyrate);
        gunnyweight = (EditText) findViewById(R.id.gunnyweight);
        itemradioGroup = (RadioGroup) findViewById(R.id.itemsradiogroup);
        billtyperadiogroup = (RadioGroup) findViewById(R.id.billtyperadiogroup);
        white = (RadioButton) findViewById(R.id.whitebagbtn);
        red = (RadioButton) findViewById(R.id.redbagbtn);
        urn = (RadioButton) findViewById(R.id.urnbillradiobtn);
        gst = (RadioButton) findViewById(R.id.gstbillradiobtn);
        // Checked before the group listeners are attached, so no GST dialog opens here and the two
        // selection strings are set by hand just below.
        red.setChecked(true);
        urn.setChecked(true);
        billtypeselectedString="URN";
        itemselectedString="Red";
        String sysdate=datetv.getText().toString().trim();
        // The date text is always in the dd/MM/yyyy form of the format field. Characters 6-10 are the
        // year, 3-5 the month and 0-2 the day. selectedenam is still empty here, so the prefix
        // starts with "-", followed by yyyyMMdd and a trailing "-".
        String  yearText = sysdate.substring(6, 10);
        String  monthText = sysdate.substring(3, 5);
        // Boxed 0 used as the placeholder id for the storage, company and initial ledger lists
        // built further down.
        Integer integer = 0;
        String  dayText = sysdate.substring(0, 2);
        String defno = selectedenam + "-" + yearText + monthText + dayText + "-";
        // The company listener and clearForm later rewrite this field with the same date part
        // after their own prefix.
        enumlot.setText(defno);
        // Checked before the lane listener is attached, so radioGroupSelection is not set by this
        // default; it changes only when a lane is picked or clearForm checks r1 again with the
        // listener in place.
        radioGroup.check(r1.getId());
        zw_entries=0;
        // radioGroup's listener handles r1 to r4 and radioGrop1's handles r5 to r7 and rcs. Two
        // separate groups cannot exclude each other's buttons, so each listener unchecks the other
        // group's buttons by hand to keep a single lane checked across both.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // A group also reports the button it just lost; only a checked button counts.
                if (checkedId == -1 || !((RadioButton) findViewById(checkedId)).isChecked()) return;
                switch (checkedId) {
                    case R.id.btn1:
                        radioGroupSelection = "1";
                        r5.setChecked(false);
                        r6.setChecked(false);
                        r7.setChecked(false);
                        rcs.setChecked(false);
                        break;

                    case R.id.btn2:
                        radioGroupSelection = "2";
                        r5.setChecked(false);
                        r6.setChecked(false);
                        r7.setChecked(false);
                        rcs.setChecked(false);
                        break;

                    case R.id.btn3:
                        radioGroupSelection = "3";
                        r5.setChecked(false);
                        r6.setChecked(false);
                        r7.setChecked(false);
                        rcs.setChecked(false);
                        break;

                    case R.id.btn4:
                        radioGroupSelection = "4";
                        r5.setChecked(false);
                        r6.setChecked(false);
                        r7.setChecked(false);
                        rcs.setChecked(false);
                        break;
                    default:
                        break;
                }
            }
        });
        // Mirror of the first lane listener: picking 5, 6, 7 or CS unchecks r1 to r4 and records
        // the pick in radioGroupSelection.
        radioGrop1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // A group also reports the button it just lost; only a checked button counts.
                if (checkedId == -1 || !((RadioButton) findViewById(checkedId)).isChecked()) return;
                switch (checkedId) {
                    case R.id.btn5:
                        radioGroupSelection = "5";
                        r1.setChecked(false);
                        r2.setChecked(false);
                        r3.setChecked(false);
                        r4.setChecked(false);
                        break;

                    case R.id.btn6:
                        radioGroupSelection = "6";
                        r1.setChecked(false);
                        r2.setChecked(false);
                        r3.setChecked(false);
                        r4.setChecked(false);
                        break;

                    case R.id.btn7:
                        radioGroupSelection = "7";
                        r1.setChecked(false);
                        r2.setChecked(false);
                        r3.setChecked(false);
                        r4.setChecked(false);
                        break;

                    case R.id.btncs:
                        radioGroupSelection = "CS";
                        r1.setChecked(false);
                        r2.setChecked(false);
                        r3.setChecked(false);
                        r4.setChecked(false);
                        break;

                    default:
                        break;
                }
            }
        });

        itemradioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId){
                    case R.id.redbagbtn:
                        b_type=0;
                        itemselectedString="Red";
                        break;
                    case R.id.whitebagbtn:
                        itemselectedString="White";
                        b_type=1;
                        break;
                }
            }
        });
        // Picking GST asks for confirmation first. The dialog only changes billtypeselectedString
        // and the checked button; the saves decide the bill type from whether urn is checked.
        billtyperadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.gstbillradiobtn:
                        AlertDialog.Builder builder = new AlertDialog.Builder(WeightsActivity.this);
                        builder.setCancelable(true);
                        builder.setTitle("ZendeRel Diagnostics");
                        builder.setMessage("Continue With Tax Paid Bill");
                        builder.setPositiveButton("Confirm",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        billtypeselectedString="GST";
                                        gst.setChecked(true);
                                    }
                                });
                        // Cancel re-checks urn, which runs this same listener again through the
                        // URN branch.
                        builder.setNegativeButton(android.R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        billtypeselectedString="URN";
                                        urn.setChecked(true);
                                    }
                                });
                        final AlertDialog dialog = builder.create();
                        dialog.show();
                        break;
                    case R.id.urnbillradiobtn:
                        billtypeselectedString="URN";
                        break;
                }
            }
        });

        // Runs on gaining and on losing focus alike. It rewrites the end serial and, when both a
        // mark and a non-zero start serial are present, asks the database whether that start
        // serial is already in use for the mark on that date.
        sbno.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                String sysdatet = datetv.getText().toString().trim();
                // The date text is converted with MaxFuns.ReturnIndiaDate before the lookup, as
                // the other database lookups in this class do.
                sysdatet = MaxFuns.ReturnIndiaDate(sysdatet);
                String entered_mark = mark.getText().toString().trim();
                int startingno = 0;
                try {
                    String tmp4 = sbno.getText().toString();
                    startingno = Integer.parseInt(tmp4);
                } catch (Exception e) {
                }

                int bagsc=0;
                try {
                    String tmp5 = count.getText().toString();
                    bagsc = Integer.parseInt(tmp5);
                } catch (Exception e) {
                }
                // The end serial includes the start. For example, start 101 with 10 bags gives
                // 110. Unparsable fields count as 0, and the field is written on every focus change.
                int tono=startingno+bagsc-1;
                endbno.setText(String.valueOf(tono));
                int slnofound = 0;
                if (entered_mark.length() != 0 && startingno != 0) {
                    // Any non-zero result from the lookup counts as a duplicate.
                    slnofound = dataBaseInfo.searchForStartingSerialNo(sysdatet, entered_mark, startingno);
                }
                // The alert only warns; the typed start serial stays in the field.
                if (slnofound != 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(WeightsActivity.this);
                    builder.setTitle("ZendeRel Alert")
                            .setMessage("Same Serial No Found")
                            .setCancelable(false)
                            .setIcon(R.drawable.ic_error_outline_black_24dp)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                    builder.show();
                }
                // toggleSoftInput flips the keyboard's visibility rather than setting it, and it
                // runs on every focus change of this field.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
            }

        });
        // Only losing focus does work. A typed code narrows the ledger list to matching accounts;
        // an empty code reloads the full list and tries to keep the earlier pick.
        partycode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                Integer integer = 0;
                if (b) {
                    System.out.println("FocusGained");
                } else {
                    System.out.println("FocusLost");
                    String spcode=partycode.getText().toString().trim();
                    if (spcode.length()!=0){
                        acheads = new ArrayList<>();
                        acnos = new ArrayList<Integer>();
                        acheads.add("== Select Ledger A/c ==");
                        acnos.add(integer);
                        // The typed code goes in with MainActivity.companiescode and a literal 0;
                        // each returned account is appended after the placeholder, name and number
                        // in step.
                        ArrayList<Partymodel> aclist = dataBaseInfo.getAllAccountsCodeWise(spcode,MainActivity.companiescode,0);
                        int accountssize = aclist.size();
                        for (int i = 0; i < accountssize; i++) {
                            Partymodel pmodel = aclist.get(i);
                            acheads.add(pmodel.getPname());
                            acnos.add(pmodel.getPno());
                            System.out.println("Party No   : " + pmodel.getPno());
                            System.out.println("Party Name : " + pmodel.getPname());
                        }
                        ArrayAdapter<String> namespinnerAdapter = new ArrayAdapter<String>(WeightsActivity.this, android.R.layout.simple_spinner_dropdown_item, acheads);
                        namespinner.setAdapter(namespinnerAdapter);
                        System.out.println("namespinner count:"+String.valueOf(accountssize));
                        // Positions are shifted by the placeholder: with one match the list is the
                        // placeholder then the match, so selecting 1 picks the only account. With
                        // two or more matches the placeholder stays selected until the user picks.
                        if (accountssize==1){
                            namespinner.setSelection(1);
                        }else if (accountssize==0){
                            AlertDialog.Builder builder = new AlertDialog.Builder(WeightsActivity.this);
                            builder.setTitle("ZendeRel Alert")
                                    .setMessage("Party Code NOT Found")
                                    .setCancelable(false)
                                    .setIcon(R.drawable.ic_error_outline_black_24dp)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    });
                            builder.show();

                        }

                    }else {
                        acheads = new ArrayList<>();
                        acnos = new ArrayList<Integer>();
                        acheads.add("== Select Ledger A/c ==");
                        acnos.add(integer);
                        ArrayList<Partymodel> aclist = dataBaseInfo.getAllAccounts();
                        int accountssize = aclist.size();
                        for (int i = 0; i < accountssize; i++) {
                            Partymodel pmodel = aclist.get(i);
                            acheads.add(pmodel.getPname());
                            acnos.add(pmodel.getPno());
                            System.out.println("Party No   : " + pmodel.getPno());
                            System.out.println("Party Name : " + pmodel.getPname());
                        }
                        ArrayAdapter<String> namespinnerAdapter = new ArrayAdapter<String>(WeightsActivity.this, android.R.layout.simple_spinner_dropdown_item, acheads);
                        namespinner.setAdapter(namespinnerAdapter);
                        // Puts back the last picked ledger by its name, so clearing the code does
                        // not lose the choice; if the placeholder was picked, its own text is
                        // found at position 0.
                        if (selectedachead.length()!=0){
                            int spinnerPosition = namespinnerAdapter.getPosition(selectedachead);
                            namespinner.setSelection(spinnerPosition);
                        }
                    }
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
            }
        });
        // Runs on every focus change and rewrites the mark in upper case with every space removed;
        // for example " ab 12 " becomes "AB12".
        mark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                String tmpt = mark.getText().toString().trim().toUpperCase();
                tmpt = tmpt.replace(" ", "");
                mark.setText(tmpt);
            }
        });
        // Upper-cases and trims the remark; unlike the mark, spaces inside the text are kept.
        remrk.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                String tmpt = remrk.getText().toString().trim().toUpperCase();
                remrk.setText(tmpt);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        });
        // The second lot text gets the same treatment as the remark: trimmed and upper-cased,
        // inner spaces kept.
        enumlotno.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                String tmpt = enumlotno.getText().toString().trim().toUpperCase();
                enumlotno.setText(tmpt);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        });
        // The lot number gets the mark's treatment: trimmed, upper-cased and stripped of every
        // space.
        lotno.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                String tmpt = lotno.getText().toString().trim().toUpperCase();
                tmpt = tmpt.replace(" ", "");
                lotno.setText(tmpt);
            }
        });

        // Writes the end serial only when both start and count parse to non-zero values; otherwise
        // the end field keeps what it had. Example: start 51 with 25 bags gives 75.
        count.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                String bagst = count.getText().toString();
                String stgno = sbno.getText().toString();

                int totbags = 0;
                int stno = 0;
                try {
                    totbags = Integer.parseInt(bagst);
                } catch (Exception ex) {
                }
                try {
                    stno = Integer.parseInt(stgno);
                } catch (Exception ex) {
                }

                if (totbags != 0 && stno != 0) {
                    int tono = (stno + totbags) - 1;
                    endbno.setText(String.valueOf(tono));
                }
            }
        });
        // Recomputes the end serial whenever the end field itself gains or loses focus, so a value
        // typed there is replaced by start plus count minus one when the user leaves it.
        endbno.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                startnotext = sbno.getText().toString();
                counttext = count.getText().toString();
                // An empty start or count counts as 0 in the sum.
                if (startnotext.isEmpty()) {
                    startnotext = String.valueOf(0);
                }
                if (counttext.isEmpty()) {
                    counttext = String.valueOf(0);
                }
                int e = (Integer.parseInt(startnotext) + Integer.parseInt(counttext)) - 1;
                // The sum is -1 only when start plus count is 0, for example with both fields
                // empty, and that case shows as a blank field instead.
                if (e == -1) {
                    endbno.setText("");
                } else {
                    endbno.setText(String.valueOf(e));
                }
            }
        });

        // Storage list: placeholder first, then each storage in the order getAllStorages returns,
        // with names and ids appended in step.
        coldlist = new ArrayList<String>();
        coldids = new ArrayList<Integer>();
        coldlist.add("== Select Godown ==");
        coldids.add(integer);
        ArrayList<Coldmodel> cslist = dataBaseInfo.getAllStorages();
        int cssize = cslist.size();
        for (int i = 0; i < cssize; i++) {
            Coldmodel coldmodel = cslist.get(i);
            coldlist.add(coldmodel.getCsname());
            coldids.add(coldmodel.getCsid());
            System.out.println("Cold No   : " + coldmodel.getCsid());
            System.out.println("Cold Name : " + coldmodel.getCsname());
        }
        // Company list built the same way; each company also appends its getCompanyenamno text to
        // enamids at the same index.
        complist = new ArrayList<String>();
        compids = new ArrayList<Integer>();
        enamids = new ArrayList<String>();
        complist.add("== Select Company ==");
        compids.add(integer);
        enamids.add("");
        ArrayList<CompanyModel> cmplist = dataBaseInfo.getAllCompanies();
        int cmpsize = cmplist.size();
        for (int i = 0; i < cmpsize; i++) {
            CompanyModel companyModel = cmplist.get(i);
            complist.add(companyModel.getCompanyname());
            compids.add(companyModel.getCompanyid());
            enamids.add(companyModel.getCompanyenamno());
            System.out.println("Company No   : " + companyModel.getCompanyid());
            System.out.println("Company Name : " + companyModel.getCompanyname());
        }


        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, coldlist);
        csspinner.setAdapter(spinnerAdapter);
        csspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // spinnerselectedString is shared with the company spinner, so it holds the name
                // from whichever of the two fired last.
                spinnerselectedString = coldlist.get(position).toString();
                selectedcsname=coldlist.get(position).toString();
                // Integer.hashCode() returns the wrapped int, so this reads the storage id from
                // the Object list; the placeholder row gives 0.
                selectedcsid=coldids.get(position).hashCode();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // cssize counts storages without the placeholder: with two or more, the first real storage
        // at position 1 is preselected; with one or none the spinner starts on the placeholder.
        if (cssize>1){
            csspinner.setSelection(1);
        }
        ArrayAdapter<String> compspinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, complist);
        complistspinner.setAdapter(compspinnerAdapter);
        complistspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                spinnerselectedString = complist.get(position).toString();
                selectedcompname=complist.get(position).toString();
                selectedcompid=compids.get(position).hashCode();
                // Whichever company row is picked, the prefix is set to the same literal "313",
                // and the lot text becomes that prefix, a dash, the date as yyyyMMdd and a
                // trailing dash.
                selectedenam="313";
                String sysdate=datetv.getText().toString().trim();
                String defno = selectedenam + "-" + sysdate.substring(6, 10) + sysdate.substring(3, 5) + sysdate.substring(0, 2) + "-";
                enumlot.setText(defno);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // These two lists were created with the fields and are still empty here, so this fills
        // them for the first time; later rebuilds in the partycode listener and clearForm make new
        // lists instead.
        acheads.add("== Select Ledger A/c ==");
        acnos.add(integer);
        ArrayList<Partymodel> aclist = dataBaseInfo.getAllAccounts();
        int accountssize = aclist.size();
        for (int i = 0; i < accountssize; i++) {
            Partymodel pmodel = aclist.get(i);
            acheads.add(pmodel.getPname());
            acnos.add(pmodel.getPno());
            System.out.println("Party No   : " + pmodel.getPno());
            System.out.println("Party Name : " + pmodel.getPname());
        }
        ArrayAdapter<String> namespinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, acheads);
        namespinner.setAdapter(namespinnerAdapter);
        namespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                selectedachead=acheads.get(position).toString();
                // Same hashCode unboxing as the storage spinner: the party number of the picked
                // row, 0 for the placeholder.
                selectedacno=acnos.get(position).hashCode();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        datebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(WeightsActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // Writes the pick into the shared calendar and re-renders datetv. The
                        // voucher number in pvno and the lot prefix keep their earlier values
                        // until clearForm or a company pick rebuilds them.
                        calendar.set(Calendar.DATE, day);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.YEAR, year);
                        datetv.setText(format.format(calendar.getTime()));
                    }
                }, year, month, day).show();
            }
        });
        // Save-only path: getaction(2) copies the form into the statics and hands over to
        // saveOnly, which stores the header and closes without opening weightsentry2.
        saveonly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getaction(2);
            }
        });
        // Asks for confirmation before deletedayPurchase removes the purchase rows that match the
        // form values.
        purcdelbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                purcDelete();
            }
        });
        // Main save: doSave(1) goes through getaction to senddata, which stores the header and
        // moves on to weightsentry2.
        savebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSave(1);
            }

        });

        // The only way out of the screen other than a save, since the back key is ignored.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(WeightsActivity.this)
                        .setTitle("ZendeRel Alert")
                        .setMessage("Do You Want to Exit Screen?")
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                finish();
                            }
                        }).setNegativeButton(android.R.string.no, null).show();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearForm();
            }
        });
        // Prefills the form from the latest purchase on the shown date when latestentryfound reads
        // 1 after getLatestPurchaseDetails. Any exception in this block is dropped and the form
        // stays as it was.
        int lano_no=0;
        try {
            String sysdatet = datetv.getText().toString().trim();
            sysdatet = MaxFuns.ReturnIndiaDate(sysdatet);

            PurchaseMasterModel purchaseMasterModel = dataBaseInfo.getLatestPurchaseDetails(sysdatet);
            if (latestentryfound == 1) {
                int pac_no = purchaseMasterModel.getPacno();
                // Carries over mark, remarks and the gunny weight and rate with two decimals; the
                // party, storage and company spinners are not touched here.
                mark.setText(purchaseMasterModel.getMark());
                String entered_mark=mark.getText().toString();
                remrk.setText(purchaseMasterModel.getRemarks());
                gunnyweight.setText(MaxFuns.twoDecimals(purchaseMasterModel.getGwt()));
                gunnyrate.setText(MaxFuns.twoDecimals(purchaseMasterModel.getGrate()));
                if (lano_no == 1) {
                    r2.setChecked(true);
                    r1.setChecked(true);
                } else if (lano_no == 2) {
                    r1.setChecked(true);
                    r2.setChecked(true);
                } else if (lano_no == 3) {
                    r2.setChecked(true);
                    r3.setChecked(true);
                } else if (lano_no == 4) {
                    r2.setChecked(true);
                    r4.setChecked(true);
                } else if (lano_no == 5) {
                    r6.setChecked(true);
                    r5.setChecked(true);
                } else if (lano_no == 6) {
                    r5.setChecked(true);
                    r6.setChecked(true);
                } else if (lano_no == 7) {
                    r5.setChecked(true);
                    r7.setChecked(true);
                } else if (lano_no == 8) {
                    r5.setChecked(true);
                    rcs.setChecked(true);
                }
                // Item 0 checks red and 1 checks white; any other value leaves the current colour.
                int i_tem = purchaseMasterModel.getItem();
                System.out.println("ItemNo : " + String.valueOf(i_tem));
                if (i_tem == 0) {
                    red.setChecked(true);
                } else if (i_tem == 1) {
                    white.setChecked(true);
                }

                System.out.println("Bill Type : " + String.valueOf(b_type));
                int b_type = purchaseMasterModel.getBtype();
                // A non-zero bill type checks gst, and since the bill type listener is already
                // attached, that opens the GST confirm dialog.
                if (b_type == 0) {
                    urn.setChecked(true);
                } else {
                    gst.setChecked(true);
                }

                // With a carried-over mark, the start serial comes from getPurchaseStartingNo for
                // that mark and date; a result of 0 clears the field.
                if (entered_mark.length() != 0) {
                    int stno = dataBaseInfo.getPurchaseStartingNo(sysdatet, entered_mark);
                    if (stno != 0) {
                        sbno.setText(String.valueOf(stno));
                    } else {
                        sbno.setText("");
                    }
                }
            }
        }catch (Exception ex){}
        // Loading an existing voucher happens when pvno loses focus: the number is looked up for
        // the current phone and date, and the fields are refilled from the stored row.
        pvno.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                }else {
                    // Reset before the lookup, so an invalid number or a lookup with no row leaves
                    // efound at 0.
                    efound=0;
                    String tdate= datetv.getText().toString();
                    String tdate1= MaxFuns.ReturnIndiaDate(tdate);
                    int pacno=0;
                    int laneno=0;
                    int csid=0;
                    String enam="";
                    String enam2="";
                    String emark="";
                    String eremarks="";
                    int item=0;
                    int btype=0;
                    double grate=0.0;
                    double gwt=0.0;
                    String elotno="";
                    int bags=0;
                    int stno=0;
                    int endno=0;
                    double rate=0.0;
                    double gw=0.0;
                    double nw=0.0;
                    int compid=0;

                    // Non-numeric text is only logged and rv stays 0, which the next check rejects
                    // with an alert.
                    int rv = 0;
                    try {
                        String tmpv=pvno.getText().toString();
                        rv=Integer.parseInt(tmpv);
                    } catch (Exception ex) {
                        System.out.println("Getting Order No:"+ex.toString());
                    }
                    if (rv<=0){
                        try {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(WeightsActivity.this);
                            builder1.setTitle("ZendeRel Diagnostics").setMessage("Invalid Voucher Number").setCancelable(false).setIcon(R.drawable.ic_error_outline_black_24dp)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    });
                            builder1.show();
                            return;
                        }catch (Exception ex){return;}
                    }
                    try {
                        // The voucher number is the int parsed above, joined into the text; the
                        // phone number and the converted date are bound through the two ?
                        // parameters.
                        String stmt="select ccode,tdate,pacno,lane,csid,enam,enam2,mark,remarks,"
                                +"item,btype,grate,gwt,lotno,bags,stno,endno,rate,gw,nw,compid "
                                +" from purcm where ordno="+rv+" and umobileno=? and tdate=?";
                        System.out.println("Existing:"+stmt);
                        SQLiteOpenHelper database = new DataBaseInfo(WeightsActivity.this);
                        SQLiteDatabase sqLiteDatabase = database.getReadableDatabase();
                        Cursor cursor = sqLiteDatabase.rawQuery(stmt, new String[]{String.valueOf(MainActivity.mPhoneNumber), String.valueOf(tdate1)});
                        // Only the first matching row is read. When none matches, every field
                        // keeps its value and efound stays 0.
                        if (cursor != null && cursor.moveToFirst()) {
                            efound=1;
                            String ccode=cursor.getString(cursor.getColumnIndexOrThrow("ccode"));
                            pacno=cursor.getInt(cursor.getColumnIndexOrThrow("pacno"));

                            try {
                                // The party name is only logged; the spinner is moved by finding
                                // the party number in acnos, whose positions match acheads.
                                String partyname=dataBaseInfo.getPartyName(pacno);
                                System.out.println("loading sparty name:"+partyname);
                                // Moving the spinner lets its listener refresh selectedacno and
                                // selectedachead, so a later save uses the loaded party.
                                int spinnerPosition = acnos.indexOf(pacno);
                                namespinner.setSelection(spinnerPosition);
                            }catch (Exception ex){}

                            laneno=cursor.getInt(cursor.getColumnIndexOrThrow("lane"));
                            csid=cursor.getInt(cursor.getColumnIndexOrThrow("csid"));
                            try {
                                dataBaseInfo.getStorageDetails(csid);
                                // Same id-to-position lookup for the storage spinner through
                                // coldids; the spinner listener then refreshes selectedcsid.
                                int position = coldids.indexOf(csid);
                                csspinner.setSelection(position);
                            } catch (Exception ex) {
                            }
                            enam=cursor.getString(cursor.getColumnIndexOrThrow("enam"));
                            enam2=cursor.getString(cursor.getColumnIndexOrThrow("enam2"));
                            emark=cursor.getString(cursor.getColumnIndexOrThrow("mark"));
                            eremarks=cursor.getString(cursor.getColumnIndexOrThrow("remarks"));
                            item=cursor.getInt(cursor.getColumnIndexOrThrow("item"));
                            btype=cursor.getInt(cursor.getColumnIndexOrThrow("btype"));
                            grate=cursor.getDouble(cursor.getColumnIndexOrThrow("grate"));
                            gwt=cursor.getDouble(cursor.getColumnIndexOrThrow("gwt"));
                            elotno=cursor.getString(cursor.getColumnIndexOrThrow("lotno"));
                            bags=cursor.getInt(cursor.getColumnIndexOrThrow("bags"));
                            stno=cursor.getInt(cursor.getColumnIndexOrThrow("stno"));
                            endno=cursor.getInt(cursor.getColumnIndexOrThrow("endno"));
                            rate=cursor.getDouble(cursor.getColumnIndexOrThrow("rate"));
                            gw=cursor.getDouble(cursor.getColumnIndexOrThrow("gw"));
                            nw=cursor.getDouble(cursor.getColumnIndexOrThrow("nw"));
                            compid=cursor.getInt(cursor.getColumnIndexOrThrow("compid"));
                            try {
                                dataBaseInfo.getCompanyDetails(compid);
                                // Same lookup for the company spinner through compids; the company
                                // listener then refreshes selectedcompid and rewrites the lot
                                // prefix.
                                int position = compids.indexOf(compid);
                                complistspinner.setSelection(position);
                            }catch (Exception ex){}
                            prate.setText(MaxFuns.twoDecimals(rate));
                            gunnyrate.setText(MaxFuns.twoDecimals(grate));
                            gunnyweight.setText(MaxFuns.twoDecimals(gwt));
                            sbno.setText(String.valueOf(stno));
                            endbno.setText(String.valueOf(endno));

                            // A stored GST row checks gst, which again opens the GST confirm
                            // dialog through the bill type listener.
                            if (btype==0){
                                urn.setChecked(true);
                            }else {
                                gst.setChecked(true);
                            }
                            count.setText(String.valueOf(bags));
                            lotno.setText(elotno);
                            mark.setText(emark);
                            remrk.setText(eremarks);
                            enumlot.setText(enam);
                            enumlotno.setText(enam2);
                            if (item==0){
                                red.setChecked(true);
                            }else {
                                white.setChecked(true);
                            }
                            // When loading an existing voucher, lane 1 maps to r1 up through lane
                            // 8 to rcs, the codes senddata writes.
                            if (laneno==1){
                                r1.setChecked(true);
                            }else if (laneno==2){
                                r2.setChecked(true);
                            }else if (laneno==3){
                                r3.setChecked(true);
                            }else if (laneno==4){
                                r4.setChecked(true);
                            }else if (laneno==5){
                                r5.setChecked(true);
                            }else if (laneno==6){
                                r6.setChecked(true);
                            }else if (laneno==7){
                                r7.setChecked(true);
                            }else if (laneno==8){
                                rcs.setChecked(true);
                            }
                        }
                        // Cursor, database handle and helper are closed once the row has been
                        // read.
                        cursor.close();
                        sqLiteDatabase.close();
                        database.close();
                    }catch (Exception ex){
                        System.out.println("Loading Existing:"+ex.toString());
                    }
                }
            }
        });
        // With no voucher loaded, clearForm fills in the next voucher number and the default
        // values for a fresh entry.
        if (efound==0){
            clearForm();
        }
        // Focus starts on the company spinner; clearForm had moved it to partycode just before.
        complistspinner.requestFocus();
    }
    /**
     * Resets the form to a new entry: takes the next voucher number for the shown date and phone,
     * blanks the text fields, restores the gunny defaults, lane 1, red and URN, and reloads the
     * full ledger list.
     */
    private void clearForm() {
        efound=0;
        pvno.setText("");
        try {
            String edate=datetv.getText().toString();
            edate=edate.trim();
            // The date is converted only when the text has the full 10 characters of dd/MM/yyyy.
            if (edate.length()==10){
                edate=MaxFuns.ReturnIndiaDate(edate);
            }
            // ifnull turns an empty result into 0, so the next number is the highest voucher for
            // that date and phone plus 1: vouchers 1 to 7 give 8, none at all gives 1.
            String stmt="select ifnull(max(ordno),0)+1 as sno from purcm where tdate=? and  ifnull(umobileno,'')=?";
            System.out.println(stmt);
            SQLiteOpenHelper database = new DataBaseInfo(this);
            SQLiteDatabase sqLiteDatabase= database.getReadableDatabase();
            System.out.println("ITEMSNO:"+stmt);
            Cursor cursor=sqLiteDatabase.rawQuery(stmt,new String[]{String.valueOf(edate), String.valueOf(MainActivity.mPhoneNumber)});
            if (cursor!=null && cursor.moveToFirst()){
                int itsno =cursor.getInt(cursor.getColumnIndexOrThrow("sno"));
                System.out.println("Maximum Number:"+String.valueOf(itsno));
                // If the query throws, the exception is only logged and pvno keeps the blank set
                // above, which makes both saves stop with Invalid Voucher number.
                pvno.setText(String.valueOf(itsno));
            }
            cursor.close();
            sqLiteDatabase.close();
            database.close();
        }catch (Exception ex){
            System.out.println("getting maximum number:"+ex.toString());
        }
        partycode.setText("");
        remrk.setText("");
        String sysdate=datetv.getText().toString().trim();
        // Uses the prefix from the last company pick in selectedenam, or none before any company
        // is picked.
        String defno = selectedenam + "-" + sysdate.substring(6, 10) + sysdate.substring(3, 5) + sysdate.substring(0, 2) + "-";
        enumlot.setText(defno);
        enumlotno.setText("");
        prate.setText("");
        mark.setText("");
        lotno.setText("");
        count.setText("");
        endbno.setText("");
        sbno.setText("");
        // Default gunny rate 25 and gunny weight 1 for each new entry.
        gunnyrate.setText("25");
        gunnyweight.setText("1");
        // The lane listener is attached by now, so this sets radioGroupSelection to "1" and
        // unchecks lanes 5 to 7 and CS.
        radioGroup.check(r1.getId());
        red.setChecked(true);
        // Checking urn runs the bill type listener, which sets billtypeselectedString back to URN.
        urn.setChecked(true);

        // New list objects replace the old ones; the ledger spinner listener reads the fields, so
        // its positions follow the new adapter.
        acheads = new ArrayList<>();
        acnos = new ArrayList<Integer>();
        acheads.add("== Select Ledger A/c ==");
        acnos.add(Integer.valueOf(0));
        ArrayList<Partymodel> aclist = dataBaseInfo.getAllAccounts();
        int accountssize = aclist.size();
        for (int i = 0; i < accountssize; i++) {
            Partymodel pmodel = aclist.get(i);
            acheads.add(pmodel.getPname());
            acnos.add(pmodel.getPno());
            System.out.println("Party No   : " + pmodel.getPno());
            System.out.println("Party Name : " + pmodel.getPname());
        }
        ArrayAdapter<String> namespinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, acheads);
        namespinner.setAdapter(namespinnerAdapter);
        partycode.requestFocus();
    }
    private void checkPurchaseEntry(){
        int tpacno= selectedacno;
        String sysdatet= datetv.getText().toString().trim();
        sysdatet=MaxFuns.ReturnIndiaDate(sysdatet);
        int st_slno=0;
        try{
            String tmp=sbno.getText().toString().trim();
            st_slno=Integer.parseInt(tmp);
        }catch (Exception ex){}
        int to_slno=0;
        try{
            String tmp=endbno.getText().toString().trim();
            to_slno=Integer.parseInt(tmp);
        }catch (Exception ex){}
        String lot_no=lotno.getText().toString().trim();
        String entered_mark=mark.getText().toString().trim();
        System.out.println("Selected acno :"+selectedacno);
        System.out.println("Selected Date :"+sysdatet);
        System.out.println("Entered Mark  :"+entered_mark);
        System.out.println("Serial From   :"+st_slno);
        if (tpacno != 0 && st_slno!=0 && entered_mark.length()!=0 && lot_no.length()!=0) {
            PurchaseMasterModel purchaseMasterModel = dataBaseInfo.getPurchaseDetails(selectedacno,sysdatet,entered_mark,st_slno,to_slno,lot_no);
            System.out.println("PURCHASE ENTRY FOUND:"+String.valueOf(MainActivity.purchaseentryfound));
            if (MainActivity.purchaseentryfound==1){
                enumlot.setText(purchaseMasterModel.getEnam());
                enumlotno.setText(purchaseMasterModel.getEnam2());
                mark.setText(purchaseMasterModel.getMark());
                remrk.setText(purchaseMasterModel.getRemarks());
                lotno.setText(purchaseMasterModel.getLotno());
                count.setText(String.valueOf(purchaseMasterModel.getBags()));
                gunnyweight.setText(MaxFuns.twoDecimals(purchaseMasterModel.getGwt()));
                gunnyrate.setText(MaxFuns.twoDecimals(purchaseMasterModel.getGrate()));
                endbno.setText(MaxFuns.noDecimals(purchaseMasterModel.getEnno()));
                gunnyrate.setText(MaxFuns.noDecimals(purchaseMasterModel.getRate()));
                prate.setText(MaxFuns.twoDecimals(purchaseMasterModel.getRate()));

                int lano_no = purchaseMasterModel.getLane();
                System.out.println("LaneNo : " + String.valueOf(lano_no));
                if (lano_no == 1) {
                    r2.setChecked(true);
                    r1.setChecked(true);
                } else if (lano_no == 2) {
                    r1.setChecked(true);
                    r2.setChecked(true);
                } else if (lano_no == 3) {
                    r2.setChecked(true);
                    r3.setChecked(true);
                } else if (lano_no == 4) {
                    r2.setChecked(true);
                    r4.setChecked(true);
                } else if (lano_no == 5) {
                    r6.setChecked(true);
                    r5.setChecked(true);
                } else if (lano_no == 6) {
                    r5.setChecked(true);
                    r6.setChecked(true);
                } else if (lano_no == 7) {
                    r5.setChecked(true);
                    r7.setChecked(true);
                } else if (lano_no == 8) {
                    r5.setChecked(true);
                    rcs.setChecked(true);
                }
                int i_tem = purchaseMasterModel.getItem();
                System.out.println("ItemNo : " + String.valueOf(i_tem));
                if (i_tem == 0) {
                    red.setChecked(true);
                } else if (i_tem == 1) {
                    white.setChecked(true);
                }

                System.out.println("Bill Type : " + String.valueOf(b_type));
                int b_type = purchaseMasterModel.getBtype();
                if (b_type == 0) {
                    urn.setChecked(true);
                } else {
                    gst.setChecked(true);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(WeightsActivity.this);
                builder.setTitle("ZendeRel Diagnostics")
                        .setMessage("Purchase Entry Found")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                builder.show();
                clearForm();
            }
        }else if(entered_mark.length()!=0) {
            int stno = dataBaseInfo.getPurchaseStartingNo(sysdatet, entered_mark);
            if (stno != 0) {
                sbno.setText(String.valueOf(stno));
            } else {
                sbno.setText("");
            }
        }
    }

    /**
     * Pass-through used by the main save button; the save type goes straight on to getaction.
     */
    private void doSave(int dv){
        getaction(dv);
    }

    /**
     * Copies the form values into static fields, then calls senddata (saveOnly for 2). Any
     * exception is only logged, so nothing is saved and no alert is shown.
     */
    private void getaction(int stype){
        // Save button pressed
        try {
            int savetype=stype;
            System.out.println("Save Button Value : "+String.valueOf(savetype));
            String startnoString = sbno.getText().toString().trim();
            // An empty start serial becomes 0, which the saves later reject as Invalid From Serial
            // No; non-numeric text throws and lands in the catch at the end, so nothing is saved.
            if (startnoString.isEmpty()) {
                startnoString = String.valueOf(0);
                startno = Integer.parseInt(startnoString);
            } else{
                startno = Integer.parseInt(startnoString);
            }
            System.out.println("Starting No : "+String.valueOf(startno));
            remark =remrk.getText().toString().trim();
            System.out.println("Remarks : "+remark);
            // bagcount is read from the count field here, so the end serial includes the start.
            // senddata later replaces endingbno with the parsed end field when it can.
            bagcount=0;
            try{ bagcount=Integer.parseInt(count.getText().toString().trim()); }catch (Exception ex){}
            // Example: start 201 with 50 bags gives 250. An empty or non-numeric count leaves
            // bagcount 0, so the end comes out one below the start.
            endingbno=startno+bagcount-1;
            System.out.println("Ending No : "+String.valueOf(endingbno));
            // The lot text is copied as typed, without trimming, unlike the other fields.
            baglotno = lotno.getText().toString();
            System.out.println("baglotno : "+baglotno);
            enam =enumlot.getText().toString().trim();
            enam2 =enumlotno.getText().toString().trim();
            System.out.println("enam: "+enam);
            mrk =mark.getText().toString().trim();
            System.out.println("mrk : "+mrk);
            gunyrate=gunnyrate.getText().toString().trim();
            System.out.println("gunnyrate : "+gunyrate);
            gunyweight=gunnyweight.getText().toString().trim();
            System.out.println("gunnyweight : "+gunyweight);
            // 2 goes to saveOnly and any other value to senddata with the same type; the main
            // button passes 1.
            if (stype==2) saveOnly(); else senddata(stype);
        } catch (Exception ex){
            System.out.println("Save Data Offline : "+ex.toString());
        }
    }

    private void purcDelete(){
        new AlertDialog.Builder(WeightsActivity.this)
                .setTitle("ZendeRel Alert")
                .setMessage("Do You Want To Delete Purchase Entry")
                .setIcon(R.drawable.ic_error_outline_black_24dp)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        deletedayPurchase();
                    }
                }).setNegativeButton(android.R.string.no, null).show();
    }
    /**
     * Parses start and end serials in one try block, so if the start does not parse the end is not
     * read and both stay 0. It passes the picked party, the converted date, the trimmed mark, the
     * serials and the lot text as typed, and clears the form whatever the delete returns.
     */
    private long deletedayPurchase(){
        long ex=0;
        int st_slno=0, to_slno=0;
        try{
            st_slno=Integer.parseInt(sbno.getText().toString().trim());
            to_slno=Integer.parseInt(endbno.getText().toString().trim());
        }catch (Exception e){}
        ex=dataBaseInfo.deletePurchaseMaster(selectedacno, MaxFuns.ReturnIndiaDate(datetv.getText().toString().trim()), mark.getText().toString().trim(), st_slno, to_slno, lotno.getText().toString(), to_slno);
        clearForm();
        return ex;
    }

    /**
     * Same checks and insert as senddata's save branch, but without the party and storage checks
     * and without setting MainActivity.reditem, trdate, vno or the weighing values; on success it
     * finishes without opening weightsentry2.
     */
    private void saveOnly(){
        // Save only button pressed
        int savetype=1;
        int vno=0;
        try {
            String tmpv=pvno.getText().toString();
            vno=Integer.parseInt(tmpv);
        } catch (Exception ex) {
        }
        // A blank or zero voucher number, such as after a failed lookup in clearForm, stops the
        // save here.
        if (vno<=0){
            AlertDialog.Builder builder = new AlertDialog.Builder(WeightsActivity.this);
            builder.setTitle("ZendeRel Alert")
                    .setMessage("Invalid Voucher number")
                    .setCancelable(false)
                    .setIcon(R.drawable.ic_error_outline_black_24dp)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
            builder.show();
            return;
        }
        int tuserid=0;
        int tlane=0;
        double grate=0.0;
        double gwt=0.0;
        double trate=0.0;

        // The lane is the first checked button in the order r1 to r7 then rcs, coded 1 to 8; with
        // none checked it stays 0.
        if (r1.isChecked()) {
            tlane = 1;
        } else if (r2.isChecked()) {
            tlane = 2;
        } else if (r3.isChecked()) {
            tlane = 3;
        } else if (r4.isChecked()) {
            tlane = 4;
        } else if (r5.isChecked()) {
            tlane = 5;
        } else if (r6.isChecked()) {
            tlane = 6;
        } else if (r7.isChecked()) {
            tlane = 7;
        } else if (rcs.isChecked()) {
            tlane = 8;
        }

        if (savetype==1) {
            long sst=0;
            String tdate= datetv.getText().toString();
            String tdate1= MaxFuns.ReturnIndiaDate(tdate);
            bagcount=0;
            try{
                String tmp=count.getText().toString().trim();
                bagcount=Integer.parseInt(tmp);
            }catch (Exception ex){}
            // Checks run in a fixed order and stop at the first failure with its own alert:
            // company, bags, rate, GST confirmation, end serial, start serial, mark and lot.
            if (selectedcompid<=0){
                AlertDialog.Builder builder = new AlertDialog.Builder(WeightsActivity.this);
                builder.setTitle("ZendeRel Alert")
                        .setMessage("Select Company & Try Again")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                builder.show();
                return;
            }
            // bagcount is parsed again from the field here, replacing the static value getaction
            // set.
            if (bagcount<=0){
                AlertDialog.Builder builder = new AlertDialog.Builder(WeightsActivity.this);
                builder.setTitle("ZendeRel Alert")
                        .setMessage("Enter Bags & Try Again")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                builder.show();
                return;
            }

            // A gunny rate or weight that does not parse is stored as 0.0 without any alert.
            try{
                String tmp=gunnyrate.getText().toString().trim();
                grate=Double.parseDouble(tmp);
            }catch (Exception ex){}

            try{
                String tmp=gunnyweight.getText().toString().trim();
                gwt=Double.parseDouble(tmp);
            }catch (Exception ex){}

            try{
                String tmp=prate.getText().toString().trim();
                trate=Double.parseDouble(tmp);
            }catch (Exception ex){}
            // Only the bag rate must be positive; an empty or non-numeric rate counts as 0 and
            // stops the save.
            if (trate<=0){
                AlertDialog.Builder builder = new AlertDialog.Builder(WeightsActivity.this);
                builder.setTitle("ZendeRel Alert")
                        .setMessage("Enter Rate & Try Again")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                builder.show();
                return;
            }
            System.out.println("Entered Rate : "+trate);
            // The save waits for the GST confirm dialog: Confirm runs it again and stores the record
            // as GST (b_type 1); Cancel stores nothing and sets the bill back to URN.
            if (urn.isChecked()){
                b_type=0;
            }else if (gstconfirmed==0) {
                b_type=1;
                AlertDialog.Builder builder = new AlertDialog.Builder(WeightsActivity.this);
                builder.setCancelable(true);
                builder.setTitle("ZendeRel Diagnostics");
                builder.setMessage("Continue With GST Dealer Bill");
                builder.setPositiveButton("Confirm",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                b_type=1;
                                gst.setChecked(true);
                                // The flag is raised only around the nested call, so the re-run
                                // passes the GST branch and stores b_type 1. It reuses the statics
                                // getaction filled but reads count, rates and the end serial from
                                // the widgets again.
                                gstconfirmed=1;
                                saveOnly();
                                gstconfirmed=0;
                            }
                        });
                builder.setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                billtypeselectedString="URN";
                                b_type=0;
                                urn.setChecked(true);
                            }
                        });
                final AlertDialog dialog = builder.create();
                dialog.show();
                return;
            }
            // itno codes the bag colour: red 0, white 1, neither checked 2.
            int itno;
            if (red.isChecked()) {
                itno = 0;
            } else if (white.isChecked()) {
                itno = 1;
            } else{
                itno = 2;
            }

            // A typed end serial replaces getaction's sum; if the text does not parse, the sum
            // stays.
            try{
                String tmp=endbno.getText().toString().trim();
                endingbno=Integer.parseInt(tmp);
            }catch (Exception ex){}
            if (endingbno<=0){
                AlertDialog.Builder builder = new AlertDialog.Builder(WeightsActivity.this);
                builder.setTitle("ZendeRel Alert")
                        .setMessage("Invalid To Serial No")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                builder.show();
                return;
            }
            // startno, mrk and baglotno in these checks come from the statics getaction filled,
            // not from the widgets.
            if (startno<=0){
                AlertDialog.Builder builder = new AlertDialog.Builder(WeightsActivity.this);
                builder.setTitle("ZendeRel Alert")
                        .setMessage("Invalid From Serial No")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                builder.show();
                return;
            }
            if (mrk.length()==0){
                AlertDialog.Builder builder = new AlertDialog.Builder(WeightsActivity.this);
                builder.setTitle("ZendeRel Alert")
                        .setMessage("Enter Mark & Try Again")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                builder.show();
                return;
            }
            if (baglotno.length()==0){
                AlertDialog.Builder builder = new AlertDialog.Builder(WeightsActivity.this);
                builder.setTitle("ZendeRel Alert")
                        .setMessage("Enter Lot Details & Try Again")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                builder.show();
                return;
            }

            // The time column and the full date both use this one instant, so they agree to the
            // second.
            Calendar currenttime = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            int pacno= selectedacno;
            int csid= selectedcsid;
            PurchaseMasterModel purchaseMasterModel=new PurchaseMasterModel();
            try {
                System.out.println("Storing Data Starts Here");
                System.out.println("companiescode :"+MainActivity.companiescode);
                purchaseMasterModel.setCcode(MainActivity.companiescode);
                System.out.println("tdate :"+tdate1);
                purchaseMasterModel.setTdate(tdate1);
                purchaseMasterModel.setTtime(sdf.format(currenttime.getTime()));
                // Re-reads and converts the date, then reorders the converted text by position:
                // characters 6 to 10, a dash, 0 to 2, a dash, 3 to 5, then a space and the
                // HH:mm:ss time.
                String fulldate = MaxFuns.ReturnIndiaDate(datetv.getText().toString().trim());
                tdate1 = fulldate;
                fulldate = fulldate.substring(6, 10) + "-" + fulldate.substring(0, 2) + "-" + fulldate.substring(3, 5);
                fulldate = fulldate + " " + sdf.format(currenttime.getTime());
                System.out.println("full date:"+fulldate);
                purchaseMasterModel.setFtdate(fulldate);
                System.out.println("pacno :"+pacno);
                purchaseMasterModel.setPacno(pacno);
                System.out.println("Lane : "+tlane);
                purchaseMasterModel.setLane(tlane);
                System.out.println("csid : "+csid);
                purchaseMasterModel.setCsid(csid);
                System.out.println("enam :"+enam);
                purchaseMasterModel.setEnam(enam);
                System.out.println("enam2 :"+enam2);
                purchaseMasterModel.setEnam2(enam2);
                System.out.println("mrk :"+mrk);
                purchaseMasterModel.setMark(mrk);
                System.out.println("remark :"+remark);
                purchaseMasterModel.setRemarks(remark);
                System.out.println("itno : "+itno);
                purchaseMasterModel.setItem(itno);
                System.out.println("b_type :"+b_type);
                purchaseMasterModel.setBtype(b_type);
                System.out.println("gunnyrte : "+grate);
                purchaseMasterModel.setGrate(grate);
                System.out.println("gunnywt :"+gwt);
                purchaseMasterModel.setGwt(gwt);
                System.out.println("baglotno : "+baglotno);
                purchaseMasterModel.setLotno(baglotno);
                System.out.println("bagcount : "+bagcount);
                purchaseMasterModel.setBags(bagcount);
                System.out.println("startno : "+startno);
                purchaseMasterModel.setStno(startno);
                System.out.println("endingbno : "+endingbno);
                purchaseMasterModel.setEnno(endingbno);
                System.out.println("uid : "+tuserid);
                purchaseMasterModel.setUserid(tuserid);
                System.out.println("rate : "+trate);
                purchaseMasterModel.setRate(trate);
                System.out.println("userid : "+MainActivity.homeusername);
                purchaseMasterModel.setUname(MainActivity.homeusername);

                // Gross and net weight are stored as 0.0 on the header.
                purchaseMasterModel.setGw(0.0);
                purchaseMasterModel.setNw(0.0);

                System.out.println("selectedcompid : "+selectedcompid);
                purchaseMasterModel.setCompid(selectedcompid);

                System.out.println("mPhoneNumber : "+MainActivity.mPhoneNumber);
                purchaseMasterModel.setUsermobino(MainActivity.mPhoneNumber);

                System.out.println("vno : "+vno);
                purchaseMasterModel.setPvno(vno);

                System.out.println("purcsid = "+MainActivity.purcsid);
                System.out.println("pacno   = "+pacno);

                // Any exception while filling or inserting the model is logged and leaves sst at
                // 0, which leads to the Verify Data alert.
                sst= dataBaseInfo.insertPurchaseMasterData(purchaseMasterModel);
                System.out.println("sst:"+sst);
            }catch (Exception ex){
                System.out.println("Purchase Insert Error:"+ex.toString());
            }
            System.out.println("Purchase Master Save Status : "+String.valueOf(sst));
            // A result of 1 or more counts as stored; the header values are published in
            // MainActivity statics and the screen closes.
            if (sst >= 1) {
                MainActivity.transactiondate=tdate1;
                MainActivity.partyname=selectedachead;
                MainActivity.pacno=pacno;
                MainActivity.partybags=bagcount;
                MainActivity.startno=startno;
                MainActivity.endno=endingbno;
                MainActivity.mark=mrk;
                MainActivity.pnam=enam2;
                MainActivity.lotno=baglotno;
                finish();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(WeightsActivity.this);
                builder.setTitle("ZendeRel Alert")
                        .setMessage("Verify Data!")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                builder.show();
            }
        }else{
            MainActivity.partyname=selectedachead;
            Intent intent = new Intent(WeightsActivity.this, weightsentry2.class);
            finish();
            startActivity(intent);
        }
    }

    /**
     * Main save path: the same check order as saveOnly plus party and storage checks, then it
     * inserts the header, publishes the values weightsentry2 needs in MainActivity statics,
     * finishes this screen and starts weightsentry2.
     */
    private void senddata(int stype){
        int savetype=stype;
        int vno=0;
        try {
            String tmpv=pvno.getText().toString();
            vno=Integer.parseInt(tmpv);
        } catch (Exception ex) {
        }
        if (vno<=0){
            AlertDialog.Builder builder = new AlertDialog.Builder(WeightsActivity.this);
            builder.setTitle("ZendeRel Alert")
                    .setMessage("Invalid Voucher number")
                    .setCancelable(false)
                    .setIcon(R.drawable.ic_error_outline_black_24dp)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
            builder.show();
            return;
        }
        int tuserid=0;
        int tlane=0;
        double grate=0.0;
        double gwt=0.0;
        double trate=0.0;

        if (r1.isChecked()) {
            tlane = 1;
        } else if (r2.isChecked()) {
            tlane = 2;
        } else if (r3.isChecked()) {
            tlane = 3;
        } else if (r4.isChecked()) {
            tlane = 4;
        } else if (r5.isChecked()) {
            tlane = 5;
        } else if (r6.isChecked()) {
            tlane = 6;
        } else if (r7.isChecked()) {
            tlane = 7;
        } else if (rcs.isChecked()) {
            tlane = 8;
        }
        if (savetype==1) {
            int sst=0;
            String tdate= datetv.getText().toString();
            String tdate1= MaxFuns.ReturnIndiaDate(tdate);
            bagcount=0;
            try{
                String tmp=count.getText().toString().trim();
                bagcount=Integer.parseInt(tmp);
            }catch (Exception ex){}
            if (selectedcompid<=0){
                AlertDialog.Builder builder = new AlertDialog.Builder(WeightsActivity.this);
                builder.setTitle("ZendeRel Alert")
                        .setMessage("Select Company & Try Again")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                builder.show();
                return;
            }
            // bagcount is parsed from the field here. If parsing fails, it is 0.
            if (bagcount<=0){
                AlertDialog.Builder builder = new AlertDialog.Builder(WeightsActivity.this);
                builder.setTitle("ZendeRel Alert")
                        .setMessage("Enter Bags & Try Again")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                builder.show();
                return;
            }

            try{
                String tmp=gunnyrate.getText().toString().trim();
                grate=Double.parseDouble(tmp);
            }catch (Exception ex){}

            try{
                String tmp=gunnyweight.getText().toString().trim();
                gwt=Double.parseDouble(tmp);
            }catch (Exception ex){}

            try{
                String tmp=prate.getText().toString().trim();
                trate=Double.parseDouble(tmp);
            }catch (Exception ex){}
            if (trate<=0){
                AlertDialog.Builder builder = new AlertDialog.Builder(WeightsActivity.this);
                builder.setTitle("ZendeRel Alert")
                        .setMessage("Enter Rate & Try Again")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                builder.show();
                return;
            }
            System.out.println("Entered Rate : "+trate);
            // The save waits for the GST confirm dialog: Confirm runs it again and stores the record
            // as GST (b_type 1); Cancel stores nothing and sets the bill back to URN.
            if (urn.isChecked()){
                b_type=0;
            }else if (gstconfirmed==0) {
                b_type=1;
                AlertDialog.Builder builder = new AlertDialog.Builder(WeightsActivity.this);
                builder.setCancelable(true);
                builder.setTitle("ZendeRel Diagnostics");
                builder.setMessage("Continue With GST Dealer Bill");
                builder.setPositiveButton("Confirm",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                b_type=1;
                                gst.setChecked(true);
                                gstconfirmed=1;
                                // The re-run keeps the same stype, so after Confirm it also ends
                                // in weightsentry2 when the save succeeds.
                                senddata(stype);
                                gstconfirmed=0;
                            }
                        });
                builder.setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                billtypeselectedString="URN";
                                b_type=0;
                                urn.setChecked(true);
                            }
                        });
                final AlertDialog dialog = builder.create();
                dialog.show();
                return;
            }
            int itno;
            if (red.isChecked()) {
                itno = 0;
            } else if (white.isChecked()) {
                itno = 1;
            } else{
                itno = 2;
            }
            // MainActivity.reditem gets the colour code before the remaining checks, so it is set
            // even when a later check stops the save.
            MainActivity.reditem=itno;

            try{
                // The end serial typed in the field replaces the sum worked out in getaction. If
                // the field does not parse, the value from getaction stays. That value was built
                // from the same count field as the count read just above.
                String tmp=endbno.getText().toString().trim();
                endingbno=Integer.parseInt(tmp);
            }catch (Exception ex){}
            if (endingbno<=0){
                AlertDialog.Builder builder = new AlertDialog.Builder(WeightsActivity.this);
                builder.setTitle("ZendeRel Alert")
                        .setMessage("Invalid To Serial No")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                builder.show();
                return;
            }
            if (startno<=0){
                AlertDialog.Builder builder = new AlertDialog.Builder(WeightsActivity.this);
                builder.setTitle("ZendeRel Alert")
                        .setMessage("Invalid From Serial No")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                builder.show();
                return;
            }
            if (mrk.length()==0){
                AlertDialog.Builder builder = new AlertDialog.Builder(WeightsActivity.this);
                builder.setTitle("ZendeRel Alert")
                        .setMessage("Enter Mark & Try Again")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                builder.show();
                return;
            }
            if (baglotno.length()==0){
                AlertDialog.Builder builder = new AlertDialog.Builder(WeightsActivity.this);
                builder.setTitle("ZendeRel Alert")
                        .setMessage("Enter Lot Details & Try Again")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                builder.show();
                return;
            }

            Calendar currenttime = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            int pacno= selectedacno;
            int csid= selectedcsid;
            // Party and storage checks exist only on this path; a placeholder pick gives 0 and
            // stops the save here.
            if (pacno<=0){
                AlertDialog.Builder builder = new AlertDialog.Builder(WeightsActivity.this);
                builder.setTitle("ZendeRel Alert")
                        .setMessage("Select Party Name & Try Again")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                builder.show();
                return;
            }
            if (csid<=0){
                AlertDialog.Builder builder = new AlertDialog.Builder(WeightsActivity.this);
                builder.setTitle("ZendeRel Alert")
                        .setMessage("Select Storage Name & Try Again")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                builder.show();
                return;
            }


            // The model is filled field by field in the same order as in saveOnly.
            PurchaseMasterModel purchaseMasterModel=new PurchaseMasterModel();
            try {
                System.out.println("Storing Data Starts Here");
                System.out.println("companiescode :"+MainActivity.companiescode);
                purchaseMasterModel.setCcode(MainActivity.companiescode);
                System.out.println("tdate :"+tdate1);
                purchaseMasterModel.setTdate(tdate1);
                purchaseMasterModel.setTtime(sdf.format(currenttime.getTime()));
                String fulldate = MaxFuns.ReturnIndiaDate(datetv.getText().toString().trim());
                tdate1 = fulldate;
                fulldate = fulldate.substring(6, 10) + "-" + fulldate.substring(0, 2) + "-" + fulldate.substring(3, 5);
                fulldate = fulldate + " " + sdf.format(currenttime.getTime());
                System.out.println("full date:"+fulldate);
                purchaseMasterModel.setFtdate(fulldate);
                System.out.println("pacno :"+pacno);
                purchaseMasterModel.setPacno(pacno);
                System.out.println("Lane : "+tlane);
                purchaseMasterModel.setLane(tlane);
                System.out.println("csid : "+csid);
                purchaseMasterModel.setCsid(csid);
                System.out.println("enam :"+enam);
                purchaseMasterModel.setEnam(enam);
                System.out.println("enam2 :"+enam2);
                purchaseMasterModel.setEnam2(enam2);
                System.out.println("mrk :"+mrk);
                purchaseMasterModel.setMark(mrk);
                System.out.println("remark :"+remark);
                purchaseMasterModel.setRemarks(remark);
                System.out.println("itno : "+itno);
                purchaseMasterModel.setItem(itno);
                System.out.println("b_type :"+b_type);
                purchaseMasterModel.setBtype(b_type);
                System.out.println("gunnyrte : "+grate);
                purchaseMasterModel.setGrate(grate);
                System.out.println("gunnywt :"+gwt);
                purchaseMasterModel.setGwt(gwt);
                System.out.println("baglotno : "+baglotno);
                purchaseMasterModel.setLotno(baglotno);
                System.out.println("bagcount : "+bagcount);
                purchaseMasterModel.setBags(bagcount);
                System.out.println("startno : "+startno);
                purchaseMasterModel.setStno(startno);
                System.out.println("endingbno : "+endingbno);
                purchaseMasterModel.setEnno(endingbno);
                System.out.println("uid : "+tuserid);
                purchaseMasterModel.setUserid(tuserid);
                System.out.println("rate : "+trate);
                purchaseMasterModel.setRate(trate);
                System.out.println("userid : "+MainActivity.homeusername);
                purchaseMasterModel.setUname(MainActivity.homeusername);

                purchaseMasterModel.setGw(0.0);
                purchaseMasterModel.setNw(0.0);

                System.out.println("selectedcompid : "+selectedcompid);
                purchaseMasterModel.setCompid(selectedcompid);

                System.out.println("mPhoneNumber : "+MainActivity.mPhoneNumber);
                purchaseMasterModel.setUsermobino(MainActivity.mPhoneNumber);

                System.out.println("vno : "+vno);
                purchaseMasterModel.setPvno(vno);

                System.out.println("purcsid = "+MainActivity.purcsid);
                System.out.println("pacno   = "+pacno);

                sst= dataBaseInfo.insertPurchaseMasterData(purchaseMasterModel);
                System.out.println("sst:"+String.valueOf(sst));
            }catch (Exception ex){
                System.out.println("Purchase Insert Error:"+ex.toString());
            }
            System.out.println("Purchase Master Save Status : "+String.valueOf(sst));
            // sst of 1 or more counts as stored.
            if (sst >= 1) {
                // Moving to Next Page Weightsentry2 Screen Here
                MainActivity.transactiondate=tdate1;
                // trdate comes from MaxFuns.getSQLiteDate on the raw date text, while
                // transactiondate holds the ReturnIndiaDate form.
                MainActivity.trdate=MaxFuns.getSQLiteDate(datetv.getText().toString().trim());
                MainActivity.partyname=selectedachead;
                MainActivity.pacno=pacno;
                MainActivity.partybags=bagcount;
                MainActivity.startno=startno;
                MainActivity.endno=endingbno;
                MainActivity.mark=mrk;
                MainActivity.pnam=enam2;
                MainActivity.lotno=baglotno;
                MainActivity.vno=vno;
                // weightsentry2 stores each weight with these, coded as PurchaseLots hands them on.
                MainActivity.tot_bags=bagcount;
                MainActivity.startingslno=startno;
                MainActivity.endingslno=endingbno;
                MainActivity.bagrate=trate;
                // bagtype uses 1 for red and 2 for anything else: itno 0 gives 1, itno 1 or 2
                // gives 2.
                MainActivity.bagtype=itno==0?1:2;
                MainActivity.csid=csid;
                MainActivity.compid=selectedcompid;
                MainActivity.gunny_wt=gwt;
                MainActivity.gunny_rate=grate;
                MainActivity.remarks=remark;
                MainActivity.tlano=tlane;
                System.out.println("partyname :"+MainActivity.partyname);
                System.out.println("pacno :"+MainActivity.pacno);
                // finish only marks the screen to close; the code after it still runs on this
                // instance, so the widget resets below touch a closing screen, while the static
                // strings they reset outlive it.
                finish();
                Intent intent = new Intent(WeightsActivity.this, weightsentry2.class);
                startActivity(intent);
                count.setText("");
                sbno.setText("");
                remrk.setText("");
                endbno.setText("");
                lotno.setText("");
                radioGroup.check(r1.getId());
                itemradioGroup.check(red.getId());
                billtyperadiogroup.check(urn.getId());
                mark.setText("");
                enumlotno.setText("");
                gunnyrate.setText("25");
                // Gunny weight is reset to "1.0" here, where clearForm uses "1".
                gunnyweight.setText("1.0");
                red.setChecked(true);
                urn.setChecked(true);
                red.setChecked(true);
                urn.setChecked(true);
                billtypeselectedString="URN";
                itemselectedString="Red";
                namespinner.requestFocus();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(WeightsActivity.this);
                builder.setTitle("ZendeRel Alert")
                        .setMessage("Verify Data!")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                builder.show();
            }
        }else{
            // Moving to Next Page Weightsentry2 Screen Here
            Intent intent = new Intent(WeightsActivity.this, weightsentry2.class);
            finish();
            startActivity(intent);
        }
    }

}
