/*
 * Shows a per-mark summary of bag-weight records between two dates picked on screen. onCreate
 * fills both date fields with today's date in dd/MM/yyyy, lets two date pickers overwrite them,
 * and wires the get button to showData and the back button to a confirm-then-finish dialog.
 * showData starts a GetAccountData task with the two converted dates. Its doInBackground queries
 * the local SQLite database off the UI thread and builds one flat list of detail rows, with a
 * TOTALS row after each mark group. Its onPostExecute then either binds that list to the
 * RecyclerView through PartyMarkAdaptor or shows a Data Not Found alert.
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
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.ExecutionException;

public class PartyMarkSummary extends AppCompatActivity {
    RecyclerView tdetailrv;
    Button pmbackbutton,pmgetbutton;
    TextView fdate,tdate;
    ImageButton pm_fromcal, pm_tocal;
    /**
     * Set true when a GetAccountData task starts building its list and false once the cursor has
     * been read; the threads started for each row read it.
     */
    boolean flag=false;
    /**
     * Created with the no-argument Handler constructor while the activity is being built, so it
     * posts to the main thread's looper.
     */
    private Handler hdlr = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_mark_summary);
        getSupportActionBar().setTitle(MainActivity.hometitle);
        getSupportActionBar().setSubtitle("Party/Mark Summary");
        tdetailrv= (RecyclerView) findViewById(R.id.pmsumsummaryrv);
        pmbackbutton=(Button)findViewById(R.id.pmsumbackbutton);
        pmgetbutton=(Button)findViewById(R.id.pmsumgetdata);
        fdate=(TextView)findViewById(R.id.pmsumfdate);
        tdate=(TextView)findViewById(R.id.pmsumtdate);
        pm_fromcal=(ImageButton)findViewById(R.id.pm_fromcal);
        pm_tocal=(ImageButton)findViewById(R.id.pm_tocal);


        // Both fields start at today's date, so pressing the get button straight away asks for a
        // range whose start and end are the same day.
        final Calendar calendar = Calendar.getInstance();
        int day=calendar.get(Calendar.DAY_OF_MONTH);
        int month=calendar.get(Calendar.MONTH);
        int year=calendar.get(Calendar.YEAR);
        SimpleDateFormat df=new SimpleDateFormat("dd/MM/yyyy");
        fdate.setText(df.format(calendar.getTime()));
        tdate.setText(df.format(calendar.getTime()));
        // Each opening of the picker starts at today's date, not at the date already shown in the
        // field.
        pm_fromcal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar=Calendar.getInstance();
                int day=calendar.get(Calendar.DAY_OF_MONTH);
                int month=calendar.get(Calendar.MONTH);
                int year=calendar.get(Calendar.YEAR);
                DatePickerDialog datePickerDialog=new DatePickerDialog(PartyMarkSummary.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int yeaR, int month, int day) {
                        // DatePicker passes a zero-based month, the same as Calendar.MONTH, so it
                        // is stored unchanged; the result is written back in the dd/MM/yyyy form
                        // that showData reads.
                        calendar.set(Calendar.DAY_OF_MONTH,day);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.YEAR, yeaR);
                        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                        String dt = format.format(calendar.getTime());
                        format = new SimpleDateFormat("dd/MM/yyyy");
                        fdate.setText(format.format(calendar.getTime()));
                    }
                },year,month,day);
                datePickerDialog.show();
            }
        });
        // Works the same way as the from picker but writes to the to field; if the chosen end is
        // before the start, the query's range can match no row and the Data Not Found alert
        // appears.
        pm_tocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar=Calendar.getInstance();
                int day=calendar.get(Calendar.DAY_OF_MONTH);
                int month=calendar.get(Calendar.MONTH);
                int year=calendar.get(Calendar.YEAR);
                DatePickerDialog datePickerDialog=new DatePickerDialog(PartyMarkSummary.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int yeaR, int month, int day) {
                        calendar.set(Calendar.DAY_OF_MONTH,day);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.YEAR, yeaR);
                        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                        String dt = format.format(calendar.getTime());
                        format = new SimpleDateFormat("dd/MM/yyyy");
                        tdate.setText(format.format(calendar.getTime()));
                    }
                },year,month,day);
                datePickerDialog.show();
            }
        });
        // Any exception raised while reading the fields or starting the task is caught here, so
        // the screen stays as it was.
        pmgetbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    showData();
                } catch (Exception e) {
                }
            }
        });

        pmbackbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Yes closes the activity; No has a null listener, so it only dismisses the
                // dialog.
                new AlertDialog.Builder(PartyMarkSummary.this)
                        .setTitle("ZendeRel Alert")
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

    }

    /**
     * Reads both fields at click time, so later picker changes do not affect a task already
     * running; a new task is built on each click because an AsyncTask instance can be executed
     * only once.
     */
    private void showData() throws ExecutionException, InterruptedException {
        // The trimmed field text goes through MaxFuns.getSQLiteDate, and the two results fill the
        // query's placeholders, each wrapped in SQLite's date().
        String f_date = MaxFuns.getSQLiteDate(fdate.getText().toString().trim());
        String t_date = MaxFuns.getSQLiteDate(tdate.getText().toString().trim());

        // The dates travel through the constructor rather than the execute arguments, which is why
        // execute is called with none.
        GetAccountData gd = new GetAccountData(f_date, t_date) {
            // Runs on the UI thread once doInBackground has finished, so the list is complete
            // here and the UI thread does not wait for the query.
            @Override
            protected void onPostExecute(ArrayList<TransactionDetailedModel> tmbs) {
                // The count includes the TOTALS rows, so two marks with three detail rows each
                // print 8.
                System.out.println("MARK Records:" + tmbs.size());

                // A non-empty result gets a fresh layout manager and adapter, replacing whatever
                // an earlier query showed; an empty result leaves the previous list on screen and
                // only raises the alert.
                if (tmbs.size() != 0) {
                    tdetailrv.setLayoutManager(new LinearLayoutManager(PartyMarkSummary.this));
                    PartyMarkAdaptor partyMarkAdaptor = new PartyMarkAdaptor(PartyMarkSummary.this, tmbs);
                    tdetailrv.setAdapter(partyMarkAdaptor);
                } else {

                    // Because the dialog is not cancelable, only the Ok button can dismiss it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(PartyMarkSummary.this);
                    builder.setTitle("ZendeRel Alert").
                            setMessage("Data Not Found")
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
            }
        };
        // Starts doInBackground on a background thread; onPostExecute above runs with its returned
        // list.
        gd.execute();
    }


    /**
     * One instance serves one query: it holds the two dates, fills totalresult while walking the
     * cursor and returns that list to onPostExecute.
     */
    class GetAccountData extends AsyncTask<String, Void, ArrayList<TransactionDetailedModel>> {

        String fdate= "";
        String tdate= "";
        int icount=0;
        /**
         * Returned as the task result in every case, including empty when the query itself fails.
         */
        ArrayList<TransactionDetailedModel> totalresult=new ArrayList<>();
        private int progressStatus = 0;
        private Handler handler = new Handler();
        GetAccountData(String frmdate, String todate) {
            this.fdate=frmdate;
            this.tdate=todate;

        }

        @Override
        protected ArrayList<TransactionDetailedModel> doInBackground(String... strings) {
            progressStatus = 0;
            icount=0;
            flag=true;
            // Each run opens its own handle; both return paths below close the database and then
            // the helper.
            DataBaseInfo databaseInfo = new DataBaseInfo(PartyMarkSummary.this);
            SQLiteDatabase sqLiteDatabase = databaseInfo.getReadableDatabase();

            // oldmark is the mark of the group being built, isfirst records whether any row has
            // been seen, and the three totals add up that group's bags, net weight and net amount.
            String oldmark="";
            int isfirst=0;
            int bags_tot=0;
            double netwt_tot=0,netamt_tot=0;
            Cursor cursor;


            try {

                // The left join keeps records with no matching party, giving an empty party name.
                // Rows whose bagwt plus bagwtw is zero, rows outside the inclusive date range, and
                // rows whose lotno is null or '0' are dropped. bags counts the records in each
                // group, netwt sums bagnwt and amount sums weight times rate. Sorting by mark
                // first puts each mark's rows next to each other, which the mark-break loop below
                // depends on.
                String stmt="select e1.ordno,ifnull(e2.partyname,'') as partyname,e1.mark,count(e1.bags) as bags,sum(e1.bagnwt) as netwt,e1.bagrate,sum(e1.bagnwt*e1.bagrate) as amount,ifnull(e1.remarks,'') as remarks,(e1.bags*e1.gunnyrate) as gnytot from bagwts e1 left join partydetails e2 on e1.pacno=e2.pno where (bagwt+bagwtw)!=0 and e1.tdate>=date(?) and e1.tdate<=date(?) and ifnull(e1.lotno,'0')!='0' group by e1.remarks,e1.ordno,e2.partyname,e1.mark,e1.bagrate order by e1.mark,e2.partyname,e1.ordno";
                System.out.println("1:"+stmt);
                // Inside the task, fdate and tdate are its own string fields, not the activity's
                // TextViews of the same names.
                cursor = sqLiteDatabase.rawQuery(stmt, new String[]{fdate, tdate});
                cursor.moveToFirst();
            } catch (Exception e) {
                // If the query cannot run, the task returns the empty list, which onPostExecute
                // reports as Data Not Found.
                sqLiteDatabase.close();
                databaseInfo.close();
                return totalresult;
            }
            try {

                // With no matching rows the loop is skipped and the list stays empty.
                if(cursor.getCount()>0)
                {

                    // Rows are grouped by mark; each group is closed by a TOTALS row
                    do {
                        int r_lots = cursor.getInt(cursor.getColumnIndexOrThrow("ordno"));
                        String party = cursor.getString(cursor.getColumnIndexOrThrow("partyname"));
                        String r_mark = cursor.getString(cursor.getColumnIndexOrThrow("mark"));
                        int r_bags = cursor.getInt(cursor.getColumnIndexOrThrow("bags"));
                        double r_netwt = cursor.getDouble(cursor.getColumnIndexOrThrow("netwt"));
                        double r_rate = cursor.getDouble(cursor.getColumnIndexOrThrow("bagrate"));
                        double r_amount = cursor.getDouble(cursor.getColumnIndexOrThrow("amount"));
                        String r_remarks = cursor.getString(cursor.getColumnIndexOrThrow("remarks"));
                        double g_amt = cursor.getDouble(cursor.getColumnIndexOrThrow("gnytot"));

                        // The displayed net amount includes the gunny charge. With rateinkgs 0 the
                        // rate is per quintal, so 118.5 kg at 15000 plus a gunny total of 75.0
                        // gives 17775.0 + 75.0 = 17850.0.
                        if (MainActivity.rateinkgs == 0) {
                            r_amount = r_amount / 100;
                        }
                        r_amount = r_amount + g_amt;
                        // The first row seeds oldmark with its mark, so that row is treated as
                        // part of the current group and no TOTALS row is emitted before it.
                        if(isfirst==0){
                            isfirst=1+isfirst;
                            oldmark=r_mark;
                        }
                        // With marks A, A, B carrying 3, 2 and 4 bags, the list becomes A(3),
                        // A(2), TOTALS(5), B(4), and after the loop TOTALS(4).
                        if(oldmark.equals(r_mark)){

                            TransactionDetailedModel detailrow=new TransactionDetailedModel();
                            detailrow.setLotno(r_lots);
                            detailrow.setParty(party);
                            detailrow.setMark(r_mark);
                            detailrow.setBags(r_bags);
                            detailrow.setNetwt(r_netwt);
                            detailrow.setRate(r_rate);
                            detailrow.setNetamt(r_amount);
                            detailrow.setRemarks(r_remarks);
                            detailrow.setGnyamt(g_amt);
                            totalresult.add(detailrow);
                            bags_tot=bags_tot+r_bags;
                            netwt_tot=netwt_tot+r_netwt;
                            netamt_tot=netamt_tot+r_amount;
                        }
                        else {
                            // On a mark change, the finished group's TOTALS row is added first and
                            // the sums are reset before the current row opens the next group.
                            TransactionDetailedModel detailrow=new TransactionDetailedModel();
                            // A TOTALS row carries only the group's summed bags, net weight and
                            // net amount; its lot, rate and gunny amount are zero and its mark and
                            // remarks are empty.
                            detailrow.setLotno(0);
                            detailrow.setParty("TOTALS");
                            detailrow.setMark("");
                            detailrow.setBags(bags_tot);
                            detailrow.setNetwt(netwt_tot);
                            detailrow.setRate(0);
                            detailrow.setNetamt(netamt_tot);
                            detailrow.setRemarks("");
                            detailrow.setGnyamt(0);
                            totalresult.add(detailrow);
                            bags_tot=0;
                            netwt_tot=0;
                            netamt_tot=0;
                            // oldmark moves to the new mark before the row is added, so the
                            // following rows with this mark join the new group.
                            oldmark=r_mark;
                            detailrow=new TransactionDetailedModel();
                            detailrow.setLotno(r_lots);
                            detailrow.setParty(party);
                            detailrow.setMark(r_mark);
                            detailrow.setBags(r_bags);
                            detailrow.setNetwt(r_netwt);
                            detailrow.setRate(r_rate);
                            detailrow.setNetamt(r_amount);
                            detailrow.setRemarks(r_remarks);
                            detailrow.setGnyamt(g_amt);
                            totalresult.add(detailrow);
                            bags_tot=bags_tot+r_bags;
                            netwt_tot=netwt_tot+r_netwt;
                            netamt_tot=netamt_tot+r_amount;
                        }
                        new Thread(new Runnable()
                        {
                            public void run() {
                                if (flag) {
                                    hdlr.post(new Runnable() {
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
                    } while (cursor.moveToNext());

                    // Closes the last group, which no mark change follows; it is left out when
                    // that group's bag count adds up to zero.
                    if(bags_tot!=0){
                        TransactionDetailedModel detailrow=new TransactionDetailedModel();
                        detailrow.setLotno(0);
                        detailrow.setParty("TOTALS");
                        detailrow.setMark("");
                        detailrow.setBags(bags_tot);
                        detailrow.setNetwt(netwt_tot);
                        detailrow.setRate(0);
                        detailrow.setNetamt(netamt_tot);
                        detailrow.setRemarks("");
                        totalresult.add(detailrow);
                    }
                }
                cursor.close();

            } catch (Exception e) {
            }

            try{


                // Cleared once the list is complete, before the database is closed and the list
                // returned.
                flag=false;
            }catch (Exception e){

            }

            // Closed here, on the background thread, before onPostExecute receives the list, so
            // the adapter gets plain model objects rather than a live cursor.
            sqLiteDatabase.close();
            databaseInfo.close();
            return totalresult;

        }



    }
}
