/*
 * Shows a date-range report. The Get button first counts bag type 1 and bag type 2 rows in bagwts
 * for the current company. Then an AsyncTask loads the trader rows off the UI thread, and
 * onPostExecute binds them to the RecyclerView and writes the two counts. The count queries run
 * directly on the UI thread, each with its own helper and database that are closed afterwards.
 * While rows load, short-lived threads raise the shared counter field and post progress updates
 * through hdlr, and the task finally sets the bar to 100.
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
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.ExecutionException;

/**
 * Trader/LOT report screen for a date range: bag counts for bag types 1 and 2, plus a list of
 * traders from bagwts joined to partydetails.
 */
public class TradersReport extends AppCompatActivity {
    private DataBaseInfo dataBaseInfo;
    TextView fromdate,todate,redtotal,whitetotal,progresscount;
    Button getdata,tdrbackbutton;
    RecyclerView recv;
    ImageButton fromcal,tocal;
    /**
     * Bag counts from the last Get press. They keep their earlier values if a count query throws
     * or the from date is not ten characters long, and they reach the screen only when the report
     * has rows.
     */
    int total1=0,total2=0;
    /**
     * Raised while the task drives the progress bar; a row thread that checks it after it is
     * cleared changes nothing.
     */
    boolean flag=false;
    private Handler hdlr = new Handler();
    /**
     * Sets the step size in the row threads: at 100 or more, counter moves on every
     * (totreccount/100)-th icount, and below 100 it moves on every one. The task sets it to 10 on
     * each run.
     */
    int totreccount=0;
    ProgressBar pbar;
    /**
     * Progress percentage shared by the task and the row threads, read on the UI thread when the
     * hdlr posts run.
     */
    int counter=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traders_report);

        getSupportActionBar().setTitle(MainActivity.hometitle);
        getSupportActionBar().setSubtitle("Trader/LOT Report");

        // One Calendar serves both pickers, so a date chosen in either picker is also the date the
        // other one opens on.
        final Calendar myCalendar = Calendar.getInstance();
        tdrbackbutton=(Button)findViewById(R.id.tdrbackbutton);
        getdata=(Button)findViewById(R.id.tdrgetdata);
        fromcal=(ImageButton)findViewById(R.id.tdr_fromcal);
        tocal=(ImageButton)findViewById(R.id.tdr_tocal);
        fromdate=(TextView)findViewById(R.id.tdrptfdate);
        todate=(TextView)findViewById(R.id.tdrpttdate);
        SimpleDateFormat sdf=new SimpleDateFormat("dd/MM/yyyy");
        // Both fields start at today's date in dd/MM/yyyy form, which is ten characters and so
        // passes the Get handler's length check.
        fromdate.setText(sdf.format(myCalendar.getTime()));
        todate.setText(sdf.format(myCalendar.getTime()));
        final SimpleDateFormat sdfr = new SimpleDateFormat("dd/MM/yyyy");
        redtotal=(TextView)findViewById(R.id.tdr_redtot);
        whitetotal=(TextView)findViewById(R.id.tdr_whitetot);
        pbar=(ProgressBar)findViewById(R.id.tdrBar3);
        progresscount=(TextView)findViewById(R.id.tdrprogresscount);
        recv=(RecyclerView)findViewById(R.id.traderbookview);
        fromcal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(TradersReport.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        myCalendar.set(year, month, day);
                        fromdate.setText(sdfr.format(myCalendar.getTime()));
                    }
                }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        tocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(TradersReport.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        myCalendar.set(year, month, day);
                        todate.setText(sdfr.format(myCalendar.getTime()));
                    }
                }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });


        tdrbackbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks before closing; only the positive button calls finish, and the negative
                // button just dismisses the dialog.
                new AlertDialog.Builder(TradersReport.this)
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
        getdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String fdate=fromdate.getText().toString().trim();
                String tdate=todate.getText().toString().trim();
                // The counts run only when the from date has ten characters, as dd/MM/yyyy gives.
                // Otherwise the totals keep their earlier values, and showData still runs with
                // whatever text is in the fields.
                if (fdate.length()==10){
                    fdate= MaxFuns.getSQLiteDate(fdate);
                    tdate=MaxFuns.getSQLiteDate(tdate);
                    try {
                        // Both count queries cover the from date to the to date.
                        String stmt="select count(*) as red from bagwts where ccode=? and tdate>=? and tdate<=? and bagtype=1";
                        System.out.println("RED Count:" + stmt);
                        DataBaseInfo d = new DataBaseInfo(TradersReport.this);
                        SQLiteDatabase db = d.getReadableDatabase();
                        // The company code and both converted dates go in as bind arguments in the
                        // order of the three placeholders.
                        Cursor c = db.rawQuery(stmt, new String[]{String.valueOf(MainActivity.companiescode), String.valueOf(fdate), String.valueOf(tdate)});

                        // count(*) with no GROUP BY yields exactly one row, so this guard leaves
                        // total1 unchanged only if the cursor is null or empty.
                        if (c != null && c.moveToFirst()) {
                            total1 = c.getInt(c.getColumnIndexOrThrow("red"));
                        }
                        c.close();
                        db.close();
                        d.close();
                    }catch (Exception e){

                    }

                    try {
                        // Same query for bagtype 2. It keeps the alias red, which the
                        // getColumnIndexOrThrow call below looks up.
                        String stmt="select count(*) as red from bagwts where ccode=? and tdate>=? and tdate<=? and bagtype=2";
                        System.out.println("RED Count:" + stmt);
                        DataBaseInfo d = new DataBaseInfo(TradersReport.this);
                        SQLiteDatabase db = d.getReadableDatabase();
                        Cursor c = db.rawQuery(stmt, new String[]{String.valueOf(MainActivity.companiescode), String.valueOf(fdate), String.valueOf(tdate)});
                        if (c != null && c.moveToFirst()) {
                            total2 = c.getInt(c.getColumnIndexOrThrow("red"));
                        }
                        c.close();
                        db.close();
                        d.close();
                    }catch (Exception e){

                    }
                }
                // Any exception from building or starting the task is caught here, so a failure
                // leaves the list and totals as they were.
                try {
                    showData();
                }catch (Exception e){

                }
            }
        });
    }
    /**
     * Loads the rows for the date range and shows them. If nothing matches, it shows a "Data Not
     * Found" dialog and leaves the list and totals as they were.
     */
    private void showData() throws ExecutionException, InterruptedException {
        // Reads and converts the field text again itself, without the ten-character check that the
        // Get handler applies.
        String fdate=fromdate.getText().toString().trim();
        String tdate=todate.getText().toString().trim();
        fdate= MaxFuns.getSQLiteDate(fdate);
        tdate=MaxFuns.getSQLiteDate(tdate);
        // The anonymous subclass supplies only onPostExecute, so loading stays in GetAccountData
        // and the screen update lives here.
        GetAccountData asynctask = new GetAccountData(fdate,tdate) {
            // Runs on the UI thread once doInBackground has finished, so the list is complete
            // here and the UI thread does not wait for the query.
            @Override
            protected void onPostExecute(ArrayList<TradersDisplayModel> tradersresult) {
                System.out.println("Traders Output Records:" + (tradersresult.size()));
                if (tradersresult.size()!=0) {
                    // Each non-empty result gets a new layout manager and adapter, which replace
                    // the previous list entirely.
                    recv.setLayoutManager(new LinearLayoutManager(TradersReport.this));
                    TradersAdaptor adapter = new TradersAdaptor(TradersReport.this, tradersresult);
                    recv.setAdapter(adapter);
                    redtotal.setText(String.valueOf(total1));
                    whitetotal.setText(String.valueOf(total2));
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(TradersReport.this);
                    builder.setTitle("ZendeRel Alert").setMessage("Data Not Found").setCancelable(false)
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
        // execute takes no arguments because the dates were passed to the constructor;
        // doInBackground does not read its varargs.
        asynctask.execute();
    }

    /**
     * Loads the report rows into totalresult on a background thread and drives the progress bar
     * meanwhile. showData creates a new instance each time, as an AsyncTask runs only once.
     */
    class GetAccountData extends AsyncTask<String,Void,ArrayList<TradersDisplayModel>>{
        String fdate="",tdate="";
        int icount=0;
        ArrayList<TradersDisplayModel> totalresult=new ArrayList<TradersDisplayModel>();
        private int progressStatus = 0;
        private Handler handler = new Handler();
        GetAccountData(String fdate,String tdate){
            this.fdate=fdate;
            this.tdate=tdate;
        }

        @Override
        protected ArrayList<TradersDisplayModel> doInBackground(String... strings) {

            // Resets the bar and the shared progress fields before loading, and raises flag so the
            // row threads below take effect.
            progressStatus = 0;
            pbar.setProgress(0);
            pbar.setMax(100);
            flag=true;
            icount=0;
            counter=pbar.getProgress();
            // With totreccount fixed at 10, the row threads take the step-of-1 branch, so each row
            // adds one to counter. For example, 30 rows give at most 30 before the task sets 100.
            totreccount=10;
            try{
                // DataBaseInfo.getTradersReportData reads the rows, grouped by date, mark, bags,
                // rate, user and party name, for the company of the counts and e1.tdate from the
                // from date to the to date. Each row then raises the progress bar.
                DataBaseInfo d=new DataBaseInfo(TradersReport.this);
                // Rows are appended to this task's own list, which starts empty because every run
                // uses a new task.
                totalresult.addAll(d.getTradersReportData(fdate,tdate));
                d.close();
                // One thread is started per row. Each adds at most one to counter, posts the new
                // value to the UI thread through hdlr, then sleeps 10 ms.
                for (TradersDisplayModel row : totalresult) {
                    // advance the progress bar from a worker thread, posting UI updates to the handler
                    new Thread(new Runnable() {
                        public void run() {
                            if (flag) {
                                int incnumber=0;
                                if (totreccount>=100){
                                    // For example, totreccount 250 gives 250/100.0 = 2.5, cast to
                                    // 2. icount is reset to 0 above and not changed in this loop,
                                    // and 0 % n is 0, so the step is taken on every pass.
                                    incnumber= (int) ((totreccount/100.0));
                                }else{
                                    incnumber=1;
                                }
                                if (icount%incnumber==0) {
                                    counter++;
                                }
                                hdlr.post(new Runnable() {
                                    public void run() {
                                        pbar.setProgress(counter);
                                        progresscount.setText(String.valueOf(counter)+"%");
                                    }
                                });
                                try {
                                    Thread.sleep(10);
                                } catch (InterruptedException e) {
                                }
                            }
                        }
                    }).start();
                }
                // After the loop the bar is forced to full. flag is cleared so row threads that
                // have not yet checked it do nothing, and counter becomes 100.
                flag=false;
                counter=100;
                pbar.setProgress(counter);
                // The percentage text is set through runOnUiThread because doInBackground runs off
                // the UI thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        progresscount.setText(String.valueOf(counter) + "%");
                    }
                });
            }catch (Exception e){
            }
            // Returns whatever was collected. After an exception this may be empty, and
            // onPostExecute then shows the not-found dialog.
            return totalresult;
        }
    }
}
