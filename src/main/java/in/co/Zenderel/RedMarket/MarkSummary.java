/*
 * Shows a date-range report over the local bagwts table as a per-mark list and as red and white
 * bag totals. The two date fields start at today, and each calendar button overwrites one of them.
 * The get button starts a GetAccountData task, which groups rows by mark off the UI thread and
 * hands the list to a MarkSummaryAdapter in onPostExecute. The totals button runs two aggregate
 * queries on the UI thread, bagtype 1 into the red views and bagtype 2 into the white ones. Both
 * buttons read the dates from the text views on each press, and failures in either are swallowed,
 * so the views then keep their old contents.
 */
package in.co.Zenderel.RedMarket;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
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

public class MarkSummary extends AppCompatActivity {

    Button markbackbutton,markgetbutton,marktotals;
    RecyclerView marksummaryrv;
    Calendar calendar;
    TextView fdate, tdate, redtot1, redtot2, redtot3, whitetot1, whitetot2, whitetot3;
    ImageButton date1button, date2button;
    double red_bags = 0.00,white_bags = 0.00,red_weight = 0.00,white_weight = 0.00,red_amount = 0.00,white_amount = 0.00;
    /**
     * Shared with GetAccountData: set true when doInBackground starts and false after its row
     * loop, and read by the per-row threads it spawns.
     */
    boolean flag = false;
    /**
     * Created while the activity is constructed, so runnables posted to it run on the UI thread.
     */
    private Handler hdlr = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_summary);
        final ActionBar actionbar = getSupportActionBar();
        actionbar.setTitle(MainActivity.hometitle);
        actionbar.setSubtitle("Mark Summary Report");

        markbackbutton = (Button) findViewById(R.id.markbackbutton);
        markgetbutton = (Button) findViewById(R.id.markgetdata);
        marktotals = (Button) findViewById(R.id.marksummary);
        fdate = (TextView) findViewById(R.id.markfdate);
        tdate = (TextView) findViewById(R.id.marktdate);
        date1button = (ImageButton) findViewById(R.id.acledger_fromcal);
        date2button = (ImageButton) findViewById(R.id.acledger_tocal);
        Calendar calendar = Calendar.getInstance();
        int fyear = calendar.get(Calendar.YEAR);
        int fmonth = calendar.get(Calendar.MONTH);
        int fdate2 = calendar.get(Calendar.DATE);
        SimpleDateFormat dateformat1 = new SimpleDateFormat("dd/MM/yyyy");
        // Both ends start at today, so the first report covers a single day until a picker changes
        // them.
        fdate.setText(dateformat1.format(calendar.getTime()).toString());
        tdate.setText(dateformat1.format(calendar.getTime()).toString());
        marksummaryrv = (RecyclerView) findViewById(R.id.marksummaryrv);
        redtot1 = (TextView) findViewById(R.id.markv1);
        redtot2 = (TextView) findViewById(R.id.markv2);
        redtot3 = (TextView) findViewById(R.id.markv3);
        whitetot1 = (TextView) findViewById(R.id.markv4);
        whitetot2 = (TextView) findViewById(R.id.markv5);
        whitetot3 = (TextView) findViewById(R.id.markv6);


        //Screen Back Button
        markbackbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes only after the user confirms; the null listener on the negative button
                // just closes the dialog.
                new AlertDialog.Builder(MarkSummary.this)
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

        //Report Get Button
        markgetbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Any exception from building or starting the task is dropped with no message.
                    showData();
                } catch (Exception e) {

                }
            }
        });

        //Showing From Date Icon for Selecting
        date1button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker always opens on today's date, not on the date currently shown in the
                // field.
                Calendar calendar = Calendar.getInstance();
                int mday = calendar.get(Calendar.DATE);
                int mmonth = calendar.get(Calendar.MONTH);
                int myear = calendar.get(Calendar.YEAR);
                new DatePickerDialog(MarkSummary.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int yeaR, int month, int day) {
                        calendar.set(Calendar.DATE, day);
                        // DatePicker reports a zero-based month, which matches Calendar.MONTH, so
                        // no adjustment is needed.
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.YEAR, yeaR);
                        SimpleDateFormat dateformat = new SimpleDateFormat("dd/MM/yyyy");
                        String tdate_r = dateformat.format(calendar.getTime()).toString();
                        SimpleDateFormat dateformat1 = new SimpleDateFormat("dd/MM/yyyy");
                        // Only this text is kept; showData reads the range back from it on the
                        // next press.
                        fdate.setText(dateformat1.format(calendar.getTime()).toString());
                    }
                }, myear, mmonth, mday).show();
            }
        });

        //Showing To Date Icon for Selecting
        date2button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                int mday = calendar.get(Calendar.DATE);
                int mmonth = calendar.get(Calendar.MONTH);
                int myear = calendar.get(Calendar.YEAR);
                new DatePickerDialog(MarkSummary.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int yeaR, int month, int day) {
                        calendar.set(Calendar.DATE, day);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.YEAR, yeaR);
                        SimpleDateFormat dateformat = new SimpleDateFormat("dd/MM/yyyy");
                        String tdate_r = dateformat.format(calendar.getTime()).toString();
                        SimpleDateFormat dateformat1 = new SimpleDateFormat("dd/MM/yyyy");
                        // Sets the upper bound of the range, which the queries compare inclusively
                        // with tdate<=date(?).
                        tdate.setText(dateformat1.format(calendar.getTime()).toString());
                    }
                }, myear, mmonth, mday).show();
            }
        });


        //Total Button
        marktotals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Errors from showSummary are swallowed, so failed totals leave the previous
                    // figures on screen.
                    showSummary();
                } catch (Exception e) {
                }
            }
        });
    }

    //Loads the mark-wise report into the list
    private void showData() throws ExecutionException, InterruptedException {
        // The displayed dd/MM/yyyy text goes through MaxFuns.getSQLiteDate before it is bound to
        // the date(?) placeholders.
        String f_date = MaxFuns.getSQLiteDate(fdate.getText().toString().trim());
        String t_date = MaxFuns.getSQLiteDate(tdate.getText().toString().trim());
        // The dates are passed to the constructor because the task's doInBackground ignores its
        // varargs.
        GetAccountData getAccountData = new GetAccountData(f_date, t_date) {
            // Runs on the UI thread once doInBackground has finished, so the list is complete
            // here and the UI thread does not wait for the query.
            @Override
            protected void onPostExecute(ArrayList<marksummarymodel> result) {
                System.out.println("MARK Records:" + result.size());
                // With no rows, the adapter already on the list is left in place and only the
                // alert is shown.
                if (result.size() != 0) {
                    // A new layout manager and a new adapter are set on every successful load, so
                    // the old list is replaced rather than appended to.
                    marksummaryrv.setLayoutManager(new LinearLayoutManager(MarkSummary.this));
                    MarkSummaryAdapter markSummaryAdapter = new MarkSummaryAdapter(MarkSummary.this, result);
                    marksummaryrv.setAdapter(markSummaryAdapter);
                } else {
                    AlertDialog.Builder alertMessage = new AlertDialog.Builder(MarkSummary.this);
                    // setCancelable(false) means the dialog closes only through Ok.
                    alertMessage.setTitle("ZendeRel Alert").setMessage("Data Not Found").setCancelable(false).setIcon(R.drawable.ic_error_outline_black_24dp).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    AlertDialog alertDialog = alertMessage.create();
                    alertDialog.show();
                }
            }
        };
        // Each press builds a new task, since an AsyncTask instance can be executed only once.
        getAccountData.execute();
    }

    //Red and white bag totals
    private void showSummary()throws ExecutionException, InterruptedException{
        // Runs synchronously on the UI thread, unlike showData.
        String f_date = MaxFuns.getSQLiteDate(fdate.getText().toString().trim());
        String t_date = MaxFuns.getSQLiteDate(tdate.getText().toString().trim());
        String stmt1 = "";
        SQLiteDatabase bagwtdb_r = null;
        SQLiteOpenHelper bagwt_helper = null;
        int redb=0;
        double nwt=0, namt=0;

        try {

            bagwt_helper = new DataBaseInfo(MarkSummary.this);
            bagwtdb_r = bagwt_helper.getReadableDatabase();
            // Each colour has its own try, so a failing red query does not stop the white totals.
            try {
                //Red Is 1
                stmt1 = "select count(*) as red," +
                        "ifnull(sum(bagnwt),0) as wt," +
                        "ifnull(sum(e1.bagnwt*e1.bagrate),0) as amount from bagwts e1 where ifnull(bagnwt,0)!=0 and tdate>=date(?) and tdate<=date(?) and bagtype=1";

                System.out.println("count 1:" + stmt1);
                // The parameters bind in order: from-date first, to-date second.
                Cursor bagwt_cursor = bagwtdb_r.rawQuery(stmt1, new String[]{f_date, t_date});
                try {
                    if (bagwt_cursor.moveToFirst()) {
                        redb = bagwt_cursor.getInt(bagwt_cursor.getColumnIndexOrThrow("red"));
                        nwt = bagwt_cursor.getDouble(bagwt_cursor.getColumnIndexOrThrow("wt"));
                        namt = bagwt_cursor.getDouble(bagwt_cursor.getColumnIndexOrThrow("amount"));

                        redtot1.setText(String.valueOf(redb));
                        // Weight is passed to MaxFuns.ReturnQuantity with 3 and the amount with 2.
                        redtot2.setText(MaxFuns.ReturnQuantity(String.valueOf(nwt),3));
                        // On the rows' scale: with rateinkgs 0 the amount is divided by 100.
                        if (MainActivity.rateinkgs == 0) {
                            namt = namt / 100;
                        }
                        redtot3.setText(MaxFuns.ReturnQuantity(String.valueOf(namt),2));
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException ignored) {
                        }
                    }
                } catch (Exception ignored) {

                }
                try {
                    // The close has its own try, so it runs even when reading the row failed.
                    bagwt_cursor.close();
                } catch (Exception ignored) {
                }
            } catch (Exception e) {

            }
            try {
                //WHITE IS 2
                stmt1 = "select count(*) as red," +
                        "ifnull(sum(bagnwt),0) as wt," +
                        "ifnull(sum(e1.bagnwt*e1.bagrate),0) as amount from bagwts e1 where ifnull(bagnwt,0)!=0 and tdate>=date(?) and tdate<=date(?) and bagtype=2";

                System.out.println("count 2:" + stmt1);
                Cursor bagwt_cursor = bagwtdb_r.rawQuery(stmt1, new String[]{f_date, t_date});
                if (bagwt_cursor != null) {
                    try {
                        if (bagwt_cursor.moveToFirst()) {
                            // redb, nwt and namt are reused from the red pass and fully
                            // overwritten here.
                            redb = bagwt_cursor.getInt(bagwt_cursor.getColumnIndexOrThrow("red"));
                            nwt = bagwt_cursor.getDouble(bagwt_cursor.getColumnIndexOrThrow("wt"));
                            namt = bagwt_cursor.getDouble(bagwt_cursor.getColumnIndexOrThrow("amount"));

                            whitetot1.setText(String.valueOf(redb));
                            whitetot2.setText(MaxFuns.ReturnQuantity(String.valueOf(nwt),3));
                            // On the rows' scale: with rateinkgs 0 the amount is divided by 100.
                            if (MainActivity.rateinkgs == 0) {
                                namt = namt / 100;
                            }
                            whitetot3.setText(MaxFuns.ReturnQuantity(String.valueOf(namt),2));
                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException ignored) {
                            }
                        }
                    } catch (Exception ignored) {

                    }
                }
                bagwt_cursor.close();
            } catch (Exception e) {

            }
            //End of WHITE
            bagwtdb_r.close();
            bagwt_helper.close();
        }
        catch (Exception ignored){

        }
    }

    //Reads the mark-wise rows for the Recycler View
    class GetAccountData extends AsyncTask<String, Void, ArrayList<marksummarymodel>> {
        String fdate = "";
        String tdate = "";
        int icount = 0;
        /**
         * Filled only by doInBackground and returned as the result; since each press creates a new
         * task, rows never carry over between loads.
         */
        ArrayList<marksummarymodel> totalresult = new ArrayList<marksummarymodel>();
        private int progressStatus = 0;
        private Handler handler = new Handler();

        GetAccountData(String fdate, String tdate) {
            this.fdate = fdate;
            this.tdate = tdate;
        }

        //No Need String Path
        protected ArrayList<marksummarymodel> doInBackground(String... path) {
            progressStatus = 0;
            icount = 0;
            flag = true;
            // Opens its own helper and database on the background thread instead of sharing the
            // ones used by showSummary.
            SQLiteOpenHelper bagwt_helper = new DataBaseInfo(MarkSummary.this);
            SQLiteDatabase bagwtdb_r = bagwt_helper.getReadableDatabase();

            try {
                // One row per mark, in mark order. lots counts distinct ordno, bags counts
                // non-null bags values, and netwt and amount are sums over rows with nonzero
                // bagnwt in the inclusive date range.
                String stmt = "select mark,count(distinct ordno) as lots,count(bags) as bags,sum(bagnwt) as netwt,sum(e1.bagnwt*e1.bagrate) as amount " +
                        "from bagwts e1 where ifnull(e1.bagnwt,0)!=0 and e1.tdate>=date(?) and e1.tdate<=date(?)" +
                        " group by e1.mark order by e1.mark";
                System.out.println("mark report:" + stmt);
                Cursor bagwt_cursor = bagwtdb_r.rawQuery(stmt, new String[]{fdate, tdate});
                bagwt_cursor.moveToFirst();
                try {
                    // The getCount check keeps an empty result from reading columns at an invalid
                    // position, since the moveToFirst result above is ignored.
                    if (bagwt_cursor.getCount() > 0) {
                        do {
                            int r_lots = 0;
                            double r_bags = 0.00;
                            double r_netwt = 0.00;
                            double r_amount = 0.00;
                            String r_mark="";
                            r_mark = bagwt_cursor.getString(bagwt_cursor.getColumnIndexOrThrow("mark"));
                            r_lots = bagwt_cursor.getInt(bagwt_cursor.getColumnIndexOrThrow("lots"));
                            // Read as an int and stored in a double, then cast back to int for
                            // setBags.
                            r_bags = bagwt_cursor.getInt(bagwt_cursor.getColumnIndexOrThrow("bags"));
                            r_netwt = bagwt_cursor.getDouble(bagwt_cursor.getColumnIndexOrThrow("netwt"));
                            r_amount = bagwt_cursor.getDouble(bagwt_cursor.getColumnIndexOrThrow("amount"));

                            if (MainActivity.rateinkgs == 0) {
                                r_amount = r_amount / 100;
                            }

                            double avgprice =0.00;
                            try{
                                if(MainActivity.isadmin == 2){
                                    // Example: an amount sum of 1500 with rateinkgs 0 becomes 15,
                                    // and with netwt 50 the average is 15/50 = 0.30 per unit
                                    // weight.
                                    avgprice = r_amount / r_netwt;
                                }

                            } catch(Exception ignored){

                            }
                            marksummarymodel marksummarymodel = new marksummarymodel();
                            marksummarymodel.setMark(r_mark);
                            marksummarymodel.setLot(r_lots);
                            marksummarymodel.setBags((int) r_bags);
                            marksummarymodel.setNetwt(r_netwt);
                            // Only users with isadmin 2 see money; every other row gets 0 for both
                            // amount and average rate.
                            if (MainActivity.isadmin == 2) {
                                marksummarymodel.setNetamt(r_amount);
                                marksummarymodel.setAvgrate(avgprice);
                            } else {
                                marksummarymodel.setNetamt(0.00);
                                marksummarymodel.setAvgrate(0.00);
                            }

                            totalresult.add(marksummarymodel);
                            // Starts one thread per row. While flag is true it posts an empty
                            // runnable to hdlr and sleeps 10 ms, and it never touches totalresult.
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
                                            Thread.sleep(10);
                                        } catch (InterruptedException e) {
                                        }
                                    }
                                }
                            }).start();
                        } while (bagwt_cursor.moveToNext());
                    }
                    bagwt_cursor.close();
                } catch (Exception e) {

                }
                //Thread Stopping After getting Records
                flag = false;
            } catch (Exception ignored) {

            }
            bagwtdb_r.close();
            bagwt_helper.close();
            // If a row fails midway, the rows added before the failure are still returned and
            // shown.
            return totalresult;
        }
    }
}
