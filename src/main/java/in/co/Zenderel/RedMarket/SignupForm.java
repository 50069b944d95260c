/*
 * Registers a local user. When the button is pressed, getsingup checks the four fields in order,
 * marks the first problem with an inline error and focus, and stops there. Once every field is
 * filled and the two passwords match, it asks DataBaseInfo whether the username is taken. A taken
 * name gets an alert and a toast. Otherwise an M2Model is inserted, the form is cleared and
 * Loginpage opens.
 */
package in.co.Zenderel.RedMarket;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class SignupForm extends AppCompatActivity {
    EditText name,username,password,cpassword;
    Button loginbtn;
    DataBaseInfo dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_form);

        loginbtn=(Button)findViewById(R.id.loginbtn);
        name=(EditText)findViewById(R.id.registername);
        username=(EditText)findViewById(R.id.registerusername);
        password=(EditText)findViewById(R.id.registerpassword);
        cpassword=(EditText)findViewById(R.id.registercpassword);

        dbHelper=new DataBaseInfo(this);

        loginbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                getsingup();

            }
        });

    }

    private void getsingup()
    {
        String nam =name.getText().toString();
        String uname=username.getText().toString();
        String pwd=password.getText().toString();
        String cpwd=cpassword.getText().toString();

        // TextUtils.isEmpty checks only for null or zero length, so a value made of spaces passes;
        // no field is trimmed.
        if(TextUtils.isEmpty(nam))
        {
            name.setError("Enter Name");
            name.requestFocus();
        }
        else if(TextUtils.isEmpty(uname))
        {
            username.setError("Enter Username");
            username.requestFocus();
        }
        else if(TextUtils.isEmpty(pwd))
        {
            password.setError("Enter Password");
            password.requestFocus();
        }
        else if(TextUtils.isEmpty(cpwd))
        {
            cpassword.setError("Enter Confirm Password");
            cpassword.requestFocus();
        }
        else if(!pwd.equals(cpwd))
        {
            cpassword.setError("Enter Same Password");
            cpassword.requestFocus();
        }
        else
        {
            M2Model model=new M2Model();

            model.setName(nam);
            model.setUsername(uname);
            model.setPassword(pwd);
            model.setCpassword(cpwd);
            // Only the username is checked for duplicates, and the insert runs only when
            // checkUsername returns false.
            if(dbHelper.checkUsername(uname))
            {
                AlertDialog.Builder builder=new AlertDialog.Builder(this);
                builder.setTitle("Alert").setMessage("Already User Registered !").setCancelable(false).setIcon(R.drawable.ic_error_outline_black_24dp);
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
                Toast.makeText(this, "Already Registered", Toast.LENGTH_SHORT).show();
            }
            else
            {
                dbHelper.insertvtable(model);
                Toast.makeText(this, "SignUp Successfully", Toast.LENGTH_SHORT).show();
                name.setText("");
                username.setText("");
                password.setText("");
                cpassword.setText("");
                // This form stays on the back stack under Loginpage, with its fields already
                // emptied.
                startActivity(new Intent(this,Loginpage.class));
            }
        }
    }
}
