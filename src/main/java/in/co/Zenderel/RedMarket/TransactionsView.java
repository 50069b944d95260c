/*
 * Shows the recorded bag weights of one lot for a chosen date. Pressing Get loads the importer
 * accounts and all lots of that date into two searchable spinners. Choosing an importer narrows
 * the lot list to that account. Choosing a lot, or stepping with Previous/Next, fills the header
 * fields from a join of bagwts, partydetails and complist, and fills the grid and three totals
 * buttons through getVoucherWeights. The date text, the parallel account lists and the lot list
 * are state shared by every handler: the lists are rebuilt only on Get or an importer choice,
 * while lot lookups read the date field at the moment they run.
 */
package in.co.Zenderel.RedMarket;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.StringTokenizer;

public class TransactionsView extends AppCompatActivity {
    TextView trdate;
    Button backbutton, getbutton, prebutton, nextbutton, tot1button, tot2button, tot3button;
    ImageButton calbutton;
    RecyclerView tvrv;
    SearchableSpinner voucherspinner, supplierslist;

    TextView tvcompany, tvparty, tvmark, tvitem, tvrate, tvlot;

    private DataBaseInfo dataBaseInfo;
    /**
     * Set to the lot spinner position that was chosen, not to the parsed voucher number. Every
     * rebuild of the lot list resets it to 0, and the importer handler passes it to
     * getVoucherWeights only at that value.
     */
    private int selectedvouchernumber = 0;
    /**
     * currentinex tracks the lot spinner position for Previous/Next. The lot listener keeps it in
     * step, and each new lot list resets it to 0.
     */
    private int maxindex = 0, currentinex = 0;
    private ArrayList<String> spinnernumbers = new ArrayList<>();
    /**
     * acheads and acnos are parallel lists: position i of the importer spinner maps to
     * acheads.get(i) and acnos.get(i). Position 0 is the placeholder, paired with account 0.
     */
    private ArrayList<String> acheads = new ArrayList<>();
    private ArrayList<Integer> acnos = new ArrayList<>();

    private String selectedachead = "";
    private int selectedacno = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transactions_view);

        getSupportActionBar().setTitle(MainActivity.hometitle);
        getSupportActionBar().setSubtitle("Transactions View");
        trdate = findViewById(R.id.tviewdatefield);
        // The date field starts at today's date in dd/MM/yyyy. This is the display form, which
        // MaxFuns.getSQLiteDate converts before every query.
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DAY_OF_MONTH);

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String intialdate = sdf.format(calendar.getTime());
        trdate.setText(intialdate);
        tvrv = findViewById(R.id.tviewrv);
        backbutton = findViewById(R.id.tviewbackbutton);

        getbutton = findViewById(R.id.tviewgetdatabutton);
        prebutton = findViewById(R.id.tviewpreviousbutton);
        nextbutton = findViewById(R.id.tviewnextbutton);
        voucherspinner = findViewById(R.id.tvoucherspinner);
        supplierslist = findViewById(R.id.tvsupplierspinner);

        dataBaseInfo = new DataBaseInfo(this);
        spinnernumbers = new ArrayList<String>();
        acheads = new ArrayList<String>();
        acnos = new ArrayList<Integer>();

        // Until Get is pressed, the importer spinner holds only this placeholder. It is paired
        // with account 0, so selecting it takes the unfiltered branch of the listener below.
        acheads.add("== Select Importer A/c ==");
        acnos.add(0);
        ArrayAdapter<String> namespinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, acheads);
        supplierslist.setAdapter(namespinnerAdapter);

        supplierslist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedachead = acheads.get(i).toString();
                // Integer.hashCode returns the wrapped int value, so this is the account number at
                // position i.
                selectedacno = acnos.get(i).hashCode();
                // A real account rebuilds the lot list from getAllVoucherNumbers for that account
                // only. The placeholder, account 0, rebuilds it for all accounts of the date.
                if (selectedacno != 0) {
                    String tr_date = trdate.getText().toString().trim();
                    tr_date = MaxFuns.getSQLiteDate(tr_date);
                    ArrayList<VoucherModel> voucherModels = dataBaseInfo.getAllVoucherNumbers(tr_date, selectedacno);
                    int cmpsize = voucherModels.size();
                    spinnernumbers.clear();
                    spinnernumbers.add("<< Lot No >>");
                    for (int k = 0; k < cmpsize; k++) {
                        VoucherModel voucherModel = voucherModels.get(k);
                        spinnernumbers.add(voucherModel.getVno());
                        maxindex++;
                    }
                    selectedvouchernumber = 0;
                    // With 0, getVoucherWeights only returns one empty row and blanks the totals
                    // buttons.
                    getVoucherWeights(0);
                    // The header fields and grid are reset because the lot shown before no longer
                    // belongs to the new list. Here selectedvouchernumber was just set to 0, so
                    // the grid gets the single blank row.
                    clearForm();
                    try {
                        ArrayList<importsaledisplaymodel> result = getVoucherWeights(selectedvouchernumber);
                        System.out.println("OutResult:" + result.size());
                        tvrv.setLayoutManager(new LinearLayoutManager(TransactionsView.this));
                        tvrv.setAdapter(new tviewadaptor(TransactionsView.this, result));
                    } catch (Exception e) {
                    }
                    currentinex = 0;
                    // The new adapter starts from the placeholder at position 0, which currentinex
                    // mirrors.
                    ArrayAdapter<String> vouchersspinner = new ArrayAdapter<String>(TransactionsView.this, android.R.layout.simple_spinner_dropdown_item, spinnernumbers);
                    voucherspinner.setAdapter(vouchersspinner);
                } else {
                    // Unlike the branch above, the form and grid are reset before the lot list is
                    // rebuilt. The outcome is the same, since neither step reads what the other
                    // changes.
                    getVoucherWeights(0);
                    clearForm();
                    try {
                        ArrayList<importsaledisplaymodel> result = getVoucherWeights(selectedvouchernumber);
                        System.out.println("OutResult:" + result.size());
                        tvrv.setLayoutManager(new LinearLayoutManager(TransactionsView.this));
                        tvrv.setAdapter(new tviewadaptor(TransactionsView.this, result));
                    } catch (Exception e) {
                    }
                    String tr_date = trdate.getText().toString().trim();
                    tr_date = MaxFuns.getSQLiteDate(tr_date);
                    // Account 0 asks for the lots of every account on the date, the same list Get
                    // builds.
                    ArrayList<VoucherModel> voucherModels = dataBaseInfo.getAllVoucherNumbers(tr_date, 0);
                    int cmpsize = voucherModels.size();
                    spinnernumbers.clear();
                    spinnernumbers.add("<< Lot No >>");
                    for (int k = 0; k < cmpsize; k++) {
                        VoucherModel voucherModel = voucherModels.get(k);
                        spinnernumbers.add(String.valueOf(voucherModel.getVno()));
                        maxindex++;
                    }
                    selectedvouchernumber = 0;
                    currentinex = 0;
                    ArrayAdapter<String> vouchersspinner = new ArrayAdapter<String>(TransactionsView.this, android.R.layout.simple_spinner_dropdown_item, spinnernumbers);
                    voucherspinner.setAdapter(vouchersspinner);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        tot1button = findViewById(R.id.tvtot1);
        tot2button = findViewById(R.id.tvtot2);
        tot3button = findViewById(R.id.tvtot3);

        tvcompany = findViewById(R.id.tvcompanyname);
        tvparty = findViewById(R.id.tvpartyname);
        tvmark = findViewById(R.id.tvmark);
        tvitem = findViewById(R.id.tvitem);
        tvrate = findViewById(R.id.tvrate);
        tvlot = findViewById(R.id.tvlot);

        calbutton = findViewById(R.id.tvcalbutton);

        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving the screen needs confirmation; choosing No only dismisses the dialog.
                new AlertDialog.Builder(TransactionsView.this)
                        .setTitle("ZendeRel Alert")
                        .setMessage("Do You Want to Exit Screen?")
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                finish();
                            }})
                        .setNegativeButton(android.R.string.no, null).show();
            }
        });
        nextbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with the placeholder and three lots, positions run 0..3, so Next stops
                // at 3. setSelection then moves the spinner, whose listener loads that lot.
                if (currentinex < spinnernumbers.size() - 1) {
                    currentinex++;
                    voucherspinner.setSelection(currentinex);
                }
            }
        });
        prebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The lower bound is 1, not 0, so stepping back never lands on the placeholder; at
                // position 1 the button does nothing.
                if (currentinex > 1) {
                    currentinex--;
                    voucherspinner.setSelection(currentinex);
                }
            }
        });
        getbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception while rebuilding the lists is swallowed without a message to the
                // user.
                try {
                    getVouchersList();
                } catch (Exception e) {
                }
            }
        });

        calbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today's date, not on the date currently in the field.
                // Calendar and DatePicker both use zero-based months, so the values pass through
                // without adjustment.
                final Calendar calendar = Calendar.getInstance();
                int date = calendar.get(Calendar.DAY_OF_MONTH);
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                new DatePickerDialog(TransactionsView.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int yeaR, int month, int day) {
                        // The chosen date is only written to the field. The spinners are not
                        // reloaded, so Get must be pressed to list that date's importers and lots.
                        calendar.set(Calendar.DAY_OF_MONTH, day);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.YEAR, yeaR);
                        String myFormat = "dd/MM/yyyy";
                        SimpleDateFormat dateformat = new SimpleDateFormat(myFormat);
                        String mydate = dateformat.format(calendar.getTime());
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                        trdate.setText(simpleDateFormat.format(calendar.getTime()));
                    }
                }, year, month, date).show();
            }
        });
        voucherspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the placeholder. It calls loadVoucher(0, 0), which ends with a
                // single blank grid row and empty totals.
                if (i != 0) {
                    String svno = spinnernumbers.get(i).toString();
                    selectedvouchernumber = i;
                    currentinex = i;
                    // Entry text is "voucherNo/bags"
                    int vno = 0;
                    int bags = 0;
                    // For "27/40", the first token gives vno 27 and the second gives bags 40. A
                    // missing or non-numeric token leaves its value at 0, and any tokens after the
                    // second are ignored.
                    int tokencount = 0;
                    try {
                        StringTokenizer xst = new StringTokenizer(svno, "/", false);
                        while (xst.hasMoreTokens()) {
                            String tokenValue = xst.nextToken();
                            tokencount++;
                            try {
                                if (tokencount == 1) {
                                    vno = Integer.parseInt(tokenValue);
                                } else {
                                    if (tokencount == 2) {
                                        bags = Integer.parseInt(tokenValue);
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    } catch (Exception e) {
                    }
                    loadVoucher(vno, bags);
                } else {
                    loadVoucher(0, 0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Blanks the six header fields only; the grid and totals buttons are left as they are.
     */
    private void clearForm() {
        tvcompany.setText("");
        tvparty.setText("");
        tvmark.setText("");
        tvitem.setText("");
        tvrate.setText("");
        tvlot.setText("");
    }

    /**
     * Fills the header from the first matching bagwts row for this lot, bag count and date, then
     * rebuilds the weight grid for the lot. The two steps sit in separate try blocks, so a failed
     * header lookup still refreshes the grid.
     */
    private void loadVoucher(int ordno, int bags) {
        try {
            String tr_date = trdate.getText().toString().trim();
            tr_date = MaxFuns.getSQLiteDate(tr_date);
            // DISTINCT collapses the per-bag rows into header combinations, and only the first one
            // returned is shown. Because of the inner joins, a lot whose party or company is
            // absent from partydetails or complist yields no row.
            String stmt = "select distinct e2.partyname,e3.compname,e1.mark,e1.bagrate,e1.bagtype,e1.lotno from bagwts e1 inner join partydetails e2 on e1.pacno=e2.pno inner join complist e3 on e1.compid=e3.compid where e1.bags=" + bags + " and e1.ordno=" + ordno + " and e1.tdate='" + tr_date + "'";
            System.out.println("det1:" + stmt);
            DataBaseInfo helper = new DataBaseInfo(this);
            SQLiteDatabase sqLiteDatabase = helper.getReadableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery(stmt, null);

            if (cursor.moveToNext()) {
                String party = cursor.getString(cursor.getColumnIndexOrThrow("partyname"));
                String company = cursor.getString(cursor.getColumnIndexOrThrow("compname"));
                String rmark = cursor.getString(cursor.getColumnIndexOrThrow("mark"));
                double bagrt = cursor.getDouble(cursor.getColumnIndexOrThrow("bagrate"));
                int btype = cursor.getInt(cursor.getColumnIndexOrThrow("bagtype"));
                String lotno = cursor.getString(cursor.getColumnIndexOrThrow("lotno"));
                tvcompany.setText(company);
                tvparty.setText(party);
                tvmark.setText(rmark);
                // Bag type 1 is shown as RED, and any other value as WHITE.
                if (btype == 1) {
                    tvitem.setText("RED");
                } else {
                    tvitem.setText("WHITE");
                }
                tvrate.setText(MaxFuns.twoDecimals(bagrt));
                tvlot.setText(lotno);
            }
            cursor.close();
            sqLiteDatabase.close();
            helper.close();
        } catch (Exception e) {
        }

        try {
            ArrayList<importsaledisplaymodel> result = getVoucherWeights(ordno);
            System.out.println("OutResult:" + result.size());
            tvrv.setLayoutManager(new LinearLayoutManager(TransactionsView.this));
            tvrv.setAdapter(new tviewadaptor(TransactionsView.this, result));
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds both spinners for the date in the field. Importers come from getAllAccounts, and
     * every lot of the date comes from getAllVoucherNumbers with account 0.
     */
    private void getVouchersList() {
        String tr_date = trdate.getText().toString().trim();
        tr_date = MaxFuns.getSQLiteDate(tr_date);
        ArrayList<Partymodel> aclist = dataBaseInfo.getAllAccounts(tr_date);
        int accountssize = aclist.size();
        // Both lists are cleared together and refilled in the same loop, so each name stays at the
        // same index as its account number, after the shared placeholder at 0.
        acheads.clear();
        acnos.clear();
        acheads.add("== Select Importer A/c ==");
        acnos.add(0);
        for (int k = 0; k < accountssize; k++) {
            Partymodel pmodel = aclist.get(k);
            acheads.add(pmodel.getPname());
            acnos.add(pmodel.getPno());
            System.out.println("Party No   : " + pmodel.getPno());
            System.out.println("Party Name : " + pmodel.getPname());
        }
        ArrayAdapter<String> namespinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, acheads);
        supplierslist.setAdapter(namespinnerAdapter);

        tr_date = MaxFuns.getSQLiteDate(trdate.getText().toString().trim());
        ArrayList<VoucherModel> voucherModels = dataBaseInfo.getAllVoucherNumbers(tr_date, 0);
        int cmpsize = voucherModels.size();
        spinnernumbers.clear();
        spinnernumbers.add("<< Lot No >>");
        for (int k = 0; k < cmpsize; k++) {
            VoucherModel voucherModel = voucherModels.get(k);
            spinnernumbers.add(String.valueOf(voucherModel.getVno()));
            maxindex++;
        }
        selectedvouchernumber = 0;
        currentinex = 0;
        ArrayAdapter<String> vouchersspinner = new ArrayAdapter<String>(TransactionsView.this, android.R.layout.simple_spinner_dropdown_item, spinnernumbers);
        voucherspinner.setAdapter(vouchersspinner);

    }

    /**
     * Returns one row per bag of the lot on the current date, ordered by sno, and writes the
     * gross, gunny and net totals to the three buttons. For ordno 0 it returns a single blank row
     * so the grid still shows one line, and blanks the totals.
     */
    public ArrayList<importsaledisplaymodel> getVoucherWeights(int ordno) {
        // t_ot1, t_ot2 and t_ot3 accumulate gross, gunny and net weight for the three totals
        // buttons.
        double t_ot1 = 0, t_ot2 = 0, t_ot3 = 0;
        ArrayList<importsaledisplaymodel> totalresult = new ArrayList<importsaledisplaymodel>();
        if (ordno != 0) {
            String tr_date = trdate.getText().toString().trim();
            tr_date = MaxFuns.getSQLiteDate(tr_date);
            int rvalue = 0;
            DataBaseInfo helper = new DataBaseInfo(TransactionsView.this);
            SQLiteDatabase sqLiteDatabase = helper.getReadableDatabase();
            String stmt;
            // Gross weight is the sum of the bagwt and bagwtw columns. Rows are matched on lot and
            // date only, not on bag count as in loadVoucher.
            stmt = "select sno,(bagwt+bagwtw) as bagwt,gunnywt,bagnwt from bagwts where ordno=" + ordno + " and tdate='" + tr_date + "' order by sno";

            System.out.println("RECEIVED:" + stmt);
            Cursor cursor = sqLiteDatabase.rawQuery(stmt, null);
            while (cursor.moveToNext()) {
                rvalue = rvalue + 1;
                importsaledisplaymodel impbagsmodel = new importsaledisplaymodel();
                int snoid = cursor.getInt(cursor.getColumnIndexOrThrow("sno"));
                double bagwt = cursor.getDouble(cursor.getColumnIndexOrThrow("bagwt"));
                double gnywt = cursor.getDouble(cursor.getColumnIndexOrThrow("gunnywt"));
                double bagnwt = cursor.getDouble(cursor.getColumnIndexOrThrow("bagnwt"));
                // Example: two bags with gross 52 and 49, gunny 1 and 1, and net 51 and 48 give
                // totals of 101, 2 and 99.
                t_ot1 = t_ot1 + bagwt;
                t_ot2 = t_ot2 + gnywt;
                t_ot3 = t_ot3 + bagnwt;
                impbagsmodel.setSno(snoid);
                impbagsmodel.setWt(bagwt);
                // setNwt receives the gunny weight and setFwt the net weight.
                impbagsmodel.setNwt(gnywt);
                impbagsmodel.setFwt(bagnwt);
                totalresult.add(impbagsmodel);
            }
            // A nonzero lot with no matching rows returns an empty list, so the grid shows no
            // lines and all three totals are formatted from zero.
            tot1button.setText(MaxFuns.twoDecimals(t_ot1));
            tot2button.setText(MaxFuns.twoDecimals(t_ot2));
            tot3button.setText(MaxFuns.twoDecimals(t_ot3));
            cursor.close();
            sqLiteDatabase.close();
        } else {
            importsaledisplaymodel impbagsmodel = new importsaledisplaymodel();
            totalresult.add(impbagsmodel);
            tot1button.setText("");
            tot2button.setText("");
            tot3button.setText("");
        }
        return totalresult;
    }
}
