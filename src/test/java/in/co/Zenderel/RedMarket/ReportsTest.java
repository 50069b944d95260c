/*
 * Drives the report screens and the transactions view from the home screen with Robolectric, over
 * a local database seeded with three lots of bag weights: two dated today and one dated yesterday.
 * setUp sets MainActivity's statics and inserts the company, godown, party and bag rows. It also
 * sends AsyncTask work to new threads that it records. Each test opens a screen with open, sets
 * dates with pick, picks spinner entries with choose, and presses get-data with click, which joins
 * those threads before running the main looper. Assertions bind list rows into fresh view holders
 * and compare them with totals worked from the seeded weights.
 */
package in.co.Zenderel.RedMarket;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The six reports, opened from the home screen, over bag weights of two days. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    /**
     * Both start as the current time; setUp moves yesterday back one calendar day, so lots dated
     * sqlite(today) and sqlite(yesterday) fall on consecutive days that the date pickers can
     * select.
     */
    private final Calendar today = Calendar.getInstance();
    private final Calendar yesterday = Calendar.getInstance();
    /** The threads that ran the reports' AsyncTasks. */
    private static final List<Thread> workers = new ArrayList<>();

    @Before
    public void setUp() {
        Screens.reset();
        // workers is static and shared by every test, so it is emptied here; otherwise settle
        // would also join the threads of earlier tests.
        workers.clear();
        // Each task given to the AsyncTask executor runs on its own new thread, recorded so settle
        // can join it; results reach the screen only when the main looper later runs what the task
        // posted back.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            Thread worker = new Thread(task);
            workers.add(worker);
            worker.start();
        });
        MainActivity.login_status = 1;
        MainActivity.hometitle = "Red Traders";
        MainActivity.homeusername = "ravi";
        MainActivity.selected_company_code = "RM01";
        MainActivity.rateinkgs = 0;
        // With tradersreport 1, Traders Detailed refuses to load until a company is chosen, as the
        // toast test shows; the test for the other setting sets 0 and restores 1.
        MainActivity.tradersreport = 1;
        // isadmin 2 lets Trade Summary show amounts; the same report with isadmin 0 prints 0.00 in
        // every money cell.
        MainActivity.isadmin = 2;
        yesterday.add(Calendar.DATE, -1);
        // Stores the server row for code RM01; the returned DataBaseInfo then receives the master
        // rows below.
        DataBaseInfo db = Screens.serverSaved();
        Screens.company(db, "RM01", 7, "Red Traders Co", null);
        Screens.godown(db, "RM01", 3, "Godown A");
        Screens.party(db, "RM01", 11, "Ravi Farms", null, null);
        Screens.party(db, "RM01", 12, "Sita Traders", null, null);
        // Bag dates are stored as yyyy-MM-dd text, the format sqlite produces.
        String d1 = sqlite(today), d2 = sqlite(yesterday);
        // nets 44.75 + 50 + 39.5 = 134.25; 59.75 + 55 = 114.75; 47.55 + 47 = 94.55
        weigh(d1, 1, 11, "AAA", "L1", 200, 1, 45.25, 50.5, 40.0);
        // Lot 2 holds white bags (bagtype 2) at rate 400: weights 60.25 and 55.5 give nets 59.75
        // and 55.0.
        weigh(d1, 2, 12, "BBB", "L2", 400, 2, 60.25, 55.5);
        // Lot 3 reuses party 11 and mark AAA, so mark and party totals combine it with lot 1
        // whenever yesterday is in the range.
        weigh(d2, 3, 11, "AAA", "L3", 245, 1, 48.05, 47.5);
    }

    /** One lot's bag weights as weightsentry2 saves them: a row per bag, net = weight - gunny 0.5; lot 2 by gopal. */
    private static void weigh(String date, int ordno, int pacno, String mark, String lot, double rate, int bagtype,
                              double... weights) {
        // Opens its own DataBaseInfo on the Robolectric application, so the rows land in the
        // database the screens read.
        DataBaseInfo db = new DataBaseInfo(RuntimeEnvironment.getApplication());
        // Writes one row per bag: sno runs from 1 to n, while snoto and bags both carry n, so lot
        // 1 gets rows 1, 2 and 3, each saying 3 bags.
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
            // The weight goes to bagwt for bagtype 1 and to bagwtw otherwise, leaving the other
            // column 0; the reports label type 1 RED and type 2 WHITE.
            m.setBagwt(bagtype == 1 ? weights[i] : 0);
            m.setBagwtw(bagtype == 1 ? 0 : weights[i]);
            m.setOrdno(ordno);
            m.setUmobileno("9876543210");
            m.setBags(weights.length);
            m.setBagrate(rate);
            m.setGunnywt(0.5);
            m.setGunnyrate(10);
            // Only order 2 is saved under the second user id, which Trade Summary filters on and
            // the traders report displays.
            m.setUserid(ordno == 2 ? "gopal" : "ravi");
            m.setCsid(3);
            // Net is weight minus the 0.5 gunny, e.g. 45.25 gives 44.75.
            m.setBagnwt(weights[i] - 0.5);
            m.setCompid(7);
            m.setF_name("");
            m.setE_name("");
            m.setBagtype(bagtype);
            m.setRemarks("");
            db.insertBagWeights(m);
        }
    }

    /**
     * Formats in the default locale and time zone, matching the tdate strings that weigh writes.
     */
    private static String sqlite(Calendar day) {
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    /**
     * idleFor advances the paused main looper's clock by 50 ms, so it also runs messages posted
     * with short delays, not only those already due.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Starts the home screen, presses one of its buttons and builds the activity that button
     * started; the unchecked cast relies on the caller's T matching that screen.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(int homeButton) throws Exception {
        MainActivity home = Screens.start(MainActivity.class);
        home.findViewById(homeButton).performClick();
        T screen = Screens.next(home);
        idle();
        return screen;
    }

    /**
     * Presses the screen's calendar button, takes the DatePickerDialog it showed as the latest
     * dialog, sets the day and presses OK, so the screen's date listener receives it.
     */
    private static void pick(Activity screen, int calendarButton, Calendar day) {
        screen.findViewById(calendarButton).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Used for buttons that start background loading, since it waits for the worker threads as
     * well as the looper.
     */
    private static void click(Activity screen, int id) throws InterruptedException {
        screen.findViewById(id).performClick();
        settle();
    }

    /** Waits for the reports' background work, then runs what it posted to the main thread. */
    private static void settle() throws InterruptedException {
        // Joining first means each task's background part has finished, so the following idle
        // delivers all their posted results in one pass.
        for (Thread worker : workers) worker.join();
        idle();
    }

    /**
     * Runs raw SQL on the app's writable database, letting a test move seeded rows between
     * companies.
     */
    private static void local(String sql) {
        new DataBaseInfo(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(sql);
    }

    /**
     * Idling after setSelection lets the selection listener, which is posted to the main looper,
     * run before the next step.
     */
    private static void choose(Activity screen, int spinner, int position) {
        ((AdapterView<?>) screen.findViewById(spinner)).setSelection(position);
        idle();
    }

    /**
     * A list with no adapter yet counts as 0 rows, which is how a report reads before its data is
     * loaded.
     */
    private static int rows(Activity screen, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.findViewById(list)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The texts of the given cells of one list row, as its adapter binds them. */
    @SuppressWarnings("unchecked")
    private static String row(Activity screen, int list, int position, int... cells) {
        RecyclerView rv = screen.findViewById(list);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        // Creating and binding a fresh holder for the position reads any row, whether or not the
        // RecyclerView has laid it out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        StringBuilder out = new StringBuilder();
        // Cells are joined with '|' and no trailing bar, so an empty TextView shows as nothing
        // between bars, as in the party name rows.
        for (int i = 0; i < cells.length; i++) {
            if (i > 0) out.append('|');
            out.append(((TextView) holder.itemView.findViewById(cells[i])).getText());
        }
        return out.toString();
    }

    @Test
    public void transactionsViewListsLotsAndStepsThroughThem() throws Exception {
        TransactionsView screen = open(R.id.hometransactionsview);
        click(screen, R.id.tviewgetdatabutton);
        AdapterView<?> parties = screen.findViewById(R.id.tvsupplierspinner);
        AdapterView<?> lots = screen.findViewById(R.id.tvoucherspinner);
        // Three entries for two parties: position 1 holds the first party, so position 0 is an
        // extra entry.
        assertEquals(3, parties.getCount());
        assertEquals("Ravi Farms", parties.getItemAtPosition(1));
        assertEquals(3, lots.getCount());
        // Lot entries in this data read order number then bag count: order 1 with 3 bags gives
        // 1/3, and order 3 with 2 bags gives 3/2 below.
        assertEquals("1/3", lots.getItemAtPosition(1));

        choose(screen, R.id.tvoucherspinner, 1);
        // Lot 1's header: bagtype 1 shows as RED, and rate 200 prints with two decimals.
        assertEquals("Red Traders Co|Ravi Farms|AAA|RED|200.00|L1", header(screen));
        assertEquals(3, rows(screen, R.id.tviewrv));
        // Row 1 is bag 2: weight 50.5, gunny 0.5 and net 50.0, each printed with three decimals.
        assertEquals("2|50.500|0.500|50.000", row(screen, R.id.tviewrv, 1, R.id.tsalesno, R.id.tsalewt, R.id.tsalenwt, R.id.tsalefwt));
        // Totals add up the rows: gross 45.25 + 50.5 + 40.0 = 135.75, gunny 3 x 0.5 = 1.50, net
        // 134.25.
        assertEquals("135.75|1.50|134.25", Screens.text(screen, R.id.tvtot1) + "|" + Screens.text(screen, R.id.tvtot2) + "|" + Screens.text(screen, R.id.tvtot3));

        click(screen, R.id.tviewnextbutton);
        assertEquals("Red Traders Co|Sita Traders|BBB|WHITE|400.00|L2", header(screen));
        assertEquals("114.75", Screens.text(screen, R.id.tvtot3));
        // Pressing next on the day's last lot stays on L2 instead of wrapping round.
        click(screen, R.id.tviewnextbutton);
        assertEquals("L2", Screens.text(screen, R.id.tvlot));
        click(screen, R.id.tviewpreviousbutton);
        assertEquals("L1", Screens.text(screen, R.id.tvlot));
        assertEquals("134.25", Screens.text(screen, R.id.tvtot3));

        // Picking yesterday and reloading leaves only lot 3, so the lot spinner holds its extra
        // entry plus one lot.
        pick(screen, R.id.tvcalbutton, yesterday);
        click(screen, R.id.tviewgetdatabutton);
        assertEquals(2, lots.getCount());
        assertEquals("3/2", lots.getItemAtPosition(1));
    }

    private static String header(Activity s) {
        return Screens.text(s, R.id.tvcompanyname) + "|" + Screens.text(s, R.id.tvpartyname) + "|" + Screens.text(s, R.id.tvmark) + "|"
                + Screens.text(s, R.id.tvitem) + "|" + Screens.text(s, R.id.tvrate) + "|" + Screens.text(s, R.id.tvlot);
    }

    @Test
    public void tradersDetailedNeedsCompanyThenTotalsByMarkAndParty() throws Exception {
        TransactionsDetailed screen = open(R.id.hometradersdetailed);
        click(screen, R.id.tdsumgetdata);
        // Pressing get-data with no company chosen shows this toast and leaves the list empty.
        assertEquals("Select Company & Try Again", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(screen, R.id.tdsumsummaryrv));

        choose(screen, R.id.traderspartyspinner, 1);
        pick(screen, R.id.td_fromcal, yesterday);
        click(screen, R.id.tdsumgetdata);
        int[] cells = {R.id.tslotno, R.id.tsparty, R.id.tsbags, R.id.tsnetwt, R.id.tsrate, R.id.tsgnyamt, R.id.tsnetamt};
        // Nine rows: each party has a name row, its lots, a mark totals row and a party totals
        // row, which gives 1 + 2 + 1 + 1 for the first party and 1 + 1 + 1 + 1 for the second.
        assertEquals(9, rows(screen, R.id.tdsumsummaryrv));
        assertEquals("|RAVI FARMS|||||", row(screen, R.id.tdsumsummaryrv, 0, cells));
        // amount = net x rate / 100 + bags x gunny rate: 134.25 x 200 / 100 + 30
        assertEquals("1|AAA|3|134.250|2.00|30.00|298.50", row(screen, R.id.tdsumsummaryrv, 1, cells));
        // Lot 3: 94.55 x 245 / 100 = 231.65, plus 2 x 10 gunny = 251.65; the rate cell shows 245 /
        // 100 = 2.45.
        assertEquals("3|AAA|2|94.550|2.45|20.00|251.65", row(screen, R.id.tdsumsummaryrv, 2, cells));
        // Mark AAA: bags 3 + 2, net 134.25 + 94.55 = 228.80, amount 298.50 + 251.65 = 550.15; the
        // party has only this mark, so its party totals repeat these figures.
        assertEquals("|MARK TOTALS|5|228.800|||550.15", row(screen, R.id.tdsumsummaryrv, 3, cells));
        assertEquals("|PARTY TOTALS|5|228.800|||550.15", row(screen, R.id.tdsumsummaryrv, 4, cells));
        assertEquals("|SITA TRADERS|||||", row(screen, R.id.tdsumsummaryrv, 5, cells));
        // The second party's lot 2: 114.75 x 400 / 100 + 2 x 10 = 479.00.
        assertEquals("|PARTY TOTALS|2|114.750|||479.00", row(screen, R.id.tdsumsummaryrv, 8, cells));
    }

    @Test
    public void tradersDetailedRunsWithoutCompanyListAndForACompanyWithoutCode() throws Exception {
        // With tradersreport 0 the report loads with no company chosen, giving 6 rows; the mark
        // totals row at index 4 counts all 3 + 2 + 2 = 7 bags.
        MainActivity.tradersreport = 0;
        TransactionsDetailed screen = open(R.id.hometradersdetailed);
        pick(screen, R.id.td_fromcal, yesterday);
        click(screen, R.id.tdsumgetdata);
        assertEquals(6, rows(screen, R.id.tdsumsummaryrv));
        assertEquals("|MARK TOTALS|7", row(screen, R.id.tdsumsummaryrv, 4, R.id.tslotno, R.id.tsparty, R.id.tsbags));

        MainActivity.tradersreport = 1;
        // Adds a second company with an empty code, compid 8.
        Screens.company(new DataBaseInfo(RuntimeEnvironment.getApplication()), "", 8, "Blue Co", null);
        // Moves order 2 to compid 8, so only that lot belongs to the second company.
        local("update bagwts set compid=8 where ordno=2");
        screen = open(R.id.hometradersdetailed);
        // Position 2 is the second company; its report has a name row, lot 2, mark totals and
        // party totals, which makes 4 rows.
        choose(screen, R.id.traderspartyspinner, 2);
        click(screen, R.id.tdsumgetdata);
        assertEquals(4, rows(screen, R.id.tdsumsummaryrv));
        assertEquals("2|BBB|479.00", row(screen, R.id.tdsumsummaryrv, 1, R.id.tslotno, R.id.tsparty, R.id.tsnetamt));
    }

    @Test
    public void tradeSummaryListsOnlyTheChosenUser() throws Exception {
        UserwiseReport screen = open(R.id.hometradesummary);
        // Position 1 of the user spinner is the second user here, leaving only order 2's lot from
        // today.
        choose(screen, R.id.userrptusersspinner, 1);
        click(screen, R.id.usrrptgetbtn);
        assertEquals(1, rows(screen, R.id.usrrptrv));
        assertEquals("BBB|gopal", row(screen, R.id.usrrptrv, 0, R.id.userrptmark, R.id.userrptuser));
    }

    @Test
    public void reportsLoadWithoutHoldingTheMainThread() throws Exception {
        int[][] reports = {
                {R.id.hometradersdetailed, R.id.tdsumgetdata, R.id.tdsumsummaryrv},
                {R.id.hometradesummary, R.id.usrrptgetbtn, R.id.usrrptrv},
                {R.id.homemarksummary, R.id.markgetdata, R.id.marksummaryrv},
                {R.id.homepartymarksummary, R.id.pmsumgetdata, R.id.pmsumsummaryrv},
                {R.id.hometradersreport, R.id.tdrgetdata, R.id.traderbookview}};
        for (int[] report : reports) {
            Activity screen = open(report[0]);
            // Traders Detailed also needs a company chosen, because tradersreport is 1.
            if (screen instanceof TransactionsDetailed) choose(screen, R.id.traderspartyspinner, 1);
            // Pressed without settle: the list is checked empty before any worker is joined and
            // filled after, so the load runs on a worker thread, not inside the click.
            screen.findViewById(report[1]).performClick();
            String name = screen.getClass().getSimpleName();
            assertEquals(name, 0, rows(screen, report[2]));
            settle();
            assertEquals(name, true, rows(screen, report[2]) > 0);
        }
    }

    @Test
    public void tradeSummaryCountsBagsAndShowsMoneyToAdminOnly() throws Exception {
        UserwiseReport screen = open(R.id.hometradesummary);
        AdapterView<?> marks = screen.findViewById(R.id.userrptmarkspinner);
        // Three entries for marks AAA and BBB, plus one more; position 2, chosen later, gives BBB
        // as the later assertion shows.
        assertEquals(3, marks.getCount());
        final List<Thread> writers = new ArrayList<>();
        ((TextView) screen.findViewById(R.id.redbags)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) {
                // Records the thread of every change to the red bag count.
                writers.add(Thread.currentThread());
            }
        });
        pick(screen, R.id.usrptfdatebtn, yesterday);
        click(screen, R.id.usrrptgetbtn);
        // Exactly one change, made on the main looper's thread: the count is written once, from
        // the result the worker posted back, and never from the worker itself.
        assertEquals(Collections.singletonList(Looper.getMainLooper().getThread()), writers);
        // Yesterday to today: red bags 3 + 2 = 5, white 2, total 7.
        assertEquals("5|2|7", Screens.text(screen, R.id.redbags) + "|" + Screens.text(screen, R.id.whitebags) + "|" + Screens.text(screen, R.id.totalbags));
        assertEquals(3, rows(screen, R.id.usrrptrv));
        int[] cells = {R.id.usrrptsno, R.id.userrptpartyname, R.id.userrptmark, R.id.usrrptitembags, R.id.usernettwt,
                R.id.userrptamt, R.id.userrptgunnyamt, R.id.usernetamt, R.id.useravgprice, R.id.userrptlocation, R.id.userrptuser};
        // Lot 1: amount 134.25 x 200 / 100 = 268.50, gunny 3 x 10 = 30.00, net amount 298.50,
        // average 298.50 / 134.25 = 2.22.
        assertEquals("1|Ravi Farms|AAA|3|134.250|268.50|30.00|298.50|2.22|Godown A|ravi", row(screen, R.id.usrrptrv, 0, cells));
        // Row 2 is lot 3; its date shows as dd-MM-yyyy although it is stored as yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(yesterday.getTime()), row(screen, R.id.usrrptrv, 2, R.id.usrrptedate));

        choose(screen, R.id.userrptmarkspinner, 2);
        // With isadmin 0 the same lot shows 0.00 in every money cell, while bags and weight
        // remain.
        MainActivity.isadmin = 0;
        click(screen, R.id.usrrptgetbtn);
        assertEquals(1, rows(screen, R.id.usrrptrv));
        assertEquals("2|Sita Traders|BBB|2|114.750|0.00|0.00|0.00|0.00|Godown A|gopal", row(screen, R.id.usrrptrv, 0, cells));
    }

    @Test
    public void markSummaryKeepsFractionsInRowsAndTotals() throws Exception {
        MarkSummary screen = open(R.id.homemarksummary);
        pick(screen, R.id.acledger_fromcal, yesterday);
        click(screen, R.id.markgetdata);
        int[] cells = {R.id.marksmark, R.id.markslot, R.id.marksbags, R.id.marksnetwt, R.id.marksavgprice, R.id.marksnetamt};
        assertEquals(2, rows(screen, R.id.marksummaryrv));
        // AAA: 2 lots, 5 bags, net 228.80; the amount leaves gunny out, 268.50 + 231.65 = 500.15,
        // and the average is 500.15 / 228.80 = 2.19.
        assertEquals("AAA|2|5|228.80|2.19|500.15", row(screen, R.id.marksummaryrv, 0, cells));
        // BBB: 459.00 / 114.75 = 4.00.
        assertEquals("BBB|1|2|114.75|4.00|459.00", row(screen, R.id.marksummaryrv, 1, cells));

        // The summary button fills the per-mark totals fields, with weights printed to three
        // decimals against two in the rows.
        click(screen, R.id.marksummary);
        assertEquals("5|228.800|500.15", Screens.text(screen, R.id.markv1) + "|" + Screens.text(screen, R.id.markv2) + "|" + Screens.text(screen, R.id.markv3));
        assertEquals("2|114.750|459.00", Screens.text(screen, R.id.markv4) + "|" + Screens.text(screen, R.id.markv5) + "|" + Screens.text(screen, R.id.markv6));
    }

    @Test
    public void partyMarkSummaryGroupsByMarkWithTotals() throws Exception {
        PartyMarkSummary screen = open(R.id.homepartymarksummary);
        pick(screen, R.id.pm_fromcal, yesterday);
        click(screen, R.id.pmsumgetdata);
        int[] cells = {R.id.pm_mark, R.id.pmlotno, R.id.pmparty, R.id.pmbags, R.id.pmnetwt, R.id.pmrate, R.id.pmnetamt};
        assertEquals(5, rows(screen, R.id.pmsumsummaryrv));
        // amount = net x rate / 100 + bags x gunny rate, as Traders Detailed gives
        assertEquals("AAA|1|Ravi Farms|3|134.250|200.00|298.50", row(screen, R.id.pmsumsummaryrv, 0, cells));
        assertEquals("AAA|3|Ravi Farms|2|94.550|245.00|251.65", row(screen, R.id.pmsumsummaryrv, 1, cells));
        // Each mark's group ends with a TOTALS row; for AAA the amount is 298.50 + 251.65 =
        // 550.15.
        assertEquals("||TOTALS|5|228.800||550.15", row(screen, R.id.pmsumsummaryrv, 2, cells));
        assertEquals("BBB|2|Sita Traders|2|114.750|400.00|479.00", row(screen, R.id.pmsumsummaryrv, 3, cells));
        assertEquals("||TOTALS|2|114.750||479.00", row(screen, R.id.pmsumsummaryrv, 4, cells));
    }

    @Test
    public void traderLotReportShowsChosenDaysValuesAndCounts() throws Exception {
        TradersReport screen = open(R.id.hometradersreport);
        pick(screen, R.id.tdr_fromcal, yesterday);
        pick(screen, R.id.tdr_tocal, yesterday);
        // The from-date field shows the picked day as dd/MM/yyyy.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(yesterday.getTime()), Screens.text(screen, R.id.tdrptfdate));
        click(screen, R.id.tdrgetdata);
        assertEquals(1, rows(screen, R.id.traderbookview));
        // amount = sum(bags x rate) over the lot's 2 rows, gunny likewise; average = (amount + gunny) / net
        assertEquals("Ravi Farms|AAA|2|94.550|245.00|980.00|40.00|1020.00|10.79", row(screen, R.id.traderbookview, 0,
                R.id.tdrpt_party, R.id.tdrpt_mark, R.id.tdrpt_bags, R.id.tdrpt_netwt, R.id.tdrpt_rate, R.id.tdrpt_amount,
                R.id.tdrpt_gamount, R.id.tdrpt_namount, R.id.tdrpt_avgrate));
        // Yesterday only: lot 3's 2 red bags and no white.
        assertEquals("2|0", Screens.text(screen, R.id.tdr_redtot) + "|" + Screens.text(screen, R.id.tdr_whitetot));

        pick(screen, R.id.tdr_fromcal, today);
        pick(screen, R.id.tdr_tocal, today);
        click(screen, R.id.tdrgetdata);
        // Today gives lots 1 and 2 in order, each with its own user id.
        assertEquals(2, rows(screen, R.id.traderbookview));
        assertEquals("AAA|ravi", row(screen, R.id.traderbookview, 0, R.id.tdrpt_mark, R.id.tdrpt_userid));
        assertEquals("BBB|gopal", row(screen, R.id.traderbookview, 1, R.id.tdrpt_mark, R.id.tdrpt_userid));
        // Red 3 from lot 1, white 2 from lot 2.
        assertEquals("3|2", Screens.text(screen, R.id.tdr_redtot) + "|" + Screens.text(screen, R.id.tdr_whitetot));

        // yesterday to today, then with lot 2 another company's
        pick(screen, R.id.tdr_fromcal, yesterday);
        click(screen, R.id.tdrgetdata);
        assertEquals(3, rows(screen, R.id.traderbookview));
        // Yesterday to today: red 2 + 3 = 5, white 2.
        assertEquals("5|2", Screens.text(screen, R.id.tdr_redtot) + "|" + Screens.text(screen, R.id.tdr_whitetot));
        // Giving order 2 another company code drops it from the report, taking its row and the
        // white bags with it.
        local("update bagwts set ccode='RM02' where ordno=2");
        click(screen, R.id.tdrgetdata);
        assertEquals(2, rows(screen, R.id.traderbookview));
        assertEquals("5|0", Screens.text(screen, R.id.tdr_redtot) + "|" + Screens.text(screen, R.id.tdr_whitetot));
    }

    @Test
    public void reportsSayDataNotFoundForAnEmptyRange() throws Exception {
        Calendar before = Calendar.getInstance();
        // Five days back holds no bags, so setting both from and to there gives every report an
        // empty range.
        before.add(Calendar.DATE, -5);
        int[][] reports = {
                {R.id.hometradersdetailed, R.id.td_fromcal, R.id.td_tocal, R.id.tdsumgetdata},
                {R.id.hometradesummary, R.id.usrptfdatebtn, R.id.usrrpttodatebtn, R.id.usrrptgetbtn},
                {R.id.homemarksummary, R.id.acledger_fromcal, R.id.acledger_tocal, R.id.markgetdata},
                {R.id.homepartymarksummary, R.id.pm_fromcal, R.id.pm_tocal, R.id.pmsumgetdata},
                {R.id.hometradersreport, R.id.tdr_fromcal, R.id.tdr_tocal, R.id.tdrgetdata}};
        for (int[] report : reports) {
            Activity screen = open(report[0]);
            if (screen instanceof TransactionsDetailed) choose(screen, R.id.traderspartyspinner, 1);
            pick(screen, report[1], before);
            pick(screen, report[2], before);
            click(screen, report[3]);
            // Reads the latest dialog's message; the screen's class name labels any failure.
            assertEquals(screen.getClass().getSimpleName(), "Data Not Found", Screens.dialogMessage());
            // Closes the dialog before the next report opens.
            ShadowDialog.getLatestDialog().dismiss();
        }
    }
}
