/*
 * Inflates activity_pw_columnslist and attaches no listeners or data of its own.
 */
package in.co.Zenderel.RedMarket;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class pw_columnslist extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pw_columnslist);
    }
}
