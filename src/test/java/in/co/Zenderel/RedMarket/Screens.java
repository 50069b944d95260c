package in.co.Zenderel.RedMarket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: drives the app from one screen to the next as Android would. */
final class Screens {
    private Screens() {}

    /** A port of this machine where nothing listens: the server setting of tests that need no server. */
    static final String NO_SERVER = "127.0.0.1:1";

    /** Clears what the app keeps in MainActivity's statics between runs of one JVM. */
    static void reset() {
        MainActivity.serverid = NO_SERVER;
        MainActivity.login_status = 0;
        MainActivity.hometitle = "";
        MainActivity.companiescode = "";
        MainActivity.selected_company_code = "";
        MainActivity.isadmin = 0;
        MainActivity.isexporter = 0;
    }

    /** The activity that the given one started last, created and resumed. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) return null;
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs SQL on the server that MainActivity.serverid names, as the company's office would. */
    static void sql(String... statements) throws Exception {
        try (Connection connection = DriverManager.getConnection("jdbc:jtds:sqlserver://" + MainActivity.serverid, "sa", "");
             Statement statement = connection.createStatement()) {
            for (String sql : statements) statement.executeUpdate(sql);
        }
    }

    static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The message of the dialog shown last (framework or support AlertDialog). */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null) return null;
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
