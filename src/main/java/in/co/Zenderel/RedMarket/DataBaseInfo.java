/*
 * Manages the app's local SQLite database: it creates ten tables on first open, adds two
 * user-table columns when upgrading from a version below 3, and offers insert, update, delete and
 * lookup methods over them. Master data (server settings, users, parties, exporters, storages,
 * companies, varieties) is written by the insert methods and cleared by the delete methods.
 * Purchase entries go into purcm and per-bag weights into bagwts, keyed by date, party number,
 * mark, serial range and lot number. Many readers report outcomes through static fields of
 * MainActivity, WeightsActivity and UserwiseReport instead of, or as well as, their return value,
 * so callers read those fields right after the call. Several queries filter on
 * MainActivity.companiescode or MainActivity.mPhoneNumber, which must be set before those methods
 * run, and dates are compared as exact text, as lexical text ranges, or through SQLite date(), so
 * callers must keep one consistent date format.
 */
package in.co.Zenderel.RedMarket;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

/**
 * As a SQLiteOpenHelper subclass, the framework calls onCreate the first time the database file is
 * opened and onUpgrade when the stored version is below DB_VERSION; every other method opens the
 * database on demand through getReadableDatabase or getWritableDatabase.
 */
public class DataBaseInfo extends SQLiteOpenHelper {

    /**
     * Version handed to the superclass; opening a file stored at a lower version runs onUpgrade,
     * whose only branch fires for stored versions below 3.
     */
    static final int DB_VERSION = 3;
    static final int oldversion = 2;

    private static final int version = 1;
    /**
     * File name handed to the superclass, so every instance of this helper works on the same
     * database file.
     */
    private static final String dbname = "MPRedData";

    /**
     * Server settings table; insertServerData always writes sno 1 and updateServerData only
     * targets sno 1, so it is used as a single-row settings store.
     */
    private static final String SERVER_TABLE = "serverinfo";
    private static final String USERNAME = "username";
    private static final String PASSWORD = "password";
    private static final String CPASSWORD = "cpassword";
    private static final String USERMOBINO = "umobileno";
    /**
     * Several constants here and below (COMPANYCODE, COMP_CCODE, ONLINE_CCODE, CS_CCODE, EXP_CODE,
     * P_CCODE, BW_CCODE) all hold the same column name ccode, so the code uses them
     * interchangeably, for example CS_CCODE in queries against bagwts.
     */
    private static final String USERCCODE = "ccode";
    /**
     * The utable create statement spells this column in upper case; SQLite column names are
     * case-insensitive, so ContentValues keyed by this lower-case string still reach it.
     */
    private static final String USERFNAME = "userfname";
    private static final String USERTYPE = "utype";
    private static final String USERID = "userid";

    // clod storage
    private static final String COLDTABLE = "csinfo";
    private static final String CSID = "csid";
    private static final String COMPANYCODE="ccode";

    //companies list
    private static final String COMPTABLE = "complist";
    private static final String COMPTYPE = "comptype";
    private static final String COMPID = "compid";
    private static final String COMP_CCODE="ccode";
    private static final String COMP_COMPID="compid";
    private static final String COMP_COMPNAME="compname";
    private static final String COMP_ENAMNO="enamno";

    private static final String ONLINEDB_NAME = "dbname";
    /**
     * ONLINE_USERID maps to the dbpwd column: insertServerData and updateServerData store
     * ServerModel.getDbpwd() in it, and getServerMobileNo and getServerDetails read it back.
     */
    private static final String ONLINE_USERID = "dbpwd";
    private static final String ONLINE_CCODE = "ccode";
    private static final String ONLINE_SNO = "sno";

    private static final String NAME = "name";


    private static final String VSNO = "sno";
    /**
     * User table shared by the registration, password and login methods; VSNO is its autoincrement
     * key.
     */
    private static final String VTABLENAME = "utable";

    private static final String SERVERID = "serverid";
    private static final String INSTANCENAME = "instname";


    private static final String CS_ID = "csid";
    private static final String CS_NAME = "csname";
    private static final String CS_CCODE="ccode";

    //-------Starting of exporters---------------
    private static final String EXP_CODE = "ccode";
    private static final String EXP_NO = "pno";
    private static final String EXP_NAME = "partyname";
    private static final String EXP_AREA="earea";
    private static final String EXP_DCODE="dcode";

    private static final String EXPTABLENAME = "exporters";
    //--------Ending of exporters---------------
    //------------Starting of party table------------------
    private static final String P_CODE = "dcode";
    private static final String P_NO = "pno";
    private static final String P_NAME = "partyname";
    private static final String P_AREA = "parea";
    private static final String P_CCODE="ccode";

    private static final String PARTYTABLENAME = "partydetails";

    // ending of party table fields
    private static final String ENAM = "enam";
    private static final String ENAM2 = "enam2";
    private static final String STNO = "stno";
    private static final String ENDNO = "endno";
    private static final String TDATE = "tdate";
    private static final String TTIME = "ttime";
    private static final String FTDATE = "ftdate";
    private static final String PACNO = "pacno";
    private static final String LANE = "lane";
    private static final String MARK = "mark";
    private static final String REMARKS = "remarks";
    private static final String GRATE = "grate";
    private static final String GWT = "gwt";
    private static final String NW = "nw";
    private static final String RATE = "rate";
    private static final String ITEM = "item";
    private static final String UNAME = "uname";
    private static final String BTYPE = "btype";
    private static final String BAGS = "bags";
    private static final String LOTNO = "lotno";
    /**
     * purcm is created with the literal column ORDNO; case-insensitive naming lets
     * insertPurchaseMasterData write to it through this lower-case key, and the bagwts queries use
     * the same string for that table's ordno column.
     */
    private static final String ORDNO = "ordno";
    private static final String UMOBINO = "umobileno";
    private static final String GW = "gw";


    /**
     * Purchase master table: one row per purchase entry, with an autoincrement sid that orders
     * entries by insertion.
     */
    private static final String PURCMASTER = "purcm";

    /**
     * Bag weight table: one row per weighed bag, carrying the purchase key fields (pacno, tdate,
     * mark, snofrom, snoto, lotno) plus weights, rates, bag type and the voucher number ordno.
     */
    private static final String BAGWTTABLE = "bagwts";
    private static final String BW_SNO = "sno";
    private static final String BW_FNAME = "frmrname";
    private static final String BW_ENAME = "expname";
    private static final String BW_BAGWT = "bagwt";
    private static final String BW_BAGWTW = "bagwtw";
    private static final String BW_FACNO = "facno";
    private static final String BW_ENAM = "enam";
    private static final String BW_LOTNO = "lotno";
    private static final String BW_PACNO = "pacno";
    private static final String BW_CCODE = "ccode";
    private static final String BW_ORDNO = "ordno";
    private static final String BW_USERID = "userid";
    private static final String BW_UMOBILENO = "umobileno";
    private static final String BW_BAGS = "bags";
    private static final String BW_LANE = "lane";
    private static final String BW_MARK = "mark";
    private static final String BW_REMARKS = "remarks";
    private static final String BW_CSID = "csid";
    private static final String BW_SAMPLES = "samples";
    private static final String BW_EXPBAG = "expbag";
    private static final String BW_COMMP = "commp";
    private static final String BW_KIRANB = "kiraib";
    private static final String BW_DEDWT = "dedwt";
    private static final String BW_TDATE = "tdate";
    private static final String BW_PCRATE="pcrate";
    private static final String BW_NETWT="bagnwt";
    private static final String BW_FWT="bagfwt";
    private static final String BW_GNYWT="gunnywt";
    private static final String BW_GNYRATE="gunnyrate";
    private static final String BW_BAGRATE="bagrate";
    private static final String BW_ITEMTYPE="bagtype";
    private static final String BW_SNFROM="snofrom";
    private static final String BW_SNTO="snoto";
    private static final String BW_COMPID="compid";

    private static final String[] PURM_COLUMN = {CS_CCODE,TDATE, TTIME, FTDATE, PACNO, LANE, CSID, ENAM, ENAM2, MARK, REMARKS, ITEM, BTYPE, GRATE, GWT, LOTNO, BAGS,
            STNO, ENDNO, USERID, RATE,UNAME,GW,NW,COMPID,UMOBINO,ORDNO};
    private static final String[] B_COLUMN={BW_PACNO, BW_TDATE, BW_MARK, ENAM, BW_SNFROM, BW_SNTO, BW_SNO, BW_BAGWT, BW_BAGWTW, LOTNO, BW_CCODE, BW_ORDNO, UMOBINO, BW_FACNO, BW_PCRATE,
            BW_NETWT, BW_FWT, BW_GNYWT, BW_GNYRATE, BW_BAGRATE, BW_ITEMTYPE, BW_DEDWT,  BW_BAGS, BW_USERID,BW_FNAME, BW_ENAME, LANE, BW_CSID, REMARKS,
            BW_COMPID, BW_EXPBAG, BW_COMMP,BW_KIRANB, BW_SAMPLES};

    private static final String[] Columns = {SERVERID,INSTANCENAME,ONLINEDB_NAME,ONLINE_USERID,ONLINE_SNO,ONLINE_CCODE};
    private static final  String[] P_COLUMNS={P_NO,P_NAME,P_CODE,P_AREA,P_CCODE};
    private static final  String[] EXPP_COLUMNS={EXP_NO,EXP_NAME,EXP_CODE,EXP_AREA};
    /**
     * Column list for every utable query below; each name has to exist in utable, otherwise the
     * query fails with an SQLite error before any row is read.
     */
    private static final String[] VCOLOMN = {VSNO, USERNAME, NAME, PASSWORD, CPASSWORD,USERMOBINO,USERCCODE,USERFNAME,USERTYPE,COMPTYPE};
    private static final String[] COLDCOLUMNS = {CS_ID, CS_NAME, CS_CCODE};
    /**
     * Literal names matching the varietylist schema created in onCreate.
     */
    private static final String[] VARIETYCOLUMNS = {"vid", "vname"};
    private static final String[] COMPCOLUMNS = {COMP_CCODE, COMP_COMPID, COMP_COMPNAME,COMP_ENAMNO};



    public static int accountfound=0;

    /**
     * No cursor factory is passed, so default cursors are used; the file is not actually opened
     * until some method first asks for a database.
     */
    public DataBaseInfo(Context context) {
        super(context, dbname, null, DB_VERSION);

    }


    /**
     * Each CREATE runs in its own try block with the exception swallowed, so a failing statement
     * does not stop the later tables from being created, and no error reaches the framework or the
     * caller.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        try {
            // exporters reuses the party names pno and partyname, which equal EXP_NO and EXP_NAME,
            // so getAllExporters can select with EXPP_COLUMNS and order by P_NAME on this table.
            String CREATE_EXPORTERS = "create table " +EXPTABLENAME+ " (" +
                    P_NO+ " int," +
                    P_NAME+ " TEXT," +
                    EXP_CODE + " varchar(15)," +
                    EXP_AREA + " TEXT," +
                    EXP_DCODE + " TEXT)";
            db.execSQL(CREATE_EXPORTERS);
        } catch (Exception ex) {
        }



try {
    // sid is the only key in purcm; getLatestPurchaseDetails picks the row with the largest sid
    // for a date, so the most recently inserted entry for that date wins.
    String CREATE_PURM = "create table " + PURCMASTER + " (sid INTEGER PRIMARY KEY AUTOINCREMENT," +
            CS_CCODE + " TEXT," +
            TDATE + " TEXT," +
            TTIME + " TEXT," +
            FTDATE + " TEXT," +
            PACNO + " INTEGER," +
            LANE + " INTEGER," +
            CSID + " INTEGER," +
            ENAM + " TEXT," +
            ENAM2 + " TEXT," +
            MARK + " TEXT," +
            REMARKS + " TEXT," +
            ITEM + " INTEGER," +
            BTYPE + " INTEGER," +
            GRATE + " REAL," +
            GWT + " REAL," +
            LOTNO + " TEXT," +
            BAGS + " INTEGER," +
            STNO + " INTEGER," +
            ENDNO + " INTEGER," +
            USERID + " INTEGER," +
            RATE + " REAL," +
            UNAME + " varchar(10)," +
            GW + " REAL," +
            NW + " REAL," +
            COMPID + " INTEGER," +
            UMOBINO+ " TEXT,"+
            "ORDNO INT)";
    db.execSQL(CREATE_PURM);
}
catch(Exception ex)
{
}

        try {
            // sno autoincrements, and no constraint stops two rows sharing a username, so
            // checkUsername counts every match and getName takes the first one.
            String CREATE_VALIDATION_TABLE = "CREATE TABLE " + VTABLENAME + " (" + VSNO + " INTEGER PRIMARY KEY AUTOINCREMENT, " + USERNAME + " TEXT, " + NAME + " TEXT," + PASSWORD + " TEXT, " + CPASSWORD + " TEXT," + USERMOBINO + " TEXT," + USERCCODE + " TEXT,"+ "USERFNAME TEXT,"+ USERTYPE + " INTEGER," + COMPTYPE + " INTEGER)";
            db.execSQL(CREATE_VALIDATION_TABLE);
        } catch (Exception ex) {
        }
        try {
            // partydetails has no primary key, so the same pno can be stored twice; the
            // single-value lookups below return whichever matching row the cursor yields first.
            String PARTY_TABLE = "CREATE TABLE " + PARTYTABLENAME + " (" + P_NO + " INTEGER," + P_NAME + " TEXT," + P_CODE + " TEXT," + P_AREA + " TEXT," + P_CCODE + " TEXT);";
            db.execSQL(PARTY_TABLE);
        } catch (Exception ex) {
        }
       try {
           // sno is the integer primary key; since insertServerData always writes 1, a second
           // insert hits the key, SQLiteDatabase.insert returns -1 without throwing, and the first
           // row stays in place.
           String createTable = "create table " + SERVER_TABLE + " (" + ONLINE_SNO + " integer primary key," + SERVERID + " TEXT," + INSTANCENAME + " TEXT," + ONLINEDB_NAME + " TEXT," + ONLINE_USERID + " TEXT," + ONLINE_CCODE +" TEXT" + ")";
           db.execSQL(createTable);
       }catch (Exception ex)
       {

       }
        try {
            // SQLite treats numeric(p,s) as NUMERIC affinity and does not enforce the precision or
            // scale, so stored values keep whatever digits the caller supplies.
            String CREATE_BAGWTTABLE = "CREATE TABLE " + BAGWTTABLE + " (" +
                    BW_PACNO + " INTEGER," +
                    BW_TDATE + " TEXT," +
                    BW_MARK + " TEXT," +
                    BW_ENAM + " TEXT," +
                    BW_SNFROM + " INTEGER," +
                    BW_SNTO + " INTEGER," +
                    BW_SNO + " INTEGER," +
                    BW_BAGWT + " numeric(8,3)," +
                    BW_BAGWTW + " numeric(8,3)," +
                    LOTNO + " TEXT," +
                    EXP_CODE + " TEXT," +
                    BW_ORDNO + " INTEGER," +
                    UMOBINO + " TEXT," +
                    BW_FACNO + " INTEGER," +
                    BW_PCRATE + " numeric(8,3)," +
                    BW_NETWT + " numeric(8,3)," +
                    BW_FWT + " numeric(8,3)," +
                    BW_GNYWT + " numeric(8,3)," +
                    BW_GNYRATE + " numeric(6,2)," +
                    BW_BAGRATE + " numeric(8,2)," +
                    BW_ITEMTYPE + " INTEGER," +
                    BW_DEDWT + " numeric(8,3)," +
                    BW_BAGS + " INTEGER," +
                    BW_USERID+ " TEXT," +
                    BW_FNAME + " TEXT," +
                    BW_ENAME + " TEXT," +
                    BW_LANE + " INTEGER," +
                    BW_CSID + " INTEGER," +
                    BW_REMARKS + " TEXT," +
                    BW_COMPID + " INTEGER," +
                    BW_EXPBAG + " NUMERIC(7,2)," +
                    BW_COMMP + " NUMERIC(7,2)," +
                    BW_KIRANB + " NUMERIC(7,2)," +
                    BW_SAMPLES + " INTEGER)";
            db.execSQL(CREATE_BAGWTTABLE);
        } catch (Exception ex) {

        }

        try {
            // csinfo has no key; getStorageDetails looks rows up by csid and
            // getAllStorages(String) filters them by company code.
            String CREATE_CSINFO = "CREATE TABLE " + COLDTABLE + " (" + CSID + " INTEGER," + CS_NAME + " TEXT," + COMPANYCODE + " TEXT)";
            db.execSQL(CREATE_CSINFO);
        } catch (Exception ex) {
        }

        try {
            // The id column uses COMPID (compid), the same string as COMP_COMPID, so
            // getCompanyDetails and getAllCompanies find it under either constant.
            String stmt = "create table " + COMPTABLE + " (" + COMP_CCODE + " TEXT," +
                    COMPID + " INTEGER," +
                    COMP_COMPNAME + " TEXT," +
                    COMP_ENAMNO + " TEXT)";
            db.execSQL(stmt);
        } catch (Exception ex) {
        }

        try {
            // dgaara gets its own autoincrement sid; insertAaraData supplies every other column.
            db.execSQL("create table dgaara (sid INTEGER PRIMARY KEY AUTOINCREMENT,tdate TEXT,village TEXT,bags INTEGER," +
                    "vehicle TEXT,farmer TEXT,fid INTEGER,variety TEXT,mark TEXT,redb INTEGER,whiteb INTEGER,userid TEXT)");
        } catch (Exception ex) {
        }

        try {
            // vid is the primary key, so inserting a vid that already exists makes insertVariety's
            // insert return -1 and the row is not added.
            db.execSQL("create table varietylist (vid int PRIMARY KEY,vname TEXT)");
        } catch (Exception ex) {
        }
    }

    /**
     * Only stored versions below 3 get work here: two columns are added to utable, each in its own
     * try so an existing column does not stop the other; no table is dropped, so stored rows
     * survive the upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 3) {
            try
            {
                String stmt2 = "alter table " + VTABLENAME + " add gnywt numeric(5,2)";
                db.execSQL(stmt2);
            }
            catch (Exception e){}
            try
            {
                String stmt2 = "alter table " + VTABLENAME + " add hwt int";
                db.execSQL(stmt2);
            }
            catch (Exception e){}

        }
    }
    /**
     * Writes the single settings row with sno 1. It has to run before updateServerData, which only
     * changes an existing row with that key.
     */
    public void insertServerData(ServerModel servermodel) {
        //Get Writable Database
        SQLiteDatabase db = this.getWritableDatabase();

        //Content Values
        ContentValues values = new ContentValues();

        values.put(ONLINE_SNO, 1);

        values.put(SERVERID, servermodel.getServerid());
        values.put(INSTANCENAME, servermodel.getInstance());
        values.put(ONLINEDB_NAME, servermodel.getDbname());
        values.put(ONLINE_USERID, servermodel.getDbpwd());
        values.put(ONLINE_CCODE, servermodel.getCcode());
        //Inserting Row
        db.insert(SERVER_TABLE, null, values);

        //2nd argument is String containing nullColumnHack

    }

    /**
     * Adds one variety; the insert result is not checked, so a repeated vid is silently dropped.
     */
    public void insertVariety(VarietyModel varietymodel) {
        //Get Writable Database
        SQLiteDatabase db = this.getWritableDatabase();

        //Content Values
        ContentValues values = new ContentValues();

        values.put("vid", varietymodel.getVid());
        values.put("vname", varietymodel.getVname());
        //Inserting Row
        db.insert("varietylist", null, values);
        //2nd argument is String containing nullColumnHack

    }

    /**
     * Returns every variety in the order SQLite yields them, or an empty list when the table is
     * empty.
     */
    ArrayList<VarietyModel> getAllVarietyList() {
 //Get Readable Database
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<VarietyModel> emplist = new ArrayList<VarietyModel>();

//Performing managed query
        Cursor cursor = db.query("varietylist", VARIETYCOLUMNS, null, null, null, null, null, null);

        // moveToFirst returns false on an empty result, so the loop is skipped and the empty list
        // is returned.
        if (cursor != null && cursor.moveToFirst()) {

            do {
                VarietyModel varietymodel = new VarietyModel();

                //variety id
                int did = cursor.getInt(cursor.getColumnIndexOrThrow("vid"));
                varietymodel.setVid(did);

                //variety name
                String vname = cursor.getString(cursor.getColumnIndexOrThrow("vname"));
                varietymodel.setVname(vname);

                emplist.add(varietymodel);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return emplist;
    }

    /**
     * Adds one dgaara row from the model; the insert result is discarded, so a failed insert is
     * not reported to the caller.
     */
    public void insertAaraData(purchaseaaramodel purchaseaaramodel)
    {
        //Get Writable Database
        SQLiteDatabase db = this.getWritableDatabase();

        //Content Values
        ContentValues values = new ContentValues();

        values.put(TDATE, purchaseaaramodel.getTdate());
        values.put("village", purchaseaaramodel.getVillage());
        values.put(BAGS, purchaseaaramodel.getBags());
        values.put("vehicle", purchaseaaramodel.getVehicle());
        values.put("farmer", purchaseaaramodel.getFarmer());
        values.put("fid", purchaseaaramodel.getFid());
        //variety name
        values.put("variety", purchaseaaramodel.getVariety());
        //mark
        values.put(MARK, purchaseaaramodel.getMark());
        //split values
        values.put("redb", purchaseaaramodel.getRedb());
        values.put("whiteb", purchaseaaramodel.getWhiteb());
        // USERID is the string userid, which matches the dgaara column of that name.
        values.put(USERID, purchaseaaramodel.getUserid());

        //Inserting Row
        db.insert("dgaara", null, values);
        //2nd argument is String containing nullColumnHack
    }

    /**
     * Rewrites every settings column on the row with sno 1. If insertServerData has never run, no
     * row matches, update changes 0 rows and nothing is stored.
     */
    public void updateServerData(ServerModel servermodel) {
        //Get Writable Database
        SQLiteDatabase db = this.getWritableDatabase();

        //Content Values
        ContentValues values = new ContentValues();

        values.put(SERVERID, servermodel.getServerid());
        values.put(INSTANCENAME, servermodel.getInstance());
        values.put(ONLINEDB_NAME, servermodel.getDbname());
        values.put(ONLINE_USERID, servermodel.getDbpwd());
        values.put(ONLINE_CCODE, servermodel.getCcode());
        String where=ONLINE_SNO+"=1";

        //Updating Row
        db.update(SERVER_TABLE, values, where, null);

    }

    /**
     * Returns serverid from the first row the query yields, or an empty string when serverinfo is
     * empty.
     */
    public String getServerID(int sno) {

        String server_name = "";
        //Get Readable Database
        SQLiteDatabase db = this.getReadableDatabase();
        String stmt = "select " + SERVERID + "," + INSTANCENAME + "," + ONLINEDB_NAME + "," + ONLINE_USERID + "," + ONLINE_CCODE + " from " + SERVER_TABLE;
        //Performing managed query
        Cursor cursor = db.rawQuery(stmt, null);

        // A new cursor sits before the first row, so moveToNext lands on the first one; the count
        // check sends the empty case straight to the empty default.
        if (cursor.getCount() > 0 && cursor.moveToNext()) {
            server_name = cursor.getString(cursor.getColumnIndexOrThrow(SERVERID));
        }

        cursor.close();
        return server_name;
    }
    /**
     * Returns the dbpwd value of the first settings row, or an empty string when there is none.
     */
    public String getServerMobileNo(int sno) {

        String mobileNo = "";
        //Get Readable Database
        SQLiteDatabase db = this.getReadableDatabase();
        String stmt = "select " + ONLINE_USERID + " from " + SERVER_TABLE;
        //Performing managed query
        Cursor cursor = db.rawQuery(stmt, null);

        if (cursor.getCount() > 0 && cursor.moveToNext()) {
            mobileNo = cursor.getString(cursor.getColumnIndexOrThrow(ONLINE_USERID));
        }

        cursor.close();
        return mobileNo;
    }

    /**
     * Builds a ServerModel from the first settings row and returns null when the table is empty,
     * so callers must check for null before using the result.
     */
    public ServerModel getServerDetails(int sno) {

        //Get Readable Database
        SQLiteDatabase db = this.getReadableDatabase();
        String stmt = "select " + SERVERID + "," + INSTANCENAME + "," + ONLINEDB_NAME + "," + ONLINE_USERID + "," +ONLINE_CCODE + " from " + SERVER_TABLE;
                    System.out.println("Getting ServerInfo:" + stmt);
        //Performing managed query
        Cursor cursor = db.rawQuery(stmt, null);

        if (cursor.getCount() > 0 && cursor.moveToNext()) {

            ServerModel serverModel = new ServerModel();
            String serv_id = cursor.getString(cursor.getColumnIndexOrThrow(SERVERID));
            serverModel.setServerid(serv_id);
            String instance = cursor.getString(cursor.getColumnIndexOrThrow(INSTANCENAME));
            serverModel.setInstance(instance);
            // This local dbname hides the static file-name field within this block only; its value
            // comes from the dbname column.
            String dbname = cursor.getString(cursor.getColumnIndexOrThrow(ONLINEDB_NAME));
            serverModel.setDbname(dbname);
            String userid = cursor.getString(cursor.getColumnIndexOrThrow(ONLINE_USERID));
            serverModel.setDbpwd(userid);
            String c_code = cursor.getString(cursor.getColumnIndexOrThrow(ONLINE_CCODE));
            System.out.println("ccode-1:"+c_code);
            serverModel.setCcode(c_code);

            cursor.close();
            return serverModel;
        }

        cursor.close();
        return null;
    }

    /**
     * Inserts one purchase entry and returns 1 when insert gives a positive row id, 0 otherwise;
     * insert reports failure as -1 rather than throwing.
     */
    int insertPurchaseMasterData(PurchaseMasterModel purcm) {
        int retval = 0;

        SQLiteDatabase db = this.getWritableDatabase();

        //Content Values
        ContentValues values = new ContentValues();

        values.put(CS_CCODE, purcm.getCcode());
        values.put(TDATE, purcm.getTdate());
        values.put(TTIME, purcm.getTtime());
        values.put(FTDATE, purcm.getFtdate());
        values.put(PACNO, purcm.getPacno());
        values.put(LANE, purcm.getLane());
        values.put(CSID, purcm.getCsid());
        values.put(ENAM, purcm.getEnam());
        values.put(ENAM2, purcm.getEnam2());
        values.put(MARK, purcm.getMark());
        values.put(REMARKS, purcm.getRemarks());
        values.put(ITEM, purcm.getItem());
        values.put(BTYPE, purcm.getBtype());
        values.put(GRATE, purcm.getGrate());
        values.put(GWT, purcm.getGwt());
        values.put(LOTNO, purcm.getLotno());
        values.put(BAGS, purcm.getBags());
        values.put(STNO, purcm.getStno());
        values.put(ENDNO, purcm.getEnno());
        values.put(USERID, purcm.getUserid());
        values.put(RATE, purcm.getRate());
        values.put(UNAME, purcm.getUname());
        values.put(GW, purcm.getGw());
        values.put(NW, purcm.getNw());
        values.put(COMPID, purcm.getCompid());
        values.put(UMOBINO, purcm.getUsermobino());
        // The model's pvno value is stored in the ordno column.
        values.put(ORDNO, purcm.getPvno());

        long kk = db.insert(PURCMASTER, null, values);
        if (kk > 0) {
            retval = 1;
        }
        return retval;
    }
    /**
     * Returns purchase entries with a non-zero pacno whose tdate text equals entrydate, or null
     * (not an empty list) when nothing matched or the query failed before the first row. As a side
     * effect MainActivity.purcsid ends up holding the sid of the last row read.
     */
    ArrayList<PurchaseMasterModel> getDateWisePurchaseDetails(String entrydate) {
        ArrayList<PurchaseMasterModel> emplist = new ArrayList<PurchaseMasterModel>();
        boolean foundentry = false;
        try {
            //Get Readable Database
            SQLiteDatabase db = this.getReadableDatabase();
            // ifnull turns a missing uname into an empty string, so setUname never receives null;
            // tdate is compared as exact text, so entrydate has to use the stored format.
            String stmt = "select " + PACNO + "," + TDATE + "," + TTIME + "," + FTDATE + "," + LANE + "," + CSID + "," + MARK + "," + REMARKS + "," + GRATE + "," + GWT + "," + ENAM + "," + LOTNO + "," + ENAM2 + "," + ITEM + "," + BTYPE + "," + BAGS + "," + STNO + "," + ENDNO + ",sid," + RATE + "," + USERID + "," + LANE + ",ifnull(" + UNAME + ",'') as " + UNAME + " from " + PURCMASTER + " where " + PACNO + "!=0 and " + TDATE + "=?";
            System.out.println(stmt);
            Cursor cursor = db.rawQuery(stmt, new String[]{String.valueOf(entrydate)});
            if (cursor.getCount() > 0) {
                foundentry = true;
                cursor.moveToFirst();
                do {
                    PurchaseMasterModel purchaseMasterModel = new PurchaseMasterModel();
                    int pacno = cursor.getInt(cursor.getColumnIndexOrThrow(PACNO));
                    purchaseMasterModel.setPacno(pacno);
                    String tdate = cursor.getString(cursor.getColumnIndexOrThrow(TDATE));
                    purchaseMasterModel.setTdate(tdate);
                    String ttime = cursor.getString(cursor.getColumnIndexOrThrow(TTIME));
                    purchaseMasterModel.setTtime(ttime);
                    String ftdate = cursor.getString(cursor.getColumnIndexOrThrow(FTDATE));
                    purchaseMasterModel.setFtdate(ftdate);
                    int lane = cursor.getInt(cursor.getColumnIndexOrThrow(LANE));
                    purchaseMasterModel.setLane(lane);
                    int csid = cursor.getInt(cursor.getColumnIndexOrThrow(CSID));
                    purchaseMasterModel.setCsid(csid);
                    String mark = cursor.getString(cursor.getColumnIndexOrThrow(MARK));
                    purchaseMasterModel.setMark(mark);
                    String remarks = cursor.getString(cursor.getColumnIndexOrThrow(REMARKS));
                    purchaseMasterModel.setRemarks(remarks);
                    double grate = cursor.getDouble(cursor.getColumnIndexOrThrow(GRATE));
                    purchaseMasterModel.setGrate(grate);
                    double gwt = cursor.getDouble(cursor.getColumnIndexOrThrow(GWT));
                    purchaseMasterModel.setGwt(gwt);
                    String enam = cursor.getString(cursor.getColumnIndexOrThrow(ENAM));
                    purchaseMasterModel.setEnam(enam);
                    String lotno = cursor.getString(cursor.getColumnIndexOrThrow(LOTNO));
                    purchaseMasterModel.setLotno(lotno);
                    String enam2 = cursor.getString(cursor.getColumnIndexOrThrow(ENAM2));
                    purchaseMasterModel.setEnam2(enam2);
                    int item = cursor.getInt(cursor.getColumnIndexOrThrow(ITEM));
                    purchaseMasterModel.setItem(item);
                    int btype = cursor.getInt(cursor.getColumnIndexOrThrow(BTYPE));
                    purchaseMasterModel.setBtype(btype);
                    // bags is read as a double, passed through MaxFuns.noDecimals and parsed with
                    // Integer.parseInt; if parsing throws, the catch below logs it and, since
                    // foundentry is already true, the rows collected so far are returned.
                    double bagsd = cursor.getDouble(cursor.getColumnIndexOrThrow(BAGS));
                    String bagss = MaxFuns.noDecimals(bagsd);
                    int intbags = Integer.parseInt(bagss);
                    purchaseMasterModel.setBags(intbags);
                    int stno = cursor.getInt(cursor.getColumnIndexOrThrow(STNO));
                    purchaseMasterModel.setStno(stno);
                    int endno = cursor.getInt(cursor.getColumnIndexOrThrow(ENDNO));
                    purchaseMasterModel.setEnno(endno);
                    int sid =  cursor.getInt(cursor.getColumnIndexOrThrow("sid"));
                    // Overwritten on every row; there is no ORDER BY, so the final value is the
                    // sid of whichever row SQLite returns last.
                    MainActivity.purcsid=sid;

                    double rate = cursor.getDouble(cursor.getColumnIndexOrThrow(RATE));
                    purchaseMasterModel.setRate(rate);
                    int userid = cursor.getInt(cursor.getColumnIndexOrThrow(USERID));
                    purchaseMasterModel.setUserid(userid);
                    lane = cursor.getInt(cursor.getColumnIndexOrThrow(LANE));
                    purchaseMasterModel.setLane(lane);
                    String uname = cursor.getString(cursor.getColumnIndexOrThrow(UNAME));
                    purchaseMasterModel.setUname(uname);
                    emplist.add(purchaseMasterModel);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ex) {
            System.out.println("Getting Purchase Master Details:" + ex.toString());
        }
        if (foundentry)
            return emplist;
        else
            return null;
    }
    /**
     * Returns bag weights with non-zero pacno for the given tdate, sorted by sno, or null when
     * none are found or the query fails first; missing lot numbers come back as empty strings.
     */
    ArrayList<BagWtModel>getDateWiseWeightDetails(String entrydate)
    {
        boolean foundentry=false;
        ArrayList<BagWtModel> emplist = new ArrayList<BagWtModel>();
        try {
            //Get Readable Database
            SQLiteDatabase db = this.getReadableDatabase();
            String stmt = "select " + PACNO + "," + TDATE + "," + MARK + "," + ENAM + "," + BW_SNFROM + "," + BW_SNTO + "," + BW_SNO + "," + BW_BAGWT + ",ifnull(" + LOTNO + ",'') as " + LOTNO + " from " + BAGWTTABLE + " where " + PACNO + "!=0 and " + TDATE + "=? order by "+BW_SNO;
            System.out.println(stmt);
            Cursor cursor = db.rawQuery(stmt, new String[]{String.valueOf(entrydate)});
            if (cursor.getCount() > 0) {
                foundentry=true;
                cursor.moveToFirst();
                do {
                    BagWtModel bagWtModel=new BagWtModel();
                    int pacno = cursor.getInt(cursor.getColumnIndexOrThrow(PACNO));
                    bagWtModel.setPacno(pacno);
                    String tdate = cursor.getString(cursor.getColumnIndexOrThrow(TDATE));
                    bagWtModel.setTdate(tdate);
                    String mark = cursor.getString(cursor.getColumnIndexOrThrow(MARK));
                    bagWtModel.setMark(mark);
                    String enam = cursor.getString(cursor.getColumnIndexOrThrow(ENAM));
                    bagWtModel.setEnam(enam);
                    int sno1 = cursor.getInt(cursor.getColumnIndexOrThrow(BW_SNFROM));
                    bagWtModel.setSnofrom(sno1);
                    int sno2 = cursor.getInt(cursor.getColumnIndexOrThrow(BW_SNTO));
                    bagWtModel.setSnoto(sno2);
                    int sno = cursor.getInt(cursor.getColumnIndexOrThrow(BW_SNO));
                    bagWtModel.setSno(sno);
                    double bagwt = cursor.getDouble(cursor.getColumnIndexOrThrow(BW_BAGWT));
                    bagWtModel.setBagwt(bagwt);
                    String lot_no = cursor.getString(cursor.getColumnIndexOrThrow(LOTNO));
                    bagWtModel.setLotno(lot_no);
                    emplist.add(bagWtModel);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ex) {
            System.out.println("Getting Purchase Weight Details:" + ex.toString());
        }
        if(foundentry)
            return emplist;
        else
            return null;

    }
    /**
     * Looks up a party name by account number; returns an empty string when no row matches or any
     * exception occurs, and the first row when the number is stored more than once.
     */
    String getPartyName(int ac_no) {
        PurchaseMasterModel data = new PurchaseMasterModel();
        String achead = "";

        try {
            String stmt = "select " + P_NAME + " from " + PARTYTABLENAME + " where " + P_NO + "=" + ac_no;
            //Get Readable Database
            SQLiteDatabase db = this.getReadableDatabase();
            System.out.println(stmt);
            Cursor cursor = db.rawQuery(stmt, null);
            int[] aa = new int[cursor.getCount()];
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                achead = cursor.getString(cursor.getColumnIndexOrThrow(P_NAME));
            }
            cursor.close();
        } catch (Exception ex) {
        }
        return achead;
    }
    /**
     * Same lookup as getPartyName restricted to one company code; the code is bound as a parameter
     * while the account number is joined into the SQL text.
     */
    String getCompanyPartyName(String compcode,int ac_no) {
        PurchaseMasterModel data = new PurchaseMasterModel();
        String achead = "";

        try {
            String stmt = "select " + P_NAME + " from " + PARTYTABLENAME + " where " + P_CCODE+ "=? and "+P_NO + "=" + ac_no;
            //Get Readable Database
            SQLiteDatabase db = this.getReadableDatabase();
            System.out.println(stmt);
            Cursor cursor = db.rawQuery(stmt, new String[]{String.valueOf(compcode)});
            int[] aa = new int[cursor.getCount()];
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                achead = cursor.getString(cursor.getColumnIndexOrThrow(P_NAME));
            }
            cursor.close();
        } catch (Exception ex) {
        }
        return achead;
    }
    /**
     * Reverse lookup by exact partyname (SQLite's default comparison is case-sensitive), returning
     * the first pno found or 0 when there is none or an exception occurs.
     */
    int getPartyAcno(String partyname) {
        PurchaseMasterModel data = new PurchaseMasterModel();
        int pacno=0;

        try {
            String stmt = "select " + P_NO + " from " + PARTYTABLENAME + " where " + P_NAME + "=?";
            //Get Readable Database
            SQLiteDatabase db = this.getReadableDatabase();
            System.out.println(stmt);
            Cursor cursor = db.rawQuery(stmt, new String[]{String.valueOf(partyname)});
            int[] aa = new int[cursor.getCount()];
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                pacno = cursor.getInt(cursor.getColumnIndexOrThrow(P_NO));
            }
            cursor.close();
        } catch (Exception ex) {
        }
        return pacno;
    }
    /**
     * Returns 1 when stno falls inside the stno..endno range of any purcm entry for the same date
     * and mark, else 0. The number sits on the left of each comparison: with an entry 11..20, stno
     * 15 gives 15>=11 and 15<=20, so 1; stno 21 fails the second test and gives 0.
     */
    int searchForStartingSerialNo(String sdate,String mark,int stno)
    {
        int foundentry=0;
        PurchaseMasterModel data = new PurchaseMasterModel();

        try {
            //Get Readable Database
            SQLiteDatabase db = this.getReadableDatabase();
            String stmt="select "+TDATE+" from "+PURCMASTER+" where  "+TDATE+"=? and "+MARK+"=? and "+stno+">="+STNO+" and "+stno+"<="+ENDNO;
            System.out.println("SEARCHFOR:"+stmt);
            Cursor cursor = db.rawQuery(stmt, new String[]{String.valueOf(sdate), String.valueOf(mark)});
            int[] aa = new int[cursor.getCount()];
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                foundentry=1;
            }
            cursor.close();
        } catch (Exception ex) {
            System.out.println("Getting Purchase Master Details:" + ex.toString());
        }


        return foundentry;
    }
    /**
     * Lists party names having purchases in the ftdate range, choosing one of four statements by
     * which filters are empty; an empty string means no filter, and a null filter throws on
     * length().
     */
    ArrayList<Partymodel> getPurchasedPartyNames(String fdate,String tdate, String selecteduser, String selectedmark){
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Partymodel> list = new ArrayList<Partymodel>();

        String stmt;
        String[] args;

        if(selectedmark.length() == 0 && selecteduser.length() == 0) {
            // date() normalises both sides, so ftdate and the bounds must be in a format SQLite's
            // date() accepts; a value it cannot parse yields NULL and that row is left out.
            stmt = "select " + P_NAME + " from " + PARTYTABLENAME + " where "+P_NO+" in (select distinct "+PACNO+" from "+PURCMASTER+" where date("+FTDATE+")>=date(?) and date("+FTDATE+")<=date(?)) order by "+P_NAME;
            args = new String[]{String.valueOf(fdate), String.valueOf(tdate)};
        }else if(selectedmark.length() != 0 && selecteduser.length() != 0)
        {
            // In this method the user filter is matched against the userid column, while
            // getPurchaseSummaryData matches its user filter against uname.
            stmt = "select " + P_NAME + " from " + PARTYTABLENAME + " where "+P_NO+" in (select distinct "+PACNO+" from "+PURCMASTER+" where "+USERID+"=? and "+MARK+"=? and date("+FTDATE+")>=date(?) and date("+FTDATE+")<=date(?)) order by "+P_NAME;
            args = new String[]{selecteduser, selectedmark, String.valueOf(fdate), String.valueOf(tdate)};
        }else if(selectedmark.length() != 0)
        {
            stmt = "select " + P_NAME + " from " + PARTYTABLENAME + " where "+P_NO+" in (select distinct "+PACNO+" from "+PURCMASTER+" where "+MARK+"=? and date("+FTDATE+")>=date(?) and date("+FTDATE+")<=date(?)) order by "+P_NAME;
            args = new String[]{selectedmark, String.valueOf(fdate), String.valueOf(tdate)};
        }
        else {
            stmt = "select " + P_NAME + " from " + PARTYTABLENAME + " where "+P_NO+" in (select distinct "+PACNO+" from "+PURCMASTER+" where "+USERID+"=? and date("+FTDATE+")>=date(?) and date("+FTDATE+")<=date(?)) order by "+P_NAME;
            args = new String[]{selecteduser, String.valueOf(fdate), String.valueOf(tdate)};
        }
        System.out.println(stmt);
        Cursor cursor = db.rawQuery(stmt, args);

        // The IN subquery already removes duplicate pno values, and the outer ORDER BY sorts the
        // names; an empty result leaves the list empty.
        if (cursor != null && cursor.moveToNext()) {
            do {
                Partymodel partymodel = new Partymodel();
                String estatename = cursor.getString(cursor.getColumnIndexOrThrow(P_NAME));
                partymodel.setPname(estatename);
                list.add(partymodel);

            } while (cursor.moveToNext());

        }
        cursor.close();
        return list;
    }

    /**
     * Next starting serial number for a date and mark: the highest endno plus one. With entries
     * ending at 10 and 25 it returns 26; with no entries ifnull gives 0, so 1; it returns 0 only
     * when an exception is caught.
     */
    int getPurchaseStartingNo(String sdate,String mark)
    {
        int stno=0;
        PurchaseMasterModel data = new PurchaseMasterModel();

        try {
            //Get Readable Database
            SQLiteDatabase db = this.getReadableDatabase();
            String stmt="select ifnull(max(endno),0) as endno from "+PURCMASTER+" where "+TDATE+"=? and "+MARK+"=?";
            System.out.println("GETSTARTNO:"+stmt);
            Cursor cursor = db.rawQuery(stmt, new String[]{String.valueOf(sdate), String.valueOf(mark)});
            int[] aa = new int[cursor.getCount()];
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                stno = cursor.getInt(cursor.getColumnIndexOrThrow("endno"));
                stno++;
            }
            cursor.close();
        } catch (Exception ex) {
            System.out.println("Getting Purchase Master Details:" + ex.toString());
        }
        return stno;
    }
    /**
     * Loads the entry with the highest sid for the date. WeightsActivity.latestentryfound is reset
     * to 0 first and set to 1 only on a hit, and on a hit MainActivity.purcsid takes that sid.
     * With no hit an empty model is returned, not null.
     */
    PurchaseMasterModel getLatestPurchaseDetails(String sdate)
    {
        PurchaseMasterModel purchaseMasterModel = new PurchaseMasterModel();
        WeightsActivity.latestentryfound=0;
        try {
            String stmt = "select " + TDATE + "," + TTIME +","+ PACNO + "," + LANE + "," + CSID + "," + MARK + "," + REMARKS + "," + GRATE + "," + GWT + "," + ENAM + "," + LOTNO + "," + ENAM2 + "," + ITEM + "," + BTYPE + "," + BAGS + "," + STNO + "," + ENDNO + ",sid," + RATE+" from "+PURCMASTER+" where sid in (select max(sid) from "+PURCMASTER+" where "+TDATE+"=?)";
            System.out.println("LATEST PURCHASE:"+stmt);

            //Get Readable Database
            SQLiteDatabase db = this.getReadableDatabase();
            System.out.println(stmt);
            Cursor cursor = db.rawQuery(stmt, new String[]{String.valueOf(sdate)});
            int[] aa = new int[cursor.getCount()];
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                WeightsActivity.latestentryfound=1;
                    String tdate = cursor.getString(cursor.getColumnIndexOrThrow(TDATE));
                    purchaseMasterModel.setTdate(tdate);
                    String ttime = cursor.getString(cursor.getColumnIndexOrThrow(TTIME));
                    purchaseMasterModel.setTtime(ttime);
                    int   pacno= cursor.getInt(cursor.getColumnIndexOrThrow(PACNO));
                    purchaseMasterModel.setPacno(pacno);
                    int lane = cursor.getInt(cursor.getColumnIndexOrThrow(LANE));
                    purchaseMasterModel.setLane(lane);
                    int csid = cursor.getInt(cursor.getColumnIndexOrThrow(CSID));
                    purchaseMasterModel.setCsid(csid);
                    String mark = cursor.getString(cursor.getColumnIndexOrThrow(MARK));
                    purchaseMasterModel.setMark(mark);
                    String remarks = cursor.getString(cursor.getColumnIndexOrThrow(REMARKS));
                    purchaseMasterModel.setRemarks(remarks);
                    double grate = cursor.getDouble(cursor.getColumnIndexOrThrow(GRATE));
                    purchaseMasterModel.setGrate(grate);
                    double gwt = cursor.getDouble(cursor.getColumnIndexOrThrow(GWT));
                    purchaseMasterModel.setGwt(gwt);
                    String enam = cursor.getString(cursor.getColumnIndexOrThrow(ENAM));
                    purchaseMasterModel.setEnam(enam);
                    String lotno = cursor.getString(cursor.getColumnIndexOrThrow(LOTNO));
                    purchaseMasterModel.setLotno(lotno);
                    String enam2 = cursor.getString(cursor.getColumnIndexOrThrow(ENAM2));
                    purchaseMasterModel.setEnam2(enam2);
                    int item = cursor.getInt(cursor.getColumnIndexOrThrow(ITEM));
                    purchaseMasterModel.setItem(item);
                    int btype = cursor.getInt(cursor.getColumnIndexOrThrow(BTYPE));
                    purchaseMasterModel.setBtype(btype);
                    double bagsd = cursor.getDouble(cursor.getColumnIndexOrThrow(BAGS));
                    String bagss = MaxFuns.noDecimals(bagsd);
                    int intbags = Integer.parseInt(bagss);
                    purchaseMasterModel.setBags(intbags);
                    int stno = cursor.getInt(cursor.getColumnIndexOrThrow(STNO));
                    purchaseMasterModel.setStno(stno);
                    int endno = cursor.getInt(cursor.getColumnIndexOrThrow(ENDNO));
                    purchaseMasterModel.setEnno(endno);

                    int sid =  cursor.getInt(cursor.getColumnIndexOrThrow("sid"));
                    MainActivity.purcsid=sid;

                    double rate = cursor.getDouble(cursor.getColumnIndexOrThrow(RATE));
                    purchaseMasterModel.setRate(rate);
                    System.out.println("SID : "+MainActivity.purcsid);

            }
            cursor.close();
        } catch (Exception ex) {
        }
        return purchaseMasterModel;
    }

    /**
     * Builds report rows from bagwts joined to partydetails on pacno = pno, limited to
     * MainActivity.companiescode and a tdate range. Groups are date, mark, bags, bagrate, userid
     * and party name, so bags and rate are each group's shared values, not sums.
     */
    ArrayList<TradersDisplayModel> getTradersReportData(String fdate, String tdate)
    {
        ArrayList<TradersDisplayModel> list=new ArrayList<TradersDisplayModel>();

        try {
            // amount is the sum of bags times bagrate, gunnyamt the sum of bags times gunnyrate,
            // and bagwt the sum of bagnwt. The tdate bounds are compared as text, so the stored
            // format has to sort lexically in date order.
            String stmt = "select e1."+TDATE+",e2.partyname as pname,e1."+MARK+",e1."+BAGS+",sum(e1."+BW_NETWT+") as bagwt,e1."+BW_BAGRATE+",sum(e1."+BAGS+"*e1."+BW_BAGRATE+") as amount,sum(e1."+BAGS+"*e1."+BW_GNYRATE+") as gunnyamt,e1."+BW_USERID+" from "+BAGWTTABLE+" e1"+ " inner join "+PARTYTABLENAME+" e2 on e1."+BW_PACNO+"=e2."+P_NO+" where e1."+BW_CCODE+"=? and e1."+TDATE+">=? and e1."+TDATE+"<=? group by e1."+TDATE+",e1."+MARK+",e1."+BAGS+",e1."+BW_BAGRATE+",e1."+BW_USERID+",e2.partyname";
            System.out.println("showdata:"+stmt);
            //Get Readable Database
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(stmt, new String[]{String.valueOf(MainActivity.companiescode), String.valueOf(fdate), String.valueOf(tdate)});
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {

                do {
                    String trdate=cursor.getString(cursor.getColumnIndexOrThrow(TDATE));
                    String party=cursor.getString(cursor.getColumnIndexOrThrow("pname"));
                    String mark=cursor.getString(cursor.getColumnIndexOrThrow(MARK));
                    System.out.println("date:"+trdate);
                    System.out.println("party:"+party);
                    System.out.println("mark:"+mark);

                    TradersDisplayModel tmodel=new TradersDisplayModel();
                    tmodel.setTdate(trdate);
                    tmodel.setPartyname(party);
                    tmodel.setMark(mark);
                    tmodel.setBags(cursor.getInt(cursor.getColumnIndexOrThrow(BAGS)));
                    tmodel.setNettwt(cursor.getDouble(cursor.getColumnIndexOrThrow("bagwt")));
                    tmodel.setRate(cursor.getDouble(cursor.getColumnIndexOrThrow(BW_BAGRATE)));
                    tmodel.setAmount(cursor.getDouble(cursor.getColumnIndexOrThrow("amount")));
                    tmodel.setGunnyamt(cursor.getDouble(cursor.getColumnIndexOrThrow("gunnyamt")));
                    // Net amount adds the two sums and average price divides it by net weight.
                    // Example: two rows with bags 1, bagrate 100, gunnyrate 5 and bagnwt 50 give
                    // amount 200, gunnyamt 10, net 210, weight 100, average 2.1. A zero weight
                    // makes the double division yield Infinity or NaN rather than throw.
                    tmodel.setNettamt(tmodel.getAmount()+tmodel.getGunnyamt());
                    tmodel.setAvgprice(tmodel.getNettamt()/tmodel.getNettwt());
                    tmodel.setUserid(cursor.getString(cursor.getColumnIndexOrThrow(BW_USERID)));
                    list.add(tmodel);

                } while (cursor.moveToNext());
            }

            cursor.close();
        } catch (Exception ex) {

        }


        return list;
    }
    /**
     * Returns 1 when a bagwts row matches the full key of date, pacno, mark, snofrom, snoto and
     * lot number, else 0, also when an exception is caught. Numbers are joined into the SQL; text
     * keys are bound, so a null lot_no binds the text null through String.valueOf.
     */
    int searchWeight(int pacno, String sdate, String mark, int slno, int slno2, String lot_no) {
        SQLiteDatabase db;
        Cursor cursor;
        int efound=0;
        try {
            //Get Readable Database
            db = this.getReadableDatabase();
            String stmt = "select " + BW_PACNO + " from " + BAGWTTABLE + " where " + TDATE + "=? and " + BW_PACNO + "=" + pacno + " and " + MARK + "=? and " + BW_SNFROM + "=" + slno + " and " + BW_SNTO + "=" + slno2 + " and " + LOTNO + "=?";
            System.out.println(stmt);
            cursor = db.rawQuery(stmt, new String[]{String.valueOf(sdate), String.valueOf(mark), String.valueOf(lot_no)});
            int[] aa = new int[cursor.getCount()];
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                efound=1;
            }
            cursor.close();
        } catch (Exception e) {

        }
        return efound;


    }
    /**
     * Runs the same key lookup as searchWeight and reports the outcome by setting
     * MainActivity.bwfound, zeroed first, to 1 on a hit.
     */
    BagWtModel getWeightDetails(int pacno, String sdate, String mark, int slno, int slno2, String lot_no) {
        BagWtModel data = new BagWtModel();
        MainActivity.bwfound=0;

        try {
            //Get Readable Database
            SQLiteDatabase db = this.getReadableDatabase();
            String stmt = "select " + BW_PACNO + " from " + BAGWTTABLE + " where " + TDATE + "=? and " + BW_PACNO + "=" + pacno + " and " + MARK + "=? and " + BW_SNFROM + "=" + slno + " and " + BW_SNTO + "=" + slno2 + " and " + LOTNO + "=?";
            System.out.println(stmt);
            Cursor cursor = db.rawQuery(stmt, new String[]{String.valueOf(sdate), String.valueOf(mark), String.valueOf(lot_no)});
            int[] aa = new int[cursor.getCount()];
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                MainActivity.bwfound=1;
            }
            cursor.close();
        } catch (Exception e) {

        }
        return data;
    }


    /**
     * Resets MainActivity.purcsid and purchaseentryfound before the guards, so an early return for
     * a zero or empty key leaves both at 0 alongside an empty model.
     */
    PurchaseMasterModel getPurchaseDetails(int pacno, String sdate, String mark, int slno, int slno2, String lot_no) {
        MainActivity.purcsid=0;
        PurchaseMasterModel purchaseMasterModel = new PurchaseMasterModel();
        MainActivity.purchaseentryfound=0;

       if (pacno==0){return purchaseMasterModel;}
       if (sdate.length()==0){return purchaseMasterModel;}
        if (mark.length()==0){return purchaseMasterModel;}
        if (slno==0){return purchaseMasterModel;}
        if (slno2==0){return purchaseMasterModel;}
        try {
            //Get Readable Database
            SQLiteDatabase db = this.getReadableDatabase();
            // Matches an entry whose stno and endno equal slno and slno2 exactly, unlike
            // searchForStartingSerialNo, which tests whether one number lies inside a range.
            String stmt = "select " + TDATE + "," + TTIME + "," + PACNO + "," + LANE + "," + CSID + "," + MARK + "," + REMARKS + "," + GRATE + "," + GWT + "," + ENAM + "," + LOTNO + "," + ENAM2 + "," + ITEM + "," + BTYPE + "," + BAGS + "," + STNO + "," + ENDNO + ",sid," + RATE + " from " + PURCMASTER + " where " + TDATE + "=? and " + PACNO + "=" + pacno + " and " + MARK + "=? and " + STNO + "=" + slno + " and " + ENDNO + "=" + slno2 + " and " + LOTNO + "=?";
            System.out.println(stmt);

            Cursor cursor = db.rawQuery(stmt, new String[]{sdate, mark, String.valueOf(lot_no)});
            int[] aa = new int[cursor.getCount()];
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                MainActivity.purchaseentryfound = 1;

                String tdate = cursor.getString(cursor.getColumnIndexOrThrow(TDATE));
                purchaseMasterModel.setTdate(tdate);
                String ttime = cursor.getString(cursor.getColumnIndexOrThrow(TTIME));
                purchaseMasterModel.setTtime(ttime);
                int pacno1 = cursor.getInt(cursor.getColumnIndexOrThrow(PACNO));
                purchaseMasterModel.setPacno(pacno1);
                int lane = cursor.getInt(cursor.getColumnIndexOrThrow(LANE));
                purchaseMasterModel.setLane(lane);
                int csid = cursor.getInt(cursor.getColumnIndexOrThrow(CSID));
                purchaseMasterModel.setCsid(csid);
                String mark1 = cursor.getString(cursor.getColumnIndexOrThrow(MARK));
                purchaseMasterModel.setMark(mark1);
                String remarks = cursor.getString(cursor.getColumnIndexOrThrow(REMARKS));
                purchaseMasterModel.setRemarks(remarks);
                double grate = cursor.getDouble(cursor.getColumnIndexOrThrow(GRATE));
                purchaseMasterModel.setGrate(grate);
                double gwt = cursor.getDouble(cursor.getColumnIndexOrThrow(GWT));
                purchaseMasterModel.setGwt(gwt);
                String enam = cursor.getString(cursor.getColumnIndexOrThrow(ENAM));
                purchaseMasterModel.setEnam(enam);
                String lotno = cursor.getString(cursor.getColumnIndexOrThrow(LOTNO));
                purchaseMasterModel.setLotno(lotno);
                String enam2 = cursor.getString(cursor.getColumnIndexOrThrow(ENAM2));
                purchaseMasterModel.setEnam2(enam2);
                int item = cursor.getInt(cursor.getColumnIndexOrThrow(ITEM));
                purchaseMasterModel.setItem(item);
                int btype = cursor.getInt(cursor.getColumnIndexOrThrow(BTYPE));
                purchaseMasterModel.setBtype(btype);
                double bagsd = cursor.getDouble(cursor.getColumnIndexOrThrow(BAGS));
                String bagss = MaxFuns.noDecimals(bagsd);
                int intbags = Integer.parseInt(bagss);
                purchaseMasterModel.setBags(intbags);
                int slno1 = cursor.getInt(cursor.getColumnIndexOrThrow(STNO));
                purchaseMasterModel.setStno(slno1);
                int slno22 = cursor.getInt(cursor.getColumnIndexOrThrow(ENDNO));
                purchaseMasterModel.setEnno(slno22);

                int sid = cursor.getInt(cursor.getColumnIndexOrThrow("sid"));
                MainActivity.purcsid = sid;

                double rate = cursor.getDouble(cursor.getColumnIndexOrThrow(RATE));
                purchaseMasterModel.setRate(rate);
                System.out.println("SID : " + MainActivity.purcsid);
            }
            cursor.close();
        } catch (Exception ex) {
            System.out.println("Getting Purchase Master Details:" + ex.toString());
        }
        return purchaseMasterModel;
    }
    /**
     * Sums bags per btype in the ftdate range into UserwiseReport: btype 0 goes to red_bags and
     * any other btype to white_bags, so with several non-zero types the last row read wins.
     * Neither field is reset here, so with no rows they keep earlier values.
     */
    void getPurchaseSummaryData(String fdate, String tdate, String selectedmark, String selecteduser)
    {
        String stmt="";
        String[] args;
        try {
            if(selectedmark.length() == 0)
            {
                if(selecteduser.length() == 0) {

                    stmt = "select "+BTYPE+",sum("+BAGS+") as bags from "+PURCMASTER+" where date("+FTDATE+")>=date(?) and date("+FTDATE+")<=date(?) group by "+BTYPE;
                    args = new String[]{String.valueOf(fdate), String.valueOf(tdate)};
                }
                else {
                    // ifnull maps a missing uname to '', so the user filter compares exact text
                    // against uname, and a row without uname never matches a non-empty user.
                    stmt = "select "+BTYPE+",sum("+BAGS+") as bags from "+PURCMASTER+" where ifnull("+UNAME+",'')=? and date("+FTDATE+")>=date(?) and date("+FTDATE+")<=date(?) group by "+BTYPE;
                    args = new String[]{selecteduser, String.valueOf(fdate), String.valueOf(tdate)};
                }
            }else if(selecteduser.length() == 0)
            {
                stmt = "select "+BTYPE+",sum("+BAGS+") as bags from "+PURCMASTER+" where "+MARK+"=? and date("+FTDATE+")>=date(?) and date("+FTDATE+")<=date(?) group by "+BTYPE;
                args = new String[]{selectedmark, String.valueOf(fdate), String.valueOf(tdate)};
            }
            else
            {
                stmt = "select "+BTYPE+",sum("+BAGS+") as bags from "+PURCMASTER+" where ifnull("+UNAME+",'')=? and "+MARK+"=? and date("+FTDATE+")>=date(?) and date("+FTDATE+")<=date(?) group by "+BTYPE;
                args = new String[]{selecteduser, selectedmark, String.valueOf(fdate), String.valueOf(tdate)};
            }
            System.out.println("Purchase Summay:"+stmt);
            //Get Readable Database
            SQLiteDatabase db = this.getReadableDatabase();
            System.out.println(stmt);
            Cursor cursor = db.rawQuery(stmt, args);
            int[] aa = new int[cursor.getCount()];
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {

                    int btype = cursor.getInt(cursor.getColumnIndexOrThrow(BTYPE));
                    int bcnt = cursor.getInt(cursor.getColumnIndexOrThrow(BAGS));
                    if (btype == 0) {
                       UserwiseReport.red_bags = bcnt;
                    } else {
                       UserwiseReport.white_bags = bcnt;
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ex) {
            System.out.println("Getting Purcahse Summary:" + ex.toString());
        }
    }

    /**
     * Counts bagwts rows for the date with non-zero net weight and bagtype 1; a null in either
     * column counts as 0 and is excluded. The count goes to MainActivity.red_bags, zeroed first,
     * and is also returned.
     */
    int getRedBags(String tdate)
    {
        MainActivity.red_bags=0;
        SQLiteDatabase db2 = this.getReadableDatabase();
        String stmt="select ifnull(count(*),0) as TOTBAGS from "+BAGWTTABLE+" where ifnull("+BW_NETWT+",0)!=0 and ifnull("+BW_ITEMTYPE+",0)=1 and "+TDATE+"=?";
        System.out.println("Red Count:"+stmt);

        Cursor cursor = db2.rawQuery(stmt, new String[]{String.valueOf(tdate)});
        int[] aa = new int[cursor.getCount()];
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            MainActivity.red_bags =  cursor.getInt(cursor.getColumnIndexOrThrow("TOTBAGS"));
        }
        cursor.close();
        System.out.println("Red Bags : " + String.valueOf(MainActivity.red_bags));
        return MainActivity.red_bags;
    }
    /**
     * Same count as getRedBags but for bagtype 2, stored in MainActivity.white_bags and returned.
     */
    int getWhiteBags(String tdate)
    {
        MainActivity.white_bags=0;
        SQLiteDatabase db2 = this.getReadableDatabase();
        String stmt="select ifnull(count(*),0) as TOTBAGS from "+BAGWTTABLE+" where ifnull("+BW_NETWT+",0)!=0 and ifnull("+BW_ITEMTYPE+",0)=2 and "+TDATE+"=?";
        System.out.println("Red Count:"+stmt);

        Cursor cursor = db2.rawQuery(stmt, new String[]{String.valueOf(tdate)});
        int[] aa = new int[cursor.getCount()];
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            MainActivity.white_bags =  cursor.getInt(cursor.getColumnIndexOrThrow("TOTBAGS"));
        }
        cursor.close();
        System.out.println("Red Bags : " + String.valueOf(MainActivity.white_bags));
        return MainActivity.white_bags;
    }

    /**
     * Sets MainActivity.accountfound to 1 when partydetails holds the given pno and returns that
     * flag; it is zeroed first so a miss reports 0.
     */
    int getAccountDetails(int pacno) {
        MainActivity.accountfound = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select " + P_NO + " from " + PARTYTABLENAME + " where " + P_NO + "=" + pacno, null);
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            MainActivity.accountfound = 1;

        }
        cursor.close();
        return MainActivity.accountfound;
    }



    /**
     * Returns csname for the given csid from the first matching row, or an empty string when none
     * matches.
     */
    String getStorageDetails(int storageid) {
        String returnStorage = "";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select " + CS_NAME + " from " + COLDTABLE + " where " + CSID + "=" + storageid, null);
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            returnStorage = cursor.getString(cursor.getColumnIndexOrThrow(CS_NAME));
        }
        cursor.close();
        return returnStorage;
    }

    /**
     * Returns the company name for compid and, on a hit, also stores that row's ccode in
     * MainActivity.selected_company_code; on a miss the static field keeps its previous value.
     */
    String getCompanyDetails(int companyid)  {
        String companyName = "";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select " + COMP_COMPNAME + "," + CS_CCODE + " from " + COMPTABLE + " where " + COMPID + "=" + companyid, null);
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            companyName = cursor.getString(cursor.getColumnIndexOrThrow(COMP_COMPNAME));
            MainActivity.selected_company_code = cursor.getString(cursor.getColumnIndexOrThrow(CS_CCODE));
        }
        cursor.close();
        return companyName;
    }


    /**
     * Rewrites one bagwts row identified by date, MainActivity.companiescode, ordno,
     * MainActivity.mPhoneNumber and sno. dedwet goes to dedwt, dedwt to bagfwt, newwt to bagwt,
     * newwhite to bagwtw, new_nwt to bagnwt and btyp to bagtype. Returns the changed-row count, or
     * 0 when an exception is caught.
     */
    long updateWeightDetaila(double newwt, double newwhite, double new_nwt, double dedwt, int ordno, int sno, String trdate, int btyp, double dedwet) {
        SQLiteDatabase db;

        long updatecnt = 0;
        try {
            //Get Writable Database
            db = this.getWritableDatabase();
            // Numbers are joined into the SQL with Java's double formatting, so 12.5 appears as
            // 12.5; the three text keys are bound as parameters.
            String updateQuery = "update " + BAGWTTABLE + " set " + BW_DEDWT + "=" + dedwet + "," + BW_BAGWT + "=" + newwt + "," + BW_BAGWTW + "=" + newwhite + "," + BW_ITEMTYPE + "=" + btyp + "," + BW_NETWT + "=" + new_nwt + "," + BW_FWT + "=" + dedwt + " where " + BW_TDATE + "=? and " + CS_CCODE + "=? and " + BW_ORDNO + "=" + ordno + " and " + BW_UMOBILENO + "=? and " + BW_SNO + "=" + sno;
            System.out.println("update weight:" + updateQuery);
            Cursor cursor = db.rawQuery(updateQuery, new String[]{String.valueOf(trdate), String.valueOf(MainActivity.companiescode), String.valueOf(MainActivity.mPhoneNumber)});
            // rawQuery only prepares the statement; moving the cursor is what executes the UPDATE.
            cursor.moveToFirst();
            // SQLite changes() gives the number of rows modified by the most recent INSERT, UPDATE
            // or DELETE on this connection, which here is the UPDATE just stepped.
            updatecnt = DatabaseUtils.longForQuery(db, "select changes()", null);
            cursor.close();
        } catch (Exception ex) {
            System.out.println("updating record:" + ex.toString());
        }
        return updatecnt;
    }

    /**
     * Rewrites area, name and dcode for every partydetails row with the given pno, so duplicated
     * numbers are all updated; on an exception the initial 0 is returned.
     */
    long updateAccountData(int pacno, String partyname, String dcode, String area) {
        long updatecnt = 0;
        try {
            //Get Writable Database
            SQLiteDatabase db = this.getWritableDatabase();
            String updateQuery = "update " + PARTYTABLENAME + " set " + P_AREA + "=?," + P_NAME + "=?," + P_CODE + "=? where " + P_NO + "=" + pacno;
            System.out.println("updatequery:" + updateQuery);
            Cursor cursor = db.rawQuery(updateQuery, new String[]{String.valueOf(area), String.valueOf(partyname), String.valueOf(dcode)});
            cursor.moveToFirst();
            updatecnt = cursor.getLong(0);
            cursor.close();
        } catch (Exception ex) {

        }
        return updatecnt;
    }

    /**
     * Returns the new row id from insert, or -1 when insert fails.
     */
    long insertUserData(UserModel userModel) {
        //Get Writable Database
        SQLiteDatabase db = this.getWritableDatabase();

        //Content Values
        ContentValues values = new ContentValues();

        values.put(USERNAME, userModel.getUsername());
        values.put(NAME, userModel.getName());
        values.put(PASSWORD, userModel.getPassword());
        values.put(CPASSWORD, userModel.getCpassword());
        values.put(USERMOBINO, userModel.getMobileno());
        values.put(USERCCODE, userModel.getCcode());
        values.put(USERFNAME, userModel.getFullname());
        values.put(USERTYPE, userModel.getUtype());
        values.put(COMPTYPE, userModel.getComptype());

        //Inserting Row
        long kk = db.insert(VTABLENAME, null, values);
        System.out.println("user insert : " + String.valueOf(kk));
        return kk;

    }

    /**
     * Adds a storage row and returns its row id or -1; csinfo has no key, so the same csid can be
     * added more than once.
     */
    long insertColdData(Coldmodel coldmodel) {
        //Get Writable Database
        SQLiteDatabase db = this.getWritableDatabase();

        //Content Values
        ContentValues values = new ContentValues();

        values.put(CSID, coldmodel.getCsid());
        values.put(CS_NAME, coldmodel.getCsname());
        values.put(COMPANYCODE,coldmodel.getCcode());

        //Inserting Row
        long kk = db.insert(COLDTABLE, null, values);
        System.out.println("cold insert : " + String.valueOf(kk));
        return kk;
    }
    /**
     * Writes pno, partyname and, from the model's pcode, the earea column of exporters; returns
     * the row id or -1.
     */
    long insertExportersData(Partymodel partymodel) {
        //Get Writable Database
        SQLiteDatabase db = this.getWritableDatabase();

        //Content Values
        ContentValues values = new ContentValues();

        values.put(P_NO, partymodel.getPno());
        values.put(P_NAME, partymodel.getPname());
        values.put(EXP_AREA,partymodel.getPcode());

        //Inserting Row
        long kk = db.insert(EXPTABLENAME, null, values);
        return kk;
    }


    /**
     * Adds a party with number, name, area, dcode (taken from pcode) and company code, returning
     * the row id or -1; insertpdata writes the same five columns and also logs the id.
     */
    long insertPartyData(Partymodel partymodel) {
        //Get Writable Database
        SQLiteDatabase db = this.getWritableDatabase();

        //Content Values
        ContentValues values = new ContentValues();

        values.put(P_NO, partymodel.getPno());
        values.put(P_NAME, partymodel.getPname());
        values.put(P_AREA, partymodel.getArea());
        values.put(P_CODE,partymodel.getPcode());
        values.put(P_CCODE,partymodel.getCcode());

        //Inserting Row
        long kk = db.insert(PARTYTABLENAME, null, values);
        return kk;
    }
    /**
     * Fills exporters from an ExportersModel: acno to pno, achead to partyname, plus ccode, dcode
     * and earea; returns the row id or -1.
     */
    long insertExporterData(ExportersModel exportersModel) {
        //Get Writable Database
        SQLiteDatabase db = this.getWritableDatabase();

        //Content Values
        ContentValues values = new ContentValues();

        values.put(P_NO, exportersModel.getAcno());
        values.put(P_NAME, exportersModel.getAchead());
        values.put(COMPANYCODE, exportersModel.getCcode());
        values.put(EXP_DCODE, exportersModel.getDcode());
        values.put(EXP_AREA, exportersModel.getArea());
        //Inserting Row
        long kk = db.insert(EXPTABLENAME, null, values);
        System.out.println("exporters insert : " + String.valueOf(kk));
        return kk;

    }

    long insertpdata(Partymodel partymodel) {
        //Get Writable Database
        SQLiteDatabase db = this.getWritableDatabase();
        //Content Values
        ContentValues values = new ContentValues();
        values.put(P_NO, partymodel.getPno());
        values.put(P_NAME, partymodel.getPname());
        values.put(P_CODE, partymodel.getPcode());
        values.put(P_AREA, partymodel.getArea());
        values.put(P_CCODE, partymodel.getCcode());
        //Inserting Row
        long kk = db.insert(PARTYTABLENAME, null, values);
        System.out.println("insrt party : " + String.valueOf(kk));
        return kk;
    }
    /**
     * Changes only partyname on rows whose pno equals the model's number and returns how many rows
     * update changed, 0 when none match.
     */
    int updatepdata(Partymodel partymodel) {
        //Get Writable Database
        SQLiteDatabase db = this.getWritableDatabase();
        //Content Values
        ContentValues values = new ContentValues();
        values.put(P_NAME, partymodel.getPname());
        int kk = db.update(PARTYTABLENAME, values, "pno=?", new String[]{String.valueOf(partymodel.getPno())});
        return kk;
    }
    /**
     * Returns every storage sorted by csname, filling only csid and csname.
     */
    ArrayList<Coldmodel> getAllStorages() {
        //Get Readable Database
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<Coldmodel> emplist = new ArrayList<Coldmodel>();

//Performing managed query
        Cursor cursor = db.query(COLDTABLE, COLDCOLUMNS, null, null, null, null, CS_NAME, null);

        if (cursor != null && cursor.moveToFirst()) {

            do {
                Coldmodel coldmodel = new Coldmodel();

                int did = cursor.getInt(cursor.getColumnIndexOrThrow(CSID));
                coldmodel.setCsid(did);

                String ename = cursor.getString(cursor.getColumnIndexOrThrow(CS_NAME));
                coldmodel.setCsname(ename);

                emplist.add(coldmodel);
            } while (cursor.moveToNext());
        }

        return emplist;
    }
    /**
     * Storages for one company code, sorted by name; an empty list when none match.
     */
    ArrayList<Coldmodel> getAllStorages(String companycode) {
        //Get Readable Database
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<Coldmodel> emplist = new ArrayList<Coldmodel>();

//Performing managed query
        String stmt = "select " + CSID + "," + CS_NAME + " from " + COLDTABLE + " where "+CS_CCODE+"=? order by " + CS_NAME;
        Cursor cursor = db.rawQuery(stmt, new String[]{String.valueOf(companycode)});

        if (cursor.getCount() > 0 && cursor.moveToNext()) {

            do {
                Coldmodel coldmodel = new Coldmodel();

                coldmodel.setCsid(cursor.getInt(cursor.getColumnIndexOrThrow(CSID)));

                coldmodel.setCsname(cursor.getString(cursor.getColumnIndexOrThrow(CS_NAME)));

                emplist.add(coldmodel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return emplist;
    }
    /**
     * Lists distinct voucher strings formed as ordno/bags, e.g. ordno 7 with bags 3 gives 7/3,
     * ordered by ordno. pacno 0 lists every voucher on the date; any other pacno also restricts to
     * that party and to MainActivity.companiescode.
     */
    ArrayList<VoucherModel> getAllVoucherNumbers(String tdate,int pacno) {
        //Get Readable Database
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<VoucherModel> emplist = new ArrayList<VoucherModel>();

        //Performing managed query
        String stmt="";
        String[] args;
        if(pacno==0) {
            stmt = "select distinct cast(" + ORDNO + "||'/'||"+BW_BAGS+" as TEXT) as voucher from " + BAGWTTABLE + " where "+TDATE+"=? order by " + ORDNO;
            args = new String[]{String.valueOf(tdate)};
        }
        else {
            stmt = "select distinct cast(" + ORDNO + "||'/'||"+BW_BAGS+" as TEXT) as voucher from " + BAGWTTABLE + " where "+PACNO+"="+pacno+" and "+CS_CCODE+"=? and "+TDATE+"=? order by " + ORDNO;
            args = new String[]{String.valueOf(MainActivity.companiescode), String.valueOf(tdate)};
        }

         System.out.println(stmt);
        Cursor cursor = db.rawQuery(stmt, args);

        if (cursor != null && cursor.moveToNext()) {

            do {
                VoucherModel voucherModel = new VoucherModel();

              voucherModel.setVno(cursor.getString(cursor.getColumnIndexOrThrow("voucher")));

                emplist.add(voucherModel);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return emplist;
    }



    /**
     * Returns every company row with code, id, name and enam number; no ordering is applied.
     */
    ArrayList<CompanyModel> getAllCompanies() {
        //Get Readable Database
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<CompanyModel> emplist = new ArrayList<CompanyModel>();

//Performing managed query
        Cursor cursor = db.query(COMPTABLE, COMPCOLUMNS, null, null, null, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {

            do {
                CompanyModel companyModel = new CompanyModel();

                String ccode = cursor.getString(cursor.getColumnIndexOrThrow(COMP_CCODE));
                companyModel.setCompanycode(ccode);
                int compid = cursor.getInt(cursor.getColumnIndexOrThrow(COMP_COMPID));
                companyModel.setCompanyid(compid);
                //company name
                String compname = cursor.getString(cursor.getColumnIndexOrThrow(COMP_COMPNAME));
                companyModel.setCompanyname(compname);
                //enam
                String enam = cursor.getString(cursor.getColumnIndexOrThrow(COMP_ENAMNO));
                companyModel.setCompanyenamno(enam);

                emplist.add(companyModel);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return emplist;
    }
    /**
     * Returns 1 when insert yields a positive row id and 0 when it fails.
     */
    int  insertCompanyData(CompanyModel companyModel) {
        boolean retval=false;
        //Get Writable Database
        SQLiteDatabase db = this.getWritableDatabase();

        //Content Values
        ContentValues values = new ContentValues();

        values.put(COMPANYCODE, companyModel.getCompanycode());
        values.put(COMPID, companyModel.getCompanyid());
        values.put(COMP_COMPNAME, companyModel.getCompanyname());
        values.put(COMP_ENAMNO, companyModel.getCompanyenamno());


        //Inserting Row
        long kk = db.insert(COMPTABLE, null, values);
        if(kk>0)
            retval=true;
        return (retval==true?1:0);

    }

    /**
     * Distinct non-empty unames with purchases in the ftdate range, sorted; each UserModel carries
     * only the username.
     */
    ArrayList<UserModel> getUsersList(String fdate, String tdate)
    {
        //Get Readable Database
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<UserModel> emplist = new ArrayList<UserModel>();

//Performing managed query
        String stmt="select distinct "+UNAME+" from "+PURCMASTER+" where ifnull("+UNAME+",'')!='' and date("+FTDATE+")>=date(?) and date("+FTDATE+")<=date(?) order by "+UNAME;
        System.out.println(stmt);
        Cursor cursor = db.rawQuery(stmt, new String[]{String.valueOf(fdate), String.valueOf(tdate)});

        if (cursor != null && cursor.moveToNext()) {

            do {
                UserModel userModel = new UserModel();

                userModel.setUsername(cursor.getString(cursor.getColumnIndexOrThrow(UNAME)));

                emplist.add(userModel);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return emplist;

    }

    /**
     * Distinct marks of purchases in the ftdate range, sorted; DISTINCT folds all null marks into
     * one entry.
     */
    ArrayList<PurchaseMarks> getPurchasedMarks(String fdate, String tdate) {
        //Get Readable Database
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<PurchaseMarks> emplist = new ArrayList<PurchaseMarks>();

//Performing managed query
        String stmt="select distinct "+MARK+" from "+PURCMASTER+" where date("+FTDATE+")>=date(?) and date("+FTDATE+")<=date(?) order by "+MARK;
        System.out.println(stmt);
        Cursor cursor = db.rawQuery(stmt, new String[]{String.valueOf(fdate), String.valueOf(tdate)});

        if (cursor != null && cursor.moveToNext()) {

            do {
                PurchaseMarks purchaseMarks = new PurchaseMarks();

                purchaseMarks.setMark(cursor.getString(cursor.getColumnIndexOrThrow(MARK)));

                emplist.add(purchaseMarks);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return emplist;
    }

    /**
     * All parties sorted by name, with only name and number filled.
     */
    ArrayList<Partymodel> getAllAccounts() {

        //Get Readable Database
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<Partymodel> list = new ArrayList<Partymodel>();

        //Performing managed query
        Cursor cursor = db.query(PARTYTABLENAME, P_COLUMNS, null, null, null, null, P_NAME, null);

        if (cursor != null && cursor.moveToNext()) {

            do {

                Partymodel partymodel = new Partymodel();

                partymodel.setPname(cursor.getString(cursor.getColumnIndexOrThrow(P_NAME)));
                partymodel.setPno(cursor.getInt(cursor.getColumnIndexOrThrow(P_NO)));

                list.add(partymodel);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return list;
    }

    /**
     * Parties of one company code, sorted by name, with only name and number filled.
     */
    ArrayList<Partymodel> getAllAccounts(String scompanycode, int compid) {

        //Get Readable Database
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<Partymodel> list = new ArrayList<Partymodel>();
        //Performing managed query
        String stmt = "select "+P_NAME +","+P_NO+" from "+PARTYTABLENAME+" where "+P_CCODE+"=?  order by "+P_NAME;
        Log.d("222:", stmt);
        System.out.println("222:"+stmt);
        Cursor cursor = db.rawQuery(stmt, new String[]{String.valueOf(scompanycode)});

        if (cursor.getCount() > 0 && cursor.moveToNext()) {

            do {

                Partymodel partymodel = new Partymodel();
                partymodel.setPname(cursor.getString(cursor.getColumnIndexOrThrow(P_NAME)));
                partymodel.setPno(cursor.getInt(cursor.getColumnIndexOrThrow(P_NO)));
                list.add(partymodel);

            } while (cursor.moveToNext());
        }

        cursor.close();

        return list;
    }
    /**
     * Parties that have bagwts rows on the date for MainActivity.companiescode, found through an
     * IN subquery and sorted by name.
     */
    ArrayList<Partymodel> getAllAccounts(String tdate) {

        //Get Readable Database
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<Partymodel> list = new ArrayList<Partymodel>();

        String stmt = "select "+P_NAME +","+P_NO+" from "+PARTYTABLENAME+" where "+P_NO+" in (select distinct "+PACNO+" from "+BAGWTTABLE+" where "+CS_CCODE+"=? and "+TDATE+"=?) order by "+P_NAME;
        //Performing managed query
        Cursor cursor = db.rawQuery(stmt, new String[]{String.valueOf(MainActivity.companiescode), String.valueOf(tdate)});

        if (cursor.getCount() > 0 && cursor.moveToNext()) {

            do {

                Partymodel partymodel = new Partymodel();
                partymodel.setPname(cursor.getString(cursor.getColumnIndexOrThrow(P_NAME)));
                partymodel.setPno(cursor.getInt(cursor.getColumnIndexOrThrow(P_NO)));
                list.add(partymodel);

            } while (cursor.moveToNext());
        }

        cursor.close();

        return list;
    }

    /**
     * Parties whose area equals sarea; ifnull maps a null area to '', so passing an empty string
     * returns parties with empty or missing areas.
     */
    ArrayList<Partymodel> getAreaAccounts(String sarea)
    {
        //Get Readable Database
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<Partymodel> list = new ArrayList<Partymodel>();
        String stmt="select "+P_NAME+","+P_NO+" From "+PARTYTABLENAME+" where ifnull("+P_AREA+",'')=? order by "+P_NAME;
        System.out.println("arealist:"+stmt);
        //Performing managed query
        Cursor cursor = db.rawQuery(stmt, new String[]{String.valueOf(sarea)});

        if (cursor.getCount() > 0 && cursor.moveToNext()) {

            do {

                Partymodel partymodel = new Partymodel();
                partymodel.setPname(cursor.getString(cursor.getColumnIndexOrThrow(P_NAME)));
                partymodel.setPno(cursor.getInt(cursor.getColumnIndexOrThrow(P_NO)));
                list.add(partymodel);

            } while (cursor.moveToNext());
        }

        cursor.close();

        return list;
    }


    /**
     * All exporters sorted by partyname, filling only account number and name.
     */
    ArrayList<ExportersModel> getAllExporters() {

        //Get Readable Database
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<ExportersModel> list = new ArrayList<ExportersModel>();

        //Performing managed query
        Cursor cursor = db.query(EXPTABLENAME, EXPP_COLUMNS, null, null, null, null, P_NAME, null);

        if (cursor != null && cursor.moveToNext()) {

            do {

                ExportersModel exportersModel = new ExportersModel();

                exportersModel.setAcno(cursor.getInt(cursor.getColumnIndexOrThrow(P_NO)));
                exportersModel.setAchead(cursor.getString(cursor.getColumnIndexOrThrow(P_NAME)));

                list.add(exportersModel);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return list;
    }

    /**
     * Distinct non-empty area names from partydetails, sorted alphabetically.
     */
    ArrayList<AreasModel> getAllAreas() {
        //Get Readable Database
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<AreasModel> allAreas = new ArrayList<AreasModel>();
        String stmt="select distinct "+P_AREA+" from "+PARTYTABLENAME+" where ifnull("+P_AREA+",'')!='' order by "+P_AREA;
        //Performing managed query
        Cursor cursor = db.rawQuery(stmt, null);

        if (cursor.getCount() > 0 && cursor.moveToNext()) {
            do {
                String location=cursor.getString(cursor.getColumnIndexOrThrow(P_AREA));
                AreasModel areasModel=new AreasModel();
                areasModel.setAreaname(location);
                allAreas.add(areasModel);
            } while (cursor.moveToNext());
        }
return allAreas;
    }

    /**
     * Parties of one company whose dcode contains pcode anywhere: the argument is wrapped in %
     * signs for LIKE, so an empty pcode matches every non-null dcode and % or _ inside pcode act
     * as wildcards. SQLite's LIKE ignores ASCII case by default.
     */
    ArrayList<Partymodel> getAllAccountsCodeWise(String pcode,String scompanycode,int selectedcompid) {

        //Get Readable Database
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<Partymodel> list = new ArrayList<Partymodel>();

        //Performing managed query
        String stmt="select "+P_NAME+","+P_NO+" from "+PARTYTABLENAME+" where "+P_CCODE+"=? and "+P_CODE+" like ? order by "+P_NAME;
        System.out.println(stmt);
        Cursor cursor = db.rawQuery(stmt, new String[]{String.valueOf(scompanycode), "%" + pcode + "%"});
        int icnt=0;
        if (cursor.getCount() > 0) {
           cursor.moveToFirst();
            do {
icnt++;
                Partymodel partymodel = new Partymodel();
                partymodel.setPname(cursor.getString(cursor.getColumnIndexOrThrow(P_NAME)));
                partymodel.setPno(cursor.getInt(cursor.getColumnIndexOrThrow(P_NO)));
                list.add(partymodel);

            } while (cursor.moveToNext());
        }


        cursor.close();
        return list;
    }



    /**
     * Returns a model holding the name of the first party whose name matches exactly, or null when
     * there is none.
     */
    Partymodel getsinglepdata(String date, String partyname) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM partydetails WHERE partyname=?", new String[]{partyname});
        if (c != null && c.moveToFirst()) {
            Partymodel ss = new Partymodel();
            ss.setPname(c.getString(c.getColumnIndexOrThrow(P_NAME)));
            return ss;
        }
        return null;
    }

    /**
     * Inserts one bag weight row and returns 1 for a positive row id, 0 otherwise; the keys
     * EXP_CODE, USERMOBINO and LOTNO resolve to the same column names as their BW_ counterparts.
     */
    int insertBagWeights(BagWtModel model) {
        int retval = 0;
        //Get Writable Database
        SQLiteDatabase db = this.getWritableDatabase();

        //Content Values
        ContentValues values = new ContentValues();

        values.put(BW_PACNO, model.getPacno());
        values.put(BW_TDATE, model.getTdate());
        values.put(BW_MARK, model.getMark());
        values.put(BW_ENAM, model.getEnam());
        values.put(BW_SNFROM, model.getSnofrom());
        values.put(BW_SNTO, model.getSnoto());
        values.put(BW_SNO, model.getSno());
        values.put(BW_BAGWT, model.getBagwt());
        values.put(BW_BAGWTW, model.getBagwtw());
        values.put(LOTNO, model.getLotno());
        values.put(EXP_CODE, model.getCcode());
        values.put(BW_ORDNO, model.getOrdno());
        values.put(USERMOBINO, model.getUmobileno());
        values.put(BW_FACNO, model.getFacno());
        values.put(BW_PCRATE, model.getPcrate());
        values.put(BW_NETWT, model.getBagnwt());
        values.put(BW_FWT, model.getBagfwt());
        values.put(BW_GNYWT, model.getGunnywt());
        values.put(BW_GNYRATE, model.getGunnyrate());
        values.put(BW_BAGRATE, model.getBagrate());
        values.put(BW_ITEMTYPE, model.getBagtype());
        values.put(BW_DEDWT, model.getDedwt());
        values.put(BW_BAGS, model.getBags());
        values.put(BW_USERID, model.getUserid());
        values.put(BW_FNAME, model.getF_name());
        values.put(BW_ENAME, model.getE_name());
        values.put(BW_LANE, model.getLane());
        values.put(BW_CSID, model.getCsid());
        values.put(BW_REMARKS, model.getRemarks());
        values.put(BW_COMPID, model.getCompid());
        values.put(BW_EXPBAG, model.getExp_bag());
        values.put(BW_COMMP, model.getComm_p());
        values.put(BW_KIRANB, model.getKirai_bag());
        // samples is stored as a Double into an INTEGER column; SQLite's integer affinity keeps a
        // whole value such as 4.0 as the integer 4.
        values.put(BW_SAMPLES, Double.valueOf(model.getSamples()));

        //Inserting Row
        long kk = db.insert("bagwts", null, values);
        if (kk > 0) {
            retval = 1;
        }
        return retval;
    }


    //Deleting Row
    long deleteUsers() {
        // Removes every utable row. The DELETE goes through rawQuery and takes effect when the
        // cursor is moved; an exception is logged and the method still returns normally.
        long updatecnt = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String updateQuery = "delete from " + VTABLENAME;
            System.out.println("deletequery:" + updateQuery);
            Cursor cursor = db.rawQuery(updateQuery, null);
            cursor.moveToFirst();
            updatecnt = cursor.getLong(0);
            cursor.close();
        } catch (Exception ex) {
            System.out.println("delete master entry:" + ex.toString());
        }
        return updatecnt;
    }
    /**
     * Empties varietylist through the same rawQuery-then-move pattern, logging any exception.
     */
    long deleteVarietyList() {
        long updatecnt = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String updateQuery = "delete from varietylist";
            Cursor cursor = db.rawQuery(updateQuery, null);
            cursor.moveToFirst();
            updatecnt = cursor.getLong(0);
            cursor.close();
        } catch (Exception ex) {
            System.out.println("delete master entry:" + ex.toString());
        }
        return updatecnt;
    }


    /**
     * Two steps in fixed order: first try adding a dcode column to exporters, which fails and is
     * ignored when the column already exists, as it does in tables built by onCreate; then delete
     * every exporter row.
     */
    long deleteExporters() {
        long updatecnt = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String stmt = "alter table "+EXPTABLENAME+" add column dcode TEXT";
            Cursor cursor = db.rawQuery(stmt, null);
            cursor.moveToFirst();
            updatecnt = cursor.getLong(0);
            cursor.close();
        } catch (Exception e)
        {}
        try {
            String updateQuery = "delete from " + EXPTABLENAME;
            System.out.println("deletequery:" + updateQuery);
            Cursor cursor = db.rawQuery(updateQuery, null);
            cursor.moveToFirst();
            updatecnt = cursor.getLong(0);
            cursor.close();
        } catch (Exception ex) {
            System.out.println("delete master entry:" + ex.toString());
        }
        return updatecnt;
    }


    /**
     * Empties partydetails, logging any exception.
     */
    long deleteAccounts() {
        long updatecnt = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String updateQuery = "delete from " + PARTYTABLENAME;
            Cursor cursor = db.rawQuery(updateQuery, null);
            cursor.moveToFirst();
            updatecnt = cursor.getLong(0);
            cursor.close();
        } catch (Exception ex) {
            System.out.println("delete master entry:" + ex.toString());
        }
        return updatecnt;
    }

    /**
     * Empties the storage table csinfo, logging any exception.
     */
    long deleteStockPoints() {
        long updatecnt = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String updateQuery = "delete from " + COLDTABLE;
            Cursor cursor = db.rawQuery(updateQuery, null);
            cursor.moveToFirst();
            updatecnt = cursor.getLong(0);
            cursor.close();
        } catch (Exception ex) {
            System.out.println("delete master entry:" + ex.toString());
        }
        return updatecnt;
    }

    /**
     * Empties complist, logging any exception.
     */
    long deleteCompanies() {
        long updatecnt = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String updateQuery = "delete from " + COMPTABLE;
            System.out.println("deletequery:" + updateQuery);
            Cursor cursor = db.rawQuery(updateQuery, null);
            cursor.moveToFirst();
            updatecnt = cursor.getLong(0);
            cursor.close();
        } catch (Exception ex) {
            System.out.println("delete company entry:" + ex.toString());
        }
        return updatecnt;
    }

    //Deleting Row
    long deletePurchaseMaster(int pacno, String tdate, String mark, int fromno, int tono, String lotno, int endno) {
        // Deletes purcm rows matching date, pacno, mark, stno, endno and lot number exactly; text
        // keys are bound and numbers are joined into the SQL.
        long updatecnt = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String updateQuery = "delete from " + PURCMASTER + " where " + TDATE + "=? and " + PACNO + "=" + pacno + " and " + MARK + "=? and " + STNO + "=" + fromno + " and " + ENDNO + "=" + tono + " and " + LOTNO + "=?";
            System.out.println("deletequery:" + updateQuery);
            Cursor cursor = db.rawQuery(updateQuery, new String[]{String.valueOf(tdate), String.valueOf(mark), String.valueOf(lotno)});
            cursor.moveToFirst();
            updatecnt = cursor.getLong(0);
            cursor.close();
        } catch (Exception ex) {
            System.out.println("delete master entry:" + ex.toString());
        }
        return updatecnt;
    }

    /**
     * Sets new bags and endno on the entry found by its current stno (fromno) and endno (tono).
     * Example: an entry 11..20 with tono 20, endno 25 and bags 15 becomes 11..25 with 15 bags.
     * Because the row is found by its old endno, tono must be the value before the change.
     */
    long updatePurchaseEndBagNo(int pacno, String tdate, String mark, int fromno, int tono, String lotno, int endno, int bags) {
        long updatecnt = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String updateQuery = "update " + PURCMASTER + " set " + BAGS + "=" + bags + "," + ENDNO + "=" + endno + " where " + TDATE + "=? and " + PACNO + "=" + pacno + " and " + MARK + "=? and " + STNO + "=" + fromno + " and " + ENDNO + "=" + tono + " and " + LOTNO + "=?";
            System.out.println("updatequery:" + updateQuery);
            Cursor cursor = db.rawQuery(updateQuery, new String[]{String.valueOf(tdate), String.valueOf(mark), String.valueOf(lotno)});
            cursor.moveToFirst();
            updatecnt = cursor.getLong(0);
            cursor.close();
        } catch (Exception ex) {
            System.out.println("updating endno:" + ex.toString());
        }
        return updatecnt;
    }

    /**
     * Writes eight columns to bagwts rows matched by pacno, tdate, snofrom, snoto and sno; those
     * key columns are written back with the same values, so in effect only mark, enam and bagwt
     * change.
     */
    void updatebagwt(BagWtModel model) {
        //Get Writable Database
        SQLiteDatabase db = this.getWritableDatabase();

        //Content Values
        ContentValues values = new ContentValues();

        values.put(BW_PACNO, model.getPacno());
        values.put(BW_TDATE, model.getTdate());
        values.put(BW_MARK, model.getMark());
        values.put(BW_ENAM, model.getEnam());
        values.put(BW_SNFROM, model.getSnofrom());
        values.put(BW_SNTO, model.getSnoto());
        values.put(BW_SNO, model.getSno());
        values.put(BW_BAGWT, model.getBagwt());
        //Updating Row
        db.update("bagwts", values, BW_PACNO + "=? and " + BW_TDATE + "=? and " + BW_SNFROM + "=? and " + BW_SNTO + "=? and " + BW_SNO + "=?",
                new String[]{String.valueOf(model.getPacno()), String.valueOf(model.getTdate()), String.valueOf(model.getSnofrom()), String.valueOf(model.getSnoto()), String.valueOf(model.getSno())});
    }

    /**
     * Bag weights for one ordno and date, sorted by sno. MainActivity.purchaseweightsfound is
     * zeroed first and set to 1 on any row; the method returns null unless that flag is 1,
     * including when the query throws.
     */
    ArrayList<BagWtModel>getallbagwts(int ordno,String trdate)
    {
        MainActivity.purchaseweightsfound=0;
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<BagWtModel> emplist = new ArrayList<BagWtModel>();
        Cursor cursor;
        String stmt2 = "select " + PACNO + "," + TDATE + "," + MARK + "," + ENAM + "," + BW_SNFROM + "," + BW_SNTO + "," + BW_SNO + "," + BW_BAGWT + " from " + BAGWTTABLE + " where " + ORDNO + "=" + ordno + " and " + TDATE + "=? order by " + BW_SNO;
        try {
            cursor = db.rawQuery(stmt2, new String[]{String.valueOf(trdate)});

            int[] aa = new int[cursor.getCount()];
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    MainActivity.purchaseweightsfound=1;
                    BagWtModel bagWtModel = new BagWtModel();
                    int pno = cursor.getInt(cursor.getColumnIndexOrThrow(PACNO));
                    bagWtModel.setPacno(pno);
                    String date = cursor.getString(cursor.getColumnIndexOrThrow(TDATE));
                    bagWtModel.setTdate(date);
                    String mark1 = cursor.getString(cursor.getColumnIndexOrThrow(MARK));
                    bagWtModel.setMark(mark1);
                    String enam = cursor.getString(cursor.getColumnIndexOrThrow(ENAM));
                    bagWtModel.setEnam(enam);
                    int slno1 = cursor.getInt(cursor.getColumnIndexOrThrow(BW_SNFROM));
                    bagWtModel.setSnofrom(slno1);
                    int slno2 = cursor.getInt(cursor.getColumnIndexOrThrow(BW_SNTO));
                    bagWtModel.setSnoto(slno2);
                    bagWtModel.setSno(cursor.getInt(cursor.getColumnIndexOrThrow(BW_SNO)));
                    double wt = cursor.getDouble(cursor.getColumnIndexOrThrow(BW_BAGWT));
                    bagWtModel.setBagwt(wt);
                    emplist.add(bagWtModel);
                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception ex) {
        }

        if(MainActivity.purchaseweightsfound==1)
            return emplist;
        else
            return null;
    }

    /**
     * Same result shape and flag handling, keyed instead by pacno, date and the snofrom..snoto
     * range of one purchase entry.
     */
    ArrayList<BagWtModel>getallbagwts(int pacno,String tdate,int fromno,int tono)
    {
        MainActivity.purchaseweightsfound=0;
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<BagWtModel> emplist = new ArrayList<BagWtModel>();
        Cursor cursor;
        String stmt2 = "select " + PACNO + "," + TDATE + "," + MARK + "," + ENAM + "," + BW_SNFROM + "," + BW_SNTO + "," + BW_SNO + "," + BW_BAGWT + " from " + BAGWTTABLE + " where " + PACNO + "=" + pacno + " and " + TDATE + "=? and " + BW_SNFROM + "=" + fromno + " and " + BW_SNTO + "=" + tono + " order by " + BW_SNO;
        try {
            cursor = db.rawQuery(stmt2, new String[]{String.valueOf(tdate)});

            int[] aa = new int[cursor.getCount()];
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    MainActivity.purchaseweightsfound=1;
                    BagWtModel bagWtModel = new BagWtModel();
                    int pno = cursor.getInt(cursor.getColumnIndexOrThrow(PACNO));
                    bagWtModel.setPacno(pno);
                    String date = cursor.getString(cursor.getColumnIndexOrThrow(TDATE));
                    bagWtModel.setTdate(date);
                    String mark1 = cursor.getString(cursor.getColumnIndexOrThrow(MARK));
                    bagWtModel.setMark(mark1);
                    String enam = cursor.getString(cursor.getColumnIndexOrThrow(ENAM));
                    bagWtModel.setEnam(enam);
                    int slno1 = cursor.getInt(cursor.getColumnIndexOrThrow(BW_SNFROM));
                    bagWtModel.setSnofrom(slno1);
                    int slno2 = cursor.getInt(cursor.getColumnIndexOrThrow(BW_SNTO));
                    bagWtModel.setSnoto(slno2);
                    bagWtModel.setSno(cursor.getInt(cursor.getColumnIndexOrThrow(BW_SNO)));
                    double wt = cursor.getDouble(cursor.getColumnIndexOrThrow(BW_BAGWT));
                    bagWtModel.setBagwt(wt);
                    emplist.add(bagWtModel);
                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception ex) {
        }

        if(MainActivity.purchaseweightsfound==1)
            return emplist;
        else
            return null;
    }

    /**
     * Adds a user with only username, name, password and cpassword; the other utable columns stay
     * null.
     */
    void insertvtable(M2Model user) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(USERNAME, user.getUsername());
        values.put(NAME, user.getName());
        values.put(PASSWORD, user.getPassword());
        values.put(CPASSWORD, user.getCpassword());


        db.insert(VTABLENAME, null, values);
//2nd argument is String containing nullColumnHack
    }
    /**
     * Sets both password and cpassword to the new password on every row with that username.
     */
    void updatevtable(M2Model user) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(PASSWORD, user.getPassword());
        values.put(CPASSWORD, user.getPassword());


        db.update(VTABLENAME, values, USERNAME + "=?", new String[]{user.getUsername()});

    }
    /**
     * True when utable holds at least one row.
     */
    boolean getallusers()
    {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.
                query(VTABLENAME, VCOLOMN, null, null, null, null, null, null);

        int count = cursor.getCount();


        return count>0;
    }

    /**
     * True when at least one utable row has exactly this username.
     */
    public boolean checkUsername(String Username) {
        SQLiteDatabase db = this.getReadableDatabase();
        // query with your desired WHERE clause
        Cursor cursor = db.
                query(VTABLENAME, VCOLOMN, USERNAME + "=?", new String[]{Username}, null, null, null, null);

        int count = cursor.getCount();


        cursor.close();

        return (count > 0) ? true : false;
    }

    /**
     * Every utable row as M2Model, with sno read as text; an empty list when the table is empty.
     */
    public ArrayList<M2Model> getentireVdata()
    {
        ArrayList<M2Model> list = new ArrayList<M2Model>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.
                query(VTABLENAME, VCOLOMN, null, null, null, null, null, null);
        if(cursor != null && cursor.moveToFirst())
        {
            do{

                M2Model em = new M2Model();
                em.setSno(cursor.getString(cursor.getColumnIndexOrThrow(VSNO)));
                em.setUsername(cursor.getString(cursor.getColumnIndexOrThrow(USERNAME)));
                em.setName(cursor.getString(cursor.getColumnIndexOrThrow(NAME)));
                em.setPassword(cursor.getString(cursor.getColumnIndexOrThrow(PASSWORD)));
                em.setCpassword(cursor.getString(cursor.getColumnIndexOrThrow(CPASSWORD)));

                list.add(em);
            }
            while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * True when some row matches both the username and the password text exactly, both bound as
     * parameters.
     */
    public boolean verifie(String username, String password)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        // query with your desired WHERE clause
        Cursor cursor = db.
                query(VTABLENAME, VCOLOMN, USERNAME + "=? AND " + PASSWORD + "=?", new String[]{username, password}, null, null, null, null);

        int count = cursor.getCount();
        if (count > 0)
        {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    /**
     * Returns the name of the first row matching username and password, or Unknown Person when
     * none matches.
     */
    public String getName(String username, String password)
    {
        SQLiteDatabase de = this.getReadableDatabase();
        String nuname = "Unknown Person";
        Cursor cursor = de.
                query(VTABLENAME, VCOLOMN, USERNAME + "=? AND " + PASSWORD + "=?", new String[]{username, password}, null, null, null, null);
        if(cursor != null && cursor.moveToFirst())
        {
            nuname = cursor.getString(cursor.getColumnIndexOrThrow(NAME));
        }
        return nuname;
    }


}
