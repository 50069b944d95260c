/*
 * Records bag-by-bag weights for one purchase voucher in the SQLite table bagwts; every query is
 * keyed on the voucher number vno (the ordno column) and the transaction date trdate (the tdate
 * column). onCreate fills the screen from static MainActivity values and wires the listeners.
 * Leaving either weight field runs loadEntry, which checks the serial number and weight, then
 * inserts a new row or updates the row picked through rowsno. getWeighttDetails rebuilds the list
 * and the bag, gross and net totals, and getMaximumSerialNumber also proposes the next free
 * serial. The save and back buttons write voucher-wide header values into every row before
 * closing, and the editRow field and the static MainActivity values are the state these paths
 * share.
 */
package in.co.Zenderel.RedMarket;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.StringTokenizer;

public class weightsentry2 extends AppCompatActivity {
    RecyclerView rv;
    /**
     * snowt and snowt1 are two bag-weight inputs. loadEntry uses snowt and falls back to snowt1
     * only when snowt is empty or not positive. rowsno holds the serial of the bag being entered
     * or edited. bags, gw and nw show the count, gross and net totals filled by getWeighttDetails.
     */
    EditText snowt, snowt1, rowsno,lot_no,markf2,ratef2, bags,mtotbags,nw,gw;
    Button savebutton, editbutton, deletebutton, backbutton,deletefbutton;
    SearchableSpinner suppliernames;
    /**
     * supplierlist and supplierids hold at most one entry each, the party already chosen in
     * MainActivity. The marks list holds only the current mark.
     */
    ArrayList<String> marks = new ArrayList<String>();
    ArrayList<String> supplierlist = new ArrayList<String>();
    ArrayList<String> supplierids = new ArrayList<String>();
    ArrayAdapter<String> marksadaptor, supplieradaptor;
    private DataBaseInfo helper;
    /**
     * Set to 1 by getWeighttDetails as soon as the voucher has any row. onCreate reads it
     * afterwards to choose between the next free serial and the configured starting serial.
     */
    private int oldentry = 0;
    /**
     * These count taps on the edit, full-delete and row-delete buttons, which act only after
     * enough taps. loadEntry sets all three back to zero after each entry that gets past
     * validation.
     */
    private int editcount = 0;
    private int deletecount = 0;
    private int rowdelcount = 0;
    final Calendar calendar = Calendar.getInstance();
    final int year = calendar.get(Calendar.YEAR);
    final int month = calendar.get(Calendar.MONTH);
    final int day = calendar.get(Calendar.DAY_OF_MONTH);
    /**
     * -1 means the next weight is a new row. The rowsno focus listener sets it to the serial
     * number when that serial already exists for this voucher and date, and loadEntry then updates
     * that row instead of inserting.
     */
    private int editRow = -1;
    /**
     * Copied from MainActivity.vno in onCreate before any query runs. Every statement in this
     * class filters ordno by it (deleteVoucher reads MainActivity.vno directly).
     */
    private int vno = 0;
    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Bound as the tdate parameter of every query, so rows of the same voucher number on another
     * date are never touched.
     */
    String trdate = "";
    private int pcount = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weightsentry2);
        // The company name is the title when one is selected; otherwise the home title is used.
        if (MainActivity.selectedcompany_name.length() != 0) {
            getSupportActionBar().setTitle(MainActivity.selectedcompany_name);
        } else {
            getSupportActionBar().setTitle(MainActivity.hometitle);
        }
        String title2 = "Purchase Weights [ V.No: " + String.valueOf(MainActivity.vno) + " ]";
        getSupportActionBar().setSubtitle(title2);
        suppliernames = (SearchableSpinner) findViewById(R.id.we_supplierspinner);
        vno = MainActivity.vno;
        gw=(EditText)findViewById(R.id.we_gw);
        nw=(EditText)findViewById(R.id.we_nw);
        gw.clearFocus();
        lot_no=(EditText)findViewById(R.id.mainlotf);
        lot_no.setText(MainActivity.lotno);
        mtotbags=(EditText)findViewById(R.id.we_totbags);
        // The expected bag total is shown as "/ N" beside the bags count field, so the pair reads
        // as entered over expected, for example "12" beside "/ 40".
        mtotbags.setText("/ "+String.valueOf(MainActivity.tot_bags));
        markf2=(EditText)findViewById(R.id.marktf2);
        markf2.setText(MainActivity.mark);
        ratef2=(EditText)findViewById(R.id.ratef2);
        // Shows the shared bag rate formatted by MaxFuns.noDecimals.
        ratef2.setText(MaxFuns.noDecimals(MainActivity.bagrate));
        // On losing focus, the typed rate is parsed, shown again through noDecimals and stored as
        // the shared bagrate only when it is not zero. Clearing the field or typing 0 keeps the
        // previous shared rate. Text that does not parse throws before setText, so the field and
        // the shared rate both stay unchanged.
        ratef2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(!hasFocus){
                    String tmpv=ratef2.getText().toString().trim();
                    try {
                        double tmpval=Double.parseDouble(tmpv);
                        ratef2.setText(MaxFuns.noDecimals(tmpval));
                        if (tmpval!=0) {
                            MainActivity.bagrate = tmpval;
                        }
                    }
                    catch(Exception ex){}
                }
            }
        });
        // Runs on both gaining and losing focus. The mark is upper-cased and its spaces removed
        // before it is stored as the shared mark and shown again, for example "ab 12" becomes
        // "AB12".
        markf2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                String tmpt=markf2.getText().toString().trim().toUpperCase();
                tmpt = tmpt.replace(" ", "");
                MainActivity.mark=tmpt;
                markf2.setText(tmpt);
            }
        });
        bags=(EditText)findViewById(R.id.we_bags);
        trdate = MainActivity.trdate;
        savebutton = (Button) findViewById(R.id.pw2savebutton);
        editbutton = (Button) findViewById(R.id.pw2_editvoucher);
        deletebutton = (Button) findViewById(R.id.pw2_delvoucher);
        deletefbutton = (Button) findViewById(R.id.pw2_delfvoucher);
        rowsno = (EditText) findViewById(R.id.we_snotf);
        snowt = (EditText) findViewById(R.id.sn_bagwt);
        snowt1 = (EditText) findViewById(R.id.sn_bagwt1);
        backbutton = (Button) findViewById(R.id.pw_backbutton);
        // This field helper is used by loadEntry for insertBagWeights and for the next-serial
        // query after an insert. The other methods open and close their own local DataBaseInfo
        // instances.
        helper = new DataBaseInfo(this);
        rv = (RecyclerView) findViewById(R.id.acledgerrv);
        System.out.println("Transaction Date:" + trdate);
        try {
            marks.clear();
            marks.add(MainActivity.mark);

        } catch (Exception ex) {
        }

        try {
            supplierlist.clear();
            supplierids.clear();
            // When no party is chosen, the supplier spinner stays empty. Otherwise it shows only
            // that party, with its pacno kept at the same index in supplierids.
            if(MainActivity.partyname.length() != 0)
            {
                supplierlist.add(MainActivity.partyname);
                supplierids.add(String.valueOf(MainActivity.pacno));
            }
        } catch (Exception ex) {
        }
        supplieradaptor = new ArrayAdapter<String>(weightsentry2.this, android.R.layout.simple_spinner_dropdown_item, supplierlist);
        suppliernames.setAdapter(supplieradaptor);
        // The back button performs the same voucher-wide update as the save button, but without
        // enam and without first reading the mark and rate fields. It then asks whether to leave.
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This runs first so that rowsno holds the next free serial. max_no then becomes
                // the highest existing serial: rows 1 to 12 give rowsno 13 and snoto 12. If rowsno
                // does not parse, max_no stays 0.
                getMaximumSerialNumber();
                int tot_bags = 0;
                int max_no = 0;
                try {
                    String tmp = rowsno.getText().toString().trim();
                    max_no = Integer.parseInt(tmp) -1;
                } catch (Exception ex)
                {
                }
                try
                {
                    // Only rows with a non-null, non-zero net weight are counted. Rows cleared by
                    // the row-delete button have bagnwt 0 and drop out of this bag total.
                    String stmt = "select count(*) as totwts from bagwts " +
                            "where ordno=" + vno + " and tdate=? and ifnull(bagnwt,0)!=0";

                    DataBaseInfo helper = new DataBaseInfo(weightsentry2.this);
                    SQLiteDatabase sqLiteDatabase = helper.getReadableDatabase();

                    Cursor cursor = sqLiteDatabase.rawQuery(stmt, new String[]{String.valueOf(trdate)});
                    if (cursor.moveToNext())
                    {
                        tot_bags = cursor.getInt(cursor.getColumnIndexOrThrow("totwts"));
                    }
                    cursor.close();
                    sqLiteDatabase.close();
                    helper.close();

                } catch (Exception ex) {

                }
                // With no weighed bags, the header update is skipped and only the dialog is shown.
                if (tot_bags!=0){
                try
                {
                    DataBaseInfo helper = new DataBaseInfo(weightsentry2.this);
                    SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();

                    // Copies the voucher-level company, lane, lot, rate, bag type, mark, party,
                    // snoto and bag total into every row of this voucher and date. The
                    // placeholders bind in order as ccode, remarks, lotno, mark, frmrname and
                    // tdate.
                    String stmt = "update bagwts set compid=" + MainActivity.compid + ",ccode=?," +
                            "csid=" + MainActivity.csid + ",remarks=?,lane=" + MainActivity.tlano + ",lotno=?," +
                            "bagrate=" + MainActivity.bagrate + ",bagtype=" + MainActivity.bagtype + "," +
                            "mark=?,frmrname=?,pacno=" + MainActivity.pacno + "," +
                            "snoto="+max_no+",bags=" + tot_bags + " where tdate=? and ordno=" + vno;
                    System.out.println("UPDATE:" + stmt);

                    // rawQuery is used to run the UPDATE. The cursor has to be moved for the
                    // statement to execute. An update returns no rows, so getLong(0) is read only
                    // when a row came back, and the cursor and database are closed after it.
                    Cursor cursor = sqLiteDatabase.rawQuery(stmt, new String[]{
                            String.valueOf(MainActivity.selected_company_code),
                            String.valueOf(MainActivity.remarks),
                            String.valueOf(MainActivity.lotno),
                            String.valueOf(MainActivity.mark),
                            String.valueOf(MainActivity.partyname),
                            String.valueOf(trdate)});
                    cursor.moveToFirst();
                    long recs = cursor.getCount() > 0 ? cursor.getLong(0) : 0;
                    cursor.close();
                    long rcount = cursor.getCount();

                    sqLiteDatabase.close();
                    helper.close();
                } catch (Exception ex) {
                }}
                // The dialog is shown whether or not the update ran or failed. Yes closes the
                // activity, and No leaves the user on the screen.
                new AlertDialog.Builder(weightsentry2.this)
                        .setTitle("ZendeRel Alert")
                        .setMessage("Save Weights")
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                finish();
                            }
                        })
                        .setNegativeButton(android.R.string.no, null).show();

            }
        });
        // rowsno starts disabled. It is enabled and focused on the third tap, or on the first tap
        // when MainActivity.oldlots is 0. Typing a serial there and leaving the field triggers the
        // existing-row lookup.
        editbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editcount++;
                if (editcount > 2) {
                    rowsno.setEnabled(true);
                    rowsno.requestFocus();
                } else {
                    if (MainActivity.oldlots == 0) {
                        rowsno.setEnabled(true);
                        rowsno.requestFocus();
                    }
                }
            }
        });
        // The save button does the same as the back button, but first takes the typed mark and
        // rate into the shared values and also writes enam from MainActivity.pnam.
        savebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refreshes the list and sets rowsno to the next free serial, so max_no below is
                // the highest serial in use, for example 13 - 1 = 12.
                getMaximumSerialNumber();
                int tot_bags = 0;
                int max_no = 0;
                try {
                    String tmp = rowsno.getText().toString().trim();
                    max_no = Integer.parseInt(tmp) -1;
                } catch (Exception ex)
                {
                }
                // Counts the rows with a real net weight. This count becomes the bags value
                // written to every row.
                try
                {
                    String stmt = "select count(*) as totwts from bagwts " +
                            "where ordno=" + vno + " and tdate=? and ifnull(bagnwt,0)!=0";

                    DataBaseInfo helper = new DataBaseInfo(weightsentry2.this);
                    SQLiteDatabase sqLiteDatabase = helper.getReadableDatabase();

                    Cursor cursor = sqLiteDatabase.rawQuery(stmt, new String[]{String.valueOf(trdate)});
                    if (cursor.moveToNext())
                    {
                        tot_bags = cursor.getInt(cursor.getColumnIndexOrThrow("totwts"));
                    }
                    cursor.close();
                    sqLiteDatabase.close();
                    helper.close();

                } catch (Exception ex) {

                }
                // The mark and rate typed on screen are read directly and taken into the shared
                // values as their focus listeners would, so a value still being edited is saved
                // even if its listener never fired.
                String f_mark=markf2.getText().toString().trim();
                // Upper-casing and removing spaces here matches the mark field's own focus
                // listener, so "ab 12" is stored as "AB12".
                f_mark=f_mark.toUpperCase();
                MainActivity.mark=f_mark.replace(" ", "");
                double f_rate=0;
                try {
                    String tmp2= ratef2.getText().toString().trim();
                    f_rate=Double.parseDouble(tmp2);
                } catch (Exception ex){

                }
                // A zero or unparsable rate leaves the previous shared bagrate in place. The
                // f_rate placed in the SQL below can still be 0, but the later bagrate assignment
                // uses the shared value.
                if (f_rate!=0) {
                    MainActivity.bagrate = f_rate;
                }
                // As with the back button, the header update is skipped when no weighed bag exists
                // for this voucher and date.
                if (tot_bags!=0){
                try
                {
                    DataBaseInfo helper = new DataBaseInfo(weightsentry2.this);
                    SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();

                    // mark and bagrate each appear twice in this SET list, and the later one wins:
                    // MainActivity.mark and bagrate, which now hold the typed values. The bound
                    // parameters follow placeholder order: ccode, enam, f_mark, remarks, lotno,
                    // MainActivity.mark, frmrname, tdate. Adding or removing a placeholder means
                    // reordering the array below to match.
                    String stmt = "update bagwts set compid=" + MainActivity.compid + ",ccode=?," +
                            "enam=?,mark=?,bagrate="+f_rate+"," +
                            "csid=" + MainActivity.csid + ",remarks=?,lane=" + MainActivity.tlano + ",lotno=?," +
                            "bagrate=" + MainActivity.bagrate + ",bagtype=" + MainActivity.bagtype + "," +
                            "mark=?,frmrname=?,pacno=" + MainActivity.pacno + "," +
                            "snoto="+max_no+",bags=" + tot_bags + " where tdate=? and ordno=" + vno;
                    System.out.println("UPDATE:" + stmt);

                    Cursor cursor = sqLiteDatabase.rawQuery(stmt, new String[]{
                            String.valueOf(MainActivity.selected_company_code),
                            String.valueOf(MainActivity.pnam),
                            f_mark,
                            String.valueOf(MainActivity.remarks),
                            String.valueOf(MainActivity.lotno),
                            String.valueOf(MainActivity.mark),
                            String.valueOf(MainActivity.partyname),
                            String.valueOf(trdate)});
                    // Moving the cursor runs the update. getLong(0) is read only when a row came
                    // back, so the closes below run.
                    cursor.moveToFirst();
                    long recs = cursor.getCount() > 0 ? cursor.getLong(0) : 0;
                    cursor.close();
                    long rcount = cursor.getCount();

                    sqLiteDatabase.close();
                    helper.close();
                } catch (Exception ex) {
                }}
                // The success message appears even when the count was zero or the update threw,
                // because both cases end silently before this point.
                new AlertDialog.Builder(weightsentry2.this)
                        .setTitle("ZendeRel Alert")
                        .setMessage("Weights Sucessfully Saved")
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                finish();
                            }
                        })
                        .setNegativeButton(android.R.string.no, null).show();

            }
        });
        // On gaining focus, the whole text is selected so typing replaces the old weight. On
        // losing focus, the weight is checked and, if it is non-zero, passed to loadEntry.
        snowt1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    ((EditText) view).selectAll();
                } else {
                    int cprocess=1;
                    int tcount=0;
                    // with half weights only a decimal part of 0 or 5 is accepted
                    if (MainActivity.halfwt==1) {
                        String fno = snowt1.getText().toString().trim();
                        // Splitting on "." leaves the decimal part as the second token. For
                        // example, "25.5" gives 5 and is accepted, "25.0" gives 0 and is accepted,
                        // and "25.3" gives 3, which clears the field and shows the alert.
                        StringTokenizer xst = new StringTokenizer(fno, ".", false);
                        while (xst.hasMoreTokens()) {
                            String tokenValue = xst.nextToken();
                            tcount++;
                            if (tcount==2){
                                try
                                {
                                    int dpart=Integer.parseInt(tokenValue);
                                    if (dpart!=0){
                                        if (dpart<5) {
                                            cprocess=0;
                                            snowt1.setText("");
                                            AlertDialog.Builder builder2 = new AlertDialog.Builder(weightsentry2.this);
                                            builder2.setTitle("ZendeRel Diagnostics")
                                                    .setMessage("Invalid Decimal Part")
                                                    .setCancelable(false)
                                                    .setIcon(R.drawable.ic_error_outline_black_24dp)
                                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                            dialogInterface.dismiss();
                                                        }
                                                    });
                                            builder2.show();
                                            // After a rejected decimal, the list is rebuilt and
                                            // rowsno is reset to the next free serial while the
                                            // user re-enters the weight.
                                            getMaximumSerialNumber();
                                        }
                                        else if (dpart>5) {
                                            cprocess=0;
                                            snowt1.setText("");
                                            AlertDialog.Builder builder2 = new AlertDialog.Builder(weightsentry2.this);
                                            builder2.setTitle("ZendeRel Diagnostics")
                                                    .setMessage("Invalid Decimal Part")
                                                    .setCancelable(false)
                                                    .setIcon(R.drawable.ic_error_outline_black_24dp)
                                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                            dialogInterface.dismiss();
                                                        }
                                                    });
                                            builder2.show();
                                            getMaximumSerialNumber();
                                        }
                                    }
                                }
                                catch (Exception ex2){}
                            }
                        }
                    }
                    // cprocess stays 1 unless the decimal part was rejected. An empty field,
                    // unparsable text or 0 skips loadEntry, so simply tabbing through an empty
                    // field saves nothing.
                    if (cprocess==1)
                    {
                        String bwtt = snowt1.getText().toString().trim();
                        System.out.println("bagwt1:" + bwtt);
                        try {
                            double bwt = Double.parseDouble(bwtt);
                            if (bwt!=0) {
                                loadEntry();
                            }
                        }
                        catch (Exception ex){}
                    }
                }
            }
        });
        // This listener mirrors the snowt1 listener for the first weight field, with the same
        // half-weight check before loadEntry.
        snowt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    ((EditText) view).selectAll();
                } else {
                    int cprocess=1;
                    int tcount=0;
                    if (MainActivity.halfwt==1) {
                        String fno = snowt.getText().toString().trim();
                        StringTokenizer xst = new StringTokenizer(fno, ".", false);
                        while (xst.hasMoreTokens()) {
                            String tokenValue = xst.nextToken();
                            tcount++;
                            if (tcount==2){
                                try
                                {
                                    int dpart=Integer.parseInt(tokenValue);
                                    if (dpart!=0){

                                        if (dpart<5) {
                                            cprocess=0;
                                            snowt.setText("");
                                            AlertDialog.Builder builder2 = new AlertDialog.Builder(weightsentry2.this);
                                            builder2.setTitle("ZendeRel Diagnostics")
                                                    .setMessage("Invalid Decimal Part")
                                                    .setCancelable(false)
                                                    .setIcon(R.drawable.ic_error_outline_black_24dp)
                                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                            dialogInterface.dismiss();
                                                        }
                                                    });
                                            builder2.show();
                                            getMaximumSerialNumber();
                                        }
                                        else if (dpart>5) {
                                            cprocess=0;
                                            snowt.setText("");
                                            AlertDialog.Builder builder2 = new AlertDialog.Builder(weightsentry2.this);
                                            builder2.setTitle("ZendeRel Diagnostics")
                                                    .setMessage("Invalid Decimal Part")
                                                    .setCancelable(false)
                                                    .setIcon(R.drawable.ic_error_outline_black_24dp)
                                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                            dialogInterface.dismiss();
                                                        }
                                                    });
                                            builder2.show();
                                            getMaximumSerialNumber();
                                        }
                                    }
                                }
                                catch (Exception ex2){}
                            }
                        }
                    }
                    if (cprocess==1)
                    {
                        String bwtt = snowt.getText().toString().trim();
                        System.out.println("bagwt2:" + bwtt);
                        try {
                            double bwt = Double.parseDouble(bwtt);
                            if (bwt!=0) {
                                loadEntry();
                            }
                        }
                        catch (Exception ex){}
                    }
                }
            }
        });
        // This listener has an empty body. The bags field is only written by getWeighttDetails.
        bags.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
            }
        });
        // On leaving the serial field, the typed serial is looked up in this voucher. A match
        // shows that row's gross weight in snowt and sets editRow, so the next weight entered
        // replaces it. No match, or text that does not parse, leaves editRow at -1 and resets
        // rowsno to the next free serial.
        rowsno.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // pcount counts every focus change of rowsno, both gains and losses.
                pcount++;
                if (!hasFocus) {
                    System.out.println("focus lost rowsno");
                    // editRow is cleared before the lookup so that a failed lookup leaves the
                    // screen in insert mode.
                    editRow = -1;
                    int ordno = vno;
                    int selectedrow=0;
                    try
                    {
                        String tmpv=rowsno.getText().toString().trim();
                        selectedrow=Integer.parseInt(tmpv);
                        System.out.println("selected row :"+String.valueOf(selectedrow));
                    }
                    catch (Exception ex){}
                    try {
                        // The gross weight is the sum of the two weight columns, bagwt and bagwtw.
                        // loadEntry fills only one of them for each row, according to the item or
                        // bag type.
                        String stmt = "select sno,(bagwt+bagwtw) as bagwt from bagwts where ordno=" + ordno +" and tdate=? and sno=" + selectedrow;
                        System.out.println("RECEIVED ROW WT:" + stmt);
                        DataBaseInfo helper = new DataBaseInfo(weightsentry2.this);
                        SQLiteDatabase sqLiteDatabase = helper.getReadableDatabase();
                        Cursor cursor = sqLiteDatabase.rawQuery(stmt, new String[]{String.valueOf(trdate)});
                        // The weight is formatted with 3 passed to MaxFuns.ReturnQuantity. Only a
                        // found row sets editRow.
                        if (cursor.moveToNext()) {
                            double bagw_t = cursor.getDouble(cursor.getColumnIndexOrThrow("bagwt"));
                            snowt.setText(MaxFuns.ReturnQuantity(String.valueOf(bagw_t),3));
                            editRow=selectedrow;
                        }
                        cursor.close();
                        sqLiteDatabase.close();
                        helper.close();
                    }
                    catch (Exception ex){}
                    // editRow is still negative only when no row with that serial exists for this
                    // voucher and date.
                    if (editRow<0) {
                        try {
                            DataBaseInfo helper = new DataBaseInfo(weightsentry2.this);
                            SQLiteDatabase sqLiteDatabase = helper.getReadableDatabase();
                            String stmt = "select sno from bagwts where ordno=" + ordno + " and tdate=? and sno=" + selectedrow;
                            System.out.println("RECEIVED:" + stmt);
                            Cursor cursor = sqLiteDatabase.rawQuery(stmt, new String[]{String.valueOf(trdate)});

                            while (cursor.moveToNext()) {
                                importsaledisplaymodel Psdmodel1 = new importsaledisplaymodel();
                                int idc = cursor.getInt(cursor.getColumnIndexOrThrow("sno"));
                            }
                            cursor.close();
                            sqLiteDatabase.close();
                            helper.close();
                        } catch (Exception ex) {
                        }
                        System.out.println("editrow : " + String.valueOf(editRow));
                        // Replaces whatever serial was typed with max(sno)+1, so a new row can
                        // only take the next serial in sequence.
                        getMaximumSerialNumber();
                    }
                } else {
                    System.out.println("focus gain");
                    ((EditText) view).selectAll();
                }
            }
        });
        // The confirmation appears only from the sixth tap on. The counter is reset only in
        // loadEntry, so once the count passes 5 every further tap asks again.
        deletefbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deletecount++;
                if (deletecount > 5) {
                    new AlertDialog.Builder(weightsentry2.this)
                            .setTitle("ZendeRel Alert")
                            .setMessage("Do You Want to Delete Complete Voucher?")
                            .setIcon(R.drawable.ic_error_outline_black_24dp)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // continue with delete
                                    deleteVoucher();
                                }
                            })
                            .setNegativeButton(android.R.string.no, null).show();
                }
            }
        });
        // From the sixth tap, the row named in rowsno keeps its serial but has all its weight,
        // net, gunny rate and gunny weight columns set to 0. The row stays listed with weight 0,
        // is no longer counted as a bag by getWeighttDetails, and is excluded by the save count
        // because bagnwt is 0.
        deletebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rowdelcount++;
                if (rowdelcount > 5) {
                    // twt1 only decides where focus goes afterwards. If snowt held a weight, focus
                    // moves to snowt1, and otherwise to snowt.
                    double twt1 = 0;
                    try {
                        String tp1 = snowt.getText().toString().trim();
                        twt1 = Double.parseDouble(tp1);
                    } catch (Exception ex) {
                    }
                    try {
                        String tp1 = snowt1.getText().toString().trim();
                        double ffx = Double.parseDouble(tp1);
                    } catch (Exception ex) {
                    }
                    int ordno = vno;
                    System.out.println("delete voucher:" + String.valueOf(ordno));
                    // The zeroing and list refresh run only for a positive voucher number. The
                    // serial reset and field clearing below run either way.
                    if (ordno > 0) {
                        int rid=0;
                        try {
                            String tmp = rowsno.getText().toString().trim();
                            rid = Integer.parseInt(tmp);
                        }
                        catch (Exception ex){}
                        // rid comes from rowsno, so this targets the serial currently shown, for
                        // example one loaded through the edit button.
                        try {
                            DataBaseInfo helper = new DataBaseInfo(weightsentry2.this);
                            SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();
                            String stmt = "update bagwts set compid=" + MainActivity.compid + ",ccode=?," +
                                    "bagwt=0,bagwtw=0,bagnwt=0,bagfwt=0,gunnyrate=0,gunnywt=0 where tdate=? and ordno=" + ordno +" and sno="+rid;

                            System.out.println("UPDATE:" + stmt);
                            Cursor cursor = sqLiteDatabase.rawQuery(stmt, new String[]{
                                    String.valueOf(MainActivity.selected_company_code),
                                    String.valueOf(trdate)});
                            // Moving the cursor runs the update. The read is skipped on the empty
                            // result, so the closes below run.
                            cursor.moveToFirst();
                            long recs = cursor.getCount() > 0 ? cursor.getLong(0) : 0;
                            cursor.close();
                            long rcount = cursor.getCount();
                            sqLiteDatabase.close();
                            helper.close();
                        } catch (Exception ex) {
                        }
                        // The list is rebuilt here and again by getMaximumSerialNumber just below,
                        // which also resets rowsno to the next free serial.
                        try {
                            ArrayList<purchaseweightsdisplaymodel> result = getWeighttDetails();
                            System.out.println("OutResult:" + result.size());
                            rv.setLayoutManager(new LinearLayoutManager(weightsentry2.this));
                            weightsdisplayadaptor wdadaptor = new weightsdisplayadaptor(weightsentry2.this, result);
                            rv.setAdapter(wdadaptor);
                        } catch (Exception ex) {
                        }
                    }
                    getMaximumSerialNumber();
                    if (twt1 != 0) {
                        snowt.setText("");
                        snowt1.setText("");
                        snowt1.requestFocus();
                    } else {
                        snowt.setText("");
                        snowt1.setText("");
                        snowt.requestFocus();
                    }
                }
            }
        });
        // This first load also sets oldentry when rows exist, so it must run before the oldentry
        // check below.
        try {
            ArrayList<purchaseweightsdisplaymodel> result = getWeighttDetails();
            System.out.println("OutResult:" + result.size());
            rv.setLayoutManager(new LinearLayoutManager(weightsentry2.this));
            weightsdisplayadaptor wdadaptor = new weightsdisplayadaptor(weightsentry2.this, result);
            rv.setAdapter(wdadaptor);
        } catch (Exception ex) {
        }
            // Serial entry stays locked until the edit button enables it.
            rowsno.setEnabled(false);
            // An existing voucher, or one with no configured starting serial, continues from
            // max(sno)+1. A new voucher with startingslno set starts there, for example
            // startingslno 101 puts 101 in rowsno.
            if (oldentry == 1) {
                getMaximumSerialNumber();
            } else {
                if (MainActivity.startingslno == 0) {
                    getMaximumSerialNumber();
                } else {
                    rowsno.setText(String.valueOf(MainActivity.startingslno));
                }
            }
        }
        /**
         * Deletes every row of the voucher for the date and closes the activity. It reads vno and
         * trdate straight from MainActivity into locals that shadow the fields. If the delete
         * throws, the activity stays open.
         */
        private void deleteVoucher ()
        {
            String trdate = MainActivity.trdate;
            int vno = MainActivity.vno;
            try {
                DataBaseInfo helper = new DataBaseInfo(weightsentry2.this);
                SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();
                // The date is bound as a parameter while the voucher number is concatenated into
                // the SQL.
                String stmt = "delete from bagwts where tdate=? and ordno=" + vno;
                System.out.println("UPDATE:" + stmt);
                // Moving the cursor runs the DELETE.
                Cursor cursor = sqLiteDatabase.rawQuery(stmt, new String[]{String.valueOf(trdate)});
                cursor.moveToFirst();
                cursor.close();
                long rcount = cursor.getCount();
                sqLiteDatabase.close();
                helper.close();
                // finish is reached only when the delete and the closes did not throw.
                finish();
            } catch (Exception ex) {
            }
        }

        /**
         * Saves one bag weight. It checks the serial against the configured range and the weight
         * against hard limits, then inserts a new row or updates the row in editRow. It pushes the
         * header values to the whole voucher, resets the counters and the serial field, and
         * refreshes the list and totals.
         */
        private void loadEntry () {
            int inserted = 0;
            int s_vno = vno;
            int s_ws_no = 0;
            double s_bwt = 0f;
            int ordno = s_vno;
            System.out.println("vno :" + s_vno);
            // A blank or unparsable rowsno leaves s_ws_no at 0. That value fails the range check
            // when a range is set, and otherwise fails the positive check for new rows further
            // down.
            try {
                String tmp = rowsno.getText().toString();
                s_ws_no = Integer.parseInt(tmp);
            } catch (Exception ex) {
                System.out.println("Getting rowsno:" + ex.toString());
            }
            // When both starting and ending serials are configured, the accepted range is
            // startingslno to endingslno + 4 inclusive. For 101 and 150, serials 101 to 154 pass,
            // while 100 or 155 show the alert and return without saving, leaving the weight fields
            // as typed.
            int maxno=MainActivity.endingslno+4;
            if (MainActivity.startingslno>0&&MainActivity.endingslno>0) {
                if ((s_ws_no<MainActivity.startingslno)||(s_ws_no>maxno)) {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                    builder2.setTitle("ZendeRel Alert")
                            .setMessage("Serial Number Not allowed")
                            .setCancelable(false)
                            .setIcon(R.drawable.ic_error_outline_black_24dp)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                    builder2.show();
                    return;
                }
            }
            System.out.println("ws_no :" + s_ws_no);
            // The weight comes from snowt, or from snowt1 when snowt is empty, unparsable or not
            // positive.
            try {
                String tmp = snowt.getText().toString();
                s_bwt = Double.parseDouble(tmp);
            } catch (Exception ex) {
                System.out.println("Getting snowt:" + ex.toString());
            }
            if (s_bwt <= 0f) {
                try {
                    String tmp = snowt1.getText().toString();
                    s_bwt = Double.parseDouble(tmp);
                } catch (Exception ex) {
                    System.out.println("Getting snowt:" + ex.toString());
                }
            }
            // Weights of 10 or below, or above 80, are refused and both weight fields are cleared.
            // For example, 9 or 85 saves nothing.
            if (s_bwt <= 10) {
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                builder2.setTitle("ZendeRel Alert")
                        .setMessage("Bag Weight NOT Accept")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                builder2.show();
                snowt.setText("");
                snowt1.setText("");
                return;
            }
            if (s_bwt > 80) {
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                builder2.setTitle("ZendeRel Alert")
                        .setMessage("Bag Weight NOT Accept")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                builder2.show();
                snowt.setText("");
                snowt1.setText("");
                return;
            }
            // These two checks only warn, and saving continues. For example, 12 shows "too low"
            // and 65 shows "too high", but both are still stored.
            if (s_bwt <= 15) {
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                builder2.setTitle("ZendeRel Alert")
                        .setMessage("Bag Weight is Too low")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                builder2.show();
            }
            if (s_bwt > 60) {
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                builder2.setTitle("ZendeRel Alert")
                        .setMessage("Bag Weight is Too High")
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                builder2.show();
            }
            System.out.println("editRow :" + editRow);
            System.out.println("bwt :" + s_bwt);
            String stmt = "";
            // A new row also needs a positive voucher number and serial. An empty rowsno with no
            // configured range reaches this check as 0 and is refused here.
            if (editRow < 0) {
                if (s_vno <= 0 || s_ws_no <= 0 || s_bwt <= 0) {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                    builder2.setTitle("ZendeRel Alert")
                            .setMessage("Verify Voucher Number/Bag Weight & Try Again")
                            .setCancelable(false)
                            .setIcon(R.drawable.ic_error_outline_black_24dp)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                    builder2.show();
                    return;
                }
            }
            // The insert path. editRow is -1 unless the rowsno lookup matched an existing serial.
            if (editRow <= 0) {
                try {
                    BagWtModel model = new BagWtModel();
                    model.setPacno(MainActivity.pacno);
                    model.setTdate(trdate);
                    model.setMark(MainActivity.mark);
                    model.setEnam("");
                    model.setSnofrom(MainActivity.startingslno);
                    model.setSnoto(MainActivity.endingslno);
                    model.setLotno(MainActivity.lotno);
                    model.setLane(MainActivity.tlano);
                    model.setFacno(0);
                    model.setPcrate(0);
                    model.setSno(s_ws_no);
                    model.setCcode(MainActivity.selected_company_code);
                    // reditem decides which weight column holds the gross weight: bagwt for 0, and
                    // bagwtw otherwise. The bagtype and bagnwt set here are replaced further down
                    // by MainActivity.bagtype and net_wt, so only the column split survives.
                    if (MainActivity.reditem == 0) {
                        model.setBagnwt(s_bwt);
                        model.setBagwt(s_bwt);
                        model.setBagwtw(0);
                        model.setBagtype(1);
                    } else {
                        model.setBagwt(0);
                        model.setBagwtw(s_bwt);
                        model.setBagtype(2);
                        model.setBagnwt(s_bwt);
                    }
                    // The net weight is gross minus the shared gunny weight, for example 52.5 -
                    // 0.5 = 52.0. It is stored as bagnwt, which the save count later tests against
                    // 0.
                    double net_wt = s_bwt - MainActivity.gunny_wt;
                    model.setCcode(MainActivity.selected_company_code);
                    model.setOrdno(s_vno);
                    model.setUmobileno(MainActivity.mPhoneNumber);
                    model.setBags(MainActivity.tot_bags);
                    model.setBagrate(MainActivity.bagrate);
                    model.setGunnywt(MainActivity.gunny_wt);
                    model.setGunnyrate(MainActivity.gunny_rate);
                    model.setUserid(MainActivity.homeusername);
                    model.setCsid(MainActivity.csid);
                    model.setBagnwt(net_wt);
                    model.setCompid(MainActivity.compid);
                    model.setF_name(MainActivity.partyname);
                    model.setE_name(MainActivity.expname);
                    model.setBagtype(MainActivity.bagtype);
                    model.setGunnywt(MainActivity.gunny_wt);
                    model.setGunnyrate(MainActivity.gunny_rate);
                    model.setRemarks(MainActivity.remarks);
                    model.setBagrate(MainActivity.bagrate);
                    model.setBags(MainActivity.tot_bags);
                    // Only a positive return from insertBagWeights counts as inserted. That count
                    // triggers the serial and list refresh after the branches.
                    int kk = helper.insertBagWeights(model);
                    if (kk > 0) {
                        inserted++;
                    }
                    // After each insert, the current remarks, rate, mark and bag type are written
                    // to every row of this voucher and date, so earlier rows follow the latest
                    // header values.
                    String ustmt="update bagwts set compid="+MainActivity.compid+",ccode=?,"+
                    "remarks=?,bagrate="+MainActivity.bagrate+","+
                    " mark=?, bagtype="+MainActivity.bagtype+" where tdate=? and ordno="+s_vno;
                    System.out.println("updates:" + ustmt);
                    DataBaseInfo helper1 = new DataBaseInfo(this);
                    SQLiteDatabase sqLiteDatabase = helper1.getWritableDatabase();
                    Cursor cursor = sqLiteDatabase.rawQuery(ustmt, new String[]{
                            String.valueOf(MainActivity.selected_company_code),
                            String.valueOf(MainActivity.remarks),
                            String.valueOf(MainActivity.mark),
                            String.valueOf(trdate)});
                    cursor.moveToFirst();
                    cursor.close();
                    sqLiteDatabase.close();
                    helper1.close();
                } catch (Exception ex) {
                }
            } else {
                // The update path rewrites only the row whose serial is editRow, with the same net
                // = gross - gunny_wt rule as an insert.
                try {
                    double net_wt = s_bwt - MainActivity.gunny_wt;
                    // Here the bag type, not reditem, picks the column. Type 1 stores the weight
                    // in bagwt and zeroes bagwtw, and any other type does the reverse.
                    if (MainActivity.bagtype != 1) {
                        stmt = "update bagwts set compid=" + MainActivity.compid + ",ccode=?," +
                                "remarks=?,bagtype=" + MainActivity.bagtype + ",pacno=" + MainActivity.pacno + "," +
                                "bagwt=" + 0 + ",bagwtw=" + s_bwt + ",bagnwt=" + net_wt +
                                " where tdate=? and ordno='" + ordno + "' and sno=" + editRow;
                    }
                    else
                    {
                        stmt = "update bagwts set compid=" + MainActivity.compid + ",ccode=?," +
                                "remarks=?,bagtype=" + MainActivity.bagtype + ", pacno=" + MainActivity.pacno + "," +
                                "bagwt=" + s_bwt + ",bagwtw=" + 0 + ",bagnwt=" + net_wt +
                                " where tdate=? and ordno='" + ordno + "' and sno=" + editRow;

                    }
                    System.out.println(stmt);
                    DataBaseInfo helper = new DataBaseInfo(this);
                    SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();
                    Cursor cursor = sqLiteDatabase.rawQuery(stmt, new String[]{
                            String.valueOf(MainActivity.selected_company_code),
                            String.valueOf(MainActivity.remarks),
                            String.valueOf(trdate)});
                    // The inserted count grows on this path only if the cursor has a first row.
                    // The list and serial refresh for edits also comes from getMaximumSerialNumber
                    // below.
                    if (cursor != null && cursor.moveToFirst()) {
                        inserted++;
                    }
                    cursor.close();
                    sqLiteDatabase.close();
                    helper.close();
                } catch (Exception ex) {
                    System.out.println("updating weight:" + ex.toString());
                }
                try {
                    String ustmt = "update bagwts set compid=" + MainActivity.compid + ",ccode=?," +
                            "remarks=?,bagrate=" + MainActivity.bagrate + "," +
                            " mark=?, bagtype=" + MainActivity.bagtype + " where tdate=? and ordno=" + s_vno;
                    System.out.println("updates:" + ustmt);
                    DataBaseInfo helper1 = new DataBaseInfo(this);
                    SQLiteDatabase sqLiteDatabase = helper1.getWritableDatabase();
                    Cursor cursor = sqLiteDatabase.rawQuery(ustmt, new String[]{
                            String.valueOf(MainActivity.selected_company_code),
                            String.valueOf(MainActivity.remarks),
                            String.valueOf(MainActivity.mark),
                            String.valueOf(trdate)});
                    cursor.moveToFirst();
                    cursor.close();
                    sqLiteDatabase.close();
                    helper1.close();
                } catch (Exception ex) {
                }
                // The edit is finished: the weight fields are cleared, and editRow goes back to -1
                // so the next weight becomes a new row.
                snowt.setText("");
                snowt1.setText("");
                try {
                    editRow = -1;
                    getMaximumSerialNumber();
                } catch (Exception ex) {
                }
            }
            // Every entry that gets past validation resets the tap counters, so the edit and
            // delete buttons need their full number of taps again, and serial entry is locked once
            // more.
            editcount = 0;
            deletecount = 0;
            rowdelcount = 0;
            rowsno.setEnabled(false);
            System.out.println("i am here-2");

            System.out.println("modified insertion:" + String.valueOf(inserted));
            editRow = -1;

            // After an insert, the fields are cleared, rowsno is set to the next free serial and
            // the list is rebuilt. This block reuses the field helper instead of opening a new
            // one.
            if (inserted != 0) {
                int itsno = 0;
                rowsno.setText("");
                snowt.setText("");
                snowt1.setText("");
                int s_vno1 = vno;
                // The next serial is max(sno)+1, and ifnull makes it 1 for a voucher with no rows.
                // For example, rows 1 to 7 give 8. It is not checked against endingslno here;
                // loadEntry checks it when the next weight is entered.
                stmt = "select ifnull(max(sno),0)+1 as sno from bagwts where ordno=" + s_vno1 + " and tdate=?";
                System.out.println(stmt);
                SQLiteDatabase sqLiteDatabase = helper.getReadableDatabase();
                System.out.println("ITEMSNO:" + stmt);
                Cursor cursor = sqLiteDatabase.rawQuery(stmt, new String[]{String.valueOf(trdate)});
                if (cursor != null && cursor.moveToFirst()) {
                    itsno = cursor.getInt(cursor.getColumnIndexOrThrow("sno"));
                    System.out.println("Maximum Number:" + String.valueOf(itsno));
                    rowsno.setText(String.valueOf(itsno));
                }
                cursor.close();
                sqLiteDatabase.close();
                try
                {
                    ArrayList<purchaseweightsdisplaymodel> result = getWeighttDetails();
                    System.out.println("OutResult:" + result.size());
                    rv.setLayoutManager(new LinearLayoutManager(weightsentry2.this));
                    weightsdisplayadaptor wdadaptor = new weightsdisplayadaptor(weightsentry2.this, result);
                    rv.setAdapter(wdadaptor);
                } catch (Exception ex) {}
            }
            // Every path that was not refused earlier ends here, so rowsno always finishes on the
            // next free serial and the totals are current.
            getMaximumSerialNumber();
        }


        /**
         * Rebuilds the weights list, which through getWeighttDetails also refreshes the totals and
         * oldentry, then writes max(sno)+1 for this voucher and date into rowsno. The list rebuild
         * is outside the try, so a failing query there propagates to the caller. A failure in the
         * serial query leaves rowsno as it was.
         */
        public void getMaximumSerialNumber () {
            ArrayList<purchaseweightsdisplaymodel> result = getWeighttDetails();
            System.out.println("OutResult:" + result.size());
            rv.setLayoutManager(new LinearLayoutManager(weightsentry2.this));
            weightsdisplayadaptor wdadaptor = new weightsdisplayadaptor(weightsentry2.this, result);
            rv.setAdapter(wdadaptor);

            int s_vno = vno;
            int itsno = 0;
            try {
                // ifnull turns a missing max into 0, so an empty voucher proposes serial 1.
                String stmt = "select ifnull(max(sno),0)+1 as sno from bagwts where ordno=" + s_vno + " and tdate=?";
                System.out.println(stmt);
                DataBaseInfo helper = new DataBaseInfo(weightsentry2.this);
                SQLiteDatabase sqLiteDatabase = helper.getReadableDatabase();
                System.out.println("ITEMSNO:" + stmt);
                Cursor cursor = sqLiteDatabase.rawQuery(stmt, new String[]{String.valueOf(trdate)});
                if (cursor != null && cursor.moveToFirst()) {
                    itsno = cursor.getInt(cursor.getColumnIndexOrThrow("sno"));
                    System.out.println("Maximum Number:" + String.valueOf(itsno));
                    rowsno.setText(String.valueOf(itsno));
                }
                cursor.close();
                sqLiteDatabase.close();
                helper.close();
            } catch (Exception ex) {
            }
        }

        /**
         * Reads every row of the voucher for the date, newest serial first, into display models
         * holding the serial and gross weight. It also sets the bags, gross and net fields and
         * marks oldentry. Nothing here catches exceptions, so callers that need to survive a
         * failed query wrap the call themselves.
         */
        public ArrayList<purchaseweightsdisplaymodel> getWeighttDetails () {
            int ordno = vno;
            int rvalue = 0;
            int bagcount=0;
            double totweight=0;
            ArrayList<purchaseweightsdisplaymodel> totalresult = new ArrayList<purchaseweightsdisplaymodel>();
            DataBaseInfo helper = new DataBaseInfo(this);
            SQLiteDatabase sqLiteDatabase = helper.getReadableDatabase();
            // ifnull on both columns makes a row with one empty weight column still report the
            // other, where a plain sum would be NULL.
            String stmt = "select sno,(ifnull(bagwt,0)+ifnull(bagwtw,0)) as bagwt,bagnwt,bagfwt from bagwts where ordno=" + ordno + " and tdate=? order by sno desc";
            System.out.println("RECEIVED:" + stmt);
            Log.d("saved weights:", stmt);
            Cursor cursor = sqLiteDatabase.rawQuery(stmt, new String[]{String.valueOf(trdate)});
            // Any row at all, even one zeroed by the row-delete button, marks the voucher as
            // existing through oldentry.
            while (cursor.moveToNext()) {
                rvalue++;
                oldentry = 1;
                purchaseweightsdisplaymodel purchaseweightsdisplaymodel = new purchaseweightsdisplaymodel();
                int snoid = cursor.getInt(cursor.getColumnIndexOrThrow("sno"));
                purchaseweightsdisplaymodel.setSno(snoid);
                double qty = cursor.getDouble(cursor.getColumnIndexOrThrow("bagwt"));
                // Only rows with a non-zero gross weight count as bags. Zeroed rows stay in the
                // list but add neither a bag nor any weight.
                if (qty!=0){
                    bagcount++;
                }
                totweight=totweight+qty;
                System.out.println("bagwt:"+qty);
                purchaseweightsdisplaymodel.setRweight(qty);
                totalresult.add(purchaseweightsdisplaymodel);
            }
            cursor.close();
            sqLiteDatabase.close();
            // The gunny weight is taken off once for each counted bag. For example, weights 50, 0
            // and 52 with a gunny weight of 0.5 give 2 bags, a gross of 102 and a net of 102 - 2 ×
            // 0.5 = 101.
            double ntwt=totweight-(bagcount*MainActivity.gunny_wt);
            // The net total is prefixed with "/" so it reads against the gross total beside it.
            // Both are formatted with 2 passed to MaxFuns.ReturnQuantity.
            nw.setText("/"+MaxFuns.ReturnQuantity(String.valueOf(ntwt),2));
            bags.setText(String.valueOf(bagcount));
            gw.setText(MaxFuns.ReturnQuantity(String.valueOf(totweight),2));
            return totalresult;
        }
    }
