package in.co.Zenderel.RedMarket;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import sqlserverstandin.SqlServerStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would (not a test: `mvn test -Dtest=AppStart`): the SQL Server
 * stand-in on this machine, then the manifest's launcher activity and whatever it opens; prints
 * the screen that shows and writes it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        SqlServerStandIn server = SqlServerStandIn.start("stubs/sqlserver/schema.sql");
        MainActivity.serverid = server.getAddress();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = launch(intent);
        // getNextStartedActivity pops the intent recorded by the current activity; for example,
        // MainActivity with login_status 0 yields Loginpage. The last activity that starts nothing
        // becomes screen.
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; )
            screen = launch(next);

        StringBuilder text = new StringBuilder("Screen: " + screen.getClass().getSimpleName() + "\n");
        // The title line is printed only when an action bar exists. A missing subtitle prints as
        // null.
        if (screen instanceof AppCompatActivity && ((AppCompatActivity) screen).getSupportActionBar() != null)
            text.append("Title: ").append(((AppCompatActivity) screen).getSupportActionBar().getTitle())
                    .append(" / ").append(((AppCompatActivity) screen).getSupportActionBar().getSubtitle()).append('\n');
        View root = screen.getWindow().getDecorView();
        describe(root.findViewById(android.R.id.content), text);
        System.out.println(text);

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: target/screen.png");
        server.stop();
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The target class comes from the intent's component, and asSubclass throws if it is not
        // an Activity. setup drives the activity through create, start and resume, so the view
        // tree is laid out before describe and draw.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Walks the tree depth-first. TextView subclasses such as EditText and Button print their
     * text; hints are added for edit fields and for empty text. Other groups are recursed into,
     * and leaf views print only their class name.
     */
    private static void describe(View view, StringBuilder text) {
        if (view instanceof TextView) {
            TextView field = (TextView) view;
            text.append("  ").append(view.getClass().getSimpleName()).append(": ").append(field.getText());
            if (view instanceof EditText || field.getText().length() == 0)
                text.append(" [").append(field.getHint()).append(']');
            text.append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                describe(((ViewGroup) view).getChildAt(i), text);
        } else if (view != null) {
            text.append("  ").append(view.getClass().getSimpleName()).append('\n');
        }
    }
}
