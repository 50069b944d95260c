package in.co.Zenderel.RedMarket;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The six reports, opened from the home screen, over bag weights of two days. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    private final Calendar today = Calendar.getInstance();
    private final Calendar yesterday = Calendar.getInstance();

    @Before
    public void setUp() {
        Screens.reset();
        MainActivity.login_status = 1;
        MainActivity.hometitle = "Red Traders";
        MainActivity.homeusername = "ravi";
        MainActivity.selected_company_code = "RM01";
        MainActivity.rateinkgs = 0;
        MainActivity.tradersreport = 1;
        MainActivity.isadmin = 2;
        yesterday.add(Calendar.DATE, -1);
        Context context = RuntimeEnvironment.getApplication();
        DataBaseInfo db = new DataBaseInfo(context);
        ServerModel server = new ServerModel();
        server.setServerid("Red Traders");
        server.setDbpwd("9876543210");
        server.setCcode("RM01");
        db.insertServerData(server);
        CompanyModel company = new CompanyModel();
        company.setCompanycode("RM01");
        company.setCompanyid(7);
        company.setCompanyname("Red Traders Co");
        db.insertCompanyData(company);
        party(db, 11, "Ravi Farms");
        party(db, 12, "Sita Traders");
        String d1 = sqlite(today), d2 = sqlite(yesterday);
        // nets 44.75 + 50 + 39.5 = 134.25; 59.75 + 55 = 114.75; 47.55 + 47 = 94.55
        weigh(d1, 1, 11, "AAA", "L1", 200, 1, 45.25, 50.5, 40.0);
        weigh(d1, 2, 12, "BBB", "L2", 400, 2, 60.25, 55.5);
        weigh(d2, 3, 11, "AAA", "L3", 245, 1, 48.05, 47.5);
    }

    private static void party(DataBaseInfo db, int pno, String name) {
        Partymodel p = new Partymodel();
        p.setPno(pno);
        p.setPname(name);
        p.setCcode("RM01");
        db.insertpdata(p);
    }

    /** One lot's bag weights as weightsentry2 saves them: a row per bag, net = weight - gunny 0.5. */
    private static void weigh(String date, int ordno, int pacno, String mark, String lot, double rate, int bagtype,
                              double... weights) {
        DataBaseInfo db = new DataBaseInfo(RuntimeEnvironment.getApplication());
        for (int i = 0; i < weights.length; i++) {
            BagWtModel m = new BagWtModel();
            m.setPacno(pacno);
            m.setTdate(date);
            m.setMark(mark);
            m.setEnam("");
            m.setSnofrom(1);
            m.setSnoto(weights.length);
            m.setLotno(lot);
            m.setLane(1);
            m.setSno(i + 1);
            m.setCcode("RM01");
            m.setBagwt(bagtype == 1 ? weights[i] : 0);
            m.setBagwtw(bagtype == 1 ? 0 : weights[i]);
            m.setOrdno(ordno);
            m.setUmobileno("9876543210");
            m.setBags(weights.length);
            m.setBagrate(rate);
            m.setGunnywt(0.5);
            m.setGunnyrate(10);
            m.setUserid("ravi");
            m.setCsid(3);
            m.setBagnwt(weights[i] - 0.5);
            m.setCompid(7);
            m.setF_name("");
            m.setE_name("");
            m.setBagtype(bagtype);
            m.setRemarks("");
            db.insertBagWeights(m);
        }
    }

    private static String sqlite(Calendar day) {
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(int homeButton) throws Exception {
        MainActivity home = Screens.start(MainActivity.class);
        home.findViewById(homeButton).performClick();
        T screen = Screens.next(home);
        idle();
        return screen;
    }

    private static void pick(Activity screen, int calendarButton, Calendar day) {
        screen.findViewById(calendarButton).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    private static void choose(Activity screen, int spinner, int position) {
        ((AdapterView<?>) screen.findViewById(spinner)).setSelection(position);
        idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int rows(Activity screen, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.findViewById(list)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The texts of the given cells of one list row, as its adapter binds them. */
    @SuppressWarnings("unchecked")
    private static String row(Activity screen, int list, int position, int... cells) {
        RecyclerView rv = screen.findViewById(list);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        StringBuilder out = new StringBuilder();
        for (int cell : cells) {
            if (out.length() > 0) out.append('|');
            out.append(((TextView) holder.itemView.findViewById(cell)).getText());
        }
        return out.toString();
    }

    @Test
    public void transactionsViewListsLotsAndStepsThroughThem() throws Exception {
        TransactionsView screen = open(R.id.hometransactionsview);
        click(screen, R.id.tviewgetdatabutton);
        AdapterView<?> parties = screen.findViewById(R.id.tvsupplierspinner);
        AdapterView<?> lots = screen.findViewById(R.id.tvoucherspinner);
        assertEquals(3, parties.getCount());
        assertEquals("Ravi Farms", parties.getItemAtPosition(1));
        assertEquals(3, lots.getCount());
        assertEquals("1/3", lots.getItemAtPosition(1));

        choose(screen, R.id.tvoucherspinner, 1);
        assertEquals("Red Traders Co|Ravi Farms|AAA|RED|200.00|L1", header(screen));
        assertEquals(3, rows(screen, R.id.tviewrv));
        assertEquals("2|50.500|0.500|50.000", row(screen, R.id.tviewrv, 1, R.id.tsalesno, R.id.tsalewt, R.id.tsalenwt, R.id.tsalefwt));
        assertEquals("135.75|1.50|134.25", text(screen, R.id.tvtot1) + "|" + text(screen, R.id.tvtot2) + "|" + text(screen, R.id.tvtot3));

        click(screen, R.id.tviewnextbutton);
        assertEquals("Red Traders Co|Sita Traders|BBB|WHITE|400.00|L2", header(screen));
        assertEquals("114.75", text(screen, R.id.tvtot3));
        click(screen, R.id.tviewnextbutton);
        assertEquals("L2", text(screen, R.id.tvlot));
        click(screen, R.id.tviewpreviousbutton);
        assertEquals("L1", text(screen, R.id.tvlot));
        assertEquals("134.25", text(screen, R.id.tvtot3));

        pick(screen, R.id.tvcalbutton, yesterday);
        click(screen, R.id.tviewgetdatabutton);
        assertEquals(2, lots.getCount());
        assertEquals("3/2", lots.getItemAtPosition(1));
    }

    private static String header(Activity s) {
        return text(s, R.id.tvcompanyname) + "|" + text(s, R.id.tvpartyname) + "|" + text(s, R.id.tvmark) + "|"
                + text(s, R.id.tvitem) + "|" + text(s, R.id.tvrate) + "|" + text(s, R.id.tvlot);
    }
}
