/*
 * Shows a trade summary for a date range: bag counts per bag type and grouped bag-weight rows,
 * which can be narrowed to one mark and one user. onCreate wires the views, sets both date fields
 * to today and calls getDetails, which loads the marks and users found in that range into the
 * spinners. Spinner listeners store the choice in the static selectedmark and selecteduser, and
 * index 0 means no filter. The get button calls showData. Its GetAccountData task queries in the
 * background and fills the static bag counters and a UserrptModel list, then shows both or reports
 * that no data was found.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.ExecutionException;

public class  UserwiseReport extends AppCompatActivity {

    /**
     * fdate and tdate hold dates as dd/MM/yyyy text; every query reads them back and converts them
     * with MaxFuns.getSQLiteDate.
     */
    TextView fdate,tdate,rbags,wbags,tbags;
    Spinner usersspinner,markspinner,ftspinner,partyspinner;
    Button getdatabtn,backbutton;
    DataBaseInfo dataBaseInfo;
    RecyclerView recyclerView;
    ImageButton fdatebtn,tdatebtn;
    Calendar calendar;
    private ArrayList<String> usernames=new ArrayList<>();
    private ArrayList<String> usernos=new ArrayList<>();
    private ArrayList<Integer> marknames=new ArrayList<>();
    /**
     * Static, so the choices outlive this screen. GetAccountData reads selectedmark and
     * selecteduser, and an empty string means no filter.
     */
    public static String selectedmark="",selecteduser="",selectedparty="";
    /**
     * Written by GetAccountData in its background step and shown by onPostExecute. Each run resets
     * tot_bags to 0, while red_bags and white_bags are simply overwritten by the counts.
     */
    public static int red_bags=0,white_bags=0,tot_bags=0; boolean flag=false;
    private Handler hdlr=new Handler();
    /**
     * Item lists behind the mark and user spinners. Index 0 always holds the all-items entry, so a
     * spinner position maps straight onto the same index here.
     */
    ArrayList marksArray=new ArrayList();
    ArrayList usersArray=new ArrayList();
    public static int purchaseentryfound=0;
    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * Left empty so the back key does nothing; the screen is closed only through the confirm
     * dialog on the back button.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userwise_report);
        getSupportActionBar().setTitle(MainActivity.hometitle);
        getSupportActionBar().setSubtitle("Trade Summary Report");

        fdate = findViewById(R.id.userrptfdatetv);
        tdate = findViewById(R.id.userrpttdatetv);
        rbags = findViewById(R.id.redbags);
        wbags = findViewById(R.id.whitebags);
        tbags = findViewById(R.id.totalbags);
        usersspinner = findViewById(R.id.userrptusersspinner);
        markspinner = findViewById(R.id.userrptmarkspinner);
        partyspinner = findViewById(R.id.partyspinner);
        getdatabtn = findViewById(R.id.usrrptgetbtn);
        backbutton = findViewById(R.id.userrptbackbutton);
        recyclerView = findViewById(R.id.usrrptrv);
        fdatebtn = findViewById(R.id.usrptfdatebtn);
        tdatebtn = findViewById(R.id.usrrpttodatebtn);
        // Both date fields start at today, so the first search covers a single day.
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        fdate.setText(format.format(calendar.getTime()));
        tdate.setText(format.format(calendar.getTime()));

        ftspinner = findViewById(R.id.ftdatespinner);
        ArrayList spinners = new ArrayList<>();
        dataBaseInfo = new DataBaseInfo(this);

        // Index 0 is the all-users entry; getDetails rebuilds this list before onCreate returns.
        usersArray.add("<< ALL USERS >>");
        ArrayList partyArray = new ArrayList();
        partyArray.add("<< ALL PARTIES >>");
        ArrayAdapter padapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, partyArray);
        partyspinner.setAdapter(padapter);
        partyspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position!=0)
                    selectedparty=usersArray.get(position).toString();
                else
                    selectedparty="";

                System.out.println("Selected Party :"+ selectedparty);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, usersArray);
        usersspinner.setAdapter(adapter);
        usersspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is stored as an empty string, so the query's ?='' test matches every
                // user; any other position stores that user id.
                if(position!=0)
                    selecteduser=usersArray.get(position).toString();
                else
                    selecteduser="";

                System.out.println("Selected Mark :"+selectedmark);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        String fromdate = MaxFuns.getSQLiteDate(fdate.getText().toString().trim());
        String todate=MaxFuns.getSQLiteDate(tdate.getText().toString().trim());
        System.out.println("From Date:"+fromdate);
        System.out.println("To Date:"+todate);

        marksArray.add("<< ALL MARKS >>");
        ArrayAdapter adapter1 = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, marksArray);
        markspinner.setAdapter(adapter1);
        markspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same mapping for marks: an empty selectedmark makes GetAccountData pick the
                // statement that has no mark condition.
                if(position!=0)
                    selectedmark=marksArray.get(position).toString();
                else
                    selectedmark="";

                System.out.println("Selected Mark :"+selectedmark);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ArrayList ftdateArray = new ArrayList();
        ftdateArray.add("To Day");
        ftdateArray.add("This Week");
        ftdateArray.add("This Month");
        ftdateArray.add("This Year");
        ArrayAdapter adapter2 = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, ftdateArray);
        ftspinner.setAdapter(adapter2);
        ftspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks before closing. Yes finishes the activity, and No, having no listener, only
                // dismisses the dialog; with the empty onBackPressed this is the only way out of
                // the screen.
                new AlertDialog.Builder(UserwiseReport.this)
                        .setTitle("ZendeRel Alert")
                        .setMessage("Do You Want to Exit Screen?")
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                UserwiseReport.this.finish();
                            }
                        })
                        .setNegativeButton(android.R.string.no, null).show();
            }
        });

        getdatabtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception thrown while starting the search is swallowed, so a failure leaves
                // the screen unchanged and shows no message.
                try {
                    showData();
                }catch(Exception e){}
            }
        });

        fdatebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today's date rather than on the date already shown. The
                // chosen date is written back as dd/MM/yyyy, the same form the other code reads
                // from this field.
                final Calendar calendar = Calendar.getInstance();
                final int dayofmanth = calendar.get(Calendar.DAY_OF_MONTH);
                final int month = calendar.get(Calendar.MONTH);
                final int year = calendar.get(Calendar.YEAR);

                final DatePickerDialog datePickerDialog = new DatePickerDialog(UserwiseReport.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int yeaR, int month, int day) {
                        calendar.set(Calendar.DAY_OF_MONTH, day);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.YEAR, yeaR);

                        SimpleDateFormat dateformat = new SimpleDateFormat("dd/MM/yyyy");
                        String date = dateformat.format(calendar.getTime());
                        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                        fdate.setText(format.format(calendar.getTime()));
                    }
                }, year, month, dayofmanth);
                datePickerDialog.show();

            }
        });

        tdatebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the from-date picker but writes into the to-date field. Nothing checks
                // that this date is not earlier than the from date; if it is, the range queries
                // match no rows.
                final Calendar calendar = Calendar.getInstance();
                final int dayofmanth = calendar.get(Calendar.DAY_OF_MONTH);
                final int month = calendar.get(Calendar.MONTH);
                final int year = calendar.get(Calendar.YEAR);

                final DatePickerDialog datePickerDialog = new DatePickerDialog(UserwiseReport.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int yeaR, int month, int day) {
                        calendar.set(Calendar.DAY_OF_MONTH, day);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.YEAR, yeaR);

                        SimpleDateFormat dateformat = new SimpleDateFormat("dd/MM/yyyy");
                        String date = dateformat.format(calendar.getTime());
                        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                        tdate.setText(format.format(calendar.getTime()));
                    }
                }, year, month, dayofmanth);
                datePickerDialog.show();

            }
        });
        // Runs after both date fields are set to today, so the spinners list only the marks and
        // users of today's data; choosing other dates later does not reload them.
        getDetails();
    }

    /**
     * Rebuilds the mark and user spinner lists from the distinct bagwts rows with non-zero net
     * weight between the two shown dates. Each block opens and closes its own database connection.
     * An error leaves that list with whatever it held when the error hit.
     */
    private void getDetails(){
        SQLiteOpenHelper datatDataBaseInfo;
        SQLiteDatabase sdb;
        Cursor scursor;

        // The converted dates are spliced into the SQL text inside date(), so getSQLiteDate's
        // output must be a form SQLite's date() can parse.
        String f_date = MaxFuns.getSQLiteDate(fdate.getText().toString().trim());
        String t_date=MaxFuns.getSQLiteDate(tdate.getText().toString().trim());

        try {
            datatDataBaseInfo = new DataBaseInfo(this);
            sdb = datatDataBaseInfo.getReadableDatabase();
            try {
                // Cleared first so repeated calls do not duplicate marks. The placeholder is added
                // back so position 0 still means all marks.
                marksArray.clear();
                marksArray.add("<<All Marks>>");
                String stmt1 = "select distinct mark from bagwts where ifnull(bagnwt,0)!=0 and tdate>=date('" + f_date + "') and tdate<=date('" + t_date + "') order by mark";
                System.out.println("MARKS:"+stmt1);

                scursor = sdb.rawQuery(stmt1, null);
                // getCount is checked before reading because an empty result has no first row to
                // read.
                scursor.moveToFirst();
                if (scursor.getCount() > 0) {
                    do {
                        String imark=scursor.getString(scursor.getColumnIndexOrThrow("mark"));
                        marksArray.add(imark);
                    } while (scursor.moveToNext());
                }
                scursor.close();
            }catch(Exception e){}
            try {
                // A fresh adapter makes the spinner redraw from the refilled list.
                ArrayAdapter adapter1 = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, marksArray);
                markspinner.setAdapter(adapter1);
            }catch(Exception e){}
            sdb.close();
            datatDataBaseInfo.close();
        }catch(Exception e){}

        try {
            datatDataBaseInfo = new DataBaseInfo(this);
            sdb = datatDataBaseInfo.getReadableDatabase();
            try {
                // Same steps as for marks, over the distinct user ids; the placeholder must stay
                // at index 0 for the listener's position test.
                usersArray.clear();
                usersArray.add("<<ALL USERS>>");
                String stmt1 = "select distinct userid from bagwts where ifnull(bagnwt,0)!=0 and tdate>=date('" + f_date + "') and tdate<=date('" + t_date + "') order by userid";
                System.out.println("MARKS:"+stmt1);

                scursor = sdb.rawQuery(stmt1, null);
                scursor.moveToFirst();
                if (scursor.getCount() > 0) {
                    do {
                        String userid=scursor.getString(scursor.getColumnIndexOrThrow("userid"));
                        usersArray.add(userid);
                    } while (scursor.moveToNext());
                }
                scursor.close();
            }catch(Exception e){}
            try {
                ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, usersArray);
                usersspinner.setAdapter(adapter);
            }catch(Exception e){}
            sdb.close();
            datatDataBaseInfo.close();
        }catch(Exception e){}

    }
    /**
     * Starts a new GetAccountData for the dates now shown. An AsyncTask can run only once, so each
     * click needs a new instance; execute returns at once and the results arrive later in
     * onPostExecute.
     */
    private void showData() throws ExecutionException, InterruptedException {
        String f_date = MaxFuns.getSQLiteDate(fdate.getText().toString().trim());
        String t_date=MaxFuns.getSQLiteDate(tdate.getText().toString().trim());

        GetAccountData getAccountData = new GetAccountData(f_date,t_date) {
            // Runs on the UI thread once doInBackground has finished, so the list is complete
            // here and the UI thread does not wait for the query.
            @Override
            protected void onPostExecute(ArrayList<UserrptModel> result) {
                // The counters were set by doInBackground before this runs. They cover every mark
                // and user in the range, not only the chosen ones.
                rbags.setText(String.valueOf(red_bags));
                wbags.setText(String.valueOf(white_bags));
                tbags.setText(String.valueOf(tot_bags));
                System.out.println("Output Records:"+result.size());
                // Each non-empty search sets a new layout manager and adapter, so the list shows
                // the rows of this result.
                if (result.size() != 0) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(UserwiseReport.this));
                    UserrptAdapter userrptAdapter = new UserrptAdapter(UserwiseReport.this, result);
                    recyclerView.setAdapter(userrptAdapter);
                }
                else{

                    // An empty result shows a dialog that cannot be cancelled and closes only
                    // through Ok. This includes a result that is empty because an error ended the
                    // background step early.
                    AlertDialog.Builder builder = new AlertDialog.Builder(UserwiseReport.this);
                    builder.setTitle("ZendeRel Alert").setMessage("Data Not Found")
                            .setCancelable(false).setIcon(R.drawable.ic_error_outline_black_24dp)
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
        getAccountData.execute();
    }



    private void setDate(final TextView textView) {
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        final DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                calendar.set(Calendar.DAY_OF_MONTH, selectedDay);
                calendar.set(Calendar.MONTH, selectedMonth);
                calendar.set(Calendar.YEAR, selectedYear);

                textView.setText(format.format(calendar.getTime()));
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Background query for the report. It reads the bag counts per type and the grouped detail
     * rows for the dates given to the constructor, using the static mark and user choices at the
     * moment it runs. The result list is a field, so it holds the rows of this one run, and the
     * task returns whatever it has gathered even when a step fails.
     */
    class GetAccountData extends AsyncTask<String, Void, ArrayList<UserrptModel>> {
        String f_date="",t_date="";
        int icount=0;
        ArrayList<UserrptModel> totalresult = new ArrayList<>();
        GetAccountData(String fdate,String tdate) {
            f_date=fdate; t_date=tdate;
        }

        private int progressStatus = 0;
        private Handler handler = new Handler();
        @Override
        protected ArrayList<UserrptModel> doInBackground(String... strings) {
            String stmt;
            progressStatus = 0;
            icount = 0;
            flag=true;
            SQLiteOpenHelper datatDataBaseInfo;
            SQLiteDatabase sdb;
            Cursor cursor;

            try {
                datatDataBaseInfo = new DataBaseInfo(UserwiseReport.this );
                sdb = datatDataBaseInfo.getReadableDatabase();

                // Reset here because the two count blocks below add into it.
                tot_bags=0;

                //Red Count
                try {
                    // count(*) yields one row even when nothing matches, so a successful query
                    // always replaces red_bags, with 0 if no bagtype 1 rows exist. This count is
                    // limited to the current company code but not to the chosen mark or user.
                    stmt = "select count(*) as red from bagwts where ifnull(bagnwt,0)!=0 and ccode='"+MainActivity.companiescode+"' and tdate>=date('" + f_date + "') and tdate<=date('" + t_date + "') and bagtype=1";
                    System.out.println("RED Count:" + stmt);

                    cursor = sdb.rawQuery(stmt, null);
                   int redb=0;
                    if (cursor != null && cursor.moveToFirst()) {
                        redb = cursor.getInt(cursor.getColumnIndexOrThrow("red"));
                        tot_bags += redb;
                        red_bags = redb;
                    }
                    cursor.close();
                }catch(Exception e){}
                //White Count
                try {
                    // Same count for bagtype 2, also aliased red. The value goes to white_bags and
                    // is added to tot_bags, so 12 red and 8 white bags leave tot_bags at 20.
                    stmt = "select count(*) as red from bagwts where ifnull(bagnwt,0)!=0 and ccode='"+MainActivity.companiescode+"' and tdate>=date('" + f_date + "') and tdate<=date('" + t_date + "') and bagtype=2";
                    System.out.println("RED Count:" + stmt);

                    cursor = sdb.rawQuery(stmt, null);
                    int redb=0;
                    if (cursor != null && cursor.moveToFirst()) {
                        redb = cursor.getInt(cursor.getColumnIndexOrThrow("red"));
                        tot_bags += redb;
                        white_bags = redb;
                    }
                    cursor.close();
                }catch(Exception e){}
                // Both statements group by expname, enam, order number, date, mark, bag rate,
                // user, party name and gunny rate, so each result row sums one such group, ordered
                // by ordno.
                if(selectedmark.length()==0)
                    stmt="select e1.tdate,ifnull(e2.partyname,'') as pname,e1.mark,count(e1.bags) as bags,sum(e1.bagnwt) as bagwt,e1.bagrate,(sum(e1.bagnwt*e1.bagrate)) as amount,e1.gunnyrate,e1.userid,ifnull(e1.expname,'') as compname,e1.ordno,ifnull(e4.csname,'') as csname,e1.enam from bagwts e1 left join partydetails e2 on e1.ccode=e2.ccode and e1.pacno=e2.pno "+
                            "left join complist e3 on e1.compid=e3.compid "+
                            "left join csinfo e4 on e1.ccode=e4.ccode and e1.csid=e4.csid "+
                            "where ifnull(e1.bagnwt,0)!=0 and (?='' or e1.userid=?) "+
                            "and e1.tdate>=date('" + f_date + "') and e1.tdate<=date('" + t_date + "') "+
                            "group by e1.expname,e1.enam,e1.ordno,e1.tdate,e1.mark,e1.bagrate,e1.userid,e2.partyname,e1.gunnyrate order by e1.ordno";
                else
                    stmt="select e1.tdate,ifnull(e2.partyname,'') as pname,e1.mark,count(e1.bags) as bags,sum(e1.bagnwt) as bagwt,e1.bagrate,(sum(e1.bagnwt*e1.bagrate)) as amount,e1.gunnyrate,e1.userid,ifnull(e1.expname,'') as compname,e1.ordno,ifnull(e4.csname,'') as csname,e1.enam from bagwts e1 left join partydetails e2 on e1.ccode=e2.ccode and e1.pacno=e2.pno "+
                            "left join complist e3 on e1.compid=e3.compid "+
                            "left join csinfo e4 on e1.ccode=e4.ccode and e1.csid=e4.csid "+
                            "where ifnull(e1.mark,'')=? and ifnull(e1.bagnwt,0)!=0 and (?='' or e1.userid=?) "+
                            "and e1.tdate>=date('" + f_date + "') and e1.tdate<=date('" + t_date + "') "+
                            "group by e1.expname,e1.enam,e1.ordno,e1.tdate,e1.mark,e1.bagrate,e1.userid,e2.partyname,e1.gunnyrate order by e1.ordno";

                System.out.println("party report:" + stmt);

                // the selected mark and user (empty for all users) are bound as query parameters
                cursor = sdb.rawQuery(stmt, selectedmark.length()==0 ? new String[]{selecteduser, selecteduser} : new String[]{selectedmark, selecteduser, selecteduser});
                cursor.moveToFirst();
                // Rows are read only when getCount is positive, since an empty result has no first
                // row.
                if (cursor.getCount() > 0) {
                    do {
                        String r_tdate = cursor.getString(cursor.getColumnIndexOrThrow("tdate"));
                        r_tdate=MaxFuns.getSQLiteDateToDDMMYYYY(r_tdate);
                        String r_party = cursor.getString(cursor.getColumnIndexOrThrow("pname"));
                        String r_mark = cursor.getString(cursor.getColumnIndexOrThrow("mark"));
                        // bags is count(e1.bags), the number of non-null bags values in the group;
                        // bagwt is the group's summed net weight.
                        int r_qty = cursor.getInt(cursor.getColumnIndexOrThrow("bags"));
                        double r_netwt = cursor.getDouble(cursor.getColumnIndexOrThrow("bagwt"));
                        double r_brate= cursor.getDouble(cursor.getColumnIndexOrThrow("bagrate"));
                        double n_amount = cursor.getDouble(cursor.getColumnIndexOrThrow("amount"));
                        // When MainActivity.rateinkgs is 0, the summed weight times rate is
                        // divided by 100, so a sum of 5000 becomes 50.
                        if(MainActivity.rateinkgs==0 && n_amount!=0)
                            n_amount=n_amount/100;
                        double gnyrate = cursor.getDouble(cursor.getColumnIndexOrThrow("gunnyrate"));
                        String cmpn = cursor.getString(cursor.getColumnIndexOrThrow("compname"));
                        int ordno = cursor.getInt(cursor.getColumnIndexOrThrow("ordno"));
                        String location = cursor.getString(cursor.getColumnIndexOrThrow("csname"));
                        // A failure while building a row ends the task at once and returns the
                        // rows collected so far.
                        try {
                            String enam2 = cursor.getString(cursor.getColumnIndexOrThrow("enam"));

                            // Worked example: 3 bags at gunny rate 20 give gunnyamt 60. With
                            // n_amount 5000, netamt is 5060, and over a net weight of 100 avgprice
                            // is 50.6.
                            double gunnyamt=r_qty*gnyrate;
                            double netamt=n_amount+gunnyamt;
                            double avgprice=netamt/r_netwt;

                            UserrptModel userrptModel = new UserrptModel();
                            userrptModel.setVno(ordno);
                            userrptModel.setDate(r_tdate);
                            userrptModel.setPartyname(r_party);
                            userrptModel.setMark(r_mark);
                            userrptModel.setBags(r_qty);
                            userrptModel.setNetwt(r_netwt);
                            userrptModel.setBagrate(r_brate);
                            userrptModel.setEnam_no(enam2);
                            //Rates
                            if(MainActivity.isadmin==2) {
                                userrptModel.setAmount(n_amount);
                                userrptModel.setNetamt(netamt);
                                userrptModel.setAvgprice(avgprice);
                                userrptModel.setGunnyamt(gunnyamt);
                            }
                            else{
                                userrptModel.setAmount(0.00);
                                userrptModel.setNetamt(0.00);
                                userrptModel.setAvgprice(0.00);
                                userrptModel.setGunnyamt(0.00);
                            }

                            userrptModel.setUserid(cursor.getString(cursor.getColumnIndexOrThrow("userid")));
                            userrptModel.setUserrptcompany(cmpn);
                            userrptModel.setLocation(location);

                            totalresult.add(userrptModel);
                        }catch(Exception e){return totalresult;}
                        new Thread(new Runnable() {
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
                }
                flag=false;
                cursor.close();
                sdb.close();
                datatDataBaseInfo.close();
            }catch(Exception e){}
            // Returned on success and failure alike. An error before any row is added yields an
            // empty list, which leads to the Data Not Found dialog.
            return totalresult;
        }
    }


}
