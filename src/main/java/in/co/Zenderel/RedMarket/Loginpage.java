/*
 * Login screen that sends the typed username and password to DataBaseInfo.verifie and, on success,
 * fills static fields on MainActivity before opening it. onStart builds a fresh DataBaseInfo and
 * calls getallusers, and a false result shows an alert whose only button closes the screen. After
 * verifie passes, the click handler queries utable for the user's type, company type and company
 * code, then reads the display name, title and phone number through servererInfo. An empty phone
 * number keeps the user on this screen with an alert; otherwise the username is stored and
 * MainActivity starts.
 */
package in.co.Zenderel.RedMarket;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

public class Loginpage extends AppCompatActivity {
    Button signinbtn;
    EditText username, password;
    DataBaseInfo servererInfo;
    public static int status=0;
    public static String CurrentUsername="";
    /**
     * Static, so the name looked up at login outlives this activity and stays readable from other
     * classes.
     */
    public static String SecurityName="";
    int dbs=0;
    Spinner spinner;
    /**
     * The empty body swallows the back key, so this screen cannot be left by pressing back.
     */
    @Override
    public void onBackPressed() {
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginpage);
        getSupportActionBar().setTitle(MainActivity.hometitle);
        getSupportActionBar().setSubtitle("User LogIn");
        signinbtn = (Button) findViewById(R.id.loginbtn);
        username = (EditText) findViewById(R.id.loginusername);
        password = (EditText) findViewById(R.id.loginpassword);
        // The click listener reads this field at click time, and onStart runs after onCreate and
        // reassigns it, so clicks use the onStart instance.
        servererInfo=new DataBaseInfo(this);

        ArrayList<String> stores = new ArrayList<String>();

        signinbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String Username = username.getText().toString();
                String Paswwrd = password.getText().toString();

                // Username is checked first, so when both boxes are empty only the username box
                // shows an error.
                if (TextUtils.isEmpty(Username)) {
                    username.setError("Enter Username");
                    username.requestFocus();
                } else if (TextUtils.isEmpty(Paswwrd)) {
                    password.setError("Enter Password");
                    password.requestFocus();
                } else if (servererInfo.verifie(Username,Paswwrd)) {
                    // The login flag is set before the phone check, so it stays 1 even when the
                    // empty-number alert stops navigation.
                    MainActivity.login_status=1;
                    // Both boxes are cleared at once, so a user stopped by the phone alert has to
                    // type the credentials again.
                    username.setText("");
                    password.setText("");

                    try {
                        // ifnull turns a NULL utype or comptype into 0, and the three placeholders
                        // take the company code, then the password, then the username.
                        String stmt = "select ifnull(utype,0) as utype,ifnull(comptype,0) as comptype,ccode from utable where ccode=? and password=? and username=?";
                        DataBaseInfo dataBaseInfo = new DataBaseInfo(Loginpage.this);
                        SQLiteDatabase db = dataBaseInfo.getReadableDatabase();
                        Cursor cr = db.rawQuery(stmt, new String[]{String.valueOf(MainActivity.companiescode), Paswwrd, Username});
                        // Only the first matching row is read; with no row, isadmin, isexporter
                        // and selected_company_code keep whatever they held before.
                        if (cr.moveToNext()) {
                            MainActivity.isadmin= cr.getInt(cr.getColumnIndexOrThrow("utype"));
                            MainActivity.isexporter= cr.getInt(cr.getColumnIndexOrThrow("comptype"));
                            MainActivity.selected_company_code= cr.getString(cr.getColumnIndexOrThrow("ccode"));
                        }
                            cr.close();
                            db.close();
                            dataBaseInfo.close();
                    } catch (Exception e) {
                    }
                    SecurityName = servererInfo.getName(Username, Paswwrd);
                    MainActivity.hometitle = servererInfo.getServerID(1);
                    MainActivity.mPhoneNumber = servererInfo.getServerMobileNo(1);
                    // Trimming makes a number of only spaces count as empty, so it also triggers
                    // the alert below.
                    String MobNo=MainActivity.mPhoneNumber.trim();
                    if (MobNo.length()==0){
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Loginpage.this);
                        alertDialog.setTitle("Alert").setMessage("Invalid Mobile Number")
                                .setCancelable(false)
                                .setIcon(R.drawable.ic_error_outline_black_24dp)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }else {
                        System.out.println("mPhoneNumber:" + MainActivity.mPhoneNumber);
                        // homeusername is set only on this branch, so it never changes for a login
                        // that fails or is stopped by the phone check.
                        MainActivity.homeusername = Username;
                        Intent h1intent = new Intent(Loginpage.this, MainActivity.class);
                        // finish is not called, so this login screen stays under MainActivity in
                        // the back stack.
                        startActivity(h1intent);
                    }
                } else {
                    // A failed verifie shows both a blocking dialog and a short toast with the
                    // same message.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(Loginpage.this);
                    alertDialog.setTitle("Alert").setMessage("Invalid Username or Password!")
                            .setCancelable(false)
                            .setIcon(R.drawable.ic_error_outline_black_24dp)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                    Toast.makeText(Loginpage.this, "Invalid Username or Password", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, including each return to this screen, and replaces the DataBaseInfo
        // built in onCreate.
        servererInfo =new DataBaseInfo(this);

        boolean get_list = servererInfo.getallusers();
        if (get_list == false) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(Loginpage.this);
            alertDialog.setTitle("Alert").setMessage("Import Users Information! Try Again")
                    .setCancelable(false)
                    .setIcon(R.drawable.ic_error_outline_black_24dp)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // With back disabled and the dialog not cancelable, this Ok button
                            // closes the activity instead of only dismissing the dialog, so no
                            // login is possible until getallusers succeeds on a later start.
                            Loginpage.this.finish();
                        }
                    });
            alertDialog.show();
        }
    }
}
