/*
 * Adds a party (farmer) or an exporter, depending on MainActivity.creationtype: 1 means party, and
 * any other value means exporter. onCreate wires the widgets and fills the company picker from
 * DataBaseInfo.getAllCompanies(), with a placeholder at index 0. It then shows the existing names
 * through refreshList(). Picking a company stores its name and code both here and in
 * MainActivity's static fields, and the save handler uses that code to check duplicates and number
 * new parties. Saving uppercases the name, rejects an empty or duplicate name, takes max(pno)+1 as
 * the new number, inserts the row and rebuilds the list.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;

public class PartyMaster extends AppCompatActivity {

    Button  backbutton,savebutton;
    EditText partyname;
    RecyclerView partydatarv;
    private String spinnerselectedString="";
    SearchableSpinner ccomplist;
    /**
     * complist, compids and companycodes are parallel lists indexed by spinner position. Index 0
     * is the placeholder, with id 0 and an empty code, so every position in the adapter lines up
     * with the same index in all three lists.
     */
    private ArrayList<String> complist;
    private ArrayList compids,companycodes;
    /**
     * These stay empty until the selection listener fills them. While the placeholder at position
     * 0 is selected the code is empty, so party rows are then checked and numbered under an empty
     * ccode.
     */
    private String selectedcompname="",selectedcompanycode="";
    private int selectedcompid=0;
    /**
     * Used only in onCreate to load companies; the save steps and getFarmersList each open and
     * close their own DataBaseInfo.
     */
    private DataBaseInfo dataBaseInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_master);
        // The subtitle tells the user which table a save will write to, since both modes share
        // this layout.
        getSupportActionBar().setTitle(MainActivity.hometitle);
        if(MainActivity.creationtype==1)
        {
            getSupportActionBar().setSubtitle("Party/Farmer Creation");
        }
        else
        {
            getSupportActionBar().setSubtitle("Exporter Creation");
        }

        dataBaseInfo = new DataBaseInfo(this);
        backbutton=(Button)findViewById(R.id.partybackbutton);
        savebutton=(Button)findViewById(R.id.partysavebutton);
        partydatarv=(RecyclerView)findViewById(R.id.partydatarv);
        partyname=(EditText)findViewById(R.id.partyname);
        ccomplist=(SearchableSpinner) findViewById(R.id.pccomplist);
        // Copies the name and code at position v out of the parallel lists. They also go into
        // MainActivity's static fields, which PurchaseAara reads when it loads farmers for a
        // company.
        ccomplist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int v, long id) {
                // Cleared first, so the static field is only ever the name just selected.
                MainActivity.selectedcompany_name="";
                spinnerselectedString =complist.get(v).toString();
                selectedcompname=complist.get(v).toString();
                MainActivity.selectedcompany_name=selectedcompname;
                // For an Integer element, hashCode() returns the value itself, so an id of 7 gives
                // selectedcompid 7.
                selectedcompid=compids.get(v).hashCode();
                selectedcompanycode=companycodes.get(v).toString();
                MainActivity.selected_company_code=selectedcompanycode;

            }

            // Falls back to the name at index 1, the first entry after the placeholder. Only the
            // name changes here; the code and id keep their last values.
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                selectedcompname=complist.get(1).toString();
            }

        });


        // Runs on both gaining and losing focus, trimming and uppercasing the text in place, so "
        // ram " becomes "RAM".
        partyname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus){


                String tmpt=partyname.getText().toString().trim().toUpperCase();
                partyname.setText(tmpt);


            }
        });

        // Asks before leaving: "yes" finishes the activity, and "no" has a null listener, so it
        // only dismisses the dialog.
        backbutton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                new AlertDialog.Builder(PartyMaster.this)
                        .setTitle("ZendeRel Alert")
                        .setMessage("Do You Want to Exit Screen?")
                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                finish();

                            }})
                        .setNegativeButton(android.R.string.no, null).show();

            }});
        // Validates the name, then branches on creationtype. Each branch runs three separate
        // database steps in order: a duplicate check, the next-number query, and the insert.
        savebutton.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {


                // Repeats the focus listener's normalisation, so the saved name is uppercase even
                // if the field never lost focus.
                String pname=partyname.getText().toString().trim();
                pname=pname.toUpperCase();

                partyname.setText(pname);// Making Uppercase
                // The area is always an empty string here, and uppercasing leaves it empty. It is
                // stored as the area for parties and as pcode for exporters.
                String parea="";
                parea=parea.toUpperCase();


                /* DATA VALIDATION STARTS */
                if (pname.length()==0)
                {
                    new AlertDialog.Builder(PartyMaster.this)
                            .setTitle("ZendeRel Alert")
                            .setMessage("Enter Party Name & Try Again")
                            .setIcon(R.drawable.ic_error_outline_black_24dp)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {


                                }})
                            .setNegativeButton(android.R.string.no, null).show();

                }
                else
                {
                    /*DATA VALIDATION ENDS */
                    int tv=0;

                    /* DATA ENTRY CODE STARTS FOR FARMERS(PARTY) */
                    if(MainActivity.creationtype==1)
                    {

                        // Any row with this company code and exact (uppercased) name sets tv to 1.
                        // If the query throws, the exception is swallowed and tv stays 0, so the
                        // save goes ahead.
                        try {
                            String sstmt="select pno from partydetails where ccode='" + selectedcompanycode +"' and partyname=?";
                            // This local helper shadows the field of the same name and is closed
                            // at the end of the block.
                            DataBaseInfo dataBaseInfo = new DataBaseInfo(PartyMaster.this);
                            SQLiteDatabase sqLiteDatabase = dataBaseInfo.getReadableDatabase();
                            Cursor cursor = sqLiteDatabase.rawQuery(sstmt, new String[]{pname});
                            while (cursor.moveToNext()) {
                                tv=1;
                            }
                            cursor.close();
                            sqLiteDatabase.close();
                            dataBaseInfo.close();


                        } catch (Exception e) {

                        }

                        if(tv==0)
                        {
                            int newacno=0;
                            try {
                                // Numbers are per company: with no rows for this code, ifnull
                                // gives 0+1 = 1, and if the highest pno is 12 the new one is 13.
                                String stmt="select ifnull(max(pno),0)+1 as sno from partydetails where ccode='" + selectedcompanycode + "'";
                                DataBaseInfo dataBaseInfo = new DataBaseInfo(PartyMaster.this);
                                SQLiteDatabase sqLiteDatabase = dataBaseInfo.getReadableDatabase();
                                Cursor cursor = sqLiteDatabase.rawQuery(stmt, null);
                                if(cursor!=null)
                                {
                                    if (cursor.moveToFirst()) {
                                        newacno=cursor.getInt(cursor.getColumnIndexOrThrow("sno"));

                                    }}
                                cursor.close();
                                sqLiteDatabase.close();
                                dataBaseInfo.close();


                            } catch (Exception e) {

                            }
                            // newacno is 0 only when the query threw or returned no row, which
                            // leads to the "Invalid Party Account Number" dialog instead of an
                            // insert.
                            if(newacno!=0) {


                                try {
                                    DataBaseInfo dataBaseInfo = new DataBaseInfo(PartyMaster.this);
                                    // A party row gets an empty pcode, the empty area and the
                                    // selected company code.
                                    Partymodel partymodel = new Partymodel();

                                    partymodel.setPno(newacno);
                                    partymodel.setPname(pname);
                                    partymodel.setPcode("");
                                    partymodel.setArea(parea);
                                    partymodel.setCcode(selectedcompanycode);

                                    // A positive row id counts as success; the dialog's "yes" then
                                    // clears the name and puts focus back for the next entry. A
                                    // result of 0 or less shows nothing.
                                    long kk = dataBaseInfo.insertPartyData(partymodel);
                                    if (kk > 0) {
                                        new AlertDialog.Builder(PartyMaster.this)
                                                .setTitle("ZendeRel Alert")
                                                .setMessage("Party Details Sucessfully Created")
                                                .setIcon(R.drawable.ic_error_outline_black_24dp)
                                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {


                                                        partyname.setText("");
                                                        partyname.requestFocus();


                                                    }
                                                })
                                                .setNegativeButton(android.R.string.no, null).show();



                                    }

                                    dataBaseInfo.close();


                                } catch (Exception e) {

                                }
                                // Runs after every insert attempt in this branch, whether it
                                // succeeded or failed, so the list matches the table.
                                refreshList();


                            }
                            else
                            {
                                new AlertDialog.Builder(PartyMaster.this)
                                        .setTitle("ZendeRel Alert")
                                        .setMessage("Invalid Party Account Number")
                                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {


                                            }})
                                        .setNegativeButton(android.R.string.no, null).show();

                            }				/* TO GET MAX AC NO ENDS */









                        }
                        else
                        {
                            // Reached when the duplicate check found the name under the same
                            // company code.
                            new AlertDialog.Builder(PartyMaster.this)
                                    .setTitle("ZendeRel Alert")
                                    .setMessage("Duplicate Party Name")
                                    .setIcon(R.drawable.ic_error_outline_black_24dp)
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {


                                        }})
                                    .setNegativeButton(android.R.string.no, null).show();
                        }






                    }

                    /* DATA ENTRY CODE ENDS FOR FARMERS(PARTY)*/


                    /* DATA INSERTION CODE STARTS FOR EXPORTERS */
                    else
                    {

                        // Unlike parties, exporters are checked by name across the whole table,
                        // with no company filter.
                        try {
                            String sstmt="select pno from exporters where partyname=?";
                            DataBaseInfo dataBaseInfo = new DataBaseInfo(PartyMaster.this);
                            SQLiteDatabase sqLiteDatabase = dataBaseInfo.getReadableDatabase();
                            Cursor cursor = sqLiteDatabase.rawQuery(sstmt, new String[]{pname});
                            while (cursor.moveToNext()) {
                                tv=1;
                            }
                            cursor.close();
                            sqLiteDatabase.close();
                            dataBaseInfo.close();


                        } catch (Exception e) {

                        }

                        if(tv==0)
                        {
                            int newacno=0;
                            try {
                                // Exporter numbers are global: max(pno)+1 over all exporters,
                                // starting at 1 for an empty table.
                                String stmt="select ifnull(max(pno),0)+1 as sno from exporters";
                                DataBaseInfo dataBaseInfo = new DataBaseInfo(PartyMaster.this);
                                SQLiteDatabase sqLiteDatabase = dataBaseInfo.getReadableDatabase();
                                Cursor cursor = sqLiteDatabase.rawQuery(stmt, null);
                                if(cursor!=null)
                                {
                                    if (cursor.moveToFirst()) {
                                        newacno=cursor.getInt(cursor.getColumnIndexOrThrow("sno"));

                                    }}
                                cursor.close();
                                sqLiteDatabase.close();
                                dataBaseInfo.close();


                            } catch (Exception e) {

                            }
                            if(newacno!=0) {


                                try {
                                    DataBaseInfo dataBaseInfo = new DataBaseInfo(PartyMaster.this);
                                    // An exporter row gets only a number, a name and pcode (the
                                    // empty area); no company code is set.
                                    Partymodel partymodel = new Partymodel();

                                    partymodel.setPno(newacno);
                                    partymodel.setPname(pname);
                                    partymodel.setPcode(parea);


                                    long kk = dataBaseInfo.insertExportersData(partymodel);
                                    if (kk > 0) {
                                        new AlertDialog.Builder(PartyMaster.this)
                                                .setTitle("ZendeRel Alert")
                                                .setMessage("Exporter Details Sucessfully Created")
                                                .setIcon(R.drawable.ic_error_outline_black_24dp)
                                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {


                                                        partyname.setText("");
                                                        partyname.requestFocus();


                                                    }
                                                })
                                                .setNegativeButton(android.R.string.no, null).show();



                                    }

                                    dataBaseInfo.close();


                                } catch (Exception e) {

                                }
                                // As for parties, the list is rebuilt after the insert attempt,
                                // whatever its result.
                                refreshList();


                            }
                            else
                            {
                                new AlertDialog.Builder(PartyMaster.this)
                                        .setTitle("ZendeRel Alert")
                                        .setMessage("Invalid Exporter Account Number")
                                        .setIcon(R.drawable.ic_error_outline_black_24dp)
                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {


                                            }})
                                        .setNegativeButton(android.R.string.no, null).show();

                            }



                        }
                        else
                        {
                            // Same message as the party branch, shown when an exporter with this
                            // name already exists.
                            new AlertDialog.Builder(PartyMaster.this)
                                    .setTitle("ZendeRel Alert")
                                    .setMessage("Duplicate Party Name")
                                    .setIcon(R.drawable.ic_error_outline_black_24dp)
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {


                                        }})
                                    .setNegativeButton(android.R.string.no, null).show();
                        }


                    }

                    /* DATA INSERTION CODE ENDS FOR EXPORTERS */







                    /* END OF IF ON CONDITION SAVE*/
                }
            }});



        // Built after the listeners are attached; the placeholder is added first so it sits at
        // position 0 in all three lists.
        complist = new ArrayList<String>();
        compids=new ArrayList();
        companycodes=new ArrayList();

        complist.add("== Select Company ==");
        compids.add(0);
        companycodes.add("");

        // Each company adds one entry to each list in the same order, which keeps the lists
        // aligned.
        ArrayList<CompanyModel> cmplist=dataBaseInfo.getAllCompanies();
        int cmpsize=cmplist.size();
        for (int i = 0; i < cmpsize; i++) {
            CompanyModel companyModel = cmplist.get(i);
            complist.add(companyModel.getCompanyname());
            compids.add(companyModel.getCompanyid());
            companycodes.add(companyModel.getCompanycode());
        }
        ArrayAdapter<String> compspinnerAdapter = new ArrayAdapter<String>(this,  android.R.layout.simple_spinner_dropdown_item, complist);
        ccomplist.setAdapter(compspinnerAdapter);

        // Fills the list on first display; later calls come from the save handler.
        refreshList();
    }

    /**
     * Any exception from getFarmersList is swallowed, which leaves the previous adapter in place.
     * Each call sets a new layout manager and adapter rather than updating the old ones.
     */
    private void refreshList() {
        try {

            ArrayList<partydisplaymodel> result = getFarmersList();
            System.out.println("OutResult:"+result.size());
            partydatarv.setLayoutManager(new LinearLayoutManager(this));
            partydatarv.setAdapter(new PartyDisplayAdaptor(this, result));


        } catch (Exception e) {

        }

    }
    /**
     * Reads partydetails when creationtype is 1 and exporters otherwise, across all companies and
     * sorted by name. Exceptions are not caught here; they reach refreshList, which ignores them.
     */
    public ArrayList<partydisplaymodel> getFarmersList() {

        int rvalue=0;
        ArrayList<partydisplaymodel> totalresult = new ArrayList<partydisplaymodel>();

        DataBaseInfo dataBaseInfo = new DataBaseInfo(this);
        SQLiteDatabase sqLiteDatabase = dataBaseInfo.getReadableDatabase();
        String stmt="";
        if(MainActivity.creationtype==1)
        {
             // A null area becomes ''. The exporter query aliases earea to parea, so the loop
             // below reads one column name in both modes.
             stmt = "select partyname,ifnull(parea,'') as parea from partydetails order by partyname";
        }
        else {
             stmt = "select partyname,ifnull(earea,'') as parea from exporters order by partyname";
        }
        System.out.println("RECEIVED:"+stmt);

        Cursor cursor = sqLiteDatabase.rawQuery(stmt, null);
        // sno is a 1-based row counter in name order, not the stored pno: three rows get 1, 2 and
        // 3.
        while (cursor.moveToNext()) {
            rvalue+=1;
            partydisplaymodel imodel = new partydisplaymodel();
            imodel.setSno(rvalue);
            String pname = cursor.getString(cursor.getColumnIndexOrThrow("partyname"));
            String parea = cursor.getString(cursor.getColumnIndexOrThrow("parea"));

            imodel.setPartyname(pname);
            imodel.setLocation(parea);
            totalresult.add(imodel);
        }

        // The cursor is closed before the database and helper that produced it.
        cursor.close();
        sqLiteDatabase.close();
        dataBaseInfo.close();


        return totalresult;

    }
}
