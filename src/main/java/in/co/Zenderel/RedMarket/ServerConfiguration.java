/*
 * Edits the single saved server record, id 1 in DataBaseInfo, and loads it into the form on start.
 * When the mobile-number or ccode field loses focus, it fills the company name and area from the
 * remote red_users table. On save it checks the input, updates the record or inserts it, then
 * opens MainActivity. getCompanyData reads the username and ccode fields and writes serverid and
 * instancename, so those two hold the result of the latest lookup. The remote lookup uses the
 * static credentials kept on MainActivity and runs only when the device reports a connected
 * network.
 */
package in.co.Zenderel.RedMarket;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.sql.ResultSet;

public class ServerConfiguration extends AppCompatActivity {
    DataBaseInfo dataBaseInfo;
    private Context context=this;
    EditText serverid,instancename,dbname,username,ccode;
    Button savebutton,clearbutton;
    public static String mPhoneNumber="";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_configuration);
        getSupportActionBar().setTitle(MainActivity.hometitle);
        getSupportActionBar().setSubtitle("Sever Configuration");

        dataBaseInfo=new DataBaseInfo(this);
        serverid=(EditText)findViewById(R.id.servername);
        instancename=(EditText)findViewById(R.id.instancename);
        dbname=(EditText)findViewById(R.id.databasename);
        username=(EditText)findViewById(R.id.username);
        savebutton=(Button)findViewById(R.id.savedata);
        clearbutton=(Button)findViewById(R.id.clearserverdata);
        ccode=(EditText) findViewById(R.id.ccode);

        // A null result means there is no saved record, so the form starts blank.
        if (dataBaseInfo.getServerDetails(1)!=null)
        {
            ServerModel serverModel=dataBaseInfo.getServerDetails(1);
            serverid.setText(serverModel.getServerid());
            instancename.setText(serverModel.getInstance());
            dbname.setText(serverModel.getDbname());
            // The mobile number is kept in the model's Dbpwd slot, the same slot the save handler
            // writes with setDbpwd.
            username.setText(serverModel.getDbpwd());
            // The code is shown trimmed and upper-cased, in the same form the ccode focus listener
            // writes back.
            ccode.setText(serverModel.getCcode().trim().toUpperCase());
        }

//on mobilenumber focus change autogenerate company details
        username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The lookup starts only when focus leaves a field that is not blank;
                // getCompanyData also needs ccode filled.
                if(!hasFocus) {
                    String mobino = username.getText().toString().trim();
                    if (mobino.toUpperCase().trim().length() != 0)
                        getCompanyData();
                }
            }
        });

        //on ccode focus change autogenerate company details
        ccode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) {
                    String stext=ccode.getText().toString().trim();
                    stext = stext.toUpperCase().trim();
                    // The field then holds the upper-cased text that is queried and later saved;
                    // for example " ab12 " becomes "AB12".
                    ccode.setText(stext);
                    if(stext.length() != 0)
                        getCompanyData();
                }
            }
        });


        savebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ServerModel serverModel=new ServerModel();
                //validation to avoid wrong mobile numbers,companyid
                String mbno=username.getText().toString().trim();
                // The entry must be exactly ten characters after trimming, and their content is
                // not checked. A 9-character entry is rejected, but any 10 characters pass.
                if(mbno.length()!=10)
                {
                    AlertDialog.Builder alertbuilder2 = new AlertDialog.Builder(ServerConfiguration.this);
                    alertbuilder2.setTitle("ZendeRel Diagnostics");
                    alertbuilder2.setMessage("INVALID Mobile Number");
                    alertbuilder2.setIcon(R.drawable.ic_error_black_24dp);
                    alertbuilder2.setCancelable(false);
                    alertbuilder2.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    alertbuilder2.show();
                    // return stops before the company-name check, so only one alert appears per
                    // press.
                    return;
                }

                String cmpname=serverid.getText().toString().trim();
                // The company-name field cannot be typed into, so it is empty unless the saved
                // record or a lookup filled it; an empty name blocks the save.
                if(cmpname.length()==0)
                {
                    AlertDialog.Builder alertbuilder2 = new AlertDialog.Builder(ServerConfiguration.this);
                    alertbuilder2.setTitle("ZendeRel Diagnostics");
                    alertbuilder2.setMessage("INVALID Company Name");
                    alertbuilder2.setIcon(R.drawable.ic_error_black_24dp);
                    alertbuilder2.setCancelable(false);
                    alertbuilder2.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    alertbuilder2.show();
                }
                else {
                    serverModel.setServerid(cmpname);
                    serverModel.setInstance(instancename.getText().toString().trim());
                    serverModel.setDbname(dbname.getText().toString().trim());
                    serverModel.setDbpwd(username.getText().toString().trim());
                    serverModel.setCcode(ccode.getText().toString().trim());

                    // Record 1 is updated when it exists and inserted otherwise, so repeated saves
                    // overwrite it instead of adding rows.
                    if (dataBaseInfo.getServerDetails(1) != null) {
                        dataBaseInfo.updateServerData(serverModel);
                        Toast.makeText(ServerConfiguration.this, "Server Details Sucessfully Updated", Toast.LENGTH_SHORT).show();
                    } else {
                        dataBaseInfo.insertServerData(serverModel);//new one table insert data
                        Toast.makeText(ServerConfiguration.this, "Server Details Sucessfully Saved", Toast.LENGTH_SHORT).show();
                    }
                    // MainActivity opens on top of this screen, which is not finished, so Back
                    // returns here.
                    Intent intent = new Intent(ServerConfiguration.this, MainActivity.class);
                    startActivity(intent);
                }

            }
        });

        clearbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Nothing is cleared here. Yes finishes the activity and leaves the saved record
                // as it was; No closes the dialog, since its listener is null.
                new AlertDialog.Builder(ServerConfiguration.this)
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

        serverid.setSelected(false);
        // The company-name field cannot take focus, so its text comes only from the saved record
        // or from getCompanyData.
        serverid.setFocusable(false);
        username.setSelected(false);
    }


    //getting company code and area to auto set values for server page
    private  void getCompanyData()
    {
        // Both result fields are cleared first. A blank input, a failed connection or a query with
        // no row therefore leaves them empty instead of showing an older company.
        serverid.setText("");
        instancename.setText("");
        String mobino = username.getText().toString().trim();
        mobino = mobino.toUpperCase().trim();
        String stext=ccode.getText().toString().trim();
        // Both inputs are required; if either is blank, only the clearing above happens.
        if(mobino.length() != 0 && stext.length() != 0) {
            //Check the Internet Connection and DB Connection
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when there is no network, so it is tested before
            // isConnected is called.
            if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected()) {
                //Connect Cloud
                MaxDataConnection db = new MaxDataConnection(MainActivity.userid, MainActivity.password, MainActivity.dbname, MainActivity.serverid);
                // Any result other than 1 counts as a failed connection, and only the alert is
                // shown.
                int dbs = db.establishconnection();

                if (dbs != 1) {
                    AlertDialog.Builder alertbuilder2 = new AlertDialog.Builder(this);
                    alertbuilder2.setTitle("ZendeRel Diagnostics");
                    alertbuilder2.setMessage("Please Check Internet/WIFI Connection");
                    alertbuilder2.setIcon(R.drawable.ic_error_black_24dp);
                    alertbuilder2.setCancelable(false);
                    alertbuilder2.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    alertbuilder2.show();
                } else {
                    try {
                        String cname,carea;
                        // quotes are doubled so the input stays inside the SQL string literals
                        String stmt = "select isnull(compname,''),isnull(area,'') from red_users where mobino='" + mobino.replace("'", "''") + "' and ccode='"+stext.replace("'", "''")+"'";
                        System.out.println("Getting Company Data:" + stmt);
                        ResultSet rs = db.executequery(stmt);
                        // Only the first matching row is used. isnull in the query turns NULL
                        // columns into '', so trim() always gets a string.
                        if (rs.next()) {
                            cname=rs.getString(1).trim();
                            carea=rs.getString(2).trim();
                            serverid.setText(cname);
                            instancename.setText(carea);
                        }
                        rs.close();

                    } catch (Exception ex) {}
                }
                // The connection is closed on both the alert path and the query path.
                db.close();
            } else {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                builder.setIcon(R.drawable.favicon);
                builder.setTitle("ZendeRel Diagnostics");
                builder.setMessage("You are Offline, Please Check Your internet connection");
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // On the offline alert, OK sends the task to the background and finishes
                        // this activity, so the user leaves the screen and does not retry.
                        moveTaskToBack(true);
                        dialog.dismiss();
                        finish();
                    }
                });
                builder.show();
            }
        }//end of mobileno check
    }


}
