/*
 * Runs a sales-entry screen that records the weight of each bag on a voucher into the local bagwts
 * table and lists those rows with running totals. A voucher is keyed by company code, date and
 * voucher number, and each bag is one row with its own serial number. The header fields (exporter,
 * farmer, rates, bag count, deduction and per-bag charges) are copied onto every row of the
 * voucher. Leaving a weight field saves a row through saveWeight, leaving the voucher field loads
 * an existing voucher through checkEntry, and leaving the row field picks a row to re-weigh. Most
 * handlers re-read the date field into trdate and then refresh the next serial number and the
 * list, so every view they touch must be bound before any handler runs; a paired Bluetooth printer
 * is looked up by name and opened over RFCOMM.
 */
package in.co.Zenderel.RedMarket;

import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Set;
import java.util.UUID;

public class importweights extends AppCompatActivity {
    EditText sample, commp, expbag, emptyid, rowsno, kirai;
    RecyclerView rv;
    byte FONT_TYPE;
    Button closeButton, impdelvoucher, impdelrow, printerstatusbutton, plusbutton1, plusbutton2;
    Button impbackbutton, impclearbutton, updatebutton;
    ImageButton datebtn;
    TextView datefield;
    TextView r1title, r2title, r3title;

    SearchableSpinner companyspinner, exporterslist, farmerslist, areaspinner;
    RadioButton redbutton, whitebutton;
    EditText vno, rate, pcrate, prrate;
    EditText bagscount, gunnyrate, gunnywt, bagwt, dedwt;
    byte[] readBuffer;
    int readBufferPosition;
    volatile boolean stopWorker;
    Thread thread;
    /**
     * Activity-wide helper used for the spinner lookups and for inserts; most other handlers open
     * their own short-lived DataBaseInfo for one query and close it straight after.
     */
    private DataBaseInfo dataBaseInfo;
    private Handler hdlr;
    InputStream inputStream;
    BluetoothDevice bluetoothDevice;
    Button weighttotal;
    Button withgunnytotal;
    Button printbutton;
    /**
     * Company names and their ids are kept as parallel lists, so position i in the spinner maps to
     * the id at the same position; index 0 is a placeholder whose id is 0.
     */
    private ArrayList companyarraylist = new ArrayList();
    private ArrayList companyarrayids = new ArrayList();
    /**
     * Exporter and farmer lists follow the same parallel layout with a placeholder and id 0 at
     * index 0, so choosing the placeholder leaves exp_acno or far_acno at 0, which saveWeight then
     * rejects.
     */
    private ArrayList exportersarraylist = new ArrayList();
    private ArrayList exportersarraids = new ArrayList();
    private ArrayList farmersarraylist = new ArrayList();
    private ArrayList farmersarraids = new ArrayList();
    /**
     * Area names have no matching id list; the chosen name itself is passed to getAreaAccounts to
     * filter farmers.
     */
    private ArrayList areasarraylist = new ArrayList();
    /**
     * Date of the current voucher in the form MaxFuns.getSQLiteDate produces; nearly every handler
     * rebuilds it from the date field just before querying, so it follows whatever the field
     * shows.
     */
    String trdate = "";
    /**
     * Set by the exporter and farmer spinner listeners from the id list at the selected index, and
     * written to the pacno and facno columns of each saved row.
     */
    int supacno = 0, expacno = 0;
    int far_acno, exp_acno;
    private String selectedexportername = "", selectedfarmername = "", selectedarea = "";

    /**
     * The date field is written only through this pattern, both at start-up and after a date is
     * picked, so its text is always in day/month/year form before conversion.
     */
    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
    Connection con1;
    int editsno = -1;
    BluetoothAdapter bluetoothAdapter;
    BluetoothSocket bluetoothSocket;
    OutputStream outputstream;
    /**
     * pbcount counts presses of the print button; efound becomes 1 only when checkEntry finds rows
     * for the typed voucher.
     */
    int pbcount = 0, efound = 0;
    /**
     * While this is 0, choosing a company rebuilds the exporter list; clearForm resets it to 0.
     */
    int oldentry = 0;
    /**
     * -1 means the next saved weight becomes a new row; any other value is the serial of an
     * existing row that saveWeight overwrites and then resets to -1.
     */
    int editRow = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_importweights);
        // The action bar title comes from a static field shared with MainActivity.
        getSupportActionBar().setTitle(MainActivity.hometitle);
        getSupportActionBar().setSubtitle("Sales Entry");

        hdlr = new Handler();
        dataBaseInfo = new DataBaseInfo(this);
        plusbutton1 = (Button) findViewById(R.id.areaaddbutton);
        plusbutton2 = (Button) findViewById(R.id.frmraaddbutton);
        // This Calendar is captured by the date picker callback and changed on each pick; the
        // year, month and day read here are today's and are never updated, so the picker always
        // reopens on today's date.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);


        r1title = (TextView) findViewById(R.id.rate1title);
        r2title = (TextView) findViewById(R.id.rate2title);
        r3title = (TextView) findViewById(R.id.rate3title);
        withgunnytotal = (Button) findViewById(R.id.gweighttotal);
        weighttotal = (Button) findViewById(R.id.weighttotal);
        rowsno = (EditText) findViewById(R.id.rwsno);
        emptyid = (EditText) findViewById(R.id.impemptyid);
        impdelrow = (Button) findViewById(R.id.impdelrow);

        printbutton = (Button) findViewById(R.id.imppntbutton);
        closeButton = (Button) findViewById(R.id.gweighttotal);
        printerstatusbutton = (Button) findViewById(R.id.pstatusbutton);


        expbag = (EditText) findViewById(R.id.expperbag);
        commp = (EditText) findViewById(R.id.commpercent);
        kirai = (EditText) findViewById(R.id.kiraiperbag);
        sample = (EditText) findViewById(R.id.samples);

        // Leaving the row field decides whether the next weight edits an existing row or adds a
        // new one.
        rowsno.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    // A voucher or row field that fails to parse leaves its value at 0, which
                    // matches no stored row.
                    int ordno = 0;
                    try {
                        String tmpv = vno.getText().toString();
                        ordno = Integer.parseInt(tmpv);
                    } catch (Exception ex) {

                    }
                    int selectedrow = 0;
                    try {
                        String tmpv = rowsno.getText().toString().trim();
                        selectedrow = Integer.parseInt(tmpv);
                        System.out.println("selected row :" + String.valueOf(selectedrow));
                    } catch (Exception ex) {

                    }
                    trdate = datefield.getText().toString().trim();
                    trdate = MaxFuns.getSQLiteDate(trdate);
                    // Insert mode is restored before the lookup, so a failed or empty lookup never
                    // leaves an old row selected for editing.
                    editRow = -1;
                    try {
                        DataBaseInfo helper = new DataBaseInfo(importweights.this);
                        SQLiteDatabase sqLiteDatabase = helper.getReadableDatabase();
                        // The sum of the red and white columns gives the row's gross weight,
                        // because saveWeight puts the weight in one of the two columns and 0 in
                        // the other.
                        String stmt = "select sno,(bagwt+bagwtw) as bagwt,bagnwt,bagfwt from bagwts where ccode='" + MainActivity.companiescode + "' and ordno=" + ordno + " and tdate='" + trdate + "' and sno=" + selectedrow;
                        System.out.println("RECEIVED:" + stmt);
                        Cursor cursor = sqLiteDatabase.rawQuery(stmt, null);
                        // Example: rows 1 to 5 exist and the user types 3, so row 3's weight fills
                        // the bag weight field with three decimals and editRow becomes 3.
                        if (cursor.moveToNext()) {
                            double bag_w_t = cursor.getDouble(cursor.getColumnIndexOrThrow("bagwt"));
                            bagwt.setText(MaxFuns.ReturnQuantity(String.valueOf(bag_w_t), 3));
                            editRow = selectedrow;
                        }
                        cursor.close();
                        sqLiteDatabase.close();
                        helper.close();
                    } catch (Exception ex) {

                    }
                    // When no row matched, the row field is reset to the next free serial; with
                    // rows 1 to 5 and an entry of 9 it shows 6 again.
                    if (editRow < 0) {
                        try {

                            DataBaseInfo helper = new DataBaseInfo(importweights.this);
                            SQLiteDatabase sqLiteDatabase = helper.getReadableDatabase();
                            String stmt = "select sno,bagwt,bagnwt,bagfwt from bagwts where ccode='" + MainActivity.companiescode + "' and ordno=" + ordno + " and tdate='" + trdate + "' and sno=" + selectedrow;
                            System.out.println("RECEIVED:" + stmt);
                            Cursor cursor = sqLiteDatabase.rawQuery(stmt, null);
                            while (cursor.moveToNext()) {
                                importsaledisplaymodel impsts = new importsaledisplaymodel();

                                int snoid = cursor.getInt(cursor.getColumnIndexOrThrow("sno"));

                            }
                            cursor.close();
                            sqLiteDatabase.close();
                            helper.close();
                        } catch (Exception ex) {

                        }
                        System.out.println("editrow : " + String.valueOf(editRow));
                        getMaximumSerialNumber();
                    }

                } else {
                    ((EditText) view).selectAll();

                }

            }
        });
        impdelvoucher = (Button) findViewById(R.id.impdelvoucher);
        // Each press counts towards revealing the rate fields and retries the printer connection.
        printbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pbcount++;
                // The rate fields are revealed on the fifth press of the print button
                if (pbcount == 5) {
                    rate.setVisibility(View.VISIBLE);
                    pcrate.setVisibility(View.VISIBLE);
                    prrate.setVisibility(View.VISIBLE);
                    r1title.setVisibility(View.VISIBLE);
                    r2title.setVisibility(View.VISIBLE);
                    r3title.setVisibility(View.VISIBLE);

                }
                try {
                    // Any failure to reach the printer is printed and the screen stays usable.
                    connect();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // This button is enabled only after checkEntry finds rows for the voucher, so it deletes
        // an existing voucher.
        impdelvoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int ordno = 0;
                try {
                    String tmpv = vno.getText().toString();
                    ordno = Integer.parseInt(tmpv);
                } catch (Exception ex) {

                }

                // An empty or non-numeric voucher field gives 0 here and nothing is deleted.
                if (ordno > 0) {
                    trdate = datefield.getText().toString().trim();
                    trdate = MaxFuns.getSQLiteDate(trdate);
                    try {
                        DataBaseInfo helper = new DataBaseInfo(importweights.this);
                        SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();
                        // Removes every bag row of this voucher for the current company and date
                        // in one statement.
                        String stmt = "delete from bagwts where ccode='" + MainActivity.companiescode + "' and tdate='" + trdate + "' and ordno=" + ordno;
                        System.out.println("DELETE:" + stmt);
                        // rawQuery defers running the statement until the cursor is moved, so the
                        // moveToFirst that follows is what performs the delete.
                        Cursor cursor = sqLiteDatabase.rawQuery(stmt, null);
                        if (cursor != null) {
                            cursor.moveToFirst();

                            AlertDialog.Builder alertbuilder2 = new AlertDialog.Builder(importweights.this);
                            alertbuilder2.setTitle("Scalewise Diagnostics");
                            alertbuilder2.setMessage("Voucher Sucessfully Deleted");
                            alertbuilder2.setIcon(R.drawable.ic_error_black_24dp);
                            alertbuilder2.setCancelable(false);
                            alertbuilder2.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });

                            alertbuilder2.show();
                            // clearForm picks the next voucher number after the delete; example:
                            // with vouchers 1 to 4 on the date, deleting 4 makes max plus one
                            // equal 4 again.
                            clearForm();
                            getMaximumSerialNumber();
                        }
                        int rcount = cursor.getCount();
                        cursor.close();
                        sqLiteDatabase.close();
                        helper.close();
                    } catch (Exception ex) {
                        System.out.println("delete error:" + ex.toString());
                    }
                }
            }

        });

        pcrate = (EditText) findViewById(R.id.pcrate);
        prrate = (EditText) findViewById(R.id.prrate);
        redbutton = (RadioButton) findViewById(R.id.impredbagbtn);
        whitebutton = (RadioButton) findViewById(R.id.impwhitebagbtn);
        datefield = (TextView) findViewById(R.id.impdate);
        format = new SimpleDateFormat("dd/MM/yyyy");
        datefield.setText(format.format(calendar.getTime()));
        datebtn = (ImageButton) findViewById(R.id.impdatebtn);
        // Picking a date rewrites the field through the shared format and then proposes the next
        // voucher number for that date; the list is not reloaded here.
        datebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                new DatePickerDialog(importweights.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        calendar.set(Calendar.DAY_OF_MONTH, day);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.YEAR, year);

                        // trdate is rebuilt from the field text just written, so the field and
                        // trdate agree.
                        datefield.setText(format.format(calendar.getTime()));
                        trdate = datefield.getText().toString().trim();
                        trdate = MaxFuns.getSQLiteDate(trdate);
                        getMaximumVoucherNumber();
                    }
                }, year, month, day).show();
            }
        });

        vno = (EditText) findViewById(R.id.imppvnot);
        rate = (EditText) findViewById(R.id.imprate);
        // Leaving the rate field copies the rate into the second rate field, but only when that
        // field is empty, non-numeric or zero.
        rate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    ((EditText) view).selectAll();
                } else {
                    double t_pcrate = 0, t_rate = 0;
                    try {
                        String tmp = pcrate.getText().toString().trim();
                        t_pcrate = Double.parseDouble(tmp);
                    } catch (Exception ex) {

                    }
                    // A non-zero second rate is kept as typed and the rate is not copied over it.
                    if (t_pcrate != 0) {

                    } else {
                        try {
                            String tmp = rate.getText().toString().trim();
                            t_rate = Double.parseDouble(tmp);
                        } catch (Exception ex) {

                        }
                        // Example: rate 1200 with an empty second rate sets it to 1200 shown
                        // without decimals; a rate of 0 copies nothing.
                        if (t_rate != 0) {
                            pcrate.setText(MaxFuns.noDecimals(t_rate));

                        }
                    }
                }
            }
        });
        bagscount = (EditText) findViewById(R.id.impbagscount);
        gunnyrate = (EditText) findViewById(R.id.impgunnyrate);
        gunnywt = (EditText) findViewById(R.id.impgunnyweight);
        bagwt = (EditText) findViewById(R.id.rweight);
        dedwt = (EditText) findViewById(R.id.mweight);
        dedwt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b)
                    ((EditText) view).selectAll();
            }
        });

        companyspinner = (SearchableSpinner) findViewById(R.id.importercompany);

        exporterslist = (SearchableSpinner) findViewById(R.id.impexpspinner);
        farmerslist = (SearchableSpinner) findViewById(R.id.impfarspinner);
        areaspinner = (SearchableSpinner) findViewById(R.id.impareaspinner);

        rv = (RecyclerView) findViewById(R.id.importsalerv);
        impbackbutton = (Button) findViewById(R.id.imppecbackbutton);
        updatebutton = (Button) findViewById(R.id.imppurcdelbutton);
        impclearbutton = (Button) findViewById(R.id.impsave_btn);
        // Rewrites the header values on every row of the voucher and then, as a separate step,
        // applies the deduction weight to each row's final weight.
        updatebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every field falls back to 0 when it cannot be parsed, so a blank field writes 0
                // to the database.
                int ordno = 0;
                try {
                    String tmpv = vno.getText().toString();
                    ordno = Integer.parseInt(tmpv);
                } catch (Exception ex) {

                }
                double tpcrate = 0;
                try {
                    String tmpv = pcrate.getText().toString().trim();
                    tpcrate = Double.parseDouble(tmpv);
                } catch (Exception ex) {

                }
                trdate = datefield.getText().toString().trim();
                trdate = MaxFuns.getSQLiteDate(trdate);
                double bag_rate = 0;
                int bag_count = 0;
                try {
                    String tmp1 = rate.getText().toString().trim();
                    bag_rate = Double.parseDouble(tmp1);
                } catch (Exception ex) {

                }
                try {
                    String tmp1 = bagscount.getText().toString().trim();
                    bag_count = Integer.parseInt(tmp1);
                } catch (Exception ex) {

                }
                System.out.println("Rate      :" + bag_rate);
                System.out.println("bagscount :" + bag_count);
                // Bag type is 1 when the red button is checked and 2 otherwise, the same coding
                // saveWeight and checkEntry use.
                int bag_type;
                if (redbutton.isChecked()) {
                    bag_type = 1;
                } else {
                    bag_type = 2;
                }

                double exp_bag = 0, comm_p = 0, kirai_bag = 0, samples = 0;
                try {
                    String tmp = expbag.getText().toString().trim();
                    exp_bag = Double.parseDouble(tmp);
                } catch (Exception ex) {

                }
                try {
                    String tmp = commp.getText().toString().trim();
                    comm_p = Double.parseDouble(tmp);
                } catch (Exception ex) {

                }
                try {
                    String tmp = kirai.getText().toString().trim();
                    kirai_bag = Double.parseDouble(tmp);
                } catch (Exception ex) {

                }
                try {
                    String tmp = sample.getText().toString().trim();
                    samples = Double.parseDouble(tmp);
                } catch (Exception ex) {

                }
                try {
                    // Names go in as bind arguments, farmer then exporter, matching the order of
                    // the two placeholders; the lot number is set to the bag count, as saveWeight
                    // does.
                    String stmt = "update bagwts set expbag=" + exp_bag + ",commp=" + comm_p + ",kiraib=" + kirai_bag + ",samples=" + samples + ",pcrate=" + tpcrate + ",frmrname=?,expname=?,bags=" + bag_count + ",bagrate=" + bag_rate + ", lotno='" + bag_count + "', bagtype=" + bag_type + ", pacno=" + exp_acno + ",facno=" + far_acno + " where ccode='" + MainActivity.companiescode + "' and tdate='" + trdate + "' and ordno=" + ordno;
                    System.out.println("update names:" + stmt);
                    DataBaseInfo helper = new DataBaseInfo(importweights.this);
                    SQLiteDatabase sqLiteDatabase = helper.getReadableDatabase();
                    Cursor cursor = sqLiteDatabase.rawQuery(stmt, new String[]{selectedfarmername, selectedexportername});
                    // Moving the cursor is what makes rawQuery carry out the update.
                    cursor.moveToFirst();
                    AlertDialog.Builder builder = new AlertDialog.Builder(importweights.this);
                    builder.setTitle("Scalewise Alert").setMessage("Names/Bags/Lot/Bag Type Updated")
                            .setCancelable(false)
                            .setIcon(R.drawable.ic_error_outline_black_24dp)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alert11 = builder.show();
                    cursor.close();
                    sqLiteDatabase.close();
                    helper.close();
                } catch (Exception ex) {
                    System.out.println("verifying voucher number:" + ex.toString());
                }

                // An empty or non-numeric deduction field throws here and the outer catch ends the
                // handler, so no final weights are recalculated.
                try {
                    String tmp = dedwt.getText().toString().trim();
                    double deduction_wt = Double.parseDouble(tmp);
                    // A negative deduction skips recalculation without any alert.
                    if (deduction_wt >= 0) {
                        // Deductions from 0 to 10 inclusive are accepted; for example 12 shows an
                        // alert and returns before any row is changed.
                        if (deduction_wt >= 0 && deduction_wt <= 10) {
                        } else {
                            new AlertDialog.Builder(importweights.this)
                                    .setTitle("Scalewise Alert")
                                    .setMessage("Invalid Weight")
                                    .setIcon(R.drawable.ic_error_outline_black_24dp)
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            return;
                                        }
                                    })
                                    .setNegativeButton(android.R.string.no, null).show();
                            return;
                        }

                        DataBaseInfo helper = new DataBaseInfo(importweights.this);
                        // A second helper carries the per-row writes while the cursor from the
                        // first is still open.
                        DataBaseInfo helper1 = new DataBaseInfo(importweights.this);
                        SQLiteDatabase sqLiteDatabase1 = helper.getReadableDatabase();
                        // Reads every row of the voucher in serial order so each can get its own
                        // final weight.
                        String stmt1 = "select sno,bagwt,bagnwt,bagwtw from bagwts where ccode='" + MainActivity.companiescode + "' and ordno=" + ordno + " and tdate='" + trdate + "' order by sno";
                        System.out.println("RECEIVED FOR UPDATE:" + stmt1);
                        Cursor cursor1 = sqLiteDatabase1.rawQuery(stmt1, null);
                        while (cursor1.moveToNext()) {
                            int snoid = cursor1.getInt(cursor1.getColumnIndexOrThrow("sno"));
                            double bagwt = cursor1.getDouble(cursor1.getColumnIndexOrThrow("bagwt"));
                            double bagnwt = cursor1.getDouble(cursor1.getColumnIndexOrThrow("bagnwt"));
                            // Final weight starts at 0 and stays 0 whenever the deduction is not
                            // smaller than the weight being tested.
                            double final_wt = 0;
                            double bagwtw = cursor1.getDouble(cursor1.getColumnIndexOrThrow("bagwtw"));
                            // Example for a red row: net 49.0 and deduction 0.5 give a final
                            // weight of 48.5, while net 0.4 with deduction 0.5 leaves 0.
                            if (bagwt != 0) {
                                if (bagnwt > deduction_wt) {
                                    final_wt = bagnwt - deduction_wt;
                                }
                            } else {
                                if (bagwtw > deduction_wt) {
                                    final_wt = bagnwt - deduction_wt;
                                }
                            }
                            // The shared deduction value is published on each pass, so after the
                            // loop it holds the entered deduction.
                            MainActivity.deduction_wt = deduction_wt;
                            System.out.println("updating sno :" + String.valueOf(snoid));
                            try {
                                // A failure on one row is logged and the loop moves on to the next
                                // row.
                                helper1.updateWeightDetaila(bagwt, bagwtw, bagnwt, final_wt, ordno, snoid, trdate, bag_type, deduction_wt);
                            } catch (Exception ex) {
                                System.out.println("updating final weight:" + ex.toString());
                            }

                        }
                        cursor1.close();
                        sqLiteDatabase1.close();
                        helper.close();
                        helper1.close();
                        // The list is rebuilt so the new final weights and totals appear.
                        ArrayList<importsaledisplaymodel> result = getVoucherWeights();
                        System.out.println("OutResult:" + result.size());
                        rv.setLayoutManager(new LinearLayoutManager(importweights.this));
                        rv.setAdapter(new importweightsadaptor(importweights.this, result));
                    }

                } catch (Exception ex) {

                }
            }
        });
        // Clears the weights of one chosen row by passing zero weights and bag type 1 to
        // updateWeightDetaila rather than issuing a delete.
        impdelrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int ordno = 0;
                try {
                    String tmpv = vno.getText().toString();
                    ordno = Integer.parseInt(tmpv);
                } catch (Exception ex) {

                }
                int selectedrow = 0;
                try {
                    String tmpv = rowsno.getText().toString().trim();
                    selectedrow = Integer.parseInt(tmpv);
                } catch (Exception ex) {

                }
                // Both a positive voucher number and a positive row number are needed; otherwise
                // nothing happens.
                if (ordno > 0 && selectedrow > 0) {
                    trdate = datefield.getText().toString().trim();
                    trdate = MaxFuns.getSQLiteDate(trdate);
                    try {
                        DataBaseInfo helper = new DataBaseInfo(importweights.this);
                        DataBaseInfo helper1 = new DataBaseInfo(importweights.this);
                        SQLiteDatabase sqLiteDatabase1 = helper.getReadableDatabase();

                        helper1.updateWeightDetaila(0, 0, 0, 0, ordno, selectedrow, trdate, 1, 0);
                        sqLiteDatabase1.close();
                        helper.close();
                        helper1.close();
                        bagwt.setText("");
                        // After the change the row field gets the next free serial and takes focus
                        // again, ready for the next entry.
                        getMaximumSerialNumber();
                        rowsno.requestFocus();
                        ArrayList<importsaledisplaymodel> result = getVoucherWeights();
                        System.out.println("OutResult:" + result.size());
                        rv.setLayoutManager(new LinearLayoutManager(importweights.this));
                        rv.setAdapter(new importweightsadaptor(importweights.this, result));
                    } catch (Exception ex) {

                    }
                }
            }

    });
        // Leaves the screen only after a yes in the confirmation dialog.
        impbackbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(importweights.this)
                        .setTitle("Scalewise Alert")
                        .setMessage("Do You Want to Exit Screen?")
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                finish();
                            }
                        })
                        .setNegativeButton(android.R.string.no, null).show();
            }
        });

        impclearbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearForm();
            }
        });
        // The exporter list starts with just its placeholder and is filled when a company is
        // chosen.
        exportersarraylist.clear();
        exportersarraids.clear();
        exportersarraylist.add("== Select Exporter ==");
        exportersarraids.add(0);
        companyarraylist.clear();
        companyarrayids.clear();

        companyarraylist.add("== Select Company ==");
        companyarrayids.add(0);
        // Each company adds its name and id at the same index, after the placeholder.
        ArrayList<CompanyModel> cmplist = dataBaseInfo.getAllCompanies();
        int cmpsize = cmplist.size();
        for (int m = 0; m < cmpsize; m++) {
            CompanyModel companyModel = cmplist.get(m);
            companyarraylist.add(companyModel.getCompanyname());
            companyarrayids.add(Integer.valueOf(companyModel.getCompanyid()));
        }
        //importercompany
        ArrayAdapter compspinnerAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, companyarraylist);
        companyspinner.setAdapter(compspinnerAdapter);
        companyspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index 0 is the placeholder and is ignored; a real choice is published through
                // MainActivity's static fields for the rest of the app.
                if (i > 0) {
                    MainActivity.selectedcompany_name = "";
                    MainActivity.selectedcompany_name = companyarraylist.get(i).toString();
                    MainActivity.selected_company_code = companyarrayids.get(i).toString();
                    try {
                        // The exporter list is rebuilt from scratch, placeholder first, so
                        // repeated company choices never duplicate entries.
                        if (oldentry == 0) {
                            exportersarraylist.clear();
                            exportersarraids.clear();
                            exportersarraylist.add("== Select Exporter ==");
                            exportersarraids.add(0);
                            ArrayList<ExportersModel> aclist = dataBaseInfo.getAllExporters();
                            int accountssize = aclist.size();
                            for (int m = 0; m < accountssize; m++) {
                                ExportersModel exportersModel = aclist.get(m);

                                exportersarraylist.add(exportersModel.getAchead());
                                exportersarraids.add(exportersModel.getAcno());


                            }

                            // A new adapter is attached because the old one was built over the
                            // list before it was refilled.
                            ArrayAdapter exportersAdapter = new ArrayAdapter(importweights.this, android.R.layout.simple_spinner_dropdown_item, exportersarraylist);
                            exporterslist.setAdapter(exportersAdapter);
                        }
                    } catch (Exception ex) {

                    }

                }
            }

            @Override

            public void onNothingSelected
                    (AdapterView<?> adapterView)
            {

                // With nothing selected the first real company at index 1 is used.
                MainActivity.selectedcompany_name = "";
                MainActivity.selectedcompany_name = companyarraylist.get(1).toString();
                MainActivity.selected_company_code = companyarrayids.get(1).toString();
            }
        }

        );

        // Until a company is chosen this adapter shows only the placeholder.
        ArrayAdapter exportersAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, exportersarraylist);
        exporterslist.setAdapter(exportersAdapter);
        exporterslist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Name and id are read at the same index; for the placeholder, an Integer 0,
                // hashCode returns 0, so exp_acno becomes 0.
                selectedexportername = exportersarraylist.get(i).toString();
                exp_acno = exportersarraids.get(i).hashCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The area list is filled once here and keeps its placeholder at index 0, which the area
        // listener treats as "all areas".
        areasarraylist.add("== Select Area ==");

        ArrayList<AreasModel> areasModels = dataBaseInfo.getAllAreas();
        int areasize = areasModels.size();
        for (int m = 0; m < areasize; m++) {
            AreasModel areasModel = areasModels.get(m);
            areasarraylist.add(areasModel.getAreaname());
        }
        ArrayAdapter areaAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, areasarraylist);
        areaspinner.setAdapter(areaAdapter);

        // Farmers start as the full account list; choosing an area later narrows it.
        farmersarraylist.clear();
        farmersarraids.clear();
        farmersarraylist.add("== Select Farmer ==");
        farmersarraids.add(0);
        ArrayList<Partymodel> aclist = dataBaseInfo.getAllAccounts();
        int accountssize = aclist.size();
        for (int m = 0; m < accountssize; m++) {
            Partymodel pmodel = aclist.get(m);
            farmersarraylist.add(pmodel.getPname());
            farmersarraids.add(pmodel.getPno());
        }


        ArrayAdapter farmersAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, farmersarraylist);
        farmerslist.setAdapter(farmersAdapter);
        farmerslist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                selectedfarmername = farmersarraylist.get(i).toString();
                // The farmer id is read the same way as the exporter id, giving 0 for the
                // placeholder.
                far_acno = farmersarraids.get(i).hashCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Leaving the voucher field loads an existing voucher, if any, through checkEntry; gaining
        // focus selects the text for retyping.
        vno.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    System.out.println("CheckingEntry1");
                    checkEntry();
                } else {
                    System.out.println("CheckingEntry2");

                    ((EditText) view).selectAll();
                }
            }
        });
        trdate = datefield.getText().toString().trim();
        trdate = MaxFuns.getSQLiteDate(trdate);
        // clearForm proposes a voucher number, resets the fields and loads the list; it runs here,
        // after every view it writes has been bound.
        clearForm();
        areaspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The placeholder area reloads every account; any other area reloads only that
                // area's farmers, in both cases behind a new placeholder.
                if (i == 0) {
                    farmersarraylist.clear();
                    farmersarraids.clear();
                    farmersarraylist.add("== Select Farmer ==");
                    farmersarraids.add(0);
                    ArrayList<Partymodel> aclist = dataBaseInfo.getAllAccounts();
                    int accountssize = aclist.size();
                    for (int m = 0; m < accountssize; m++) {
                        Partymodel pmodel = aclist.get(m);
                        farmersarraylist.add(pmodel.getPname());
                        farmersarraids.add(pmodel.getPno());
                    }

                    ArrayAdapter farmersAdapter = new ArrayAdapter(importweights.this, android.R.layout.simple_spinner_dropdown_item, farmersarraylist);
                    farmerslist.setAdapter(farmersAdapter);
                } else {
                    selectedarea = areasarraylist.get(i).toString().trim();
                    try {
                        farmersarraylist.clear();
                        farmersarraids.clear();
                        farmersarraylist.add("== Select Farmer ==");
                        farmersarraids.add(0);
                        ArrayList<Partymodel> aclist = dataBaseInfo.getAreaAccounts(selectedarea);
                        int farmerssize = aclist.size();
                        for (int m = 0; m < farmerssize; m++) {
                            Partymodel pmodel = aclist.get(m);
                            farmersarraylist.add(pmodel.getPname());
                            farmersarraids.add(pmodel.getPno());
                        }

                        ArrayAdapter farmersAdapter = new ArrayAdapter(importweights.this, android.R.layout.simple_spinner_dropdown_item, farmersarraylist);
                        farmerslist.setAdapter(farmersAdapter);
                    } catch (Exception ex) {

                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Leaving the bag weight field saves a row when it holds a non-zero number; empty or
        // non-numeric text throws on parse and nothing is saved.
        bagwt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    String bwtt = bagwt.getText().toString().trim();
                    try {
                        double bw = Double.parseDouble(bwtt);
                        System.out.println("bagwt2:" + bw);
                        if (bw != 0) {
                            saveWeight();
                        }
                    } catch (Exception ex) {


                    }
                }
            }
        });
        // The second weight field saves the same way; saveWeight reads it only when the bag weight
        // field is empty or not positive.
        emptyid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    String bwtt = emptyid.getText().toString().trim();
                    try {
                        double bw = Double.parseDouble(bwtt);
                        System.out.println("bagwt1:" + bw);
                        if (bw != 0) {
                            saveWeight();
                        }
                    } catch (Exception ex) {

                    }
                }
            }
        });
        plusbutton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        plusbutton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // One connection attempt is made at start-up; the print button retries it.
        connect();
        // The delete voucher button stays off until checkEntry finds an existing voucher.
        impdelvoucher.setEnabled(false);
        impdelvoucher.setClickable(false);
    }

    /**
     * Looks through the paired devices for the printer and stores it in bluetoothDevice; all
     * errors are caught here.
     */
    void FindBluetoothDevice() {
        try {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null) {
                // With no adapter the status text is set, the call on the adapter that follows
                // throws, and the catch ends the lookup.
                printerstatusbutton.setText("PRINTER DISCONNECTED");
            }
            if (bluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            }
            // Only devices already paired with the phone are considered; no discovery is started.
            Set<BluetoothDevice> pairedDevice = bluetoothAdapter.getBondedDevices();
            if (pairedDevice.size() > 0) {
                for (BluetoothDevice pairedDev : pairedDevice) {
                    String pdn = pairedDev.getName();
                    System.out.println("Printer Name:" + pdn);
                    // The device is matched by exact name, the first match wins, and the status
                    // changes only when a match is found.
                    if (pdn.equals("BTP-F09F1A")) {
                        bluetoothDevice = pairedDev;
                        printerstatusbutton.setText("PRINTER CONNECTED");
                        break;
                    }
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Opens an RFCOMM socket to the service record with this UUID and keeps the socket's streams;
     * when no printer was matched bluetoothDevice is null and the failure is caught here.
     */
    private void openBluetoothPrinter() throws IOException {

        try {
            UUID uuidSting = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
            bluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(uuidSting);
            // connect blocks until the socket is up or fails.
            bluetoothSocket.connect();
            outputstream = bluetoothSocket.getOutputStream();
            inputStream = bluetoothSocket.getInputStream();
            beginListenData();

        } catch (Exception ex) {


        }
    }

    private void beginListenData() {
    }

    /**
     * Finds the printer first, since openBluetoothPrinter needs the device that lookup stores.
     */
    protected void connect() {
        FindBluetoothDevice();
        try {
            openBluetoothPrinter();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads the header fields and rows of an existing voucher for the current date, and enables
     * deletion only when rows exist.
     */
    private void checkEntry() {

        // Deletion is disabled first, so it stays off unless rows are found below.
        impdelvoucher.setEnabled(false);
        impdelvoucher.setClickable(false);

        int ordno = 0;
        try {
            String tmpv = vno.getText().toString();
            ordno = Integer.parseInt(tmpv);
        } catch (Exception ex) {

        }
        efound = 0;
        // A voucher number of 0 or less, including an empty field, shows an alert and stops.
        if (ordno > 0) {

        } else {
            try {
                AlertDialog.Builder alertbuilder1 = new AlertDialog.Builder(importweights.this);
                alertbuilder1.setTitle("Scalewise Diagnostics");
                alertbuilder1.setMessage("Invalid Voucher Number");
                alertbuilder1.setCancelable(false);
                alertbuilder1.setIcon(R.drawable.ic_error_outline_black_24dp);
                alertbuilder1.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                alertbuilder1.show();
            } catch (Exception ex) {

            }
            return;
        }
        try {
            // ifnull turns missing charge columns into 0; the aliases kiirai and sampes must match
            // the names read below.
            String stmt = "select pacno,facno,bagrate,pcrate,gunnyrate,gunnywt,sno,bagwt,bagnwt,bagfwt,bags,dedwt,bagtype,dedwt,ifnull(expbag,0) as expbag,ifnull(commp,0) as commp,ifnull(kiraib,0) as kiirai,ifnull(samples,0) as sampes from bagwts where ordno=" + ordno + " and tdate='" + trdate + "'";
            System.out.println("Existing:" + stmt);
            DataBaseInfo database = new DataBaseInfo(importweights.this);
            SQLiteDatabase sqLiteDatabase = database.getReadableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery(stmt, null);
            if (cursor != null) {
                // The first row supplies all header values, since the header columns are written
                // to every row of the voucher.
                if (cursor.moveToFirst()) {
                    impdelvoucher.setEnabled(true);
                    impdelvoucher.setClickable(true);
                    efound = 1;
                    int pacno = cursor.getInt(cursor.getColumnIndexOrThrow("pacno"));

                    try {
                        // The stored id is boxed and searched for in the id list; indexOf gives -1
                        // when it is absent, and any exception from the selection is ignored.
                        int sppos = exportersarraids.indexOf(pacno);
                        exporterslist.setSelection(sppos);
                    } catch (Exception ex) {

                    }

                    int facno = cursor.getInt(cursor.getColumnIndexOrThrow("facno"));
                    try {
                        int sppos = farmersarraids.indexOf(facno);
                        farmerslist.setSelection(sppos);
                    } catch (Exception ex) {

                    }

                    double bag_rate = cursor.getDouble(cursor.getColumnIndexOrThrow("bagrate"));
                    rate.setText(MaxFuns.noDecimals(bag_rate));

                    double pc_rate = cursor.getDouble(cursor.getColumnIndexOrThrow("pcrate"));
                    pcrate.setText(MaxFuns.noDecimals(pc_rate));

                    int ebags = cursor.getInt(cursor.getColumnIndexOrThrow("bags"));
                    bagscount.setText(String.valueOf(ebags));

                    double ddwt = cursor.getDouble(cursor.getColumnIndexOrThrow("dedwt"));
                    dedwt.setText(MaxFuns.twoDecimals(ddwt));

                    int btyp = cursor.getInt(cursor.getColumnIndexOrThrow("bagtype"));
                    double dwt = cursor.getDouble(cursor.getColumnIndexOrThrow("dedwt"));
                    dedwt.setText(MaxFuns.twoDecimals(dwt));
                    double expb = cursor.getDouble(cursor.getColumnIndexOrThrow("expbag"));
                    double comp = cursor.getDouble(cursor.getColumnIndexOrThrow("commp"));
                    double kirait = cursor.getDouble(cursor.getColumnIndexOrThrow("kiirai"));
                    double samplet = cursor.getDouble(cursor.getColumnIndexOrThrow("sampes"));
                    expbag.setText(MaxFuns.twoDecimals(expb));
                    commp.setText(MaxFuns.twoDecimals(comp));
                    kirai.setText(MaxFuns.twoDecimals(kirait));
                    sample.setText(MaxFuns.twoDecimals(samplet));

                    // Bag type 1 checks the red button; any other value checks the white one.
                    if (btyp == 1) {
                        redbutton.setChecked(true);
                    } else {
                        whitebutton.setChecked(true);
                    }

                }
            }
            // For a found voucher the row field moves to the next free serial and the list shows
            // its rows.
            if (efound == 1) {
                getMaximumSerialNumber();
                try {
                    ArrayList<importsaledisplaymodel> result = getVoucherWeights();
                    System.out.println("OutResult:" + result.size());
                    rv.setLayoutManager(new LinearLayoutManager(importweights.this));
                    rv.setAdapter(new importweightsadaptor(importweights.this, result));
                } catch (Exception ex) {

                }
            }
            cursor.close();
            sqLiteDatabase.close();
            database.close();
        } catch (Exception ex) {
            System.out.println("Loading Existing:" + ex.toString());
        }
    }

    /**
     * Validates the form, then inserts a new bag row, or overwrites the row chosen in the row
     * field, and copies the header values onto all rows of the voucher.
     */
    private void saveWeight() {
        // Every failed check sets this flag to 1; the checks run one after another, so several
        // alerts can appear from one attempt.
        int continuep = 0;
        int tot_bags = 0;
        try {
            String tmp1 = bagscount.getText().toString().trim();
            tot_bags = Integer.parseInt(tmp1);
        } catch (Exception ex) {


        }
        int inserted = 0;
        int v_no = 0;
        try {
            String tmp = vno.getText().toString().trim();
            v_no = Integer.parseInt(tmp);
        } catch (Exception ex) {

        }
        int wslno = 0;
        try {
            String tmp = rowsno.getText().toString().trim();
            wslno = Integer.parseInt(tmp);
        } catch (Exception ex) {

        }

        // Example: an empty voucher field parses to 0, shows this alert and stops the save.
        if (v_no <= 0) {
            AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
            builder2.setTitle("Scalewise Alert").setMessage("Invalid Voucher Number").setCancelable(false)
                    .setIcon(R.drawable.ic_error_outline_black_24dp)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert11 = builder2.show();
            continuep = 1;
        }
        double bagrate = 0;
        int totbags = 0;
        double g_rate = 0, pc_rate = 0, g_wt = 0, r_wt = 0;
        try {
            String tmp = rate.getText().toString().trim();
            bagrate = Double.parseDouble(tmp);
        } catch (Exception ex) {

        }
        try {
            String tmp = pcrate.getText().toString().trim();
            pc_rate = Double.parseDouble(tmp);
        } catch (Exception ex) {

        }
        try {
            String tmp = bagscount.getText().toString().trim();
            totbags = Integer.parseInt(tmp);
        } catch (Exception ex) {

        }

        try {
            String tmp = gunnyrate.getText().toString().trim();
            g_rate = Integer.parseInt(tmp);
        } catch (Exception ex) {

        }
        try {
            String tmp = gunnywt.getText().toString().trim();
            g_wt = Double.parseDouble(tmp);
        } catch (Exception ex) {

        }

        try {
            String tmp = bagwt.getText().toString().trim();
            r_wt = Double.parseDouble(tmp);
        } catch (Exception ex) {

        }
        // The second weight field is used when the bag weight field is empty, non-numeric, zero or
        // negative.
        if (r_wt <= 0) {
            try {
                String tmp = emptyid.getText().toString().trim();
                r_wt = Double.parseDouble(tmp);
            } catch (Exception ex) {

            }
        }

        // Weights under 3 stop the save with no alert; this also covers both fields being empty.
        if (r_wt < 3) {
            continuep = 1;
        }
        // Weights over 80 stop the save with an alert.
        if (r_wt > 80) {
            AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
            builder2.setTitle("Scalewise Alert").setMessage("Invalid Bag Weight & Try Again").setCancelable(false)
                    .setIcon(R.drawable.ic_error_outline_black_24dp)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert11 = builder2.show();
            continuep = 1;
        }
        int bagcount = tot_bags;

        // Exporter and farmer are checked only when the voucher and weight checks passed.
        if (continuep == 0) {
            if (exp_acno <= 0) {
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                builder2.setTitle("Scalewise Alert").setMessage("Select Exporter & Try Again").setCancelable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert11 = builder2.show();

                continuep = 1;
            }

            if (far_acno <= 0) {
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                builder2.setTitle("Scalewise Alert").setMessage("Select Farmer & Try Again").setCancelable(false)
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert11 = builder2.show();

                continuep = 1;
            }
        }
        // The bag count check always runs; an empty or zero count stops the save with an alert.
        if (bagcount <= 0) {
            AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
            builder2.setTitle("Scalewise Alert").setMessage("Invalid Bags").setCancelable(false)
                    .setIcon(R.drawable.ic_error_outline_black_24dp)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert11 = builder2.show();

            continuep = 1;
        }

        // The lot number stored on the row is the bag count as text.
        String lot_nos = String.valueOf(totbags);

        double r_nwt = r_wt - g_wt;
        double deduction_wt = 0;
        double n_wt = r_nwt;
        try {
            String tmp = dedwt.getText().toString().trim();
            deduction_wt = Double.parseDouble(tmp);
            n_wt = r_nwt - deduction_wt;
        } catch (Exception ex) {

        }
        double gunny_wt = 0;
        try {
            String tmp = gunnywt.getText().toString().trim();
            gunny_wt = Double.parseDouble(tmp);
        } catch (Exception ex) {

        }
        trdate = datefield.getText().toString().trim();
        trdate = MaxFuns.getSQLiteDate(trdate);
        double exp_bag = 0, comm_p = 0, kirai_bag = 0, samples = 0;
        try {
            String tmp = expbag.getText().toString().trim();
            exp_bag = Double.parseDouble(tmp);
        } catch (Exception ex) {

        }
        try {
            String tmp = commp.getText().toString().trim();
            comm_p = Double.parseDouble(tmp);
        } catch (Exception ex) {

        }
        try {
            String tmp = kirai.getText().toString().trim();
            kirai_bag = Double.parseDouble(tmp);
        } catch (Exception ex) {

        }
        try {
            String tmp = sample.getText().toString().trim();
            samples = Double.parseDouble(tmp);
        } catch (Exception ex) {

        }
        // Nothing is written unless every check above passed.
        if (continuep == 0) {
            try {
                BagWtModel model = new BagWtModel();
                model.setPacno(exp_acno);
                model.setTdate(trdate);
                model.setMark("");
                model.setEnam("");
                // Serial range, lane and phone number come from static fields on MainActivity.
                model.setSnofrom(MainActivity.startingslno);
                model.setSnoto(MainActivity.endingslno);
                model.setLotno(lot_nos);
                model.setSno(wslno);
                model.setLane(MainActivity.tlano);
                double red_w = 0, white_w = 0;
                // When MainActivity.reditem is 0 the weight goes to the red column, otherwise to
                // the white one; the other column gets 0.
                if (MainActivity.reditem == 0) {
                    red_w = r_wt;
                    white_w = 0;
                    model.setBagwt(r_wt);
                    model.setBagwtw(0);

                } else {
                    red_w = 0;
                    white_w = r_wt;
                    model.setBagwt(0);
                    model.setBagwtw(r_wt);
                }
                model.setCcode(MainActivity.companiescode);
                model.setOrdno(v_no);
                model.setFacno(far_acno);
                model.setPcrate(pc_rate);
                model.setUmobileno(MainActivity.mPhoneNumber);
                // Net weight is the gross weight minus the gunny weight; example: 50 minus the
                // default 1 gives 49.
                double net_wt = r_wt - gunny_wt;
                model.setBagnwt(net_wt);
                // The final weight equals the net weight here; the deduction is stored but is only
                // subtracted by the update button.
                double final_wt = net_wt;
                model.setBagfwt(final_wt);
                model.setGunnywt(gunny_wt);
                model.setGunnyrate(g_rate);
                model.setBagrate(bagrate);
                model.setUserid(MainActivity.homeusername);
                model.setF_name(selectedfarmername);
                model.setE_name(selectedexportername);
                int btyp = 1;
                if (redbutton.isChecked()) {
                    model.setBagtype(1);
                    btyp = 1;
                } else {
                    model.setBagtype(2);
                    btyp = 2;
                }
                model.setDedwt(deduction_wt);
                model.setBags(tot_bags);
                model.setExp_bag(exp_bag);
                model.setComm_p(comm_p);
                model.setKirai_bag(kirai_bag);
                model.setSamples(samples);

                int kk = 0;
                // In insert mode a new row is added; otherwise the chosen row is overwritten with
                // deduction 0 and insert mode is restored.
                if (editRow < 0) {
                    kk = dataBaseInfo.insertBagWeights(model);
                } else {
                    dataBaseInfo.updateWeightDetaila(red_w, white_w, net_wt, final_wt, v_no, wslno, trdate, btyp, 0);
                    editRow = -1;
                    kk = 1;
                }

                // A positive result means the row was written.
                if (kk > 0) {
                    inserted++;
                    try {

                        // Header values are copied onto every row of the voucher, so all rows
                        // agree with the latest form.
                        String stmt = "update bagwts set expbag=" + exp_bag + ",commp=" + comm_p + ",kiraib=" + kirai_bag + ",samples=" + samples + ",pacno=" + exp_acno + ",facno=" + far_acno + " where ccode='" + MainActivity.companiescode + "' and tdate='" + trdate + "' and ordno=" + v_no;
                        System.out.println("update names:" + stmt);
                        DataBaseInfo helper = new DataBaseInfo(this);
                        SQLiteDatabase sqLiteDatabase = helper.getReadableDatabase();
                        // Moving the cursor is what runs the update.
                        Cursor cursor = sqLiteDatabase.rawQuery(stmt, null);
                        cursor.moveToFirst();
                        cursor.close();
                        sqLiteDatabase.close();
                        helper.close();
                    } catch (Exception ex) {
                        System.out.println("verifying voucher number:" + ex.toString());
                    }
                    // Emptying both weight fields means a later focus change on them parses empty
                    // text, throws and does not save again.
                    bagwt.setText("");
                    emptyid.setText("");

                    getMaximumSerialNumber();
                }

            } catch (Exception ex) {
                System.out.println("Inserting Weight Details:" + ex.toString());
            }
        }
        // The list is reloaded even when validation stopped the save.
        try {
            ArrayList<importsaledisplaymodel> result = getVoucherWeights();
            System.out.println("OutResult:" + result.size());
            rv.setLayoutManager(new LinearLayoutManager(importweights.this));
            rv.setAdapter(new importweightsadaptor(importweights.this, result));
        } catch (Exception ex) {

        }
    }

    /**
     * Puts the next free serial for the current company, voucher and date into the row field: the
     * highest serial plus one, or 1 when the voucher has no rows.
     */
    private void getMaximumSerialNumber() {
        int s_vno = 0;
        try {
            String tmp = vno.getText().toString();
            // An unparseable voucher number leaves 0, which usually finds no rows and gives serial
            // 1.
            s_vno = Integer.parseInt(tmp);
        } catch (Exception ex) {
            System.out.println("Getting vno:" + ex.toString());
        }

        trdate = datefield.getText().toString().trim();
        trdate = MaxFuns.getSQLiteDate(trdate);
        String stmt = "select ifnull(max(sno),0)+1 as sno from bagwts where ccode='" + MainActivity.companiescode + "' and ordno=" + s_vno + " and tdate='" + trdate + "'";
        System.out.println("MAXSNO:" + stmt);
        DataBaseInfo database = new DataBaseInfo(this);
        SQLiteDatabase sqLiteDatabase = database.getReadableDatabase();
        System.out.println("ITEMSNO:" + stmt);
        Cursor cursor = sqLiteDatabase.rawQuery(stmt, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int itsno = cursor.getInt(cursor.getColumnIndexOrThrow("sno"));
                System.out.println("Maximum Number:" + String.valueOf(itsno));
                rowsno.setText(String.valueOf(itsno));
            }
        }
        cursor.close();
        sqLiteDatabase.close();
        database.close();
    }

    /**
     * Prepares a blank voucher: proposes the next voucher number, loads its rows (none for a new
     * number), sets serial 1 and restores the default field values.
     */
    private void clearForm() {
        oldentry = 0;
        pcrate.setText("");

        efound = 0;
        // The voucher field is emptied first so that it ends up holding the number
        // getMaximumVoucherNumber finds.
        vno.setText("");
        getMaximumVoucherNumber();
        try {
            ArrayList<importsaledisplaymodel> result = getVoucherWeights();
            System.out.println("OutResult:" + result.size());
            rv.setLayoutManager(new LinearLayoutManager(importweights.this));
            rv.setAdapter(new importweightsadaptor(importweights.this, result));
        } catch (Exception ex) {

        }
        getMaximumSerialNumber();
        rate.setText("");
        bagscount.setText("");
        // Gunny rate and gunny weight are given these defaults for each new voucher.
        gunnyrate.setText("25");
        gunnywt.setText("1");
        bagwt.setText("");
        dedwt.setText("");
        emptyid.setText("");
        // A new voucher starts with the red bag type.
        redbutton.setChecked(true);
        exporterslist.requestFocus();
    }

    /**
     * Proposes the highest voucher number on the current date plus one, or 1 when the date has
     * none; this query does not filter by company code.
     */
    public void getMaximumVoucherNumber() {
        try {
            trdate = datefield.getText().toString().trim();
            trdate = MaxFuns.getSQLiteDate(trdate);
            String stmt = "select ifnull(max(ordno),0)+1 as sno from bagwts where tdate='" + trdate + "'";
            System.out.println(stmt);
            DataBaseInfo database = new DataBaseInfo(this);
            SQLiteDatabase sqLiteDatabase = database.getReadableDatabase();
            System.out.println("ITEMSNO:" + stmt);
            Cursor cursor = sqLiteDatabase.rawQuery(stmt, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int itsno = cursor.getInt(cursor.getColumnIndexOrThrow("sno"));
                    System.out.println("Maximum Number:" + String.valueOf(itsno));
                    vno.setText(String.valueOf(itsno));
                }
            }
            cursor.close();

            sqLiteDatabase.close();

            database.close();
        } catch (Exception ex) {
            System.out.println("getting maximum number:" + ex.toString());
        }
    }

    /**
     * Reads the current voucher's rows in serial order for the list adapter and, as a side effect,
     * writes the two weight totals onto their buttons.
     */
    public ArrayList<importsaledisplaymodel> getVoucherWeights() {
        int ordno = 0;
        try {
            String tmpv = vno.getText().toString();
            ordno = Integer.parseInt(tmpv);
        } catch (Exception ex) {

        }
        trdate = datefield.getText().toString().trim();
        trdate = MaxFuns.getSQLiteDate(trdate);
        int rvalue = 0;
        double tot_wt = 0, tot1_wt = 0;
        ArrayList<importsaledisplaymodel> totalresult = new ArrayList<importsaledisplaymodel>();
        DataBaseInfo helper = new DataBaseInfo(importweights.this);
        SQLiteDatabase sqLiteDatabase = helper.getReadableDatabase();
        // Red and white weights are summed into one gross weight per row, as in the row lookup.
        String stmt = "select sno,(bagwt+bagwtw) as bagwt,bagnwt,bagfwt from bagwts where ccode='" + MainActivity.companiescode + "' and ordno=" + ordno + " and tdate='" + trdate + "' order by sno";
        System.out.println("RECEIVED:" + stmt);
        Cursor cursor = sqLiteDatabase.rawQuery(stmt, null);
        while (cursor.moveToNext()) {
            rvalue++;
            importsaledisplaymodel impbagsmodel = new importsaledisplaymodel();

            int snoid = cursor.getInt(cursor.getColumnIndexOrThrow("sno"));
            double bagwt = cursor.getDouble(cursor.getColumnIndexOrThrow("bagwt"));
            double bagnwt = cursor.getDouble(cursor.getColumnIndexOrThrow("bagnwt"));
            double bagfwt = cursor.getDouble(cursor.getColumnIndexOrThrow("bagfwt"));
            // Final weights and net weights are summed separately; example: nets 49 and 48 with
            // finals 48.5 and 47.5 give 96 on the weight total button and 97 on the other.
            tot_wt += bagfwt;
            tot1_wt += bagnwt;
            impbagsmodel.setSno(snoid);
            impbagsmodel.setWt(bagwt);
            impbagsmodel.setNwt(bagnwt);
            impbagsmodel.setFwt(bagfwt);

            totalresult.add(impbagsmodel);
        }
        weighttotal.setText(MaxFuns.twoDecimals(tot_wt));
        withgunnytotal.setText(MaxFuns.twoDecimals(tot1_wt));
        cursor.close();
        sqLiteDatabase.close();
        return totalresult;
    }

}
