package in.co.Zenderel.RedMarket;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    /** Saves valid server details through Server Configuration, as on a first start. */
    static ServerConfiguration configure(String mobile, String company) throws Exception {
        MainActivity launcher = Screens.start(MainActivity.class);
        ServerConfiguration config = Screens.next(launcher);
        Screens.type(config, R.id.username, mobile);
        Screens.type(config, R.id.ccode, "RM01");
        Screens.type(config, R.id.servername, company);
        config.findViewById(R.id.savedata).performClick();
        return config;
    }

    @Test
    public void firstStartOpensServerConfiguration() throws Exception {
        MainActivity launcher = Screens.start(MainActivity.class);
        assertTrue(Screens.next(launcher) instanceof ServerConfiguration);
    }

    @Test
    public void serverConfigurationRefusesBadInputAndSavesGoodInput() throws Exception {
        ServerConfiguration config = configure("12345", "Red Traders");
        assertEquals("INVALID Mobile Number", Screens.dialogMessage());

        Screens.type(config, R.id.username, "9876543210");
        Screens.type(config, R.id.servername, "");
        config.findViewById(R.id.savedata).performClick();
        assertEquals("INVALID Company Name", Screens.dialogMessage());

        Screens.type(config, R.id.servername, "Red Traders");
        config.findViewById(R.id.savedata).performClick();
        assertEquals("Server Details Sucessfully Saved", ShadowToast.getTextOfLatestToast());
        assertNotNull(Screens.next(config));
        Screens.type(config, R.id.servername, "Red Traders Two");
        config.findViewById(R.id.savedata).performClick();
        assertEquals("Server Details Sucessfully Updated", ShadowToast.getTextOfLatestToast());
        ServerModel saved = new DataBaseInfo(config).getServerDetails(1);
        assertEquals("Red Traders Two", saved.getServerid());
        assertEquals("9876543210", saved.getDbpwd());
    }

    @Test
    public void loginChecksFieldsAndPasswordThenOpensHome() throws Exception {
        ServerConfiguration config = configure("9876543210", "Red Traders");
        M2Model user = new M2Model();
        user.setName("Ravi");
        user.setUsername("ravi");
        user.setPassword("secret");
        user.setCpassword("secret");
        new DataBaseInfo(config).insertvtable(user);

        Loginpage login = Screens.next(Screens.next(config));
        login.findViewById(R.id.loginbtn).performClick();
        assertEquals("Enter Username", ((EditText) login.findViewById(R.id.loginusername)).getError().toString());
        Screens.type(login, R.id.loginusername, "ravi");
        login.findViewById(R.id.loginbtn).performClick();
        assertEquals("Enter Password", ((EditText) login.findViewById(R.id.loginpassword)).getError().toString());
        Screens.type(login, R.id.loginpassword, "wrong");
        login.findViewById(R.id.loginbtn).performClick();
        assertEquals("Invalid Username or Password!", Screens.dialogMessage());

        Screens.type(login, R.id.loginpassword, "secret");
        login.findViewById(R.id.loginbtn).performClick();
        MainActivity home = Screens.next(login);
        assertEquals("Red Traders", home.getSupportActionBar().getTitle().toString());
        assertNotNull(home.findViewById(R.id.homesignup));
    }

    @Test
    public void signUpChecksFieldsAndStoresNewUser() throws Exception {
        ServerConfiguration config = configure("9876543210", "Red Traders");
        M2Model user = new M2Model();
        user.setUsername("admin");
        user.setPassword("admin");
        new DataBaseInfo(config).insertvtable(user);
        MainActivity.login_status = 1;
        MainActivity home = Screens.next(config);
        home.findViewById(R.id.homesignup).performClick();
        SignupForm signup = Screens.next(home);

        int[] fields = {R.id.registername, R.id.registerusername, R.id.registerpassword, R.id.registercpassword};
        String[] errors = {"Enter Name", "Enter Username", "Enter Password", "Enter Confirm Password"};
        String[] values = {"Sita", "admin", "pw1", "pw2"};
        for (int i = 0; i < fields.length; i++) {
            signup.findViewById(R.id.loginbtn).performClick();
            assertEquals(errors[i], ((EditText) signup.findViewById(fields[i])).getError().toString());
            Screens.type(signup, fields[i], values[i]);
        }
        signup.findViewById(R.id.loginbtn).performClick();
        assertEquals("Enter Same Password", ((EditText) signup.findViewById(R.id.registercpassword)).getError().toString());
        Screens.type(signup, R.id.registercpassword, "pw1");
        signup.findViewById(R.id.loginbtn).performClick();
        assertEquals("Already Registered", ShadowToast.getTextOfLatestToast());
        assertNull(org.robolectric.Shadows.shadowOf(signup).getNextStartedActivity());

        Screens.type(signup, R.id.registerusername, "sita");
        signup.findViewById(R.id.loginbtn).performClick();
        Loginpage login = Screens.next(signup);
        Screens.type(login, R.id.loginusername, "sita");
        Screens.type(login, R.id.loginpassword, "pw1");
        login.findViewById(R.id.loginbtn).performClick();
        assertTrue(Screens.next(login) instanceof MainActivity);
    }

    @Test
    public void changedPasswordIsSavedAndOldOneRefused() {
        DataBaseInfo db = new DataBaseInfo(org.robolectric.RuntimeEnvironment.getApplication());
        M2Model user = new M2Model();
        user.setUsername("ravi");
        user.setPassword("secret");
        db.insertvtable(user);
        user.setPassword("newpw");
        db.updatevtable(user);
        assertTrue(db.verifie("ravi", "newpw"));
        assertFalse(db.verifie("ravi", "secret"));
    }
}
