/*
 * Lets the user key in a weight for each bag in the current purchase range, keeps a running total,
 * and writes the weights to the local database. onCreate reads the range and party data from
 * MainActivity's static fields and loads stored weights through DataBaseInfo.getallbagwts. getdata
 * then fills a RecyclerView whose text-change callback writes into totalsum by row position.
 * updatevalue turns totalsum into the total-weight and bag-count fields, and
 * saveallbagswithweights reads those two fields back, may shorten the purchase's end bag number,
 * then updates or inserts the bagwts row for each bag with a positive weight.
 */
package in.co.Zenderel.RedMarket;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.sql.Connection;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class WeightsActivity1 extends AppCompatActivity {

    /**
     * wtstotal shows the summed weight and bagscount the number of non-zero weights; updatevalue
     * writes both, and saving reads them back.
     */
    EditText wtstotal, actbagcount, bagscount;
    Button getwtsbtn, savebtn, backbutton;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    private String name, itemcolor, billtype, mark;
    private String remark, date, lotno, enumlot;
    ArrayList weightslist;
    Connection con1;
    private int startno, count, endbagno;
    private String radiobtnvalue;
    /**
     * Rows already stored for this purchase range, as returned by getallbagwts; null sends getdata
     * down its empty branch.
     */
    ArrayList<BagWtModel> adata;
    /**
     * sum is rebuilt from zero by every updatevalue call; resultvalue holds the last value the row
     * callback parsed.
     */
    private double sum = 0, resultvalue;
    /**
     * cpostion is the row position of the last accepted edit; baglimit is endno plus four and sets
     * the size of totalsum.
     */
    private int cpostion, baglimit = 0;
    /**
     * Weight per row position, null where nothing was loaded or entered; index i pairs with
     * bagnumberslist.get(i).
     */
    Double[] totalsum;
    /**
     * Bag numbers in row order, handed to getdata's adapter and read by the save loop, which both
     * index it the same way as totalsum.
     */
    private ArrayList bagnumberslist;
    private int bagtotalcount;
    private String gunnyrate, gunnyweight;
    private Integer[] listvalues;
    private int bagstartno;
    SearchableSpinner partyspinner;
    private String selectedpartyname = "";
    private DataBaseInfo helper;


    /**
     * Builds the screen in a fixed order: views, party spinner, count fields, database helper, a
     * first blank list, button handlers, then stored weights and the editable list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weights1);
        wtstotal = (EditText)findViewById(R.id.totalwt);
        recyclerView = (RecyclerView)findViewById(R.id.rv);
        swipeRefresh = (SwipeRefreshLayout)findViewById(R.id.swiperefresh);
        savebtn = (Button)findViewById(R.id.savetotalbagwtsbtn);
        bagscount = (EditText)findViewById(R.id.wt1bagscount);
        actbagcount = (EditText)findViewById(R.id.mtotalwt);
        getwtsbtn = (Button)findViewById(R.id.wt1getwtsbtn);
        backbutton = (Button)findViewById(R.id.backbutton);

        partyspinner = (SearchableSpinner)findViewById(R.id.weights1spinner);
        final ArrayList partylist = new ArrayList();
        partylist.add(MainActivity.partyname);

        // Both count fields start at MainActivity.partybags; bagscount is later overwritten by
        // updatevalue with the count of entered weights.
        bagscount.setText(MaxFuns.noDecimals(MainActivity.partybags));
        actbagcount.setText(MaxFuns.noDecimals(MainActivity.partybags));

        ArrayAdapter partyadapter = new ArrayAdapter(this,android.R.layout.simple_spinner_dropdown_item,partylist);
        partyspinner.setAdapter(partyadapter);

        // partylist holds one entry, so the only value selectedpartyname can take from a selection
        // is MainActivity.partyname.
        partyspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedpartyname = partylist.get(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        helper = new DataBaseInfo(this);
        // genearatebags must follow the bagscount setText above because it parses that field as an
        // integer; its adapter is replaced when getdata runs below.
        genearatebags();

        getwtsbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing no just closes the dialog; choosing yes ends this activity.
                new AlertDialog.Builder(WeightsActivity1.this)
                        .setTitle("Acme Alert")
                        .setMessage("Do You Want to Exit Screen?")
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                //Stop the activity
                                finish();
                            }
                        })
                        .setNegativeButton(android.R.string.no, null)
                        .show();
            }
        });

        // Stored weights are fetched before getdata so that saved values appear in the list and in
        // the totals.
        adata = helper.getallbagwts(MainActivity.pacno, MainActivity.transactiondate, MainActivity.startno, MainActivity.endno);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Four spare slots past the end number: with startno 1 and endno 10, totalsum gets 14
        // slots and getdata uses positions 0 to 12.
        baglimit = MainActivity.endno + 4;
        // totalsum and bagnumberslist must exist before getdata, which fills both and calls
        // updatevalue; moving these lines after it would throw a NullPointerException.
        totalsum = new Double[baglimit];

        bagnumberslist = new ArrayList();
        getdata();

        // Pull-to-refresh is turned off, so the swipe gesture does nothing on this screen.
        swipeRefresh.setEnabled(false);

        savebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveallbagswithweights();
            }
        });
    }

    /**
     * Shows a first list with blank weights for bag numbers startno through endno + 4 inclusive,
     * for example 1 to 14 for a range of 1 to 10, with no edit callback. Integer.parseInt throws
     * if bagscount holds text that is not a whole number.
     */
    private void genearatebags() {
        String totalbagscount = bagscount.getText().toString().trim();
        int bgnos = Integer.parseInt(totalbagscount);
        ArrayList bagwts = new ArrayList();
        ArrayList bagnumbers = new ArrayList();
        bagwts.clear();
        bagnumbers.clear();

        System.out.println("Starting No:" + MainActivity.startno);
        System.out.println("Ending   No:" + MainActivity.endno);



        for (int i = MainActivity.startno; i <= MainActivity.endno + 4; i++) {
            bagnumbers.add(i);
            bagwts.add("");
        }

        RVAdaptar myadapter = new RVAdaptar(this, bagwts, bagnumbers);
        recyclerView.setAdapter(myadapter);

    }


    /**
     * The empty body swallows the system back key, so the screen is left through backbutton's
     * confirmation dialog or the save flow.
     */
    @Override
    public void onBackPressed() {

    }

    private void getintentdata() {
        name = WeightsActivity.name;
        count = WeightsActivity.bagcount;
        startno = WeightsActivity.startno;
        radiobtnvalue = WeightsActivity.radioGroupSelection;
        endbagno = WeightsActivity.endingbno;
        date = WeightsActivity.date;
        remark = WeightsActivity.remark;
        lotno = WeightsActivity.baglotno;
        enumlot = WeightsActivity.enam;
        mark = WeightsActivity.mrk;
        itemcolor = WeightsActivity.itemselectedString;
        billtype = WeightsActivity.billtypeselectedString;
        gunnyrate = WeightsActivity.gunyrate;
        gunnyweight = WeightsActivity.gunyweight;

    }

    /**
     * Checks the entered total, may shrink the purchase's end bag number to match the weighed
     * count, then stores each positive weight and reports how many rows were written. Each call
     * appends four more numbers to bagnumberslist before the loop reads it.
     */
    private void saveallbagswithweights() {
        for (int j = MainActivity.startno; j < MainActivity.startno + 4; j++) {
            bagnumberslist.add(j);  // add 4 extra bag numbers
        }

        int icount = 0;
        String transactiondate = MainActivity.transactiondate;


        System.out.println("bagnumberslist size :" + bagnumberslist.size());
        // weightbags comes from bagscount, which updatevalue sets to the number of non-zero
        // weights.
        int weightbags =0;

        // A blank or unreadable bag count leaves weightbags at 0, and the end number then stays.
        try {
            String tmp = bagscount.getText().toString();
            double tmp1 = Double.parseDouble(tmp);
            tmp = MaxFuns.noDecimals(tmp1);
            weightbags = Integer.parseInt(tmp);
        } catch (Exception ex) {

        }

        // An unreadable total leaves tot_wts at 0 and falls into the alert below, which returns
        // before anything is written.
        double tot_wts = 0;
        try {
            String tmp = wtstotal.getText().toString();
            tot_wts = Double.parseDouble(tmp);

        } catch (Exception ex) {

        }

        if (tot_wts <= 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Acme Alert")
                    .setMessage("Enter Weights & Try Again")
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

        // actualendno keeps the end number from before any change, because stored bagwts rows
        // still carry it in snoto and the update below matches on it.
        int actualendno = MainActivity.endno;
        String alertTitle = "Acme Alert";

        try {
            int stno = MainActivity.startno;
            int tono = MainActivity.endno;
            // Example: startno 101 with 8 weighed bags gives 108; if endno was 110,
            // MainActivity.endno becomes 108 and the helper receives both the old end 110 and the
            // new end 108. With weightbags 0, nothing changes.
            int calculatedendno = stno + weightbags - 1;
            if (weightbags > 0 && calculatedendno != tono) {
                MainActivity.endno = calculatedendno;
                long uendrec = helper.updatePurchaseEndBagNo(MainActivity.pacno, MainActivity.transactiondate, MainActivity.mark, MainActivity.startno, actualendno, MainActivity.lotno, MainActivity.endno,weightbags);
                System.out.println("endbag update recs:" + String.valueOf(uendrec));
                alertTitle = "Acme Alert";
            }

        } catch (Exception ex) {

        }



        try {
            // An exception anywhere in this loop ends it through the outer catch; rows already
            // written stay written and still count in icount.
            for (int i = 0; i < bagnumberslist.size(); i++) {
                // skip bags without an entered weight
                if (totalsum[i] == null) {
                    continue;
                }
                String tmpv = totalsum[i].toString();
                double rwt = 0;
                try {
                    rwt = Double.parseDouble(tmpv);
                } catch (Exception ex) {

                }
                // A bag number that fails to parse leaves ssno at 0, so that row is matched or
                // inserted under bag 0.
                int ssno = 0;
                try {
                    String ttmpv = bagnumberslist.get(i).toString();
                    ssno = Integer.parseInt(ttmpv);
                } catch (Exception ex) {

                }

                // The model carries the possibly adjusted MainActivity.endno as snoto, so newly
                // inserted rows use the new range.
                BagWtModel model=new BagWtModel();
                model.setPacno(MainActivity.pacno);
                model.setTdate(MainActivity.transactiondate);
                model.setMark(MainActivity.mark);
                model.setEnam(MainActivity.pnam);
                model.setSnofrom(MainActivity.startno);
                model.setSnoto(MainActivity.endno);
                model.setLotno(MainActivity.lotno);
                model.setSno(ssno);
                model.setBagwt(rwt);



                // Zero weights are skipped; only rows the helper reports as updated or inserted
                // count toward the message. A bag already stored in this range gets its row
                // updated, not a second row.
                if(rwt>0) {
                    // The WHERE clause uses actualendno while snoto is set to the new end, so a
                    // row saved under the old range is moved to the adjusted range as it is
                    // updated.
                    ContentValues values = new ContentValues();
                    values.put("bagwt", rwt);
                    values.put("snoto", MainActivity.endno);
                    int kk=helper.getWritableDatabase().update("bagwts", values, "pacno=? and tdate=? and snofrom=? and snoto=? and sno=?",
                            new String[]{String.valueOf(MainActivity.pacno), MainActivity.transactiondate, String.valueOf(MainActivity.startno), String.valueOf(actualendno), String.valueOf(ssno)});
                    if(kk==0) kk=helper.insertBagWeights(model);
                    if(kk>0){
                        icount++;
                    }
                }

            }
        } catch (Exception ex) {

        }

       // If no row was written, no message appears and the screen stays open with its entries.
       if(icount!=0){
           AlertDialog.Builder builder = new AlertDialog.Builder(this);
           builder.setTitle(alertTitle)
                   .setMessage(String.valueOf(icount)+" Weights Sucessfully Saved!")
                   .setCancelable(false)
                   .setIcon(R.drawable.ic_error_outline_black_24dp)
                   .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialogInterface, int i) {
                           dialogInterface.dismiss();
                           // The screen closes and MainActivity opens once the message is read.
                           finish();
                           startActivity(new Intent(WeightsActivity1.this, MainActivity.class));
                       }
                   });
           builder.show();
        }

    }


    /**
     * Attaches the adapter whose callbacks fill totalsum, with a row for each bag number.
     */
    private void getdata() {
        // A non-null adata gives bag numbers startno through endno + 3 with their stored weights
        // filled in; a null one gives the same numbers with an empty weights list.
        if (adata != null) {
            for (int j = MainActivity.startno; j < MainActivity.endno + 4; j++) {
                bagnumberslist.add(j);
            }

            weightslist = new ArrayList();
            // Each stored weight goes back into its bag's row and into the total.
            for (int j = 0; j < bagnumberslist.size(); j++) {
                weightslist.add("");
                // Each bag scans every stored row, and if two rows share a bag number the later
                // one wins. With startno 1 and bag 5 stored at 48.2, position 4 shows the
                // formatted 48.2 and totalsum[4] becomes 48.2.
                for (BagWtModel saved : adata) {
                    if (bagnumberslist.get(j).equals(saved.getSno())) {
                        weightslist.set(j, MaxFuns.ReturnQuantity(String.valueOf(saved.getBagwt()), 3));
                        totalsum[j] = saved.getBagwt();
                    }
                }
            }
            // Totals are computed before the adapter is attached, so the fields show the stored
            // sums at once.
            updatevalue();

            // Each edit is parsed and, if under 100, stored at its row position and the totals
            // recomputed: 45.5 is kept, while 120 is ignored and the row keeps its previous
            // totalsum value. Text that Double.parseDouble rejects throws out of the callback.
            RVAdaptar myadapter = new RVAdaptar(this, weightslist, bagnumberslist, new RVAdaptar.OnEditTextChanged() {
                @Override
                public void onTextChanged(int position, String value) {
                    resultvalue = Double.parseDouble(value);
                    cpostion = position;
                    if (resultvalue < 100) {
                        totalsum[cpostion] = resultvalue;
                        updatevalue();
                    }
                }
            });
            recyclerView.setAdapter(myadapter);
        } else {


            for (int j = MainActivity.startno; j < MainActivity.endno + 4; j++) {
                bagnumberslist.add(j);  // includes extra bag numbers past the end number
            }


            // No blank entries are added here, so weightslist stays empty while bagnumberslist
            // holds the full range, and totalsum stays all null until rows are edited.
            weightslist = new ArrayList();
            System.out.println("bagweights assigned to zero");

            // Handles edits the same way as the loaded branch.
            RVAdaptar myadapter = new RVAdaptar(this, weightslist, bagnumberslist, new RVAdaptar.OnEditTextChanged() {
                @Override
                public void onTextChanged(int position, String value) {
                    resultvalue = Double.parseDouble(value);
                    cpostion = position;
                    if (resultvalue < 100) {
                        totalsum[cpostion] = resultvalue;
                        updatevalue();
                    }
                }
            });

            recyclerView.setAdapter(myadapter);
        }

    }

    /**
     * Recomputes both summary fields from all baglimit slots of totalsum, skipping null and zero
     * entries: weights 45.5, 0 and 50.25 give a total of 95.75 and a count of 2. The total is
     * formatted to at most three decimals with DecimalFormat and MaxFuns.POINT, then passed
     * through MaxFuns.ReturnQuantity.
     */
    private void updatevalue() {
        sum = 0;
        int bagcnt = 0;
        for (int i = 0; i < baglimit; i++) {
            if (totalsum[i] != null) {
                try {
                    double value = totalsum[i];
                    if (value != 0) {
                        sum = sum + totalsum[i];
                        bagcnt++;
                    }
                } catch (Exception ex) {

                }
            }
        }

        DecimalFormat df = new DecimalFormat("#.###", MaxFuns.POINT);
        wtstotal.setText(MaxFuns.ReturnQuantity(df.format(sum), 3));
        // The count written here is what saveallbagswithweights reads back as weightbags.
        bagscount.setText(String.valueOf(bagcnt));
    }


}
