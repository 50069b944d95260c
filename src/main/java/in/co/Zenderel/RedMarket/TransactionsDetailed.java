/*
 * Builds a traders' detailed report: the user picks a date range and, when company listing is on,
 * a company, and Get Data reads the bagwts table in the background and lists the rows grouped by
 * party and mark, with subtotal rows. onCreate sets up the two date pickers, sets both dates to
 * today and fills the company spinner. The spinner listener writes the chosen code into the shared
 * static MainActivity.selected_company_code and the chosen id into selectedcompany_id. showData
 * converts the dates and starts GetAccountData, whose doInBackground picks a query from
 * MainActivity.tradersreport, MainActivity.rateinkgs and whether the code is empty, then walks the
 * cursor to build header, detail and total rows. onPostExecute, on the UI thread, binds those rows
 * to the RecyclerView or shows a Data Not Found dialog.
 */
package in.co.Zenderel.RedMarket;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.ExecutionException;

public class TransactionsDetailed extends AppCompatActivity {
    /**
     * Both hold dates as dd/MM/yyyy text. showData reads them back, so this text is the only
     * record of the chosen range.
     */
    TextView fdate,tdate;
    Button tdbackbutton,tdgetbutton;
    RecyclerView tdetailrv;
    ImageButton date1button,date2button;
    SearchableSpinner detailedspinner;
    /**
     * Used here only to load the company list in onCreate. GetAccountData opens its own helper for
     * the report query.
     */
    private DataBaseInfo dataBaseInfo;


    /**
     * Set true when GetAccountData.doInBackground starts and false at its end.
     */
    boolean flag=false;
    private Handler hdlr = new Handler();
    /**
     * Parallel lists indexed by spinner position: entry i of spinnernames, spinnerids and
     * compcodes describes the same item. They must be cleared and added to together, or the
     * listener would pair a name with another company's code or id.
     */
    private ArrayList spinnernames=new ArrayList();
    private ArrayList spinnerids=new ArrayList();
    private ArrayList compcodes=new ArrayList();
    private String selectedcompany_code="";
    /**
     * Starts at 0, the same id as the ALL entry. So in traders mode Get Data is refused until a
     * real company has been chosen.
     */
    private int selectedcompany_id=0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transactions_detailed);
        // The title comes from the static MainActivity.hometitle, so it reflects whatever that
        // field holds when the screen opens.
        getSupportActionBar().setTitle(MainActivity.hometitle);
        getSupportActionBar().setSubtitle("Traders Detailed Report");

        dataBaseInfo=new DataBaseInfo(TransactionsDetailed.this);
        tdbackbutton=(Button) findViewById(R.id.tdsumbackbutton);
        tdgetbutton=(Button) findViewById(R.id.tdsumgetdata);
        tdetailrv=(RecyclerView) findViewById(R.id.tdsumsummaryrv);

        fdate=(TextView) findViewById(R.id.tdsumfdate);
        tdate=(TextView) findViewById(R.id.tdsumtdate);

        date1button=(ImageButton) findViewById(R.id.td_fromcal);
        date2button=(ImageButton) findViewById(R.id.td_tocal);

        detailedspinner=(SearchableSpinner) findViewById(R.id.traderspartyspinner);
        date1button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today's date, not on the date already shown in fdate.
                final Calendar calendar = Calendar.getInstance();
                int dayofmanth = calendar.get(Calendar.DAY_OF_MONTH);
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                DatePickerDialog datePickerDialog = new DatePickerDialog(TransactionsDetailed.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // DatePickerDialog and Calendar both count months from zero, so month is
                        // stored unchanged. For example, picking 5 March gives month 2 and the
                        // text 05/03 followed by the year.
                        calendar.set(Calendar.DAY_OF_MONTH, day);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.YEAR, year);
                        SimpleDateFormat dateformat = new SimpleDateFormat("dd/MM/yyyy");
                        String fdate = dateformat.format(calendar.getTime());
                        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                        fdate = format.format(calendar.getTime());
                        // The local String named fdate hides the TextView field, so the field is
                        // reached through TransactionsDetailed.this.
                        TransactionsDetailed.this.fdate.setText(fdate);
                    }
                }, year, month, dayofmanth);
                datePickerDialog.show();
            }
        });
        date2button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works the same way as the from-date picker, but writes into tdate.
                final Calendar calendar = Calendar.getInstance();
                int dayofmanth = calendar.get(Calendar.DAY_OF_MONTH);
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                DatePickerDialog datePickerDialog = new DatePickerDialog(TransactionsDetailed.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        calendar.set(Calendar.DAY_OF_MONTH, day);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.YEAR, year);
                        SimpleDateFormat dateformat = new SimpleDateFormat("dd/MM/yyyy");
                        String tdate = dateformat.format(calendar.getTime());
                        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                        tdate=format.format(calendar.getTime());
                        // Qualified for the same reason as the from-date field, since the local
                        // tdate hides the TextView.
                        TransactionsDetailed.this.tdate.setText(tdate);
                    }
                }, year, month, dayofmanth);
                datePickerDialog.show();
            }
        });
        // Both fields start at today. Pressing Get Data without picking dates reports a single
        // day, because the queries compare tdate inclusively at both ends.
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayofmanth = calendar.get(Calendar.DAY_OF_MONTH);
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        String fromattedDate = format.format(calendar.getTime());
        fdate.setText(fromattedDate);
        tdate.setText(fromattedDate);

        tdbackbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks before leaving. Yes calls finish(); No has a null listener, so the dialog
                // only closes.
                new AlertDialog.Builder(TransactionsDetailed.this)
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
        tdgetbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Running with the ALL entry (id 0) is blocked when companies are listed, so the
                // traders queries always receive a specific company.
                if(selectedcompany_id==0 && MainActivity.tradersreport==1)
                {
                    Toast.makeText(TransactionsDetailed.this,"Select Company & Try Again",Toast.LENGTH_SHORT).show();
                }else
                try {
                    // showData only starts the background task and returns. The rows arrive later
                    // in onPostExecute.
                    showData();

                } catch (Exception e) {
                }

            }
        });

        spinnernames.clear();
        spinnerids.clear();
        compcodes.clear();
        // Position 0 is always the ALL entry, with id 0 and an empty code (see below when
        // tradersreport is not 1). Real companies follow only when tradersreport is 1.
        spinnernames.add("<< ALL COMPANIES >>");
        spinnerids.add(0);
        compcodes.add("");
        // The list is loaded in both branches, but it is only read when tradersreport is 1.
        ArrayList<CompanyModel> cmplist = dataBaseInfo.getAllCompanies();

        if(MainActivity.tradersreport==1) {
            int cmpsize=cmplist.size();

            // Companies are appended at positions 1 to cmpsize, in the order getAllCompanies
            // returns them. For example, two companies give three entries, with ALL at position 0.
            for (int i = 0; i < cmpsize; i++) {
                CompanyModel companyModel = cmplist.get(i);
                spinnernames.add(companyModel.getCompanyname());
                spinnerids.add(companyModel.getCompanyid());
                compcodes.add(companyModel.getCompanycode());
            }
        }else
        {
            // When tradersreport is not 1, only the ALL entry is rebuilt. It carries the current
            // company code, so selecting it keeps that code for the non-traders queries.
            spinnernames.clear();
            // After this branch all three lists hold one entry, so the spinner shows only the ALL
            // item.
            spinnerids.clear();
            spinnernames.add("<< ALL COMPANIES >>");
            spinnerids.add(0);
            compcodes.set(0, MainActivity.selected_company_code);
        }
        // The adapter is built directly over spinnernames, so the dropdown positions match the
        // indexes of the parallel lists.
        ArrayAdapter<String> companiesAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, spinnernames);
        detailedspinner.setAdapter(companiesAdapter);
        detailedspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Writing the static MainActivity.selected_company_code decides which query
                // GetAccountData runs. In traders mode, ALL (code "") leads to the compid queries,
                // while a company with a non-empty code leads to the ccode queries.
                MainActivity.selected_company_code="";
                MainActivity.selected_company_code=compcodes.get(i).toString();
                selectedcompany_code=MainActivity.selected_company_code;
                // The id is taken through hashCode() of the boxed Integer, which for an Integer
                // equals its int value. So 0 means the "<< ALL COMPANIES >>" entry, and the Get
                // Data button refuses to run while it is selected among listed companies.
                selectedcompany_id = spinnerids.get(i).hashCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    /**
     * Turns the two date fields into query dates and starts one background run. It returns at
     * once; all UI updates happen in onPostExecute.
     */
    private void showData() throws ExecutionException, InterruptedException {
        // The text is trimmed, then converted by MaxFuns.getSQLiteDate. The result is bound to the
        // date(?) parameters of the query.
        String f_date = MaxFuns.getSQLiteDate(fdate.getText().toString().trim());
        String t_date = MaxFuns.getSQLiteDate(tdate.getText().toString().trim());

        // The dates reach the task through its constructor, so execute() passes no parameters and
        // doInBackground ignores its strings argument.
        GetAccountData getAccountData=new GetAccountData(f_date,t_date) {
            // Runs on the UI thread once doInBackground has finished, so the list is complete
            // here and the UI thread does not wait for the query.
            @Override
            protected void onPostExecute(ArrayList<TransactionDetailedModel> result) {
                System.out.println("MARK Records:"+result.size());
                // When rows exist, each run sets a new layout manager and adapter, replacing the
                // previous list. When the list is empty, only the dialog is shown and the earlier
                // list stays on screen.
                if(result.size()!=0){
                    tdetailrv.setLayoutManager(new LinearLayoutManager(TransactionsDetailed.this));
                    TrasanctionsDetailedAdaptor trasanctionsDetailedAdaptor=new TrasanctionsDetailedAdaptor(TransactionsDetailed.this,result);
                    tdetailrv.setAdapter(trasanctionsDetailedAdaptor);
                }else {
                    // With setCancelable(false), only the Ok button closes this dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(TransactionsDetailed.this);
                    builder.setTitle("ZendeRel Alert")
                            .setMessage("Data Not Found")
                            .setCancelable(false)
                            .setIcon(R.drawable.ic_error_outline_black_24dp)
                            .setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialogInterface, final int i) {
                                            dialogInterface.dismiss();
                                        }
                                    });
                    builder.show();
                }
            }
        };
        // An AsyncTask instance can run only once. Building a fresh GetAccountData on every call
        // keeps Get Data usable again and again.
        getAccountData.execute();
    }
    /**
     * Runs the report query off the UI thread and turns the cursor into one flat list of display
     * rows, returned to onPostExecute.
     */
    class GetAccountData extends AsyncTask<String,Void,ArrayList<TransactionDetailedModel>>{
        String fdate="",tdate="";
        int icount=0;
        /**
         * Holds the display rows in order: a party header, that party's detail rows, a MARK TOTALS
         * row after each mark, and a PARTY TOTALS row after each party.
         */
        ArrayList<TransactionDetailedModel> totalresult=new ArrayList<>();
        private int progressStatus = 0;
        private Handler handler = new Handler();

        /**
         * Both dates have already been converted by showData.
         */
        GetAccountData(String fdate,String tdate){
            this.fdate=fdate;
            this.tdate=tdate;
        }
        @Override
        protected ArrayList<TransactionDetailedModel> doInBackground(String... strings) {
            String stmt="";
            progressStatus = 0;
            icount=0;
            flag=true;
            // A separate helper and database for this run. Both are closed on the early-return
            // path and at the end.
            DataBaseInfo dataBaseInfo = new DataBaseInfo(TransactionsDetailed.this);
            SQLiteDatabase sqLiteDatabase=dataBaseInfo.getReadableDatabase();
            String partyname ="";
            String partymark="";
            String party ="";
            String mark ="";
            // The r_ variables hold the current cursor row. isfirst stays 0 until the first row
            // has been handled.
            int r_lots=0,r_bags=0,isfirst=0;
            // bags_tot, netwt_tot and netamt_tot add up the current party; the m-prefixed totals
            // add up the current mark. Each set is reset at its own group break.
            int bags_tot=0,mbags_tot=0;
            double r_netwt=0.0,r_amount=0.0,r_rate=0.0;
            String r_remarks="";
            double netwt_tot=0.0,netamt_tot=0.0;
            double mnetwt_tot=0.0,mnetamt_tot=0.0,g_amt=0.0;
            Cursor cursor;

            try {
                System.out.println("Selected Company ID:"+selectedcompany_id);
                Log.d("selectedcompany_id",String.valueOf(selectedcompany_id));
                // Six queries are possible. The choice depends on traders mode, on rateinkgs, and
                // on whether the selected company code is empty.
                if(MainActivity.tradersreport==1) {
                    // With rateinkgs 0, the SQL divides the amount by 100. For example, two
                    // grouped bags of netwt 60 and 50 at bagrate 4500 give (60*4500+50*4500)/100.0
                    // = 4950.0.
                    if (MainActivity.rateinkgs == 0) {
                        if (MainActivity.selected_company_code.length()!=0) {
                            // Keeps rows where bagwt+bagwtw is non-zero, lotno is neither null nor
                            // '0', and tdate falls inside the range. It groups by remarks, ordno,
                            // party, mark and bagrate. The order by party, then mark, then ordno
                            // brings equal parties and marks together, which the Java group breaks
                            // rely on.
                            stmt = "select e1.ordno,ifnull(e2.partyname,'') as partyname,ifnull(e1.mark,'') as mark,count(e1.bags) as bags,"
                                    + "sum(e1.bagnwt) as netwt,e1.bagrate,(sum(e1.bagnwt*e1.bagrate)/100.0) as amount,ifnull(e1.remarks,'') as remarks,(e1.bags*e1.gunnyrate) as gnytot from bagwts e1 "
                                    + "left join partydetails e2 on e1.pacno=e2.pno and e1.ccode=e2.ccode where e1.ccode=? and "
                                    + "(bagwt+bagwtw)!=0 and e1.tdate>=date(?) and e1.tdate<=date(?) "
                                    + "and ifnull(e1.lotno,'0')!='0' group by e1.remarks,e1.ordno,e2.partyname,e1.mark,e1.bagrate "
                                    + "order by e2.partyname,e1.mark,e1.ordno";
                            System.out.println("1:" + stmt);
                        } else {
                            // Used when the code is empty. It filters e1.compid through the bound
                            // parameter and also through the id joined into the text, both taken
                            // from selectedcompany_id.
                            stmt = "select e1.ordno,ifnull(e2.partyname,'') as partyname,ifnull(e1.mark,'') as mark,count(e1.bags) as bags,"
                                    + "sum(e1.bagnwt) as netwt,e1.bagrate,(sum(e1.bagnwt*e1.bagrate)/100.0) as amount,ifnull(e1.remarks,'') as remarks,(e1.bags*e1.gunnyrate) as gnytot from bagwts e1 "
                                    + "left join partydetails e2 on e1.pacno=e2.pno and e1.ccode=e2.ccode where e1.compid=? and "
                                    + "(bagwt+bagwtw)!=0 and e1.tdate>=date(?) and e1.tdate<=date(?) "
                                    + "and e1.compid=" + selectedcompany_id + " and ifnull(e1.lotno,'0')!='0' group by e1.remarks,e1.ordno,e2.partyname,e1.mark,e1.bagrate "
                                    + "order by e2.partyname,e1.mark,e1.ordno";
                            System.out.println("2:" + stmt);
                        }
                    } else {
                        // With a non-zero rateinkgs the amount is sum(bagnwt*bagrate) with no
                        // division by 100. Otherwise the query matches the branch above.
                        if (MainActivity.selected_company_code.length() != 0) {
                            stmt = "select e1.ordno,ifnull(e2.partyname,'') as partyname,ifnull(e1.mark,'') as mark,count(e1.bags) as bags,"
                                    + "sum(e1.bagnwt) as netwt,e1.bagrate,(sum(e1.bagnwt*e1.bagrate)) as amount,ifnull(e1.remarks,'') as remarks,(e1.bags*e1.gunnyrate) as gnytot from bagwts e1 "
                                    + "left join partydetails e2 on e1.pacno=e2.pno and e1.ccode=e2.ccode where e1.ccode=? and "
                                    + "(bagwt+bagwtw)!=0 and e1.tdate>=date(?) and e1.tdate<=date(?) "
                                    + "and ifnull(e1.lotno,'0')!='0' group by e1.remarks,e1.ordno,e2.partyname,e1.mark,e1.bagrate "
                                    + "order by e2.partyname,e1.mark,e1.ordno";
                            System.out.println("1:" + stmt);
                        } else {
                            stmt = "select e1.ordno,ifnull(e2.partyname,'') as partyname,ifnull(e1.mark,'') as mark,count(e1.bags) as bags,"
                                    + "sum(e1.bagnwt) as netwt,e1.bagrate,(sum(e1.bagnwt*e1.bagrate)) as amount,ifnull(e1.remarks,'') as remarks,(e1.bags*e1.gunnyrate) as gnytot from bagwts e1 "
                                    + "left join partydetails e2 on e1.pacno=e2.pno and e1.ccode=e2.ccode where e1.compid=? and "
                                    + "(bagwt+bagwtw)!=0 and e1.tdate>=date(?) and e1.tdate<=date(?) "
                                    + "and e1.compid=" + selectedcompany_id + " and ifnull(e1.lotno,'0')!='0' group by e1.remarks,e1.ordno,e2.partyname,e1.mark,e1.bagrate "
                                    + "order by e2.partyname,e1.mark,e1.ordno";
                            System.out.println("2:" + stmt);
                        }
                    }
                    Log.d("select",stmt);

                }
                else
                {
                    // In non-traders mode, partyname comes from exporters joined on pacno, and the
                    // mark column carries the partydetails name joined on facno. Rows are ordered
                    // by exporter name, then ordno.
                    if (MainActivity.selected_company_code.length()!=0) {
                        stmt = "select e1.ordno,ifnull(e2.partyname,'') as partyname,ifnull(e3.partyname,'') as mark,count(e1.bags) as bags,"
                                + "sum(e1.bagnwt) as netwt,e1.bagrate,(sum(e1.bagnwt*e1.bagrate)/100.0) as amount,ifnull(e1.remarks,'') as remarks,(e1.bags*e1.gunnyrate) as gnytot from bagwts e1 "
                                + "left join exporters e2 on e1.pacno=e2.pno " +
                                "left join partydetails e3 on e1.facno=e3.pno where e1.ccode=? and "
                                + "(bagwt+bagwtw)!=0 and e1.tdate>=date(?) and e1.tdate<=date(?) "
                                + "and ifnull(e1.lotno,'0')!='0' group by e1.remarks,e1.ordno,e2.partyname,e1.mark,e1.bagrate "
                                + "order by e2.partyname,e1.ordno";
                        System.out.println("3:"+stmt);
                    } else {
                        // Swaps the two names: the partydetails name becomes partyname and the
                        // exporter name becomes mark. Ordering follows the partydetails name.
                        stmt = "select e1.ordno,e3.partyname as partyname,ifnull(e2.partyname,'') as mark,count(e1.bags) as bags,"
                                + "sum(e1.bagnwt) as netwt,e1.bagrate,(sum(e1.bagnwt*e1.bagrate)/100.0) as amount,ifnull(e1.remarks,'') as remarks,(e1.bags*e1.gunnyrate) as gnytot from bagwts e1 "
                                + "left join exporters e2 on e1.pacno=e2.pno " +
                            "left join partydetails e3 on e1.facno=e3.pno where e1.ccode=? and "
                                + "(bagwt+bagwtw)!=0 and e1.tdate>=date(?) and e1.tdate<=date(?) "
                                + "and ifnull(e1.lotno,'0')!='0' group by e1.remarks,e1.ordno,e2.partyname,e1.mark,e1.bagrate "
                                + "order by e3.partyname,e1.ordno";
                        System.out.println("4:"+stmt);
                    }
                }
                Log.d("cmd",stmt);
                // every query binds company code (the company id for the e1.compid queries), from
                // date and to date in this order
                cursor=sqLiteDatabase.rawQuery(stmt,new String[]{MainActivity.tradersreport==1 && MainActivity.selected_company_code.length()==0 ? String.valueOf(selectedcompany_id) : MainActivity.selected_company_code,fdate,tdate});
                cursor.moveToFirst();
            }catch (Exception e){
                // If building or running the query fails, the list returned is empty, so
                // onPostExecute shows Data Not Found.
                sqLiteDatabase.close();
                dataBaseInfo.close();
                return totalresult;
            }
            try {
                // With zero rows the loop is skipped and the empty list leads to the Data Not
                // Found dialog. The do-while relies on this check, because the result of
                // moveToFirst is not tested.
                if(cursor.getCount()>0){
                    do {
                        r_lots = cursor.getInt(cursor.getColumnIndexOrThrow("ordno"));
                        party = cursor.getString(cursor.getColumnIndexOrThrow("partyname"));
                        // Trimming and upper-casing make group comparisons ignore case and edge
                        // spaces. For example, " abc" and "ABC" fall in one group and are shown as
                        // "ABC".
                        party=party.trim().toUpperCase();
                        mark = cursor.getString(cursor.getColumnIndexOrThrow("mark"));
                        mark=mark.trim().toUpperCase();
                        r_bags = cursor.getInt(cursor.getColumnIndexOrThrow("bags"));
                        r_netwt = cursor.getDouble(cursor.getColumnIndexOrThrow("netwt"));
                        r_rate = cursor.getDouble(cursor.getColumnIndexOrThrow("bagrate"));
                        // Scales the displayed rate the same way the SQL scales the amount. For
                        // example, bagrate 4500 is shown as 45.0.
                        if(MainActivity.rateinkgs==0){
                            try {
                                r_rate = r_rate / 100.0;
                            }catch (Exception ee){}
                        }
                        r_amount = cursor.getDouble(cursor.getColumnIndexOrThrow("amount"));
                        r_remarks = cursor.getString(cursor.getColumnIndexOrThrow("remarks"));
                        g_amt = cursor.getDouble(cursor.getColumnIndexOrThrow("gnytot"));
                        // The gunny total is added into the amount. For example, 4950.0 plus a
                        // gnytot of 150.0 gives a netamt of 5100.0; g_amt is also stored on its
                        // own on the detail rows.
                        r_amount = r_amount + g_amt;

                        // The first row emits a header for its party, with zero figures. Seeding
                        // partyname and partymark here sends this row to the same-party, same-mark
                        // branch.
                        if(isfirst==0){
                            isfirst=1;
                            partyname = party;
                            partymark = mark;
                            TransactionDetailedModel trx = new TransactionDetailedModel();
                            trx.setLotno(0);
                            trx.setParty(partyname);
                            trx.setBags(0);
                            trx.setNetwt(0.0);
                            trx.setRate(0.0);
                            trx.setNetamt(0.0);
                            trx.setRemarks(r_remarks);
                            trx.setGnyamt(0.0);
                            totalresult.add(trx);
                        }

                        // Group breaks, traced: rows (A,M1),(A,M1),(A,M2),(B,M3) produce A header,
                        // M1, M1, MARK TOTALS, M2, MARK TOTALS, PARTY TOTALS, B header, M3. The
                        // rows after the loop then add MARK TOTALS and PARTY TOTALS for B.
                        if (partyname.equals(party)) {
                            if (partymark.equals(mark)) {
                                TransactionDetailedModel transactionDetailedModel = new TransactionDetailedModel();
                                transactionDetailedModel.setLotno(r_lots);
                                // Detail rows put the mark in the party field. Header rows carry
                                // the party name, and total rows carry their label.
                                transactionDetailedModel.setParty(mark);
                                transactionDetailedModel.setBags(r_bags);
                                transactionDetailedModel.setNetwt(r_netwt);
                                transactionDetailedModel.setRate(r_rate);
                                transactionDetailedModel.setNetamt(r_amount);
                                transactionDetailedModel.setRemarks(r_remarks);
                                transactionDetailedModel.setGnyamt(g_amt);
                                totalresult.add(transactionDetailedModel);
                                // Every detail row adds to both the party totals and the mark
                                // totals.
                                bags_tot = bags_tot + r_bags;
                                netwt_tot = netwt_tot + r_netwt;
                                netamt_tot = netamt_tot + r_amount;
                                mbags_tot = mbags_tot + r_bags;
                                mnetwt_tot = mnetwt_tot + r_netwt;
                                mnetamt_tot = mnetamt_tot + r_amount;
                            } else {
                                //SHOW PREV MARK TOTALS
                                TransactionDetailedModel trx = new TransactionDetailedModel();
                                trx.setLotno(0);
                                trx.setParty("MARK TOTALS");
                                trx.setMark("");
                                trx.setBags(mbags_tot);
                                trx.setNetwt(mnetwt_tot);
                                trx.setRate(0.0);
                                trx.setNetamt(mnetamt_tot);
                                trx.setRemarks("");
                                trx.setGnyamt(0.0);
                                totalresult.add(trx);
                                partymark = mark;
                                mbags_tot = 0;
                                mnetwt_tot = 0.0;
                                mnetamt_tot = 0.0;
                                TransactionDetailedModel transactionDetailedModel = new TransactionDetailedModel();
                                transactionDetailedModel.setLotno(r_lots);
                                transactionDetailedModel.setParty(mark);
                                transactionDetailedModel.setBags(r_bags);
                                transactionDetailedModel.setNetwt(r_netwt);
                                transactionDetailedModel.setRate(r_rate);
                                transactionDetailedModel.setNetamt(r_amount);
                                transactionDetailedModel.setRemarks(r_remarks);
                                transactionDetailedModel.setGnyamt(g_amt);
                                totalresult.add(transactionDetailedModel);
                                bags_tot = bags_tot + r_bags;
                                netwt_tot = netwt_tot + r_netwt;
                                netamt_tot = netamt_tot + r_amount;
                                mbags_tot = mbags_tot + r_bags;
                                mnetwt_tot = mnetwt_tot + r_netwt;
                                mnetamt_tot = mnetamt_tot + r_amount;
                            }
                        } else {
                            //SHOW PREV MARK,PARTY TOTALS
                            if (mbags_tot != 0) {
                                TransactionDetailedModel trx = new TransactionDetailedModel();
                                trx.setLotno(0);
                                trx.setParty("MARK TOTALS");
                                trx.setMark("");
                                trx.setBags(mbags_tot);
                                trx.setNetwt(mnetwt_tot);
                                trx.setRate(0.0);
                                trx.setNetamt(mnetamt_tot);
                                trx.setRemarks("");
                                trx.setGnyamt(0.0);
                                totalresult.add(trx);
                                partymark = mark;
                                mbags_tot = 0;
                                mnetwt_tot = 0.0;
                                mnetamt_tot = 0.0;
                            }
                            TransactionDetailedModel trx = new TransactionDetailedModel();
                            trx.setLotno(0);
                            trx.setParty("PARTY TOTALS");
                            trx.setMark("");
                            trx.setBags(bags_tot);
                            trx.setNetwt(netwt_tot);
                            trx.setRate(0.0);
                            trx.setNetamt(netamt_tot);
                            trx.setRemarks("");
                            trx.setGnyamt(0.0);
                            totalresult.add(trx);
                            bags_tot = 0;
                            netwt_tot = 0.0;
                            netamt_tot = 0.0;
                            // partyname moves to the new party before the header is built, so
                            // later rows of this party take the same-party branch.
                            partyname = party;
                            TransactionDetailedModel trx1 = new TransactionDetailedModel();
                            trx1.setLotno(0);
                            trx1.setParty(partyname);
                            trx1.setBags(0);
                            trx1.setNetwt(0.0);
                            trx1.setRate(0.0);
                            trx1.setNetamt(0.0);
                            trx1.setRemarks(r_remarks);
                            trx1.setGnyamt(0.0);
                            totalresult.add(trx1);
                            TransactionDetailedModel transactionDetailedModel = new TransactionDetailedModel();
                            transactionDetailedModel.setLotno(r_lots);
                            transactionDetailedModel.setParty(mark);
                            transactionDetailedModel.setBags(r_bags);
                            transactionDetailedModel.setNetwt(r_netwt);
                            transactionDetailedModel.setRate(r_rate);
                            transactionDetailedModel.setNetamt(r_amount);
                            transactionDetailedModel.setRemarks(r_remarks);
                            transactionDetailedModel.setGnyamt(g_amt);
                            totalresult.add(transactionDetailedModel);
                            bags_tot = bags_tot + r_bags;
                            netwt_tot = netwt_tot + r_netwt;
                            netamt_tot = netamt_tot + r_amount;
                            mbags_tot = mbags_tot + r_bags;
                            mnetwt_tot = mnetwt_tot + r_netwt;
                            mnetamt_tot = mnetamt_tot + r_amount;
                        }
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (flag) {
                                    hdlr.post(new Runnable() {
                                        @Override
                                        public void run() {

                                        }
                                    });
                                    try {
                                        // Sleep for 10 milliseconds.
                                        Thread.sleep(10);
                                    } catch (InterruptedException e) {
                                    }
                                }
                            }
                        }).start();
                    }while (cursor.moveToNext());
                    // After the loop, the last mark and the last party are closed here, each only
                    // if its bag count is non-zero.
                    if (mbags_tot != 0) {
                        TransactionDetailedModel trx = new TransactionDetailedModel();
                        trx.setLotno(0);
                        trx.setParty("MARK TOTALS");
                        trx.setMark("");
                        trx.setBags(mbags_tot);
                        trx.setNetwt(mnetwt_tot);
                        trx.setRate(0.0);
                        trx.setNetamt(mnetamt_tot);
                        trx.setRemarks("");
                        trx.setGnyamt(0.0);
                        totalresult.add(trx);
                    }
                    if (bags_tot != 0) {
                        TransactionDetailedModel trx1 = new TransactionDetailedModel();
                        trx1.setLotno(0);
                        trx1.setParty("PARTY TOTALS");
                        trx1.setMark("");
                        trx1.setBags(bags_tot);
                        trx1.setNetwt(netwt_tot);
                        trx1.setRate(0.0);
                        trx1.setNetamt(netamt_tot);
                        trx1.setRemarks("");
                        totalresult.add(trx1);
                    }
                }
                // The cursor is closed once the loop ends. Any exception while reading stops the
                // loop, but the rows already added are still returned.
                try {
                    cursor.close();
                }catch (Exception e){}

            }catch (Exception e){
            }
            try {
                // flag goes back to false before the database is closed.
                flag=false;
            }catch (Exception ee){}
            // Closes this run's database and helper. The list returned is handed to onPostExecute
            // on the UI thread.
            sqLiteDatabase.close();
            dataBaseInfo.close();
            return totalresult;
        }
    }
}
